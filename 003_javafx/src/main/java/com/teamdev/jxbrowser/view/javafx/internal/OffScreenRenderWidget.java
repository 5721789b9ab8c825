package com.teamdev.jxbrowser.view.javafx.internal;

import static com.teamdev.jxbrowser.view.javafx.internal.Platform.runLater;

import com.sun.javafx.scene.traversal.Direction;
import com.teamdev.jxbrowser.browser.event.BrowserClosing;
import com.teamdev.jxbrowser.browser.event.internal.RenderWidgetClosing;
import com.teamdev.jxbrowser.browser.internal.RenderWidget;
import com.teamdev.jxbrowser.browser.internal.rpc.CursorChanged;
import com.teamdev.jxbrowser.browser.internal.rpc.DoneTabbing;
import com.teamdev.jxbrowser.browser.internal.rpc.DropDownCreated;
import com.teamdev.jxbrowser.browser.internal.rpc.DropDownDeleted;
import com.teamdev.jxbrowser.browser.internal.rpc.TooltipChanged;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.Display;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.internal.rpc.RenderWidgetId;
import com.teamdev.jxbrowser.internal.util.GeometryUtil;
import com.teamdev.jxbrowser.logging.Logger;
import com.teamdev.jxbrowser.ui.KeyModifiers;
import com.teamdev.jxbrowser.ui.MouseButton;
import com.teamdev.jxbrowser.ui.MouseModifiers;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.ScrollType;
import com.teamdev.jxbrowser.ui.event.KeyPressed;
import com.teamdev.jxbrowser.ui.event.KeyReleased;
import com.teamdev.jxbrowser.ui.event.KeyTyped;
import com.teamdev.jxbrowser.ui.event.MouseDragged;
import com.teamdev.jxbrowser.ui.event.MouseEntered;
import com.teamdev.jxbrowser.ui.event.MouseExited;
import com.teamdev.jxbrowser.ui.event.MouseMoved;
import com.teamdev.jxbrowser.ui.event.MousePressed;
import com.teamdev.jxbrowser.ui.event.MouseReleased;
import com.teamdev.jxbrowser.ui.event.MouseWheel;
import com.teamdev.jxbrowser.view.javafx.internal.dnd.DragAndDropHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Transform;
import javafx.stage.Popup;
import javafx.stage.Stage;
import javafx.stage.Window;

abstract class OffScreenRenderWidget extends Canvas implements Widget {

    private final KeyListener keyListener;
    private final FocusListener focusListener;
    private final MouseListener mouseListener;
    private final ScrollListener scrollListener;
    private final SizeChangedListener sizeChangedListener;
    private final SceneChangeListener sceneChangeListener;
    private final SceneWindowListener sceneWindowListener;
    private final VisibilityListener visibilityListener;
    private final WindowLocationListener windowLocationListener;
    private final WindowShowingListener windowShowingListener;
    private final WindowIconifiedListener windowIconifiedListener;
    private final Observer<CursorChanged> cursorChangedListener;
    private final Observer<TooltipChanged> tooltipChangedListener;
    private final MouseEventForwarder mouseEventForwarder;
    private final KeyEventForwarder keyEventForwarder;
    private final Platform platform;
    private final Tooltip tooltip;
    private final RenderWidget renderWidget;
    private final DragAndDropHelper dragAndDropHelper;

    private Scene scene;
    private Window window;
    private Display display;
    private Popup dropDownPopup;
    private DisplayWatcher displayWatcher;
    private OffScreenRenderWidget dropDownRenderWidget;
    private boolean visible;

    private Subscription doneTabbing;
    private Subscription cursorChanged;
    private Subscription tooltipChanged;
    private Subscription dropDownCreated;
    private Subscription dropDownDeleted;
    private Subscription browserClosing;
    private Subscription renderWidgetClosing;

