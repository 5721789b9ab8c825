// Stand-in for the browser engine's API: what the key events given to a render widget carry.
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.KeyCode;
import com.teamdev.jxbrowser.ui.KeyModifiers;

import java.util.function.Function;

public abstract class KeyInput {

    private final KeyCode keyCode;
    private final char keyChar;
    private final KeyModifiers keyModifiers;

    KeyInput(Builder<?> builder) {
        keyCode = builder.keyCode;
        keyChar = builder.keyChar;
        keyModifiers = builder.keyModifiers;
    }

    public KeyCode keyCode() {
        return keyCode;
    }

    public char keyChar() {
        return keyChar;
    }

    public KeyModifiers keyModifiers() {
        return keyModifiers;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + keyCode + ", char " + (int) keyChar + ", "
               + keyModifiers + "]";
    }

    public static final class Builder<E extends KeyInput> {

        private final Function<Builder<E>, E> factory;
        private final KeyCode keyCode;
        private char keyChar;
        private KeyModifiers keyModifiers;

        Builder(KeyCode keyCode, Function<Builder<E>, E> factory) {
            this.keyCode = keyCode;
            this.factory = factory;
        }

        public Builder<E> keyChar(char character) {
            keyChar = character;
            return this;
        }

        public Builder<E> keyModifiers(KeyModifiers modifiers) {
            keyModifiers = modifiers;
            return this;
        }

        public E build() {
            return factory.apply(this);
        }
    }
}
