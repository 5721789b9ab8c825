/*
 * Groups JavaFX helpers: static utilities that run tasks on the JavaFX thread, find a node's
 * window and fill file chooser filters, plus a per-OS singleton that resolves native window
 * handles, focus traversal and DPI awareness. getInstance creates the singleton once, choosing an
 * implementation by operating system and by whether the runtime is Java 8. getWindowHandle first
 * looks for a Swing window that embeds the JavaFX window through a JFXPanel and asks the AWT
 * helper library for its handle. Otherwise it falls back to the subclass's platform-specific
 * lookup.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.sun.javafx.scene.traversal.Direction;
import com.teamdev.jxbrowser.internal.AWTHelperLibrary;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.view.javafx.internal.java8.platform.PlatformImplLinux;
import com.teamdev.jxbrowser.view.javafx.internal.java8.platform.PlatformImplMac;
import com.teamdev.jxbrowser.view.javafx.internal.java8.platform.PlatformImplWin;
import com.teamdev.jxbrowser.view.javafx.internal.java9.PlatformImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.stage.FileChooser;
import javafx.stage.Window;

import javax.swing.SwingUtilities;

/**
 * Provides platform-specific JavaFX helpers.
 */
public abstract class Platform {

    /**
     * Declared volatile so that the unsynchronized first check in getInstance never sees a partly
     * constructed instance.
     */
    private static volatile Platform instance;

    /**
     * Delegates to the JavaFX Platform, so the task runs later on the JavaFX application thread.
     */
    public static void runLater(Runnable task) {
        javafx.application.Platform.runLater(task);
    }

    /**
     * Retrieves a {@link Window} hosting the specified {@link Node}.
     *
     * @param node node in the window hierarchy.
     * @return window hosting the specified node, or {@code null} if specified node is not attached to the window hierarchy yet.
     */
    public static Window getWindow(Node node) {
        if (node != null) {
            Scene scene = node.getScene();
            if (scene != null) {
                return scene.getWindow();
            }
        }
        return null;
    }

    /**
     * Initializes extension filters for the specified {@link FileChooser}.
     *
     * @param fileChooser         file chooser, for which the extensions will be initialized.
     * @param filterDescription   user-friendly description of the filter.
     * @param filterExtensionList extension filters in correct format, for example, {@code MP4}, {@code JPG} etc.
     */
    public static void setupExtensionFilters(FileChooser fileChooser, String filterDescription,
                                             List<String> filterExtensionList) {
        ObservableList<FileChooser.ExtensionFilter> extensionFilters = fileChooser.getExtensionFilters();

        // For example, the description "Video" with the list [mp4, jpg] adds a filter "Video" with
        // the patterns *.mp4 and *.jpg and selects it. An empty list adds no custom filter and
        // selects none. In both cases "All files" is appended last.
        if (!filterExtensionList.isEmpty()) {
            final List<String> javaFxExtensions = new ArrayList<>();
            for (String e : filterExtensionList) {
                javaFxExtensions.add("*." + e);
            }

            FileChooser.ExtensionFilter extensionFilter = new FileChooser.ExtensionFilter(
                    filterDescription, javaFxExtensions);
            extensionFilters.add(extensionFilter);
            fileChooser.setSelectedExtensionFilter(extensionFilter);
        }

        FileChooser.ExtensionFilter allFilesFilter = new FileChooser.ExtensionFilter(
                "All files", "*.*");
        extensionFilters.add(allFilesFilter);
    }

    private File chromiumDir;

    protected Platform(File chromiumDir) {
        this.chromiumDir = chromiumDir;
    }

    /**
     * chromiumDir matters only for the call that creates the instance; later calls return the
     * existing one and ignore the argument.
     */
    static Platform getInstance(File chromiumDir) {
        if (instance == null) {
            synchronized (Platform.class) {
                if (instance == null) {
                    instance = newInstance(chromiumDir);
                }
            }
        }
        return instance;
    }

    /**
     * The OS checks are independent, so the last matching one decides. If none matches, null is
     * returned and stored, and the next getInstance call tries again. On Java 9 or later, Windows
     * and Linux share PlatformImpl, while Mac uses its own java9 class.
     */
    private static Platform newInstance(File chromiumDir) {
        Platform result = null;
        if (Environment.isWindows()) {
            if(Environment.isJre8()) {
                result = new PlatformImplWin(chromiumDir);
            } else {
                result = new PlatformImpl(chromiumDir);
            }
        }
        if (Environment.isMac()) {
            if(Environment.isJre8()){
                result = new PlatformImplMac(chromiumDir);
            } else {
                result = new com.teamdev.jxbrowser.view.javafx.internal.java9.platform.PlatformImplMac(chromiumDir);
            }
        }
        if (Environment.isLinux()) {
            if(Environment.isJre8()){
                result = new PlatformImplLinux(chromiumDir);
            } else {
                result = new PlatformImpl(chromiumDir);
            }
        }
        return result;
    }

    /**
     * A JavaFX window embedded in Swing has the enclosing AWT window's native handle looked up
     * with the library loaded from chromiumDir. If the JFXPanel is not yet inside an AWT window,
     * the platform-specific lookup is used instead.
     */
    long getWindowHandle(Window window) {
        JFXPanel fxPanel = getFxPanel(window);
        if (fxPanel != null) {
            java.awt.Window awtWindow = SwingUtilities.getWindowAncestor(fxPanel);
            if (awtWindow != null) {
                return AWTHelperLibrary.getInstance(chromiumDir).getWindowHandle(awtWindow);
            }
        }
        return getPlatformWindowHandle(window);
    }

    /**
     * Returns null when the window has no embedding outer object or when that object is not a
     * JFXPanel.
     */
    JFXPanel getFxPanel(Window window) {
        final Object outer = getEmbeddedOuter(window).orElse(null);
        return outer instanceof JFXPanel ? (JFXPanel)outer : null;
    }

    protected abstract long getPlatformWindowHandle(Window window);

    public abstract void traverseFocus(Node node, Direction direction);

    public abstract boolean isDpiAware(double scale);

    public abstract Optional<Object> getEmbeddedOuter(Window window);
}