    @SuppressWarnings({"ThisEscapedInObjectConstruction", "AssignmentOrReturnOfFieldWithMutableType"})
    OffScreenRenderWidget(RenderWidget widget) {
        renderWidget = widget;
        sizeChangedListener = new SizeChangedListener();
        focusListener = new FocusListener();
        mouseListener = new MouseListener();
        keyListener = new KeyListener();
        scrollListener = new ScrollListener();
        sceneChangeListener = new SceneChangeListener();
        sceneWindowListener = new SceneWindowListener();
        visibilityListener = new VisibilityListener();
        tooltipChangedListener = new TooltipChangedListener();
        windowLocationListener = new WindowLocationListener();
        windowShowingListener = new WindowShowingListener();
        windowIconifiedListener = new WindowIconifiedListener();
        cursorChangedListener = new CursorChangedListener();
        mouseEventForwarder = new MouseEventForwarder();
        keyEventForwarder = new KeyEventForwarder();

        EngineOptions engineOptions = widget.browser().engine().options();
        ToolkitLibrary toolkitLibrary = ToolkitLibrary.getInstance(engineOptions.chromiumDir());
        platform = Platform.getInstance(engineOptions.chromiumDir().toFile());
        display = Display.primaryDisplay(toolkitLibrary);

        dragAndDropHelper = new DragAndDropHelper(toolkitLibrary, platform, widget, this, display);

        // The display watcher can be turned off with a system property.
        if (!System.getProperties().containsKey("jxbrowser.display.watcher.off")) {
            displayWatcher = DisplayWatcher.newInstance(toolkitLibrary, platform, this::onDisplayChanged);
        }

        tooltip = new Tooltip();

        setFocusTraversable(true);
        setOnMousePressed(event -> runLater(this::requestFocus));
        addEventHandler(MouseEvent.ANY, (given) -> given.consume());

        sceneProperty().addListener(sceneChangeListener);
    }

    /**
     * Hides this widget.
     */
    protected void close() {
        hide();
    }

    protected Optional<Window> getWindow() {
        return Optional.ofNullable(window);
    }

    private void setWindow(Window newWindow) {
        if (window != null) {
            // Detach the widget from the current window.
            hide();
            // Remove the widget as a listener for the window.
            removeWindowListeners();
        }
        window = newWindow;
        if (window != null) {
            // Attach the widget to the new window.
            show();
            // Register the widget as a listener for the new window. Hiding keeps these listeners,
            // so the widget is shown again when the window is.
            addWindowListeners();
        }
    }

    final RenderWidget getRenderWidget() {
        return renderWidget;
    }

    /**
     * Indicates whether this Widget can be resized or not.
     */
    @Override
    public boolean isResizable() {
        return true;
    }

    /**
     * Resizes this Widget by setting the canvas size.
     */
    @Override
    public void resize(double width, double height) {
        setWidth(width);
        setHeight(height);
    }

    // JavaFX layout size hints.

    @Override
    public double maxWidth(double height) {
        return Double.MAX_VALUE;
    }

    @Override
    public double maxHeight(double width) {
        return Double.MAX_VALUE;
    }

    @Override
    public double prefWidth(double height) {
        return 0;
    }

    @Override
    public double prefHeight(double width) {
        return 0;
    }

    /**
     * Enables {@code drag-and-drop} functionality.
     */
    @Override
    public void enableDragAndDrop() {
        dragAndDropHelper.attach();
    }

    @Override
    public void disableDragAndDrop() {
        dragAndDropHelper.detach();
    }

    private void showDropDown(RenderWidgetId renderWidgetId, Rect initialBounds) {
        if (window != null) {
            Rect bounds = initialBounds;
            if (!platform.isDpiAware(display.scaleFactor())) {
                bounds = GeometryUtil.scaleUp(initialBounds, display.scaleFactor());
            }
            // The widget attached to the drop-down popup.
            dropDownRenderWidget = new Graphics2dDropDownWidget(new RenderWidget(renderWidget.browser(), renderWidgetId));
            StackPane pane = new StackPane();
            pane.getChildren().add(dropDownRenderWidget);
            // We need to set a minimum widget size according to input bounds to properly show drop-down popup.
            pane.setMinWidth(bounds.size().width());
            pane.setMinHeight(bounds.size().height());
            // We need to translate the input point to the point in JavaFX coordinates.
            Point origin = bounds.origin();
            Point2D locationOnScreen = localToScreen(origin.x(), origin.y());
            // Rotate the pane to match the rotation of this widget in the scene.
            Transform transform = getLocalToSceneTransform();
            double radians = Math.acos(transform.getMxx());
            double angle = Math.toDegrees(radians);
            angle = transform.getMyx() > 0 ? angle : -angle;
            pane.getTransforms().add(new Rotate(angle));
            // Initialize drop-down popup where the widget with drop-down popup view will be attached.
            dropDownPopup = new Popup();
            // Keep JavaFX from moving the popup to fit it on the screen.
            dropDownPopup.setAutoFix(false);

            dropDownPopup.getContent().add(pane);
            // We need to trigger layout of the scene to get proper bounds of the drop-down widget.
            dropDownPopup.getScene().getRoot().layout();
            Bounds boundsInParent = pane.getBoundsInParent();
            dropDownPopup.show(window, locationOnScreen.getX() + boundsInParent.getMinX(),
                               locationOnScreen.getY() + boundsInParent.getMinY());

        }
    }

