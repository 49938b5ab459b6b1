/*
 * Holder pairing an image uri with the PictureLoadHelper that loads it, plus an optional target
 * width and height.
 */
package com.sina.wbsupergroup.feed.model;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.feed.utils.PictureLoadHelper;

public class BitmapTransData {

    public String uri;

    public PictureLoadHelper mPictureLoadHelper;

    /**
     * Stays -1 when the two-argument constructor is used; only the four-argument form fills in a
     * size.
     */
    public int width = -1;

    public int height = -1;

    public BitmapTransData(@NonNull PictureLoadHelper pictureLoadHelper, @NonNull String uri) {
        this.mPictureLoadHelper = pictureLoadHelper;
        this.uri = uri;
    }

    public BitmapTransData(PictureLoadHelper pictureLoadHelper, String uri, int width,
            int height) {
        mPictureLoadHelper = pictureLoadHelper;
        this.uri = uri;
        this.width = width;
        this.height = height;
    }
}
