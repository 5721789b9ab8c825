package com.teamdev.jxbrowser.view.javafx.internal.dialog;

import javafx.scene.control.TextField;
import javafx.stage.Window;

/**
 * Message dialog with a text field below the message, prefilled with the default text.
 */
public final class PromptDialog extends Dialog {

    private final TextField textField;

    public PromptDialog(Window owner, String title, String message, String defaultText,
                        DialogAction ok, DialogAction cancel) {
        super(owner, title, message, ok, cancel);
        textField = new TextField(defaultText);
        getContent().getChildren().add(textField);
    }

    /**
     * The text in the field when the dialog was closed.
     */
    public String getText() {
        return textField.getText();
    }
}
