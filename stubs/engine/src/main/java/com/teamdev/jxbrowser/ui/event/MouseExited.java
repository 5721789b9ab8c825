// Stand-in for the browser engine's API: the MouseExited input event.
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

public final class MouseExited extends MouseInput {

    private MouseExited(Builder<MouseExited> builder) {
        super(builder);
    }

    public static Builder<MouseExited> newBuilder(Point location) {
        return new Builder<>(location, MouseExited::new);
    }
}
