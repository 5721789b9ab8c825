package com.obderel.install;

import com.basis.install.StartInstallCustomAction;
import com.basis.install.StartInstallCustomActionData;

import java.util.LinkedList;

/**
 * Runs before the installer starts. It sets the default install directory, the images and the
 * wizard size, chooses which built-in screens show, and registers the three custom wizards.
 * execute must run before setApps or setInstallDir, which use the data it keeps in a static field.
 */
public class OsasInstallerStartCustomAction implements StartInstallCustomAction {
    private static StartInstallCustomActionData data;

    /**
     * This method will configure any necessary ENVIRONMENT settings prior to
     * the INSTALLER starting. The parameter passed is the entry point for any
     * settings related to the ENVIRONMENT.
     *
     * @param p_startInstallCustomActionData Custom data to interact with the
     *                                       StartInstall process
     */
    public void execute(StartInstallCustomActionData p_startInstallCustomActionData) {

        // Any OS code other than 1 or 9 gets /opt/osas80/.
        if(p_startInstallCustomActionData.getOS() == 1) {
            p_startInstallCustomActionData.setInstallDir("c:\\OSAS80");
        } else if(p_startInstallCustomActionData.getOS() == 9) {
            p_startInstallCustomActionData.setInstallDir("/Applications/osas80/");
        } else {
            p_startInstallCustomActionData.setInstallDir("/opt/osas80/");
        }

        // Stored before the feature block below, which goes through data rather than the
        // parameter.
        data = p_startInstallCustomActionData;

        /*
         * Set the image displayed on the Billboard.
         * The image is obtained via a resource,probably embedded in the jar.
         *
         * NOTE: The path must have a leading '/' (this means it will be resolved
         * from within the JAR).
         *
         */
        p_startInstallCustomActionData.setBillboardImage(
                "/com/obderel/install/OSBILLBOARD.GIF");

        /*
         * Hide wizard screens 2 and 1 and wizard 0 from the user
         */
        p_startInstallCustomActionData.skipWizardScreen(2, true);

        p_startInstallCustomActionData.skipWizardScreen(1, true);

        p_startInstallCustomActionData.skipWizard(0, true);

        /*
         * Make sure wizard screen 25 and wizard 11 are shown
         */
        p_startInstallCustomActionData.skipWizardScreen(25, false);

        p_startInstallCustomActionData.skipWizard(11, false);

        /*
         * Hide and deselect the config.bbx features meant for the other operating systems
         */
        if (p_startInstallCustomActionData.getOS() == 9){
            // The OS codes match the install-directory choice above. Each branch leaves one of the
            // three config.bbx features and hides and deselects the other two.
            data.setFeatureVisible("BBj config.bbx file for Windows", false);
            data.selectFeature("BBj config.bbx file for Windows", false);

            data.setFeatureVisible("BBj config.bbx file for Linux/Unix", false);
            data.selectFeature("BBj config.bbx file for Linux/Unix", false);
         } else if (p_startInstallCustomActionData.getOS() == 1){
            data.setFeatureVisible("BBj config.bbx file for Mac", false);
            data.selectFeature("BBj config.bbx file for Mac", false);

            data.setFeatureVisible("BBj config.bbx file for Linux/Unix", false);
            data.selectFeature("BBj config.bbx file for Linux/Unix", false);
          } else {
                data.setFeatureVisible("BBj config.bbx file for Mac", false);
                data.selectFeature("BBj config.bbx file for Mac", false);

                data.setFeatureVisible("BBj config.bbx file for Windows", false);
                data.selectFeature("BBj config.bbx file for Windows", false);
          }

        /*
         * Set the image displayed on the Wizards.
         * The image is obtained via a resource,probably embedded in the jar.
         *
         * NOTE: The path must have a leading '/' (this means it will be resolved
         * from within the JAR).
         *
         */
        p_startInstallCustomActionData.setWizardsBackgroundImage(
                "/com/obderel/install/OSSPLASH.PNG");

        /*
         * Set the image displayed on the Dialogs.
         * The image is obtained via a resource,probably embedded in the jar.
         *
         * NOTE: The path must have a leading '/' (this means it will be resolved
         * from within the JAR).
         *
         */
        p_startInstallCustomActionData.setDialogsBackgroundImage(
                "/com/obderel/install/OSBLANK.PNG");

        /*
         * Set the icon image of the Wizards.
         * The image is obtained via a resource,probably embedded in the jar.
         *
         * NOTE: The path must have a leading '/' (this means it will be resolved
         * from within the JAR).
         *
         */
		p_startInstallCustomActionData.setWizardsIconImage(
                "/com/obderel/install/WINOSAS.PNG");

        /*
         * Set the icon image of the Dialogs.
         * The image is obtained via a resource,probably embedded in the jar.
         *
         * NOTE: The path must have a leading '/' (this means it will be resolved
         * from within the JAR).
         *
         */
		p_startInstallCustomActionData.setDialogsIconImage(
                "/com/obderel/install/WINOSAS.PNG");

		/*
		 * Specify if the Wizards can be resized by the user
		 */
		p_startInstallCustomActionData.setWizardsResizable(false);

		/*
		 * Specify the size of the Wizards
		 */
        p_startInstallCustomActionData.setWizardsScreenSize(600, 415);

        OsasEulaWizard osasEulaWizard = new OsasEulaWizard();
        p_startInstallCustomActionData.addCustomWizard(0, osasEulaWizard);

        OsasCdKeyWizard osasCdKeyWizard = new OsasCdKeyWizard();
        p_startInstallCustomActionData.addCustomWizard(1, osasCdKeyWizard);

        OsasDatabaseNameWizard osasDatabaseNameWizard = new OsasDatabaseNameWizard();
        p_startInstallCustomActionData.addCustomWizard(2, osasDatabaseNameWizard);

        // Barista is only deselected. Its visibility is left as it was.
        data.selectFeature("Barista", false);
    }

