/*
 * Chooses a displayer class from the play type and creates a new instance on each call. Every
 * constructor receives the same context, media data, play type and listener.
 */
package com.sina.wbsupergroup.video.displayer;

import android.content.Context;

import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.VideoPlayManager;
import com.sina.wbsupergroup.video.interfaces.VideoCardListener;

/**
 * VideoDisplayer的工厂模式
 */
public class VideoDisplayerFactory {
    public static AbstractVideoDisplayer getVideoDisplayer(Context context, MediaDataObject mediaData,
                                                           VideoPlayManager.PlayType mPlayType, VideoCardListener listener) {
        // AUTO and NORMAL share ListItemViewVideoDisplayer, and any other type also falls back to
        // it. A null play type makes the switch throw a NullPointerException.
        switch (mPlayType) {
            case AUTO:
            case NORMAL:
                return new ListItemViewVideoDisplayer(context, mediaData, mPlayType, listener);
            case STORY:
                return new StoryVideoDisplayer(context, mediaData, mPlayType, listener);
            case GIF:
                return new GifVideoDisplayer(context, mediaData, mPlayType, listener);
            case GIF_AUTO:
                return new GifAutoVideoDisplayer(context, mediaData, mPlayType, listener);
            default:
                return new ListItemViewVideoDisplayer(context, mediaData, mPlayType, listener);
        }
    }
}
