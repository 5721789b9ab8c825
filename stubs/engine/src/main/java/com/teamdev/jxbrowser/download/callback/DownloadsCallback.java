// Stand-in for the browser engine's API: a callback that the engine's Downloads hold.
package com.teamdev.jxbrowser.download.callback;

/**
 * A callback set on the engine's Downloads rather than on a browser.
 */
public interface DownloadsCallback {
}
