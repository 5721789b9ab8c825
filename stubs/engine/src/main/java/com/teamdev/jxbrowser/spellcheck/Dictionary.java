// Stand-in for the browser engine's API: a dictionary of words the spell checker accepts.
package com.teamdev.jxbrowser.spellcheck;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public final class Dictionary {

    private final Set<String> words = new ConcurrentSkipListSet<>();

    public void add(String word) {
        words.add(word);
    }

    /**
     * The words added so far, sorted.
     */
    public Set<String> words() {
        return Collections.unmodifiableSet(words);
    }
}
