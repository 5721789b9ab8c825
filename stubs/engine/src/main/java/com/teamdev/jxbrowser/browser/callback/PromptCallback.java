// Stand-in for the browser engine's API: PromptCallback, a page dialog's callback.
package com.teamdev.jxbrowser.browser.callback;

/**
 * Called when the page asks for a prompt; the answer goes to the Action.
 */
public interface PromptCallback extends BrowserCallback {

    void on(Params params, Action tell);

    record Params(String title, String message, String text, String okActionText,
                  String cancelActionText) {
    }

    final class Action extends RecordedAction {

        public void ok(String text) {
            tell("ok", text);
        }

        public void cancel() {
            tell("cancel");
        }
    }
}
