// Stand-in for the browser engine's API: the FullScreenRenderWidgetDeleted message.
package com.teamdev.jxbrowser.browser.internal.rpc;

public final class FullScreenRenderWidgetDeleted {
}
