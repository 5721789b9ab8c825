package com.teamdev.jxbrowser.view.javafx;

/**
 * Enables and disables drag and drop in a {@link BrowserView}.
 */
public interface DragAndDrop {

    /**
     * Enables drag and drop.
     */
    void enable();

    /**
     * Disables drag and drop.
     */
    void disable();

    /**
     * Returns {@code true} when drag and drop is enabled.
     */
    boolean isEnabled();
}
