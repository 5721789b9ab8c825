package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.RenderWidget;

/**
 * The browser's widget with a graphics 2D surface to draw the browser's view.
 */
public final class Graphics2dBrowserWidget extends OffScreenBrowserWidget {

    /**
     * Initializes this object with the given {@code browser}.
     *
     * @param browser the browser for which this object should be initialized
     */
    public Graphics2dBrowserWidget(BrowserImpl browser) {
        super(browser);
    }

    /**
     * Each render widget is wrapped so that its frames are drawn on a canvas by
     * Graphics2dRenderWidget.
     */
    @Override
    OffScreenRenderWidget createRenderWidget(RenderWidget renderWidget) {
        return new Graphics2dRenderWidget(renderWidget);
    }
}
