// Stand-in for the browser engine's API: the KeyTyped input event.
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.KeyCode;

public final class KeyTyped extends KeyInput {

    private KeyTyped(Builder<KeyTyped> builder) {
        super(builder);
    }

    public static Builder<KeyTyped> newBuilder(KeyCode keyCode) {
        return new Builder<>(keyCode, KeyTyped::new);
    }
}
