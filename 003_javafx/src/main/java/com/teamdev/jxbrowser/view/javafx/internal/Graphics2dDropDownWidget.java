package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.browser.internal.RenderWidget;

/**
 * The render widget with the drop-down feature of the native Chrome selection box.
 */
public final class Graphics2dDropDownWidget extends Graphics2dRenderWidget {

    /**
     * Initializes this object with the given {@code renderWidget}.
     *
     * @param renderWidget the drop-down widget which should be initialized
     */
    Graphics2dDropDownWidget(RenderWidget renderWidget) {
        super(renderWidget);
    }

    /**
     * The drop-down listens to no window events and keeps the bounds it is given.
     */
    @Override
    protected void addWindowListeners() {
    }

    @Override
    protected void removeWindowListeners() {
    }

    @Override
    protected void hide() {
        if (!isShown()) {
            return;
        }
        super.hide();
        // Unlike the parent, hiding also closes the render widget; the guard above keeps repeated
        // hide calls from closing it again.
        getRenderWidget().close();
    }

    /**
     * Do nothing.
     */
    @Override
    protected void updateWidgetBounds() {
        /* Do nothing */
    }
}
