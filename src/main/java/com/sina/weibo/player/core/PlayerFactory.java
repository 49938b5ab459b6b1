package com.sina.weibo.player.core;

/**
 * Makes the players of the app; handed in through WBPlayerSDK. Without one, PlayerPool makes
 * WBIjkPlayers.
 */
public interface PlayerFactory {
    WBMediaPlayer createPlayer();
}
