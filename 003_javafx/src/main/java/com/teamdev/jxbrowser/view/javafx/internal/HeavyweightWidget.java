/*
 * Keeps a native windowed browser widget attached to the native handle of the JavaFX window that
 * hosts this node, and keeps it aligned with the node's on-screen bounds. Listeners on the node,
 * its scene, its window and any enclosing tab drive a two-state machine. show() attaches the
 * widget and subscribes to focus and tabbing events, but only once the window is showing and the
 * enclosing tab, if any, is selected; hide() reverses this. A scene change is deferred through
 * Platform.runLater and then cascades to the window listeners through setWindow. A BrowserClosing
 * event removes every listener and closes the native widget.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.sun.javafx.scene.traversal.Direction;
import com.teamdev.jxbrowser.browser.event.BrowserClosing;
import com.teamdev.jxbrowser.browser.event.FocusGained;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.WindowedWidget;
import com.teamdev.jxbrowser.browser.internal.rpc.WindowedDoneTabbing;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.internal.EngineImpl;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.Display;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.internal.util.GeometryUtil;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;

import java.awt.Insets;
import java.nio.file.Path;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.embed.swing.JFXPanel;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.StackPane;
import javafx.scene.transform.Transform;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * A JavaFX Widget that renders Browser's content in a platform-specific window and makes it look
 * like a lightweight one.
 */
class HeavyweightWidget extends StackPane {

    /**
     * Listeners are kept in fields because removeListener must receive the same instance that was
     * added; width and height each get their own instance of one class.
     */
    private final FocusListener focusListener;
    private final SizeChangedListener widthListener;
    private final SizeChangedListener heightListener;
    private final SceneWindowListener sceneWindowListener;
    private final WindowLocationListener windowLocationListener;
    private final WindowShowingListener windowShowingListener;
    private final WindowIconifiedListener windowIconifiedListener;
    private final GlobalFocusOwnerListener globalFocusOwnerListener;
    private final TabSelectedListener tabSelectedListener;
    private final VisibilityListener visibilityListener;
    private final SceneChangeListener sceneChangeListener;
    private final SceneBasedPositionListener sceneBasedPositionListener;

    private final Subscription browserClosing;
    private final BrowserImpl browser;
    private final WindowedWidget widget;
    private final ToolkitLibrary toolkitLibrary;
    private final DisplayWatcher displayWatcher;

    private final Platform platform;
    /**
     * The scene and window whose listeners are currently registered; they are replaced only
     * through setScene and setWindow, so each removal targets the object the listeners were added
     * to.
     */
    private Scene scene;
    private Window window;
    /**
     * The latest display reported by the watcher; its scale factor decides whether
     * updateWidgetBounds scales the rectangles down.
     */
    private Display display;
    /**
     * Guards show and hide so that attaching and listener registration happen once per transition.
     */
    private State state;

    /**
     * Null until the first show; created again on each show and unsubscribed in
     * unregisterWidgetListeners.
     */
    private Subscription focusGained;
    private Subscription windowedDoneTabbing;

    HeavyweightWidget(BrowserImpl browser) {
        this.browser = browser;

        // Starts detached: nothing is attached until a scene whose window is showing arrives.
        state = State.DETACHED;
        EngineImpl engine = browser.engine();
        EngineOptions engineOptions = engine.options();
        Path chromiumDir = engineOptions.chromiumDir();
        toolkitLibrary = ToolkitLibrary.getInstance(chromiumDir);
        platform = Platform.getInstance(chromiumDir.toFile());

        widget = new WindowedWidget(browser);

        focusListener = new FocusListener();
        widthListener = new SizeChangedListener();
        heightListener = new SizeChangedListener();
        sceneWindowListener = new SceneWindowListener();
        windowLocationListener = new WindowLocationListener();
        windowShowingListener = new WindowShowingListener();
        globalFocusOwnerListener = new GlobalFocusOwnerListener();
        tabSelectedListener = new TabSelectedListener();
        visibilityListener = new VisibilityListener();
        sceneChangeListener = new SceneChangeListener();
        sceneBasedPositionListener = new SceneBasedPositionListener();
        windowIconifiedListener = new WindowIconifiedListener();
        display = Display.primaryDisplay(toolkitLibrary);
        // The watcher is bound to a window only in addWindowListeners, and it reports display
        // changes through onDisplayChanged.
        displayWatcher = DisplayWatcher.newInstance(toolkitLibrary, platform,
                                                    this::onDisplayChanged);
        // Making the node focus traversable lets JavaFX traversal land on it, and FocusListener
        // then passes that focus to the native widget.
        setFocusTraversable(true);
        // These three listeners and the BrowserClosing subscription live as long as the node; the
        // other listeners follow the current scene, window and show state.
        visibleProperty().addListener(visibilityListener);
        sceneProperty().addListener(sceneChangeListener);
        localToSceneTransformProperty().addListener(sceneBasedPositionListener);
        browserClosing = browser.on(BrowserClosing.class, event -> close());
    }

