// Stand-in for the browser engine's API: something the engine can close.
package com.teamdev.jxbrowser;

public interface Closeable {

    void close();
}
