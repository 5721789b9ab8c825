// Stand-in for the browser engine's API: which kinds of data a drag entering the page carries.
package com.teamdev.jxbrowser.browser.internal.rpc;

public record DropMetadata(boolean containsUrl, boolean containsText, boolean containsHtml,
                           boolean containsFiles) {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private boolean url;
        private boolean text;
        private boolean html;
        private boolean files;

        public Builder setContainsUrl(boolean value) {
            url = value;
            return this;
        }

        public Builder setContainsText(boolean value) {
            text = value;
            return this;
        }

        public Builder setContainsHtml(boolean value) {
            html = value;
            return this;
        }

        public Builder setContainsFiles(boolean value) {
            files = value;
            return this;
        }

        public DropMetadata build() {
            return new DropMetadata(url, text, html, files);
        }
    }
}