    private void hideDropDown() {
        if (dropDownPopup != null) {
            dropDownRenderWidget.hide();
            dropDownPopup.hide();
            dropDownPopup = null;
        }
    }

    private void destroyDropDownWidget() {
        if (dropDownRenderWidget != null) {
            dropDownRenderWidget.renderWidget.shutdownAndDestroy();
        }
    }

    boolean isShown() {
        return visible;
    }

    private boolean isDragAndDropEnabled() {
        return renderWidget.browser().dragAndDrop().isEnabled();
    }

    /**
     * Adds a {@code handler} for sizing and focus changes; the window's listeners come from
     * setWindow.
     */
    protected void show() {
        if (isShown()) {
            return;
        }
        if (isDragAndDropEnabled()) {
            dragAndDropHelper.attach();
        }

        visibleProperty().addListener(visibilityListener);
        widthProperty().addListener(sizeChangedListener);
        heightProperty().addListener(sizeChangedListener);
        focusedProperty().addListener(focusListener);
        addEventHandler(MouseEvent.ANY, mouseListener);
        addEventHandler(KeyEvent.ANY, keyListener);
        addEventHandler(ScrollEvent.ANY, scrollListener);
        renderWidget.show();

        renderWidgetClosing = renderWidget.on(RenderWidgetClosing.class, event -> close());
        browserClosing = renderWidget.browser()
                                     .on(BrowserClosing.class, event -> {
                                         sceneProperty().removeListener(sceneChangeListener);
                                         hide();
                                         removeWindowListeners();
                                     });
        cursorChanged = renderWidget.on(CursorChanged.class, cursorChangedListener);
        tooltipChanged = renderWidget.on(TooltipChanged.class, tooltipChangedListener);
        dropDownCreated =
                renderWidget.on(DropDownCreated.class,
                                event -> runLater(() -> {
                                    hideDropDown();
                                    showDropDown(event.getRenderWidgetId(), event.getInitialBounds());
                                }));
        dropDownDeleted =
                renderWidget.on(DropDownDeleted.class, event -> runLater(this::hideDropDown));
        doneTabbing = renderWidget.on(DoneTabbing.class, event -> {
            runLater(() -> {
                Direction direction;
                if (event.getReason() == DoneTabbing.Reason.DONE_TABBING_PREV) {
                    direction = Direction.PREVIOUS;
                } else {
                    direction = Direction.NEXT;
                }
                platform.traverseFocus(this, direction);
            });
        });

        visible = true;
    }

    /**
     * Removes {@code handler} from sizing and focus changes.
     */
    @SuppressWarnings("SynchronizeOnThis")
    protected synchronized void hide() {
        if (!isShown()) {
            return;
        }
        if (isDragAndDropEnabled()) {
            dragAndDropHelper.detach();
        }

        visibleProperty().removeListener(visibilityListener);
        widthProperty().removeListener(sizeChangedListener);
        heightProperty().removeListener(sizeChangedListener);
        focusedProperty().removeListener(focusListener);
        removeEventHandler(MouseEvent.ANY, mouseListener);
        removeEventHandler(KeyEvent.ANY, keyListener);
        removeEventHandler(ScrollEvent.ANY, scrollListener);
        renderWidget.hide();

        renderWidgetClosing.unsubscribe();
        browserClosing.unsubscribe();
        cursorChanged.unsubscribe();
        tooltipChanged.unsubscribe();
        dropDownCreated.unsubscribe();
        dropDownDeleted.unsubscribe();
        doneTabbing.unsubscribe();

        visible = false;
    }

