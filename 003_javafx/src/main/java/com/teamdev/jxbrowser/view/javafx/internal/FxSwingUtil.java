package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.ui.Point;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

/**
 * A utility class which is helpful for dealing with Swing's entities.
 */
final class FxSwingUtil {

    /**
     * Maps {@code component}'s coordinates to the same point
     * but in a {@link Window window}'s coordinates space.
     *
     * @param component the component to be mapped
     * @return the position of the {@code component} in the window
     */
    static Point getLocationInWindow(Component component) {
        // getLocationOnScreen throws for a component that is not showing, so hidden or parentless
        // components give Point.empty().
        if (component.isShowing()) {
            Container parent = component.getParent();
            if (parent != null) {

                Container topLevelContainer = getTopLevelContainer(parent);
                java.awt.Point topLeftOnScreen = component.getLocationOnScreen();
                java.awt.Point windowOnScreen = topLevelContainer.getLocationOnScreen();

                // Example: component at (150, 220) on screen and top container at (100, 200) gives
                // (50, 20).
                int x = topLeftOnScreen.x - windowOnScreen.x;
                int y = topLeftOnScreen.y - windowOnScreen.y;

                return Point.of(x, y);
            }
        }
        return Point.empty();
    }

    private static Container getTopLevelContainer(Container container) {
        Container parent = container.getParent();
        // Stops at the container directly under the Window, not the Window itself, so offsets are
        // measured from that container and not from the window frame.
        if (parent == null || parent instanceof Window) {
            return container;
        } else {
            return getTopLevelContainer(parent);
        }
    }
}
