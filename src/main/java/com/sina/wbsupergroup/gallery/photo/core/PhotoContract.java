/*
 * Declares the presenter, view and model roles for one photo page in the gallery. The presenter
 * extends the gallery item presenter and covers loading, saving the picture, selection, play
 * rules, and holding the page's fragment and PhotoInit. The view builds its content view and can
 * show the small or original image, a loading state, a video container, an origin button and a
 * selection checkbox. The model keeps the PhotoInit, a visibility flag, an in-memory
 * GalleryItemStruct and a page position, and it saves and restores its state through a Bundle.
 */
package com.sina.wbsupergroup.gallery.photo.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.sina.wbsupergroup.foundation.business.impls.SimpleCallBack;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryItemStruct;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryMediaData;
import com.sina.wbsupergroup.gallery.core.GalleryContract;
import com.sina.wbsupergroup.gallery.photo.model.PhotoInit;
import com.sina.weibo.wcff.base.BaseView;

import java.lang.ref.WeakReference;

public interface PhotoContract {

    interface Presenter extends GalleryContract.GalleryItemPresenter {
        void checkPlayRule(boolean isContinue);
        void loadData();

        Fragment getCurrentFragment();

        /**
         * The fragment arrives wrapped in a WeakReference, so holding it does not keep the
         * fragment reachable.
         */
        void setFragment(WeakReference<Fragment> weakReference);

        boolean fromComposer();

        void save();

        void getSavePicItem(boolean isOrigin);

        PhotoInit getPhotoInit();

        void setInit(PhotoInit init);

        boolean select();
    }

    interface View extends BaseView<Presenter> {

        android.view.View createView(ViewGroup container);

        boolean isCreated();

        void showOriginal(GalleryMediaData galleryMediaData);

        void showOriginalWithBitmap(Bitmap thumbnaildrawable);

        void showSmall(GalleryMediaData galleryMediaData, boolean isOriginLoaded);

        void stopLoad();

        void showLoading(boolean show);

        void showVideo();

        /**
         * The container is handed back through the callback rather than as a return value.
         */
        void getVideoContainer(CallBack<FrameLayout> callBack);

        void setShowOriginButton(boolean show);

        void clean();

        void showCheckBox(boolean visible, boolean select, int maxSelectNumber);
    }


    interface Model{

        void loadGalleryItemStruct(SimpleCallBack<GalleryItemStruct> simpleCallBack);

        void setInit(PhotoInit init);

        PhotoInit getInit();

        void setVisible(boolean isVisible);

        boolean getVisible();

        void setMemoryItemStruct(GalleryItemStruct galleryItemStruct);

        GalleryItemStruct getMemoryItemStruct();

        void save(Bundle outState);

        void restore(Bundle savedInstanceState);

        void clear();

        void setPosition(int position);

        int getPosition();
    }
}
