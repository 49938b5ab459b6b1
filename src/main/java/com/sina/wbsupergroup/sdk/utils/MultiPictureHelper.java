/*
 * Starts asynchronous loads for a list of pictures and reports each outcome to a listener along
 * with the picture's position in the list. Each Picture wraps a PicInfo and a urlType code, and
 * that code selects which size variant supplies the picture's URL, type and cut type. When
 * setPictures runs, it walks the list and starts one load per picture, sized to the region width
 * and height. GIF paths go through the GIF loader and all other paths through the bitmap loader.
 * Both routes report to the download state first and then to the listener. Call setRequestType,
 * setExecuteTask and setDownloadState before setPictures, because they are read when each request
 * starts.
 */
package com.sina.wbsupergroup.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.expose.image.SimpleTarget;
import com.sina.wbsupergroup.expose.image.config.PriorityMode;
import com.sina.wbsupergroup.sdk.models.PicInfo;
import com.sina.wbsupergroup.sdk.models.PicInfoSize;
import com.sina.wbsupergroup.sdk.net.IDownloadState;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;

public class MultiPictureHelper {

    public final static int ADAPTER_NONE = 0;
    public final static int ADAPTER_SMALL = 1;
    public final static int ADAPTER_ALL = 2;

    private Context mContext;
    private List<Picture> mPics;
    private final int mRegionWidth;
    private final int mRegionHeight;
    private final boolean mMulti;
    private OnPictureResultListener mListener;

    private IDownloadState mDownloadState;

    /**
     * While false, setPicture returns at once, so setPictures starts no loads and reports nothing.
     */
    private boolean executeTask = true;
    private int mAdapterBitmapSize = 0;
    /**
     * Zero keeps each picture's own urlType; any other value overwrites it before the path is
     * chosen.
     */
    private int mRequestType = 0;

    public MultiPictureHelper(Context context, List<Picture> pics, int regionWidth,
                              int regionHeight, boolean multi, OnPictureResultListener listener) {
        this.mContext = context;
        this.mPics = pics;
        this.mRegionWidth = regionWidth;
        this.mRegionHeight = regionHeight;
        this.mMulti = multi;
        this.mListener = listener;
    }


    private static int NET_TASK_MAX_SEMAPHORE = 2;
    /**
     * Static, so one fair semaphore with two permits and the lock objects are shared by every
     * instance in the process.
     */
    private static Semaphore sDownloadImageSemaphore = new Semaphore(NET_TASK_MAX_SEMAPHORE, true);
    private static HashMap<String, Object> sLockMap = new HashMap<>();
    private static Object sLock = new Object();

    public void destroy() {
    }

