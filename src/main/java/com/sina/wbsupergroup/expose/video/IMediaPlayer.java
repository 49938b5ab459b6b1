package com.sina.wbsupergroup.expose.video;

import android.graphics.SurfaceTexture;
import android.view.View;

public interface IMediaPlayer {

    /**
     * Error codes mix positive and negative values, so do not test for failure by sign alone.
     */
    int MEDIA_ERROR_SERVER_DIED = 100;
    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    int MEDIA_ERROR_TIMED_OUT = -110;


    /**
     * Frame codes sit at 50000 and above, clear of every error and info code here.
     */
    int MEDIA_FRAME_INFO = 50000;

    int MEDIA_FRAME_DISPLAY = 50001;

    int MEDIA_FRAME_ASYNC_HAPPENED = 50002;

    /** Unspecified media player error.
     */
    int MEDIA_ERROR_UNKNOWN = 1;

    /**
     * File or network related operation errors.
     */
    int MEDIA_ERROR_IO = -1004;
    /**
     * Bitstream is not conforming to the related coding standard or file spec.
     */
    int MEDIA_ERROR_MALFORMED = -1007;
    /**
     * Bitstream is conforming to the related coding standard or file spec, but
     * the media framework does not support the feature.
     */
    int MEDIA_ERROR_UNSUPPORTED = -1010;

    /** Unspecified media player info.
     */
    int MEDIA_INFO_UNKNOWN = 1;

    /**
     * Info and error codes overlap: MEDIA_INFO_UNKNOWN and MEDIA_ERROR_UNKNOWN are both 1, so read
     * a code only against the listener that delivered it.
     */
    int MEDIA_INFO_STARTED_AS_NEXT = 2;

    /** The player just pushed the very first video frame for rendering.
     */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_VIDEO_FIRST_FRAME_PREPARED_TO_RENDERING  =   4;
    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    /**
     * MediaPlayer is temporarily pausing playback internally in order to
     * buffer more data.
     */
    int MEDIA_INFO_BUFFERING_START = 701;
    /**
     * MediaPlayer is resuming playback after filling buffers.
     */
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;
    int MEDIA_INFO_VIDEO_RENDERING_RESUMED = 704;
    int MEDIA_INFO_FIRST_BUFFERING_START = 705;

    /**
     * Bad interleaving means that a media has been improperly interleaved or
     * not interleaved at all, e.g has all the video samples first then all the
     * audio ones. Video is playing but a lot of disk seek may be happening.
     */
    int MEDIA_INFO_BAD_INTERLEAVING = 800;
    /**
     * The media is not seekable (e.g live stream).
     */
    int MEDIA_INFO_NOT_SEEKABLE = 801;
    /**
     * New media metadata is available.
     */
    int MEDIA_INFO_METADATA_UPDATE = 802;
    int MEDIA_INFO_TIMED_TEXT_ERROR = 900;
    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;
    /**
     * The player just pushed the very first audio frame for rendering.
     */
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;
     /**
      * Declared after 10002 but valued 10001; do not infer a code from its neighbour.
      */
     int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    interface OnAudioFocusChanged{
        void onChanged(boolean stopped);
    }

    interface OnPreparedListener {
        /**
         * Every callback receives the wrapper, not a raw player, so one listener can tell several
         * players apart.
         */
        void onPrepared(IMediaPlayerWrapper mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayerWrapper mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayerWrapper mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayerWrapper mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayerWrapper mp, int width, int height,
                                int sar_num, int sar_den);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayerWrapper mp, int what, int extra, String Message);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayerWrapper mp, int what, int extra);
    }

    interface OnDataSourceReadyListener {
        void onReady(IMediaPlayerWrapper mp);
    }

    interface OnInitListener {
        /**
         * onFinished and onError are separate paths; onFinished can still report failure through
         * isSuccess.
         */
        void onFinished(View parentView, SurfaceTexture surfaceTexture, boolean isSuccess);
        void onError(String error);
    }

    interface OnFrameInfoListener {
        void onFrameInfo(IMediaPlayerWrapper mp, int what);
    }

    interface OnCacheInfoUpdateListener {
        void onCacheInfoUpdate(IMediaPlayerWrapper mp, int status, int errorCode);
    }

    interface OnCacheActiveUpdateListener {
        void onCacheActiveUpdate(IMediaPlayerWrapper mp, int activeStatus);
    }

    public interface OnMediaCodecTypeListener {
        void onCodecTypeSelect(IMediaPlayerWrapper mp);
    }

    /**
     * Display modes.
     */
    int DISPLAY_MODE_DEFAULT = 0;
    /**
     * Display modes are plain ints; nothing here rejects values outside 0 to 4.
     */
    int DISPLAY_MODE_FILLUP_X = 1;
    int DISPLAY_MODE_FILLUP_Y = 2;
    int DISPLAY_MODE_AUTO_FIT = 3;
    int DISPLAY_MODE_AUTO_FILL = 4;

    /**
     * GL render shapes.
     */
    int GL_RENDER_SHAPE_DEFAULT = 0;
    /**
     * Render shapes run 0 to 3 and share numbers with display modes, so keep the two sets apart.
     */
    int GL_RENDER_SHAPE_RECTANGULAR = 1;
    int GL_RENDER_SHAPE_SPHERE = 2;
    int GL_RENDER_SHAPE_CUBE = 3;
}
