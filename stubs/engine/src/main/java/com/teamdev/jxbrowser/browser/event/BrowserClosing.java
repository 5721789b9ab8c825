// Stand-in for the browser engine's API: the event that the browser is about to close.
package com.teamdev.jxbrowser.browser.event;

/**
 * Fired to a browser's observers when the browser is about to close.
 */
public final class BrowserClosing {
}
