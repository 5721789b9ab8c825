// Stand-in for the browser engine's API: PrintCallback, the page's print request.
package com.teamdev.jxbrowser.browser.callback;

/**
 * Called when the page is to be printed; how to go on goes to the Action.
 */
public interface PrintCallback extends BrowserCallback {

    void on(Params params, Action tell);

    record Params() {
    }

    final class Action extends RecordedAction {

        public void showPrintPreview() {
            tell("showPrintPreview");
        }
    }
}
