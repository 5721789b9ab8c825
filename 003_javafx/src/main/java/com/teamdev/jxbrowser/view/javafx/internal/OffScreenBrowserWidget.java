/*
 * Hosts a browser's off-screen rendered content in a JavaFX stack pane and swaps the shown child
 * as the browser reports main, dialog and full-screen render widgets. The constructor shows the
 * active render widget if there is one, then subscribes to render widget events. Each event queues
 * work on the JavaFX thread through showNode, which clears the pane and adds a node built by the
 * subclass's createRenderWidget. The widget, dialogWidget and fullScreenWidget fields remember the
 * node for each kind, while currentWidget tracks the shown node and receives focus and
 * drag-and-drop calls. When the browser closes, the listener cancels every subscription, including
 * its own.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.browser.event.BrowserClosed;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.RenderWidget;
import com.teamdev.jxbrowser.browser.internal.RenderWidgets;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogRenderWidgetChanged;
import com.teamdev.jxbrowser.browser.internal.rpc.DialogRenderWidgetDeleted;
import com.teamdev.jxbrowser.browser.internal.rpc.FullScreenRenderWidgetCreated;
import com.teamdev.jxbrowser.browser.internal.rpc.FullScreenRenderWidgetDeleted;
import com.teamdev.jxbrowser.browser.internal.rpc.RenderWidgetChanged;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.rpc.RenderWidgetId;

import java.util.function.Consumer;

import javafx.scene.Node;
import javafx.scene.layout.StackPane;

/**
 * OffScreen rendering impl for Browser Widget.
 */
abstract class OffScreenBrowserWidget extends StackPane implements Widget {

    /**
     * OffScreenRenderWidget returned for main content.
     */
    private OffScreenRenderWidget widget;

    /**
     * OffScreenRenderWidget returned for dialog content.
     */
    private OffScreenRenderWidget dialogWidget;

    /**
     * OffScreenRenderWidget returned for full screen content.
     */
    private OffScreenRenderWidget fullScreenWidget;

    /**
     * OffScreenRenderWidget obtained for Render Widget if any.
     */
    private OffScreenRenderWidget currentWidget;

    /**
     * These are assigned in subscribeRenderWidgetsObservers, which must run before
     * unsubscribeRenderWidgetsObservers cancels them on BrowserClosed.
     */
    private Subscription onRenderWidgetChanged;
    private Subscription onDialogRenderWidgetChanged;
    private Subscription onDialogRenderWidgetDeleted;
    private Subscription onFullScreenRenderWidgetCreated;
    private Subscription onFullScreenRenderWidgetDeleted;
    private Subscription onBrowserClosed;

    /**
     * Creates an instance of OffScreenBrowserWidget with the specified browser.
     *
     * @param browser browser for rendering.
     */
    OffScreenBrowserWidget(BrowserImpl browser) {
        RenderWidgets renderWidgets = browser.renderWidgets();
        // When no render widget is active yet, the pane stays empty until a RenderWidgetChanged
        // event arrives.
        renderWidgets.activeRenderWidget()
                     .ifPresent(renderWidget -> showNode(browser,
                                                         renderWidget.id(),
                                                         it -> widget = it));
        subscribeRenderWidgetsObservers(browser);
        // The handler cancels the render widget subscriptions first and then its own subscription,
        // read from the field.
        onBrowserClosed = browser.on(BrowserClosed.class, event -> {
            unsubscribeRenderWidgetsObservers();
            onBrowserClosed.unsubscribe();
        });
    }

    private void subscribeRenderWidgetsObservers(BrowserImpl browser) {
        RenderWidgets renderWidgets = browser.renderWidgets();
        // This runs inside the queued task after the pane has been cleared, so the previous main
        // node is closed and replaced only when the new id resolves to a render widget.
        onRenderWidgetChanged = renderWidgets.on(RenderWidgetChanged.class, event -> {
            showNode(browser, event.getNewRenderWidgetId(), node -> {
                if (null != widget) widget.close();
                widget = node;
            });
        });

        // The dialog node replaces everything in the pane, including the main widget, which stays
        // open so that hideNode can re-add it later.
        onDialogRenderWidgetChanged = renderWidgets.on(DialogRenderWidgetChanged.class, event -> {
            showNode(browser, event.getNewRenderWidgetId(), node -> dialogWidget = node);
        });

        onDialogRenderWidgetDeleted = renderWidgets.on(DialogRenderWidgetDeleted.class, event -> {
            // The widget is read on the JavaFX thread, after the queued show task has stored it.
            // Removal is queued again, so close() below runs before the node leaves the scene.
            Platform.runLater(() -> {
                hideNode(dialogWidget);
                dialogWidget.close();
            });
        });

        // Full-screen content takes over the pane the same way the dialog does, and its deletion
        // restores the main widget through hideNode.
        onFullScreenRenderWidgetCreated = renderWidgets.on(FullScreenRenderWidgetCreated.class, event -> {
            showNode(browser, event.getRenderWidgetId(), node -> fullScreenWidget = node);
        });

        onFullScreenRenderWidgetDeleted = renderWidgets.on(FullScreenRenderWidgetDeleted.class, event -> {
            Platform.runLater(() -> {
                hideNode(fullScreenWidget);
                fullScreenWidget.close();
            });
        });
    }

    private void unsubscribeRenderWidgetsObservers() {
        onRenderWidgetChanged.unsubscribe();
        onDialogRenderWidgetChanged.unsubscribe();
        onDialogRenderWidgetDeleted.unsubscribe();
        onFullScreenRenderWidgetCreated.unsubscribe();
        onFullScreenRenderWidgetDeleted.unsubscribe();
    }

    /**
     * All work is queued with runLater, so scene-graph changes happen on the JavaFX application
     * thread. The pane is cleared even when the id no longer resolves, which leaves it empty.
     * Otherwise the new node becomes currentWidget before the consumer stores it in its field.
     */
    private void showNode(BrowserImpl browser,
                          RenderWidgetId renderWidgetId,
                          Consumer<OffScreenRenderWidget> nodeConsumer) {
        Platform.runLater(() -> {
            getChildren().clear();
            browser.renderWidgets().renderWidget(renderWidgetId).ifPresent(renderWidget -> {
                OffScreenRenderWidget node = createRenderWidget(renderWidget);
                currentWidget = node;
                getChildren().add(node);
                nodeConsumer.accept(node);
            });
        });
    }

    /**
     * Removes the given node, puts the main widget back and makes it current again. Because this
     * is queued, it runs after tasks already waiting on the JavaFX thread.
     */
    private void hideNode(Node node) {
        Platform.runLater(() -> {
            getChildren().remove(node);
            getChildren().add(widget);
            currentWidget = widget;
        });
    }

    abstract OffScreenRenderWidget createRenderWidget(RenderWidget renderWidget);

    /**
     * The pane takes focus first and then passes it to the node on show. currentWidget is null
     * until the first node has been shown.
     */
    @Override
    public void requestFocus() {
        super.requestFocus();
        if (null != currentWidget) {
            currentWidget.requestFocus();
        }
    }

    /**
     * Only the node shown now receives this call; a node created later by showNode is not told
     * about it.
     */
    @Override
    public void enableDragAndDrop() {
        if (null != currentWidget) {
            currentWidget.enableDragAndDrop();
        }
    }

    @Override
    public void disableDragAndDrop() {
        if (null != currentWidget) {
            currentWidget.disableDragAndDrop();
        }
    }
}
