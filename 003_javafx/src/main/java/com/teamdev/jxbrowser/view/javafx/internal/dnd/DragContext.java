/*
 * Holds the state of one drag that the page started: the content and drag image handed to JavaFX,
 * the image offset, and the operation the page last reported. Two flags track it: dragging is set
 * by startDragging, and entered follows the pointer entering and leaving the node. endDragging
 * clears both.
 */
package com.teamdev.jxbrowser.view.javafx.internal.dnd;

import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation;
import com.teamdev.jxbrowser.ui.Point;

import java.util.Map;

import javafx.scene.image.Image;
import javafx.scene.input.DataFormat;

/**
 * Represent the context of a Drag&Drop transition.
 *
 * <p>Once Drag&Drop starts, it saves current drag context for further use.
 *
 * <p>Once Drag&Drop completes, it resets the dragging state.
 */
final class DragContext {

    private Map<DataFormat, Object> content;
    private boolean dragging;
    private boolean entered;
    private DragOperation operation;

    private Image image;
    private Point offset;

    void startDragging(Map<DataFormat, Object> content, Image image, Point offset) {
        this.content = content;
        // Each new drag starts with no accepted operation until the page reports one through
        // setOperation.
        this.operation = DragOperation.OPERATION_NONE;
        this.image = image;
        this.offset = offset;
        dragging = true;
    }

    void endDragging() {
        dragging = false;
        entered = false;
    }

    boolean isDragging() {
        return dragging;
    }

    void enter() {
        entered = true;
    }

    void exit() {
        entered = false;
    }

    /**
     * True only while a page-started drag is over its own node, so the drop can be ended at once
     * rather than waiting for the drag-done event.
     */
    boolean isInternalDragging() {
        return dragging && entered;
    }

    Image getImage() {
        return image;
    }

    Point getOffset() {
        return offset;
    }

    Map<DataFormat, Object> getContent() {
        return content;
    }

    DragOperation getOperation() {
        return operation;
    }

    void setOperation(DragOperation operation) {
        this.operation = operation;
    }
}
