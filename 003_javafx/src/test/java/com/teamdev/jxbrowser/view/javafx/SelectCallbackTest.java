/*
 * Checks the JavaFX dialogs that answer the colour and client-certificate callbacks, and the print
 * callback. Each callback is called with a recording Action, buttons are pressed in the dialog
 * window found by its title, and the recorded answer is compared. Colour and certificate answers
 * come only after the dialog is used, so they are read through answer. Print, and a certificate
 * request with nothing to choose, are told before on returns, so told is read at once.
 */
package com.teamdev.jxbrowser.view.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.browser.callback.PrintCallback;
import com.teamdev.jxbrowser.browser.callback.SelectClientCertificateCallback;
import com.teamdev.jxbrowser.browser.callback.SelectColorCallback;
import com.teamdev.jxbrowser.net.tls.Certificate;
import com.teamdev.jxbrowser.ui.Color;

import java.util.List;

import javafx.scene.control.ComboBox;

import org.junit.jupiter.api.Test;

/**
 * The colour and client certificate dialogs, and print.
 */
class SelectCallbackTest extends CallbackViewTestBase {

    /**
     * Used both as the default colour and as the expected answer: pressing Use with nothing
     * changed gives back the default.
     */
    private static final Color BLUE = new Color(0.25f, 0.5f, 0.75f, 1);

    @Test
    void colourCertificateAndPrintAreAnswered() throws Exception {
        SelectColorCallback.Action used = new SelectColorCallback.Action();
        browser.get(SelectColorCallback.class).orElseThrow()
               .on(new SelectColorCallback.Params(BLUE), used);
        press("Custom Colors", "Use");
        assertEquals(List.of("select", BLUE), answer(used));
        SelectColorCallback.Action cancelled = new SelectColorCallback.Action();
        browser.get(SelectColorCallback.class).orElseThrow()
               .on(new SelectColorCallback.Params(BLUE), cancelled);
        press("Custom Colors", "Cancel");
        assertEquals(List.of("cancel"), answer(cancelled));

        SelectClientCertificateCallback.Action selected =
                new SelectClientCertificateCallback.Action();
        selectCertificate(List.of(certificate("alice.der"), certificate("bob.der")), selected);
        // The window is found by the title given in Params; its combo box lists each certificate
        // by subject, in the order given.
        ComboBox<?> names = find(window("Certificates"), ComboBox.class);
        assertEquals(List.of("O=Example, CN=Alice", "O=Example, CN=Bob"),
                     onFx(() -> List.copyOf(names.getItems())));
        onFx(() -> names.getSelectionModel().select(1));
        press("Certificates", "Select");
        // Choosing the second item answers with index 1, its position in the certificate list of
        // Params.
        assertEquals(List.of("select", 1), answer(selected));

        PrintCallback.Action print = new PrintCallback.Action();
        browser.get(PrintCallback.class).orElseThrow().on(new PrintCallback.Params(), print);
        // No wait is needed: print preview is told before on returns, without a dialog.
        assertEquals(List.of(List.of("showPrintPreview")), print.told());
    }

    @Test
    void certificateRequestWithNothingReadableToChooseIsCancelled() throws Exception {
        SelectClientCertificateCallback.Action none = new SelectClientCertificateCallback.Action();
        selectCertificate(List.of(), none);
        // Told before the callback returns, without a dialog.
        assertEquals(List.of(List.of("cancel")), none.told());

        SelectClientCertificateCallback.Action unreadable =
                new SelectClientCertificateCallback.Action();
        // With one readable and one unreadable certificate, the whole request is cancelled without
        // anything being pressed.
        selectCertificate(List.of(certificate("alice.der"), new Certificate(new byte[]{48, 3})),
                          unreadable);
        assertEquals(List.of("cancel"), answer(unreadable));
        // Only the main window is open, so no certificate dialog was left showing.
        assertTrue(onFx(() -> javafx.stage.Window.getWindows().size() == 1));
    }

    private void selectCertificate(List<Certificate> certificates,
                                   SelectClientCertificateCallback.Action tell) {
        browser.get(SelectClientCertificateCallback.class).orElseThrow()
               .on(new SelectClientCertificateCallback.Params(
                       "Certificates", "Who are you?", certificates, "Select", "Cancel"), tell);
    }

    private static Certificate certificate(String name) throws Exception {
        // Reads the DER file next to this class on the class path; try-with-resources closes the
        // stream.
        try (var input = SelectCallbackTest.class.getResourceAsStream(name)) {
            return new Certificate(input.readAllBytes());
        }
    }
}
