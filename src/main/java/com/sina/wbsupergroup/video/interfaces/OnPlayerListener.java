/*
 * Bundles the player's prepare, info, buffering, error, completion, frame, size, cache and
 * audio-focus callbacks with the wrapper's agent interface, so one object can receive them all.
 */
package com.sina.wbsupergroup.video.interfaces;

import com.sina.wbsupergroup.expose.video.IMediaPlayer;
import com.sina.wbsupergroup.video.mediaplayer.MediaPlayerWrapper;

public interface OnPlayerListener extends IMediaPlayer.OnPreparedListener,IMediaPlayer.OnInfoListener,IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnErrorListener,IMediaPlayer.OnCompletionListener,IMediaPlayer.OnFrameInfoListener,IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnCacheInfoUpdateListener,MediaPlayerWrapper.IVideoPlayerAgent,IMediaPlayer.OnAudioFocusChanged {
}
