// Stand-in for the browser engine's API: a bitmap message, BGRA bytes row by row.
package com.teamdev.jxbrowser.ui.internal.rpc;

import com.teamdev.jxbrowser.ui.Size;

public final class Bitmap {

    private final Pixels pixels;
    private final Size size;

    public Bitmap(byte[] pixels, Size size) {
        this.pixels = new Pixels(pixels);
        this.size = size;
    }

    public Pixels getPixels() {
        return pixels;
    }

    public Size getSize() {
        return size;
    }

    /**
     * The message's bytes, handed out as a copy.
     */
    public static final class Pixels {

        private final byte[] bytes;

        private Pixels(byte[] bytes) {
            this.bytes = bytes.clone();
        }

        public byte[] toByteArray() {
            return bytes.clone();
        }
    }
}
