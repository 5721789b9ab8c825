// Stand-in for the browser engine's API: a standard cursor message.
package com.teamdev.jxbrowser.ui.internal.rpc;

public final class Cursor {

    private final Type type;

    public Cursor(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        POINTER, CROSS, HAND, WAIT, IBEAM, NONE,
        NORTH_RESIZE, EAST_RESIZE, SOUTH_RESIZE, WEST_RESIZE,
        NORTH_EAST_RESIZE, SOUTH_EAST_RESIZE, NORTH_WEST_RESIZE, SOUTH_WEST_RESIZE,
        NORTH_SOUTH_RESIZE, EAST_WEST_RESIZE,
        NORTH_EAST_SOUTH_WEST_RESIZE, NORTH_WEST_SOUTH_EAST_RESIZE
    }
}
