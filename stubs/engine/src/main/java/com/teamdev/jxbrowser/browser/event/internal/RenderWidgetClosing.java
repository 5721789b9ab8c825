// Stand-in for the browser engine's API: the event that a render widget is about to close.
package com.teamdev.jxbrowser.browser.event.internal;

public final class RenderWidgetClosing {
}
