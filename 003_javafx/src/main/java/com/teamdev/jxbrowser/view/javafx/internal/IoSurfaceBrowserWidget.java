/*
 * Off-screen browser widget that differs from its base class only in wrapping each RenderWidget in
 * an IoSurfaceRenderWidget.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.RenderWidget;

public final class IoSurfaceBrowserWidget extends OffScreenBrowserWidget {

    public IoSurfaceBrowserWidget(BrowserImpl browser) {
        super(browser);
    }

    @Override
    OffScreenRenderWidget createRenderWidget(RenderWidget renderWidget) {
        return new IoSurfaceRenderWidget(renderWidget);
    }
}
