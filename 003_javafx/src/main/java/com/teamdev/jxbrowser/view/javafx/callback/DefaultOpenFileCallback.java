/*
 * Lets the user pick one file for the page through a JavaFX FileChooser owned by the parent node's
 * window, and answers with its path or a cancel.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.browser.callback.OpenFileCallback;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import java.io.File;

import javafx.scene.Node;
import javafx.stage.FileChooser;
import javafx.stage.Window;

public class DefaultOpenFileCallback extends AbstractDialogCallback implements OpenFileCallback {

    public DefaultOpenFileCallback(Node parent) {
        super(parent);
    }

    @Override
    public void on(final Params params, final Action tell) {
        Platform.runLater(() -> {
            final FileChooser fileChooser = new FileChooser();
            Window window = Platform.getWindow(getParent());
            // Applies the page's filter description and accepted extensions to the chooser before
            // it opens.
            Platform.setupExtensionFilters(
                    fileChooser,
                    params.filterDescription(),
                    params.acceptableExtensions());

            File file = fileChooser.showOpenDialog(window);
            // FileChooser returns null when its dialog closes without a selection, which is
            // reported as cancel.
            if (file != null) {
                tell.open(file.toPath());
            } else {
                tell.cancel();
            }
        });
    }
}
