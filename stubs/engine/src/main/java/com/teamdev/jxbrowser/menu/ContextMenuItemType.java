// Stand-in for the browser engine's API: the kinds of a custom context menu item.
package com.teamdev.jxbrowser.menu;

public enum ContextMenuItemType {
    ITEM,
    CHECKABLE_ITEM,
    SEPARATOR,
    SUB_MENU
}
