/*
 * A Linux display watcher in which every override does nothing. attach stores no window, and
 * neither update method looks up a display or notifies the observer, so this variant never reports
 * a display change.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.internal.ToolkitLibrary;

import javafx.stage.Window;

/**
 * Used to watch for display change events on Linux.
 */
public final class DisplayWatcherLinux extends DisplayWatcher {

    DisplayWatcherLinux(ToolkitLibrary toolkitLibrary, Platform platform, Observer observer) {
        super(toolkitLibrary, platform, observer);
    }

    @Override
    public void attach(Window window) {}

    @Override
    public void detach() {}

    @Override
    protected void updateDisplay() {}

    @Override
    protected void updateDisplay(double deviceScaleFactor) {}
}
