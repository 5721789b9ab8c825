package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.internal.Display;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.view.javafx.internal.java8.DisplayWatcherImpl;

import javafx.stage.Window;

/**
 * A watcher of a display, which is used to show a window.
 */
public abstract class DisplayWatcher {

    private final Platform platform;
    private final Observer observer;
    private final ToolkitLibrary toolkitLibrary;
    private Window window;
    private Display display;

    /**
     * Initializes this object with the given {@code observer}
     * which will be notified when the display is changed.
     *
     * @param toolkitLibrary the instance of a toolkit library
     * @param platform       the platform abstraction used in the current JavaFX environment
     * @param observer       the observer of this display watcher
     */
    protected DisplayWatcher(ToolkitLibrary toolkitLibrary, Platform platform, Observer observer) {
        this.observer = observer;
        this.toolkitLibrary = toolkitLibrary;
        this.platform = platform;
    }

    /**
     * Creates a new display watcher.
     *
     * @param toolkitLibrary the instance of a toolkit library
     * @param platform       the platform abstraction used in the current JavaFX environment
     * @param observer       the observer of this display watcher
     * @return the created display watcher
     */
    static DisplayWatcher newInstance(ToolkitLibrary toolkitLibrary, Platform platform, Observer observer) {
        // Linux is checked first, so it always gets the no-op watcher whatever the Java version;
        // elsewhere JRE 8 and later runtimes use separate implementations.
        if (Environment.isLinux()) {
            return new DisplayWatcherLinux(toolkitLibrary, platform, observer);
        } else if (Environment.isJre8()) {
            return new DisplayWatcherImpl(toolkitLibrary, platform, observer);
        } else {
            return new com.teamdev.jxbrowser.view.javafx.internal.java9.DisplayWatcherImpl(toolkitLibrary, platform,
                    observer);
        }
    }

    /**
     * Returns the attached window to this display watcher.
     */
    protected Window getWindow() {
        // Null until attach() has been called.
        return window;
    }

    /**
     * Attaches the {@code window} to this display watcher.
     *
     * @param window the window to be watched for the display info
     */
    public void attach(Window window) {
        this.window = window;
    }

    /**
     * Detaches the window from this watcher.
     */
    public abstract void detach();

    /**
     * Updates the current display information if a {@link #window}
     * has been moved to another display.
     */
    protected void updateDisplay() {
        // Requires a window from attach(). A handle of 0 means nothing is queried and the observer
        // is not told.
        long windowHandle = platform.getWindowHandle(window);
        if (windowHandle != 0) {
            String displayId = toolkitLibrary.getDisplayIdForWindow(windowHandle);
            // The observer hears only of a change of display id. The first update always notifies
            // because display starts null; a new scale on the same id is not reported.
            if (isDisplayChanged(displayId)) {
                double scaleFactor = toolkitLibrary.getScaleFactorForDisplay(displayId);
                display = new Display(displayId, scaleFactor);
                observer.onDisplayChanged(display);
            }
        }
    }

    /**
     * Variant for when the scale is already known: it is used both to find the display and as the
     * stored scale, instead of asking the toolkit for it.
     */
    protected void updateDisplay(double deviceScaleFactor) {
        long windowHandle = platform.getWindowHandle(window);
        if (windowHandle != 0) {
            String displayId = toolkitLibrary.getDisplayIdForWindowAndScale(windowHandle, deviceScaleFactor);
            if (isDisplayChanged(displayId)) {
                display = new Display(displayId, deviceScaleFactor);
                observer.onDisplayChanged(display);
            }
        }
    }

    private boolean isDisplayChanged(String newDisplayId) {
        return display == null || !display.id().equals(newDisplayId);
    }


    /**
     * The observer of the {@link Display display} changes.
     */
    public interface Observer {

        /**
         * Notifies that the source display, which is used to show
         * a browser's window has been changed.
         *
         * @param display the current display used to show the browser's window
         */
        void onDisplayChanged(Display display);
    }
}
