// Stand-in for the browser engine's API: the event that the browser's window got the input focus.
package com.teamdev.jxbrowser.browser.event;

/**
 * Fired to a browser's observers when the browser's window got the input focus.
 */
public final class FocusGained {
}