    /**
     * Informs this widget that it has been moved to another display.
     * @param display The new display.
     */
    private void onDisplayChanged(Display display) {
        this.display = display;
        dragAndDropHelper.onDisplayChanged(display);
        renderWidget.displayId(display.id());
        updateWidgetBounds();
    }

    /**
     * Adds a listener for window events (moving, showing, iconifying).
     */
    protected void addWindowListeners() {
        if (window != null) {
            window.xProperty().addListener(windowLocationListener);
            window.yProperty().addListener(windowLocationListener);
            window.showingProperty().addListener(windowShowingListener);
            if (window instanceof Stage) {
                ((Stage) window).iconifiedProperty().addListener(windowIconifiedListener);
            }

            if (displayWatcher != null) {
                displayWatcher.attach(window);
            }
        }
    }

    /**
     * Removes a listener for window events (moving, showing, iconifying).
     */
    protected void removeWindowListeners() {
        if (window != null) {
            window.xProperty().removeListener(windowLocationListener);
            window.yProperty().removeListener(windowLocationListener);
            window.showingProperty().removeListener(windowShowingListener);
            if (window instanceof Stage) {
                ((Stage) window).iconifiedProperty().removeListener(windowIconifiedListener);
            }

            if (displayWatcher != null) {
                displayWatcher.detach();
            }
        }
    }

    protected void updateWidgetBounds() {
        Rect bounds = GeometryUtil.makeRect(0.0, 0.0, getWidth(), getHeight());
        if (!platform.isDpiAware(display.scaleFactor())) {
            bounds = GeometryUtil.scaleDown(bounds, display.scaleFactor());
        }
        renderWidget.bounds(bounds);
    }

    /**
     * Sends the bounds of this widget in screen coordinates to the render widget.
     */
    private void updateWidgetScreenBounds() {
        int width = (int) getWidth();
        int height = (int) getHeight();
        Scene scene = getScene();
        if (width > 0 && height > 0 && scene != null) {
            Point2D widgetLocation = localToScreen(0, 0);
            double screenX = widgetLocation.getX();
            double screenY = widgetLocation.getY();
            Rect screenBounds = GeometryUtil.makeRect(screenX, screenY, width, height);
            if (!platform.isDpiAware(display.scaleFactor())) {
                screenBounds = GeometryUtil.scaleDown(screenBounds, display.scaleFactor());
            }
            renderWidget.boundsInScreen(screenBounds);
        }
        destroyDropDownWidget();
    }

    private class WindowIconifiedListener implements ChangeListener<Boolean> {

