/*
 * Five string tag constants, each equal to its own constant name in lower snake case.
 */
package com.sina.wbsupergroup.video;

public class TagConstants {
    public static final String VIDEO_PLAY_MANAGER = "video_play_manager";
    public static final String VIDEO_MEDIA_PLAYER_WRAPPER = "video_media_player_wrapper";
    public static final String VIDEO_MEDIA_CONTROLLER = "video_media_controller";
    public static final String VIDEO_LISTITEM_DISPLAYER = "video_listitem_displayer";

    public static final String LIFECYCLE_ACTIVITY = "lifecycle_activity";

}
