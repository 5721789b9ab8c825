package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;

import javafx.scene.layout.StackPane;

/**
 * A JavaFX Widget that renders Browser's content in a platform-specific window and makes it look
 * like a lightweight one.
 */
public final class HeavyweightBrowserWidget extends StackPane implements Widget {

    private final HeavyweightWidget widget;

    public HeavyweightBrowserWidget(BrowserImpl browser) {
        widget = new HeavyweightWidget(browser);
        getChildren().add(widget);
    }

    @Override
    public void requestFocus() {
        // Focus is also passed to the inner widget. While it is shown, its focus listener moves
        // native focus into the browser window.
        super.requestFocus();
        widget.requestFocus();
    }

    @Override
    public void enableDragAndDrop() {

    }

    @Override
    public void disableDragAndDrop() {

    }
}
