// Stand-in for the browser engine: what its render and windowed widgets share.
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Observers;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.ui.Rect;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records every call the view makes, as its name followed by its arguments, in the order made.
 */
public abstract class EngineWidget {

    private final BrowserImpl browser;
    private final Observers observers = new Observers();
    private final List<List<Object>> calls = new CopyOnWriteArrayList<>();

    EngineWidget(BrowserImpl browser) {
        this.browser = browser;
    }

    public BrowserImpl browser() {
        return browser;
    }

    public <E> Subscription on(Class<E> eventClass, Observer<E> observer) {
        return observers.on(eventClass, observer);
    }

    /**
     * Plays the engine's part: tells the event to this widget's observers.
     */
    public void fire(Object event) {
        observers.fire(event);
    }

    /**
     * The calls recorded so far.
     */
    public List<List<Object>> calls() {
        return calls;
    }

    final void record(Object... call) {
        calls.add(Arrays.asList(call));
    }

    public void bounds(Rect bounds) {
        record("bounds", bounds);
    }

    public void focus() {
        record("focus");
    }

    public void unfocus() {
        record("unfocus");
    }

    public void minimize() {
        record("minimize");
    }

    public void restore() {
        record("restore");
    }

    public void displayId(String displayId) {
        record("displayId", displayId);
    }

    public void close() {
        record("close");
    }
}
