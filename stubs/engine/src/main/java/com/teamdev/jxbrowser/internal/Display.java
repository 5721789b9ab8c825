// Stand-in for the browser engine's API: a display, by its id and scale factor.
package com.teamdev.jxbrowser.internal;

import java.awt.GraphicsEnvironment;

public record Display(String id, double scaleFactor) {

    /**
     * The machine's default screen.
     */
    public static Display primaryDisplay(ToolkitLibrary toolkitLibrary) {
        String id = GraphicsEnvironment.getLocalGraphicsEnvironment()
                                       .getDefaultScreenDevice()
                                       .getIDstring();
        return new Display(id, toolkitLibrary.getScaleFactorForDisplay(id));
    }
}
