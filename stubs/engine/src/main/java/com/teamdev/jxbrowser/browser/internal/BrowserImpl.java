// Stand-in for the browser engine's API: a browser of an engine, with its render widgets.
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.BrowserCallback;
import com.teamdev.jxbrowser.browser.event.BrowserClosed;
import com.teamdev.jxbrowser.browser.event.BrowserClosing;
import com.teamdev.jxbrowser.engine.internal.EngineImpl;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Observers;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.rpc.RenderWidgetId;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts with one render widget, id 1, as its active one.
 */
public final class BrowserImpl implements Browser {

    private final EngineImpl engine;
    private final Observers observers = new Observers();
    private final Map<Class<?>, BrowserCallback> callbacks = new ConcurrentHashMap<>();
    private final RenderWidgets renderWidgets = new RenderWidgets();
    private final DragAndDrop dragAndDrop = new DragAndDrop();
    private final List<String> replacedWords = new CopyOnWriteArrayList<>();
    volatile WindowedWidget windowedWidget;
    private volatile boolean closed;

    public BrowserImpl(EngineImpl engine) {
        this.engine = engine;
        new RenderWidget(this, new RenderWidgetId(1));
    }

    @Override
    public EngineImpl engine() {
        return engine;
    }

    public RenderWidgets renderWidgets() {
        return renderWidgets;
    }

    public DragAndDrop dragAndDrop() {
        return dragAndDrop;
    }

    @Override
    public <E> Subscription on(Class<E> eventClass, Observer<E> observer) {
        return observers.on(eventClass, observer);
    }

    /**
     * Plays the engine's part: tells the event to the browser's observers.
     */
    public void fire(Object event) {
        observers.fire(event);
    }

    @Override
    public <T extends BrowserCallback> Optional<T> get(Class<T> callbackClass) {
        return Optional.ofNullable(callbackClass.cast(callbacks.get(callbackClass)));
    }

    @Override
    public <T extends BrowserCallback> void set(Class<T> callbackClass, T callback) {
        callbacks.put(callbackClass, callback);
    }

    @Override
    public <T extends BrowserCallback> void remove(Class<T> callbackClass) {
        callbacks.remove(callbackClass);
    }

    @Override
    public void replaceMisspelledWord(String word) {
        replacedWords.add(word);
    }

    /**
     * The words replaceMisspelledWord was given, in order.
     */
    public List<String> replacedWords() {
        return replacedWords;
    }

    /**
     * The windowed widget made for this browser, the latest if several.
     */
    public Optional<WindowedWidget> windowedWidget() {
        return Optional.ofNullable(windowedWidget);
    }

    /**
     * Tells BrowserClosing, then BrowserClosed; a second close does nothing.
     */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        observers.fire(new BrowserClosing());
        observers.fire(new BrowserClosed());
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Whether the page takes part in drag and drop.
     */
    public static final class DragAndDrop {

        private volatile boolean enabled;

        public void enable() {
            enabled = true;
        }

        public void disable() {
            enabled = false;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
