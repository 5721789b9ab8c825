// Stand-in for the browser engine's API: an engine, as a browser's owner.
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.download.Downloads;
import com.teamdev.jxbrowser.spellcheck.SpellChecker;

public interface Engine {

    Downloads downloads();

    SpellChecker spellChecker();
}
