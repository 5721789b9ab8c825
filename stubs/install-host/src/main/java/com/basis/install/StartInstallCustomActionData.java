package com.basis.install;

/**
 * Stand-in for the installer host's API: what an install start action may read and set before
 * the install begins.
 */
public class StartInstallCustomActionData extends WizardsData {
    public StartInstallCustomActionData(Session session) {
        super(session);
    }

    public int getOS() {
        return s.os;
    }

    public boolean isGUI() {
        return s.gui;
    }

    public void setInstallDir(String dir) {
        s.installDir = dir;
    }

    public void setBillboardImage(String path) {
        s.images.put("billboard", path);
    }

    public void skipWizard(int wizard, boolean skip) {
        s.skipped.put("wizard " + wizard, skip);
    }

    public void setFeatureVisible(String feature, boolean visible) {
        s.visible.put(feature, visible);
    }

    public void selectFeature(String feature, boolean selected) {
        s.selected.put(feature, selected);
    }
}
