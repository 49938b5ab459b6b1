/*
 * Receives four route outcome events, each given the Route concerned.
 */
package com.sina.weibo.router;

public interface RouteCallback {
    void onArrival(Route route);

    void onFound(Route route);

    void onInterrupt(Route route);

    void onLost(Route route);
}
