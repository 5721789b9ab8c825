package com.teamdev.jxbrowser.view.javafx.internal.dnd;

import com.teamdev.jxbrowser.browser.internal.RenderWidget;
import com.teamdev.jxbrowser.browser.internal.rpc.DragCursorUpdated;
import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation;
import com.teamdev.jxbrowser.browser.internal.rpc.DragStarted;
import com.teamdev.jxbrowser.browser.internal.rpc.DropData;
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.Display;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.ui.internal.rpc.Bitmap;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import java.util.Map;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;

import static com.teamdev.jxbrowser.internal.util.GeometryUtil.scaleDown;
import static com.teamdev.jxbrowser.view.javafx.internal.dnd.DragUtil.toDragContent;
import static com.teamdev.jxbrowser.view.javafx.internal.dnd.DragUtil.toDragOperation;
import static com.teamdev.jxbrowser.view.javafx.internal.dnd.DragUtil.toDragOperationMask;
import static com.teamdev.jxbrowser.view.javafx.internal.dnd.DragUtil.toDropData;
import static com.teamdev.jxbrowser.view.javafx.internal.dnd.DragUtil.toDropMetadata;
import static com.teamdev.jxbrowser.view.javafx.internal.dnd.DragUtil.toImage;
import static com.teamdev.jxbrowser.view.javafx.internal.dnd.DragUtil.toTransferMode;
import static javafx.scene.input.DragEvent.DRAG_DONE;
import static javafx.scene.input.DragEvent.DRAG_DROPPED;
import static javafx.scene.input.DragEvent.DRAG_ENTERED;
import static javafx.scene.input.DragEvent.DRAG_EXITED;
import static javafx.scene.input.DragEvent.DRAG_OVER;
import static javafx.scene.input.MouseEvent.DRAG_DETECTED;
import static javafx.scene.input.MouseEvent.MOUSE_DRAGGED;

/**
 * Allows handling Drag&Drop operations on a given {@code RenderWidget}.
 *
 * <p>Once attached it processes all Drag&Drop events occurred on the corresponding
 * {@code Node} and notifies the given {@code RenderWidget} about these events.
 *
 * <p>Once detached no longer processes the Drag&Drop events.
 */
public final class DragAndDropHelper {

    private final Node node;
    private final Platform platform;
    private final DragContext context;
    private final RenderWidget renderWidget;
    private final ToolkitLibrary toolkitLibrary;
    private final DragListener dragListener;

    private Display display;

    private Subscription dragStarted;
    private Subscription dragCursorUpdated;

    private State state;

    /**
     * Creates a new instance of this class.
     *
     * @param toolkitLibrary the toolkit library that is used to process Drag&Drop operations
     *                       on macOS
     * @param platform the platform where this class is running
     * @param renderWidget the render widget that is used to handle Drag&Drop operations on it
     * @param node the node that contains the {@code renderWidget}
     * @param display the display on which the node is presented
     */
    public DragAndDropHelper(ToolkitLibrary toolkitLibrary, Platform platform,
                             RenderWidget renderWidget, Node node, Display display) {
        // The node, widget and toolkit library are fixed for the helper's lifetime. Only the
        // display can change later.
        this.toolkitLibrary = toolkitLibrary;
        this.platform = platform;
        this.renderWidget = renderWidget;
        this.node = node;
        this.display = display;
        this.context = new DragContext();
        this.dragListener = new DragListener();
        this.state = State.DETACHED;
    }

    /**
     * Attaches this helper to the given {@code RenderWidget}. Registers necessary event
     * handlers to intercept Drag&Drop events.
     */
    public void attach() {
        // A repeated attach would register the listener and both subscriptions twice. Returning
        // early keeps exactly one set.
        if (state == State.ATTACHED) {
            return;
        }
        node.addEventHandler(DragEvent.ANY, dragListener);
        dragStarted = renderWidget.on(DragStarted.class, this::onStartDragging);
        dragCursorUpdated = renderWidget.on(DragCursorUpdated.class, this::updateDragCursor);
        state = State.ATTACHED;
    }

    /**
     * Detaches this helper from the {@code RenderWidget}. Unsubscribes from all previously
     * registered event handlers.
     */
    public void detach() {
        // Without this guard, a detach before any attach would call unsubscribe on subscriptions
        // that were never assigned.
        if (state == State.DETACHED) {
            return;
        }
        // Clears the dragging flag first, so a drag pending at detach cannot be started by
        // handleMouseEvent after a later attach.
        context.endDragging();
        dragStarted.unsubscribe();
        dragCursorUpdated.unsubscribe();
        node.removeEventHandler(DragEvent.ANY, dragListener);
        state = State.DETACHED;
    }

    /**
     * Handles {@link DragStarted} events.
     */
    private void onStartDragging(DragStarted event) {
        Map<DataFormat, Object> content = toDragContent(event.getDropData());
        // Windows uses the image from getDragImage, every other platform the 1X image.
        Bitmap dragImage = Environment.isWindows() ? event.getDragImage() : event.getDragImage1X();

        Point offset = event.getDragImageOffset();
        // On macOS the offset is re-expressed from the centre of the 1X image, with Y negated. For
        // example, a 100x40 image with offset (10, 5) gives origin (50, 20) and offset (40, -15).
        if (Environment.isMac()) {
            Size size = event.getDragImage1X().getSize();
            int originX = size.width() / 2;
            int originY = size.height() / 2;
            int offsetX = originX - offset.x();
            int offsetY = -(originY - offset.y());
            offset = Point.of(offsetX, offsetY);
        }

        context.startDragging(content, toImage(dragImage), offset);
    }

