/*
 * Chooses which context menu to show. A spelling menu is used when there is a misspelled word,
 * otherwise a menu of custom items, otherwise none. Each menu receives tell, so the shown menu is
 * what later answers the request.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.view.javafx.internal.menu.CustomContextMenu;
import com.teamdev.jxbrowser.view.javafx.internal.menu.SpellingContextMenu;

import javafx.scene.Node;

/**
 * The default implementation of a {@link ShowContextMenuCallback}
 * which show the {@link javafx.scene.control.ContextMenu ContextMenu}.
 */
public class DefaultShowContextMenuCallback extends AbstractDialogCallback
                                      implements ShowContextMenuCallback {

    public DefaultShowContextMenuCallback(Node parent) {
        super(parent);
    }

    @Override
    public void on(Params params, Action tell) {
        // The spelling check comes first, so when a misspelled word and custom items are both
        // present, only the spelling menu appears.
        if (!params.spellCheckMenu().misspelledWord().isEmpty()) {
            SpellingContextMenu menu = new SpellingContextMenu(getParent(),
                                                               params, tell);
            menu.show();
        } else if (!params.customContextMenuItems().isEmpty()) {
            CustomContextMenu menu = new CustomContextMenu(getParent(),
                                                               params, tell);
            menu.show();
        } else {
            // With nothing to show, the request is closed at once so it is still answered.
            tell.close();
        }
    }
}