    /**
     * Hides and deselects each application feature whose code is missing from
     * OsasCdKeyWizard.ApplicationList, so that list must be filled first. An empty list hides all
     * eighteen. Codes are two characters padded with two spaces, and contains() needs an exact
     * match, so "AP" alone would not count.
     */
    public void setApps() {
        LinkedList<String> temp = OsasCdKeyWizard.ApplicationList;

        if(!temp.contains("AP  ")) {
            data.setFeatureVisible("Accounts Payable", false);
            data.selectFeature("Accounts Payable", false);
        }

        if(!temp.contains("AR  ")) {
            data.setFeatureVisible("Accounts Receivable", false);
            data.selectFeature("Accounts Receivable", false);
        }

        if(!temp.contains("B1  ")) {
            data.setFeatureVisible("Banking", false);
            data.selectFeature("Banking", false);
        }

        if(!temp.contains("BK  ")) {
            data.setFeatureVisible("Bill of Materials/Kitting", false);
            data.selectFeature("Bill of Materials/Kitting", false);
        }

        if(!temp.contains("BR  ")) {
            data.setFeatureVisible("Bank Reconciliation", false);
            data.selectFeature("Bank Reconciliation", false);
        }

        if(!temp.contains("CJ  ")) {
            data.setFeatureVisible("Contractors' Job Cost", false);
            data.selectFeature("Contractors' Job Cost", false);
        }

        if(!temp.contains("DD  ")) {
            data.setFeatureVisible("Direct Deposit", false);
            data.selectFeature("Direct Deposit", false);
        }

        if(!temp.contains("FA  ")) {
            data.setFeatureVisible("Fixed Assets", false);
            data.selectFeature("Fixed Assets", false);
        }

        if(!temp.contains("GL  ")) {
            data.setFeatureVisible("General Ledger", false);
            data.selectFeature("General Ledger", false);
        }

        if(!temp.contains("GN  ")) {
            data.setFeatureVisible("GENERAL Report Writer", false);
            data.selectFeature("GENERAL Report Writer", false);
        }

        if(!temp.contains("IN  ")) {
            data.setFeatureVisible("Inventory", false);
            data.selectFeature("Inventory", false);
        }

        if(!temp.contains("JO  ")) {
            data.setFeatureVisible("Job Cost", false);
            data.selectFeature("Job Cost", false);
        }

        if(!temp.contains("A3  ")) {
            data.setFeatureVisible("Landed Cost", false);
            data.selectFeature("Landed Cost", false);
        }

        if(!temp.contains("OW  ")) {
            data.setFeatureVisible("OSAS Web B2B", false);
            data.selectFeature("OSAS Web B2B", false);
        }

        if(!temp.contains("PA  ")) {
            data.setFeatureVisible("Payroll", false);
            data.selectFeature("Payroll", false);
        }

        if(!temp.contains("PO  ")) {
            data.setFeatureVisible("Purchase Order", false);
            data.selectFeature("Purchase Order", false);
        }

        if(!temp.contains("SO  ")) {
            data.setFeatureVisible("Sales Order", false);
            data.selectFeature("Sales Order", false);
        }

        if(!temp.contains("SD  ")) {
            data.setFeatureVisible("Software Development Utilities", false);
            data.selectFeature("Software Development Utilities", false);
        }
    }

    /**
     * Replaces the default directory chosen in execute.
     */
    public void setInstallDir(String newDirectory){
        data.setInstallDir(newDirectory);
    }

}
