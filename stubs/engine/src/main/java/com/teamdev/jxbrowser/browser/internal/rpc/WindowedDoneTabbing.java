// Stand-in for the browser engine's API: the WindowedDoneTabbing message, tabbing out of the page.
package com.teamdev.jxbrowser.browser.internal.rpc;

public final class WindowedDoneTabbing {

    private final Reason reason;

    public WindowedDoneTabbing(Reason reason) {
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }

    public enum Reason {
        DONE_TABBING_PREV, DONE_TABBING_NEXT
    }
}
