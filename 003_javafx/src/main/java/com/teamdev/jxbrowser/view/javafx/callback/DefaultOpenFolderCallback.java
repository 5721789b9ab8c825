/*
 * Lets the user choose a directory with a JavaFX DirectoryChooser attached to the parent node's
 * window, and reports its path, or cancel when none is picked.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.browser.callback.OpenFolderCallback;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import java.io.File;

import javafx.scene.Node;
import javafx.stage.DirectoryChooser;
import javafx.stage.Window;

public class DefaultOpenFolderCallback extends AbstractDialogCallback implements OpenFolderCallback {

    public DefaultOpenFolderCallback(Node parent) {
        super(parent);
    }

    @Override
    public void on(final Params params, final Action tell) {
        // Queued via Platform.runLater, so on returns at once and the answer is sent from the
        // queued task.
        Platform.runLater(() -> {
            final DirectoryChooser directoryChooser = new DirectoryChooser();
            final Window window = Platform.getWindow(getParent());
            // A null result means the chooser closed without a folder.
            final File folder = directoryChooser.showDialog(window);
            if (folder != null) {
                tell.open(folder.toPath());
            } else {
                tell.cancel();
            }
        });
    }
}
