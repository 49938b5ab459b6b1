/*
 * Gives the SDK the app's ImageLoaderManager singleton as its image loader; getMediaPlayer returns
 * null, so no media player is supplied.
 */
package cn.com.galvevio.sports.supergroup.adapter.impl;

import cn.com.galvevio.sports.image.ImageLoaderManager;

import com.sina.wbsupergroup.expose.api.ExternalComponentManager;
import com.sina.wbsupergroup.expose.image.IImageLoader;
import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;

public class ComponentManagerImpl implements ExternalComponentManager {

    @Override
    public IImageLoader getImageLoader() {
        return ImageLoaderManager.getInstance();
    }

    @Override
    public IMediaPlayerWrapper getMediaPlayer() {
        return null;
    }
}
