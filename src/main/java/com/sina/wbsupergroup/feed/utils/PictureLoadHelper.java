/*
 * Loads the pictures of one feed item through the shared image loader and crops each decoded
 * bitmap to the shape its cell shows. setPicInfo binds the helper to an item's pictures, layout
 * parameters and a weakly held listener. setPicture, or setPicturesAsync for every picture, then
 * starts loads that pass a BitmapTransData carrying this helper, the path and the region size to
 * the loader's transition. processNew, reached through process, picks a crop rectangle by layout
 * mode, may shift it towards the picture's focus point, and cuts it with clipBitmap. Loads are
 * skipped while an attached FeedScrollListener reports image loading disabled.
 */
package com.sina.wbsupergroup.feed.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.manager.MainHandler;

import com.sina.wbsupergroup.card.sdk.debug.WBDebug;
import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.expose.image.config.PriorityMode;
import com.sina.wbsupergroup.feed.FeedScrollListener;
import com.sina.wbsupergroup.feed.model.BitmapTransData;
import com.sina.wbsupergroup.sdk.utils.MultiPictureHelper.Picture;
import com.sina.wbsupergroup.sdk.models.PicInfo;
import com.sina.wbsupergroup.sdk.models.PicInfo.FocusPoint;
import com.sina.wbsupergroup.sdk.models.PicInfo.RectPoint;
import com.sina.wbsupergroup.sdk.models.PicInfoSize;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.weibo.wcfc.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PictureLoadHelper {
    private static final String TAG = PictureLoadHelper.class.getSimpleName();
    /**
     * Same list object as the MblogItemPicData's mPics, not a copy; listener indices are positions
     * in it and getPicture searches it by path.
     */
    public List<Picture> mPics;
    /**
     * processNew overwrites width and height with the size of each bitmap it processes, so this
     * holds the most recent one.
     */
    public OriginalData mOriginalImage;
    public MblogItemPicData mblogItemPicData;
    /**
     * Chooses the crop rule in processNew: a square per picture when true, the single-picture
     * modes otherwise.
     */
    public boolean isMulti;
    /**
     * When true, both clipBitmap methods outline the focus rectangle in yellow, 2 pixels wide, on
     * the cropped bitmap.
     */
    public static boolean showOptLine = false;
    /**
     * Held weakly so the helper does not keep the listener alive; every callback path re-reads it
     * and does nothing once it is cleared.
     */
    protected WeakReference<OnPictureResultListener> mListenerRef;

    /**
     * Read once when the class loads; processNew halves oversized bitmaps against it and the
     * clipBitmap memory retries compare heights with half of it.
     */
    static int screenWidth = com.sina.wbsupergroup.sdk.utils.Utils.getScreenWidth(Utils.getContext());

    /**
     * Paths requested while mAsyncLoadPicBugFixEnable is set; processNew rejects bitmaps for any
     * other path. Vector makes add and contains synchronized across the loader's threads.
     */
    protected Vector<String> mPicsPath = new Vector<>();
    /**
     * setPicInfo resets this to false, and while it is false mPicsPath is neither filled nor
     * checked.
     */
    protected boolean mAsyncLoadPicBugFixEnable = false;
    private FeedScrollListener mFeedScrollListener;

    public PictureLoadHelper(MblogItemPicData data, OriginalData originalData, OnPictureResultListener listener) {
        setPicInfo(data, originalData, listener);
    }

    /**
     * Layout parameters of one item: the region size goes to the loader's transition, lambda and
     * omega are width/height ratios compared with each bitmap's ratio, and isKeep and isSmall
     * select crop modes for a single picture.
     */
    public static class MblogItemPicData {
        public int regionWidth;
        public int regionHeight;
        public float lambda;
        public float omega;
        public boolean isSmall;
        public boolean isKeep;
        public boolean isMulti;
        public List<Picture> mPics;
    }

    public static class OriginalData {
        public int width;
        public int height;
    }

    /**
     * Rebinds the helper to another item. Clearing mPicsPath means bitmaps for paths requested
     * before the rebind are rejected by processNew when the path check is on.
     */
    public void setPicInfo(MblogItemPicData picData, OriginalData originalData, OnPictureResultListener listener) {
        this.mblogItemPicData = picData;
        mPics = picData.mPics;
        isMulti = picData.isMulti;
        mListenerRef = new WeakReference<>(listener);
        this.mOriginalImage = originalData;
        mPicsPath.clear();
        mAsyncLoadPicBugFixEnable = false;
    }

    /**
     * 设置单张或多张图片处理后的图片
     * 是否需要优化（显示图片的一部分，默认显示居中区域）
     */
    public void setPicture(final int index, final Picture pic, Context context) {
        // With no picture or an empty path nothing is loaded, and the listener is told to show its
        // default state; pic may be null in that callback.
        if (pic == null || TextUtils.isEmpty(pic.getPath())) {
            if (mListenerRef != null && mListenerRef.get() != null) {
                mListenerRef.get().onPictureDefault(index, pic);
            }
            return;
        }

        // While scrolling disables loads, return without any callback, so the cell keeps whatever
        // it already shows.
        if (!isLoadEnabled()) {
            return;
        }

        // Record the path before the load starts so processNew accepts its bitmap.
        if (mAsyncLoadPicBugFixEnable) {
            mPicsPath.add(pic.getPath());
        }
        pic.getPicInfoSize(pic.getUrlType());
        int width = mblogItemPicData.regionWidth;
        int height = mblogItemPicData.regionHeight;
        // Callbacks go straight to the listener on whatever thread the loader delivers them,
        // without the main-thread hop setPictureAsync uses.
        ImageLoaderHelper.getInstance().getImageLoader()
                .with(context)
                .url(pic.getPath())
                .priority(PriorityMode.IMMEDIATE)
                .feedTransition(
                        ImageLoaderHelper.getInstance().getImageLoader().getBitmapTransition(
                                context,
                                new BitmapTransData(
                                        this,
                                        pic.getPath(),
                                        width,
                                        height),
                                1))
                .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                    @Override
                    public void onFail() {
                        if (mListenerRef != null && mListenerRef.get() != null) {
                            mListenerRef.get().onPictureFailed(index, pic);
                        }
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (mListenerRef != null && mListenerRef.get() != null) {
                            mListenerRef.get().onPictureResult(index, pic, bitmap);
                        }
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    // A starting load also reports the default state, so a placeholder shows until
                    // the bitmap arrives.
                    @Override
                    public void onStart(String url) {
                        if (mListenerRef != null && mListenerRef.get() != null) {
                            mListenerRef.get().onPictureDefault(index, pic);
                        }
                    }
                });
    }

    /**
     * 设置单张或多张图片处理后的图片
     * 是否需要优化（显示图片的一部分，默认显示居中区域）
     */
    protected void setPictureAsync(final int index, final Picture pic, Context context) {
        if (pic == null || TextUtils.isEmpty(pic.getPath())) {
            return;
        }

        if (!isLoadEnabled()) {
            return;
        }

        if (mAsyncLoadPicBugFixEnable) {
            mPicsPath.add(pic.getPath());
        }
        pic.getPicInfoSize(pic.getUrlType());
        int width = mblogItemPicData.regionWidth;
        int height = mblogItemPicData.regionHeight;

        ImageLoaderHelper.getInstance().getImageLoader()
                .with(context)
                .url(pic.getPath())
                .priority(PriorityMode.IMMEDIATE)
                .feedTransition(
                        ImageLoaderHelper.getInstance().getImageLoader().getBitmapTransition(
                                context,
                                new BitmapTransData(this,
                                        pic.getPath(),
                                        width, height), 1))
                .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                    @Override
                    public void onFail() {
                        onPictureFailed(index, pic);
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        onPictureResult(index, pic, bitmap);
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onStart(String url) {

                    }
                });
    }

    /**
     * Reports the default state for every index first, then starts one load per picture.
     */
    public void setPicturesAsync(Context context) {
        // Nothing happens without a listener reference or without pictures.
        if (mListenerRef == null || CollectionUtil.isEmpty(mPics)) {
            return;
        }

        OnPictureResultListener listener = mListenerRef.get();
        if (listener == null) {
            return;
        }

        for (int i = 0; i < mPics.size(); i++) {
            listener.onPictureDefault(i, mPics.get(i));
        }
        // load from a copy of the list
        List<Picture> pics = new ArrayList<>(mPics);
        // Loads run from a snapshot, so the count and indices stay fixed even if the shared list
        // changes while loads are being started.
        for (int i = 0; i < pics.size(); i++) {
            setPictureAsync(i, pics.get(i), context);
        }
    }

    /**
     * Loads are allowed when no scroll listener is attached or it permits them.
     */
    protected boolean isLoadEnabled() {
        return mFeedScrollListener == null || mFeedScrollListener.isImageLoadEnabled();
    }

    /**
     * On the main thread the listener is called directly; otherwise a runnable is posted that
     * re-reads the weak reference when it runs, so a listener cleared meanwhile is skipped.
     */
    protected void onPictureFailed(final int index, final Picture pic) {
        if (mListenerRef == null || mListenerRef.get() == null) {
            return;
        }

        final OnPictureResultListener listener = mListenerRef.get();
        if (listener == null) {
            return;
        }
        if (WBDebug.isMainThread()) {
            listener.onPictureFailed(index, pic);
        } else {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (mListenerRef == null || mListenerRef.get() == null) {
                        return;
                    }
                    mListenerRef.get().onPictureFailed(index, pic);
                }
            });
        }
    }

    /**
     * The posted runnable checks the weak reference is still set but calls the listener captured
     * before posting, which it keeps strongly reachable until it runs.
     */
    protected void onPictureResult(final int index, final Picture pic, final Object bmp) {
        if (mListenerRef == null) {
            return;
        }

        final OnPictureResultListener listener = mListenerRef.get();
        if (listener == null) {
            return;
        }

        if (WBDebug.isMainThread()) {
            listener.onPictureResult(index, pic, bmp);
        } else {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (mListenerRef == null ||
                            mListenerRef.get() == null) {
                        return;
                    }
                    listener.onPictureResult(index, pic, bmp);
                }
            });
        }
    }

    /**
     * Decides by the path's ending, preferring the local path when it is not empty.
     */
    public boolean pictureIsGif(Picture picture) {
        String path = TextUtils.isEmpty(picture.getLocalPath()) ? (isLongGif(picture) ? picture.getLocalPath() : picture.getPath()) : picture.getLocalPath();
        return com.sina.wbsupergroup.sdk.utils.Utils.isEndWithGif(path);
    }

    public Bitmap process(String path, Bitmap sourceBitmap) {
        return processNew(path, sourceBitmap);
    }

    /**
     * Returns null for a missing or recycled bitmap, a rejected path or a path not in mPics.
     * Returns the bitmap, possibly downscaled, when no crop is needed, and a cropped bitmap
     * otherwise.
     */
    public Bitmap processNew(String path, Bitmap sourceBitmap) {
        if (sourceBitmap == null ||
                sourceBitmap.isRecycled()) {
            return null;
        }
        if (mAsyncLoadPicBugFixEnable && !mPicsPath.contains(path)) {
            return null;
        }

        Picture currentPic = getPicture(path);
        if (currentPic == null) {
            return null;
        }
        PicInfo.FocusPoint focusPoint = currentPic.getFocusPoint();
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        // For example, an 800x600 bitmap gives 1.333; the exact comparisons with 1.0f, lambda and
        // omega below use this float.
        float ratio = (float) width / (float) height;
        mOriginalImage.width = width;
        mOriginalImage.height = height;
        // The rectangle starts as the whole bitmap; the branches below narrow it.
        PicInfo.RectPoint rectPoint = new PicInfo.RectPoint();
        rectPoint.x = 0;
        rectPoint.y = 0;
        rectPoint.width = width;
        rectPoint.height = height;
        Bitmap clipBitmap = sourceBitmap;

        // Several pictures: an already square bitmap is kept, anything else becomes a centred
        // square that getImageRect shifts towards the focus point unless the picture is a gif.
        if (isMulti) {
            if (ratio == 1.0f) {
                return clipBitmap;
            }

            rectPoint = getImageRect(width, height, focusPoint, pictureIsGif(currentPic));
        } else if (mPics != null && mPics.size() > 0) {
            Picture picture = mPics.get(0);

            // Large gifs are halved on both sides while the height is at least screenWidth. With
            // screenWidth 1080, a 2400x3000 gif becomes 1200x1500, then 600x750. A wide, short gif
            // passes the outer check but skips the loop and is rescaled to its own size.
            if (pictureIsGif(picture)) {
                if (rectPoint.height > screenWidth || rectPoint.width > screenWidth) {

                    while (rectPoint.height >= screenWidth) {
                        rectPoint.height >>= 1;
                        rectPoint.width >>= 1;
                    }
                    clipBitmap = Bitmap.createScaledBitmap(clipBitmap, rectPoint.width, rectPoint.height, true);
                    width = rectPoint.width;
                    height = rectPoint.height;
                }
            }

            // Server-reported dimensions; when either is not positive, the fallback branch below
            // takes a centred square.
            PicInfoSize picInfoSize = picture.getPicInfoSize(picture.getUrlType());
            int w = picInfoSize.getWidth();
            int h = picInfoSize.getHeight();
            if (w > 0 && h > 0) {
                // Keep mode downscales like the gif case, then takes a square: a tall image keeps
                // its top width-by-width part, and a wide one is centred horizontally. For
                // 800x600, x = (800 - 600) >> 1 = 100 and width 600; the shift binds after the
                // subtraction.
                if (mblogItemPicData.isKeep) {
                    if (rectPoint.height > screenWidth || rectPoint.width > screenWidth) {

                        while (rectPoint.height >= screenWidth) {
                            rectPoint.height >>= 1;
                            rectPoint.width >>= 1;
                        }
                        clipBitmap = Bitmap.createScaledBitmap(clipBitmap, rectPoint.width, rectPoint.height, true);
                        width = rectPoint.width;
                        height = rectPoint.height;
                    }

                    if (ratio == 1.0f) {
                        return clipBitmap;
                    } else if (ratio < 1.0f) {
                        rectPoint.height = width;
                    } else if (ratio > 1.0f) {
                        rectPoint.x = width - height >> 1;
                        rectPoint.width = height;
                    }
                } else if (mblogItemPicData.isSmall) {
                    if (ratio == 1.0f) {
                        return clipBitmap;
                    } else if (ratio < 1.0f) {
                        rectPoint.height = width;
                    } else if (ratio > 1.0f) {
                        rectPoint.x = width - height >> 1;
                        rectPoint.width = height;
                    }
                } else {
                    // Otherwise, ratios exactly equal to 1, lambda or omega are shown whole, and
                    // any other ratio is cropped by getSingleImageRectNew.
                    if (ratio == 1.0f ||
                            ratio == mblogItemPicData.lambda ||
                            ratio == mblogItemPicData.omega) {
                        return clipBitmap;
                    }
                    rectPoint = getSingleImageRectNew(width, height, focusPoint);
                }
            } else {
                // 获取不到图片的尺寸，就不resize
                if (rectPoint.width > rectPoint.height) {
                    rectPoint.x = rectPoint.width - rectPoint.height >> 1;
                    rectPoint.width = rectPoint.height;
                } else if (rectPoint.width < rectPoint.height) {
                    rectPoint.y = height - rectPoint.width >> 1;
                    rectPoint.height = rectPoint.width;
                }
            }
        } else {
            // No pictures to decide by: the bitmap is returned unchanged.
            return clipBitmap;
        }

        // The loader's bitmap is passed as the original so that only an intermediate downscaled
        // copy is recycled after cropping.
        return clipBitmap(sourceBitmap, clipBitmap, rectPoint);
    }

    /**
     * Returns the first picture whose path equals the given one, or null when none matches.
     */
    public Picture getPicture(String path) {
        for (Picture pic : mPics) {
            if (pic.getPath().equals(path)) {
                return pic;
            }
        }
        return null;
    }

    /**
     * Centred square of side min(width, height): 1200x800 gives x = 200, y = 0, side 800. Gifs
     * keep the centred square; other pictures are shifted towards the focus point.
     */
    public static RectPoint getImageRect(int originWidth, int originHeight, FocusPoint focusPoint, boolean isGif) {
        RectPoint rectPoint = new RectPoint();
        int destSize = Math.min(originHeight, originWidth);
        rectPoint.x = originWidth - destSize >> 1;
        rectPoint.y = originHeight - destSize >> 1;
        rectPoint.width = destSize;
        rectPoint.height = destSize;
        if (isGif) {
            return rectPoint;
        }
        dealWithOptFocus(originWidth, originHeight, destSize, destSize, rectPoint, focusPoint);
        return rectPoint;
    }

    @Nullable
    public static Bitmap clipBitmap(Bitmap originBitmap, Bitmap sourceBitmap, RectPoint rectPoint) {
        Bitmap bitmap = sourceBitmap;
        try {
            bitmap = Bitmap.createBitmap(sourceBitmap, rectPoint.x, rectPoint.y, rectPoint.width, rectPoint.height);
            if (rectPoint != null && rectPoint.mRect != null && showOptLine) {
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                paint.setColor(Color.YELLOW);
                canvas.drawRect(rectPoint.mRect, paint);
            }
        } catch (OutOfMemoryError error) {
            if (Build.VERSION.SDK_INT >= 19 &&
                    sourceBitmap.isMutable()) {
                sourceBitmap.setConfig(Bitmap.Config.RGB_565);
            }
            int scale = 2;
            // Only the size shrinks; x and y stay, so the retry keeps the same top-left corner.
            while (rectPoint.height >= screenWidth / 2 || scale < 8) {
                rectPoint.height /= scale;
                rectPoint.width /= scale;
                if (rectPoint.width <= 0 ||
                        rectPoint.height <= 0) {
                    break;
                }
                try {
                    bitmap = Bitmap.createBitmap(sourceBitmap, rectPoint.x, rectPoint.y, rectPoint.width, rectPoint.height);
                    break;
                } catch (OutOfMemoryError e) {
                    scale <<= 1;
                }
            }
        }
        // When a new bitmap was made, an intermediate source distinct from originBitmap is
        // recycled. If the crop yields the same object, as when the rectangle is the whole bitmap,
        // nothing is recycled.
        if (bitmap != sourceBitmap) {
            if (sourceBitmap != originBitmap && !sourceBitmap.isRecycled()) {
                // 回收原bitmap内存
                sourceBitmap.recycle();
            }
            return bitmap;
        }
        return sourceBitmap;
    }

    /**
     * Tall images with a ratio above omega get a 3:4 window centred horizontally (900x1000 gives
     * width 750, x = 75); below omega, a 3:4 window from the top. Wide images above lambda get a
     * 4:3 width centred horizontally; below lambda, a 4:3 height centred vertically (1200x1000
     * gives height 900, y = 50). The window is then shifted towards the focus point.
     */
    public RectPoint getSingleImageRect(int originWidth, int originHeight, FocusPoint focusPoint) {
        int x = 0;
        int y = 0;
        int newWidth = originWidth;
        int newHeight = originHeight;
        float originRatio = (float) originWidth / (float) originHeight;

        if (originRatio < 1) {
            if (originRatio > mblogItemPicData.omega) {
                newWidth = originHeight * 3 / 4;
                x = originWidth - newWidth >> 1;
            } else if (originRatio < mblogItemPicData.omega) {
                newHeight = originWidth * 4 / 3;
            }

        } else if (originRatio > 1) {
            if (originRatio > mblogItemPicData.lambda) {
                newWidth = originHeight * 4 / 3;
                x = originWidth - newWidth >> 1;
            } else if (originRatio < mblogItemPicData.lambda) {
                newHeight = originWidth * 3 / 4;
                y = originHeight - newHeight >> 1;
            }
        }

        RectPoint rectPoint = new RectPoint();
        rectPoint.x = x;
        rectPoint.y = y;
        rectPoint.width = newWidth;
        rectPoint.height = newHeight;

        dealWithOptFocus(originWidth, originHeight, newWidth, newHeight, rectPoint, focusPoint);

        return rectPoint;
    }

    /**
     * True when the picture's bmiddle width is under a third of its height, e.g. 300x1000 gives
     * 0.3; false without picture info or with a zero height.
     */
    public static boolean isLongGif(Picture picture) {
        boolean is = false;
        if (picture != null && picture.getPicInfo() != null) {

            PicInfo picInfo = picture.getPicInfo();
            if (picInfo.getBmiddleHeight() > 0
                    &&
                    picInfo.getBmiddleWidth() / (float) picInfo.getBmiddleHeight() < 1 / 3f) {
                is = true;
            }
        }
        return is;
    }

    /**
     * Tall images with a ratio above omega get a square centred vertically (800x1000 gives 800x800
     * at y = 100); below omega, a 3:4 window from the top (600x2000 gives 600x800). Wide images
     * above lambda get a 4:3 width centred horizontally (2000x600 gives 800x600 at x = 600); below
     * lambda, a centred square (1000x800 gives 800x800 at x = 100). The window is then shifted
     * towards the focus point.
     */
    public RectPoint getSingleImageRectNew(int originWidth, int originHeight, FocusPoint focusPoint) {
        int x = 0;
        int y = 0;
        int newWidth = originWidth;
        int newHeight = originHeight;
        float originRatio = (float) originWidth / (float) originHeight;

        if (originRatio < 1) {
            if (originRatio > mblogItemPicData.omega) {
                newHeight = originWidth;
                y = originHeight - newHeight >> 1;
            } else if (originRatio < mblogItemPicData.omega) {
                newHeight = originWidth * 4 / 3;
            }

        } else if (originRatio > 1) {
            if (originRatio > mblogItemPicData.lambda) {
                newWidth = originHeight * 4 / 3;
                x = originWidth - newWidth >> 1;
            } else if (originRatio < mblogItemPicData.lambda) {
                newWidth = originHeight;
                x = originWidth - newWidth >> 1;
            }
        }

        RectPoint rectPoint = new RectPoint();
        rectPoint.x = x;
        rectPoint.y = y;
        rectPoint.width = newWidth;
        rectPoint.height = newHeight;

        dealWithOptFocus(originWidth, originHeight, newWidth, newHeight, rectPoint, focusPoint);

        return rectPoint;
    }

    /**
     * The focus point's left, top, width and height are fractions of the original size; they give
     * mRect in source coordinates. Tall images then move the window's y and others its x, so the
     * focus centre sits mid-window, clamped to the image edges.
     */
    private static void dealWithOptFocus(int originWidth, int originHeight, int newWidth, int newHeight, RectPoint rectPoint, FocusPoint focusInfo) {
        if (focusInfo == null) {
            return;
        }
        if (focusInfo.isInvalid()) {
            return;
        }

        int x = (int) (originWidth * focusInfo.left);
        int y = (int) (originHeight * focusInfo.top);
        int destWidth = (int) (originWidth * focusInfo.width);
        int destHeight = (int) (originHeight * focusInfo.height);

        rectPoint.mRect = new Rect(
                x,
                y,
                x + destWidth,
                y + destHeight);

        // For example, 1600 high with a window of 800, focus top 0.6 and height 0.2: y = 960 and
        // the centre is 1120, above 400 and more than 400 from the bottom, so rectPoint.y = 720.
        if (originHeight > originWidth) {
            // 竖图
            int focusYCenter = y + destHeight / 2;
            int maxHeight = newHeight / 2;
            if (focusYCenter <= maxHeight) {
                // 聚焦区域在图片的上半
                rectPoint.y = 0;

            } else if (originHeight - y - destHeight / 2 <= maxHeight) {
                // 聚焦区域在图片的下半
                rectPoint.y = originHeight - newHeight;

            } else {
                rectPoint.y = focusYCenter - maxHeight;
            }

        } else {
            // 横图
            int focusXCenter = x + destWidth / 2;
            int maxHeight = newWidth / 2;
            if (focusXCenter <= maxHeight) {
                // 聚焦区域在图片的左半
                rectPoint.x = 0;

            } else if (originWidth - x - destWidth / 2 <= maxHeight) {
                // 聚焦区域在图片的右半
                rectPoint.x = originWidth - newWidth;

            } else {
                rectPoint.x = focusXCenter - maxHeight;
            }
        }
    }

    /**
     * The same three-way clamp in one dimension: originLen 1000, newLen 400 and centre 900 leave
     * 100 below, which is at most 200, so the result is 600.
     */
    private static int getClipPos(int originLen, int focusCenterPos, int newLen) {
        int halfNewLen = newLen / 2;
        if (focusCenterPos <= halfNewLen) {
            return 0;

        } else if (originLen - focusCenterPos <= halfNewLen) {
            return originLen - newLen;
        } else {
            return focusCenterPos - halfNewLen;
        }
    }

    @Nullable
    public static Bitmap clipBitmap(Bitmap originBitmap, RectPoint rectPoint) {
        Bitmap resultBitmap = null;
        try {
            resultBitmap = Bitmap.createBitmap(originBitmap, rectPoint.x, rectPoint.y, rectPoint.width, rectPoint.height);
            if (rectPoint != null && rectPoint.mRect != null && showOptLine) {
                Canvas canvas = new Canvas(resultBitmap);
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                paint.setColor(Color.YELLOW);
                canvas.drawRect(rectPoint.mRect, paint);
            }
        } catch (OutOfMemoryError error) {
            if (Build.VERSION.SDK_INT >= 19 &&
                    originBitmap.isMutable()) {
                originBitmap.setConfig(Bitmap.Config.RGB_565);
            }
            int scale = 2;
            while (rectPoint.height >= screenWidth / 2 || scale < 8) {
                rectPoint.height /= scale;
                rectPoint.width /= scale;
                if (rectPoint.width <= 0 ||
                        rectPoint.height <= 0) {
                    break;
                }
                try {
                    resultBitmap = Bitmap.createBitmap(originBitmap, rectPoint.x, rectPoint.y, rectPoint.width, rectPoint.height);
                    break;
                } catch (OutOfMemoryError e) {
                    scale <<= 1;
                }
            }
        }
        return resultBitmap != originBitmap ? resultBitmap : originBitmap;
    }

    /**
     * onPictureDefault asks for the placeholder, onPictureResult delivers the loaded image as an
     * Object, and onPictureFailed reports a failed load, each with the picture's index.
     */
    public interface OnPictureResultListener {
        void onPictureResult(int index, Picture pic, Object bmp);

        void onPictureDefault(int index, Picture pic);

        void onPictureFailed(int index, Picture pic);
    }

    /**
     * Passing null removes the gate, so isLoadEnabled then always allows loads.
     */
    public void setFeedScrollListener(FeedScrollListener listener) {
        mFeedScrollListener = listener;
    }
}
