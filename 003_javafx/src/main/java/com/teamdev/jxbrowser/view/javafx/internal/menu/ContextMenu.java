/*
 * Base for context menus shown over a JavaFX node when the browser requests one. show builds a
 * fresh JavaFX context menu and makes hiding it close the callback. It also makes a mouse press on
 * the node hide the menu, then lets the subclass fill in items through initialize. Finally it
 * places the menu at the requested point converted to screen coordinates. Subclasses read the
 * request params and callback through the protected getters.
 */
package com.teamdev.jxbrowser.view.javafx.internal.menu;

import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.ui.Point;

import javafx.application.Platform;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.stage.WindowEvent;

/**
 * Represents a context menu shown over a node.
 */
public abstract class ContextMenu {

    private final Node node;
    private final ShowContextMenuCallback.Params params;
    private final ShowContextMenuCallback.Action callback;

    ContextMenu(Node node, ShowContextMenuCallback.Params params, ShowContextMenuCallback.Action callback) {
        this.node = node;
        this.params = params;
        this.callback = callback;
    }

    protected ShowContextMenuCallback.Params getParams() {
        return params;
    }

    protected ShowContextMenuCallback.Action getCallback() {
        return callback;
    }

    /**
     * Initializes the context menu.
     */
    protected abstract void initialize(javafx.scene.control.ContextMenu contextMenu);

    public final void show() {
        javafx.scene.control.ContextMenu contextMenu = new javafx.scene.control.ContextMenu();
        contextMenu.setAutoHide(true);

        // The guard keeps a callback that was already closed, for example by an item's action,
        // from being closed a second time.
        contextMenu.setOnHidden((WindowEvent event) -> {
            if (!callback.isClosed()) {
                callback.close();
            }
        });

        // This replaces any mouse-pressed handler already set on the node.
        node.setOnMousePressed((MouseEvent event) -> {
            if (contextMenu.isShowing()) {
                contextMenu.hide();
            }
        });

        initialize(contextMenu);

        Point location = params.location();
        // The requested location is in node-local coordinates, so localToScreen converts it to
        // screen coordinates, as show expects.
        Point2D screenLocation = node.localToScreen(location.x(), location.y());
        // Showing is queued to run later on the FX application thread, after the handlers and
        // items are in place.
        Platform.runLater(() -> {
            contextMenu.show(node, screenLocation.getX(), screenLocation.getY());
        });
    }
}
