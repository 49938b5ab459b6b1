/*
 * Interface only: one getter per component, returning the host's IImageLoader and
 * IMediaPlayerWrapper implementations.
 */
package com.sina.wbsupergroup.expose.api;

import com.sina.wbsupergroup.expose.image.IImageLoader;
import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;

/**
 * The host app's image loader and media player.
 */
public interface ExternalComponentManager {
    IImageLoader getImageLoader();

    IMediaPlayerWrapper getMediaPlayer();
}
