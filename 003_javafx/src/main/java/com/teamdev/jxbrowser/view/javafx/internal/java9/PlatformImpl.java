/*
 * Implements access to JavaFX internals for Java 9 and later through the internal helper and
 * accessor classes. It handles focus traversal through NodeHelper's accessor, lookup of the outer
 * object hosting an embedded window, and DPI awareness by operating system. It finds the native
 * window handle by matching the stage's raw handle against the glass windows. This class is not
 * abstract and provides the window handle lookup itself.
 */
package com.teamdev.jxbrowser.view.javafx.internal.java9;

import com.sun.javafx.scene.NodeHelper;
import com.sun.javafx.scene.traversal.Direction;
import com.sun.javafx.tk.TKStage;
import com.teamdev.jxbrowser.internal.util.ReflectionUtil;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;

import javafx.scene.Node;
import javafx.stage.Window;

/**
 * Utility class for accessing the JavaFX internals.
 */
public class PlatformImpl extends Platform {


    public PlatformImpl(File chromiumDir) {
        super(chromiumDir);
    }

    @Override
    public final void traverseFocus(final Node node, final Direction direction) {
        runLater(() -> {
            // The traverse method lives on the accessor rather than on Node, so it is invoked on
            // the accessor with the node passed as the first argument.
            final NodeHelper.NodeAccessor nodeAccessor = NodeHelper.getNodeAccessor();
            final Method traverse = ReflectionUtil.getMethod(NodeHelper.NodeAccessor.class, "traverse",
                                              Node.class, Direction.class);
            ReflectionUtil.invoke(nodeAccessor, traverse, node, direction);
        });
    }

    @Override
    public Optional<Object> getEmbeddedOuter(Window window) {
        try {
            // getHost is looked up on the window's runtime class, so a window without it throws
            // and yields an empty result.
            Method getHost = window.getClass().getMethod("getHost");
            Object host = getHost.invoke(window);

            final Field outerField = host.getClass().getDeclaredField("this$0");
            outerField.setAccessible(true);
            return Optional.ofNullable(outerField.get(host));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    @SuppressWarnings("Duplicates")
    @Override
    public long getPlatformWindowHandle(Window window) {
        // WindowHelper.getPeer is static, which is why the invoke below passes null as its target.
        Method getPeer = ReflectionUtil.getMethod("com.sun.javafx.stage.WindowHelper", "getPeer", Window.class);
        TKStage tkStage = (TKStage) ReflectionUtil.invoke(null, getPeer, window);

        // The stage's raw handle is compared with each glass window's raw handle to find the glass
        // window that backs this stage, and that window supplies the native handle.
        Method getRawHandle = ReflectionUtil.getMethod(TKStage.class, "getRawHandle");

        Long rawHandle = (Long) ReflectionUtil.invoke(tkStage, getRawHandle);
        List<com.sun.glass.ui.Window> windows = com.sun.glass.ui.Window.getWindows();
        Method getPlatformRawHandle = ReflectionUtil.getMethod(com.sun.glass.ui.Window.class, "getRawHandle");

        for (com.sun.glass.ui.Window platformWindow : windows) {
            Object platformRawHandle = ReflectionUtil.invoke(platformWindow, getPlatformRawHandle);
            // equals compares the boxed numeric values, not object identity.
            if (platformRawHandle.equals(rawHandle)) {
                return platformWindow.getNativeWindow();
            }
        }
        // 0 is returned when no glass window has a matching raw handle, for example when the
        // window list is empty.
        return 0;
    }

    @Override
    public final boolean isDpiAware(double deviceScaleFactor) {
        // The scale factor is ignored here, so any scale counts as DPI aware except on Linux, with
        // no special case for 1.25.
        return !Environment.isLinux();
    }
}
