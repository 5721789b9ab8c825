// Stand-in for the browser engine's API: the RenderWidgetChanged message, a browser's new main render widget.
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.internal.rpc.RenderWidgetId;

public final class RenderWidgetChanged {

    private final RenderWidgetId value;

    public RenderWidgetChanged(RenderWidgetId value) {
        this.value = value;
    }

    public RenderWidgetId getNewRenderWidgetId() {
        return value;
    }
}
