package com.sina.weibo.player.utils;

import common.event.bus.RedPointAttachment;

public class PlayerBus {
    private static final RedPointAttachment bus = new RedPointAttachment();

    public static RedPointAttachment getInstance() {
        // One instance is created when the class loads, and every caller shares it.
        return bus;
    }
}
