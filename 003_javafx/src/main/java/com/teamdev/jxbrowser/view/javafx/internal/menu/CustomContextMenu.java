/*
 * Builds a JavaFX context menu from the tree of custom items supplied with the request. initialize
 * walks the top-level items and dispatches each one by type. Plain and checkable items report a
 * selection to the callback, and separators are added as they are. Sub-menus recurse back into the
 * same dispatch for their children, so nesting of any depth is mirrored.
 */
package com.teamdev.jxbrowser.view.javafx.internal.menu;

import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.menu.ContextMenuItem;
import com.teamdev.jxbrowser.menu.ContextMenuItemType;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;

/**
 * Handles custom context menu.
 */
public final class CustomContextMenu extends ContextMenu {

    public CustomContextMenu(Node node, ShowContextMenuCallback.Params params,
            ShowContextMenuCallback.Action callback) {
        super(node, params, callback);
    }

    @Override
    protected void initialize(javafx.scene.control.ContextMenu contextMenu) {
        for (ContextMenuItem item : getParams().customContextMenuItems()) {
            createCustomMenuItem(contextMenu.getItems(), item);
        }
    }

    /**
     * Appends the JavaFX counterpart of one item to the given list. An item whose type matches
     * none of the four branches adds nothing.
     */
    private void createCustomMenuItem(ObservableList<MenuItem> menuItems, ContextMenuItem menuItem) {
        ContextMenuItemType itemType = menuItem.type();
        if (itemType == ContextMenuItemType.ITEM) {
            menuItems.add(createCustomMenuItem(menuItem));
        } else if (itemType == ContextMenuItemType.CHECKABLE_ITEM) {
            menuItems.add(createCustomCheckedMenuItem(menuItem));
        } else if (itemType == ContextMenuItemType.SEPARATOR) {
            menuItems.add(new SeparatorMenuItem());
        } else if (itemType == ContextMenuItemType.SUB_MENU) {
            menuItems.add(createCustomSubMenuItem(menuItem));
        }
    }

    /**
     * Children are appended to the new Menu's own item list. A sub-menu with no children becomes
     * an empty Menu.
     */
    private Menu createCustomSubMenuItem(ContextMenuItem item) {
        Menu menu = new Menu(item.text());
        for (ContextMenuItem contextMenuItem : item.items()) {
            createCustomMenuItem(menu.getItems(), contextMenuItem);
        }
        return menu;
    }

    private MenuItem createCustomMenuItem(ContextMenuItem item) {
        MenuItem menuItem = new MenuItem(item.text());
        // The disabled flag is the inverse of isEnabled, so a disabled item is still shown but its
        // action does not fire.
        menuItem.disableProperty().setValue(!item.isEnabled());
        menuItem.setOnAction((ActionEvent event) -> {
            // The callback receives the original item rather than the JavaFX MenuItem built from
            // it.
            getCallback().select(item);
        });
        return menuItem;
    }

    private MenuItem createCustomCheckedMenuItem(ContextMenuItem item) {
        CheckMenuItem menuItem = new CheckMenuItem(item.text());
        // The initial check state comes from the item. When the user toggles it, the new state is
        // not written back, and only the item itself is passed to select.
        menuItem.setSelected(item.isChecked());
        menuItem.disableProperty().setValue(!item.isEnabled());
        menuItem.setOnAction((ActionEvent event) -> {
            getCallback().select(item);
        });
        return menuItem;
    }
}
