/*
 * Asks the user where to save a page as PDF, using a JavaFX save dialog owned by the parent node's
 * window. It passes the chosen path, or a cancel, to the action.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.browser.callback.SaveAsPdfCallback;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import java.io.File;

import javafx.scene.Node;
import javafx.stage.FileChooser;
import javafx.stage.Window;

/**
 * The default implementation of a {@link SaveAsPdfCallback}
 * which show the {@link javafx.stage.FileChooser FileChooser}.
 */
public class DefaultSaveAsPdfCallback extends AbstractDialogCallback
                                      implements SaveAsPdfCallback {

    public DefaultSaveAsPdfCallback(Node parent) {
        super(parent);
    }

    @Override
    public void on(Params params, Action tell) {
        Platform.runLater(() -> {
            // No initial directory, file name or extension filter is set, so the chooser opens
            // with its own defaults.
            FileChooser fileChooser = new FileChooser();
            Window window = Platform.getWindow(getParent());
            File saveAs = fileChooser.showSaveDialog(window);
            // showSaveDialog returns null when no file was chosen, and that is reported as a
            // cancel.
            if (saveAs != null) {
                tell.save(saveAs.toPath());
            } else {
                tell.cancel();
            }
        });
    }
}
