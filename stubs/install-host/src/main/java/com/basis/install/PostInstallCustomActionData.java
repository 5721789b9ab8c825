package com.basis.install;

/**
 * Stand-in for the installer host's API: what a post-install action may read, and its log.
 */
public class PostInstallCustomActionData extends PreInstallCustomActionData {
    public PostInstallCustomActionData(Session session) {
        super(session);
    }

    public String getVariable(String name) {
        return s.variables.get(name);
    }

    public boolean isFeatureSelected(String feature) {
        return s.selected.getOrDefault(feature, true);
    }
}
