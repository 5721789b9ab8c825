// Stand-in for the browser engine's API: the DialogRenderWidgetChanged message, a browser's new dialog render widget.
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.internal.rpc.RenderWidgetId;

public final class DialogRenderWidgetChanged {

    private final RenderWidgetId value;

    public DialogRenderWidgetChanged(RenderWidgetId value) {
        this.value = value;
    }

    public RenderWidgetId getNewRenderWidgetId() {
        return value;
    }
}
