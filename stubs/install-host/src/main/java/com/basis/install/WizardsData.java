package com.basis.install;

/**
 * Stand-in for the installer host's API: the wizards' look and the custom wizards, which both
 * start actions (install and uninstall) may set.
 */
class WizardsData {
    final Session s;

    WizardsData(Session session) {
        s = session;
    }

    public void setWizardsBackgroundImage(String path) {
        s.images.put("wizardsBackground", path);
    }

    public void setDialogsBackgroundImage(String path) {
        s.images.put("dialogsBackground", path);
    }

    public void setWizardsIconImage(String path) {
        s.images.put("wizardsIcon", path);
    }

    public void setDialogsIconImage(String path) {
        s.images.put("dialogsIcon", path);
    }

    public void setWizardsResizable(boolean resizable) {
        s.resizable = resizable;
    }

    public void setWizardsScreenSize(int width, int height) {
        s.width = width;
        s.height = height;
    }

    public void skipWizardScreen(int screen, boolean skip) {
        s.skipped.put("screen " + screen, skip);
    }

    /** Puts the wizard at this place in the custom screen sequence, replacing any there. */
    public void addCustomWizard(int index, CustomWizard wizard) {
        s.wizards.put(index, wizard);
    }
}
