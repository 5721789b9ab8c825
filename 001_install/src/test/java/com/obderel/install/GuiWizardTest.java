/*
 * Runs the wizards' Swing dialogs on a real display. Each wizard runs on its own host thread while
 * the test thread finds dialogs by title and clicks their buttons through the event queue. The
 * static host field is shared: dialog() inspects that thread's stack to act only once it is
 * blocked in a modal loop. Each helper polls with a ten-second limit. After every test all windows
 * are disposed, so a dialog left open does not leak into the next test.
 */
package com.obderel.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.basis.install.CustomWizard;
import com.basis.install.Runner;
import com.basis.install.Session;
import com.basis.install.StartInstallCustomActionData;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The wizards' dialogs under a display (Xvfb in CI), driven through their buttons. */
class GuiWizardTest {
    /**
     * JUnit creates a new instance per test, so each test starts with a fresh session; its size is
     * set in needsDisplay.
     */
    private final Session session = new Session(true, 2);
    /** The thread that shows the wizards, as the host's does. */
    private static volatile Thread host;

    @BeforeEach
    void needsDisplay() {
        // Skips rather than fails on a headless JVM, where Swing windows cannot be created.
        assumeFalse(GraphicsEnvironment.isHeadless());
        // finalAndUninstallWelcomeMoveOn checks that a dialog takes this 415 height.
        session.width = 600;
        session.height = 415;
    }

