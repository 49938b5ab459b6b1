/*
 * Constants shared by the player code: scaling modes, a user-seek key, attribution flags, and info
 * and error codes passed with player events.
 */
package com.sina.wbsupergroup.video.player.core;

public interface WBMediaPlayer {

    int SCALING_MODE_NONE = 0;
    int SCALING_MODE_FILL_X = 1;
    int SCALING_MODE_FILL_Y = 2;
    int SCALING_MODE_AUTO_FIT = 3;
    int SCALING_MODE_AUTO_FILL = 4;

    String KEY_USER_SEEK = "user_seek";

    int ATTRIBUTION_MEDIA_CODEC_DISABLE = 1;
    int ATTRIBUTION_CACHE_ACTIVE = 2;

    /**
     * 701, 702 and 3 equal Android MediaPlayer's buffering-start, buffering-end and
     * rendering-start info codes.
     */
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_VIDEO_RENDERING_RESUMED = 704;
    int MEDIA_BUSINESS_ERROR = 5001;
}
