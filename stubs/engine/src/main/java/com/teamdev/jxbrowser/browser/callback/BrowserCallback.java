// Stand-in for the browser engine's API: a callback that the browser holds and calls.
package com.teamdev.jxbrowser.browser.callback;

/**
 * A callback set on a browser with Browser.set and read back with Browser.get.
 */
public interface BrowserCallback {
}
