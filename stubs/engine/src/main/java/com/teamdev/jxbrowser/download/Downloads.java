// Stand-in for the browser engine's API: the engine's downloads and the callbacks they call.
package com.teamdev.jxbrowser.download;

import com.teamdev.jxbrowser.download.callback.DownloadsCallback;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one callback per callback type.
 */
public final class Downloads {

    private final Map<Class<?>, DownloadsCallback> callbacks = new ConcurrentHashMap<>();

    public <T extends DownloadsCallback> Optional<T> get(Class<T> callbackClass) {
        return Optional.ofNullable(callbackClass.cast(callbacks.get(callbackClass)));
    }

    public <T extends DownloadsCallback> void set(Class<T> callbackClass, T callback) {
        callbacks.put(callbackClass, callback);
    }
}
