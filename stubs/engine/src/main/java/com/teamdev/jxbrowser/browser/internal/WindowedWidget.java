// Stand-in for the browser engine's API: the native window a hardware-accelerated browser shows in.
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.ui.Rect;

/**
 * Embeds nothing: it records the host window's handle and what the view asks of it.
 */
public final class WindowedWidget extends EngineWidget {

    public WindowedWidget(BrowserImpl browser) {
        super(browser);
        browser.windowedWidget = this;
    }

    public void attach(long windowHandle) {
        record("attach", windowHandle);
    }

    public void detach() {
        record("detach");
    }

    public void boundsOnScreen(Rect bounds) {
        record("boundsOnScreen", bounds);
    }
}
