package com.sina.weibo.player.register;

/**
 * The app's client for registering the device's playback capabilities; handed in through WBPlayerSDK.
 */
public interface RegisterClient {
}
