/*
 * Hosts a browser's rendered content inside a JavaFX StackPane and sets up the default JavaFX
 * dialogs and choosers the browser uses. The private constructor, reached through newInstance,
 * picks a rendering widget from the operating system and the engine's rendering mode, adds its
 * node as the pane's child and subscribes to BrowserClosed. It then registers default callbacks,
 * each set only where the browser, or its engine's downloads, has none of that type yet. On close,
 * the browser-level defaults are removed, the widget node is taken out of the pane and the
 * listener cancels itself. Focus requests go on to the widget, and drag-and-drop switches go to
 * both the browser and the widget.
 */
package com.teamdev.jxbrowser.view.javafx;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.AlertCallback;
import com.teamdev.jxbrowser.browser.callback.BeforeFormRepostCallback;
import com.teamdev.jxbrowser.browser.callback.BeforeUnloadCallback;
import com.teamdev.jxbrowser.browser.callback.BrowserCallback;
import com.teamdev.jxbrowser.browser.callback.ConfirmCallback;
import com.teamdev.jxbrowser.browser.callback.CreatePopupCallback;
import com.teamdev.jxbrowser.browser.callback.OpenFileCallback;
import com.teamdev.jxbrowser.browser.callback.OpenFilesCallback;
import com.teamdev.jxbrowser.browser.callback.OpenFolderCallback;
import com.teamdev.jxbrowser.browser.callback.OpenPopupCallback;
import com.teamdev.jxbrowser.browser.callback.PrintCallback;
import com.teamdev.jxbrowser.browser.callback.PromptCallback;
import com.teamdev.jxbrowser.browser.callback.SaveAsPdfCallback;
import com.teamdev.jxbrowser.browser.callback.SelectClientCertificateCallback;
import com.teamdev.jxbrowser.browser.callback.SelectColorCallback;
import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback;
import com.teamdev.jxbrowser.browser.event.BrowserClosed;
import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.download.Downloads;
import com.teamdev.jxbrowser.download.callback.DownloadsCallback;
import com.teamdev.jxbrowser.download.callback.StartDownloadCallback;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.util.Preconditions;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultAlertCallback;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultBeforeFormRepostCallback;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultBeforeUnloadCallback;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultConfirmCallback;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultOpenFileCallback;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultOpenFilesCallback;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultOpenFolderCallback;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultOpenPopupCallback;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultPrintCallback;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultPromptCallback;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultSaveAsPdfCallback;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultSelectClientCertificateCallback;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultSelectColorCallback;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultShowContextMenuCallback;
import com.teamdev.jxbrowser.view.javafx.callback.DefaultStartDownloadCallback;
import com.teamdev.jxbrowser.view.javafx.internal.Graphics2dBrowserWidget;
import com.teamdev.jxbrowser.view.javafx.internal.HeavyweightBrowserWidget;
import com.teamdev.jxbrowser.view.javafx.internal.IoSurfaceBrowserWidget;
import com.teamdev.jxbrowser.view.javafx.internal.Platform;
import com.teamdev.jxbrowser.view.javafx.internal.Widget;

import javafx.scene.layout.StackPane;

/**
 * The JavaFX view that is responsible for rendering the web page.
 *
 * <p>In order to render a web page inside the JavaFX application you should use the {@link
 * BrowserView} as follows:</p>
 *
 * <pre>{@code
 * BrowserView browserView = BrowserView.newInstance(browser);
 * }</pre>
 *
 * <p>When the bound {@link Browser} is closed, the view removes its content and the default
 * callbacks it has registered.</p>
 */
public final class BrowserView extends StackPane {

    /**
     * The bound browser; every callback registration and removal in this class targets it or its
     * engine's downloads.
     */
    private final Browser browser;
    private final DragAndDrop dragAndDrop;
    /**
     * Stays null when the browser is not a BrowserImpl, which is why the focus and drag-and-drop
     * code check it before use.
     */
    private Widget widget;

    /**
     * Handle for the BrowserClosed listener, kept so the listener can unsubscribe itself from
     * inside its own handler.
     */
    private Subscription onBrowserClosed;

