// Stand-in for the browser engine's API: the DropDownDeleted message.
package com.teamdev.jxbrowser.browser.internal.rpc;

public final class DropDownDeleted {
}
