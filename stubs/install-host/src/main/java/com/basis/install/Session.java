package com.basis.install;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the installer host's state during one install or uninstall. Every data object the
 * host hands to an action or wizard reads and writes this one state.
 */
public class Session {
    public final boolean gui;
    public final int os;
    /** One value: what the start action and the pre-install action set is what later steps read. */
    public String installDir;
    /** Features by name; a feature never set is visible and selected. */
    public final Map<String, Boolean> visible = new HashMap<>(), selected = new HashMap<>();
    public final TreeMap<Integer, CustomWizard> wizards = new TreeMap<>();
    public final Map<String, String> variables = new HashMap<>(), images = new HashMap<>();
    /** Built-in screens and wizards by "screen N" / "wizard N", true when skipped. */
    public final Map<String, Boolean> skipped = new HashMap<>();
    public final List<String> log = new ArrayList<>();
    public int width = 600, height = 400;
    public boolean resizable = true;

    public Session(boolean gui, int os) {
        this.gui = gui;
        this.os = os;
    }

    void log(String line) {
        log.add(line);
        System.out.println("log: " + line);
    }
}
