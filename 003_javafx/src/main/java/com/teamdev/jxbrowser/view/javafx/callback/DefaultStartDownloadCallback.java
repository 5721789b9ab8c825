/*
 * Asks where to save a download, using a JavaFX save dialog owned by the parent's window and
 * pre-filled with the suggested file name. It then starts the download to the chosen path, or
 * cancels it.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.download.callback.StartDownloadCallback;
import com.teamdev.jxbrowser.internal.util.Preconditions;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;

import java.io.File;

import javafx.scene.Node;
import javafx.stage.FileChooser;

/**
 * The default implementation of a {@link StartDownloadCallback}
 * which show the {@link javafx.stage.FileChooser FileChooser}.
 */
public final class DefaultStartDownloadCallback extends AbstractDialogCallback
                                                implements StartDownloadCallback {

    public DefaultStartDownloadCallback(Node parent) {
        super(parent);
        // The parent must be non-null because its window is used as the owner of the save dialog.
        Preconditions.checkNotNull(parent);
    }

    @Override
    public void on(Params params, Action tell) {
        Platform.runLater(() -> {
            FileChooser saveFileChooser = new FileChooser();
            // A single catch-all filter is added, so the dialog hides no file type.
            saveFileChooser.getExtensionFilters()
                           .add(new FileChooser.ExtensionFilter(
                                   "(*.*)", "*.*"));
            // The suggested name only pre-fills the field; the user may change it before saving.
            saveFileChooser.setInitialFileName(
                    params.download().target().suggestedFileName());
            File saveAs = saveFileChooser.showSaveDialog(
                    Platform.getWindow(getParent()));
            // A null result means no file was chosen, and that cancels the download.
            if (saveAs != null) {
                tell.download(saveAs.toPath());
            } else {
                tell.cancel();
            }
        });
    }
}
