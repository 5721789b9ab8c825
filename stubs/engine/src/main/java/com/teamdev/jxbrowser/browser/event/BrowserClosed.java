// Stand-in for the browser engine's API: the event that the browser has closed.
package com.teamdev.jxbrowser.browser.event;

/**
 * Fired to a browser's observers when the browser has closed.
 */
public final class BrowserClosed {
}
