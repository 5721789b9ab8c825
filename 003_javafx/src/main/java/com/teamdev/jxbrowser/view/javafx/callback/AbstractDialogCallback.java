/*
 * Base for the default dialog callbacks, holding the node whose window each dialog uses.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import javafx.scene.Node;

public abstract class AbstractDialogCallback {

    private final Node parent;

    protected AbstractDialogCallback(Node parent) {
        this.parent = parent;
    }

    public final Node getParent() {
        return parent;
    }
}
