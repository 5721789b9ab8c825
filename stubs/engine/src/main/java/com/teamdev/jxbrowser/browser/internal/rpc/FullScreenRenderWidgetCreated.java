// Stand-in for the browser engine's API: the FullScreenRenderWidgetCreated message, a browser's new full screen render widget.
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.internal.rpc.RenderWidgetId;

public final class FullScreenRenderWidgetCreated {

    private final RenderWidgetId value;

    public FullScreenRenderWidgetCreated(RenderWidgetId value) {
        this.value = value;
    }

    public RenderWidgetId getRenderWidgetId() {
        return value;
    }
}
