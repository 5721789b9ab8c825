// Stand-in for the browser engine's API: a browser, its events and the callbacks it holds.
package com.teamdev.jxbrowser.browser;

import com.teamdev.jxbrowser.Closeable;
import com.teamdev.jxbrowser.browser.callback.BrowserCallback;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;

import java.util.Optional;

/**
 * Holds at most one callback of each callback type.
 */
public interface Browser extends Closeable {

    Engine engine();

    <E> Subscription on(Class<E> eventClass, Observer<E> observer);

    <T extends BrowserCallback> Optional<T> get(Class<T> callbackClass);

    <T extends BrowserCallback> void set(Class<T> callbackClass, T callback);

    <T extends BrowserCallback> void remove(Class<T> callbackClass);

    void replaceMisspelledWord(String word);
}
