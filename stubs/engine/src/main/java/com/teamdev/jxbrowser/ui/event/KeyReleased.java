// Stand-in for the browser engine's API: the KeyReleased input event.
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.KeyCode;

public final class KeyReleased extends KeyInput {

    private KeyReleased(Builder<KeyReleased> builder) {
        super(builder);
    }

    public static Builder<KeyReleased> newBuilder(KeyCode keyCode) {
        return new Builder<>(keyCode, KeyReleased::new);
    }
}
