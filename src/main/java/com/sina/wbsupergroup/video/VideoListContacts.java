/*
 * Bundle keys and FROM_ source codes for the /video/main route. VideoListLauncher stores one FROM_
 * value under VIDEO_LIST_FROM and the item list under VIDEO_LIST_CONTENT.
 */
package com.sina.wbsupergroup.video;

public class VideoListContacts {
    public static final String VIDEO_LIST_CONTENT = "video_list_content";
    public static final String VIDEO_LIST_FROM = "video_list_from";
    public static final String PIC_SELECT = "composer_pic_select";
    public static final int FROM_FEED = 1;
    public static final int FROM_DETAIL = 2;
    public static final int FROM_COMPOSER = 3;
    public static final int FROM_COMPOSER_CHOICE = 4;
    public static final int FROM_TOPIC_AVATAR = 5;
}
