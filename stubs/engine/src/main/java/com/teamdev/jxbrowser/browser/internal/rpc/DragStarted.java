// Stand-in for the browser engine's API: the DragStarted message, a drag out of the page.
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.internal.rpc.Bitmap;

public final class DragStarted {

    private final DropData dropData;
    private final Bitmap dragImage;
    private final Bitmap dragImage1X;
    private final Point dragImageOffset;

    public DragStarted(DropData dropData, Bitmap dragImage, Bitmap dragImage1X,
                       Point dragImageOffset) {
        this.dropData = dropData;
        this.dragImage = dragImage;
        this.dragImage1X = dragImage1X;
        this.dragImageOffset = dragImageOffset;
    }

    public DropData getDropData() {
        return dropData;
    }

    /**
     * The image at the display's scale.
     */
    public Bitmap getDragImage() {
        return dragImage;
    }

    /**
     * The image at scale 1.
     */
    public Bitmap getDragImage1X() {
        return dragImage1X;
    }

    public Point getDragImageOffset() {
        return dragImageOffset;
    }
}
