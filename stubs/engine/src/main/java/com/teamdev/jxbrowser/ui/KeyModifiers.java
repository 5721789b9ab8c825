// Stand-in for the browser engine's API: the modifier keys held during an input event.
package com.teamdev.jxbrowser.ui;

public record KeyModifiers(boolean altDown, boolean shiftDown, boolean controlDown,
                           boolean metaDown) {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private boolean alt;
        private boolean shift;
        private boolean control;
        private boolean meta;

        public Builder altDown(boolean down) {
            alt = down;
            return this;
        }

        public Builder shiftDown(boolean down) {
            shift = down;
            return this;
        }

        public Builder controlDown(boolean down) {
            control = down;
            return this;
        }

        public Builder metaDown(boolean down) {
            meta = down;
            return this;
        }

        public KeyModifiers build() {
            return new KeyModifiers(alt, shift, control, meta);
        }
    }
}
