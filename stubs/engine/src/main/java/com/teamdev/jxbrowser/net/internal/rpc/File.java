// Stand-in for the browser engine's API: a file of dropped data, by its path.
package com.teamdev.jxbrowser.net.internal.rpc;

public final class File {

    private final String filePath;

    private File(String filePath) {
        this.filePath = filePath;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private String filePath = "";

        public Builder setFilePath(String path) {
            filePath = path;
            return this;
        }

        public File build() {
            return new File(filePath);
        }
    }
}
