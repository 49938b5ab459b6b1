package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.appcompat.widget.AppCompatImageView;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.IImageLoader;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.sdk.net.IDownloadState;
import com.sina.wbsupergroup.sdk.utils.BitmapUtils;
import com.sina.wbsupergroup.sdk.utils.MultiPictureHelper;

import java.io.File;

/**
 * The single picture of a detail page. It downloads the picture's file through the image loader
 * (a local file is used as it is) and reports the download to the given IDownloadState, decodes it
 * no larger than the expected width needs, fits it to that width and tells the
 * OnLayoutUpdateListener the size its container now needs (the view is 2 px smaller than the
 * container on each axis). While the list scrolls, a finished file is only shown once it stops.
 */
public class BigImageView extends AppCompatImageView {
    private OnLayoutUpdateListener mOnLayoutUpdateListener;
    private int mExpectWidth;
    private int mExpectHeight;
    private boolean mRetweetedBlog;
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    private MultiPictureHelper.Picture mPicture;
    private String mPendingFile;
    private final Matrix mMatrix = new Matrix();

    public BigImageView(Context context) {
        super(context);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLayoutUpdateListener(OnLayoutUpdateListener listener) {
        mOnLayoutUpdateListener = listener;
    }

    public void setExpectPicSize(int width, int height) {
        mExpectWidth = width;
        mExpectHeight = height;
    }

    /**
     * A retweeted blog's picture sits on the retweet's background, so nothing is drawn behind it
     * while it loads; an original blog's picture shows a light box meanwhile.
     */
    public void setRetweetedBlog(boolean retweetedBlog) {
        mRetweetedBlog = retweetedBlog;
    }

    public void onScrollStateChange(int newState) {
        mScrollState = newState;
        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mPendingFile != null) {
            String file = mPendingFile;
            mPendingFile = null;
            showFile(file);
        }
    }

    public void setImageUrl(final MultiPictureHelper.Picture picture, final IDownloadState state) {
        mPicture = picture;
        mPendingFile = null;
        setImageDrawable(null);
        setBackgroundColor(mRetweetedBlog ? 0 : 0xFFF2F2F2);
        if (picture == null) {
            return;
        }
        String localPath = picture.getLocalPath();
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            if (state != null) {
                state.onStart(localPath);
                state.onComplete(localPath);
            }
            onFileReady(picture, localPath);
            return;
        }
        IImageLoader loader = ImageLoaderHelper.getInstance().getImageLoader();
        String url = picture.getPath();
        if (loader == null || TextUtils.isEmpty(url)) {
            if (state != null) {
                state.onFail(url);
            }
            return;
        }
        loader.with(getContext()).url(url).loadFileAsync(new ConfigBuilder.DownloadListener() {
            @Override
            public void onSuccess(String url, File f) {
                String path = f == null ? null : f.getAbsolutePath();
                if (state != null) {
                    state.onComplete(path);
                }
                if (path != null) {
                    onFileReady(picture, path);
                }
            }

            @Override
            public void onFail(String url) {
                if (state != null) {
                    state.onFail(url);
                }
            }

            @Override
            public void onStart(String url) {
                if (state != null) {
                    state.onStart(url);
                }
            }

            @Override
            public void onProgress(float p) {
                if (state != null) {
                    state.onProgressChanged(p);
                }
            }
        });
    }

    private void onFileReady(MultiPictureHelper.Picture picture, String path) {
        if (picture != mPicture) {
            // A later setImageUrl replaced this picture.
            return;
        }
        if (mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            mPendingFile = path;
            return;
        }
        showFile(path);
    }

    private void showFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        if (mExpectWidth > 0) {
            while (options.outWidth / (options.inSampleSize * 2) >= mExpectWidth) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }
        int width = mExpectWidth > 0 ? mExpectWidth : bitmap.getWidth();
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        setBackgroundColor(0);
        if (getScaleType() == ScaleType.MATRIX) {
            setImageMatrix(BitmapUtils.getFixXCropYMatrix(bitmap.getWidth(), bitmap.getHeight(), width, height, mMatrix));
        }
        setImageBitmap(bitmap);
        if (height != mExpectHeight) {
            mExpectHeight = height;
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                lp.width = width;
                lp.height = height;
                setLayoutParams(lp);
            }
            if (mOnLayoutUpdateListener != null) {
                mOnLayoutUpdateListener.onLayoutUpdate(mPicture, width + 2, height + 2);
            }
        }
    }
}
