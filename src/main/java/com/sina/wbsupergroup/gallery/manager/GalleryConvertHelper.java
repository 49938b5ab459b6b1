/*
 * Copies the network flag, small and original images, picData, mediaInfo and picInfo from a
 * GalleryItem into a new PhotoInit, which is the setup object each photo page presenter receives.
 */
package com.sina.wbsupergroup.gallery.manager;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.foundation.gallery.data.GalleryItem;
import com.sina.wbsupergroup.gallery.photo.model.PhotoInit;

public class GalleryConvertHelper {

    public static PhotoInit convertPhotoInit(@NonNull GalleryItem item) {
        PhotoInit photoInit = new PhotoInit();
        photoInit.checkNet = item.checkNet;
        photoInit.small = item.small;
        photoInit.original = item.original;
        photoInit.picData = item.picData;
        photoInit.mediaInfo = item.mediaInfo;
        photoInit.picInfo = item.picInfo;
        return photoInit;
    }

}
