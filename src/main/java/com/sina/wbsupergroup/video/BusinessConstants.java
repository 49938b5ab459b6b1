/*
 * Three string constants in the video module, each equal to its own name in lower snake case.
 */
package com.sina.wbsupergroup.video;

public class BusinessConstants {

    //视频模块
    public static final String VIDEO_MEDIA = "video_media";
    public static final String VIDEO_CARD = "video_card";
    public static final String VIDEO_BLOG = "video_blog";

}
