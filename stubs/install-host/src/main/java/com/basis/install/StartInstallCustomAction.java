package com.basis.install;

/**
 * Stand-in for the installer host's API: an action the host calls when an install starts.
 */
public interface StartInstallCustomAction {
    void execute(StartInstallCustomActionData data);
}
