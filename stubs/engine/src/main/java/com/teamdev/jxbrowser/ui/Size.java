// Stand-in for the browser engine's API: a size in whole pixels, read as width() or getWidth().
package com.teamdev.jxbrowser.ui;

public record Size(int width, int height) {

    public static Size of(int width, int height) {
        return new Size(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * True when either side is zero or less.
     */
    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }
}
