/*
 * Turns a browser cursor-change event into a JavaFX cursor. A standard cursor is looked up in a
 * fixed table of JavaFX built-in cursors. A type missing from that table falls back to a bundled
 * image resource with its hotspot, or to the default arrow. A custom cursor's BGRA bitmap is
 * copied into a writable image wrapped in an ImageCursor, and unsupported event cases throw.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.browser.internal.rpc.CursorChanged;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.ui.internal.CursorUtil;
import com.teamdev.jxbrowser.ui.internal.rpc.Bitmap;
import com.teamdev.jxbrowser.ui.internal.rpc.Cursor;
import com.teamdev.jxbrowser.ui.internal.rpc.CustomCursor;

import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;
import javafx.scene.ImageCursor;
import javafx.scene.image.Image;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;

/**
 * A helper class to create a JavaFX cursor from the {@link CursorChanged} event.
 */
final class FxCursorUtil {

    /**
     * A read-only table from browser cursor types to JavaFX built-in cursors. Any type absent from
     * it is served from a cursor image resource instead.
     */
    private static final Map<Cursor.Type, javafx.scene.Cursor> KNOWN_CURSOR_TYPES;

    static {
        HashMap<Cursor.Type, javafx.scene.Cursor> map = new HashMap<>();
        map.put(Cursor.Type.POINTER, javafx.scene.Cursor.DEFAULT);
        map.put(Cursor.Type.CROSS, javafx.scene.Cursor.CROSSHAIR);
        map.put(Cursor.Type.HAND, javafx.scene.Cursor.HAND);
        map.put(Cursor.Type.WAIT, javafx.scene.Cursor.WAIT);
        map.put(Cursor.Type.IBEAM, javafx.scene.Cursor.TEXT);
        map.put(Cursor.Type.NONE, javafx.scene.Cursor.NONE);
        map.put(Cursor.Type.NORTH_RESIZE, javafx.scene.Cursor.N_RESIZE);
        map.put(Cursor.Type.EAST_RESIZE, javafx.scene.Cursor.E_RESIZE);
        map.put(Cursor.Type.SOUTH_RESIZE, javafx.scene.Cursor.S_RESIZE);
        map.put(Cursor.Type.WEST_RESIZE, javafx.scene.Cursor.W_RESIZE);
        map.put(Cursor.Type.NORTH_EAST_RESIZE, javafx.scene.Cursor.NE_RESIZE);
        map.put(Cursor.Type.SOUTH_EAST_RESIZE, javafx.scene.Cursor.SE_RESIZE);
        map.put(Cursor.Type.NORTH_WEST_RESIZE, javafx.scene.Cursor.NW_RESIZE);
        map.put(Cursor.Type.SOUTH_WEST_RESIZE, javafx.scene.Cursor.SW_RESIZE);

        // North-south and east-west show JavaFX's two-way V_RESIZE and H_RESIZE. JavaFX has no
        // two-way diagonal cursor, so the diagonals reuse a one-way one.
        map.put(Cursor.Type.NORTH_SOUTH_RESIZE, javafx.scene.Cursor.V_RESIZE);
        map.put(Cursor.Type.EAST_WEST_RESIZE, javafx.scene.Cursor.H_RESIZE);
        map.put(Cursor.Type.NORTH_EAST_SOUTH_WEST_RESIZE, javafx.scene.Cursor.NE_RESIZE);
        map.put(Cursor.Type.NORTH_WEST_SOUTH_EAST_RESIZE, javafx.scene.Cursor.NW_RESIZE);
        // It is wrapped as unmodifiable so the shared static table cannot be altered after class
        // initialization.
        KNOWN_CURSOR_TYPES = Collections.unmodifiableMap(map);
    }

    /**
     * Hides the default constructor to prevent the instantiation.
     */
    private FxCursorUtil() {
    }

    /**
     * Creates a new {@link javafx.scene.Cursor JavaFX cursor} which corresponds
     * to the given {@code event}.
     *
     * @param event the cursor changed event to be converted into a cursor
     * @return the corresponding JavaFX cursor
     */
    static javafx.scene.Cursor getCursor(CursorChanged event) {
        CursorChanged.CursorCase cursorCase = event.getCursorCase();
        if (cursorCase == CursorChanged.CursorCase.STANDARD) {
            return getStandardCursor(event.getStandard());
        } else if (cursorCase == CursorChanged.CursorCase.CUSTOM) {
            return createCustomCursor(event.getCustom());
        } else {
            // Any case other than STANDARD or CUSTOM ends here with an exception, so callers get
            // no fallback cursor for it.
            throw new IllegalArgumentException("Cursor case is not supported: " + cursorCase.name());
        }
    }

