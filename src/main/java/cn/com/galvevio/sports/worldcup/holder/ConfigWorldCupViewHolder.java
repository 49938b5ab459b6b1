package cn.com.galvevio.sports.worldcup.holder;

import cn.com.galvevio.sports.feed.holder.NewsFeedVideoHolder;

import com.base.adapter.ViewHolderAnnotation;
import com.base.adapter.ViewHolderConfig;

/**
 * Each annotated field pairs a tag string with the name of the holder class that renders it.
 * ViewHolderFactory reads these public fields; the annotation carries the tag, not the field name.
 */
public class ConfigWorldCupViewHolder extends ViewHolderConfig {

    public static final String NEWS_FEED_VIDEO = "NEWS_FEED_VIDEO";

    public static final String VIEW_WORLDCUP_VIDEO_HOT = "view_worldcup_video_hot";
    public static final String VIEW_WORLDCUP_VIDEO_FOCUS = "view_worldcup_video_focus";
    public static final String VIEW_WORLDCUP_VIDEO_TY  = "view_worldcup_video_ty";

    public static final String VIEW_WORLDCUP_VIDEO_FOCUS_ITEM = "view_worldcup_video_focus_item";

    public static final String VIEW_WORLDCUP_VIDEO_HOT_TOP  = "view_worldcup_video_hot_top";
    public static final String VIEW_WORLDCUP_VIDEO_HOT_BOTTOM = "view_worldcup_video_hot_bottom";

    /**
     * These numeric types are separate from the string ids above, and nothing in this class links
     * one to the other.
     */
    public static final int TYPE_WORLDCUP_VIDEO_HOT = 1;
    public static final int TYPE_WORLDCUP_VIDEO_FOCUS = 2;
    public static final int TYPE_WORLDCUP_VIDEO_HOT_TOP = 3;
    public static final int TYPE_WORLDCUP_VIDEO_HOT_BOTTOM = 4;
    public static final int TYPE_WORLDCUP_VIDEO_TY = 5;

    //视频热点
    @ViewHolderAnnotation(tag = VIEW_WORLDCUP_VIDEO_HOT)
    public String viewWorldcupVideoHot = WcVideoHotViewHolder.class.getName();

    //焦点
    @ViewHolderAnnotation(tag = VIEW_WORLDCUP_VIDEO_FOCUS)
    public String viewWorldcupVideoFocus = WcVideoFocusViewHolder.class.getName();

    //视频体育
    @ViewHolderAnnotation(tag = VIEW_WORLDCUP_VIDEO_TY)
    public String viewWorldcupVideoTy = WcVideoTYViewHolder.class.getName();

    //焦点Item
    @ViewHolderAnnotation(tag = VIEW_WORLDCUP_VIDEO_FOCUS_ITEM)
    public String viewWorldcupVideoFocusItem = WcVideoFocusItemViewHolder.class.getName();

    //视频热点最顶部
    @ViewHolderAnnotation(tag = VIEW_WORLDCUP_VIDEO_HOT_TOP)
    public String viewWorldcupVideoHotTop = WcVideoHotTopViewHolder.class.getName();

    //视频热点最底部
    @ViewHolderAnnotation(tag = VIEW_WORLDCUP_VIDEO_HOT_BOTTOM)
    public String viewWorldcupVideoHotBottom = WcVideoHotBottomViewHolder.class.getName();

    /**
     * It maps the feed video id to the general news feed video holder.
     */
    @ViewHolderAnnotation(tag = NEWS_FEED_VIDEO)
    public String newsFeedVideo = NewsFeedVideoHolder.class.getName();

}
