// Stand-in for the browser engine's API: a browser's render widgets by id.
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.browser.internal.rpc.RenderWidgetChanged;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Observers;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.internal.rpc.RenderWidgetId;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The first render widget made for the browser is the active one until a RenderWidgetChanged.
 */
public final class RenderWidgets {

    private final Map<RenderWidgetId, RenderWidget> renderWidgets = new ConcurrentHashMap<>();
    private final Observers observers = new Observers();
    private volatile RenderWidgetId active;

    /**
     * The latest widget made with an id answers for it.
     */
    void add(RenderWidget renderWidget) {
        renderWidgets.put(renderWidget.id(), renderWidget);
        if (active == null) {
            active = renderWidget.id();
        }
    }

    public Optional<RenderWidget> renderWidget(RenderWidgetId id) {
        return Optional.ofNullable(renderWidgets.get(id));
    }

    public Optional<RenderWidget> activeRenderWidget() {
        return active == null ? Optional.empty() : renderWidget(active);
    }

    public <E> Subscription on(Class<E> eventClass, Observer<E> observer) {
        return observers.on(eventClass, observer);
    }

    /**
     * Plays the engine's part: tells the event to the observers.
     */
    public void fire(Object event) {
        if (event instanceof RenderWidgetChanged changed) {
            active = changed.getNewRenderWidgetId();
        }
        observers.fire(event);
    }
}
