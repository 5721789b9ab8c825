package com.basis.install;

/**
 * Stand-in for the installer host's API: an action the host calls when an uninstall starts.
 */
public interface StartUninstallCustomAction {
    void execute(StartUninstallCustomActionData data);
}
