/*
 * Asks whether to resend form data through a two-button dialog over the parent node's window and
 * reports the user's choice to the browser.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.browser.callback.BeforeFormRepostCallback;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.Dialog;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.DialogAction;

import javafx.scene.Node;
import javafx.stage.Window;

public class DefaultBeforeFormRepostCallback
        extends AbstractDialogCallback implements BeforeFormRepostCallback {

    public DefaultBeforeFormRepostCallback(Node parent) {
        super(parent);
    }

    @Override
    public void on(final Params params, final Action tell) {
        // All work is queued through Platform.runLater, so on returns before the user decides and
        // tell is used from the queued task.
        Platform.runLater(() -> {
            final Window window = Platform.getWindow(getParent());
            final String title = params.title();
            final String message = params.message();
            final DialogAction repost = new DialogAction(params.repostActionText());
            final DialogAction cancel = new DialogAction(params.cancelActionText());
            Dialog dialog = new Dialog(window, title, message, repost, cancel);
            // show returns the chosen action, which is compared by identity with repost. Any other
            // result, not just the cancel button, leads to cancel.
            if (dialog.show() == repost) {
                tell.repost();
            } else {
                tell.cancel();
            }
        });
    }
}
