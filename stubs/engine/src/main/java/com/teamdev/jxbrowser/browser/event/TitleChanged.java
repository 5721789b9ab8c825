// Stand-in for the browser engine's API: the event that the page's title changed.
package com.teamdev.jxbrowser.browser.event;

/**
 * Fired to a browser's observers with the page's new title.
 */
public record TitleChanged(String title) {
}
