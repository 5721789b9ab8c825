/*
 * Decides which install features to hide. It first hides the config.bbx features for the operating
 * systems other than the one getOS reports, then hides each OSAS module whose code is absent from
 * OsasCdKeyWizard.ApplicationList. Features are only ever hidden here, never made visible, so
 * anything not hidden keeps the visibility it already had. ApplicationList has to be filled before
 * execute runs; with an empty list all twenty module features are hidden.
 */
package com.obderel.install;

import com.basis.install.StartInstallCustomActionData;

import java.util.LinkedList;

public class SetAvailableApplications
{
	public void execute(StartInstallCustomActionData p_startInstallCustomActionData)
	{
		// Hide the config.bbx features meant for the other operating systems.
		if (p_startInstallCustomActionData.getOS() == 9) { // Mac
			p_startInstallCustomActionData.setFeatureVisible("BBj config.bbx file for Windows", false);
			p_startInstallCustomActionData.setFeatureVisible("BBj config.bbx file for Linux/Unix", false);
		} else if (p_startInstallCustomActionData.getOS() == 1) { // Windows
			p_startInstallCustomActionData.setFeatureVisible("BBj config.bbx file for Mac", false);
			p_startInstallCustomActionData.setFeatureVisible("BBj config.bbx file for Linux/Unix", false);
		} else { // Linux/Unix
			// Any OS code other than 1 or 9 lands here, so it is treated as Linux/Unix and both
			// the Mac and Windows config files are hidden.
			p_startInstallCustomActionData.setFeatureVisible("BBj config.bbx file for Mac", false);
			p_startInstallCustomActionData.setFeatureVisible("BBj config.bbx file for Windows", false);
		}

		// The list is read in place through the static field. Codes are matched with contains,
		// which uses equals, so each entry must be the two-letter code followed by exactly two
		// spaces; a bare "AP" would not match, and Accounts Payable would be hidden. For example,
		// a list holding only "AP  " and "GL  " hides 18 of the 20 module features.
		LinkedList<String> temp = OsasCdKeyWizard.ApplicationList;

		// Show AP
		if (!temp.contains("AP  "))
			p_startInstallCustomActionData.setFeatureVisible("Accounts Payable", false);

		// Show AR
		if (!temp.contains("AR  "))
			p_startInstallCustomActionData.setFeatureVisible("Accounts Receivable", false);

		// Show B1
		if (!temp.contains("B1  "))
			p_startInstallCustomActionData.setFeatureVisible("Banking", false);

		// Show BK
		if (!temp.contains("BK  "))
			p_startInstallCustomActionData.setFeatureVisible("Bill of Materials/Kitting", false);

		// Show BR
		if (!temp.contains("BR  "))
			p_startInstallCustomActionData.setFeatureVisible("Bank Reconciliation", false);

		// Show CJ
		if (!temp.contains("CJ  "))
			p_startInstallCustomActionData.setFeatureVisible("Contractors' Job Cost", false);

		// Show CM
		if (!temp.contains("CM  "))
			p_startInstallCustomActionData.setFeatureVisible("Customer Relationship Management", false);

		// Show DA
		if (!temp.contains("DA  "))
			p_startInstallCustomActionData.setFeatureVisible("Dashboard", false);

		// Show DD
		if (!temp.contains("DD  "))
			p_startInstallCustomActionData.setFeatureVisible("Direct Deposit", false);

		// Show FA
		if (!temp.contains("FA  "))
			p_startInstallCustomActionData.setFeatureVisible("Fixed Assets", false);

		// Show GL
		if (!temp.contains("GL  "))
			p_startInstallCustomActionData.setFeatureVisible("General Ledger", false);

		// Show GN
		if (!temp.contains("GN  "))
			p_startInstallCustomActionData.setFeatureVisible("GENERAL Report Writer", false);

		// Show IN
		if (!temp.contains("IN  "))
			p_startInstallCustomActionData.setFeatureVisible("Inventory", false);

		// Show JO
		if (!temp.contains("JO  "))
			p_startInstallCustomActionData.setFeatureVisible("Job Cost", false);

		// Show A3
		if (!temp.contains("A3  "))
			p_startInstallCustomActionData.setFeatureVisible("Landed Cost", false);

		// Show OW
		if (!temp.contains("OW  "))
			p_startInstallCustomActionData.setFeatureVisible("OSAS Web B2B", false);

		// Show PA
		if (!temp.contains("PA  "))
			p_startInstallCustomActionData.setFeatureVisible("Payroll", false);

		// Show PO
		if (!temp.contains("PO  "))
			p_startInstallCustomActionData.setFeatureVisible("Purchase Order", false);

		// Show SO
		if (!temp.contains("SO  "))
			p_startInstallCustomActionData.setFeatureVisible("Sales Order", false);

		// Show SD
		if (!temp.contains("SD  "))
			p_startInstallCustomActionData.setFeatureVisible("Software Development Utilities", false);
	}

}
