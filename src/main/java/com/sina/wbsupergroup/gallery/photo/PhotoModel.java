/*
 * Holds one photo page's state: its init data, pager position, visibility and the loaded
 * GalleryItemStruct. setInit must run before save and restore can work, because it looks up the
 * activity-scoped PhotoViewModel that keeps the struct when the fragment is recreated. Without a
 * non-empty picData id, save and restore do nothing.
 */
package com.sina.wbsupergroup.gallery.photo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.sina.wbsupergroup.foundation.business.impls.SimpleCallBack;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryItemStruct;
import com.sina.wbsupergroup.gallery.photo.core.PhotoContract;
import com.sina.wbsupergroup.gallery.photo.model.PhotoInit;
import com.sina.wbsupergroup.gallery.photo.model.PhotoViewModel;
import com.sina.weibo.wcff.WeiboContext;

public class PhotoModel implements PhotoContract.Model {
    /**
     * Marks the position before setPosition is called; real pager positions start at 0.
     */
    public static final int DEFAULT_POSITION = -1;
    private boolean mVisible;
    private  int mPosition;
    private GalleryItemStruct mItemStruct;
    private static final String BUNDLE_KEY_ITEM_STRUCT = "gallery_item_struct";
    private PhotoInit mInit;
    private PhotoViewModel mPhotoViewModel;
    private WeiboContext mContext;

    public PhotoModel(WeiboContext context) {
        this.mPosition = DEFAULT_POSITION;
        this.mContext = context;
    }


    @Override
    public PhotoInit getInit() {
        return mInit;
    }

    @Override
    public GalleryItemStruct getMemoryItemStruct() {
        return mItemStruct;
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public boolean getVisible() {
        return mVisible;
    }

    @Override
    public void restore(Bundle state) {
        if (mPhotoViewModel != null) {
            mItemStruct = mPhotoViewModel.getStruct();
        }
    }

    @Override
    public void save(Bundle state) {
        if (mPhotoViewModel != null) {
            mPhotoViewModel.setStruct(mItemStruct);
        }
    }

    @Override
    public void setInit(PhotoInit init) {
        mInit = init;
        Activity activity = mContext.getActivity();
        // The ViewModel is keyed by picData.id in the activity's store, so two pages showing the
        // same id, say "a1", share one PhotoViewModel and one saved struct.
        if (activity != null && activity instanceof FragmentActivity && mInit != null && mInit.picData != null && !TextUtils.isEmpty(mInit.picData.id)) {
            mPhotoViewModel = ViewModelProviders.of((FragmentActivity) activity).get(mInit.picData.id, PhotoViewModel.class);
        }

    }

    @Override
    public void setMemoryItemStruct(GalleryItemStruct itemStruct) {
        mItemStruct = itemStruct;
    }

    @Override
    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void setVisible(boolean isVisible) {
        mVisible = isVisible;
    }

    @Override
    public void loadGalleryItemStruct(final SimpleCallBack<GalleryItemStruct> callBack) {

    }

    @Override
    public void clear() {

    }
}
