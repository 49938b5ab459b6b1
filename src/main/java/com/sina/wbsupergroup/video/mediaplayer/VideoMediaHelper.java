/*
 * A process-wide singleton holding the IMediaPlayerWrapper supplied from outside, so video code
 * can fetch it with getInstance().getMediaPlayerWrapper(); it stays null until regiest is called.
 */
package com.sina.wbsupergroup.video.mediaplayer;

import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;

/**
 * 文件描述：保存外部传入的MediaPlayerWrapper
 */
public class VideoMediaHelper {
    private IMediaPlayerWrapper mMediaPlayerWrapper;
    private int from;


    private VideoMediaHelper() {

    }

    /**
     * Creates the single instance lazily, taking the class lock only while it is still null.
     */
    public static VideoMediaHelper getInstance() {
        if (sInstance == null) {
            synchronized (VideoMediaHelper.class) {
                if (sInstance == null) {
                    sInstance = new VideoMediaHelper();
                }
            }
        }
        return sInstance;
    }

    private static VideoMediaHelper sInstance;

    /**
     * A later call replaces the stored wrapper; passing null clears it.
     */
    public void regiest(IMediaPlayerWrapper mediaPlayerWrapper) {
        mMediaPlayerWrapper = mediaPlayerWrapper;
    }

    public IMediaPlayerWrapper getMediaPlayerWrapper() {
        return mMediaPlayerWrapper;
    }

}
