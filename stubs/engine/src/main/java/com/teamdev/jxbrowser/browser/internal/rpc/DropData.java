// Stand-in for the browser engine's API: the data of a drag, URL, text, HTML and files.
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.net.internal.rpc.File;

import java.util.ArrayList;
import java.util.List;

/**
 * Unset texts are empty.
 */
public final class DropData {

    private final String url;
    private final String text;
    private final String html;
    private final List<File> files;

    private DropData(Builder builder) {
        url = builder.url;
        text = builder.text;
        html = builder.html;
        files = List.copyOf(builder.files);
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public String getHtml() {
        return html;
    }

    public List<File> getFiles() {
        return files;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private String url = "";
        private String text = "";
        private String html = "";
        private final List<File> files = new ArrayList<>();

        public Builder setUrl(String value) {
            url = value;
            return this;
        }

        public Builder setText(String value) {
            text = value;
            return this;
        }

        public Builder setHtml(String value) {
            html = value;
            return this;
        }

        /**
         * A null file is taken here and fails only in build through List.copyOf, while a protobuf
         * builder throws at once.
         */
        public Builder addFile(File file) {
            files.add(file);
            return this;
        }

        public DropData build() {
            return new DropData(this);
        }
    }
}
