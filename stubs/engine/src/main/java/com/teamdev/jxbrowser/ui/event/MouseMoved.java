// Stand-in for the browser engine's API: the MouseMoved input event.
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

public final class MouseMoved extends MouseInput {

    private MouseMoved(Builder<MouseMoved> builder) {
        super(builder);
    }

    public static Builder<MouseMoved> newBuilder(Point location) {
        return new Builder<>(location, MouseMoved::new);
    }
}
