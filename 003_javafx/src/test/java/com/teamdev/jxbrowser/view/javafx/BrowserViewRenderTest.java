package com.teamdev.jxbrowser.view.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.teamdev.jxbrowser.browser.callback.AlertCallback;
import com.teamdev.jxbrowser.browser.callback.ConfirmCallback;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.RenderWidget;
import com.teamdev.jxbrowser.browser.internal.rpc.CursorChanged;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogRenderWidgetChanged;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogRenderWidgetDeleted;
import com.teamdev.jxbrowser.browser.internal.rpc.DoneTabbing;
import com.teamdev.jxbrowser.browser.internal.rpc.DropDownCreated;
import com.teamdev.jxbrowser.browser.internal.rpc.DropDownDeleted;
import com.teamdev.jxbrowser.browser.internal.rpc.FullScreenRenderWidgetCreated;
import com.teamdev.jxbrowser.browser.internal.rpc.FullScreenRenderWidgetDeleted;
import com.teamdev.jxbrowser.browser.internal.rpc.RenderWidgetChanged;
import com.teamdev.jxbrowser.browser.internal.rpc.TooltipChanged;
import com.teamdev.jxbrowser.browser.internal.WindowedWidget;
import com.teamdev.jxbrowser.download.callback.StartDownloadCallback;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.engine.internal.EngineImpl;
import com.teamdev.jxbrowser.internal.rpc.RenderWidgetId;
import com.teamdev.jxbrowser.ui.KeyCode;
import com.teamdev.jxbrowser.ui.KeyModifiers;
import com.teamdev.jxbrowser.ui.MouseButton;
import com.teamdev.jxbrowser.ui.MouseModifiers;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.ui.event.KeyInput;
import com.teamdev.jxbrowser.ui.event.KeyPressed;
import com.teamdev.jxbrowser.ui.event.KeyReleased;
import com.teamdev.jxbrowser.ui.event.KeyTyped;
import com.teamdev.jxbrowser.ui.event.MouseDragged;
import com.teamdev.jxbrowser.ui.event.MouseEntered;
import com.teamdev.jxbrowser.ui.event.MouseExited;
import com.teamdev.jxbrowser.ui.event.MouseInput;
import com.teamdev.jxbrowser.ui.event.MouseMoved;
import com.teamdev.jxbrowser.ui.event.MousePressed;
import com.teamdev.jxbrowser.ui.event.MouseReleased;
import com.teamdev.jxbrowser.ui.event.MouseWheel;
import com.teamdev.jxbrowser.ui.internal.rpc.Bitmap;
import com.teamdev.jxbrowser.ui.internal.rpc.Cursor;
import com.teamdev.jxbrowser.ui.internal.rpc.CustomCursor;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultConfirmCallback;
import com.teamdev.jxbrowser.view.javafx.internal.Graphics2dBrowserWidget;
import com.teamdev.jxbrowser.view.javafx.internal.HeavyweightBrowserWidget;

import java.awt.GraphicsEnvironment;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.geometry.Point2D;
import javafx.scene.ImageCursor;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.stage.Popup;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A BrowserView in a window between two buttons, over the engine stand-in.
 */
class BrowserViewRenderTest {

    private static final int WIDTH = 300;
    private static final int HEIGHT = 200;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int MARK = RenderWidget.PRESS_MARK_COLOR.getRGB();

    private BrowserImpl browser;
    private RenderWidget main;
    private BrowserView view;
    private Button before;
    private Button after;
    private Stage stage;

