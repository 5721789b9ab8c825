// Stand-in for the browser engine's API: the mouse button of a mouse event.
package com.teamdev.jxbrowser.ui;

public enum MouseButton {
    NO_BUTTON, PRIMARY, MIDDLE, SECONDARY, UNRECOGNIZED
}
