/*
 * Drives the wizards on the console in two ways. In-process tests feed typed lines through Console
 * and record moves in Moves. Other tests start a separate JVM with the host's Runner and read its
 * output as it comes. The tests check how the licence is paged, re-prompting on empty or invalid
 * input, and the exit code when the product ID prompt is cancelled.
 */
package com.obderel.install;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.basis.install.Session;
import com.basis.install.StartInstallCustomActionData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConsoleWizardTest {
    /**
     * The pause prompt, also used to split captured output into pages and to spot prompts in a
     * child process's output.
     */
    private static final String ENTER = "Please 'Enter' to continue...";

    /**
     * create gets the recording Moves before run is called, so the move run makes ends up in
     * moves.made.
     */
    private static Moves run(com.basis.install.CustomWizard wizard) {
        Moves moves = new Moves(new Session(false, 2));
        wizard.create(moves);
        wizard.run();
        return moves;
    }

    @Test
    void eulaIsPagedInLinesOfAtMost75() {
        // Three empty lines answer the three pauses.
        try (Console c = new Console("", "", "")) {
            assertEquals(List.of("next"), run(new OsasEulaWizard()).made);
            // The limit of -1 keeps the empty piece after the final pause, which pages[3] checks.
            String[] pages = c.text().split(java.util.regex.Pattern.quote(ENTER), -1);
            // A pause after lines 20 and 40 and one at the end, with nothing after it.
            assertEquals(4, pages.length);
            // Splitting with -1 gives one more piece than there are newlines, hence the minus one;
            // twenty lines give 21 pieces.
            assertEquals(20, pages[0].split("\n", -1).length - 1);
            assertEquals(20, pages[1].split("\n", -1).length - 1);
            assertEquals("", pages[3]);
            String shown = String.join("", pages);
            for (String line : shown.split("\n")) {
                assertTrue(line.length() <= 75, line);
            }
            String licence = OsasEulaWizard.readResource("license.txt");
            // Comparing word sequences lets wrapping move line breaks while still proving that no
            // word was lost or changed.
            assertArrayEquals(licence.trim().split("\\s+"), shown.trim().split("\\s+"));
        }
    }

    /** A licence of more than 200 wrapped lines, found first on the class path, is shown whole. */
    @Test
    void eulaOfMoreThan200LinesIsShownWhole(@TempDir Path dir) throws Exception {
        // dir comes ahead of the usual class path in the child's -cp, so this 250-line file
        // shadows the packaged licence.
        Path licence = dir.resolve("com/obderel/install/license.txt");
        Files.createDirectories(licence.getParent());
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 250; i++) {
            text.append("Line ").append(i).append('\n');
        }
        Files.writeString(licence, text);
        // A separate JVM is needed to change the class path; merged stderr puts any failure text
        // into the assertion message.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", dir + File.pathSeparator + System.getProperty("java.class.path"), "com.basis.install.Runner",
                "console", OsasEulaWizard.class.getName()).redirectErrorStream(true).start();
        // Closing the child's stdin means any pause it reaches sees end of input instead of
        // blocking.
        p.getOutputStream().close();
        // readAllBytes returns once the child closes its output, so it is done before waitFor.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), out);
        assertTrue(out.contains("\nLine 250\n"), out);
    }

    /** Begun behind the product-ID check: the test sets the licence's application list itself. */
    @Test
    void databaseNameIsAskedAgainWhenEmptyThenTheListedApplicationsApply() {
        Session s = new Session(false, 2);
        // The start action prepares session s. The feature flags it ends with are checked after
        // the try block.
        new OsasInstallerStartCustomAction().execute(new StartInstallCustomActionData(s));
        // Entries are two letters padded with two spaces.
        OsasCdKeyWizard.ApplicationList = new LinkedList<>(List.of("GL  "));
        // The first, empty line is refused and re-prompted; the second is accepted.
        try (Console c = new Console("", "Acme Data")) {
            assertEquals(List.of("next"), run(new OsasDatabaseNameWizard()).made);
            // The whole output is compared. Typed input is not echoed into the capture, so the
            // rejection follows the prompt on the same line.
            assertEquals("\nPlease enter the OSAS Database Name: Invalid Database Name; please re-enter: ", c.text());
            assertEquals("Acme Data", OsasDatabaseNameWizard.DatabaseName);
        }
        // Only GL is listed, so General Ledger is left untouched (null) while Accounts Payable is
        // hidden and deselected.
        assertNull(s.visible.get("General Ledger"));
        assertNull(s.selected.get("General Ledger"));
        assertEquals(false, s.visible.get("Accounts Payable"));
        assertEquals(false, s.selected.get("Accounts Payable"));
    }

    @Test
    void finalWizardPrintsTwoLinesAndWaitsForEnter() {
        try (Console c = new Console("")) {
            assertEquals(List.of("next"), run(new OsasFinalWizard()).made);
            assertTrue(c.text().endsWith("is now complete.\nOSAS applications will now install.\n" + ENTER), c.text());
        }
    }

    /** The console install as started from the host's runner, typed prompt by prompt. */
    @Test
    void consoleInstallRefusesAnInvalidIdAndEndsOnExit() throws Exception {
        // stdin here is a live pipe, so each answer is written only after its prompt has appeared.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "com.basis.install.Runner", "console",
                OsasInstallerStartCustomAction.class.getName()).redirectErrorStream(true).start();
        // StringBuffer is synchronized: the reader thread appends while type reads it from the
        // test thread.
        StringBuffer out = new StringBuffer();
        // Draining output on its own thread keeps the child from blocking on a full pipe and shows
        // prompts that lack a trailing newline at once.
        Thread reader = new Thread(() -> {
            try (InputStream in = p.getInputStream()) {
                for (int b = in.read(); b >= 0; b = in.read()) {
                    out.append((char) b);
                }
            } catch (IOException e) {
                out.append(e);
            }
        });
        reader.start();
        try (OutputStream typed = p.getOutputStream()) {
            // The count is how many times the prompt must have appeared, so the three pauses are
            // answered as the 1st, 2nd and 3rd show up.
            type(typed, out, ENTER, 1, "");
            type(typed, out, ENTER, 2, "");
            type(typed, out, ENTER, 3, "");
            type(typed, out, "Product ID (enter EXIT to cancel): ", 1, "12345");
            // EXIT at the re-prompt cancels; exit value 255 is expected, with output ending at
            // that prompt.
            type(typed, out, "Invalid Product ID; please re-enter: ", 1, "EXIT");
            assertTrue(p.waitFor(20, SECONDS));
        } finally {
            // Kills a child that is still running when an assertion has failed.
            p.destroyForcibly();
        }
        // Joining the reader ensures the output is complete before it is checked.
        reader.join(5000);
        assertEquals(255, p.exitValue(), out.toString());
        assertTrue(out.toString().endsWith("please re-enter: "), out.toString());
    }

    /** Types the line once the prompt has been shown for the count-th time. */
    private static void type(OutputStream typed, StringBuffer out, String prompt, int count, String line)
            throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // Splitting with -1 yields occurrences plus one pieces: a prompt shown once gives 2, so
        // with count 1 the loop ends at length 2. It polls every 20 ms and fails after 20 seconds.
        while (out.toString().split(java.util.regex.Pattern.quote(prompt), -1).length <= count) {
            assertTrue(System.currentTimeMillis() < end, "no prompt " + prompt + " in " + out);
            Thread.sleep(20);
        }
        typed.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        typed.flush();
    }
}
