/*
 * Renders the browser's off-screen frames onto a JavaFX canvas. While the widget is shown, a paint
 * callback copies each incoming frame into a memory image and schedules paint. paint draws that
 * image on the canvas, scaled down by the device scale factor when the platform is DPI aware. The
 * memory image is the state shared by the callback and paint, and each access to it is
 * synchronized on the image itself.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.browser.internal.RenderWidget;
import com.teamdev.jxbrowser.browser.internal.callback.PaintCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.Paint;
import com.teamdev.jxbrowser.engine.internal.EngineImpl;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.WritableImage;
import javafx.scene.transform.Affine;

/**
 * A render widget which draws the browser's view on a graphics 2D surface.
 */
class Graphics2dRenderWidget extends OffScreenRenderWidget {

    /**
     * Holds the latest frame and is guarded by its own monitor, because the callback writes it
     * while paint reads it.
     */
    private final MemoryImage memoryImage;
    private final Platform platform;

    Graphics2dRenderWidget(RenderWidget renderWidget) {
        super(renderWidget);
        EngineImpl engine = renderWidget.browser().engine();
        memoryImage = new MemoryImage(ToolkitLibrary.getInstance(engine.options().chromiumDir()));
        platform = Platform.getInstance(engine.options().chromiumDir().toFile());
    }

    @Override
    protected void show() {
        // Returning early keeps a repeated show from registering the paint callback twice.
        if (isShown()) {
            return;
        }
        super.show();
        // The callback only updates the image and queues a repaint, then answers with an empty
        // response.
        getRenderWidget().set(PaintCallback.class, request -> {
            synchronized (memoryImage) {
                memoryImage.updateImage(request);
            }
            // Let JavaFX Application Thread draw the updated image.
            Platform.runLater(this::paint);
            return Paint.Response.newBuilder().build();
        });
    }

    @Override
    protected void hide() {
        if (!isShown()) {
            return;
        }
        // The paint callback is unregistered first, so frames stop updating the image before the
        // base class hides the widget.
        getRenderWidget().remove(PaintCallback.class);
        super.hide();
    }

    /**
     * Paints the updated image on the JavaFX Application Thread.
     */
    private void paint() {
        GraphicsContext graphics2D = getGraphicsContext2D();
        synchronized (memoryImage) {
            double deviceScaleFactor = memoryImage.getDeviceScaleFactor();
            if (platform.isDpiAware(deviceScaleFactor)) {
                // The image is in device pixels, and scaling by the inverse factor draws it at
                // logical size. For example, a factor of 2.0 sets a scale of 0.5, so a
                // 1600-pixel-wide frame covers 800 canvas units.
                double scale = 1.0 / deviceScaleFactor;
                // Only the scale entries of the current transform are replaced; any translation or
                // shear it holds is kept.
                Affine t = graphics2D.getTransform();
                t.setMxx(scale);
                t.setMyy(scale);
                graphics2D.setTransform(t);
            }
            WritableImage image = memoryImage.getImage();
            // The area the image covers is cleared first, so its transparent pixels do not blend
            // with the previous frame.
            graphics2D.clearRect(0.0, 0.0, image.getWidth(), image.getHeight());
            graphics2D.drawImage(image, 0.0, 0.0, image.getWidth(), image.getHeight());
        }
    }
}
