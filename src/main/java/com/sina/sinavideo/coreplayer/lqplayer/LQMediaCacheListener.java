/*
 * Callback pair the media cache calls for one video id: progress reported as time against total,
 * or an error code with its extension code.
 */
package com.sina.sinavideo.coreplayer.lqplayer;

/**
 * Told by the media cache how far a video's download has come, or why it failed.
 */
public interface LQMediaCacheListener {
    void onCacheVideoDownloadEvent(int time, int total, String vid);

    void onCacheVideoDownloadErrorCodeEvent(int errorCode, int errorCodeExt, String vid);
}
