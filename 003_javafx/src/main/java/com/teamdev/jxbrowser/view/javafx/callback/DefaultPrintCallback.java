/*
 * Answers every print request by asking the browser to show its print preview.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.browser.callback.PrintCallback;

public class DefaultPrintCallback implements PrintCallback {

    @Override
    public void on(final Params params, final Action tell) {
        tell.showPrintPreview();
    }
}
