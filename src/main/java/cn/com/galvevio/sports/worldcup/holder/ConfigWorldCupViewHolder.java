package cn.com.galvevio.sports.worldcup.holder;

import cn.com.galvevio.sports.feed.holder.NewsFeedVideoHolder;

import com.base.adapter.ViewHolderAnnotation;

/**
 * Each annotated method pairs an id string with the holder class that renders it. The annotation
 * carries the id, not the method name, so a renamed method keeps its mapping.
 */
public class ConfigWorldCupViewHolder {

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
    @ViewHolderAnnotation(id = VIEW_WORLDCUP_VIDEO_HOT)
    public Class VIEW_WORLDCUP_VIDEO_HOT(){
        return WcVideoHotViewHolder.class;
    }

    //焦点
    @ViewHolderAnnotation(id = VIEW_WORLDCUP_VIDEO_FOCUS)
    public Class VIEW_WORLDCUP_VIDEO_FOCUS(){
        return WcVideoFocusViewHolder.class;
    }

    //视频体育
    @ViewHolderAnnotation(id = VIEW_WORLDCUP_VIDEO_TY)
    public Class VIEW_WORLDCUP_VIDEO_TY(){
        return WcVideoTYViewHolder.class;
    }

    //焦点Item
    @ViewHolderAnnotation(id = VIEW_WORLDCUP_VIDEO_FOCUS_ITEM)
    public Class VIEW_WORLDCUP_VIDEO_FOCUS_ITEM(){
        return WcVideoFocusItemViewHolder.class;
    }

    //视频热点最顶部
    @ViewHolderAnnotation(id = VIEW_WORLDCUP_VIDEO_HOT_TOP)
    public Class VIEW_WORLDCUP_VIDEO_HOT_TOP(){
        return WcVideoHotTopViewHolder.class;
    }

    //视频热点最底部
    @ViewHolderAnnotation(id = VIEW_WORLDCUP_VIDEO_HOT_BOTTOM)
    public Class VIEW_WORLDCUP_VIDEO_HOT_BOTTOM(){
        return WcVideoHotBottomViewHolder.class;
    }

    /**
     * Unlike the others, this one is private. It maps the feed video id to the general news feed
     * video holder.
     */
    @ViewHolderAnnotation(id = NEWS_FEED_VIDEO)
    private Class NEWS_FEED_VIDEO(){
        return NewsFeedVideoHolder.class;
    }

}
