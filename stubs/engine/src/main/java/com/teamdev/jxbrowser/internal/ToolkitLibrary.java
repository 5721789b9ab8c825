// Stand-in for the browser engine's native toolkit library: the calls the view makes.
package com.teamdev.jxbrowser.internal;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.IntBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Displays are the machine's screens as AWT reports them. Frames are read from memory files of ARGB
 * ints. The Windows and macOS calls have no stand-in on other systems.
 */
public final class ToolkitLibrary {

    private static final ToolkitLibrary INSTANCE = new ToolkitLibrary();

    private ToolkitLibrary() {
    }

    /**
     * The native library would be loaded once from the engine's directory; there is none here.
     */
    public static ToolkitLibrary getInstance(Path chromiumDir) {
        return INSTANCE;
    }

    /**
     * Copies the dirty rectangle of a frame from the memory file into the buffer at the same
     * offsets. The file holds the whole view as ARGB ints (premultiplied, colour space 4), row by
     * row with the view's width as stride, as does the buffer.
     */
    public void updatePixels(String file, int size, int x, int y, int width, int height,
                             int colorSpace, int viewWidth, int viewHeight, int[] buffer) {
        try (FileChannel channel = FileChannel.open(Paths.get(file))) {
            IntBuffer frame = channel.map(FileChannel.MapMode.READ_ONLY, 0, size).asIntBuffer();
            for (int row = y; row < y + height; row++) {
                int offset = row * viewWidth + x;
                frame.get(offset, buffer, offset, width);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void updatePixels(long pid, long handle, int size, int x, int y, int width, int height,
                             int colorSpace, int viewWidth, int viewHeight, int[] buffer) {
        throw windowsOnly();
    }

    public String getDisplayIdForWindow(long windowHandle) {
        return GraphicsEnvironment.getLocalGraphicsEnvironment()
                                  .getDefaultScreenDevice()
                                  .getIDstring();
    }

    public double getScaleFactorForDisplay(String displayId) {
        for (GraphicsDevice device : screens()) {
            if (device.getIDstring().equals(displayId)) {
                return device.getDefaultConfiguration().getDefaultTransform().getScaleX();
            }
        }
        throw new IllegalArgumentException("No display " + displayId);
    }

    /**
     * The first screen with the given scale, else the default screen.
     */
    public String getDisplayIdForWindowAndScale(long windowHandle, double scaleFactor) {
        for (GraphicsDevice device : screens()) {
            if (device.getDefaultConfiguration().getDefaultTransform().getScaleX()
                == scaleFactor) {
                return device.getIDstring();
            }
        }
        return getDisplayIdForWindow(windowHandle);
    }

    public void focusHWND(long windowHandle) {
        throw windowsOnly();
    }

    public String readUrlFromPasteboard() {
        throw macOnly();
    }

    public long createNsView(int x, int y, int width, int height) {
        throw macOnly();
    }

    public void deleteNsView(long nsView) {
        throw macOnly();
    }

    public void showNsView(long windowHandle, long nsView) {
        throw macOnly();
    }

    public void hideNsView(long nsView) {
        throw macOnly();
    }

    public void setNsViewBounds(long nsView, int x, int y, int width, int height) {
        throw macOnly();
    }

    public void setNsViewSurface(long nsView, String serviceName) {
        throw macOnly();
    }

    public void createMachService(String serviceName) {
        throw macOnly();
    }

    public void deleteMachService(String serviceName) {
        throw macOnly();
    }

    private static GraphicsDevice[] screens() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    }

    private static UnsupportedOperationException windowsOnly() {
        return new UnsupportedOperationException("A Windows-only native call");
    }

    private static UnsupportedOperationException macOnly() {
        return new UnsupportedOperationException("A macOS-only native call");
    }
}
