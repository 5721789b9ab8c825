/*
 * Handles a page confirmation by showing a dialog with OK and Cancel buttons, labelled with the
 * texts the page supplies, over the parent node's window.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.browser.callback.ConfirmCallback;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.Dialog;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.DialogAction;

import javafx.scene.Node;
import javafx.stage.Window;

public class DefaultConfirmCallback extends AbstractDialogCallback implements ConfirmCallback {

    public DefaultConfirmCallback(Node parent) {
        super(parent);
    }

    @Override
    public void on(final Params params, final Action tell) {
        // Dialog creation runs in the task given to Platform.runLater, and the decision is sent
        // from there once show returns.
        Platform.runLater(() -> {
            final Window window = Platform.getWindow(getParent());
            final String title = params.title();
            final String message = params.message();
            final DialogAction ok = new DialogAction(params.okActionText());
            final DialogAction cancel = new DialogAction(params.cancelActionText());
            Dialog dialog = new Dialog(window, title, message, ok, cancel);
            // Compared by identity with ok; any other returned action counts as cancel.
            if (dialog.show() == ok) {
                tell.ok();
            } else {
                tell.cancel();
            }
        });
    }
}
