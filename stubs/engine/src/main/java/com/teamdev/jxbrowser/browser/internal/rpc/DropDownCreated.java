// Stand-in for the browser engine's API: the DropDownCreated message, a select's drop-down.
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.internal.rpc.RenderWidgetId;
import com.teamdev.jxbrowser.ui.Rect;

public final class DropDownCreated {

    private final RenderWidgetId renderWidgetId;
    private final Rect initialBounds;

    public DropDownCreated(RenderWidgetId renderWidgetId, Rect initialBounds) {
        this.renderWidgetId = renderWidgetId;
        this.initialBounds = initialBounds;
    }

    public RenderWidgetId getRenderWidgetId() {
        return renderWidgetId;
    }

    /**
     * Local to the render widget that owns the drop-down.
     */
    public Rect getInitialBounds() {
        return initialBounds;
    }
}
