// Stand-in for the browser engine's API: the id of a render widget.
package com.teamdev.jxbrowser.internal.rpc;

public record RenderWidgetId(int value) {
}