    /**
     * Creates a new instance of {@code BrowserView} for the given {@link Browser}.
     *
     * @param browser The {@link Browser} that will be bound to the {@code BrowserView} instance.
     */
    public static BrowserView newInstance(Browser browser) {
        return new BrowserView(browser);
    }

    private BrowserView(Browser browser) {
        Preconditions.checkNotNull(browser);
        this.browser = browser;
        // Only a BrowserImpl gets a widget; for any other Browser the pane stays empty and no
        // close handling is set up, though default callbacks are still registered below.
        if (browser instanceof BrowserImpl) {
            widget = createBrowserWidget((BrowserImpl) browser);
            getChildren().add(widget.asNode());
            // The handler first removes the defaults, which hold this view as their parent, and
            // then queues the child removal through Platform.runLater instead of changing the
            // children directly inside the event handler.
            onBrowserClosed = browser.on(BrowserClosed.class, event -> {
                unregisterDefaultBrowserCallbacks();
                Platform.runLater(() -> getChildren().remove(widget.asNode()));
                // Unsubscribing inside the handler makes this cleanup run once per view.
                onBrowserClosed.unsubscribe();
            });
        }
        // Created for every browser type; its methods check the browser type and the widget
        // themselves.
        dragAndDrop = new DragAndDropSupport();
        registerDefaultCallbacks();
    }

    /**
     * Each dialog-based default gets this view as its parent node, from which it looks up the
     * owning window. The popup and print defaults take no parent, and popup creation always
     * answers with a plain create response.
     */
    private void registerDefaultCallbacks() {
        registerDefaultCallback(CreatePopupCallback.class,
                params -> CreatePopupCallback.Response.create());
        registerDefaultCallback(OpenPopupCallback.class, new DefaultOpenPopupCallback());
        registerDefaultCallback(AlertCallback.class, new DefaultAlertCallback(this));
        registerDefaultCallback(ConfirmCallback.class, new DefaultConfirmCallback(this));
        registerDefaultCallback(PromptCallback.class, new DefaultPromptCallback(this));
        registerDefaultCallback(OpenFileCallback.class, new DefaultOpenFileCallback(this));
        registerDefaultCallback(OpenFilesCallback.class, new DefaultOpenFilesCallback(this));
        registerDefaultCallback(OpenFolderCallback.class, new DefaultOpenFolderCallback(this));
        registerDefaultCallback(SaveAsPdfCallback.class, new DefaultSaveAsPdfCallback(this));
        registerDefaultCallback(SelectColorCallback.class, new DefaultSelectColorCallback(this));
        registerDefaultCallback(BeforeUnloadCallback.class,
                new DefaultBeforeUnloadCallback(this));
        registerDefaultCallback(SelectClientCertificateCallback.class,
                new DefaultSelectClientCertificateCallback(this));
        registerDefaultCallback(BeforeFormRepostCallback.class,
                new DefaultBeforeFormRepostCallback(this));
        registerDefaultCallback(PrintCallback.class, new DefaultPrintCallback());
        registerDefaultCallback(ShowContextMenuCallback.class,
                new DefaultShowContextMenuCallback(this));
        registerDefaultCallback(StartDownloadCallback.class,
                new DefaultStartDownloadCallback(this));
    }

    /**
     * Sets the callback only if the browser has none of that type, so a callback the application
     * installed before creating the view is kept. The bound on T makes the compiler pick this
     * overload for browser callbacks and the one below for downloads callbacks.
     */
    private <T extends BrowserCallback> void registerDefaultCallback(Class<T> callbackClass,
                                                                     T callback) {
        if (!browser.get(callbackClass).isPresent()) {
            browser.set(callbackClass, callback);
        }
    }

