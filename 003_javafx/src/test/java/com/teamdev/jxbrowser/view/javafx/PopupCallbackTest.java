package com.teamdev.jxbrowser.view.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.browser.callback.CreatePopupCallback;
import com.teamdev.jxbrowser.browser.callback.OpenPopupCallback;
import com.teamdev.jxbrowser.browser.event.TitleChanged;
import com.teamdev.jxbrowser.browser.event.UpdateBoundsRequested;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;

import java.util.List;

import javafx.scene.Parent;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/**
 * Job 27: a popup opens in its own window, which follows the popup browser.
 */
class PopupCallbackTest extends CallbackViewTestBase {

    @Test
    void popupWindowFollowsItsBrowserAndClosesWithIt() throws Exception {
        assertEquals(CreatePopupCallback.Response.CREATE, browser.get(CreatePopupCallback.class)
                .orElseThrow().on(new CreatePopupCallback.Params()));

        BrowserImpl popup = newBrowser();
        assertEquals(OpenPopupCallback.Response.PROCEED, open(popup, Size.of(0, 0)));
        popup.fire(new TitleChanged("Popup"));
        Stage window = window("Popup");
        assertEquals(List.of(800.0, 600.0), onFx(() -> List.of(window.getWidth(),
                                                                  window.getHeight())));
        Parent root = onFx(() -> window.getScene().getRoot());
        assertInstanceOf(BrowserView.class, onFx(() -> root.getChildrenUnmodifiable().get(0)));
        assertEquals(popup, ((BrowserView) root.getChildrenUnmodifiable().get(0)).getBrowser());

        onFx(() -> popup.fire(new UpdateBoundsRequested(rect(30, 40, 320, 240))));
        assertEquals(List.of(30.0, 40.0, 320.0, 240.0), onFx(() -> List.of(
                window.getX(), window.getY(), window.getWidth(), window.getHeight())));
        close("Popup");
        await(popup::isClosed);

        BrowserImpl closing = newBrowser();
        open(closing, Size.of(300, 200));
        closing.fire(new TitleChanged("Closing"));
        Stage closingWindow = window("Closing");
        assertEquals(List.of(10.0, 20.0, 300.0, 200.0), onFx(() -> List.of(
                closingWindow.getX(), closingWindow.getY(), closingWindow.getWidth(),
                closingWindow.getHeight())));
        closing.close();
        await(() -> !closingWindow.isShowing());
        assertTrue(onFx(() -> stage.isShowing()));
    }

    private OpenPopupCallback.Response open(BrowserImpl popup, Size size) {
        return browser.get(OpenPopupCallback.class).orElseThrow()
                      .on(new OpenPopupCallback.Params(popup, new Rect(Point.of(10, 20), size)));
    }

    private static Rect rect(int x, int y, int width, int height) {
        return new Rect(Point.of(x, y), Size.of(width, height));
    }
}
