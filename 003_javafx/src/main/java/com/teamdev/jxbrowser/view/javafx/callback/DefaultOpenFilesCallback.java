/*
 * Lets the user pick several files for the page through a FileChooser in multiple-selection mode,
 * filtered by the page's extensions, and answers with their paths or a cancel.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.browser.callback.OpenFilesCallback;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javafx.scene.Node;
import javafx.stage.FileChooser;
import javafx.stage.Window;

public class DefaultOpenFilesCallback extends AbstractDialogCallback implements OpenFilesCallback {

    public DefaultOpenFilesCallback(Node parent) {
        super(parent);
    }

    @Override
    public void on(final Params params, final Action tell) {
        Platform.runLater(() -> {
            final FileChooser fileChooser = new FileChooser();
            Window window = Platform.getWindow(getParent());
            Platform.setupExtensionFilters(
                    fileChooser,
                    params.filterDescription(),
                    params.acceptableExtensions());

            // showOpenMultipleDialog returns null when the dialog closes without a selection.
            List<File> files = fileChooser.showOpenMultipleDialog(window);
            if (files != null) {
                // Each File becomes a Path in the chooser's list order. For example, three
                // selected files give a three-element Path array.
                tell.open(files.stream()
                        .map(File::toPath)
                        .toArray(Path[]::new));
            } else {
                tell.cancel();
            }
        });
    }

}
