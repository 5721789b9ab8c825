// Stand-in for the browser engine's API: a bitmap, BGRA premultiplied, four bytes a pixel.
package com.teamdev.jxbrowser.ui;

public record Bitmap(byte[] pixels, Size size) {
}
