// Stand-in for the browser engine's API: BeforeFormRepostCallback, a page dialog's callback.
package com.teamdev.jxbrowser.browser.callback;

/**
 * Called when the page asks for a form repost; the answer goes to the Action.
 */
public interface BeforeFormRepostCallback extends BrowserCallback {

    void on(Params params, Action tell);

    record Params(String title, String message, String repostActionText, String cancelActionText) {
    }

    final class Action extends RecordedAction {

        public void repost() {
            tell("repost");
        }

        public void cancel() {
            tell("cancel");
        }
    }
}
