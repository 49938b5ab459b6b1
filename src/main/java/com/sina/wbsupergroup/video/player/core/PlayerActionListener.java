/*
 * Callback for start, pause and stop of a WBMediaPlayer, each given the player whose state
 * changed.
 */
package com.sina.wbsupergroup.video.player.core;

/**
 * 文件描述：视频播放器行为的接口
 */
public interface PlayerActionListener {
    void onStart(WBMediaPlayer wbMediaPlayer);
    void onPause(WBMediaPlayer wbMediaPlayer);
    void onStop(WBMediaPlayer wbMediaPlayer);
}
