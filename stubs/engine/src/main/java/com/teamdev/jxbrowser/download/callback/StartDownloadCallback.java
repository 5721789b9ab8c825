// Stand-in for the browser engine's API: StartDownloadCallback, asked where a download goes.
package com.teamdev.jxbrowser.download.callback;

import com.teamdev.jxbrowser.browser.callback.RecordedAction;
import com.teamdev.jxbrowser.download.Download;

import java.nio.file.Path;

/**
 * Called before a download starts; the file to save to goes to the Action.
 */
public interface StartDownloadCallback extends DownloadsCallback {

    void on(Params params, Action tell);

    record Params(Download download) {
    }

    final class Action extends RecordedAction {

        public void download(Path file) {
            tell("download", file);
        }

        public void cancel() {
            tell("cancel");
        }
    }
}