    private static javafx.scene.Cursor getStandardCursor(Cursor standardCursor) {
        Cursor.Type cursorType = standardCursor.getType();
        // A table entry wins; only when the type has no entry is the resource-based cursor
        // returned.
        return Optional.ofNullable(KNOWN_CURSOR_TYPES.get(cursorType))
                       .orElse(getCursorFromResource(cursorType));
    }

    private static javafx.scene.Cursor getCursorFromResource(Cursor.Type cursorType) {
        // A type with no bundled image resource falls back to the default arrow cursor.
        Optional<URL> optionalResource = CursorUtil.cursorResource(cursorType);
        if (optionalResource.isPresent()) {
            Image cursorImage = new Image(optionalResource.get().toString());
            // The hotspot is the click point inside the image. Without one, the image's top-left
            // corner (0, 0) is used.
            Point2D cursorHotSpot = CursorUtil.cursorHotspot(cursorType)
                                              .map(point -> new Point2D(point.x(), point.y()))
                                              .orElse(Point2D.ZERO);
            return new ImageCursor(cursorImage,
                                   cursorHotSpot.getX(),
                                   cursorHotSpot.getY());
        } else {
            return javafx.scene.Cursor.DEFAULT;
        }
    }

    /**
     * Creates a new JavaFX image cursor from the bitmap of the given custom cursor.
     *
     * @param customCursor the custom cursor with the cursor bitmap
     * @return the JavaFX cursor
     */
    private static javafx.scene.Cursor createCustomCursor(CustomCursor customCursor) {
        Bitmap bitmap = customCursor.getBitmap();
        byte[] bytes = bitmap.getPixels()
                             .toByteArray();
        int width = bitmap.getSize()
                          .getWidth();
        int height = bitmap.getSize()
                           .getHeight();
        // An empty bitmap cannot make an image, so a zero width or height gives the default
        // cursor.
        if (width == 0 || height == 0) {
            return javafx.scene.Cursor.DEFAULT;
        }
        // getBestSize reports the cursor size the platform supports nearest to the requested one.
        // A result of 0 by 0 means custom image cursors are unsupported, so the default cursor is
        // used.
        Dimension2D cursorSize = ImageCursor.getBestSize(width, height);
        int preferredWidth = (int) cursorSize.getWidth();
        int preferredHeight = (int) cursorSize.getHeight();
        if (preferredWidth == 0 && preferredHeight == 0) {
            return javafx.scene.Cursor.DEFAULT;
        }
        Image cursorImage = getCustomCursorImage(bytes, width, height,
                                                 preferredWidth, preferredHeight);
        return new ImageCursor(cursorImage);
    }

    /**
     * On Windows, the cursor image is enlarged to at least the preferred
     * cursor size.
     */
    private static Image getCustomCursorImage(byte[] bytes,
                                              int width, int height,
                                              int preferredWidth, int preferredHeight) {
        WritableImage cursorImage;
        PixelFormat<ByteBuffer> pixelFormat = PixelFormat.getByteBgraInstance();
        if (Environment.isWindows()) {
            // On Windows each axis takes the larger of the bitmap size and the preferred size. For
            // example, a 24 by 24 bitmap with a preferred 32 by 32 gives a 32 by 32 image, and the
            // right and bottom strips are not written by the bitmap.
            int imageWidth = width >= preferredWidth ? width : preferredWidth;
            int imageHeight = height >= preferredHeight ? height : preferredHeight;
            cursorImage = new WritableImage(imageWidth, imageHeight);
        } else {
            // On other systems the image matches the bitmap size exactly.
            cursorImage = new WritableImage(width, height);
        }

        PixelWriter pixelWriter = cursorImage.getPixelWriter();
        // The bitmap is copied into the top-left corner as 4-byte BGRA pixels. The stride of width
        // * 4 expects tightly packed rows; for example, a 32-pixel-wide bitmap has 128 bytes per
        // row, so bytes must hold at least width * height * 4 values.
        pixelWriter.setPixels(0, 0, // The offset within the image.
                              width, height,
                              pixelFormat,
                              bytes, 0,
                              width * 4
        );
        return cursorImage;
    }
}
