// Stand-in for the browser engine's API: what the mouse events given to a render widget carry.
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.KeyModifiers;
import com.teamdev.jxbrowser.ui.MouseButton;
import com.teamdev.jxbrowser.ui.MouseModifiers;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.ScrollType;

import java.util.function.Function;

/**
 * Fields a builder leaves unset stay null, zero or false.
 */
public abstract class MouseInput {

    private final Point location;
    private final Point locationOnScreen;
    private final MouseButton button;
    private final int clickCount;
    private final KeyModifiers keyModifiers;
    private final MouseModifiers mouseModifiers;
    private final float deltaX;
    private final float deltaY;
    private final ScrollType scrollType;

    MouseInput(Builder<?> builder) {
        location = builder.location;
        locationOnScreen = builder.locationOnScreen;
        button = builder.button;
        clickCount = builder.clickCount;
        keyModifiers = builder.keyModifiers;
        mouseModifiers = builder.mouseModifiers;
        deltaX = builder.deltaX;
        deltaY = builder.deltaY;
        scrollType = builder.scrollType;
    }

    public Point location() {
        return location;
    }

    public Point locationOnScreen() {
        return locationOnScreen;
    }

    public MouseButton button() {
        return button;
    }

    public int clickCount() {
        return clickCount;
    }

    public KeyModifiers keyModifiers() {
        return keyModifiers;
    }

    public MouseModifiers mouseModifiers() {
        return mouseModifiers;
    }

    public float deltaX() {
        return deltaX;
    }

    public float deltaY() {
        return deltaY;
    }

    public ScrollType scrollType() {
        return scrollType;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + location + " on screen " + locationOnScreen
               + ", " + button + " x" + clickCount + ", " + keyModifiers + ", " + mouseModifiers
               + ", delta " + deltaX + "/" + deltaY + "]";
    }

    public static final class Builder<E extends MouseInput> {

        private final Function<Builder<E>, E> factory;
        private final Point location;
        private Point locationOnScreen;
        private MouseButton button;
        private int clickCount;
        private KeyModifiers keyModifiers;
        private MouseModifiers mouseModifiers;
        private float deltaX;
        private float deltaY;
        private ScrollType scrollType;

        Builder(Point location, Function<Builder<E>, E> factory) {
            this.location = location;
            this.factory = factory;
        }

        public Builder<E> locationOnScreen(Point point) {
            locationOnScreen = point;
            return this;
        }

        public Builder<E> button(MouseButton mouseButton) {
            button = mouseButton;
            return this;
        }

        public Builder<E> clickCount(int count) {
            clickCount = count;
            return this;
        }

        public Builder<E> keyModifiers(KeyModifiers modifiers) {
            keyModifiers = modifiers;
            return this;
        }

        public Builder<E> mouseModifiers(MouseModifiers modifiers) {
            mouseModifiers = modifiers;
            return this;
        }

        public Builder<E> deltaX(float delta) {
            deltaX = delta;
            return this;
        }

        public Builder<E> deltaY(float delta) {
            deltaY = delta;
            return this;
        }

        public Builder<E> scrollType(ScrollType type) {
            scrollType = type;
            return this;
        }

        public E build() {
            return factory.apply(this);
        }
    }
}
