/*
 * Notifies a display observer when a JavaFX window may have changed screen or scale, for Java 9
 * and later. Attaching registers a location listener on x and y, a scale listener on the render
 * scale properties reached through reflection, and a showing listener. Location and showing
 * changes call updateDisplay with no argument, while scale changes pass the new scale. Detach
 * removes the same instances, so it needs a prior attach for the window that getWindow returns.
 * The listener fields are built once in the constructor and reused across both calls.
 */
package com.teamdev.jxbrowser.view.javafx.internal.java9;

import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.internal.util.ReflectionUtil;
import com.teamdev.jxbrowser.view.javafx.internal.DisplayWatcher;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import java.lang.reflect.Method;

import javafx.beans.property.DoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.stage.Window;

/**
 * Watches for changes in the screen the specified {@link Window} is shown on.
 */
public final class DisplayWatcherImpl extends DisplayWatcher {
    private final WindowLocationListener windowLocationListener;
    /**
     * Declared by interface type but holds a ScaleFactorListener, and this one instance listens on
     * both the X and Y render scale.
     */
    private final ChangeListener<Number> scaleFactorListener;
    private final WindowShowingListener windowShowingListener;

    public DisplayWatcherImpl(ToolkitLibrary library, Platform platform, Observer observer) {
        super(library, platform, observer);
        windowLocationListener = new WindowLocationListener();
        scaleFactorListener = new ScaleFactorListener();
        windowShowingListener = new WindowShowingListener();
    }

    @Override
    public void attach(Window window) {
        super.attach(window);
        getWindow().xProperty().addListener(windowLocationListener);
        getWindow().yProperty().addListener(windowLocationListener);

        // The render scale properties are found by name at run time on each attach and detach
        // instead of being called directly.
        Method renderScaleXProperty =
                ReflectionUtil.getMethod(Window.class, "renderScaleXProperty");
        Method renderScaleYProperty =
                ReflectionUtil.getMethod(Window.class, "renderScaleYProperty");

        DoubleProperty scaleXProperty =
                (DoubleProperty) ReflectionUtil.invoke(window, renderScaleXProperty);
        DoubleProperty scaleYProperty =
                (DoubleProperty) ReflectionUtil.invoke(window, renderScaleYProperty);
        // A change on either axis notifies the observer with that axis's new value. For example,
        // moving to a screen at 2.0 can fire twice, once per axis, each time with 2.0.
        scaleXProperty.addListener(scaleFactorListener);
        scaleYProperty.addListener(scaleFactorListener);

        getWindow().showingProperty().addListener(windowShowingListener);
    }

    @Override
    public void detach() {
        // Read once into a local variable, and every removal below must pass the same instances
        // that attach added, or those listeners stay registered.
        Window window = getWindow();
        window.xProperty().removeListener(windowLocationListener);
        window.yProperty().removeListener(windowLocationListener);

        Method renderScaleXProperty =
                ReflectionUtil.getMethod(Window.class, "renderScaleXProperty");
        Method renderScaleYProperty =
                ReflectionUtil.getMethod(Window.class, "renderScaleYProperty");
        DoubleProperty scaleXProperty =
                (DoubleProperty) ReflectionUtil.invoke(window, renderScaleXProperty);
        DoubleProperty scaleYProperty =
                (DoubleProperty) ReflectionUtil.invoke(window, renderScaleYProperty);
        scaleXProperty.removeListener(scaleFactorListener);
        scaleYProperty.removeListener(scaleFactorListener);

        window.showingProperty().removeListener(windowShowingListener);
    }

    private class WindowLocationListener implements ChangeListener<Number> {
        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue,
                            Number newValue) {
            updateDisplay();
        }
    }

    private class ScaleFactorListener implements ChangeListener<Number> {
        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue,
                            Number newValue) {
            // Passes the new scale for the axis that changed, so an X change to 1.5 calls
            // updateDisplay(1.5) even before Y has changed.
            updateDisplay(newValue.doubleValue());
        }
    }

    private class WindowShowingListener implements ChangeListener<Boolean> {
        @Override
        public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue,
                            Boolean newValue) {
            // Hiding fires this listener with false and is ignored, so only becoming shown
            // triggers a refresh.
            if (newValue) {
                updateDisplay();
            }
        }
    }
}
