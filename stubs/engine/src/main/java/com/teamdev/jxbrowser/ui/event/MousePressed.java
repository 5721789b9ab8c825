// Stand-in for the browser engine's API: the MousePressed input event.
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

public final class MousePressed extends MouseInput {

    private MousePressed(Builder<MousePressed> builder) {
        super(builder);
    }

    public static Builder<MousePressed> newBuilder(Point location) {
        return new Builder<>(location, MousePressed::new);
    }
}
