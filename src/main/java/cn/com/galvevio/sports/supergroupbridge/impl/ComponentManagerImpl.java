/*
 * Gives the SDK its image loader and media player. Images come from the ImageLoader singleton, and
 * one WBMediaManager, made in the constructor, serves every getMediaPlayer call on this instance.
 */
package cn.com.galvevio.sports.supergroupbridge.impl;

import com.sina.wbsupergroup.expose.api.ExternalComponentManager;
import com.sina.wbsupergroup.expose.image.IImageLoader;
import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;
import com.sina.wbsupergroup.ext_media.WBMediaManager;

import com.sina.wbsupergroup.ext_image_lib.ImageLoader;

public class ComponentManagerImpl implements ExternalComponentManager {

    private WBMediaManager mediaManager;
    public ComponentManagerImpl() {
        mediaManager = new WBMediaManager();
    }

    @Override
    public IImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    @Override
    public IMediaPlayerWrapper getMediaPlayer() {
        return mediaManager;
    }
}
