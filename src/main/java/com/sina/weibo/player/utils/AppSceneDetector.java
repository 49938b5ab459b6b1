package com.sina.weibo.player.utils;

/**
 * The app's view of which screen (scene) a video plays in; handed in through WBPlayerSDK.
 */
public interface AppSceneDetector {
}
