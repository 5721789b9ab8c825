// Stand-in for the browser engine's API: a shared memory block holding a frame.
package com.teamdev.jxbrowser.os.internal.rpc;

/**
 * Named by a file outside Windows; on Windows by a handle.
 */
public final class Memory {

    private final String file;
    private final long handle;
    private final long size;

    public Memory(String file, long handle, long size) {
        this.file = file;
        this.handle = handle;
        this.size = size;
    }

    public String getFile() {
        return file;
    }

    public long getHandle() {
        return handle;
    }

    public long getSize() {
        return size;
    }
}
