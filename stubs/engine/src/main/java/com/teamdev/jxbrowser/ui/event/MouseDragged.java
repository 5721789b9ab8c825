// Stand-in for the browser engine's API: the MouseDragged input event.
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

public final class MouseDragged extends MouseInput {

    private MouseDragged(Builder<MouseDragged> builder) {
        super(builder);
    }

    public static Builder<MouseDragged> newBuilder(Point location) {
        return new Builder<>(location, MouseDragged::new);
    }
}
