/*
 * Configures the uninstaller before it starts. It sets the background and taskbar images for
 * wizards and dialogs, fixes the wizard size and turns off resizing, skips wizard screen 1, and
 * registers the OSAS welcome wizard at index 0.
 */
package com.obderel.install;

import com.basis.install.StartUninstallCustomAction;
import com.basis.install.StartUninstallCustomActionData;

public class OsasUninstallerStartCustomAction implements StartUninstallCustomAction
{
	public void execute(StartUninstallCustomActionData p_startUninstallCustomActionData)
	{
		// Background image for all screens
		p_startUninstallCustomActionData.setWizardsBackgroundImage("/com/obderel/install/OSSPLASH.PNG");
		p_startUninstallCustomActionData.setDialogsBackgroundImage("/com/obderel/install/OSBLANK.PNG");

		// Custom image in taskbar for all screens
		p_startUninstallCustomActionData.setWizardsIconImage("/com/obderel/install/WINOSAS.PNG");
		p_startUninstallCustomActionData.setDialogsIconImage("/com/obderel/install/WINOSAS.PNG");
		p_startUninstallCustomActionData.setWizardsResizable(false);

		p_startUninstallCustomActionData.setWizardsScreenSize(600, 415);

		// Skip wizard screen 1
		p_startUninstallCustomActionData.skipWizardScreen(1, true);

		OsasUninstallWelcomeWizard osasUninstallWelcomeWizard = new OsasUninstallWelcomeWizard();
		// The welcome wizard builds its dialog in create and moves on by calling next, either when
		// Next is pressed or, in console mode, after Enter.
		p_startUninstallCustomActionData.addCustomWizard(0, osasUninstallWelcomeWizard);
	}
}
