// Stand-in for the browser engine's API: the engine's log, written through java.util.logging.
package com.teamdev.jxbrowser.logging;

import java.util.logging.Level;

public final class Logger {

    private static final java.util.logging.Logger LOG =
            java.util.logging.Logger.getLogger("com.teamdev.jxbrowser");

    private Logger() {
    }

    public static void debug(String message) {
        LOG.fine(message);
    }

    public static void warn(String message) {
        LOG.warning(message);
    }

    public static void warn(String message, Throwable error) {
        LOG.log(Level.WARNING, message, error);
    }

    public static void error(String message, Throwable error) {
        LOG.log(Level.SEVERE, message, error);
    }
}
