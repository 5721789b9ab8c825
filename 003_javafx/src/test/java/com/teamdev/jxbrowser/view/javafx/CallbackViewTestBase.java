/*
 * Shared harness for the view callback tests: the JavaFX toolkit is started once per JVM, and
 * before each test a fresh BrowserImpl is wrapped in a BrowserView and shown in a 400 by 300
 * stage. All JavaFX work goes through onFx, which queues the task on the JavaFX thread and waits
 * at most TIMEOUT seconds for its result. await repeats such a query until the answer counts as
 * found, and window, press and close build on it to reach the windows a callback opens. After each
 * test every open window is hidden, then the browser is closed.
 */
package com.teamdev.jxbrowser.view.javafx;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;

import com.teamdev.jxbrowser.browser.callback.RecordedAction;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.engine.internal.EngineImpl;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * A BrowserView of an off-screen stand-in browser in a shown window; the tests play the engine
 * by calling the callbacks the view registered and press the buttons of what those open.
 */
abstract class CallbackViewTestBase {

    /**
     * Seconds used in three places: onFx waits this long for one task, await polls for this long,
     * and answer passes it to awaitAnswer.
     */
    static final int TIMEOUT = 10;

    BrowserImpl browser;
    BrowserView view;
    Stage stage;

    /**
     * Platform.startup throws IllegalStateException when the toolkit is already running, so
     * several test classes can share one JVM.
     */
    @BeforeAll
    static void startToolkit() {
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            // Another test class started it.
        }
        // Without this, hiding the last window in closeAll would end the toolkit, and tasks later
        // queued by onFx would never run and would time out.
        Platform.setImplicitExit(false);
    }

    @BeforeEach
    void openView() throws Exception {
        browser = newBrowser();
        // The view and its stage are created on the JavaFX thread, because JavaFX requires stages
        // to be built and shown there.
        view = onFx(() -> BrowserView.newInstance(browser));
        stage = onFx(() -> {
            Stage window = new Stage();
            window.setScene(new Scene(view, 400, 300));
            window.show();
            return window;
        });
    }

    @AfterEach
    void closeAll() throws Exception {
        // The list is copied first because hiding a window removes it from Window.getWindows()
        // during the loop; this also hides any dialog or menu a test left open.
        onFx(() -> List.copyOf(Window.getWindows()).forEach(Window::hide));
        browser.close();
    }

    static BrowserImpl newBrowser() {
        return new BrowserImpl(new EngineImpl(
                new EngineOptions(RenderingMode.OFF_SCREEN, Paths.get("build"))));
    }

    /**
     * Calling this from the JavaFX thread would block that thread while the queued task waits
     * behind it, so get would throw TimeoutException. An exception from the task comes back
     * wrapped in an ExecutionException.
     */
    static <T> T onFx(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        Platform.runLater(future);
        return future.get(TIMEOUT, TimeUnit.SECONDS);
    }

    static void onFx(Runnable task) throws Exception {
        // Adapts the Runnable to the Callable overload, which returns null.
        onFx(() -> {
            task.run();
            return null;
        });
    }

    /**
     * Asks on the JavaFX thread until the answer is neither null nor false.
     */
    static <T> T await(Supplier<T> query) throws Exception {
        // Each try runs the query on the JavaFX thread and then sleeps 20 ms. A Boolean counts
        // only when true, so await(() -> flag) waits for the flag, and any other non-null value is
        // returned as found. fail always throws, so the final return never yields a value.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(TIMEOUT);
        while (System.nanoTime() < end) {
            T answer = onFx(query::get);
            if (answer != null && !Boolean.FALSE.equals(answer)) {
                return answer;
            }
            Thread.sleep(20);
        }
        return fail("Timed out");
    }

    /**
     * Waits for the first showing Stage with exactly this title. If two such stages are showing,
     * whichever Window.getWindows() lists first is used.
     */
    static Stage window(String title) throws Exception {
        return await(() -> Window.getWindows().stream()
                                 .filter(window -> window instanceof Stage && window.isShowing()
                                                   && title.equals(((Stage) window).getTitle()))
                                 .map(Stage.class::cast).findFirst().orElse(null));
    }

    static <T extends Node> T find(Stage window, Class<T> type) throws Exception {
        // lookupAll("*") matches every node under the root. When no node has the type, orElseThrow
        // fails and onFx rethrows the error wrapped.
        return onFx(() -> window.getScene().getRoot().lookupAll("*").stream()
                                .filter(type::isInstance).map(type::cast).findFirst()
                                .orElseThrow());
    }

    /**
     * Presses the button with the given text in the window with the given title.
     */
    static void press(String title, String button) throws Exception {
        // Waits for the window, then fires the first button whose text matches, on the JavaFX
        // thread; fire acts without moving the mouse.
        Stage window = window(title);
        onFx(() -> window.getScene().getRoot().lookupAll(".button").stream()
                         .map(Button.class::cast).filter(b -> button.equals(b.getText()))
                         .findFirst().orElseThrow().fire());
    }

    /**
     * Closes the window as its close box does.
     */
    static void close(String title) throws Exception {
        Stage window = window(title);
        // The close request is sent as an event, so the window's close handling runs just as it
        // does for a close from the title bar.
        onFx(() -> window.fireEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSE_REQUEST)));
    }

    static List<Object> answer(RecordedAction action) throws Exception {
        // A null from awaitAnswer after TIMEOUT seconds fails the test with the message below.
        List<Object> answer = action.awaitAnswer(TIMEOUT);
        assertNotNull(answer, "The engine was told nothing");
        return answer;
    }
}
