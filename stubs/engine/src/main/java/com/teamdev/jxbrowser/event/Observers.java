// Stand-in for the browser engine: the observers of one event source and the engine's way to fire.
package com.teamdev.jxbrowser.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Observers by event class; an event reaches the observers of its own class, in the order they
 * subscribed.
 */
public final class Observers {

    private final Map<Class<?>, List<Observer<?>>> observers = new ConcurrentHashMap<>();

    public <E> Subscription on(Class<E> eventClass, Observer<E> observer) {
        List<Observer<?>> list =
                observers.computeIfAbsent(eventClass, c -> new CopyOnWriteArrayList<>());
        list.add(observer);
        return () -> list.remove(observer);
    }

    /**
     * Plays the engine's part: tells the event to its observers on the calling thread.
     */
    @SuppressWarnings("unchecked")
    public void fire(Object event) {
        for (Observer<?> observer : observers.getOrDefault(event.getClass(), List.of())) {
            ((Observer<Object>) observer).on(event);
        }
    }
}
