/*
 * Holds a single process-wide Otto event bus for the player, built to accept posts from any thread
 * rather than only the main thread.
 */
package com.sina.weibo.player.utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class PlayerBus {
    private static final Bus bus = new Bus(ThreadEnforcer.ANY);

    public static Bus getInstance() {
        return bus;
    }
}
