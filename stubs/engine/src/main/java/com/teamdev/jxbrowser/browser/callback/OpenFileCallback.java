// Stand-in for the browser engine's API: OpenFileCallback, the page's request for one file.
package com.teamdev.jxbrowser.browser.callback;

import java.nio.file.Path;
import java.util.List;

/**
 * Called when the page asks for a file to open; the answer goes to the Action.
 */
public interface OpenFileCallback extends BrowserCallback {

    void on(Params params, Action tell);

    /**
     * @param acceptableExtensions extensions without the dot, for example {@code PNG}.
     */
    record Params(String filterDescription, List<String> acceptableExtensions) {
    }

    final class Action extends RecordedAction {

        public void open(Path file) {
            tell("open", file);
        }

        public void cancel() {
            tell("cancel");
        }
    }
}
