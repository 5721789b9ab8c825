/*
 * Keeps a JavaFX image in step with browser frames that arrive in shared memory. Each call to
 * updateImage stores the request's scale factor and rebuilds the image and its pixel buffer when
 * the view size changes. It then has the native toolkit library copy the dirty region from shared
 * memory into the buffer, and writes only that region into the image. The buffer and the image
 * always have the same dimensions because resetImage replaces both together.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.browser.internal.rpc.Paint;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.os.internal.rpc.Memory;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;

import java.nio.IntBuffer;

import javafx.scene.image.PixelFormat;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;

final class MemoryImage {

    /**
     * The color space used during conversion of pixels.
     * See {@link ToolkitLibrary#updatePixels}
     */
    private static final int COLOR_SPACE = 4;

    private final ToolkitLibrary toolkitLibrary;

    /**
     * Row-major pixel array of width times height ints that the native library fills and the pixel
     * writer reads.
     */
    private IntBuffer buffer;
    private WritableImage image;
    private double deviceScaleFactor;

    MemoryImage(ToolkitLibrary toolkitLibrary) {
        this.toolkitLibrary = toolkitLibrary;
        deviceScaleFactor = 1.0;

        // Initialize the image with a minimal size so that a valid image
        // is available before any paint request arrives.
        resetImage(Size.of(1, 1));
    }

    double getDeviceScaleFactor() {
        return deviceScaleFactor;
    }

    WritableImage getImage() {
        return image;
    }

    /**
     * Returns true when the current image already matches the requested view size, so no
     * reallocation is needed.
     */
    private boolean validateImageSize(Size newSize) {
        return image.getWidth() == newSize.width()
               && image.getHeight() == newSize.height();
    }

    private void resetImage(Size size) {
        image = new WritableImage(size.width(), size.height());
        // One int per pixel, stored row by row, so pixel (x, y) sits at index y * width + x.
        int[] pixels = new int[size.width() * size.height()];
        buffer = IntBuffer.wrap(pixels);
    }

    void updateImage(Paint.Request request) {
        deviceScaleFactor = request.getScaleFactor();
        Memory memory = request.getMemory();
        Size viewSize = request.getViewSize();

        // Reallocates only when the view size changes, so frames of the same size reuse the buffer
        // and the image and keep the pixels painted earlier.
        if (!validateImageSize(viewSize)) {
            resetImage(viewSize);
        }

        Rect dirtyRect = request.getDirtyRect();
        int dirtyX = dirtyRect.origin().x();
        int dirtyY = dirtyRect.origin().y();
        int dirtyWidth = dirtyRect.size().width();
        int dirtyHeight = dirtyRect.size().height();

        if (Environment.isWindows()) {
            // Shared memory object on Windows is accessed via handle
            toolkitLibrary.updatePixels(request.getPid().getValue(),
                                        memory.getHandle(),
                                        (int) memory.getSize(),
                                        dirtyX,
                                        dirtyY,
                                        dirtyWidth,
                                        dirtyHeight,
                                        COLOR_SPACE,
                                        viewSize.width(),
                                        viewSize.height(),
                                        buffer.array());
        } else {
            // Shared memory object on other platforms is accessed via filename
            toolkitLibrary.updatePixels(memory.getFile(),
                                        (int) memory.getSize(),
                                        dirtyX,
                                        dirtyY,
                                        dirtyWidth,
                                        dirtyHeight,
                                        COLOR_SPACE,
                                        viewSize.width(),
                                        viewSize.height(),
                                        buffer.array());
        }

        PixelWriter pixelWriter = image.getPixelWriter();
        // Index of the dirty region's top-left pixel in the buffer; for a view 800 wide and a
        // dirty origin (10, 20) this gives 800 * 20 + 10 = 16010.
        int offset = viewSize.width() * dirtyY + dirtyX;
        // The stride is the full view width, so each dirty row is read 800 ints after the previous
        // one in that example.
        int scanLine = viewSize.width();
        pixelWriter.setPixels(dirtyX,
                              dirtyY,
                              dirtyWidth,
                              dirtyHeight,
                              PixelFormat.getIntArgbPreInstance(),
                              buffer.array(),
                              offset,
                              scanLine);
    }
}
