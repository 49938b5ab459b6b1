// Stand-in for the player SDK's play-strategy detector (its strategy service can't be had here):
// nothing is detected or sent.
package com.sina.weibo.player.strategy;

import com.sina.weibo.player.core.WBMediaPlayer;

public class VideoStrategyDetector {
    private static final VideoStrategyDetector sInstance = new VideoStrategyDetector();

    public static VideoStrategyDetector getInstance() {
        return sInstance;
    }

    public void startDetect(WBMediaPlayer player, PlayerDetectorManager manager) {
    }

    public void recordOnPlayerResponse(String objectId, String response) {
    }
}
