// Stand-in for the browser engine's API: a subscription of an observer, cancelled by unsubscribe.
package com.teamdev.jxbrowser.event;

@FunctionalInterface
public interface Subscription {

    void unsubscribe();
}
