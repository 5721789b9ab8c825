package com.teamdev.jxbrowser.view.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teamdev.jxbrowser.browser.callback.OpenFileCallback;
import com.teamdev.jxbrowser.download.Download;
import com.teamdev.jxbrowser.download.DownloadTarget;
import com.teamdev.jxbrowser.download.callback.StartDownloadCallback;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import java.awt.Dimension;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.List;

import javafx.stage.FileChooser;

import org.junit.jupiter.api.Test;

/**
 * The native choosers, dismissed with Escape, and the extension filter rule.
 */
class ChooserCallbackTest extends CallbackViewTestBase {

    @Test
    void dismissedChoosersCancel() throws Exception {
        // The pointer is put over the view's window while that window takes input: entering it
        // once a chooser blocks it gives it back the X focus, and the chooser no keys.
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        new Robot().mouseMove(screen.width / 2, screen.height / 2);
        await(view::isHover);
        OpenFileCallback.Action open = new OpenFileCallback.Action();
        browser.get(OpenFileCallback.class).orElseThrow()
               .on(new OpenFileCallback.Params("Images", List.of("png")), open);
        assertEquals(List.of("cancel"), escapeUntilAnswered(open));

        StartDownloadCallback.Action download = new StartDownloadCallback.Action();
        browser.engine().downloads().get(StartDownloadCallback.class).orElseThrow()
               .on(new StartDownloadCallback.Params(new Download(new DownloadTarget("a.csv"))),
                   download);
        assertEquals(List.of("cancel"), escapeUntilAnswered(download));
    }

    @Test
    void extensionFiltersPutThePageFilterFirstAndSelectIt() {
        FileChooser chooser = new FileChooser();
        Platform.setupExtensionFilters(chooser, "Images", List.of("png", "JPG"));
        List<FileChooser.ExtensionFilter> filters = chooser.getExtensionFilters();
        assertEquals(List.of("*.png", "*.JPG"), filters.get(0).getExtensions());
        assertEquals("Images", filters.get(0).getDescription());
        assertEquals(filters.get(0), chooser.getSelectedExtensionFilter());
        assertEquals(List.of("*.*"), filters.get(1).getExtensions());

        FileChooser any = new FileChooser();
        Platform.setupExtensionFilters(any, "Images", List.of());
        assertEquals(List.of("All files"),
                     any.getExtensionFilters().stream().map(f -> f.getDescription()).toList());
        assertEquals(null, any.getSelectedExtensionFilter());
    }

    /**
     * The native chooser holds the JavaFX thread in its own loop, so the key comes from the X
     * server, as a user's would; it is pressed until the chooser is there to take it. Without a
     * window manager keys go to the window under the pointer: the chooser opens over the
     * screen's centre.
     */
    private static List<Object> escapeUntilAnswered(
            com.teamdev.jxbrowser.browser.callback.RecordedAction action) throws Exception {
        Robot robot = new Robot();
        for (int i = 0; i < TIMEOUT * 4 && action.told().isEmpty(); i++) {
            Thread.sleep(250);
            robot.keyPress(KeyEvent.VK_ESCAPE);
            robot.keyRelease(KeyEvent.VK_ESCAPE);
        }
        return answer(action);
    }
}