    /**
     * if bitmap is null or recycled, return false.
     */
    private boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Resolves the picture's URL for the effective urlType and starts one load for it. The load
     * reports back through the captured download state and the listener, tagged with index.
     */
    private void setPicture(final int index, final Picture pic) {
        if (!executeTask || pic == null) {
            return;
        }
        // This changes the caller's Picture permanently. For example, with mRequestType 1 and a
        // picture of type 3, the type becomes 1, so getPath returns the thumbnail URL.
        if (mRequestType != 0 && pic.getUrlType() != mRequestType) {
            pic.setUrlType(mRequestType);
        }

        final String path = pic.getPath();
        // A picture with no URL for its type is skipped without a failure or result callback.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The state is captured here so that a later setDownloadState does not redirect callbacks
        // from loads that have already started.
        final IDownloadState state = mDownloadState;
        if (Utils.isEndWithGif(path)) {
            ImageLoaderHelper.getInstance().getImageLoader().with(mContext)
                    .url(pic.getPath())
                    .isGif(true, true)
                    .priority(PriorityMode.IMMEDIATE)
                    .override(mRegionWidth, mRegionHeight)
                    .loadGif(new SimpleTarget() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (state != null) {
                                state.onFail("");
                            }
                            if (mListener != null) {
                                mListener.onPictureFailed(index, pic);
                            }
                        }

                        @Override
                        public void onResourceReady(Object resource) {
                            // A null resource produces neither a completion nor a failure
                            // callback.
                            if (resource != null) {
                                if (state != null) {
                                    state.onComplete("");
                                }
                                if (mListener != null) {
                                    mListener.onPictureResult(index, pic, resource);
                                }
                            }
                        }

                    });
        } else {
            ImageLoaderHelper.getInstance().getImageLoader().with(mContext)
                    .url(pic.getPath())
                    .priority(PriorityMode.IMMEDIATE)
                    .override(mRegionWidth, mRegionHeight)
                    .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {

                        @Override
                        public void onStart(String url) {

                        }

                        @Override
                        public void onProgress(float percent) {

                        }

                        @Override
                        public void onFail() {
                            if (state != null) {
                                state.onFail("");
                            }
                            if (mListener != null) {
                                mListener.onPictureFailed(index, pic);
                            }
                        }

                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            // A null or recycled bitmap is dropped silently, with no listener
                            // callback.
                            if (bitmap != null && isValidBitmap(bitmap)) {
                                if (state != null) {
                                    state.onComplete("");
                                }
                                if (mListener != null) {
                                    mListener.onPictureResult(index, pic, bitmap);
                                }
                            }
                        }

                    });
        }

    }

    public void setAdapterBitmapSize(int adapterBitmapSize) {
        mAdapterBitmapSize = adapterBitmapSize;
    }

    public void setDownloadState(IDownloadState state) {
        mDownloadState = state;
    }

    public void setExecuteTask(boolean executeTask) {
        this.executeTask = executeTask;
    }

    /**
     * The index counts every list entry, including null ones that setPicture skips, so callback
     * indices always match positions in mPics.
     */
    public void setPictures() {
        int index = 0;
        for (Picture pic : mPics) {
            setPicture(index, pic);
            index += 1;
        }
    }


    public void setRequestType(int s) {
        mRequestType = s;
    }

    /**
     * The callbacks are invoked from the loader's result handlers. This class never calls
     * onPictureDefault itself.
     */
    public interface OnPictureResultListener {

        void onPictureResult(int index, Picture pic, Object result);

        void onPictureDefault(int index, Picture pic);

        void onPictureFailed(int index, Picture pic);
    }

    public static class Picture {

        /**
         * Codes for urlType. NONE, ORIGINAL and any unlisted value all fall through to the
         * original variant in the getters below.
         */
        public final static int NONE = 0;
        public final static int THUMBNAIL = 1;
        public final static int BMIDDLE = 2;
        public final static int LARGE = 3;
        public final static int ORIGINAL = 4;
        public static final int MIDDLEPLUS = 5;
        public static final int BLUR = 6;


        private PicInfo picInfo;
        private String localMblogId;
        private int urlType;

        public Picture() {
        }


        /**
         * Two pictures are equal when their PicInfo objects are equal. A picture with a null
         * picInfo equals nothing, not even itself.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Picture)) {
                return false;
            }
            Picture another = (Picture) o;
            if (picInfo == null) {
                return false;
            }
            return picInfo.equals(another.picInfo);
        }

        /**
         * Needs picInfo to be set. With a null picInfo this throws NullPointerException, as do
         * getPath, getType and getPicInfoSize.
         */
        public PicInfo.CutType getCutType() {
            if (urlType == THUMBNAIL) {
                return picInfo.getThumbnailCutType();
            } else if (urlType == BMIDDLE) {
                return picInfo.getBmiddleCutType();
            } else if (urlType == LARGE) {
                return picInfo.getLargeCutType();
            } else if(urlType == MIDDLEPLUS) {
                return picInfo.getMiddlePlusCutType();
            } else if(urlType == BLUR) {
                return picInfo.getBlurCutType();
            } else {
                return picInfo.getOriginalCutType();
            }
        }

        public String getLocalPath() {
            return picInfo == null ? null : picInfo.getLocalPath();
        }

        /**
         * Returns a fresh default FocusPoint when no PicInfo is set.
         */
        public PicInfo.FocusPoint getFocusPoint() {
            if (picInfo != null) {
                return picInfo.getFocusPoint();
            } else {
                return new PicInfo.FocusPoint();
            }
        }

        /**
         * Maps urlType to a URL. For example, 5 gives the middle-plus URL, and 0 or 4 gives the
         * original URL.
         */
        public String getPath() {
            if (urlType == THUMBNAIL) {
                return picInfo.getThumbnailUrl();
            } else if (urlType == BMIDDLE) {
                return picInfo.getBmiddleUrl();
            } else if (urlType == LARGE) {
                return picInfo.getLargeUrl();
            } else if(urlType == MIDDLEPLUS) {
                return picInfo.getMiddlePlusUrl();
            } else if(urlType == BLUR) {
                return picInfo.getBlurUrl();
            } else {
                return picInfo.getOriginalUrl();
            }
        }

        /**
         * When picInfo is null, the returned empty PicInfo is not stored, so changes made to it
         * are lost.
         */
        public PicInfo getPicInfo() {
            if (picInfo == null) {
                return new PicInfo();
            }
            return picInfo;
        }

        /**
         * Picks the size by the type argument and ignores this picture's urlType.
         */
        public PicInfoSize getPicInfoSize(int type){
            if (type == THUMBNAIL) {
                return picInfo.getThumbnail();
            } else if (type == BMIDDLE) {
                return picInfo.getBmiddle();
            } else if (type == LARGE) {
                return picInfo.getLarge();
            } else if(type == MIDDLEPLUS) {
                return picInfo.getMiddleplus();
            } else if(type == BLUR) {
                return picInfo.getBlur();
            } else {
                return picInfo.getOriginal();
            }
        }

        public PicInfo.PicType getType() {
            if (urlType == THUMBNAIL) {
                return picInfo.getThumbnailType();
            } else if (urlType == BMIDDLE) {
                return picInfo.getBmiddleType();
            } else if (urlType == LARGE) {
                return picInfo.getLargeType();
            } else if(urlType == MIDDLEPLUS) {
                return picInfo.getMiddlePlusType();
            } else if(urlType == BLUR) {
                return picInfo.getBlurType();
            } else {
                return picInfo.getOriginalType();
            }
        }

        public int getUrlType() {
            return urlType;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public void setPicInfo(PicInfo picInfo) {
            this.picInfo = picInfo;
        }

        public void setUrlType(int type) {
            this.urlType = type;
        }

    }

}
