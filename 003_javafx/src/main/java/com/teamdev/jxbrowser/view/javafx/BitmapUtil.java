/*
 * Converts a browser Bitmap into a JavaFX Image by copying its raw bytes into a new WritableImage
 * of the same width and height.
 */
package com.teamdev.jxbrowser.view.javafx;

import com.teamdev.jxbrowser.internal.util.Preconditions;
import com.teamdev.jxbrowser.ui.Bitmap;
import com.teamdev.jxbrowser.ui.Size;

import javafx.scene.image.Image;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    public static Image toImage(Bitmap bitmap) {
        Preconditions.checkNotNull(bitmap);
        Preconditions.checkArgument(!bitmap.size().isEmpty(), "Bitmap size cannot be empty");

        final Size size = bitmap.size();
        final int width = size.width();
        final int height = size.height();
        final WritableImage result = new WritableImage(width, height);
        final PixelWriter pixelWriter = result.getPixelWriter();
        // Bytes are read as premultiplied BGRA, four per pixel, so each row spans width * 4 bytes.
        // For example, a 100x50 bitmap gives a 400-byte row stride over 20000 bytes.
        pixelWriter.setPixels(0, 0, width, height,
                PixelFormat.getByteBgraPreInstance(),
                bitmap.pixels(), 0, width * 4);
        return result;
    }
}
