// Stand-in for the browser engine's API: an item of the page's custom context menu.
package com.teamdev.jxbrowser.menu;

import java.util.List;

/**
 * A context menu item; a SUB_MENU item holds its own items.
 */
public record ContextMenuItem(ContextMenuItemType type, String text, boolean isEnabled,
                              boolean isChecked, List<ContextMenuItem> items) {
}
