/*
 * Implements Java 8 access to JavaFX internals through reflection: focus traversal through the
 * non-public impl_traverse method, DPI awareness decided from the operating system and scale
 * factor, and lookup of the outer object that hosts an embedded stage. Obtaining a native window
 * handle is left to the operating-system subclasses.
 */
package com.teamdev.jxbrowser.view.javafx.internal.java8;

import com.sun.javafx.scene.traversal.Direction;
import com.sun.javafx.tk.TKStage;
import com.teamdev.jxbrowser.internal.util.ReflectionUtil;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Optional;

import javafx.scene.Node;
import javafx.stage.Window;

/**
 * Utility class for accessing the JavaFX internals.
 */
public abstract class PlatformImpl extends Platform {

    /**
     * Tolerance for comparing the scale factor against 1.25, because doubles produced by
     * arithmetic rarely match exactly.
     */
    private static final double EPSILON = 0.00001;

    public PlatformImpl(File chromiumDir) {
        super(chromiumDir);
    }

    @Override
    public final void traverseFocus(final Node node, final Direction direction) {
        // The traversal is handed to runLater instead of running inside the caller, and the method
        // is looked up again on each call.
        runLater(() -> {
            ReflectionUtil.invoke(node, ReflectionUtil.getMethod(Node.class, "impl_traverse", Direction.class), direction);
        });
    }

    @Override
    public final boolean isDpiAware(double deviceScaleFactor) {
        //noinspection SimplifiableIfStatement
        if (Environment.isLinux()) {
            return false;
        }
        // Example: 1.25 gives a difference of 0, so false; 1.0 or 1.5 give 0.25, so true;
        // 1.2500000001 is within EPSILON and is also treated as 1.25.
        return Math.abs(deviceScaleFactor - 1.25) > EPSILON;
    }

    @Override
    public Optional<Object> getEmbeddedOuter(Window window) {
        try {
            TKStage peer = (TKStage) Window.class.getMethod("impl_getPeer").invoke(window);
            Class<?> embeddedStageClass =
                    Class.forName("com.sun.javafx.tk.quantum.EmbeddedStage");
            // A peer that is not an embedded stage, including a null peer, fails this check and
            // falls through to the empty result.
            if (embeddedStageClass.isInstance(peer)) {
                final Field hostField = embeddedStageClass.getDeclaredField("host");
                hostField.setAccessible(true);
                final Object host = hostField.get(peer);
                // this$0 is the field through which an inner class instance refers to its
                // enclosing instance, so reading it on the host yields the outer object.
                final Field outerField = host.getClass().getDeclaredField("this$0");
                outerField.setAccessible(true);
                return Optional.ofNullable(outerField.get(host));
            }
        } catch (Exception e) {
            return Optional.empty();
        }
        return Optional.empty();
    }
}
