/*
 * Resolves, on macOS, a native view handle for a JavaFX window by reaching into JavaFX internals
 * through reflection. The window's toolkit stage peer supplies a raw handle. That handle is
 * matched against the raw handle of each glass window, and the native view of the matching
 * window's view is returned.
 */
package com.teamdev.jxbrowser.view.javafx.internal.java9.platform;

import com.sun.javafx.tk.TKStage;
import com.teamdev.jxbrowser.internal.util.ReflectionUtil;
import com.teamdev.jxbrowser.view.javafx.internal.java9.PlatformImpl;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import javafx.stage.Window;

/**
 * Implementation of {@link PlatformImpl} for Mac.
 */
public final class PlatformImplMac extends PlatformImpl {

    public PlatformImplMac(File chromiumDir) {
        super(chromiumDir);
    }

    @Override
    public long getPlatformWindowHandle(Window window) {
        // Invoked with a null target, so getPeer runs as a static helper that yields the toolkit
        // stage behind the given window.
        Method getPeer = ReflectionUtil.getMethod("com.sun.javafx.stage.WindowHelper", "getPeer",
                new Class[]{Window.class});
        TKStage tkStage = (TKStage) ReflectionUtil.invoke(null, getPeer, new Object[]{window});

        Method getRawHandle = ReflectionUtil.getMethod(TKStage.class, "getRawHandle", new Class[0]);
        Long windowRawHandle = (Long) ReflectionUtil.invoke(tkStage, getRawHandle, new Object[0]);

        // Find the glass window whose raw handle matches the stage's one.
        List<com.sun.glass.ui.Window> windows = com.sun.glass.ui.Window.getWindows();
        Method platformGetRawHandle = ReflectionUtil.getMethod(com.sun.glass.ui.Window.class, "getRawHandle",
                new Class[0]);
        for (com.sun.glass.ui.Window platformWindow : windows) {
            Object platformRawHandle = ReflectionUtil.invoke(platformWindow, platformGetRawHandle, new Object[0]);
            // Handles are compared with equals on boxed values, so they match by numeric value
            // rather than by object identity.
            if (platformRawHandle.equals(windowRawHandle)) {
                return platformWindow.getView().getNativeView();
            }
        }
        // Zero means no glass window shares the stage's raw handle, which includes an empty window
        // list.
        return 0;
    }
}
