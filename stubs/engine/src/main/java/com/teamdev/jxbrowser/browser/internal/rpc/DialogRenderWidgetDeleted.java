// Stand-in for the browser engine's API: the DialogRenderWidgetDeleted message.
package com.teamdev.jxbrowser.browser.internal.rpc;

public final class DialogRenderWidgetDeleted {
}
