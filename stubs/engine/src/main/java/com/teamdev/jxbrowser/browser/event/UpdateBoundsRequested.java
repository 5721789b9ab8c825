// Stand-in for the browser engine's API: the event that the page asked to move or resize its window.
package com.teamdev.jxbrowser.browser.event;

import com.teamdev.jxbrowser.ui.Rect;

/**
 * Fired to a browser's observers with the window bounds the page asked for.
 */
public record UpdateBoundsRequested(Rect bounds) {
}
