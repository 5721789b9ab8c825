/*
 * Lets the user pick a TLS client certificate. Each offered certificate is parsed from its DER
 * bytes into an X.509 certificate, and its subject name is listed in a selection dialog. The index
 * of the chosen entry is sent back through the action. An empty list, a parse failure or any
 * dialog result other than the select action all end in cancel.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.browser.callback.SelectClientCertificateCallback;
import com.teamdev.jxbrowser.logging.Logger;
import com.teamdev.jxbrowser.net.tls.Certificate;
import com.teamdev.jxbrowser.net.tls.X509Certificates;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.DialogAction;
import com.teamdev.jxbrowser.view.javafx.internal.dialog.SelectDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.stage.Window;

/**
 * The default implementation of a {@link SelectClientCertificateCallback}
 * which show the {@link SelectDialog}.
 */
public class DefaultSelectClientCertificateCallback
        extends AbstractDialogCallback
        implements SelectClientCertificateCallback {

    public DefaultSelectClientCertificateCallback(Node parent) {
        super(parent);
    }

    @Override
    public void on(Params params, Action tell) {
        List<Certificate> certificates = params.certificates();
        // With no certificates there is nothing to choose, so the request is cancelled at once on
        // the calling thread and no dialog is shown.
        if (certificates.isEmpty()) {
            tell.cancel();
            return;
        }

        Platform.runLater(() -> {
            List<String> certificateNames = new ArrayList<>();
            try {
                for (Certificate certificate : certificates) {
                    // Names are collected in the same order as the certificates list, so a name's
                    // position in certificateNames matches the index that tell.select expects.
                    InputStream input = new ByteArrayInputStream(certificate.derEncodedValue());
                    X509Certificate x509Certificate = X509Certificates.of(input);
                    certificateNames.add(x509Certificate.getSubjectDN().getName());
                }
            } catch (CertificateException e) {
                // A single certificate that fails to parse aborts the whole selection. The error
                // is logged and the request is cancelled rather than showing a partial list.
                Logger.error("Failed to parse an X509Certificate.", e);
                tell.cancel();
                return;
            }

            Window owner = Platform.getWindow(getParent());
            String title = params.title();
            String message = params.message();
            DialogAction selectAction = new DialogAction(params.selectActionText());
            DialogAction cancelAction = new DialogAction(params.cancelActionText());

            SelectDialog dialog = new SelectDialog(owner, title, message,
                                                   certificateNames,
                                                   selectAction,
                                                   cancelAction);
            if (selectAction == dialog.show()) {
                // The index is recovered with indexOf, which returns the first match. If two
                // certificates share a subject name, choosing the second one reports the index of
                // the first.
                tell.select(certificateNames.indexOf(dialog.getSelectedValue()));
            } else {
                tell.cancel();
            }
        });
    }
}
