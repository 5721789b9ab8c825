// Stand-in for the browser engine's native AWT helper library.
package com.teamdev.jxbrowser.internal;

import java.awt.Window;
import java.io.File;

public final class AWTHelperLibrary {

    private static final AWTHelperLibrary INSTANCE = new AWTHelperLibrary();

    private AWTHelperLibrary() {
    }

    /**
     * The native library would be loaded once from the engine's directory; there is none here.
     */
    public static AWTHelperLibrary getInstance(File chromiumDir) {
        return INSTANCE;
    }

    /**
     * An AWT window's native handle is reachable only through native code, which the stand-in
     * lacks: it answers 0, the view's "no native window".
     */
    public long getWindowHandle(Window window) {
        return 0;
    }
}