    /**
     * Tears down node, tab, scene and window listeners before closing the native widget. The tab
     * listener is found again from the current parent, so it is removed only if the node is still
     * inside the same tab content.
     */
    private void close() {
        unregisterWidgetListeners();
        visibleProperty().removeListener(visibilityListener);
        sceneProperty().removeListener(sceneChangeListener);
        localToSceneTransformProperty().removeListener(sceneBasedPositionListener);
        unregisterTabListener(getParent());
        removeSceneListeners();
        removeWindowListeners();
        widget.close();
        browserClosing.unsubscribe();
    }

    /**
     * Walks up from parent itself and returns the nearest TabPane ancestor, or null when there is
     * none.
     */
    private static TabPane findTabPane(Parent parent) {
        Parent result = parent;
        while (result != null) {
            if (result instanceof TabPane) {
                return (TabPane) result;
            }
            result = result.getParent();
        }
        return null;
    }

    /**
     * True when child is parent or has parent among its ancestors. A null parent, such as a tab
     * without content, matches nothing and gives false.
     */
    private static boolean contains(Node parent, Node child) {
        if (child.equals(parent)) {
            return true;
        }
        Node p = child.getParent();
        while (p != null) {
            if (p.equals(parent)) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }

    private void setFocus(boolean focus) {
        if (focus) {
            widget.focus();
        } else {
            widget.unfocus();
        }
    }

    /**
     * Skipped when already attached or when isShowing is false. The order matters: attach runs
     * before the display and bounds updates so that they reach an attached widget, and state
     * changes only at the end.
     */
    private void show() {
        if (state == State.ATTACHED || !isShowing()) {
            return;
        }

        heightProperty().addListener(heightListener);
        widthProperty().addListener(widthListener);
        focusedProperty().addListener(focusListener);

        // A FocusGained event from the browser is turned into a JavaFX focus request on this node.
        focusGained = browser.on(FocusGained.class,
                                 event -> Platform.runLater(this::requestFocus));

        // When tabbing leaves the native content, JavaFX focus moves to the neighbouring node.
        // DONE_TABBING_PREV maps to PREVIOUS; any other reason maps to NEXT.
        windowedDoneTabbing = widget.on(WindowedDoneTabbing.class, event -> {
            Platform.runLater(() -> {
                Direction direction =
                        event.getReason() ==
                        WindowedDoneTabbing.Reason.DONE_TABBING_PREV ? Direction.PREVIOUS
                                                                     : Direction.NEXT;
                platform.traverseFocus(this, direction);
            });
        });

        attach();
        displayWatcher.updateDisplay();
        updateWidgetBounds();
        state = State.ATTACHED;
    }

    /**
     * Runs only from ATTACHED. It drops the size and focus listeners and the event subscriptions
     * first, then detaches the native widget.
     */
    private synchronized void hide() {
        if (state == State.DETACHED) {
            return;
        }
        unregisterWidgetListeners();
        detach();
        state = State.DETACHED;
    }

    private void unregisterWidgetListeners() {
        focusedProperty().removeListener(focusListener);
        widthProperty().removeListener(widthListener);
        heightProperty().removeListener(heightListener);

        // Null checks cover a close that happens before show ever ran.
        if (focusGained != null) {
            focusGained.unsubscribe();
        }
        if (windowedDoneTabbing != null) {
            windowedDoneTabbing.unsubscribe();
        }
    }

    private void attach() {
        // When the platform returns 0 for the window, no attach is made.
        long windowHandle = platform.getWindowHandle(window);
        if (windowHandle == 0) {
            return;
        }
        widget.attach(windowHandle);
    }

    private void detach() {
        widget.detach();
    }

    /**
     * True only when the window is showing and either no enclosing tab holds this node or that tab
     * is selected. A node inside a TabPane but in none of its tabs' content counts as showing.
     */
    private boolean isShowing() {
        if (window != null && window.isShowing()) {
            Tab tab = findTab(findTabPane(this));
            return tab == null || tab.isSelected();
        }
        return false;
    }

    private Tab findTab(TabPane tabPane) {
        if (tabPane != null) {
            for (Tab tab : tabPane.getTabs()) {
                Node tabContent = tab.getContent();
                if (contains(tabContent, this)) {
                    return tab;
                }
            }
        }
        return null;
    }

    /**
     * Places the widget relative to the window content: the node's screen point minus the window
     * position minus the scene offset. Example: node at (500, 300), window at (400, 200), scene at
     * (8, 31) gives x = 92, y = 69. Width and height are truncated, so 100.7 becomes 100, and a
     * zero size or a missing scene skips the update.
     */
    private void updateWidgetBounds() {
        if (!isShowing()) {
            return;
        }
        int width = (int) getWidth();
        int height = (int) getHeight();
        Scene scene = getScene();
        if (width > 0 && height > 0 && scene != null) {
            Point2D widgetLocation = localToScreen(0, 0);
            double screenX = widgetLocation.getX();
            double screenY = widgetLocation.getY();

            double sceneX = scene.getX();
            double sceneY = scene.getY();

            Window window = scene.getWindow();
            double windowX = window.getX();
            double windowY = window.getY();

            int x = (int) Math.round(screenX - windowX - sceneX);
            int y = (int) Math.round(screenY - windowY - sceneY);

            // When the scene is embedded in a Swing JFXPanel, the panel's location in its window
            // and its top/left insets are added to the offset.
            JFXPanel fxPanel = platform.getFxPanel(window);
            if (fxPanel != null) {
                Insets insets = fxPanel.getInsets();
                Point locationInWindow = FxSwingUtil.getLocationInWindow(fxPanel);
                x += locationInWindow.x() + insets.left;
                y += locationInWindow.y() + insets.top;
            }

            Rect bounds = GeometryUtil.makeRect(x, y, width, height);
            Rect screenBounds = GeometryUtil.makeRect(screenX, screenY, width, height);

            // When the platform is not DPI-aware at this scale factor, both the window-relative
            // and the screen rectangles are scaled down by it.
            if (!platform.isDpiAware(display.scaleFactor())) {
                bounds = GeometryUtil.scaleDown(bounds, display.scaleFactor());
                screenBounds = GeometryUtil.scaleDown(screenBounds, display.scaleFactor());
            }

            widget.boundsOnScreen(screenBounds);
            widget.bounds(bounds);
        }
    }

    /**
     * Location changes reposition the widget and showing changes toggle show or hide. The
     * iconified property exists only on Stage, so other windows get no minimize or restore.
     */
    private void addWindowListeners() {
        if (window != null) {
            window.xProperty().addListener(windowLocationListener);
            window.yProperty().addListener(windowLocationListener);
            window.showingProperty().addListener(windowShowingListener);
            if (window instanceof Stage) {
                Stage stage = (Stage) window;
                stage.iconifiedProperty().addListener(windowIconifiedListener);
            }
            displayWatcher.attach(window);
        }
    }

    private void removeWindowListeners() {
        if (window != null) {
            window.xProperty().removeListener(windowLocationListener);
            window.yProperty().removeListener(windowLocationListener);
            window.showingProperty().removeListener(windowShowingListener);
            if (window instanceof Stage) {
                Stage stage = (Stage) window;
                stage.iconifiedProperty().removeListener(windowIconifiedListener);
            }
            displayWatcher.detach();
        }
    }

    /**
     * Removes the old window's listeners and hides the widget before switching, so the native
     * widget never stays attached to a previous window. For the new window, show does nothing
     * unless it is already showing.
     */
    private void setWindow(Window newWindow) {
        if (window != null) {
            removeWindowListeners();
            hide();
        }

        window = newWindow;

        if (window != null) {
            addWindowListeners();
            show();
        }
    }

    /**
     * The window listener is needed because a scene can gain or change its window after it is
     * assigned to the node.
     */
    private void addSceneListeners() {
        if (scene != null) {
            scene.focusOwnerProperty().addListener(globalFocusOwnerListener);
            scene.windowProperty().addListener(sceneWindowListener);

        }
    }

    private void removeSceneListeners() {
        if (scene != null) {
            scene.focusOwnerProperty().removeListener(globalFocusOwnerListener);
            scene.windowProperty().removeListener(sceneWindowListener);
        }
    }

    /**
     * Looks up the tab from the parent at registration time; tab selection then toggles show and
     * hide.
     */
    private void registerTabListener(Parent parent) {
        Tab tab = findTab(findTabPane(parent));
        if (tab != null) {
            tab.selectedProperty().addListener(tabSelectedListener);
        }
    }

    private void unregisterTabListener(Parent parent) {
        Tab tab = findTab(findTabPane(parent));
        if (tab != null) {
            tab.selectedProperty().removeListener(tabSelectedListener);
        }
    }

    /**
     * The new display is stored before recomputing, so updateWidgetBounds uses its scale factor.
     */
    private void onDisplayChanged(Display display) {
        this.display = display;
        widget.displayId(display.id());
        updateWidgetBounds();
    }

    private enum State {
        ATTACHED, DETACHED;
    }

    private class TabSelectedListener implements ChangeListener<Boolean> {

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

    /**
     * Reacts when the node or any ancestor moves or is transformed within the scene. It skips the
     * update while there is no scene, parent or window, or while the parent's screen position has
     * a NaN coordinate.
     */
    private class SceneBasedPositionListener implements ChangeListener<Transform> {
        @Override
        public void changed(ObservableValue<? extends Transform> observable, Transform oldValue,
                            Transform newValue) {
            if (getScene() == null || getParent() == null) {
                return;
            }
            if (getScene().getWindow() == null) {
                return;
            }

            Point2D parentPosition = getParent().localToScreen(0, 0);
            if (Double.isNaN(parentPosition.getX()) || Double.isNaN(parentPosition.getY())) {
                return;
            }

            updateWidgetBounds();
        }
    }

    private class SceneChangeListener implements ChangeListener<Scene> {

        @Override
        public void changed(ObservableValue<? extends Scene> observable, Scene oldValue,
                            Scene newValue) {
            // Deferred through Platform.runLater; setScene then drops everything tied to the old
            // scene before registering for the new one.
            Platform.runLater(() -> setScene(newValue));
        }

        private void setScene(Scene newScene) {
            if (scene != null) {
                // The current parent is used here, which may differ from the parent at
                // registration, so the old tab listener is removed only if the tab is still found.
                unregisterTabListener(getParent());
                removeSceneListeners();
                setWindow(null);
            }

            scene = newScene;

            if (scene != null) {
                registerTabListener(getParent());
                addSceneListeners();
                setWindow(scene.getWindow());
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

    private class SceneWindowListener implements ChangeListener<Window> {

        @Override
        public void changed(ObservableValue<? extends Window> observable, Window oldValue,
                            Window newValue) {
            setWindow(newValue);
        }
    }

    /**
     * Shared by the width and height properties; any size change recomputes the bounds.
     */
    private class SizeChangedListener implements ChangeListener<Number> {

        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue,
                            Number newValue) {
            updateWidgetBounds();
        }
    }

    /**
     * Mirrors this node's JavaFX focus onto the native widget.
     */
    private class FocusListener implements ChangeListener<Boolean> {

        @Override
        public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue,
                            Boolean newValue) {
            setFocus(newValue);
        }
    }

    private class VisibilityListener implements ChangeListener<Boolean> {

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

    /**
     * Minimizes and restores the native widget together with its Stage.
     */
    private class WindowIconifiedListener implements ChangeListener<Boolean> {

        @Override
        public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue,
                            Boolean newValue) {
            if (newValue) {
                widget.minimize();
            } else {
                widget.restore();
            }
        }
    }

    private class WindowLocationListener implements ChangeListener<Number> {

        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue,
                            Number newValue) {
            updateWidgetBounds();
        }
    }

    /**
     * Fires when focus leaves any HeavyweightWidget, not only this one, for a node of another
     * type. On Windows it focuses the native handle of this widget's window, and on Linux it asks
     * the JavaFX window for focus. Both happen only while the scene's window is focused.
     */
    private class GlobalFocusOwnerListener implements ChangeListener<Node> {

        @Override
        public void changed(ObservableValue<? extends Node> observable, Node oldValue,
                            Node newValue) {

            if (oldValue instanceof HeavyweightWidget
                && !(newValue instanceof HeavyweightWidget)) {
                // The "old" focused Widget has lost its focus.
                if (Environment.isWindows()) {
                    // Move the native focus to the window that hosts the widget.
                    Scene scene = getScene();
                    if (scene != null && scene.getWindow().isFocused()) {
                        long windowHandle = platform.getWindowHandle(window);
                        toolkitLibrary.focusHWND(windowHandle);
                    }
                }
                if (Environment.isLinux()) {
                    Scene scene = getScene();
                    if (scene != null && scene.getWindow().isFocused()) {
                        scene.getWindow().requestFocus();
                    }
                }
            }
        }
    }
}
