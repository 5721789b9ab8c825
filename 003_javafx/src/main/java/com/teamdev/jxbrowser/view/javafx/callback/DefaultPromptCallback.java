/*
 * Answers a browser prompt request with a modal text-input dialog owned by the parent node's
 * window. It reports the typed text, or a cancel, back through the given action.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.browser.callback.PromptCallback;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.DialogAction;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.PromptDialog;

import javafx.scene.Node;
import javafx.stage.Window;

/**
 * The default implementation of a {@link PromptCallback}
 * which show the {@link PromptDialog}.
 */
public class DefaultPromptCallback extends AbstractDialogCallback
                                   implements PromptCallback {

    public DefaultPromptCallback(Node parent) {
        super(parent);
    }

    @Override
    public void on(Params params, Action tell) {
        // Building and showing the dialog is handed to Platform.runLater, so tell is answered from
        // inside that deferred task rather than from on() itself.
        Platform.runLater(() -> {
            Window owner = Platform.getWindow(getParent());
            String title = params.title();
            String message = params.message();
            String defaultText = params.text();
            DialogAction okAction = new DialogAction(params.okActionText());
            DialogAction cancelAction =
                    new DialogAction(params.cancelActionText());
            PromptDialog dialog = new PromptDialog(owner, title, message,
                                                   defaultText, okAction,
                                                   cancelAction);
            // show() returns an action object, and the check is by identity. Only the exact
            // okAction instance counts as confirmation, and any other result ends in cancel.
            if (okAction == dialog.show()) {
                tell.ok(dialog.getText());
            } else {
                tell.cancel();
            }
        });
    }
}