    /**
     * Removes each browser-level callback type that registerDefaultCallbacks sets on the browser;
     * the start-download default is set on the engine's downloads instead.
     */
    private void unregisterDefaultBrowserCallbacks() {
        browser.remove(CreatePopupCallback.class);
        browser.remove(OpenPopupCallback.class);
        browser.remove(AlertCallback.class);
        browser.remove(ConfirmCallback.class);
        browser.remove(PromptCallback.class);
        browser.remove(OpenFileCallback.class);
        browser.remove(OpenFilesCallback.class);
        browser.remove(OpenFolderCallback.class);
        browser.remove(SaveAsPdfCallback.class);
        browser.remove(SelectColorCallback.class);
        browser.remove(BeforeUnloadCallback.class);
        browser.remove(SelectClientCertificateCallback.class);
        browser.remove(BeforeFormRepostCallback.class);
        browser.remove(PrintCallback.class);
        browser.remove(ShowContextMenuCallback.class);
    }

    /**
     * Same keep-existing rule as the browser overload, but applied to the engine's Downloads
     * object rather than to the browser.
     */
    private <T extends DownloadsCallback> void registerDefaultCallback(Class<T> callbackClass,
                                                                       T callback) {
        Downloads downloads = browser.engine().downloads();
        if (!downloads.get(callbackClass).isPresent()) {
            downloads.set(callbackClass, callback);
        }
    }

    /**
     * OFF_SCREEN gives Graphics2dBrowserWidget on each supported system, while
     * HARDWARE_ACCELERATED gives IoSurfaceBrowserWidget on macOS and HeavyweightBrowserWidget on
     * Windows and Linux.
     */
    private Widget createBrowserWidget(BrowserImpl browser) {
        RenderingMode renderingMode = browser.engine().options().renderingMode();

        if (Environment.isMac()) {
            if (renderingMode == RenderingMode.OFF_SCREEN) {
                return new Graphics2dBrowserWidget(browser);
            }
            if (renderingMode == RenderingMode.HARDWARE_ACCELERATED) {
                return new IoSurfaceBrowserWidget(browser);
            }
        }

        if (Environment.isWindows() || Environment.isLinux()) {
            if (renderingMode == RenderingMode.OFF_SCREEN) {
                return new Graphics2dBrowserWidget(browser);
            }
            if (renderingMode == RenderingMode.HARDWARE_ACCELERATED) {
                return new HeavyweightBrowserWidget(browser);
            }
        }

        // Reached on any other operating system, and also for any rendering mode other than the
        // two checked above.
        throw new IllegalStateException("Unsupported operating system");
    }

    /**
     * Returns current {@link Browser} instance associated with {@code BrowserView}.
     *
     * @return The associated {@link Browser} instance.
     */
    public Browser getBrowser() {
        return browser;
    }

    @Override
    public void requestFocus() {
        // Focuses the pane itself and then the widget node, so key input goes to the widget when
        // one exists.
        super.requestFocus();
        if (widget != null) {
            widget.asNode().requestFocus();
        }
    }

    /**
     * Returns the {@link DragAndDrop} handler of this view.
     *
     * <p>You can use this handler to enable drag and drop using the following code:
     * <pre>{@code
     * view.dragAndDrop().enable();
     * }</pre>
     *
     * <p>You can disable drag and drop using the following code:
     * <pre>{@code
     * view.dragAndDrop().disable();
     * }</pre>
     *
     * @return The {@link DragAndDrop} handler
     */
    public DragAndDrop dragAndDrop() {
        return dragAndDrop;
    }

    /**
     * Forwards switches to the browser's own drag-and-drop and to the widget. Enable turns the
     * browser side on first, while disable turns the widget off first, so the two sides are
     * switched in mirrored order.
     */
    private class DragAndDropSupport implements DragAndDrop {

        @Override
        public void enable() {
            if (browser instanceof BrowserImpl) {
                ((BrowserImpl) browser).dragAndDrop().enable();
            }
            if (widget != null) {
                widget.enableDragAndDrop();
            }
        }

        @Override
        public void disable() {
            if (widget != null) {
                widget.disableDragAndDrop();
            }
            if (browser instanceof BrowserImpl) {
                ((BrowserImpl) browser).dragAndDrop().disable();
            }
        }

        @Override
        public boolean isEnabled() {
            // The state is read only from the browser, so it reports false for any Browser that is
            // not a BrowserImpl, even after enable is called.
            if (browser instanceof BrowserImpl) {
                return ((BrowserImpl) browser).dragAndDrop().isEnabled();
            }
            return false;
        }
    }
}
