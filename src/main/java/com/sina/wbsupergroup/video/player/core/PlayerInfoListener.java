/*
 * Callback through which a WBMediaPlayer reports errors with codes and a message, and its first
 * rendered frame with total and current time.
 */
package com.sina.wbsupergroup.video.player.core;

/**
 * 文件描述：视频播放器信息回传给外部的接口
 */
public interface PlayerInfoListener {
    void onError(WBMediaPlayer wbMediaPlayer, int what, int extra, String errorMessage);

    void onFirstFrameStart(WBMediaPlayer wbMediaPlayer, int totalTime, int currentTime);
}
