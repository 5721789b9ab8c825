package com.basis.install;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

/**
 * Stand-in for the installer host's API: what a custom wizard screen gets: the mode, the font and
 * the wizard's bounds (centred on the screen in GUI mode), and the moves through the screen
 * sequence, which the host follows once run has returned.
 */
public class CustomWizardData {
    static final int NEXT = 1, PREVIOUS = -1, EXIT = 2;
    private final boolean gui;
    private final Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
    private int x, y, width, height;
    volatile int move;

    /** Without a session (null) the wizard is a console one at 0,0 with no size. */
    public CustomWizardData(Session session) {
        gui = session != null && session.gui;
        if (session != null) {
            width = session.width;
            height = session.height;
        }
        if (gui) {
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            x = Math.max(0, (screen.width - width) / 2);
            y = Math.max(0, (screen.height - height) / 2);
        }
    }

    public boolean isGUI() {
        return gui;
    }

    public Font getFont() {
        return font;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void next() {
        move = NEXT;
    }

    public void previous() {
        move = PREVIOUS;
    }

    public void exit() {
        move = EXIT;
    }
}
