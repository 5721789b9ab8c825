package com.teamdev.jxbrowser.view.javafx.internal.dialog;

/**
 * A dialog button's action. Actions are compared by identity, so two actions with the same text
 * are different results.
 */
public final class DialogAction {

    private final String text;

    public DialogAction(String text) {
        this.text = text;
    }

    /**
     * An action without a button text.
     */
    public DialogAction() {
        this("");
    }

    public String getText() {
        return text;
    }
}
