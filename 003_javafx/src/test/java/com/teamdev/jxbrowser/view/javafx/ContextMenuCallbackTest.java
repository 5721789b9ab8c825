/*
 * Plays the engine asking the view for a context menu, and checks what the view builds and what it
 * reports back. Each step calls the ShowContextMenuCallback the view registered, through show at
 * page point (30, 40). It then waits for the showing ContextMenu, chooses an item the way a click
 * does, and compares what the Action was told. The first menu mirrors the page's item types. The
 * later menus carry only the spelling section: a suggestion replaces the misspelled word, and the
 * last item adds the word to the custom dictionary. A menu hidden without a choice tells the
 * engine to close.
 */
package com.teamdev.jxbrowser.view.javafx;

import static com.teamdev.jxbrowser.menu.ContextMenuItemType.CHECKABLE_ITEM;
import static com.teamdev.jxbrowser.menu.ContextMenuItemType.ITEM;
import static com.teamdev.jxbrowser.menu.ContextMenuItemType.SEPARATOR;
import static com.teamdev.jxbrowser.menu.ContextMenuItemType.SUB_MENU;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.menu.ContextMenuItem;
import com.teamdev.jxbrowser.menu.SpellCheckMenu;
import com.teamdev.jxbrowser.ui.Point;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javafx.geometry.Point2D;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

/**
 * The page's custom context menu and the spelling menu.
 */
class ContextMenuCallbackTest extends CallbackViewTestBase {

    /**
     * Has no suggestions, so the menu holds exactly the five page items that the first check
     * expects.
     */
    private static final SpellCheckMenu NO_MISSPELLING = new SpellCheckMenu("", List.of(), "");

    @Test
    void itemsChosenFromTheMenusReachTheEngine() throws Exception {
        // The sub-menu holds only this item. Choosing it must report the inner item itself, not
        // its parent menu.
        ContextMenuItem inner = item(ITEM, "Inner", true, List.of());
        List<ContextMenuItem> items = List.of(item(ITEM, "Reload", true, List.of()),
                                              item(CHECKABLE_ITEM, "Bar", true, List.of()),
                                              item(SEPARATOR, "", true, List.of()),
                                              item(ITEM, "Off", false, List.of()),
                                              item(SUB_MENU, "More", true, List.of(inner)));
        ShowContextMenuCallback.Action custom = show(items, NO_MISSPELLING);
        ContextMenu menu = shownMenu();
        // The page point (30, 40) maps to the view's screen point for the same local coordinates,
        // so the menu anchor is compared against it.
        Point2D expected = onFx(() -> view.localToScreen(30, 40));
        // Within a pixel: the window's centred position is rounded once the native window is up.
        Point2D anchor = onFx(() -> new Point2D(menu.getAnchorX(), menu.getAnchorY()));
        assertEquals(0, expected.distance(anchor), 1);
        List<MenuItem> shown = onFx(() -> List.copyOf(menu.getItems()));
        // Types map in order: ITEM to MenuItem, CHECKABLE_ITEM to CheckMenuItem, SEPARATOR to
        // SeparatorMenuItem, and SUB_MENU to Menu. The classes are compared exactly, so a subclass
        // would fail.
        assertEquals(List.of(MenuItem.class, CheckMenuItem.class, SeparatorMenuItem.class,
                             MenuItem.class, Menu.class),
                     shown.stream().map(Object::getClass).toList());
        // item builds every checkable item as checked, and the view must keep that state. The item
        // built with enabled false must show as disabled.
        assertTrue(((CheckMenuItem) shown.get(1)).isSelected());
        assertTrue(shown.get(3).isDisable());
        choose(menu, ((Menu) shown.get(4)).getItems().get(0));
        // The engine hears a single select with the chosen item; the menu hiding after the choice
        // adds no close.
        assertEquals(List.of(List.of("select", inner)), custom.told());

        ShowContextMenuCallback.Action replace =
                show(List.of(), new SpellCheckMenu("helo", List.of("hello", "help"), "Add"));
        ContextMenu spelling = shownMenu();
        // Suggestions come first, then a separator whose text is null, then the add item.
        // Arrays.asList is used because List.of rejects null.
        assertEquals(Arrays.asList("hello", "help", null, "Add"),
                     onFx(() -> spelling.getItems().stream().map(MenuItem::getText).toList()));
        choose(spelling, onFx(() -> spelling.getItems().get(1)));
        // Choosing "help", the item at index 1, makes the browser replace the word. The engine
        // then hears only close, not select.
        assertEquals(List.of("help"), browser.replacedWords());
        assertEquals(List.of(List.of("close")), replace.told());

        ShowContextMenuCallback.Action add =
                show(List.of(), new SpellCheckMenu("helo", List.of(), "Add"));
        ContextMenu adding = shownMenu();
        // With no suggestions the add item is first, at index 0.
        choose(adding, onFx(() -> adding.getItems().get(0)));
        // Adding puts the misspelled word "helo" into the engine's custom dictionary, and the
        // engine is told close.
        assertEquals(Set.of("helo"), browser.engine().spellChecker().customDictionary().words());
        assertEquals(List.of(List.of("close")), add.told());

        ShowContextMenuCallback.Action hidden = show(items, NO_MISSPELLING);
        ContextMenu dismissed = shownMenu();
        // Hiding the menu without choosing anything must still tell the engine close.
        onFx(dismissed::hide);
        assertEquals(List.of(List.of("close")), hidden.told());
    }

    /**
     * Fetches the callback the view registered and calls it as the engine would. The returned
     * Action lets the test read what the view told it.
     */
    private ShowContextMenuCallback.Action show(List<ContextMenuItem> items,
                                                SpellCheckMenu spelling) throws Exception {
        ShowContextMenuCallback.Action tell = new ShowContextMenuCallback.Action();
        browser.get(ShowContextMenuCallback.class).orElseThrow().on(
                new ShowContextMenuCallback.Params(browser, Point.of(30, 40), items, spelling),
                tell);
        return tell;
    }

    /**
     * Each earlier menu was hidden by choose or hide, so only the newly shown one is found.
     */
    private static ContextMenu shownMenu() throws Exception {
        return await(() -> Window.getWindows().stream()
                                 .filter(w -> w instanceof ContextMenu && w.isShowing())
                                 .map(ContextMenu.class::cast).findFirst().orElse(null));
    }

    /**
     * Does what a click on the item does: fires it, then hides the menu.
     */
    private static void choose(ContextMenu menu, MenuItem item) throws Exception {
        // Firing comes before hiding, so the choice is made before the menu's hiding is handled.
        onFx(() -> {
            item.fire();
            menu.hide();
        });
    }

    private static ContextMenuItem item(com.teamdev.jxbrowser.menu.ContextMenuItemType type,
                                        String text, boolean enabled,
                                        List<ContextMenuItem> items) {
        // The checked flag is true only for checkable items, so every checkable item in these
        // tests starts checked.
        return new ContextMenuItem(type, text, enabled, type == CHECKABLE_ITEM, items);
    }
}
