/*
 * Checks, through the browser and main stage of CallbackViewTestBase, that a popup the page asks
 * for is created, gets its own Stage showing a BrowserView of the popup browser, and then follows
 * that browser. Each step calls one of the browser's callbacks or fires an event on the popup,
 * then waits until the window reflects it: the title, the bounds the page asked for, and closing
 * in either direction. Window bounds are polled with a 40-pixel slack, since the native window can
 * report its size late.
 */
package com.teamdev.jxbrowser.view.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
import java.util.stream.IntStream;

import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

/**
 * A popup opens in its own window, which follows the popup browser.
 */
class PopupCallbackTest extends CallbackViewTestBase {

    @Test
    void popupWindowFollowsItsBrowserAndClosesWithIt() throws Exception {
        assertEquals(CreatePopupCallback.Response.CREATE, browser.get(CreatePopupCallback.class)
                .orElseThrow().on(new CreatePopupCallback.Params()));

        BrowserImpl popup = newBrowser();
        // Size.of(0, 0) is the empty size, which means the page asked for no bounds; open places
        // the rect at (10, 20) either way.
        assertEquals(OpenPopupCallback.Response.PROCEED, open(popup, Size.of(0, 0)));
        Stage window = windowOf(popup);
        // With no size asked for, the window takes 800 by 600, and NaN skips the x and y checks.
        assertBounds(window, Double.NaN, Double.NaN, 800, 600);
        popup.fire(new TitleChanged("Popup"));
        await(() -> "Popup".equals(window.getTitle()));

        popup.fire(new UpdateBoundsRequested(rect(30, 40, 320, 240)));
        await(() -> window.getWidth() == 320);
        assertBounds(window, 30, 40, 320, 240);
        // Closing the window by its title must close the popup browser too, hence the wait on
        // isClosed.
        close("Popup");
        await(popup::isClosed);

        // The reverse direction: a popup with a size keeps the asked position and size, and
        // closing the browser hides its window.
        BrowserImpl closing = newBrowser();
        open(closing, Size.of(300, 200));
        Stage closingWindow = windowOf(closing);
        assertBounds(closingWindow, 10, 20, 300, 200);
        closing.close();
        await(() -> !closingWindow.isShowing());
        // Only the popup's window goes away; the main stage is still shown.
        assertTrue(onFx(() -> stage.isShowing()));
    }

    private OpenPopupCallback.Response open(BrowserImpl popup, Size size) {
        return browser.get(OpenPopupCallback.class).orElseThrow()
                      .on(new OpenPopupCallback.Params(popup, new Rect(Point.of(10, 20), size)));
    }

    /**
     * The window whose view shows the given browser.
     */
    private static Stage windowOf(BrowserImpl popup) throws Exception {
        // Yields null until a showing window has, among the direct children of its scene root, a
        // BrowserView of exactly this browser, compared by identity; the cast assumes that window
        // is a Stage.
        return await(() -> Window.getWindows().stream()
                .filter(w -> w.isShowing() && w.getScene().getRoot().getChildrenUnmodifiable()
                        .stream().anyMatch(node -> node instanceof BrowserView
                                && ((BrowserView) node).getBrowser() == popup))
                .map(Stage.class::cast).findFirst().orElse(null));
    }

    /**
     * Before the first show the platform takes its guess of the frame off the size set. A late
     * answer of the native window can still carry the size before, so the bounds are read until
     * they match or the time is up.
     */
    private static void assertBounds(Stage window, double x, double y, double width,
                                     double height) throws Exception {
        List<Double> expected = List.of(x, y, width, height);
        List<Double> bounds;
        int tries = 0;
        do {
            // There is no sleep before the first read and 20 ms before each later one, so TIMEOUT
            // * 50 tries spend TIMEOUT seconds in sleeps.
            Thread.sleep(tries == 0 ? 0 : 20);
            bounds = onFx(() -> List.of(window.getX(), window.getY(), window.getWidth(),
                                        window.getHeight()));
        } while (!within(expected, bounds) && ++tries < TIMEOUT * 50);
        for (int i = 0; i < 4; i++) {
            // Asserting after the loop names the coordinate that is off, with all four in the
            // message, when time ran out.
            if (!expected.get(i).isNaN()) {
                assertEquals(expected.get(i), bounds.get(i), 40, bounds.toString());
            }
        }
    }

    private static boolean within(List<Double> expected, List<Double> bounds) {
        // An expected NaN matches anything; every other value must be within 40 pixels, the same
        // slack the assertions use.
        return IntStream.range(0, 4).allMatch(
                i -> expected.get(i).isNaN() || Math.abs(expected.get(i) - bounds.get(i)) <= 40);
    }

    private static Rect rect(int x, int y, int width, int height) {
        return new Rect(Point.of(x, y), Size.of(width, height));
    }
}
