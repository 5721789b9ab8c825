// Stand-in for the browser engine's API: a render widget, which paints a page into memory frames.
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.browser.internal.callback.PaintCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation;
import com.teamdev.jxbrowser.browser.internal.rpc.DropData;
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata;
import com.teamdev.jxbrowser.browser.internal.rpc.Paint;
import com.teamdev.jxbrowser.internal.Display;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.internal.rpc.RenderWidgetId;
import com.teamdev.jxbrowser.os.internal.rpc.Memory;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.ui.event.MousePressed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Paints a whole frame when its bounds change or a paint callback is set, and a small square where
 * a mouse press lands, sending only that square as the dirty rectangle. Frames are in device
 * pixels: the bounds times the display's scale factor. Each frame goes to the paint callback as a
 * memory file of premultiplied ARGB ints, row by row with the frame's width as stride.
 */
public final class RenderWidget extends EngineWidget {

    /**
     * The side of the square a mouse press paints.
     */
    public static final int PRESS_MARK = 20;
    public static final Color PRESS_MARK_COLOR = new Color(0x1E64C8);

    private final RenderWidgetId id;
    private final ToolkitLibrary toolkitLibrary;
    private final Map<Class<?>, Object> callbacks = new ConcurrentHashMap<>();
    private BufferedImage frame;
    private Path memoryFile;
    private String displayId;

    /**
     * Becomes the widget its browser's render widgets answer for the id.
     */
    public RenderWidget(BrowserImpl browser, RenderWidgetId id) {
        super(browser);
        this.id = id;
        toolkitLibrary = ToolkitLibrary.getInstance(browser.engine().options().chromiumDir());
        browser.renderWidgets().add(this);
    }

    public RenderWidgetId id() {
        return id;
    }

    public <T> void set(Class<T> callbackClass, T callback) {
        callbacks.put(callbackClass, callback);
        if (callback instanceof PaintCallback) {
            paintFrame();
        }
    }

    public <T> void remove(Class<T> callbackClass) {
        callbacks.remove(callbackClass);
    }

    public void show() {
        record("show");
    }

    public void hide() {
        record("hide");
    }

    public void boundsInScreen(Rect bounds) {
        record("boundsInScreen", bounds);
    }

    @Override
    public void displayId(String displayId) {
        super.displayId(displayId);
        this.displayId = displayId;
    }

    @Override
    public void bounds(Rect bounds) {
        super.bounds(bounds);
        resize(bounds.size());
    }

    /**
     * Plays the engine's part where it sizes a widget itself, as a drop-down: paints the page at
     * the size given.
     */
    public void resize(Size size) {
        double scale = scaleFactor();
        int width = (int) Math.round(size.width() * scale);
        int height = (int) Math.round(size.height() * scale);
        synchronized (this) {
            frame = width > 0 && height > 0
                    ? new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE) : null;
            if (frame != null) {
                Graphics2D graphics = frame.createGraphics();
                graphics.setColor(Color.WHITE);
                graphics.fillRect(0, 0, width, height);
                graphics.setColor(Color.DARK_GRAY);
                graphics.drawRect(0, 0, width - 1, height - 1);
                graphics.drawString("The browser engine's stand-in page, " + width + " x " + height
                                    + ". Click to paint a square.", 12, 24);
                graphics.dispose();
            }
        }
        paintFrame();
    }

    /**
     * Takes a key, mouse or wheel event; a mouse press paints a square centred on it.
     */
    public void dispatch(Object event) {
        record("dispatch", event);
        if (event instanceof MousePressed pressed) {
            double scale = scaleFactor();
            Point location = pressed.location();
            Rectangle mark = new Rectangle((int) Math.round(location.x() * scale) - PRESS_MARK / 2,
                                           (int) Math.round(location.y() * scale) - PRESS_MARK / 2,
                                           PRESS_MARK, PRESS_MARK);
            synchronized (this) {
                if (frame == null) {
                    return;
                }
                Graphics2D graphics = frame.createGraphics();
                graphics.setColor(PRESS_MARK_COLOR);
                graphics.fill(mark);
                graphics.dispose();
                paint(mark.intersection(new Rectangle(frame.getWidth(), frame.getHeight())));
            }
        }
    }

    public void dragEnter(DropMetadata metadata, Point location, Point locationOnScreen,
                          int operations) {
        record("dragEnter", metadata, location, locationOnScreen, operations);
    }

    public void dragOver(Point location, Point locationOnScreen, int operations) {
        record("dragOver", location, locationOnScreen, operations);
    }

    public void dragLeave() {
        record("dragLeave");
    }

    public void drop(DropData dropData, Point location, Point locationOnScreen) {
        record("drop", dropData, location, locationOnScreen);
    }

    public void dragEnd(Point location, Point locationOnScreen, DragOperation operation) {
        record("dragEnd", location, locationOnScreen, operation);
    }

    public void shutdownAndDestroy() {
        record("shutdownAndDestroy");
    }

    @Override
    public synchronized void close() {
        super.close();
        if (memoryFile != null) {
            memoryFile.toFile().delete();
        }
    }

    private synchronized void paintFrame() {
        if (frame != null) {
            paint(new Rectangle(frame.getWidth(), frame.getHeight()));
        }
    }

    /**
     * Writes the whole frame to the memory file and hands the dirty rectangle to the paint
     * callback, if one is set.
     */
    private void paint(Rectangle dirty) {
        PaintCallback callback = (PaintCallback) callbacks.get(PaintCallback.class);
        if (callback == null || dirty.isEmpty()) {
            return;
        }
        int[] pixels = ((DataBufferInt) frame.getRaster().getDataBuffer()).getData();
        ByteBuffer bytes = ByteBuffer.allocate(pixels.length * 4);
        bytes.asIntBuffer().put(pixels);
        try {
            if (memoryFile == null) {
                memoryFile = Files.createTempFile("frame", ".argb");
                memoryFile.toFile().deleteOnExit();
            }
            Files.write(memoryFile, bytes.array());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        callback.on(new Paint.Request(new Memory(memoryFile.toString(), 0, bytes.capacity()),
                                      Size.of(frame.getWidth(), frame.getHeight()),
                                      new Rect(Point.of(dirty.x, dirty.y),
                                               Size.of(dirty.width, dirty.height)),
                                      scaleFactor(),
                                      new Paint.Pid(ProcessHandle.current().pid())));
    }

    private double scaleFactor() {
        String display = displayId != null ? displayId : Display.primaryDisplay(toolkitLibrary).id();
        return toolkitLibrary.getScaleFactorForDisplay(display);
    }
}
