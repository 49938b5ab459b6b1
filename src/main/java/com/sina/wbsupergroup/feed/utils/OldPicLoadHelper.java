/*
 * Loads post pictures through the shared image loader for the helper it extends. `setPicture`
 * reports progress to the listener held in `mListenerRef`. It reports a default picture when there
 * is no path and when loading starts, and it reports failure or the bitmap when loading ends.
 * `setPictureAsync` loads without the start or no-path callbacks and routes the outcome into the
 * helper's own `onPictureFailed` and `onPictureResult`. Both methods skip work when
 * `isLoadEnabled()` is false. Both may record the path in `mPicsPath` when
 * `mAsyncLoadPicBugFixEnable` is set, and both pass a `BitmapTransData` built from this helper,
 * the path and the picture's size.
 */
package com.sina.wbsupergroup.feed.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.expose.image.config.PriorityMode;
import com.sina.wbsupergroup.feed.model.BitmapTransData;
import com.sina.wbsupergroup.sdk.utils.MultiPictureHelper.Picture;
import com.sina.wbsupergroup.sdk.models.PicInfoSize;

public class OldPicLoadHelper extends PictureLoadHelper{

    public OldPicLoadHelper(MblogItemPicData mblog, OriginalData originalData, OnPictureResultListener listener) {
        super(mblog, originalData, listener);
    }

    @Override
    public void setPicture(final int index, final Picture picture, Context context) {
        // A null picture or empty path is reported as the default picture at once, with no load
        // started.
        if (picture == null || TextUtils.isEmpty(picture.getPath())) {
            if (mListenerRef != null && mListenerRef.get() != null) {
                mListenerRef.get().onPictureDefault(index, picture);
            }
            return;
        }
        // This check comes after the default report, so a missing path is still reported while
        // loading is disabled.
        if(!isLoadEnabled()) {
            return;
        }
        if (mAsyncLoadPicBugFixEnable) {
            mPicsPath.add(picture.getPath());
        }
        // Width and height come from the size entry that matches the picture's URL type and go
        // into the transition data.
        PicInfoSize size = picture.getPicInfoSize(picture.getUrlType());
        int width = size.getWidth();
        int height = size.getHeight();
        // The transition gets 1 here and 2 in `setPictureAsync`; both loads use immediate
        // priority.
        ImageLoaderHelper.getInstance().getImageLoader().with(context)
                .url(picture.getPath())
                .priority(PriorityMode.IMMEDIATE)
                .feedTransition(ImageLoaderHelper.getInstance().getImageLoader()
                        .getBitmapTransition(context,
                                new BitmapTransData(this, picture.getPath(), width, height),
                                1))
                .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                    @Override
                    public void onStart(String url) {
                        if (mListenerRef != null && mListenerRef.get() != null) {
                            mListenerRef.get().onPictureDefault(index, picture);
                        }
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onFail() {
                        if (mListenerRef != null && mListenerRef.get() != null) {
                            mListenerRef.get().onPictureFailed(index, picture);
                        }
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (mListenerRef != null && mListenerRef.get() != null) {
                            // Listener calls are skipped once the weak reference is cleared.
                            mListenerRef.get().onPictureResult(index, picture, bitmap);
                        }
                    }
                });
    }

    @Override
    protected void setPictureAsync(final int index, final Picture picture, Context context) {
        if (picture == null || TextUtils.isEmpty(picture.getPath())) {
            return;
        }

        if(!isLoadEnabled()) {
            return;
        }

        if (mAsyncLoadPicBugFixEnable) {
            mPicsPath.add(picture.getPath());
        }

        PicInfoSize size = picture.getPicInfoSize(picture.getUrlType());
        int width = size.getWidth();
        int height = size.getHeight();

        ImageLoaderHelper.getInstance().getImageLoader()
                .with(context)
                .url(picture.getPath())
                .priority(PriorityMode.IMMEDIATE)
                .feedTransition(ImageLoaderHelper
                        .getInstance()
                        .getImageLoader()
                        .getBitmapTransition(context, new BitmapTransData(this,picture.getPath(), width, height), 2))
                .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                    @Override
                    public void onStart(String url) {
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onFail() {
                        // Results go through the inherited handlers, not straight to the listener.
                        onPictureFailed(index, picture);
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        onPictureResult(index, picture, bitmap);
                    }
                });

    }
}
