// Stand-in for the browser engine's API: the engine with its options.
package com.teamdev.jxbrowser.engine.internal;

import com.teamdev.jxbrowser.download.Downloads;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.spellcheck.SpellChecker;

public final class EngineImpl implements Engine {

    private final EngineOptions options;
    private final Downloads downloads = new Downloads();
    private final SpellChecker spellChecker = new SpellChecker();

    /**
     * Only keeps the options, while an engine from Engine.newInstance starts Chromium first.
     */
    public EngineImpl(EngineOptions options) {
        this.options = options;
    }

    public EngineOptions options() {
        return options;
    }

    @Override
    public Downloads downloads() {
        return downloads;
    }

    @Override
    public SpellChecker spellChecker() {
        return spellChecker;
    }
}