    @BeforeAll
    static void startToolkit() {
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            // Another test class started it.
        }
        Platform.setImplicitExit(false);
    }

    @AfterEach
    void closeWindow() throws Exception {
        if (stage != null) {
            onFx(stage::close);
        }
        if (browser != null) {
            browser.close();
        }
    }

    @Test
    void newInstancePicksTheWidgetFillsEmptySlotsAndLeavesWithTheBrowser() throws Exception {
        BrowserImpl accelerated = newBrowser(RenderingMode.HARDWARE_ACCELERATED);
        assertInstanceOf(HeavyweightBrowserWidget.class,
                         onFx(() -> BrowserView.newInstance(accelerated)).getChildren().get(0));
        accelerated.close();

        browser = newBrowser(RenderingMode.OFF_SCREEN);
        AlertCallback own = (params, tell) -> { };
        browser.set(AlertCallback.class, own);
        BrowserView offScreen = onFx(() -> BrowserView.newInstance(browser));
        assertInstanceOf(Graphics2dBrowserWidget.class, offScreen.getChildren().get(0));
        assertSame(own, browser.get(AlertCallback.class).orElseThrow());
        assertInstanceOf(DefaultConfirmCallback.class,
                         browser.get(ConfirmCallback.class).orElseThrow());

        browser.close();
        assertFalse(browser.get(AlertCallback.class).isPresent());
        assertFalse(browser.get(ConfirmCallback.class).isPresent());
        assertTrue(browser.engine().downloads().get(StartDownloadCallback.class).isPresent());
        await(() -> offScreen.getChildren().isEmpty());
    }

    @Test
    void framesAreDrawnWithTheDirtyRectangleOfAPressAndWidgetsSwitch() throws Exception {
        open(RenderingMode.OFF_SCREEN);
        Canvas canvas = canvas();
        await(() -> pixel(150, 150) == WHITE);
        assertNotEquals(WHITE, onFx(() -> pixel(0, 0)), "the page's border");

        fire(mouse(MouseEvent.MOUSE_PRESSED, 100, 80, javafx.scene.input.MouseButton.PRIMARY));
        await(() -> pixel(100, 80) == MARK);
        // The press paints the 20 x 20 square from (90, 70): only it changes.
        assertEquals(MARK, onFx(() -> pixel(90, 70)));
        assertEquals(MARK, onFx(() -> pixel(109, 89)));
        assertEquals(WHITE, onFx(() -> pixel(89, 80)));
        assertEquals(WHITE, onFx(() -> pixel(110, 80)));
        assertEquals(WHITE, onFx(() -> pixel(100, 90)));

        RenderWidget dialog = new RenderWidget(browser, new RenderWidgetId(2));
        onFx(() -> browser.renderWidgets().fire(new DialogRenderWidgetChanged(dialog.id())));
        await(() -> canvas() != canvas && dialog.calls().contains(List.of("show")));
        assertTrue(main.calls().contains(List.of("hide")));
        await(() -> pixel(150, 150) == WHITE);
        onFx(() -> browser.renderWidgets().fire(new DialogRenderWidgetDeleted()));
        await(() -> canvas() == canvas && pixel(100, 80) == MARK);
        assertTrue(dialog.calls().contains(List.of("hide")));

        RenderWidget fullScreen = new RenderWidget(browser, new RenderWidgetId(3));
        onFx(() -> browser.renderWidgets()
                          .fire(new FullScreenRenderWidgetCreated(fullScreen.id())));
        await(() -> canvas() != canvas && fullScreen.calls().contains(List.of("show")));
        onFx(() -> browser.renderWidgets().fire(new FullScreenRenderWidgetDeleted()));
        await(() -> canvas() == canvas && fullScreen.calls().contains(List.of("hide")));

        RenderWidget next = new RenderWidget(browser, new RenderWidgetId(4));
        int hides = count(main, "hide");
        onFx(() -> browser.renderWidgets().fire(new RenderWidgetChanged(next.id())));
        await(() -> canvas() != canvas && next.calls().contains(List.of("show")));
        assertEquals(hides + 1, count(main, "hide"));
        assertSame(next, browser.renderWidgets().activeRenderWidget().orElseThrow());
    }

    @Test
    void sizePositionVisibilityIconifyAndFocusReachTheRenderWidget() throws Exception {
        open(RenderingMode.OFF_SCREEN);
        onFx(() -> stage.setWidth(stage.getWidth() + 50));
        await(() -> canvas().getWidth() > WIDTH && main.calls().contains(
                List.of("bounds", rect(0, 0, (int) canvas().getWidth(), HEIGHT))));
        int width = onFx(() -> (int) canvas().getWidth());

        onFx(() -> stage.setX(stage.getX() + 30));
        Point2D origin = onFx(() -> canvas().localToScreen(0, 0));
        await(() -> main.calls().contains(List.of("boundsInScreen", rect(
                (int) origin.getX(), (int) origin.getY(), width, HEIGHT))));

        onFx(() -> canvas().requestFocus());
        await(() -> last(main, "focus", "unfocus").equals("focus"));
        onFx(after::requestFocus);
        await(() -> last(main, "focus", "unfocus").equals("unfocus"));

        // Without a window manager the platform may report the window iconified again later.
        onFx(() -> stage.setIconified(true));
        await(() -> main.calls().contains(List.of("minimize")));
        onFx(() -> stage.setIconified(false));
        await(() -> main.calls().lastIndexOf(List.of("restore"))
                    > main.calls().indexOf(List.of("minimize")));

        onFx(stage::hide);
        await(() -> last(main, "show", "hide").equals("hide"));
        onFx(stage::show);
        await(() -> last(main, "show", "hide").equals("show"));
    }

    @Test
    void mouseKeyAndScrollEventsAreDispatched() throws Exception {
        open(RenderingMode.OFF_SCREEN);
        fire(mouse(MouseEvent.MOUSE_ENTERED, 40, 30, javafx.scene.input.MouseButton.NONE));
        fire(mouse(MouseEvent.MOUSE_MOVED, 41, 31, javafx.scene.input.MouseButton.NONE));
        fire(mouse(MouseEvent.MOUSE_PRESSED, 42, 32, javafx.scene.input.MouseButton.SECONDARY));
        fire(mouse(MouseEvent.MOUSE_DRAGGED, 43, 33, javafx.scene.input.MouseButton.SECONDARY));
        fire(mouse(MouseEvent.MOUSE_RELEASED, 44, 34, javafx.scene.input.MouseButton.SECONDARY));
        fire(mouse(MouseEvent.MOUSE_EXITED, 45, 35, javafx.scene.input.MouseButton.NONE));
        Point2D scene = onFx(() -> canvas().localToScene(46, 36));
        Point2D screen = onFx(() -> canvas().localToScreen(46, 36));
        fire(new ScrollEvent(ScrollEvent.SCROLL, scene.getX(), scene.getY(), screen.getX(),
                             screen.getY(), false, true, false, false, false, false, 0, -40, 0,
                             -40, ScrollEvent.HorizontalTextScrollUnits.NONE, 0,
                             ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
        key(KeyEvent.KEY_PRESSED, "", javafx.scene.input.KeyCode.A);
        key(KeyEvent.KEY_TYPED, "A", javafx.scene.input.KeyCode.UNDEFINED);
        key(KeyEvent.KEY_RELEASED, "", javafx.scene.input.KeyCode.A);
        // A release without its press is dropped; both releases of a chord go through.
        key(KeyEvent.KEY_RELEASED, "", javafx.scene.input.KeyCode.C);
        key(KeyEvent.KEY_PRESSED, "", javafx.scene.input.KeyCode.SHIFT);
        key(KeyEvent.KEY_PRESSED, "", javafx.scene.input.KeyCode.B);
        key(KeyEvent.KEY_RELEASED, "", javafx.scene.input.KeyCode.SHIFT);
        key(KeyEvent.KEY_RELEASED, "", javafx.scene.input.KeyCode.B);
        // TAB, LEFT and RIGHT stay with the page rather than moving JavaFX focus to a button.
        onFx(() -> canvas().requestFocus());
        for (javafx.scene.input.KeyCode code : List.of(javafx.scene.input.KeyCode.TAB,
                javafx.scene.input.KeyCode.LEFT, javafx.scene.input.KeyCode.RIGHT)) {
            key(KeyEvent.KEY_PRESSED, "", code);
            assertTrue(onFx(() -> canvas().isFocused()), code.toString());
        }

        List<Object> events = dispatched();
        Point2D origin = onFx(() -> canvas().localToScreen(0, 0));
        int[] step = {0};
        for (Class<?> type : List.of(MouseEntered.class, MouseMoved.class, MousePressed.class,
                                     MouseDragged.class, MouseReleased.class, MouseExited.class)) {
            MouseInput event = (MouseInput) events.get(step[0]);
            assertInstanceOf(type, event);
            int offset = 40 + step[0]++;
            assertEquals(Point.of(offset, offset - 10), event.location());
            assertEquals(Point.of((int) origin.getX() + offset, (int) origin.getY() + offset - 10),
                         event.locationOnScreen());
        }
        MousePressed pressed = (MousePressed) events.get(2);
        assertEquals(MouseButton.SECONDARY, pressed.button());
        assertEquals(2, pressed.clickCount());
        assertEquals(new KeyModifiers(false, true, false, false), pressed.keyModifiers());
        assertEquals(new MouseModifiers(false, false, true), pressed.mouseModifiers());

        MouseWheel wheel = (MouseWheel) events.get(6);
        assertEquals(Point.of(46, 36), wheel.location());
        assertEquals(Point.of((int) origin.getX() + 46, (int) origin.getY() + 36),
                     wheel.locationOnScreen());
        assertEquals(-40f, wheel.deltaY());
        assertTrue(wheel.keyModifiers().controlDown());

        assertKey(events.get(7), KeyPressed.class, KeyCode.KEY_CODE_A, '\u0000');
        assertKey(events.get(8), KeyTyped.class, KeyCode.KEY_CODE_UNSPECIFIED, 'A');
        assertKey(events.get(9), KeyReleased.class, KeyCode.KEY_CODE_A, '\u0000');
        assertKey(events.get(10), KeyPressed.class, KeyCode.KEY_CODE_SHIFT, '\u0000');
        assertKey(events.get(11), KeyPressed.class, KeyCode.KEY_CODE_B, '\u0000');
        assertKey(events.get(12), KeyReleased.class, KeyCode.KEY_CODE_SHIFT, '\u0000');
        assertKey(events.get(13), KeyReleased.class, KeyCode.KEY_CODE_B, '\u0000');
        assertKey(events.get(14), KeyPressed.class, KeyCode.KEY_CODE_TAB, '\u0000');
        assertKey(events.get(15), KeyPressed.class, KeyCode.KEY_CODE_LEFT, '\u0000');
        assertKey(events.get(16), KeyPressed.class, KeyCode.KEY_CODE_RIGHT, '\u0000');
        assertEquals(17, events.size());
    }

    @Test
    void doneTabbingMovesFocusToTheNextOrPreviousNode() throws Exception {
        open(RenderingMode.OFF_SCREEN);
        onFx(() -> canvas().requestFocus());
        main.fire(new DoneTabbing(DoneTabbing.Reason.DONE_TABBING_NEXT));
        await(after::isFocused);
        onFx(() -> canvas().requestFocus());
        main.fire(new DoneTabbing(DoneTabbing.Reason.DONE_TABBING_PREV));
        await(before::isFocused);
    }

    @Test
    void cursorAndTooltipFollowTheEngine() throws Exception {
        open(RenderingMode.OFF_SCREEN);
        main.fire(new CursorChanged(new Cursor(Cursor.Type.HAND)));
        await(() -> canvas().getCursor() == javafx.scene.Cursor.HAND);

        byte[] pixels = new byte[16 * 16 * 4];
        java.util.Arrays.fill(pixels, (byte) 0xFF);
        main.fire(new CursorChanged(new CustomCursor(new Bitmap(pixels, Size.of(16, 16)))));
        await(() -> canvas().getCursor() instanceof ImageCursor);
        ImageCursor cursor = onFx(() -> (ImageCursor) canvas().getCursor());
        assertEquals(16, cursor.getImage().getWidth());
        // An empty bitmap can make no image: the default cursor stands in.
        main.fire(new CursorChanged(new CustomCursor(new Bitmap(new byte[0], Size.of(0, 0)))));
        await(() -> canvas().getCursor() == javafx.scene.Cursor.DEFAULT);

        main.fire(new TooltipChanged("Link target"));
        await(() -> tooltipText() != null);
        assertEquals("Link target", tooltipText());
        main.fire(new TooltipChanged(""));
        await(() -> tooltipText() == null);
    }

    @Test
    void dropDownShowsInAPopupWithItsOwnFramesUntilDeleted() throws Exception {
        open(RenderingMode.OFF_SCREEN);
        RenderWidgetId id = new RenderWidgetId(5);
        main.fire(new DropDownCreated(id, rect(20, 40, 120, 60)));
        await(() -> popup() != null && browser.renderWidgets().renderWidget(id).isPresent());
        Popup popup = popup();
        // The engine's bounds are scaled up by the display's scale (the build runs this at 1 and 2).
        Point2D expected = onFx(() -> canvas().localToScreen(20 * scale(), 40 * scale()));
        // Within a pixel: the window's centred position is rounded once the native window is up.
        Point2D shown = onFx(() -> new Point2D(popup.getX(), popup.getY()));
        assertEquals(0, expected.distance(shown), 1);

        RenderWidget dropDown = browser.renderWidgets().renderWidget(id).orElseThrow();
        await(() -> dropDown.calls().contains(List.of("show")));
        dropDown.resize(Size.of(120, 60));
        Canvas dropDownCanvas = onFx(() -> (Canvas) ((Parent) popup.getContent().get(0))
                .getChildrenUnmodifiable().get(0));
        await(() -> dropDownCanvas.snapshot(null, null).getPixelReader().getArgb(60, 50) == WHITE);

        main.fire(new DropDownDeleted());
        await(() -> !popup.isShowing());
        assertTrue(dropDown.calls().containsAll(List.of(List.of("hide"), List.of("close"))));
    }

    @Test
    void hardwareAcceleratedViewHandsTheNativeWindowToTheEngine() throws Exception {
        open(RenderingMode.HARDWARE_ACCELERATED);
        WindowedWidget widget = browser.windowedWidget().orElseThrow();
        await(() -> widget.calls().stream().anyMatch(call -> call.get(0).equals("attach")));
        long handle = (long) widget.calls().stream().filter(call -> call.get(0).equals("attach"))
                                    .findFirst().orElseThrow().get(1);
        assertNotEquals(0L, handle);
        Point2D scene = onFx(() -> view.localToScene(0, 0));
        Point2D screen = onFx(() -> view.localToScreen(0, 0));
        await(() -> widget.calls().contains(List.of("bounds", rect(
                (int) Math.round(scene.getX()), (int) Math.round(scene.getY()), WIDTH, HEIGHT))));
        assertTrue(widget.calls().contains(List.of("boundsOnScreen", rect(
                (int) Math.round(screen.getX()), (int) Math.round(screen.getY()), WIDTH, HEIGHT))));

        onFx(view::requestFocus);
        await(() -> widget.calls().contains(List.of("focus")));
        onFx(after::requestFocus);
        await(() -> widget.calls().contains(List.of("unfocus")));
        onFx(stage::hide);
        await(() -> widget.calls().contains(List.of("detach")));
    }

    private void open(RenderingMode mode) throws Exception {
        browser = newBrowser(mode);
        main = browser.renderWidgets().activeRenderWidget().orElseThrow();
        onFx(() -> {
            view = BrowserView.newInstance(browser);
            view.setPrefSize(WIDTH, HEIGHT);
            before = new Button("before");
            after = new Button("after");
            HBox root = new HBox(before, view, after);
            HBox.setHgrow(view, Priority.ALWAYS);
            stage = new Stage();
            stage.setScene(new Scene(root));
            stage.show();
            return null;
        });
        if (mode == RenderingMode.OFF_SCREEN) {
            await(() -> main.calls().contains(List.of("bounds", rect(0, 0, (int) Math.round(WIDTH / scale()),
                                                                     (int) Math.round(HEIGHT / scale())))));
        }
    }

    /**
     * The display's scale: on Linux the view sends the engine its bounds divided by it.
     */
    private static double scale() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                                  .getDefaultConfiguration().getDefaultTransform().getScaleX();
    }

    private static BrowserImpl newBrowser(RenderingMode mode) {
        return new BrowserImpl(new EngineImpl(new EngineOptions(mode, Paths.get("."))));
    }

    private Canvas canvas() {
        return (Canvas) ((Parent) view.getChildren().get(0)).getChildrenUnmodifiable().get(0);
    }

    private int pixel(int x, int y) {
        return canvas().snapshot(null, null).getPixelReader().getArgb(x, y);
    }

    private String tooltipText() {
        Object tooltip = canvas().getProperties().get("javafx.scene.control.Tooltip");
        return tooltip == null ? null : ((javafx.scene.control.Tooltip) tooltip).getText();
    }

    private static Popup popup() {
        return (Popup) Window.getWindows().stream().filter(Popup.class::isInstance)
                             .findFirst().orElse(null);
    }

    private List<Object> dispatched() {
        return main.calls().stream().filter(call -> call.get(0).equals("dispatch"))
                   .map(call -> call.get(1)).toList();
    }

    private static int count(RenderWidget widget, String call) {
        return (int) widget.calls().stream().filter(List.of(call)::equals).count();
    }

    /**
     * The latest of the two calls made, or "".
     */
    private static String last(RenderWidget widget, String one, String other) {
        List<List<Object>> calls = widget.calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            Object name = calls.get(i).get(0);
            if (name.equals(one) || name.equals(other)) {
                return (String) name;
            }
        }
        return "";
    }

    private static void assertKey(Object event, Class<?> type, KeyCode code, char character) {
        assertInstanceOf(type, event);
        assertEquals(code, ((KeyInput) event).keyCode());
        assertEquals(character, ((KeyInput) event).keyChar());
        assertTrue(((KeyInput) event).keyModifiers().shiftDown());
    }

    private static Rect rect(int x, int y, int width, int height) {
        return new Rect(Point.of(x, y), Size.of(width, height));
    }

    /**
     * A mouse event at the canvas' local point, two clicks, shift down, its button held.
     */
    private MouseEvent mouse(EventType<MouseEvent> type, int x, int y,
                             javafx.scene.input.MouseButton button) throws Exception {
        Point2D scene = onFx(() -> canvas().localToScene(x, y));
        Point2D screen = onFx(() -> canvas().localToScreen(x, y));
        return new MouseEvent(type, scene.getX(), scene.getY(), screen.getX(), screen.getY(),
                              button, 2, true, false, false, false,
                              button == javafx.scene.input.MouseButton.PRIMARY, false,
                              button == javafx.scene.input.MouseButton.SECONDARY, false, false,
                              false, null);
    }

    /**
     * A key event with shift down, fired at the canvas.
     */
    private void key(EventType<KeyEvent> type, String character,
                     javafx.scene.input.KeyCode code) throws Exception {
        fire(new KeyEvent(type, character, "", code, true, false, false, false));
    }

    private void fire(Event event) throws Exception {
        onFx(() -> {
            Event.fireEvent(canvas(), event);
            return null;
        });
    }

    private static <T> T onFx(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        Platform.runLater(future);
        return future.get(10, TimeUnit.SECONDS);
    }

    private static void onFx(Runnable task) throws Exception {
        onFx(() -> {
            task.run();
            return null;
        });
    }

    /**
     * Checks on the JavaFX thread, after what it has queued, for up to ten seconds.
     */
    private static void await(BooleanSupplier condition) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!onFx(condition::getAsBoolean)) {
            if (System.nanoTime() > end) {
                fail("Timed out");
            }
            Thread.sleep(20);
        }
    }
}
