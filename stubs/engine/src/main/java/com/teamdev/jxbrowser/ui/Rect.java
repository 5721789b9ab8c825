// Stand-in for the browser engine's API: a rectangle, its origin and size.
package com.teamdev.jxbrowser.ui;

public record Rect(Point origin, Size size) {
}
