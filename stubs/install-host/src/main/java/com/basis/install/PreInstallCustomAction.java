package com.basis.install;

/**
 * Stand-in for the installer host's API: an action the host calls before it installs the files.
 */
public interface PreInstallCustomAction {
    void execute(PreInstallCustomActionData data);
}
