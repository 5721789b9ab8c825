package com.basis.install;

/**
 * Stand-in for the installer host's API: what an uninstall start action may set.
 */
public class StartUninstallCustomActionData extends WizardsData {
    public StartUninstallCustomActionData(Session session) {
        super(session);
    }
}
