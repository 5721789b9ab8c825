// Stand-in for the browser engine's API: AlertCallback, a page dialog's callback.
package com.teamdev.jxbrowser.browser.callback;

/**
 * Called when the page asks for an alert; the answer goes to the Action.
 */
public interface AlertCallback extends BrowserCallback {

    void on(Params params, Action tell);

    record Params(String title, String message, String okActionText) {
    }

    final class Action extends RecordedAction {

        public void ok() {
            tell("ok");
        }
    }
}
