// Stand-in for the browser engine's API: the callback a render widget calls with each frame.
package com.teamdev.jxbrowser.browser.internal.callback;

import com.teamdev.jxbrowser.browser.internal.rpc.Paint;

@FunctionalInterface
public interface PaintCallback {

    Paint.Response on(Paint.Request request);
}
