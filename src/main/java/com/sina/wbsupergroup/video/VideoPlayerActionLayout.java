/*
 * Holds only the SHOWTYPE enum, which names the display modes of a video player.
 */
package com.sina.wbsupergroup.video;

public class VideoPlayerActionLayout {

    public enum SHOWTYPE {
        FEED,
        VIDEOFEED,
        FULLSCREEN,
        YOUTUBE,
        YOUTUBE_FULLSCREEN,
    }
}
