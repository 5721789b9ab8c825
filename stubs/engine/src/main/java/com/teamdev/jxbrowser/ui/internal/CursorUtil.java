// Stand-in for the browser engine's API: the cursor images the engine bundles.
package com.teamdev.jxbrowser.ui.internal;

import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.internal.rpc.Cursor;

import java.net.URL;
import java.util.Optional;

public final class CursorUtil {

    private CursorUtil() {
    }

    /**
     * The bundled image "cursors/type_name.png" beside this class, if there is one.
     */
    public static Optional<URL> cursorResource(Cursor.Type type) {
        return Optional.ofNullable(
                CursorUtil.class.getResource("cursors/" + type.name().toLowerCase() + ".png"));
    }

    /**
     * The stand-in bundles no hotspots, so the image's top-left corner is used.
     */
    public static Optional<Point> cursorHotspot(Cursor.Type type) {
        return Optional.empty();
    }
}
