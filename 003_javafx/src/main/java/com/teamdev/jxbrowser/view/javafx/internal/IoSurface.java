/*
 * Owns one native view, created at 1x1 on construction, and shows it inside a window's native
 * handle. A visible flag gates every operation: show acts only while hidden, while hide, setBounds
 * and updateSurface act only while visible. updateSurface keeps exactly one named service
 * registered and replaces it when the name changes; close deletes both the view and the current
 * service.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.internal.ToolkitLibrary;

import java.nio.file.Path;

import javafx.geometry.Rectangle2D;
import javafx.stage.Window;

class IoSurface {

    private final Platform platform;
    private final ToolkitLibrary toolkit;

    private final long nsViewId;
    /**
     * An empty name means no service was created yet, which updateMachService uses to skip
     * deletion.
     */
    private String serviceName = "";
    private boolean visible;

    IoSurface(Path chromiumDir) {
        toolkit = ToolkitLibrary.getInstance(chromiumDir);
        platform = Platform.getInstance(chromiumDir.toFile());
        nsViewId = toolkit.createNsView(0, 0, 1, 1);
    }

    void close() {
        toolkit.deleteNsView(nsViewId);
        toolkit.deleteMachService(serviceName);
    }

    /**
     * Does nothing if already visible or if window is null; bounds are truncated to ints, so 10.9
     * becomes 10.
     */
    void show(Window window, Rectangle2D bounds) {
        if (visible) {
            return;
        }
        if (window != null) {
            toolkit.showNsView(platform.getWindowHandle(window), nsViewId);
            toolkit.setNsViewBounds(nsViewId, (int) bounds.getMinX(), (int) bounds.getMinY(),
                                    (int) bounds.getWidth(), (int) bounds.getHeight()
            );
            visible = true;
        }
    }

    void hide() {
        if (!visible) {
            return;
        }
        toolkit.hideNsView(nsViewId);
        visible = false;
    }

    void setBounds(Rectangle2D bounds) {
        if (!visible) {
            return;
        }
        toolkit.setNsViewBounds(nsViewId, (int) bounds.getMinX(), (int) bounds.getMinY(),
                                (int) bounds.getWidth(), (int) bounds.getHeight()
        );
    }

    /**
     * Surface updates that arrive while hidden are dropped, not queued.
     */
    void updateSurface(String serviceName) {
        if (!visible) {
            return;
        }
        updateMachService(serviceName);
        toolkit.setNsViewSurface(nsViewId, serviceName);
    }

    /**
     * Example: current "a" and new "a" does nothing; new "b" deletes "a", creates "b" and stores
     * "b".
     */
    private void updateMachService(String newServiceName) {
        if (serviceName.equals(newServiceName)) {
            return;
        }
        if (!serviceName.isEmpty()) {
            // Delete the old service only if there was a service before.
            toolkit.deleteMachService(serviceName);
        }
        toolkit.createMachService(newServiceName);
        serviceName = newServiceName;
    }
}
