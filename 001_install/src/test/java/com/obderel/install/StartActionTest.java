/*
 * Runs the install and uninstall start actions on bare sessions and checks what they leave. That
 * includes the default directory per OS, hidden and deselected features, the queued wizards,
 * skipped screens, images and dialog size. A missing key (null) means a feature was left alone,
 * while false means it was hidden or deselected. Also covers setApps, SetAvailableApplications,
 * and the EULA and uninstall start actions on the console.
 */
package com.obderel.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.basis.install.Runner;
import com.basis.install.Session;
import com.basis.install.StartInstallCustomActionData;
import com.basis.install.StartUninstallCustomActionData;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class StartActionTest {
    private static final List<String> SYSTEMS = List.of("Windows", "Mac", "Linux/Unix");

    /**
     * Builds the feature key for one system's config file entry.
     */
    private static Boolean config(Map<String, Boolean> flags, String system) {
        return flags.get("BBj config.bbx file for " + system);
    }

    @ParameterizedTest
    @CsvSource({"1, c:\\OSAS80, Windows", "9, /Applications/osas80/, Mac", "2, /opt/osas80/, Linux/Unix"})
    void startActionSetsUpTheInstallForTheOs(int os, String dir, String kept) {
        Session s = new Session(false, os);
        new OsasInstallerStartCustomAction().execute(new StartInstallCustomActionData(s));

        assertEquals(dir, s.installDir);
        for (String system : SYSTEMS) {
            // Only the current system's config stays untouched; the other two are false in both
            // maps.
            Boolean expected = system.equals(kept) ? null : false;
            assertEquals(expected, config(s.visible, system), system);
            assertEquals(expected, config(s.selected, system), system);
        }
        // Barista is deselected but not hidden.
        assertEquals(false, s.selected.get("Barista"));
        assertNull(s.visible.get("Barista"));
        assertInstanceOf(OsasEulaWizard.class, s.wizards.get(0));
        assertInstanceOf(OsasCdKeyWizard.class, s.wizards.get(1));
        assertInstanceOf(OsasDatabaseNameWizard.class, s.wizards.get(2));
        assertEquals(3, s.wizards.size());
        // The whole map is compared, so no other screen or wizard may be marked.
        assertEquals(Map.of("screen 2", true, "screen 1", true, "wizard 0", true, "screen 25", false,
                "wizard 11", false), s.skipped);
        assertEquals("/com/obderel/install/OSBILLBOARD.GIF", s.images.get("billboard"));
        // resizable becomes 1 or 0 so all three values fit in one list comparison.
        assertEquals(List.of(600, 415, 0), List.of(s.width, s.height, s.resizable ? 1 : 0));
    }

    @Test
    void applicationFeaturesMissingFromTheListAreHidden() {
        Session s = new Session(false, 2);
        new OsasInstallerStartCustomAction().execute(new StartInstallCustomActionData(s));
        // "GL" without its two padding spaces does not count.
        OsasCdKeyWizard.ApplicationList = new LinkedList<>(List.of("AP  ", "SO  ", "GL"));
        // setApps is given no session, yet the checks below read s.
        new OsasInstallerStartCustomAction().setApps();

        for (String kept : List.of("Accounts Payable", "Sales Order")) {
            assertNull(s.visible.get(kept));
            assertNull(s.selected.get(kept));
        }
        // Payroll and Landed Cost are not listed, and "GL" lacks padding, so all three are hidden.
        for (String gone : List.of("General Ledger", "Payroll", "Landed Cost")) {
            assertEquals(false, s.visible.get(gone));
            assertEquals(false, s.selected.get(gone));
        }

        Session t = new Session(false, 9);
        // Run on a fresh os 9 session while the static list still holds the three entries above.
        // Sales Order stays, General Ledger and Dashboard are hidden, only the Mac config stays,
        // and nothing is deselected.
        new SetAvailableApplications().execute(new StartInstallCustomActionData(t));
        assertNull(t.visible.get("Sales Order"));
        assertEquals(false, t.visible.get("Dashboard"));
        assertEquals(false, t.visible.get("General Ledger"));
        assertNull(config(t.visible, "Mac"));
        assertEquals(false, config(t.visible, "Windows"));
        assertTrue(t.selected.isEmpty());
    }

    @Test
    void eulaStartActionOnTheConsoleSetsOnlyTheLookAndMainPrintsX() {
        Session s = new Session(false, 2);
        new OsasEula().execute(new StartInstallCustomActionData(s));
        assertEquals("/com/obderel/install/OSSPLASH.PNG", s.images.get("wizardsBackground"));
        assertEquals(List.of(600, 380, 0), List.of(s.width, s.height, s.resizable ? 1 : 0));

        // No lines are typed; main's trimmed output must be exactly "0".
        try (Console c = new Console()) {
            OsasEula.main(new String[0]);
            assertEquals("0", c.text().trim());
        }
    }

    @Test
    void uninstallStartsWithTheWelcomeWizardOnTheConsole() throws Exception {
        Session s = new Session(false, 2);
        try (Console c = new Console("")) {
            assertTrue(Runner.run(s, List.of(new OsasUninstallerStartCustomAction())));
            // Two lines of welcome text followed by the pause prompt.
            String[] lines = c.text().split("\n");
            assertEquals(3, lines.length);
            assertTrue(lines[0].startsWith("Welcome to the OPEN SYSTEMS Accounting Software"), lines[0]);
            assertTrue(lines[1].startsWith("This wizard will uninstall OSAS"), lines[1]);
            assertTrue(lines[2].startsWith("Please 'Enter' to continue..."), lines[2]);
        }
        // Standard input already at its end: the welcome screen goes on, as on an empty line.
        try (Console c = new Console()) {
            assertTrue(Runner.run(new Session(false, 2), List.of(new OsasUninstallerStartCustomAction())));
        }
        // These checks read s from the first run.
        assertInstanceOf(OsasUninstallWelcomeWizard.class, s.wizards.get(0));
        assertEquals(Map.of("screen 1", true), s.skipped);
        assertEquals("/com/obderel/install/OSBLANK.PNG", s.images.get("dialogsBackground"));
        assertEquals(List.of(600, 415, 0), List.of(s.width, s.height, s.resizable ? 1 : 0));
    }
}
