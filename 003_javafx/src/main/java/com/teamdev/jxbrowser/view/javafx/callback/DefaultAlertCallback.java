/*
 * Answers a page alert by showing a one-button JavaFX dialog over the parent node's window, then
 * reporting ok.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.browser.callback.AlertCallback;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.Dialog;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.DialogAction;

import javafx.scene.Node;
import javafx.stage.Window;

public class DefaultAlertCallback extends AbstractDialogCallback implements AlertCallback {

    public DefaultAlertCallback(Node parent) {
        super(parent);
    }

    @Override
    public void on(final Params params, final Action tell) {
        // The dialog is built inside Platform.runLater, so on returns at once and the browser gets
        // its answer later, from the queued task.
        Platform.runLater(() -> {
            final Window window = Platform.getWindow(getParent());
            final String title = params.title();
            final String message = params.message();
            final DialogAction ok = new DialogAction(params.okActionText());
            new Dialog(window, title, message, ok).show();
            // The alert has a single action, so ok is sent once show returns, whatever the user
            // did.
            tell.ok();
        });
    }
}
