/*
 * Fills a context menu for a misspelled word. It adds one entry per dictionary suggestion, then
 * one entry that adds the word to the custom dictionary. Each entry acts on the browser taken from
 * the request params and then closes the callback. The base class's hide handler then finds the
 * callback already closed and skips closing it again.
 */
package com.teamdev.jxbrowser.view.javafx.internal.menu;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.spellcheck.Dictionary;

import java.util.Iterator;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;

/**
 * Handles spell-checking context menu.
 */
public final class SpellingContextMenu extends ContextMenu {

    public SpellingContextMenu(Node node, ShowContextMenuCallback.Params params,
            ShowContextMenuCallback.Action callback) {
        super(node, params, callback);
    }

    @Override
    protected void initialize(javafx.scene.control.ContextMenu contextMenu) {
        final Browser browser = getParams().browser();
        addSuggestionMenuItems(contextMenu, browser);
        addAddToDictionaryMenuItem(contextMenu, browser);
    }

    private void addSuggestionMenuItems(javafx.scene.control.ContextMenu contextMenu,
                                        final Browser browser) {
        // An explicit iterator lets the loop tell when the current suggestion is the last, so
        // exactly one separator follows the suggestions. With no suggestions, neither items nor a
        // separator are added, and the dictionary entry stands alone.
        final Iterator<String> it = getParams().spellCheckMenu().dictionarySuggestions().iterator();
        while (it.hasNext()) {
            final String dictionarySuggestion = it.next();
            MenuItem menuItem = new MenuItem(dictionarySuggestion);
            menuItem.setOnAction((ActionEvent event) -> {
                // The final local is captured per iteration, so each entry replaces the word with
                // its own suggestion text.
                browser.replaceMisspelledWord(dictionarySuggestion);
                getCallback().close();
            });
            ObservableList<MenuItem> menuItems = contextMenu.getItems();
            menuItems.add(menuItem);
            if (!it.hasNext()) {
                menuItems.add(new SeparatorMenuItem());
            }
        }
    }

    private void addAddToDictionaryMenuItem(javafx.scene.control.ContextMenu contextMenu,
                                            final Browser browser) {
        MenuItem menuItem = new MenuItem(getParams().spellCheckMenu().addToDictionaryMenuItemText());
        menuItem.setOnAction((ActionEvent event) -> {
            Dictionary dictionary = browser.engine().spellChecker().customDictionary();
            // The misspelled word is read from the params when the entry is chosen, not when the
            // menu is built.
            dictionary.add(getParams().spellCheckMenu().misspelledWord());

            getCallback().close();
        });
        // Added after the suggestions and their separator, so this is always the last entry in the
        // menu.
        contextMenu.getItems().add(menuItem);
    }
}
