// Stand-in for the browser engine's API: the CursorChanged message, a standard or custom cursor.
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.ui.internal.rpc.Cursor;
import com.teamdev.jxbrowser.ui.internal.rpc.CustomCursor;

public final class CursorChanged {

    private final Cursor standard;
    private final CustomCursor custom;

    public CursorChanged(Cursor standard) {
        this.standard = standard;
        this.custom = null;
    }

    public CursorChanged(CustomCursor custom) {
        this.standard = null;
        this.custom = custom;
    }

    public CursorCase getCursorCase() {
        if (standard != null) {
            return CursorCase.STANDARD;
        }
        return custom != null ? CursorCase.CUSTOM : CursorCase.CURSOR_NOT_SET;
    }

    public Cursor getStandard() {
        return standard;
    }

    /**
     * Null unless the case is CUSTOM, while a generated protobuf getter gives the default instance
     * instead.
     */
    public CustomCursor getCustom() {
        return custom;
    }

    public enum CursorCase {
        STANDARD, CUSTOM, CURSOR_NOT_SET
    }
}
