// Stand-in for the browser engine's API: the MouseReleased input event.
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

public final class MouseReleased extends MouseInput {

    private MouseReleased(Builder<MouseReleased> builder) {
        super(builder);
    }

    public static Builder<MouseReleased> newBuilder(Point location) {
        return new Builder<>(location, MouseReleased::new);
    }
}
