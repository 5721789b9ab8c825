// Stand-in for the browser engine's API: making and scaling points, sizes and rectangles.
package com.teamdev.jxbrowser.internal.util;

import com.teamdev.jxbrowser.ui.Color;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;

/**
 * Fractional coordinates are rounded to whole pixels.
 */
public final class GeometryUtil {

    private GeometryUtil() {
    }

    public static Point makePoint(double x, double y) {
        return Point.of((int) Math.round(x), (int) Math.round(y));
    }

    public static Rect makeRect(double x, double y, double width, double height) {
        return new Rect(makePoint(x, y),
                        Size.of((int) Math.round(width), (int) Math.round(height)));
    }

    public static Color makeColor(float red, float green, float blue, float alpha) {
        return new Color(red, green, blue, alpha);
    }

    public static boolean isEmpty(Size size) {
        return size.isEmpty();
    }

    public static Point scaleDown(Point point, double scale) {
        return makePoint(point.x() / scale, point.y() / scale);
    }

    public static Rect scaleDown(Rect rect, double scale) {
        return scale(rect, 1 / scale);
    }

    public static Rect scaleUp(Rect rect, double scale) {
        return scale(rect, scale);
    }

    private static Rect scale(Rect rect, double factor) {
        return makeRect(rect.origin().x() * factor, rect.origin().y() * factor,
                        rect.size().width() * factor, rect.size().height() * factor);
    }
}
