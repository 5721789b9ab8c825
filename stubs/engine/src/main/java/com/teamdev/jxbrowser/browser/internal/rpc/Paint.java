// Stand-in for the browser engine's API: the Paint request a render widget makes with a frame.
package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.os.internal.rpc.Memory;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;

public final class Paint {

    private Paint() {
    }

    /**
     * The frame's memory holds the whole view; only the dirty rectangle changed since the last
     * request.
     */
    public static final class Request {

        private final Memory memory;
        private final Size viewSize;
        private final Rect dirtyRect;
        private final double scaleFactor;
        private final Pid pid;

        public Request(Memory memory, Size viewSize, Rect dirtyRect, double scaleFactor,
                       Pid pid) {
            this.memory = memory;
            this.viewSize = viewSize;
            this.dirtyRect = dirtyRect;
            this.scaleFactor = scaleFactor;
            this.pid = pid;
        }

        public Memory getMemory() {
            return memory;
        }

        public Size getViewSize() {
            return viewSize;
        }

        public Rect getDirtyRect() {
            return dirtyRect;
        }

        public double getScaleFactor() {
            return scaleFactor;
        }

        /**
         * The process that owns the memory.
         */
        public Pid getPid() {
            return pid;
        }
    }

    public static final class Response {

        private Response() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {

            public Response build() {
                return new Response();
            }
        }
    }

    public record Pid(long getValue) {
    }
}
