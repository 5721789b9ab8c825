// Stand-in for the browser engine's API: a drag operation.
package com.teamdev.jxbrowser.browser.internal.rpc;

public enum DragOperation {
    OPERATION_NONE, OPERATION_COPY, OPERATION_MOVE, OPERATION_LINK
}
