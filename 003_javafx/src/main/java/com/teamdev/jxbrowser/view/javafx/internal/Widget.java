package com.teamdev.jxbrowser.view.javafx.internal;

import javafx.scene.Node;

/**
 * A JavaFX node that shows the browser's content.
 */
public interface Widget {

    /**
     * Returns this widget as the node to add to the scene graph.
     */
    default Node asNode() {
        return (Node) this;
    }

    void enableDragAndDrop();

    void disableDragAndDrop();
}
