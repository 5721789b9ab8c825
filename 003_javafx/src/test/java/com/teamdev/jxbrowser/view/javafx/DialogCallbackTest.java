/*
 * Plays the engine opening each kind of page dialog, and checks the answer the view sends back.
 * Each step calls a registered callback with a title, a message and button labels, then drives the
 * dialog found by that title. press fires a button by its label, close sends a close request, and
 * answer waits for what the Action was told. Each button reports its own word: ok, cancel, leave,
 * stay or repost. The prompt's ok also carries the field's text.
 */
package com.teamdev.jxbrowser.view.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teamdev.jxbrowser.browser.callback.AlertCallback;
import com.teamdev.jxbrowser.browser.callback.BeforeFormRepostCallback;
import com.teamdev.jxbrowser.browser.callback.BeforeUnloadCallback;
import com.teamdev.jxbrowser.browser.callback.ConfirmCallback;
import com.teamdev.jxbrowser.browser.callback.PromptCallback;

import java.util.List;

import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

/**
 * The page's dialogs, answered with their own buttons or closed.
 */
class DialogCallbackTest extends CallbackViewTestBase {

    @Test
    void eachDialogTellsTheEngineTheButtonPressed() throws Exception {
        AlertCallback.Action alert = new AlertCallback.Action();
        browser.get(AlertCallback.class).orElseThrow()
               .on(new AlertCallback.Params("Alert", "Saved", "OK"), alert);
        // The dialog is shown asynchronously; press waits through window until a stage with this
        // title appears.
        press("Alert", "OK");
        assertEquals(List.of("ok"), answer(alert));

        ConfirmCallback.Action confirm = new ConfirmCallback.Action();
        browser.get(ConfirmCallback.class).orElseThrow()
               .on(new ConfirmCallback.Params("Confirm", "Delete?", "OK", "Cancel"), confirm);
        press("Confirm", "OK");
        assertEquals(List.of("ok"), answer(confirm));
        // A second dialog with the same title follows. window takes the first showing stage with
        // that title, so the answered dialog must already be gone, or press could reach it
        // instead.
        ConfirmCallback.Action refused = new ConfirmCallback.Action();
        browser.get(ConfirmCallback.class).orElseThrow()
               .on(new ConfirmCallback.Params("Confirm", "Delete?", "OK", "Cancel"), refused);
        press("Confirm", "Cancel");
        assertEquals(List.of("cancel"), answer(refused));

        PromptCallback.Action prompt = new PromptCallback.Action();
        browser.get(PromptCallback.class).orElseThrow()
               .on(new PromptCallback.Params("Prompt", "Name?", "Jane", "OK", "Cancel"), prompt);
        // The field starts with the default text from Params. It is read and changed on the JavaFX
        // thread.
        TextField field = find(window("Prompt"), TextField.class);
        assertEquals("Jane", onFx(() -> field.getText()));
        onFx(() -> field.setText("Marie"));
        press("Prompt", "OK");
        // The answer is the button's word followed by the field's text at the moment OK is
        // pressed.
        assertEquals(List.of("ok", "Marie"), answer(prompt));
        PromptCallback.Action promptCancelled = new PromptCallback.Action();
        browser.get(PromptCallback.class).orElseThrow()
               .on(new PromptCallback.Params("Prompt", "Name?", "Jane", "OK", "Cancel"),
                   promptCancelled);
        press("Prompt", "Cancel");
        // Cancel drops the text, so the engine hears only cancel.
        assertEquals(List.of("cancel"), answer(promptCancelled));

        BeforeUnloadCallback.Action unload = new BeforeUnloadCallback.Action();
        browser.get(BeforeUnloadCallback.class).orElseThrow()
               .on(new BeforeUnloadCallback.Params("Leave?", "Unsaved", "Leave", "Stay"), unload);
        press("Leave?", "Leave");
        // The before-unload dialog answers with leave or stay rather than ok or cancel.
        assertEquals(List.of("leave"), answer(unload));
        BeforeUnloadCallback.Action stay = new BeforeUnloadCallback.Action();
        browser.get(BeforeUnloadCallback.class).orElseThrow()
               .on(new BeforeUnloadCallback.Params("Leave?", "Unsaved", "Leave", "Stay"), stay);
        press("Leave?", "Stay");
        assertEquals(List.of("stay"), answer(stay));

        BeforeFormRepostCallback.Action repost = new BeforeFormRepostCallback.Action();
        browser.get(BeforeFormRepostCallback.class).orElseThrow()
               .on(new BeforeFormRepostCallback.Params("Repost", "Again?", "Repost", "Cancel"),
                   repost);
        press("Repost", "Repost");
        // Only the repost button is pressed here; the second test covers this dialog's cancel side
        // by closing it.
        assertEquals(List.of("repost"), answer(repost));
    }

    /**
     * A closed dialog answers null, which only the identity checks turn into the callback's
     * cancel; the alert has nothing else to tell.
     */
    @Test
    void closingADialogWithoutAButtonCancels() throws Exception {
        ConfirmCallback.Action confirm = new ConfirmCallback.Action();
        browser.get(ConfirmCallback.class).orElseThrow()
               .on(new ConfirmCallback.Params("Confirm", "Delete?", "OK", "Cancel"), confirm);
        close("Confirm");
        // For confirm, closing reads as cancel.
        assertEquals(List.of("cancel"), answer(confirm));

        PromptCallback.Action prompt = new PromptCallback.Action();
        browser.get(PromptCallback.class).orElseThrow()
               .on(new PromptCallback.Params("Prompt", "Name?", "Jane", "OK", "Cancel"), prompt);
        close("Prompt");
        assertEquals(List.of("cancel"), answer(prompt));

        BeforeUnloadCallback.Action unload = new BeforeUnloadCallback.Action();
        browser.get(BeforeUnloadCallback.class).orElseThrow()
               .on(new BeforeUnloadCallback.Params("Leave?", "Unsaved", "Leave", "Stay"), unload);
        close("Leave?");
        // Closing the before-unload dialog gives stay, which keeps the page.
        assertEquals(List.of("stay"), answer(unload));

        BeforeFormRepostCallback.Action repost = new BeforeFormRepostCallback.Action();
        browser.get(BeforeFormRepostCallback.class).orElseThrow()
               .on(new BeforeFormRepostCallback.Params("Repost", "Again?", "Repost", "Cancel"),
                   repost);
        close("Repost");
        assertEquals(List.of("cancel"), answer(repost));

        AlertCallback.Action alert = new AlertCallback.Action();
        browser.get(AlertCallback.class).orElseThrow()
               .on(new AlertCallback.Params("Alert", "Saved", "OK"), alert);
        close("Alert");
        // Closing the alert still reports ok, the only answer an alert has.
        assertEquals(List.of("ok"), answer(alert));
    }
}
