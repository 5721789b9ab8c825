// Stand-in for the browser engine's API: the TooltipChanged message, the tooltip text to show, empty for none.
package com.teamdev.jxbrowser.browser.internal.rpc;

public final class TooltipChanged {

    private final String value;

    public TooltipChanged(String value) {
        this.value = value;
    }

    public String getTooltipText() {
        return value;
    }
}
