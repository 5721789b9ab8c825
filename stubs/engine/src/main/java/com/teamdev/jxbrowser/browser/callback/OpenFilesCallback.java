// Stand-in for the browser engine's API: OpenFilesCallback, the page's request for several files.
package com.teamdev.jxbrowser.browser.callback;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

/**
 * Called when the page asks for files to open; the answer goes to the Action.
 */
public interface OpenFilesCallback extends BrowserCallback {

    void on(Params params, Action tell);

    /**
     * @param acceptableExtensions extensions without the dot, for example {@code PNG}.
     */
    record Params(String filterDescription, List<String> acceptableExtensions) {
    }

    final class Action extends RecordedAction {

        public void open(Path... files) {
            tell("open", Arrays.asList(files));
        }

        public void cancel() {
            tell("cancel");
        }
    }
}
