/*
 * Asks whether to leave the page through a dialog with leave and stay buttons over the parent
 * node's window, and passes the answer back to the browser.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.browser.callback.BeforeUnloadCallback;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.Dialog;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.DialogAction;

import javafx.scene.Node;
import javafx.stage.Window;

public class DefaultBeforeUnloadCallback extends AbstractDialogCallback implements BeforeUnloadCallback {

    public DefaultBeforeUnloadCallback(Node parent) {
        super(parent);
    }

    @Override
    public void on(final Params params, final Action tell) {
        // Queued through Platform.runLater, so the reply comes later from the queued task instead
        // of from on itself.
        Platform.runLater(() -> {
            final Window window = Platform.getWindow(getParent());
            final String title = params.title();
            final String message = params.message();
            final DialogAction leave = new DialogAction(params.leaveActionText());
            final DialogAction stay = new DialogAction(params.stayActionText());
            Dialog dialog = new Dialog(window, title, message, leave, stay);
            // Only an identity match with leave lets the page go; every other result of show keeps
            // the user on the page.
            if (dialog.show() == leave) {
                tell.leave();
            } else {
                tell.stay();
            }
        });
    }
}
