// Stand-in for the browser engine's API: BeforeUnloadCallback, a page dialog's callback.
package com.teamdev.jxbrowser.browser.callback;

/**
 * Called when the page asks whether to leave before unloading; the answer goes to the Action.
 */
public interface BeforeUnloadCallback extends BrowserCallback {

    void on(Params params, Action tell);

    record Params(String title, String message, String leaveActionText, String stayActionText) {
    }

    final class Action extends RecordedAction {

        public void leave() {
            tell("leave");
        }

        public void stay() {
            tell("stay");
        }
    }
}
