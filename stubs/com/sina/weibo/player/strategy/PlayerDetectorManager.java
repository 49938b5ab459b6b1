// Stand-in for the player SDK's play-strategy detection (its strategy service can't be had here):
// it keeps the player it watches, and detects nothing.
package com.sina.weibo.player.strategy;

import com.sina.weibo.player.core.WBMediaPlayer;

public class PlayerDetectorManager {
    private WBMediaPlayer mPlayer;

    public void init(WBMediaPlayer player) {
        mPlayer = player;
    }
}
