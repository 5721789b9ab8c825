/*
 * Windows platform support that reads a JavaFX window's native handle by reflection into toolkit
 * internals, passing the Chromium directory through to PlatformImpl unchanged.
 */
package com.teamdev.jxbrowser.view.javafx.internal.java8.platform;

import com.sun.javafx.tk.TKStage;
import com.teamdev.jxbrowser.logging.Logger;
import com.teamdev.jxbrowser.view.javafx.internal.java8.PlatformImpl;

import java.io.File;
import java.lang.reflect.Method;

import javafx.stage.Window;

public final class PlatformImplWin extends PlatformImpl {

    public PlatformImplWin(File chromiumDir) {
        super(chromiumDir);
    }

    /**
     * Walks from the peer to getPlatformWindow and then to getNativeWindow, the window's HWND.
     * Any failure is logged with its cause and yields 0.
     */
    @Override
    public long getPlatformWindowHandle(Window window) {
        try {
            // The peer is reached through the public impl_getPeer method found by name, and the
            // cast expects it to return a TKStage.
            final TKStage tkStage = (TKStage) Window.class.getMethod("impl_getPeer").invoke(window);
            Method getPlatformWindow = tkStage.getClass().getDeclaredMethod("getPlatformWindow");
            // getPlatformWindow is looked up among the stage class's own declared methods, which
            // may not be public, so access checks are switched off before invoking it.
            getPlatformWindow.setAccessible(true);
            final Object platformWindow = getPlatformWindow.invoke(tkStage);

            final Method getNativeWindow = platformWindow.getClass().getMethod("getNativeWindow");
            getNativeWindow.setAccessible(true);
            // The cast expects a Long; any other result type throws into the catch.
            return (Long) getNativeWindow.invoke(platformWindow);
        } catch (Throwable e) {
            Logger.warn("Failed to get native window handle.", e);
        }
        return 0;
    }
}
