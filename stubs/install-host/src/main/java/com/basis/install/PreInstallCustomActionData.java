package com.basis.install;

/**
 * Stand-in for the installer host's API: what a pre-install action may read, and its log.
 */
public class PreInstallCustomActionData {
    final Session s;

    public PreInstallCustomActionData(Session session) {
        s = session;
    }

    public int getOS() {
        return s.os;
    }

    public String getInstallDir() {
        return s.installDir;
    }

    public void log(String line) {
        s.log(line);
    }
}
