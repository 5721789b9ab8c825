// Stand-in for the browser engine's API: OpenFolderCallback, the page's request for a folder.
package com.teamdev.jxbrowser.browser.callback;

import java.nio.file.Path;

/**
 * Called when the page asks for a folder to open; the answer goes to the Action.
 */
public interface OpenFolderCallback extends BrowserCallback {

    void on(Params params, Action tell);

    record Params() {
    }

    final class Action extends RecordedAction {

        public void open(Path folder) {
            tell("open", folder);
        }

        public void cancel() {
            tell("cancel");
        }
    }
}
