// Stand-in for the browser engine's API: the spelling part of a context menu request.
package com.teamdev.jxbrowser.menu;

import java.util.List;

/**
 * The misspelled word under the pointer, empty when there is none, with the dictionary's
 * suggestions.
 */
public record SpellCheckMenu(String misspelledWord, List<String> dictionarySuggestions,
                             String addToDictionaryMenuItemText) {
}
