// Stand-in for the browser engine's API: SelectClientCertificateCallback, a server's request for a client certificate.
package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.net.tls.Certificate;

import java.util.List;

/**
 * Called when a server asks for a client certificate; the index of the chosen one in
 * {@link Params#certificates()} goes to the Action.
 */
public interface SelectClientCertificateCallback extends BrowserCallback {

    void on(Params params, Action tell);

    record Params(String title, String message, List<Certificate> certificates,
                  String selectActionText, String cancelActionText) {
    }

    final class Action extends RecordedAction {

        public void select(int index) {
            tell("select", index);
        }

        public void cancel() {
            tell("cancel");
        }
    }
}
