/*
 * Before installing, normalizes the chosen install directory so it ends in a separator and hands
 * its bbj subdirectory to OsasInstallerStartCustomAction as the BBj install directory. On
 * non-Windows systems it also seeds three bbj/bin scripts with a "umask 0" custom definitions
 * block. The normalized path is kept in the static original_directory, which each execute
 * overwrites.
 */
package com.obderel.install;

import com.basis.install.PreInstallCustomAction;
import com.basis.install.PreInstallCustomActionData;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class SetInstallDirectory implements PreInstallCustomAction
{
/**
 * This field is static and package-visible, so other classes here can read the last normalized
 * path; it stays null until execute has run.
 */
static String original_directory;
	public void execute(PreInstallCustomActionData p_preInstallCustomActionData)
	{
		String orig_slash = "\\";
		String new_slash = "/";

		if (p_preInstallCustomActionData.getOS()==1) { // Windows
			orig_slash = "/";
			new_slash = "\\";
		}

		// Set the BBj default installation directory "<user_selected_installDir>/bbj"
		OsasInstallerStartCustomAction starter = new OsasInstallerStartCustomAction();
		original_directory = p_preInstallCustomActionData.getInstallDir();
		// For example, on Windows "C:/OSAS" becomes "C:\OSAS\" and the BBj directory becomes
		// "C:\OSAS\bbj". On Linux, "/opt/osas" becomes "/opt/osas/" and then "/opt/osas/bbj".
		original_directory = original_directory.replace(orig_slash,new_slash);
		// The trailing separator lets the later concatenations append "bbj" and "bbj/bin/..."
		// directly.
		if (!original_directory.endsWith(new_slash)) {
			original_directory = original_directory + new_slash;
		}
		starter.setInstallDir(original_directory + "bbj");

		// On non-Windows systems, create the bbj/bin scripts with a
		// "umask 0" custom definitions section if they don't exist yet.
		// BBJSERVICES
		if (p_preInstallCustomActionData.getOS()!=1) {
			// mkdirs creates bbj/bin and any missing parents; its result is not checked, and an
			// existing directory is left as it is.
			new File(original_directory + "bbj/bin/").mkdirs();
			File bbjservices_file = new File(original_directory + "bbj/bin/bbjservices");
			// An existing script is left untouched, so the block is written only into a file
			// created here.
			if (!bbjservices_file.exists() ) {
			try {
				Writer output_bbjservices = new BufferedWriter(new FileWriter(bbjservices_file, true));
					output_bbjservices.write("#---------- Start Custom Definitions (DO NOT REMOVE THIS LINE) ----------" + "\n");
					output_bbjservices.write("umask 0" + "\n");
					output_bbjservices.write("#---------- End Custom Definitions (DO NOT REMOVE THIS LINE) ----------" + "\n");
					output_bbjservices.close();
				} catch (IOException e) {
					// A write failure is only logged, and the remaining scripts are still
					// attempted.
					p_preInstallCustomActionData.log("Error creating " + original_directory + "bbj/bin/bbjservices");
				}
			}

			// ADMIN
			File admin_file = new File(original_directory + "bbj/bin/admin");
			if (!admin_file.exists() ) {
			try {
				Writer output_admin = new BufferedWriter(new FileWriter(admin_file, true));
					output_admin.write("#---------- Start Custom Definitions (DO NOT REMOVE THIS LINE) ----------" + "\n");
					output_admin.write("umask 0" + "\n");
					output_admin.write("#---------- End Custom Definitions (DO NOT REMOVE THIS LINE) ----------" + "\n");
					output_admin.close();
				} catch (IOException e) {
					p_preInstallCustomActionData.log("Error creating " + original_directory + "bbj/bin/admin");
				}
			}

			// ENTERPRISEMANAGER
			File enterprisemanager_file = new File(original_directory + "bbj/bin/enterprisemanager");
			if (!enterprisemanager_file.exists() ) {
			try {
				Writer output_enterprisemanager = new BufferedWriter(new FileWriter(enterprisemanager_file, true));
				output_enterprisemanager.write("#---------- Start Custom Definitions (DO NOT REMOVE THIS LINE) ----------" + "\n");
				output_enterprisemanager.write("umask 0" + "\n");
				output_enterprisemanager.write("#---------- End Custom Definitions (DO NOT REMOVE THIS LINE) ----------" + "\n");
				output_enterprisemanager.close();
				} catch (IOException e) {
					p_preInstallCustomActionData.log("Error creating " + original_directory + "bbj/bin/enterprisemanager");
				}
			}
		}//if !=WINDOWS


	}//end execute

}//end SetInstallDirectory class
