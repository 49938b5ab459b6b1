// Stand-in for the player SDK's play-strategy switcher (its strategy service can't be had here):
// requests keep the url and headers they have.
package com.sina.weibo.player.strategy;

import tv.danmaku.ijk.media.player.ffmpeg.FFMPEGHttpCallbackInfo;

public class VideoStrategySwitcher {
    private static final VideoStrategySwitcher sInstance = new VideoStrategySwitcher();

    public static VideoStrategySwitcher getInstance() {
        return sInstance;
    }

    public void switchPlayingVideoStrategy(String objectId, String spanId, FFMPEGHttpCallbackInfo info) {
    }
}
