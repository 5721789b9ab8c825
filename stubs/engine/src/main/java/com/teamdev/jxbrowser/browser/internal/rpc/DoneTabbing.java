// Stand-in for the browser engine's API: the DoneTabbing message, tabbing out of the page.
package com.teamdev.jxbrowser.browser.internal.rpc;

public final class DoneTabbing {

    private final Reason reason;

    public DoneTabbing(Reason reason) {
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }

    public enum Reason {
        DONE_TABBING_PREV, DONE_TABBING_NEXT
    }
}
