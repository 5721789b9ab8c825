// Stand-in for the browser engine's API: the MouseEntered input event.
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

public final class MouseEntered extends MouseInput {

    private MouseEntered(Builder<MouseEntered> builder) {
        super(builder);
    }

    public static Builder<MouseEntered> newBuilder(Point location) {
        return new Builder<>(location, MouseEntered::new);
    }
}
