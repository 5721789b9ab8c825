/*
 * Off-screen render widget that also keeps an IoSurface native view over the widget in its window.
 * show displays the view and forwards each SurfaceUpdated service name to it; hide reverses both.
 * Each base bounds update is followed by repositioning the view, and close also deletes the
 * surface.
 */
package com.teamdev.jxbrowser.view.javafx.internal;

import com.teamdev.jxbrowser.browser.internal.RenderWidget;
import com.teamdev.jxbrowser.browser.internal.rpc.SurfaceUpdated;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.internal.EngineImpl;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.ui.Point;

import java.awt.Insets;
import java.nio.file.Path;

import javafx.embed.swing.JFXPanel;
import javafx.geometry.Point2D;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.stage.Window;

final class IoSurfaceRenderWidget extends OffScreenRenderWidget {

    private final IoSurface surface;
    private final Platform platform;

    private Subscription surfaceUpdated;

    IoSurfaceRenderWidget(RenderWidget renderWidget) {
        super(renderWidget);
        EngineImpl engine = renderWidget.browser().engine();
        EngineOptions engineOptions = engine.options();
        Path chromiumDir = engineOptions.chromiumDir();
        platform = Platform.getInstance(chromiumDir.toFile());
        surface = new IoSurface(chromiumDir);
    }

    @Override
    protected void close() {
        super.close();
        surface.close();
    }

    @Override
    protected void show() {
        if (isShown()) {
            return;
        }
        super.show();
        // The surface is shown only when a window is present; the subscription is made either way,
        // and the surface then ignores updates while it is hidden.
        getWindow().ifPresent(window -> surface.show(window, getBounds()));
        surfaceUpdated = getRenderWidget().on(
                SurfaceUpdated.class, event -> surface.updateSurface(event.getServiceName()));
    }

    @Override
    protected void hide() {
        if (!isShown()) {
            return;
        }
        // Unsubscribing first stops service names from reaching a surface that is being hidden.
        surfaceUpdated.unsubscribe();
        surface.hide();
        super.hide();
    }

    @Override
    protected void updateWidgetBounds() {
        super.updateWidgetBounds();
        surface.setBounds(getBounds());
    }

    /**
     * Uses the same window-relative offset as the heavyweight widget, including the JFXPanel
     * location and insets, with unscaled width and height. Returns Rectangle2D.EMPTY when there is
     * no scene or window.
     */
    private Rectangle2D getBounds() {
        Scene scene = getScene();
        if (scene != null) {
            Window window = scene.getWindow();
            if (window != null) {
                Point2D widgetLocation = localToScreen(0, 0);

                double sceneX = scene.getX();
                double sceneY = scene.getY();

                double windowX = window.getX();
                double windowY = window.getY();

                int x = (int) Math.round(widgetLocation.getX() - windowX - sceneX);
                int y = (int) Math.round(widgetLocation.getY() - windowY - sceneY);

                JFXPanel fxPanel = platform.getFxPanel(window);
                if (fxPanel != null) {
                    Insets insets = fxPanel.getInsets();
                    Point locationInWindow = FxSwingUtil.getLocationInWindow(fxPanel);
                    x += locationInWindow.x() + insets.left;
                    y += locationInWindow.y() + insets.top;
                }

                return new Rectangle2D(x, y, getWidth(), getHeight());
            }
        }
        return Rectangle2D.EMPTY;
    }
}
