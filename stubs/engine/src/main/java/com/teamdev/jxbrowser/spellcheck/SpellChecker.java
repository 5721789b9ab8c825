// Stand-in for the browser engine's API: the engine's spell checker.
package com.teamdev.jxbrowser.spellcheck;

/**
 * Holds the custom dictionary the user adds words to.
 */
public final class SpellChecker {

    private final Dictionary customDictionary = new Dictionary();

    public Dictionary customDictionary() {
        return customDictionary;
    }
}
