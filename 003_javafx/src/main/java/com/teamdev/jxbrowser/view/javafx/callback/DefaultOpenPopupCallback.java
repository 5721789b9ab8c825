/*
 * Opens each popup browser in its own JavaFX Stage that holds a new BrowserView. The callback
 * answers proceed at once, while the stage is built in a task queued with JavaFX
 * Platform.runLater. Listeners on the popup browser then keep the stage title and bounds in step
 * with the page and close the stage when the browser closes. Closing the stage in turn closes the
 * browser.
 */
package com.teamdev.jxbrowser.view.javafx.callback;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.OpenPopupCallback;
import com.teamdev.jxbrowser.browser.event.BrowserClosed;
import com.teamdev.jxbrowser.browser.event.TitleChanged;
import com.teamdev.jxbrowser.browser.event.UpdateBoundsRequested;
import com.teamdev.jxbrowser.internal.util.GeometryUtil;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.view.javafx.BrowserView;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

public class DefaultOpenPopupCallback implements OpenPopupCallback {

    /**
     * Stage size used when the requested popup bounds have an empty size.
     */
    private static final int DEFAULT_POPUP_WIDTH = 800;
    private static final int DEFAULT_POPUP_HEIGHT = 600;

    @Override
    public Response on(final Params params) {
        // Creating a BrowserView for the popup also registers defaults on it, including this popup
        // callback type if unset, so popups opened from the popup get windows too.
        final Browser browser = params.popupBrowser();
        Platform.runLater(() -> {
            BrowserView view = BrowserView.newInstance(browser);
            final Stage stage = new Stage();
            final StackPane root = new StackPane();
            Scene scene = new Scene(root);
            root.getChildren().add(view);
            stage.setScene(scene);
            updateBounds(stage, params.initialBounds());
            // Closing the window only asks the browser to close; the BrowserClosed listener below
            // then closes the stage.
            stage.setOnCloseRequest(event -> {
                // On Windows the browser is closed in a separate thread
                if (Environment.isWindows()) {
                    new Thread(browser::close).start();
                } else {
                    browser.close();
                }
            });
            browser.on(TitleChanged.class, event -> Platform.runLater(() -> stage.setTitle(event.title())));
            browser.on(BrowserClosed.class, event -> Platform.runLater(stage::close));
            // Like the title and close handlers, the engine's thread hands the stage change to
            // the JavaFX thread.
            browser.on(UpdateBoundsRequested.class,
                       event -> Platform.runLater(() -> updateBounds(stage, event.bounds())));
            stage.show();
        });
        // Returned before the queued task has run, so the popup is allowed to proceed before its
        // window exists.
        return Response.proceed();
    }

    /**
     * With an empty size the stage gets 800x600 and keeps its position. Otherwise origin and size
     * are copied: for example, bounds at (100, 50) sized 640x480 place the stage there with that
     * size.
     */
    private static void updateBounds(Stage stage, final Rect bounds) {
        if (GeometryUtil.isEmpty(bounds.size())) {
            stage.setWidth(DEFAULT_POPUP_WIDTH);
            stage.setHeight(DEFAULT_POPUP_HEIGHT);
        } else {
            stage.setX(bounds.origin().x());
            stage.setY(bounds.origin().y());
            stage.setWidth(bounds.size().width());
            stage.setHeight(bounds.size().height());
        }
    }
}
