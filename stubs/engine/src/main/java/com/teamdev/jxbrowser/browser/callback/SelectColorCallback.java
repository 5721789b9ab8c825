// Stand-in for the browser engine's API: SelectColorCallback, the page's colour input.
package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.ui.Color;

/**
 * Called when the page asks for a colour; the answer goes to the Action.
 */
public interface SelectColorCallback extends BrowserCallback {

    void on(Params params, Action tell);

    record Params(Color defaultColor) {
    }

    final class Action extends RecordedAction {

        public void select(Color color) {
            tell("select", color);
        }

        public void cancel() {
            tell("cancel");
        }
    }
}
