// Stand-in for the browser engine's API: a cursor message carrying its own bitmap.
package com.teamdev.jxbrowser.ui.internal.rpc;

public final class CustomCursor {

    private final Bitmap bitmap;

    public CustomCursor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
