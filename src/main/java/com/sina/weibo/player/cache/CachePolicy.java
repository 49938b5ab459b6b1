package com.sina.weibo.player.cache;

/**
 * The app's rules for the video cache; handed in through WBPlayerSDK.
 */
public interface CachePolicy {
}
