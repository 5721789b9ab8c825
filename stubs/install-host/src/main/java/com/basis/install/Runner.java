package com.basis.install;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the installer host's program: one install or uninstall run with the project's
 * actions and wizards, copying no payload.
 * <pre>java com.basis.install.Runner console|gui CLASS...</pre>
 * Each class named takes its place by type: an install or uninstall start action, a pre-install or
 * post-install action, or a wizard shown after the install. The run: start actions, the custom
 * wizards they registered in index order, then (install) the directory the user picks
 * (-Dinstall.dir, else the start action's default), the pre-install actions, the install itself
 * (only the variable $BASISInstallDir, the directory the install ends in), the post-install
 * actions, and last the wizards named. OS code from os.name: Windows 1, Mac 9, anything else 2;
 * -Dinstall.os=N sets another (e.g. 9 keeps the start script inside the install directory).
 */
public class Runner {
    public static void main(String[] args) throws Exception {
        String os = System.getProperty("os.name");
        Session session = new Session("gui".equals(args[0]), Integer.getInteger("install.os",
                os.startsWith("Windows") ? 1 : os.startsWith("Mac") ? 9 : 2));
        List<Object> parts = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            parts.add(Class.forName(args[i]).getDeclaredConstructor().newInstance());
        }
        boolean done = run(session, parts);
        System.out.println(done ? "Finished." : "Cancelled.");
        System.exit(done ? 0 : 1);
    }

    /** Returns false when a wizard exits. */
    public static boolean run(Session s, List<Object> parts) throws Exception {
        List<CustomWizard> after = new ArrayList<>();
        boolean install = true;
        for (Object part : parts) {
            if (part instanceof StartInstallCustomAction) {
                ((StartInstallCustomAction) part).execute(new StartInstallCustomActionData(s));
            } else if (part instanceof StartUninstallCustomAction) {
                ((StartUninstallCustomAction) part).execute(new StartUninstallCustomActionData(s));
                install = false;
            } else if (part instanceof CustomWizard) {
                after.add((CustomWizard) part);
            }
        }
        if (!wizards(s, new ArrayList<>(s.wizards.values()))) {
            return false;
        }
        if (install) {
            s.installDir = System.getProperty("install.dir", s.installDir);
            for (Object part : parts) {
                if (part instanceof PreInstallCustomAction) {
                    ((PreInstallCustomAction) part).execute(new PreInstallCustomActionData(s));
                }
            }
            s.variables.put("$BASISInstallDir", s.installDir);
            for (Object part : parts) {
                if (part instanceof PostInstallCustomAction) {
                    ((PostInstallCustomAction) part).execute(new PostInstallCustomActionData(s));
                }
            }
        }
        return wizards(s, after);
    }

    /**
     * Creates each wizard when first reached and runs it. A GUI wizard moves from its button while
     * run waits on its modal dialog, so its move is read once the event thread is done with it.
     * A run that moves nowhere shows the same wizard again; previous on the first stays there.
     */
    static boolean wizards(Session s, List<CustomWizard> list) throws Exception {
        CustomWizardData[] data = new CustomWizardData[list.size()];
        int i = 0;
        while (i < list.size()) {
            if (data[i] == null) {
                data[i] = new CustomWizardData(s);
                list.get(i).create(data[i]);
            }
            data[i].move = 0;
            list.get(i).run();
            if (s.gui) {
                EventQueue.invokeAndWait(() -> { });
            }
            if (data[i].move == CustomWizardData.EXIT) {
                return false;
            }
            i = Math.max(0, i + data[i].move);
        }
        return true;
    }
}