    /**
     * Handles {@link DragCursorUpdated} events.
     */
    private void updateDragCursor(DragCursorUpdated event) {
        // handleDragOver reads this value to decide which transfer mode the drop target accepts.
        context.setOperation(event.getDragOperation());
    }

    /**
     * Synchronizes this helper for a new {@code display}.
     */
    public void onDisplayChanged(Display display) {
        // Coordinate conversions that follow use the scale factor of the new display.
        this.display = display;
    }

    /**
     * Handles the given {@code MouseEvent} for Drag&Drop operations.
     *
     * @param event the event to handle
     * @return {@code true} if the Drag&Drop operation started, {@code false} otherwise
     */
    public boolean handleMouseEvent(MouseEvent event) {
        // Drag detection is enabled only while the renderer has started a drag, so DRAG_DETECTED
        // fires only when there is content to hand over.
        if (event.getEventType().equals(MOUSE_DRAGGED)) {
            event.setDragDetect(context.isDragging());
        }
        // Returns false for every other event type, and for DRAG_DETECTED when no drag is pending.
        if (!context.isDragging() || !event.getEventType().equals(DRAG_DETECTED)) {
            return false;
        }
        // Offers copy, move and link, and leaves the choice to the drop target.
        Dragboard dragboard = node.startDragAndDrop(TransferMode.ANY);
        dragboard.setContent(context.getContent());
        Point offset = context.getOffset();
        // On macOS this is the centre-relative offset computed in onStartDragging.
        dragboard.setDragView(context.getImage(), offset.x(), offset.y());
        return true;
    }

    /**
     * Listens to all Drag&Drop events and delegates them to {@code RenderWidget} for processing.
     */
    private class DragListener implements EventHandler<DragEvent> {

        /**
         * Every DragEvent is consumed, including types not dispatched below, so none of them reach
         * the node's parents.
         */
        @Override
        public void handle(DragEvent event) {
            EventType<? extends Event> eventType = event.getEventType();
            if (eventType.equals(DRAG_ENTERED)) {
                handleDragEntered(event);
            } else if (eventType.equals(DRAG_OVER)) {
                handleDragOver(event);
            } else if (eventType.equals(DRAG_EXITED)) {
                handleDragExited(event);
            } else if (eventType.equals(DRAG_DONE)) {
                handleDragDone(event);
            } else if (eventType.equals(DRAG_DROPPED)) {
                handleDragDropped(event);
            }
            event.consume();
        }

        private void handleDragEntered(DragEvent event) {
            // Marks the pointer as over this node. Together with a pending drag, this makes the
            // drag internal.
            context.enter();
            DropMetadata dropMetadata = toDropMetadata(event.getDragboard());
            int operation = toDragOperationMask(TransferMode.ANY);
            Point localPoint = getLocalPoint(event);
            Point screenPoint = getScreenPoint(event);
            renderWidget.dragEnter(dropMetadata, localPoint, screenPoint, operation);
        }

        private void handleDragOver(DragEvent event) {
            // Accepts only the mode the renderer reported last. OPERATION_NONE accepts no mode.
            event.acceptTransferModes(toTransferMode(context.getOperation()));
            int operation = toDragOperationMask(TransferMode.ANY);
            Point localPoint = getLocalPoint(event);
            Point screenPoint = getScreenPoint(event);
            renderWidget.dragOver(localPoint, screenPoint, operation);
        }

        private void handleDragExited(DragEvent event) {
            // Clears the entered flag even when dragLeave is skipped.
            context.exit();
            // No `dragLeave` once the drop has already completed.
            if (event.isDropCompleted()) {
                return;
            }
            renderWidget.dragLeave();
        }

        private void handleDragDropped(DragEvent event) {
            DragOperation operation = toDragOperation(event.getAcceptedTransferMode());
            DropData dropData = toDropData(toolkitLibrary, event.getDragboard());
            Point localPoint = getLocalPoint(event);
            Point screenPoint = getScreenPoint(event);
            renderWidget.drop(dropData, localPoint, screenPoint);
            // For a drag started and dropped on this node, dragEnd is sent here. The context is
            // then reset, which clears the internal flag.
            if (context.isInternalDragging()) {
                renderWidget.dragEnd(localPoint, screenPoint, operation);
                context.endDragging();
            }
            // Marking the drop as completed makes the following DRAG_EXITED skip dragLeave.
            event.setDropCompleted(true);
        }

        private void handleDragDone(DragEvent event) {
            // Sends dragEnd whenever the internal flag is already clear at DRAG_DONE, for example
            // after the drag left this node before release.
            if (!context.isInternalDragging()) {
                DragOperation operation = toDragOperation(event.getTransferMode());
                Point localPoint = getLocalPoint(event);
                Point screenPoint = getScreenPoint(event);
                renderWidget.dragEnd(localPoint, screenPoint, operation);
                context.endDragging();
            }
        }

        private Point getScreenPoint(DragEvent event) {
            // The casts truncate fractional coordinates toward zero.
            int screenX = (int) event.getScreenX();
            int screenY = (int) event.getScreenY();
            Point point = Point.of(screenX, screenY);
            // When the platform is not DPI aware for the current display's scale factor, the point
            // is passed through scaleDown with that factor.
            if (!platform.isDpiAware(display.scaleFactor())) {
                point = scaleDown(point, display.scaleFactor());
            }
            return point;
        }

        private Point getLocalPoint(DragEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            Point point = Point.of(x, y);
            if (!platform.isDpiAware(display.scaleFactor())) {
                point = scaleDown(point, display.scaleFactor());
            }
            return point;
        }
    }

    private enum State {
        ATTACHED,
        DETACHED
    }
}
