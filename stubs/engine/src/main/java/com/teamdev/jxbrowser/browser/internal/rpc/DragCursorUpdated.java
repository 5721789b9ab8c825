// Stand-in for the browser engine's API: the DragCursorUpdated message, the drag operation the page accepts now.
package com.teamdev.jxbrowser.browser.internal.rpc;

public final class DragCursorUpdated {

    private final DragOperation value;

    public DragCursorUpdated(DragOperation value) {
        this.value = value;
    }

    public DragOperation getDragOperation() {
        return value;
    }
}
