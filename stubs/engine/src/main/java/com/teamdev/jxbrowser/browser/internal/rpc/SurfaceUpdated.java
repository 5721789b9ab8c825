// Stand-in for the browser engine's API: the SurfaceUpdated message, the name of the service sharing a new surface.
package com.teamdev.jxbrowser.browser.internal.rpc;

public final class SurfaceUpdated {

    private final String value;

    public SurfaceUpdated(String value) {
        this.value = value;
    }

    public String getServiceName() {
        return value;
    }
}
