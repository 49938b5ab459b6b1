/*
 * Process-wide singleton that builds the presenter for one gallery page.
 */
package com.sina.wbsupergroup.gallery.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.foundation.gallery.data.GalleryItem;
import com.sina.wbsupergroup.gallery.core.GalleryContract;
import com.sina.wbsupergroup.gallery.photo.PhotoPresenter;
import com.sina.wbsupergroup.gallery.photo.PhotoView;
import com.sina.wbsupergroup.gallery.photo.model.PhotoInit;
import com.sina.weibo.wcff.WeiboContext;

public class GalleryPresenterFactory {

    /**
     * Uses the lazy holder idiom: the instance is created on the first call, and class
     * initialization makes this thread-safe.
     */
    public final static GalleryPresenterFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final GalleryPresenterFactory INSTANCE = new GalleryPresenterFactory();
    }

    @Nullable
    public GalleryContract.GalleryItemPresenter generatePresenter(@NonNull WeiboContext context, @NonNull GalleryItem feedItem) {
        PhotoView photoView = new PhotoView(context);
        PhotoPresenter photoPresenter = new PhotoPresenter(context, photoView);
        photoView.setPresenter(photoPresenter);
        PhotoInit init = GalleryConvertHelper.convertPhotoInit(feedItem);
        photoPresenter.setInit(init);
        return photoPresenter;
    }

    private GalleryPresenterFactory() {
    }

}
