/*
 * Obtains the native handle for a JavaFX window on macOS under Java 8 by reflecting from the
 * window's toolkit peer to its platform window, then to that window's view, and returning the
 * view's native handle. Any failure is logged and reported as 0.
 */
package com.teamdev.jxbrowser.view.javafx.internal.java8.platform;

import com.sun.javafx.tk.TKStage;
import com.teamdev.jxbrowser.logging.Logger;
import com.teamdev.jxbrowser.view.javafx.internal.java8.PlatformImpl;

import java.io.File;
import java.lang.reflect.Method;

import javafx.stage.Window;

public final class PlatformImplMac extends PlatformImpl {

    public PlatformImplMac(File chromiumDir) {
        super(chromiumDir);
    }

    @Override
    public long getPlatformWindowHandle(Window window) {
        try {
            final TKStage tkStage = (TKStage) Window.class.getMethod("impl_getPeer").invoke(window);
            Method getPlatformWindow = tkStage.getClass().getDeclaredMethod("getPlatformWindow");
            getPlatformWindow.setAccessible(true);
            final Object platformWindow = getPlatformWindow.invoke(tkStage);

            // Here the handle comes from the window's view rather than from the window itself,
            // which takes one more reflective step than on Linux.
            Method getView = platformWindow.getClass().getMethod("getView");
            getView.setAccessible(true);
            final Object view = getView.invoke(platformWindow);

            Method getNativeView = view.getClass().getMethod("getNativeView");
            getNativeView.setAccessible(true);
            final Object nativeView = getNativeView.invoke(view);
            // A null or non-Long result throws on the cast and ends in the catch.
            return (Long) nativeView;
        } catch (Throwable ignored) {
            // Unlike the Linux variant, the exception is not passed to the logger, so only the
            // message is recorded.
            Logger.warn("Failed to get native window handle.");
        }
        return 0;
    }
}
