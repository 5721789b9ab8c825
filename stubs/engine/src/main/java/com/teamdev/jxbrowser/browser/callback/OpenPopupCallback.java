// Stand-in for the browser engine's API: OpenPopupCallback, called with a created popup's browser.
package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.ui.Rect;

/**
 * Called when a created popup is to be shown.
 */
public interface OpenPopupCallback extends BrowserCallback {

    Response on(Params params);

    /**
     * @param initialBounds the bounds the page asked for; an empty size when it asked for none.
     */
    record Params(Browser popupBrowser, Rect initialBounds) {
    }

    enum Response {
        PROCEED;

        public static Response proceed() {
            return PROCEED;
        }
    }
}