        @Override
        public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue,
                            Boolean newValue) {
            if (newValue) {
                renderWidget.minimize();
            } else {
                renderWidget.restore();
            }
        }
    }

    private class WindowShowingListener implements ChangeListener<Boolean> {

        @Override
        public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue,
                            Boolean newValue) {
            if (newValue) {
                show();
            } else {
                hide();
            }
        }
    }

    private class VisibilityListener implements ChangeListener<Boolean> {

        @Override
        public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
            if (newValue) {
                show();
            } else {
                hide();
            }
        }
    }

    private class WindowLocationListener implements ChangeListener<Number> {

        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
            updateWidgetScreenBounds();
        }
    }

    private class TooltipChangedListener implements Observer<TooltipChanged> {

        @Override
        public void on(TooltipChanged event) {
            runLater(() -> {
                String text = event.getTooltipText();
                if (!text.isEmpty()) {
                    tooltip.setText(text);
                    Tooltip.install(OffScreenRenderWidget.this, tooltip);
                } else {
                    Tooltip.uninstall(OffScreenRenderWidget.this, tooltip);
                }
            });
        }
    }

    private class CursorChangedListener implements Observer<CursorChanged> {

        @Override
        public void on(CursorChanged event) {
            runLater(() -> setCursor(FxCursorUtil.getCursor(event)));
        }
    }

    private final class KeyEventForwarder {

        private final Map<EventType<? extends KeyEvent>, Consumer<KeyEvent>> keyEventHandlers;
        private final NativeKeyCodes nativeKeyCodes;

        private final Set<KeyCode> pressedKeys = new HashSet<>();

        @SuppressWarnings("unchecked")
        KeyEventForwarder() {
            keyEventHandlers = new HashMap<>();
            keyEventHandlers.put(KeyEvent.KEY_PRESSED, this::dispatchKeyPressed);
            keyEventHandlers.put(KeyEvent.KEY_RELEASED, this::dispatchKeyReleased);
            keyEventHandlers.put(KeyEvent.KEY_TYPED, this::dispatchKeyTyped);

            nativeKeyCodes = new NativeKeyCodes();
        }

        void forward(KeyEvent event) {
            keyEventHandlers
                    .getOrDefault(event.getEventType(),
                                  e -> Logger.warn("Handler is not found for the event type: " + e.getEventType()))
                    .accept(event);
        }

        private KeyModifiers getModifiers(KeyEvent event) {
            return KeyModifiers.newBuilder()
                               .altDown(event.isAltDown())
                               .shiftDown(event.isShiftDown())
                               .controlDown(event.isControlDown())
                               .metaDown(event.isMetaDown())
                               .build();
        }

        private void dispatchKeyPressed(KeyEvent event) {
            pressedKeys.add(event.getCode());
            String character = event.getCharacter();
            KeyPressed keyPressed =
                    KeyPressed.newBuilder(nativeKeyCodes.toNativeKeyCode(event.getCode()))
                              .keyChar(character.isEmpty() ? '\u0000' : character.charAt(0))
                              .keyModifiers(getModifiers(event))
                              .build();
            renderWidget.dispatch(keyPressed);
        }

        private void dispatchKeyReleased(KeyEvent event) {
            if (!pressedKeys.remove(event.getCode())) {
                return;
            }

            KeyReleased keyReleased =
                    KeyReleased.newBuilder(nativeKeyCodes.toNativeKeyCode(event.getCode()))
                               .keyModifiers(getModifiers(event))
                               .build();
            renderWidget.dispatch(keyReleased);
        }

        private void dispatchKeyTyped(KeyEvent event) {
            if (pressedKeys.isEmpty()) {
                return;
            }

            String character = event.getCharacter();
            KeyTyped keyTyped =
                    KeyTyped.newBuilder(nativeKeyCodes.toNativeKeyCode(event.getCode()))
                            .keyChar(character.isEmpty() ? '\u0000' : character.charAt(0))
                            .keyModifiers(getModifiers(event))
                            .build();
            renderWidget.dispatch(keyTyped);
        }
    }

    private final class MouseEventForwarder {

        private final Map<EventType<? extends MouseEvent>, Consumer<MouseEvent>> mouseEventHandlers;

        @SuppressWarnings({"unchecked", "CastToConcreteClass", "ThisEscapedInObjectConstruction"})
        private MouseEventForwarder() {
            mouseEventHandlers = new HashMap<>();
            mouseEventHandlers.put(MouseEvent.MOUSE_PRESSED, this::dispatchMousePressed);
            mouseEventHandlers.put(MouseEvent.MOUSE_RELEASED, this::dispatchMouseReleased);
            mouseEventHandlers.put(MouseEvent.MOUSE_ENTERED, this::dispatchMouseEntered);
            mouseEventHandlers.put(MouseEvent.MOUSE_EXITED, this::dispatchMouseExited);
            mouseEventHandlers.put(MouseEvent.MOUSE_MOVED, this::dispatchMouseMoved);
            mouseEventHandlers.put(MouseEvent.MOUSE_DRAGGED, this::dispatchMouseDragged);
        }


        void forward(MouseEvent event) {
            mouseEventHandlers.getOrDefault(event.getEventType(), e -> {
                Logger.debug("Handler is not found for the event type: " +
                                     e.getEventType());
            }).accept(event);
        }

        private MouseButton getMouseButton(MouseEvent event) {
            if (event.getButton() == javafx.scene.input.MouseButton.NONE) {
                return MouseButton.NO_BUTTON;
            } else if (event.getButton() == javafx.scene.input.MouseButton.PRIMARY) {
                return MouseButton.PRIMARY;
            } else if (event.getButton() == javafx.scene.input.MouseButton.SECONDARY) {
                return MouseButton.SECONDARY;
            } else if (event.getButton() == javafx.scene.input.MouseButton.MIDDLE) {
                return MouseButton.MIDDLE;
            } else {
                return MouseButton.UNRECOGNIZED;
            }
        }

        private Point getLocalPoint(MouseEvent event) {
            double x = event.getX();
            double y = event.getY();
            Point point = GeometryUtil.makePoint(x, y);
            if (!platform.isDpiAware(display.scaleFactor())) {
                return GeometryUtil.scaleDown(point, display.scaleFactor());
            }
            return point;
        }

        private Point getScreenPoint(MouseEvent event) {
            double screenX = event.getScreenX();
            double screenY = event.getScreenY();
            Point point = GeometryUtil.makePoint(screenX, screenY);
            if (!platform.isDpiAware(display.scaleFactor())) {
                return GeometryUtil.scaleDown(point, display.scaleFactor());
            }
            return point;
        }

        private KeyModifiers getKeyModifiers(MouseEvent event) {
            return KeyModifiers.newBuilder()
                               .altDown(event.isAltDown())
                               .shiftDown(event.isShiftDown())
                               .controlDown(event.isControlDown())
                               .metaDown(event.isMetaDown())
                               .build();
        }

        private MouseModifiers getMouseModifiers(MouseEvent event) {
            return MouseModifiers.newBuilder()
                                 .primaryButtonDown(event.isPrimaryButtonDown())
                                 .middleButtonDown(event.isMiddleButtonDown())
                                 .secondaryButtonDown(event.isSecondaryButtonDown())
                                 .build();
        }

        private void dispatchMouseEntered(MouseEvent event) {
            renderWidget.dispatch(MouseEntered.newBuilder(getLocalPoint(event))
                                              .button(getMouseButton(event))
                                              .locationOnScreen(getScreenPoint(event))
                                              .keyModifiers(getKeyModifiers(event))
                                              .mouseModifiers(getMouseModifiers(event))
                                              .build());
        }

        private void dispatchMouseExited(MouseEvent event) {
            renderWidget.dispatch(MouseExited.newBuilder(getLocalPoint(event))
                                             .button(getMouseButton(event))
                                             .locationOnScreen(getScreenPoint(event))
                                             .keyModifiers(getKeyModifiers(event))
                                             .mouseModifiers(getMouseModifiers(event))
                                             .build());
        }

        private void dispatchMouseMoved(MouseEvent event) {
            renderWidget.dispatch(MouseMoved.newBuilder(getLocalPoint(event))
                                            .locationOnScreen(getScreenPoint(event))
                                            .build());
        }

        private void dispatchMousePressed(MouseEvent event) {
            renderWidget.dispatch(MousePressed.newBuilder(getLocalPoint(event))
                                              .button(getMouseButton(event))
                                              .locationOnScreen(getScreenPoint(event))
                                              .clickCount(event.getClickCount())
                                              .keyModifiers(getKeyModifiers(event))
                                              .mouseModifiers(getMouseModifiers(event))
                                              .build());
        }

        private void dispatchMouseReleased(MouseEvent event) {
            renderWidget.dispatch(MouseReleased.newBuilder(getLocalPoint(event))
                                               .button(getMouseButton(event))
                                               .locationOnScreen(getScreenPoint(event))
                                               .clickCount(event.getClickCount())
                                               .keyModifiers(getKeyModifiers(event))
                                               .mouseModifiers(getMouseModifiers(event))
                                               .build());
        }

        private void dispatchMouseDragged(MouseEvent event) {
            renderWidget.dispatch(MouseDragged.newBuilder(getLocalPoint(event))
                                              .button(getMouseButton(event))
                                              .locationOnScreen(getScreenPoint(event))
                                              .keyModifiers(getKeyModifiers(event))
                                              .mouseModifiers(getMouseModifiers(event))
                                              .build());
        }
    }

    private class SceneChangeListener implements ChangeListener<Scene> {

        @Override
        public void changed(ObservableValue<? extends Scene> observable,
                            Scene oldValue, Scene newValue) {
            setScene(newValue);
        }

        private void setScene(Scene newScene) {
            if (scene != null) {
                // Remove the widget as a listener for the current scene.
                scene.windowProperty().removeListener(sceneWindowListener);
                // Remove the widget from the current window.
                setWindow(null);
            }
            scene = newScene;
            if (scene != null) {
                // Register the widget as a listener for the new scene.
                scene.windowProperty().addListener(sceneWindowListener);
                // Attach the widget to the current scene's window (if exists).
                setWindow(scene.getWindow());
            }
        }
    }

    private class SceneWindowListener implements ChangeListener<Window> {

        @Override
        public void changed(ObservableValue<? extends Window> observable,
                            Window oldValue, Window newValue) {
            setWindow(newValue);
        }
    }

    private class ScrollListener implements EventHandler<ScrollEvent> {

        @Override
        public void handle(ScrollEvent event) {
            double deltaX = event.getDeltaX();
            double deltaY = event.getDeltaY();
            if (event.getTextDeltaXUnits() != ScrollEvent.HorizontalTextScrollUnits.NONE) {
                deltaX *= Math.abs(event.getTextDeltaX());
                deltaY *= Math.abs(event.getTextDeltaY());
            }

            MouseWheel mouseWheel =
                    MouseWheel.newBuilder(getLocalPoint(event))
                              .locationOnScreen(getScreenPoint(event))
                              .deltaX((float) deltaX)
                              .deltaY((float) deltaY)
                              .scrollType(ScrollType.UNIT_SCROLL)
                              .keyModifiers(getModifiers(event))
                              .build();

            renderWidget.dispatch(mouseWheel);
        }

        private KeyModifiers getModifiers(ScrollEvent event) {
            return KeyModifiers.newBuilder()
                               .altDown(event.isAltDown())
                               .shiftDown(event.isShiftDown())
                               .controlDown(event.isControlDown())
                               .metaDown(event.isMetaDown())
                               .build();
        }

        private Point getLocalPoint(ScrollEvent event) {
            double x = event.getX();
            double y = event.getY();
            Point point = GeometryUtil.makePoint(x, y);
            if (!platform.isDpiAware(display.scaleFactor())) {
                return GeometryUtil.scaleDown(point, display.scaleFactor());
            }
            return point;
        }

        private Point getScreenPoint(ScrollEvent event) {
            Point point = GeometryUtil.makePoint(event.getScreenX(), event.getScreenY());
            if (!platform.isDpiAware(display.scaleFactor())) {
                return GeometryUtil.scaleDown(point, display.scaleFactor());
            }
            return point;
        }
    }

    private class KeyListener implements EventHandler<KeyEvent> {

        @Override
        public void handle(KeyEvent event) {
            suppressTraversalKeys(event);
            keyEventForwarder.forward(event);
        }

        private void suppressTraversalKeys(KeyEvent event) {
            // Consume TAB, UP, DOWN, LEFT and RIGHT so that JavaFX doesn't use them for focus traversal.
            KeyCode keyCode = event.getCode();
            if (keyCode == KeyCode.TAB || keyCode == KeyCode.UP || keyCode == KeyCode.DOWN
                    || keyCode == KeyCode.LEFT || keyCode == KeyCode.RIGHT) {
                event.consume();
            }
        }
    }

    private class MouseListener implements EventHandler<MouseEvent> {

        @Override
        public void handle(MouseEvent event) {
            if (dragAndDropHelper.handleMouseEvent(event)) {
                return;
            }
            
            mouseEventForwarder.forward(event);
        }
    }

    private class FocusListener implements ChangeListener<Boolean> {

        @Override
        public void changed(ObservableValue<? extends Boolean> observable,
                            Boolean oldValue, Boolean newValue) {
            if (isFocused()) {
                renderWidget.focus();
            } else {
                renderWidget.unfocus();
            }
        }
    }

    private class SizeChangedListener implements ChangeListener<Number> {

        @Override
        public void changed(ObservableValue<? extends Number> observable,
                            Number oldValue, Number newValue) {
            updateWidgetBounds();
        }
    }
}
