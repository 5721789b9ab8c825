// Stand-in for the browser engine's API: the MouseWheel input event.
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

public final class MouseWheel extends MouseInput {

    private MouseWheel(Builder<MouseWheel> builder) {
        super(builder);
    }

    public static Builder<MouseWheel> newBuilder(Point location) {
        return new Builder<>(location, MouseWheel::new);
    }
}
