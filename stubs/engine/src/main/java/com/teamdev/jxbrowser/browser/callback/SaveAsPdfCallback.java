// Stand-in for the browser engine's API: SaveAsPdfCallback, the request for a PDF file to save to.
package com.teamdev.jxbrowser.browser.callback;

import java.nio.file.Path;

/**
 * Called when the page is to be saved as PDF; the file to save to goes to the Action.
 */
public interface SaveAsPdfCallback extends BrowserCallback {

    void on(Params params, Action tell);

    record Params() {
    }

    final class Action extends RecordedAction {

        public void save(Path file) {
            tell("save", file);
        }

        public void cancel() {
            tell("cancel");
        }
    }
}
