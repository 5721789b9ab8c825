/*
 * Translates JavaFX key codes into the key code constants of com.teamdev.jxbrowser.ui.KeyCode. The
 * constructor fills a lookup table once per instance, and toNativeKeyCode only reads it
 * afterwards, so the table needs no further setup or call order. Each table entry holds a list:
 * most lists have one code, but modifier keys list a generic code followed by left and right
 * variants. The lookup returns only the first code of the list. META is resolved outside the
 * table, and any other unlisted key yields KEY_CODE_UNSPECIFIED.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import static com.teamdev.jxbrowser.ui.KeyCode.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.input.KeyCode;

/**
 * Package-private helper. Both JavaFX and the browser library call their type KeyCode, so the
 * browser type is spelled out with its full name wherever the two would clash, and its constants
 * come in through the static import.
 */
final class NativeKeyCodes {

    /**
     * Keyed by JavaFX key; the value lists candidate browser codes with the preferred one first.
     * The map is filled only in the constructor, and no shown code changes it after that.
     */
    private final Map<KeyCode, List<com.teamdev.jxbrowser.ui.KeyCode>> nativeKeyCodes = new HashMap<>();

    /**
     * Builds the whole table eagerly. Each key is put exactly once, so no later put overwrites an
     * earlier one. Several JavaFX keys may still share one browser code.
     */
    NativeKeyCodes() {
        // JavaFX ENTER corresponds to the browser's RETURN constant, so the names on the two sides
        // do not always match.
        nativeKeyCodes.put(KeyCode.ENTER, Collections.singletonList(KEY_CODE_RETURN));
        nativeKeyCodes.put(KeyCode.BACK_SPACE, Collections.singletonList(KEY_CODE_BACK));
        nativeKeyCodes.put(KeyCode.TAB, Collections.singletonList(KEY_CODE_TAB));
        nativeKeyCodes.put(KeyCode.CANCEL, Collections.singletonList(KEY_CODE_CANCEL));
        nativeKeyCodes.put(KeyCode.CLEAR, Collections.singletonList(KEY_CODE_CLEAR));
        // Three-element list: the generic SHIFT code comes before the left and right variants.
        // Only the first one, KEY_CODE_SHIFT, is ever returned by toNativeKeyCode.
        nativeKeyCodes.put(KeyCode.SHIFT, Arrays.asList(KEY_CODE_SHIFT, KEY_CODE_LSHIFT, KEY_CODE_RSHIFT));
        nativeKeyCodes.put(KeyCode.CONTROL, Arrays.asList(KEY_CODE_CONTROL, KEY_CODE_LCONTROL, KEY_CODE_RCONTROL));
        // ALT is stored under the browser's MENU family of constants (generic, left, right), not
        // under a constant named after ALT.
        nativeKeyCodes.put(KeyCode.ALT, Arrays.asList(KEY_CODE_MENU, KEY_CODE_LMENU, KEY_CODE_RMENU));
        nativeKeyCodes.put(KeyCode.PAUSE, Collections.singletonList(KEY_CODE_PAUSE));
        nativeKeyCodes.put(KeyCode.CAPS, Collections.singletonList(KEY_CODE_CAPITAL));
        nativeKeyCodes.put(KeyCode.ESCAPE, Collections.singletonList(KEY_CODE_ESCAPE));
        nativeKeyCodes.put(KeyCode.SPACE, Collections.singletonList(KEY_CODE_SPACE));
        // Page keys map to PRIOR (up) and NEXT (down) rather than to constants named after "page".
        nativeKeyCodes.put(KeyCode.PAGE_UP, Collections.singletonList(KEY_CODE_PRIOR));
        nativeKeyCodes.put(KeyCode.PAGE_DOWN, Collections.singletonList(KEY_CODE_NEXT));
        nativeKeyCodes.put(KeyCode.END, Collections.singletonList(KEY_CODE_END));
        nativeKeyCodes.put(KeyCode.HOME, Collections.singletonList(KEY_CODE_HOME));
        nativeKeyCodes.put(KeyCode.LEFT, Collections.singletonList(KEY_CODE_LEFT));
        nativeKeyCodes.put(KeyCode.UP, Collections.singletonList(KEY_CODE_UP));
        nativeKeyCodes.put(KeyCode.RIGHT, Collections.singletonList(KEY_CODE_RIGHT));
        nativeKeyCodes.put(KeyCode.DOWN, Collections.singletonList(KEY_CODE_DOWN));
        // Punctuation keys from here on map to OEM-named constants. The match between key and
        // constant is fixed by these entries, not by the names, so they must be kept as written.
        nativeKeyCodes.put(KeyCode.COMMA, Collections.singletonList(KEY_CODE_OEM_COMMA));
        nativeKeyCodes.put(KeyCode.MINUS, Collections.singletonList(KEY_CODE_OEM_MINUS));
        nativeKeyCodes.put(KeyCode.PERIOD, Collections.singletonList(KEY_CODE_OEM_PERIOD));
        nativeKeyCodes.put(KeyCode.SLASH, Collections.singletonList(KEY_CODE_OEM_2));
        // WINDOWS has no generic code in its list, so lookups return the left variant,
        // KEY_CODE_LWIN.
        nativeKeyCodes.put(KeyCode.WINDOWS, Arrays.asList(KEY_CODE_LWIN, KEY_CODE_RWIN));
        nativeKeyCodes.put(KeyCode.CONTEXT_MENU, Collections.singletonList(KEY_CODE_APPS));
        // Digit-row keys map to KEY_CODE_0 through KEY_CODE_9. These stay apart from the numpad
        // digits below.
        nativeKeyCodes.put(KeyCode.DIGIT0, Collections.singletonList(KEY_CODE_0));
        nativeKeyCodes.put(KeyCode.DIGIT1, Collections.singletonList(KEY_CODE_1));
        nativeKeyCodes.put(KeyCode.DIGIT2, Collections.singletonList(KEY_CODE_2));
        nativeKeyCodes.put(KeyCode.DIGIT3, Collections.singletonList(KEY_CODE_3));
        nativeKeyCodes.put(KeyCode.DIGIT4, Collections.singletonList(KEY_CODE_4));
        nativeKeyCodes.put(KeyCode.DIGIT5, Collections.singletonList(KEY_CODE_5));
        nativeKeyCodes.put(KeyCode.DIGIT6, Collections.singletonList(KEY_CODE_6));
        nativeKeyCodes.put(KeyCode.DIGIT7, Collections.singletonList(KEY_CODE_7));
        nativeKeyCodes.put(KeyCode.DIGIT8, Collections.singletonList(KEY_CODE_8));
        nativeKeyCodes.put(KeyCode.DIGIT9, Collections.singletonList(KEY_CODE_9));
        nativeKeyCodes.put(KeyCode.A, Collections.singletonList(KEY_CODE_A));
        nativeKeyCodes.put(KeyCode.B, Collections.singletonList(KEY_CODE_B));
        nativeKeyCodes.put(KeyCode.C, Collections.singletonList(KEY_CODE_C));
        nativeKeyCodes.put(KeyCode.D, Collections.singletonList(KEY_CODE_D));
        nativeKeyCodes.put(KeyCode.E, Collections.singletonList(KEY_CODE_E));
        nativeKeyCodes.put(KeyCode.F, Collections.singletonList(KEY_CODE_F));
        nativeKeyCodes.put(KeyCode.G, Collections.singletonList(KEY_CODE_G));
        nativeKeyCodes.put(KeyCode.H, Collections.singletonList(KEY_CODE_H));
        nativeKeyCodes.put(KeyCode.I, Collections.singletonList(KEY_CODE_I));
        nativeKeyCodes.put(KeyCode.J, Collections.singletonList(KEY_CODE_J));
        nativeKeyCodes.put(KeyCode.K, Collections.singletonList(KEY_CODE_K));
        nativeKeyCodes.put(KeyCode.L, Collections.singletonList(KEY_CODE_L));
        nativeKeyCodes.put(KeyCode.M, Collections.singletonList(KEY_CODE_M));
        nativeKeyCodes.put(KeyCode.N, Collections.singletonList(KEY_CODE_N));
        nativeKeyCodes.put(KeyCode.O, Collections.singletonList(KEY_CODE_O));
        nativeKeyCodes.put(KeyCode.P, Collections.singletonList(KEY_CODE_P));
        nativeKeyCodes.put(KeyCode.Q, Collections.singletonList(KEY_CODE_Q));
        nativeKeyCodes.put(KeyCode.R, Collections.singletonList(KEY_CODE_R));
        nativeKeyCodes.put(KeyCode.S, Collections.singletonList(KEY_CODE_S));
        nativeKeyCodes.put(KeyCode.T, Collections.singletonList(KEY_CODE_T));
        nativeKeyCodes.put(KeyCode.U, Collections.singletonList(KEY_CODE_U));
        nativeKeyCodes.put(KeyCode.V, Collections.singletonList(KEY_CODE_V));
        nativeKeyCodes.put(KeyCode.W, Collections.singletonList(KEY_CODE_W));
        nativeKeyCodes.put(KeyCode.X, Collections.singletonList(KEY_CODE_X));
        nativeKeyCodes.put(KeyCode.Y, Collections.singletonList(KEY_CODE_Y));
        nativeKeyCodes.put(KeyCode.Z, Collections.singletonList(KEY_CODE_Z));
        // Numpad digits get their own NUMPAD constants, so pressing 5 on the keypad gives a
        // different browser code than 5 on the digit row.
        nativeKeyCodes.put(KeyCode.NUMPAD0, Collections.singletonList(KEY_CODE_NUMPAD0));
        nativeKeyCodes.put(KeyCode.NUMPAD1, Collections.singletonList(KEY_CODE_NUMPAD1));
        nativeKeyCodes.put(KeyCode.NUMPAD2, Collections.singletonList(KEY_CODE_NUMPAD2));
        nativeKeyCodes.put(KeyCode.NUMPAD3, Collections.singletonList(KEY_CODE_NUMPAD3));
        nativeKeyCodes.put(KeyCode.NUMPAD4, Collections.singletonList(KEY_CODE_NUMPAD4));
        nativeKeyCodes.put(KeyCode.NUMPAD5, Collections.singletonList(KEY_CODE_NUMPAD5));
        nativeKeyCodes.put(KeyCode.NUMPAD6, Collections.singletonList(KEY_CODE_NUMPAD6));
        nativeKeyCodes.put(KeyCode.NUMPAD7, Collections.singletonList(KEY_CODE_NUMPAD7));
        nativeKeyCodes.put(KeyCode.NUMPAD8, Collections.singletonList(KEY_CODE_NUMPAD8));
        nativeKeyCodes.put(KeyCode.NUMPAD9, Collections.singletonList(KEY_CODE_NUMPAD9));
        // Keypad arithmetic keys map one-to-one onto constants with the same names.
        nativeKeyCodes.put(KeyCode.MULTIPLY, Collections.singletonList(KEY_CODE_MULTIPLY));
        nativeKeyCodes.put(KeyCode.ADD, Collections.singletonList(KEY_CODE_ADD));
        nativeKeyCodes.put(KeyCode.SEPARATOR, Collections.singletonList(KEY_CODE_SEPARATOR));
        nativeKeyCodes.put(KeyCode.SUBTRACT, Collections.singletonList(KEY_CODE_SUBTRACT));
        nativeKeyCodes.put(KeyCode.DECIMAL, Collections.singletonList(KEY_CODE_DECIMAL));
        nativeKeyCodes.put(KeyCode.DIVIDE, Collections.singletonList(KEY_CODE_DIVIDE));
        nativeKeyCodes.put(KeyCode.DELETE, Collections.singletonList(KEY_CODE_DELETE));
        nativeKeyCodes.put(KeyCode.NUM_LOCK, Collections.singletonList(KEY_CODE_NUMLOCK));
        // SCROLL_LOCK maps to a constant named only SCROLL.
        nativeKeyCodes.put(KeyCode.SCROLL_LOCK, Collections.singletonList(KEY_CODE_SCROLL));
        nativeKeyCodes.put(KeyCode.F1, Collections.singletonList(KEY_CODE_F1));
        nativeKeyCodes.put(KeyCode.F2, Collections.singletonList(KEY_CODE_F2));
        nativeKeyCodes.put(KeyCode.F3, Collections.singletonList(KEY_CODE_F3));
        nativeKeyCodes.put(KeyCode.F4, Collections.singletonList(KEY_CODE_F4));
        nativeKeyCodes.put(KeyCode.F5, Collections.singletonList(KEY_CODE_F5));
        nativeKeyCodes.put(KeyCode.F6, Collections.singletonList(KEY_CODE_F6));
        nativeKeyCodes.put(KeyCode.F7, Collections.singletonList(KEY_CODE_F7));
        nativeKeyCodes.put(KeyCode.F8, Collections.singletonList(KEY_CODE_F8));
        nativeKeyCodes.put(KeyCode.F9, Collections.singletonList(KEY_CODE_F9));
        nativeKeyCodes.put(KeyCode.F10, Collections.singletonList(KEY_CODE_F10));
        nativeKeyCodes.put(KeyCode.F11, Collections.singletonList(KEY_CODE_F11));
        nativeKeyCodes.put(KeyCode.F12, Collections.singletonList(KEY_CODE_F12));
        nativeKeyCodes.put(KeyCode.F13, Collections.singletonList(KEY_CODE_F13));
        nativeKeyCodes.put(KeyCode.F14, Collections.singletonList(KEY_CODE_F14));
        nativeKeyCodes.put(KeyCode.F15, Collections.singletonList(KEY_CODE_F15));
        nativeKeyCodes.put(KeyCode.F16, Collections.singletonList(KEY_CODE_F16));
        nativeKeyCodes.put(KeyCode.F17, Collections.singletonList(KEY_CODE_F17));
        nativeKeyCodes.put(KeyCode.F18, Collections.singletonList(KEY_CODE_F18));
        nativeKeyCodes.put(KeyCode.F19, Collections.singletonList(KEY_CODE_F19));
        nativeKeyCodes.put(KeyCode.F20, Collections.singletonList(KEY_CODE_F20));
        nativeKeyCodes.put(KeyCode.F21, Collections.singletonList(KEY_CODE_F21));
        nativeKeyCodes.put(KeyCode.F22, Collections.singletonList(KEY_CODE_F22));
        nativeKeyCodes.put(KeyCode.F23, Collections.singletonList(KEY_CODE_F23));
        nativeKeyCodes.put(KeyCode.F24, Collections.singletonList(KEY_CODE_F24));
        // PRINTSCREEN maps to the SNAPSHOT constant.
        nativeKeyCodes.put(KeyCode.PRINTSCREEN, Collections.singletonList(KEY_CODE_SNAPSHOT));
        nativeKeyCodes.put(KeyCode.INSERT, Collections.singletonList(KEY_CODE_INSERT));
        nativeKeyCodes.put(KeyCode.HELP, Collections.singletonList(KEY_CODE_HELP));
        nativeKeyCodes.put(KeyCode.BACK_QUOTE, Collections.singletonList(KEY_CODE_OEM_3));
        nativeKeyCodes.put(KeyCode.QUOTE, Collections.singletonList(KEY_CODE_OEM_7));
        // The four keypad arrow keys reuse the plain arrow codes. For example, KP_UP and UP both
        // return KEY_CODE_UP, so the caller cannot tell them apart.
        nativeKeyCodes.put(KeyCode.KP_UP, Collections.singletonList(KEY_CODE_UP));
        nativeKeyCodes.put(KeyCode.KP_DOWN, Collections.singletonList(KEY_CODE_DOWN));
        nativeKeyCodes.put(KeyCode.KP_LEFT, Collections.singletonList(KEY_CODE_LEFT));
        nativeKeyCodes.put(KeyCode.KP_RIGHT, Collections.singletonList(KEY_CODE_RIGHT));
        // JavaFX AT is paired with the ATTN constant.
        nativeKeyCodes.put(KeyCode.AT, Collections.singletonList(KEY_CODE_ATTN));
        nativeKeyCodes.put(KeyCode.SEMICOLON, Collections.singletonList(KEY_CODE_OEM_1));
        nativeKeyCodes.put(KeyCode.OPEN_BRACKET, Collections.singletonList(KEY_CODE_OEM_4));
        nativeKeyCodes.put(KeyCode.BACK_SLASH, Collections.singletonList(KEY_CODE_OEM_5));
        nativeKeyCodes.put(KeyCode.CLOSE_BRACKET, Collections.singletonList(KEY_CODE_OEM_6));
        // EQUALS maps to OEM_PLUS; this is the last table entry.
        nativeKeyCodes.put(KeyCode.EQUALS, Collections.singletonList(KEY_CODE_OEM_PLUS));
    }

    /**
     * Resolves one JavaFX key in three steps: a table hit returns the head of its list, META
     * returns KEY_CODE_LCMD, and anything else returns KEY_CODE_UNSPECIFIED. A null argument is
     * not a key in the HashMap and does not equal META, so it falls through to
     * KEY_CODE_UNSPECIFIED.
     */
    com.teamdev.jxbrowser.ui.KeyCode toNativeKeyCode(KeyCode keyCode) {
        // The containsKey guard matters because HashMap.get returns null for a missing key, and
        // calling get(0) on that null would throw a NullPointerException.
        if (nativeKeyCodes.containsKey(keyCode)) {
            // Always takes index 0. For example, CONTROL stores [CONTROL, LCONTROL, RCONTROL] and
            // yields KEY_CODE_CONTROL. Reordering a list changes the returned code.
            return nativeKeyCodes.get(keyCode).get(0);
        }
        // META is absent from the table, so it is handled only by this branch and resolves to the
        // left command code.
        if (keyCode == KeyCode.META) {
            return KEY_CODE_LCMD;
        }
        // Default for every key the table and the META branch do not cover, such as JavaFX media
        // or language keys.
        return KEY_CODE_UNSPECIFIED;
    }
}
