/*
 * Keeps a display observer informed when a JavaFX window may have moved to another screen, for the
 * Java 8 runtime. Attaching registers one location listener on both the x and y properties and a
 * showing listener on the window, and each of them calls the inherited updateDisplay. Detach
 * removes the same listener instances, so it depends on attach having been called first for the
 * window that getWindow returns.
 */
package com.teamdev.jxbrowser.view.javafx.internal.java8;

import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.view.javafx.internal.DisplayWatcher;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.stage.Window;

/**
 * Watches for changes in the screen the specified {@link Window} is shown on.
 */
public final class DisplayWatcherImpl extends DisplayWatcher {

    /**
     * One instance serves both the x and y properties, and detach can remove it only because this
     * identical object is passed again.
     */
    private final WindowLocationListener windowLocationListener = new WindowLocationListener();
    private final WindowShowingListener windowShowingListener = new WindowShowingListener();

    public DisplayWatcherImpl(ToolkitLibrary toolkitLibrary, Platform platform,
                              DisplayWatcher.Observer observer) {
        super(toolkitLibrary, platform, observer);
    }

    @Override
    public void attach(Window window) {
        // The base attach runs before the listeners are added, since the following lines reach the
        // window through getWindow rather than through the parameter.
        super.attach(window);
        getWindow().xProperty().addListener(windowLocationListener);
        getWindow().yProperty().addListener(windowLocationListener);
        getWindow().showingProperty().addListener(windowShowingListener);
    }

    @Override
    public void detach() {
        getWindow().xProperty().removeListener(windowLocationListener);
        getWindow().yProperty().removeListener(windowLocationListener);

        getWindow().showingProperty().removeListener(windowShowingListener);
    }

    private class WindowLocationListener implements ChangeListener<Number> {

        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue,
                            Number newValue) {
            updateDisplay();
        }
    }

    private class WindowShowingListener implements ChangeListener<Boolean> {

        @Override
        public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue,
                            Boolean newValue) {
            // Hiding the window also fires this listener with false, and that change is ignored;
            // only becoming shown triggers a refresh.
            if (newValue) {
                updateDisplay();
            }
        }
    }
}
