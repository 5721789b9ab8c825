package com.basis.install;

/**
 * Stand-in for the installer host's API: an action the host calls after it installed the files.
 */
public interface PostInstallCustomAction {
    void execute(PostInstallCustomActionData data);
}
