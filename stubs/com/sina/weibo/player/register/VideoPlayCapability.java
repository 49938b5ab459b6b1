// Stand-in for the player SDK's device registration (its capability service can't be had here):
// nothing is registered.
package com.sina.weibo.player.register;

public class VideoPlayCapability {
    public static void registerDevice() {
    }
}
