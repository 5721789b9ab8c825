// Stand-in for the browser engine's API: CreatePopupCallback, asked before a popup is created.
package com.teamdev.jxbrowser.browser.callback;

/**
 * Called when the page wants a popup; the Response says whether the engine creates it.
 */
@FunctionalInterface
public interface CreatePopupCallback extends BrowserCallback {

    Response on(Params params);

    record Params() {
    }

    enum Response {
        CREATE;

        public static Response create() {
            return CREATE;
        }
    }
}