    @AfterEach
    void closeAll() throws Exception {
        // invokeAndWait finishes the disposal on the event thread before the next test starts.
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * Waits for the showing dialog with this title, once the host thread waits in its modal loop: a
     * modal dialog hidden before its show has entered that loop would keep the thread blocked.
     */
    private static JDialog dialog(String title) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // A java.awt.WaitDispatchSupport frame on the host's stack means its modal show has
            // entered the secondary loop; until then the window list is not searched at all.
            boolean waits = Arrays.stream(host.getStackTrace())
                    .anyMatch(e -> e.getClassName().equals("java.awt.WaitDispatchSupport"));
            for (Window w : waits ? Window.getWindows() : new Window[0]) {
                // The title must match and the window must be showing, since hidden or disposed
                // dialogs can still be listed.
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    private static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            // Depth-first, returning the first match in component order. A null text matches any
            // component of the type; a non-null text casts to AbstractButton, so it is only for
            // button types.
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses the button later on the event thread, as a click would; it may open a modal box. */
    private static JDialog press(String title, String button) throws Exception {
        JDialog d = dialog(title);
        AbstractButton b = find(d, AbstractButton.class, button);
        assertNotNull(b, button);
        // invokeLater, not invokeAndWait: the click may open a modal box that would otherwise
        // block the test thread until it closed.
        EventQueue.invokeLater(b::doClick);
        // Returns the dialog that held the button, so gone() can wait for a message box that the
        // press closes.
        return d;
    }

    /** Waits until a message box is gone, so the next one found is a new one. */
    private static void gone(JDialog d) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; d.isShowing(); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end, d.getTitle());
        }
    }

    private static void close(String title) throws Exception {
        JDialog d = dialog(title);
        // Sends WINDOW_CLOSING, as the title bar's close would, so the dialog's own close handling
        // runs rather than a plain dispose.
        EventQueue.invokeLater(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
    }

    private static void type(String title, String text) throws Exception {
        JTextComponent field = find(dialog(title), JTextComponent.class, null);
        // Waits on the event thread so the text is in the field before the next press reads it.
        EventQueue.invokeAndWait(() -> field.setText(text));
    }

    /** Runs the wizard (create once, then run) the way the host does, in the host's own thread. */
    private static Thread show(CustomWizard wizard, Moves moves) {
        Thread t = new Thread(() -> {
            // A null moves runs the wizard again without create, reusing the data from the earlier
            // create.
            if (moves != null) {
                wizard.create(moves);
            }
            wizard.run();
        });
        // Daemon, so a thread stuck in a dialog does not keep the JVM alive.
        t.setDaemon(true);
        // Set before start so dialog() watches this thread.
        host = t;
        t.start();
        return t;
    }

    private static void ended(Thread t) throws Exception {
        // The wizard must return within ten seconds.
        t.join(10000);
        assertFalse(t.isAlive());
    }

    /** The install from the runner: EULA, product ID (invalid, previous, then closed with Yes). */
    @Test
    void installWizardsFromTheRunner() throws Exception {
        // After cancelling, the same empty list must still be in place, showing the invalid ID
        // never replaced it.
        LinkedList<String> sentinel = new LinkedList<>();
        OsasCdKeyWizard.ApplicationList = sentinel;
        // Starts true, so the final check proves Runner.run returned false.
        AtomicBoolean finished = new AtomicBoolean(true);
        host = new Thread(() -> {
            try {
                finished.set(Runner.run(session, List.of(new OsasInstallerStartCustomAction())));
            } catch (Exception e) {
                // Runnable cannot throw checked exceptions, so they are wrapped.
                throw new IllegalStateException(e);
            }
        });
        host.setDaemon(true);
        host.start();
        String eula = "OSAS End-User License Agreement", id = "OSAS Product ID Verification";
        JTextArea licence = find(dialog(eula), JTextArea.class, null);
        assertTrue(licence.getText().startsWith("END-USER LICENSE AGREEMENT\n"));
        press(eula, "I Agree");
        type(id, "ABCDE-12345");
        press(id, "Next");
        // Waiting until the message box is gone keeps the next lookup from finding it instead of
        // the ID dialog.
        gone(press("Invalid Product ID.", "OK"));
        // Previous goes back to the licence; agreeing again brings the ID dialog back.
        press(id, "Previous");
        press(eula, "I Agree");
        close(id);
        // No leaves the ID dialog showing; the second close, answered Yes, ends the run.
        gone(press("EXIT CONFIRMATION", "No"));
        assertTrue(dialog(id).isShowing());
        close(id);
        press("EXIT CONFIRMATION", "Yes");
        ended(host);
        assertFalse(finished.get());
        assertSame(sentinel, OsasCdKeyWizard.ApplicationList);
    }

    @Test
    void eulaCancelAndCloseExit() throws Exception {
        String eula = "OSAS End-User License Agreement";
        OsasEulaWizard wizard = new OsasEulaWizard();
        Moves moves = new Moves(session);
        Thread t = show(wizard, moves);
        // Cancel exits with no confirmation box, while closing the window asks first.
        press(eula, "Cancel");
        ended(t);
        // A new wizard shares the same Moves, so both exits are recorded in one list.
        t = show(new OsasEulaWizard(), moves);
        close(eula);
        press("EXIT CONFIRMATION", "Yes");
        ended(t);
        assertEquals(List.of("exit", "exit"), moves.made);
    }

    /** What follows a valid product ID: the ID's application list is set here, behind the check. */
    @Test
    void databaseNameIsPrefilledAndMayNotBeEmpty() throws Exception {
        // The flags checked at the end are read from start, the session the start action ran on,
        // even though the wizard is given the GUI session through moves.
        Session start = new Session(false, 2);
        new OsasInstallerStartCustomAction().execute(new StartInstallCustomActionData(start));
        OsasCdKeyWizard.ApplicationList = new LinkedList<>(List.of("AR  "));
        String title = "OSAS Database Name";
        Moves moves = new Moves(session);
        Thread t = show(new OsasDatabaseNameWizard(), moves);
        assertEquals("OSAS Data", find(dialog(title), JTextComponent.class, null).getText());
        type(title, "");
        press(title, "Next");
        // An empty name brings a message box, and the name dialog stays open afterwards.
        gone(press("Invalid Database Name.", "OK"));
        assertTrue(dialog(title).isShowing());
        type(title, "Acme Data");
        press(title, "Next");
        ended(t);
        assertEquals(List.of("next"), moves.made);
        assertEquals("Acme Data", OsasDatabaseNameWizard.DatabaseName);
        // Only AR is listed, so Accounts Payable ends up hidden.
        assertEquals(false, start.visible.get("Accounts Payable"));
    }

    @Test
    void finalAndUninstallWelcomeMoveOn() throws Exception {
        Moves moves = new Moves(session);
        OsasFinalWizard last = new OsasFinalWizard();
        Thread t = show(last, moves);
        // The height matches session.height as set in needsDisplay.
        assertEquals(415, dialog("OSAS Installer").getHeight());
        press("OSAS Installer", "Finish");
        ended(t);
        // Closing the final dialog records a move in the first Moves without any confirmation box:
        // the list ends with two "next".
        t = show(last, null);
        close("OSAS Installer");
        ended(t);

        String welcome = "OSAS Uninstallation Welcome";
        Moves leaving = new Moves(session);
        OsasUninstallWelcomeWizard first = new OsasUninstallWelcomeWizard();
        t = show(first, leaving);
        press(welcome, "Next");
        ended(t);
        t = show(first, null);
        close(welcome);
        press("EXIT CONFIRMATION", "Yes");
        ended(t);
        assertEquals(List.of("next", "next"), moves.made);
        assertEquals(List.of("next", "exit"), leaving.made);
    }

    @Test
    void eulaStartActionShowsTheLicenceUntilAgreed() throws Exception {
        // The EULA start action runs on the host thread and returns after agreement; it leaves
        // session.height at 380 rather than the 415 set before the test.
        Thread t = new Thread(() -> new OsasEula().execute(new StartInstallCustomActionData(session)));
        t.setDaemon(true);
        host = t;
        t.start();
        press("OSAS End-User License Agreement", "I Agree");
        ended(t);
        assertEquals(380, session.height);
    }
}
