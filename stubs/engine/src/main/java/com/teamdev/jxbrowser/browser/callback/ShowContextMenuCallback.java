// Stand-in for the browser engine's API: ShowContextMenuCallback, the page's context menu request.
package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.menu.ContextMenuItem;
import com.teamdev.jxbrowser.menu.SpellCheckMenu;
import com.teamdev.jxbrowser.ui.Point;

import java.util.List;

/**
 * Called when the page asks for a context menu; the chosen item, or the close, goes to the
 * Action.
 */
public interface ShowContextMenuCallback extends BrowserCallback {

    void on(Params params, Action tell);

    /**
     * @param location the menu's location, local to the view.
     */
    record Params(Browser browser, Point location, List<ContextMenuItem> customContextMenuItems,
                  SpellCheckMenu spellCheckMenu) {
    }

    /**
     * Closed once it has been told anything: a selected item answers the request too.
     */
    final class Action extends RecordedAction {

        public void select(ContextMenuItem item) {
            tell("select", item);
        }

        public void close() {
            tell("close");
        }

        public boolean isClosed() {
            return !told().isEmpty();
        }
    }
}
