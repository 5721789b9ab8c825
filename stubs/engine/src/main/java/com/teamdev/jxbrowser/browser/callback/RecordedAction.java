// Stand-in for the browser engine's API: what a callback tells the engine, recorded in the order told.
package com.teamdev.jxbrowser.browser.callback;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The engine's side of a callback's Action: each answer is recorded as its name followed by its
 * arguments.
 */
public abstract class RecordedAction {

    private final List<List<Object>> told = new CopyOnWriteArrayList<>();
    private final CountDownLatch answered = new CountDownLatch(1);

    protected final void tell(Object... answer) {
        told.add(Arrays.asList(answer));
        answered.countDown();
    }

    /**
     * Every answer told so far.
     */
    public final List<List<Object>> told() {
        return told;
    }

    /**
     * Waits up to the given seconds for the first answer; null when none came.
     */
    public final List<Object> awaitAnswer(long seconds) throws InterruptedException {
        return answered.await(seconds, TimeUnit.SECONDS) ? told.get(0) : null;
    }
}
