package com.basis.install;

/**
 * Stand-in for the installer host's API: a custom wizard screen. The host calls create once,
 * then run each time the screen is reached.
 */
public interface CustomWizard {
    void create(CustomWizardData customWizardData);

    void run();
}
