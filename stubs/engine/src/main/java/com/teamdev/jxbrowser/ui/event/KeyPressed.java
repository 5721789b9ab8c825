// Stand-in for the browser engine's API: the KeyPressed input event.
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.KeyCode;

public final class KeyPressed extends KeyInput {

    private KeyPressed(Builder<KeyPressed> builder) {
        super(builder);
    }

    public static Builder<KeyPressed> newBuilder(KeyCode keyCode) {
        return new Builder<>(keyCode, KeyPressed::new);
    }
}
