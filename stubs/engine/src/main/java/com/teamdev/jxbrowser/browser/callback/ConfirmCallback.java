// Stand-in for the browser engine's API: ConfirmCallback, a page dialog's callback.
package com.teamdev.jxbrowser.browser.callback;

/**
 * Called when the page asks for a confirmation; the answer goes to the Action.
 */
public interface ConfirmCallback extends BrowserCallback {

    void on(Params params, Action tell);

    record Params(String title, String message, String okActionText, String cancelActionText) {
    }

    final class Action extends RecordedAction {

        public void ok() {
            tell("ok");
        }

        public void cancel() {
            tell("cancel");
        }
    }
}
