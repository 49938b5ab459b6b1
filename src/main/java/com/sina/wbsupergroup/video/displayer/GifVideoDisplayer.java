/*
 * Displays GIF-style videos that loop and take no audio focus, using GifMediaController, with a
 * fixed display mode of 3 regardless of video or view size.
 */
package com.sina.wbsupergroup.video.displayer;

import android.content.Context;

import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.VideoPlayManager;
import com.sina.wbsupergroup.video.interfaces.IMediaController;
import com.sina.wbsupergroup.video.interfaces.VideoCardListener;
import com.sina.wbsupergroup.video.mediaplayer.GifMediaController;

public class GifVideoDisplayer extends AbstractVideoDisplayer {
    public GifVideoDisplayer(Context context, MediaDataObject dataObject, VideoPlayManager.PlayType playType, VideoCardListener listener) {
        super(context, dataObject, playType, listener);
    }

    @Override
    protected IMediaController getMediaController() {
        return new GifMediaController(mContext);
    }

    @Override
    protected int getDisplayMode() {
        return 3;
    }

    @Override
    protected boolean isLooping() {
        return true;
    }

    @Override
    protected boolean needAudioFocus() {
        return false;
    }
}
