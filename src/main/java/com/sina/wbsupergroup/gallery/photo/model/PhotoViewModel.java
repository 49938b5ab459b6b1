/*
 * Holds one GalleryItemStruct in an AndroidX ViewModel, so it outlives configuration changes of
 * its owner; it is null until setStruct is called.
 */
package com.sina.wbsupergroup.gallery.photo.model;

import androidx.lifecycle.ViewModel;

import com.sina.wbsupergroup.foundation.gallery.data.GalleryItemStruct;

public class PhotoViewModel extends ViewModel {

    private GalleryItemStruct mItemStruct;

    public GalleryItemStruct getStruct() {
        return mItemStruct;
    }

    public void setStruct(GalleryItemStruct itemStruct) {
        mItemStruct = itemStruct;
    }
}
