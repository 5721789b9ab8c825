/*
 * Checks the files written by the pre-install and post-install actions when run through the host's
 * Runner on a temporary folder. passedWizards builds a session after the start action, sets the
 * static product ID, application list and database name directly, then applies the list with
 * setApps. The tests compare written scripts, INI and properties files with expected text. They
 * also cover the install directory for both path styles and the failure when the needed folders
 * are missing.
 */
package com.obderel.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.basis.install.Runner;
import com.basis.install.Session;
import com.basis.install.StartInstallCustomActionData;

import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallFilesTest {
    /**
     * The exact text expected in each seeded script: a custom-definitions block holding only umask
     * 0.
     */
    private static final String SECTION = "#---------- Start Custom Definitions (DO NOT REMOVE THIS LINE) ----------\n"
            + "umask 0\n#---------- End Custom Definitions (DO NOT REMOVE THIS LINE) ----------\n";

    /** The host's session after the start action, with the wizards passed: state set from behind the ID check. */
    private static Session passedWizards(int os, Path dir) {
        // In these tests os 9 yields slash paths and os 1 backslash paths.
        Session s = new Session(false, os);
        new OsasInstallerStartCustomAction().execute(new StartInstallCustomActionData(s));
        // Clears the queued wizards so Runner runs only the actions given; their results are set
        // directly below.
        s.wizards.clear();
        OsasCdKeyWizard.ApplicationList = new LinkedList<>(List.of("AP  ", "PO  ", "GL  "));
        OsasCdKeyWizard.CdKey = "NOT-A-REAL-ID";
        OsasDatabaseNameWizard.DatabaseName = "Acme Data";
        // setApps reads the static ApplicationList, so it must come after the list is set.
        new OsasInstallerStartCustomAction().setApps();
        // Set last, overriding the default directory the start action chose, so the actions work
        // under dir.
        s.installDir = dir.toString();
        return s;
    }

    private static String read(Path dir, String file) throws Exception {
        return Files.readString(dir.resolve(file));
    }

    @Test
    void preInstallSetsTheDirectoryAndSeedsMissingScripts(@TempDir Path dir) throws Exception {
        // Only admin exists beforehand, to show that an existing script is kept while missing ones
        // are created.
        Files.createDirectories(dir.resolve("bbj/bin"));
        Files.writeString(dir.resolve("bbj/bin/admin"), "kept\n");
        Session s = passedWizards(9, dir);
        assertTrue(Runner.run(s, List.of(new SetInstallDirectory())));
        assertEquals(dir + "/bbj", s.installDir);
        assertEquals(SECTION, read(dir, "bbj/bin/bbjservices"));
        assertEquals(SECTION, read(dir, "bbj/bin/enterprisemanager"));
        assertEquals("kept\n", read(dir, "bbj/bin/admin"));

        Path win = dir.resolve("win");
        s = passedWizards(1, win);
        assertTrue(Runner.run(s, List.of(new SetInstallDirectory())));
        // For os 1 the path turns into backslash form, e.g. /tmp/x/win gives \tmp\x\win\bbj, and
        // no folder is created there.
        assertEquals(win.toString().replace("/", "\\") + "\\bbj", s.installDir);
        assertFalse(Files.exists(win));
    }

    @Test
    void postInstallWritesEveryFileOnOs9(@TempDir Path dir) throws Exception {
        // The folders and files post-install needs; the last test shows it fails without them.
        Path cfg = Files.createDirectories(dir.resolve("bbj/cfg"));
        Files.createDirectories(dir.resolve("progRM"));
        Files.createDirectories(dir.resolve("sysfil"));
        Files.writeString(cfg.resolve("config.ini"), "[Old]\n");
        // One line ends in \r\n, which the expected output shows as \n. The jars are placed around
        // the existing x.jar, joined by escaped colons.
        Files.writeString(cfg.resolve("BBj.properties"), "a=1\nbasis.classpath.bbj_default=x.jar\r\n"
                + "basis.javamod.options.Default=-Xss2m\n");
        Session s = passedWizards(9, dir);
        // Runs in host order, so CreateOsFiles sees the directory SetInstallDirectory set.
        assertTrue(Runner.run(s, List.of(new SetInstallDirectory(), new CreateOsFiles())));
        String d = dir + "/";

        assertEquals("../sysfil/\n", read(dir, "progRM/INFOSYS"));
        String osinfo = read(dir, "sysfil/OSINFO");
        // Install Directory is the process's working directory, not dir.
        assertTrue(osinfo.startsWith("[System Paths]\nInstall Directory=" + Path.of("").toAbsolutePath() + "/\n"));
        for (String line : List.of("Utilities=" + d + "bbj/utils/std/", "CplLstDir=" + d + "bbj/bin/",
                "Documents=" + d + "Document/", "[Product ID]\nID=NOT-A-REAL-ID", "Database=Acme Data")) {
            assertTrue(osinfo.contains(line + "\n"), line);
        }
        String osinstal = read(dir, "progRM/OSINSTAL.TXT");
        // Line numbers are not consecutive (AP 1, PO 2, GL 13), and PO uses the progAP folder.
        assertTrue(osinstal.endsWith("[Applications]\nLine 1 = AP ~../progAP/~Y~Y~Y~Y~Y~Y~Y~N\n"
                + "Line 2 = PO ~../progAP/~Y~Y~Y~Y~Y~Y~Y~N\nLine 13 = GL ~../progGL/~Y~Y~Y~Y~Y~Y~Y~N\n"), osinstal);
        Path script = dir.resolve("progRM/osas");
        // The script must be executable by everyone and writable only by its owner.
        assertEquals("rwxr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(script)));
        assertEquals("#!/bin/sh\n\numask 0\nTERMCAP=" + d + "progRM/termcap;export TERMCAP\nexec " + d
                + "bbj/bin/bbj -WD" + d + "progRM -c" + d + "progRM/config.bbx -q RMSETUP - $1 $2 $3 $4 $5 $6 $7 $8 $9\n",
                Files.readString(script));
        String config = read(cfg, "config.ini");
        // The new section is appended after the existing content, separated by a blank line.
        assertTrue(config.startsWith("[Old]\n\n[Acme Data]\nREADONLY=N\nCID=H\nSYSFIL=" + d + "sysfil/\n"), config);
        assertTrue(config.endsWith("DATABASE=Acme Data\nADVISORYLOCKING=Y\nY2KWINDOW=0\nGLY=\nPLY=\n"
                + "SPROC_RUN_AS_USER=true\nCREATETABLETYPE=13\nOPTIMIZEDATECOLUMNS=true\nEQOPTIMIZENUMERICS=true\n"));
        String jnlp = read(cfg, "jnlp.ini");
        assertTrue(jnlp.startsWith("[OSAS8]\nLAST_MODIFIED=\nXML=<?xml"));
        assertTrue(jnlp.contains("<icon href=\"files/images/winosas.png\"") && jnlp.endsWith("</jnlp>"));
        assertEquals("a=1\nbasis.classpath.bbj_default=" + d + "progRM/barbecue-1.5-beta.jar\\:x.jar\\:" + d
                + "progRM/update.jar\\:" + d + "progRM/barcode4j.jar\\:" + d + "progRM/USPSBarCode.jar\n"
                + "basis.javamod.options.Default=-Xss2m --add-exports=java.base/jdk.internal.misc=ALL-UNNAMED\n",
                read(cfg, "BBj.properties"));
        // No BBj2.properties remains, and the log records the rename.
        assertFalse(Files.exists(cfg.resolve("BBj2.properties")));
        assertTrue(s.log.contains("rename to BBj.Properties"));
    }

    @Test
    void postInstallStopsAndLogsWhenTheFoldersAreMissing(@TempDir Path dir) throws Exception {
        // No folders are created, so post-install has nowhere to write.
        Session s = passedWizards(9, dir);
        assertThrows(UncheckedIOException.class,
                () -> Runner.run(s, List.of(new SetInstallDirectory(), new CreateOsFiles())));
        // Exactly one log entry, naming the failing method, and no sysfil folder: the action stops
        // at the first error.
        assertTrue(s.log.get(0).startsWith("IOException occurred in com.obderel.install.CreateOsFiles.execute"));
        assertEquals(1, s.log.size());
        assertFalse(Files.exists(dir.resolve("sysfil")));
    }
}
