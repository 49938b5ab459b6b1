/*
 * Shows one gallery item in a single inflated layout: a zoomable subsampling image view for stills
 * and long images, an ImageView for GIFs, a video container, a round progress bar, a check box and
 * a show-original text. The presenter supplies small and original media records, and the show
 * methods load them through the shared image loader. Remote URLs report byte progress, which
 * becomes messages to a main-looper handler that drives the progress bar. When a bitmap or file
 * arrives, zoom limits and the starting scale come from comparing the image with the cached screen
 * size. setPresenter and createView must both run before any show method or click, since those use
 * the presenter and the looked-up views without null checks.
 */
package com.sina.wbsupergroup.gallery.photo;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.expose.image.ProgressListenerAdapter;
import com.sina.wbsupergroup.expose.image.SimpleTarget;
import com.sina.wbsupergroup.expose.image.config.CacheStrategy;
import com.sina.wbsupergroup.expose.image.config.PriorityMode;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryMediaData;
import com.sina.wbsupergroup.foundation.widget.BottomVerticalDialog;
import com.sina.wbsupergroup.gallery.R;
import com.sina.wbsupergroup.gallery.photo.core.PhotoContract;
import com.sina.wbsupergroup.sdk.view.RoundProgressBar;
import com.sina.weibo.lightning.widget.scalimage.FingerPanGroup;
import com.sina.weibo.lightning.widget.scalimage.ImageSource;
import com.sina.weibo.lightning.widget.scalimage.ImageViewState;
import com.sina.weibo.lightning.widget.scalimage.SubsamplingScaleImageView;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.utils.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the presenter's view and as the single click and long-click listener for its own child
 * views, telling them apart by identity in onClick.
 */
public class PhotoView implements PhotoContract.View, View.OnClickListener, View.OnLongClickListener {
    private WeiboContext mContext;
    private PhotoContract.Presenter mPresenter;
    private View mRoot;
    /**
     * Receives every still bitmap and long-image file; its zoom limits are rewritten each time an
     * image is set, so values from a previous image do not carry over.
     */
    private SubsamplingScaleImageView mSIVOriginal;
    private ImageView mCheckIv;
    /**
     * Changed through mLoadingHandler messages from showLoading and setLoadingProgress, and
     * directly by the handler itself.
     */
    private RoundProgressBar mPBLoading;
    private FingerPanGroup mFingerPanGroup;
    private FingerPanGroup mSmFingerPanGroup;
    private RotateAnimation mRotateAnimation;
    /**
     * Created on the main looper in the constructor, so each loading message is handled on the
     * main looper no matter which thread sent it.
     */
    private LoadingHander mLoadingHandler;
    private ImageView mIvGif;
    private FrameLayout mLyVideo;
    /**
     * Kept so that a callback registered before createView still receives the container once the
     * layout is inflated.
     */
    private CallBack<FrameLayout> mLyVideoCallback;
    /**
     * Non-null only while the long-press menu exists; its dismiss listener sets it back to null,
     * so a new long press builds a fresh dialog.
     */
    private BottomVerticalDialog mBottomVerticalDialog;
    /**
     * Item order fixes the positions that onItemClick tests: 0 is save, 1 is view original, and
     * anything else is cancel.
     */
    private List<BottomVerticalDialog.Item> mBottomDialogItems;
    private TextView mShowOrigin;

    /**
     * Lets loader callbacks change the progress bar by sending messages; handleMessage runs on the
     * looper passed to the constructor, which is the main looper here.
     */
    private class LoadingHander extends Handler {
        public static final int MSG_LOADING_SHOW = 0;
        public static final int MSG_LOADING_HIDEN = 1;
        public static final int MSG_LOADING_PROGRESS = 2;

        public LoadingHander(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING_SHOW:
                    mPBLoading.setVisibility(View.VISIBLE);
                    break;
                case MSG_LOADING_HIDEN:
                    mPBLoading.setVisibility(View.GONE);
                    break;
                case MSG_LOADING_PROGRESS:
                    // A progress message makes the bar visible even when no show message came
                    // before it.
                    if (mPBLoading.getVisibility() != View.VISIBLE) {
                        mPBLoading.setVisibility(View.VISIBLE);
                    }
                    // arg1 holds the percentage worked out in setLoadingProgress; for example, 512
                    // of 2048 bytes arrives as 25.
                    mPBLoading.setProgress(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the handler and the three menu labels up front, so onLongClick only has to build the
     * dialog around a ready list.
     */
    public PhotoView(WeiboContext context) {
        mContext = context;
        mLoadingHandler = new LoadingHander(Looper.getMainLooper());
        mBottomDialogItems = new ArrayList<>();
        mBottomDialogItems.add(new BottomVerticalDialog.Item(AppCore.getInstance().getAppContext().getSysApplication().getString(R.string.imageviewer_menu_save)));
        mBottomDialogItems.add(new BottomVerticalDialog.Item(AppCore.getInstance().getAppContext().getSysApplication().getString(R.string.imageviewer_view_original)));
        mBottomDialogItems.add(new BottomVerticalDialog.Item(AppCore.getInstance().getAppContext().getSysApplication().getString(R.string.sg_wcff_cancel)));
    }

    private boolean checkUrlIsLocal(String url) {
        String lowUrl = url.toLowerCase(Locale.ENGLISH);
        return !lowUrl.startsWith("http");
    }

    /**
     * Builds a full turn around the view centre that lasts 2000 ms, with a repeat count of -1
     * (which Animation treats as endless) and a linear interpolator for constant speed.
     */
    private RotateAnimation getRotateAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setFillEnabled(true);
        return rotateAnimation;
    }

    /**
     * Inflates without attaching (attachToRoot false), so the caller adds the returned root; then
     * applies default zoom settings, wires listeners and hands the video container to any waiting
     * callback.
     */
    @Override
    public View createView(ViewGroup container) {
        mRoot = LayoutInflater.from(mContext.getActivity()).inflate(R.layout.sg_gallery_fragment_photo, container, false);
        mSIVOriginal = (SubsamplingScaleImageView) mRoot.findViewById(R.id.siv_original);
        // These defaults hold only until a bitmap arrives, because the show methods set min, max
        // and double-tap scales again for each image.
        mSIVOriginal.setMaxScale(3);
        mSIVOriginal.setDoubleTapZoomDuration(200);
        mSIVOriginal.setDoubleTapZoomScale(2);
        mSIVOriginal.setMinimumScaleType(1);
        mSIVOriginal.setMinScale(0.5f);

        mIvGif = (ImageView) mRoot.findViewById(R.id.iv_gif);
        mLyVideo = (FrameLayout) mRoot.findViewById(R.id.ly_video);

        mPBLoading = (RoundProgressBar) mRoot.findViewById(R.id.pb_loading);

        mCheckIv = (ImageView) mRoot.findViewById(R.id.pb_check);
        mShowOrigin = (TextView) mRoot.findViewById(R.id.show_origin);

        // Every listed view routes to onClick, so a tap on the root, image, GIF or video container
        // closes the activity, while the check box and show-original text have their own actions.
        mCheckIv.setOnClickListener(this);
        mLyVideo.setOnClickListener(this);
        mSIVOriginal.setOnClickListener(this);
        mIvGif.setOnClickListener(this);
        mRoot.setOnClickListener(this);
        mShowOrigin.setOnClickListener(this);
        // Covers the case where getVideoContainer ran before the layout existed and could not
        // answer yet.
        if (mLyVideoCallback != null) {
            mLyVideoCallback.onSuccess(mLyVideo);
        }

        mFingerPanGroup = (FingerPanGroup) mRoot.findViewById(R.id.fingerGroup);
        // Only the vertical-pan callback does work; it turns the finger-pan state into the
        // presenter's touch and drag flags.
        mFingerPanGroup.setOnAlphaChangeListener(new FingerPanGroup.onAlphaChangedListener() {
            @Override
            public void onAlphaChanged(float alpha) {

            }

            @Override
            public void onTranslationEnd(float mTranslationY) {
            }

            @Override
            public void onTranslationYChanged(float distance, boolean isTouching) {

                // Presenters of any other type get no touch or drag updates from panning.
                if (mPresenter != null
                        && mPresenter instanceof PhotoPresenter) {
                    // Once the finger is lifted, the touch flag is set to true; while the finger
                    // is down, it is false only when the offset is exactly 0.
                    if (!isTouching) {
                        ((PhotoPresenter) mPresenter).setOnTouch(true);
                    } else {
                        if (distance == 0) {
                            ((PhotoPresenter) mPresenter).setOnTouch(false);
                        } else {
                            ((PhotoPresenter) mPresenter).setOnTouch(true);
                        }

                    }
                    // Any offset larger in magnitude than SizeUtils.dp2px(20) counts as dragging,
                    // whether the drag goes up or down; smaller offsets clear the flag again.
                    if (Math.abs(distance) > SizeUtils.dp2px(20)) {
                        ((PhotoPresenter) mPresenter).setOnDraging(true);
                    } else {
                        ((PhotoPresenter) mPresenter).setOnDraging(false);
                    }
                }

            }
        });
        mSIVOriginal.setOnLongClickListener(this);
        // Unlike the pan listener, this casts without an instanceof check, so the presenter must
        // be a PhotoPresenter whenever a double tap happens.
        mSIVOriginal.setOnDoubleClickListener(new SubsamplingScaleImageView.OnDoubleClickListener() {
            @Override
            public void onDoubleClickListener(int scaleType) {
                // A scaleType of 0 clears the presenter's touch flag; any other value sets it.
                if (scaleType == 0) {
                    ((PhotoPresenter) mPresenter).setOnTouch(false);
                } else {
                    ((PhotoPresenter) mPresenter).setOnTouch(true);
                }
            }
        });
        // All three start visible; showOriginal and showSmall hide the GIF view and video
        // container again before loading.
        mSIVOriginal.setVisibility(View.VISIBLE);
        mFingerPanGroup.setVisibility(View.VISIBLE);
        mIvGif.setVisibility(View.VISIBLE);
        return mRoot;
    }

    /**
     * Stores the callback and answers at once if the container already exists; otherwise
     * createView delivers it later. Passing null drops any earlier callback.
     */
    @Override
    public void getVideoContainer(CallBack<FrameLayout> callBack) {
        mLyVideoCallback = callBack;
        if (mLyVideoCallback == null) {
            return;
        }
        if (mLyVideo != null) {
            mLyVideoCallback.onSuccess(mLyVideo);
        }
    }

    @Override
    public boolean isCreated() {
        return mRoot != null;
    }

    @Override
    public void stopLoad() {
    }

    @Override
    public void clean() {

    }

    /**
     * The check box asks the presenter to toggle selection and redraws from the state it returns.
     * The show-original text loads the presenter's original record. Every other registered view
     * finishes the activity.
     */
    @Override
    public void onClick(View v) {
        if (v == mCheckIv) {
            setViewStatus(mPresenter.select());
        } else if (v == mShowOrigin) {
            showOriginal(mPresenter.getPhotoInit().original);
        } else {
            mContext.getActivity().finish();
        }
    }

    /**
     * 当用户长按界面，提供操作。
     */
    @Override
    public boolean onLongClick(View v) {
        // Galleries opened from the composer get no menu. Both paths return false, so the long
        // press is not reported as consumed.
        if (mPresenter.fromComposer()) {
            return false;
        }
        // Builds and shows the dialog only when none exists, so repeated long presses while it is
        // open do not stack dialogs.
        if (mBottomVerticalDialog == null) {
            mBottomVerticalDialog = BottomVerticalDialog.newBuilder(mContext.getActivity())
                    .addList(mBottomDialogItems, new BottomVerticalDialog.OnDialogItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Taps that arrive after the activity has gone or started finishing
                            // are ignored.
                            if (mContext.getActivity() == null || mContext.getActivity().isFinishing()) {
                                return;
                            }
                            mBottomVerticalDialog.dismiss();
                            // Positions follow mBottomDialogItems: 0 saves through the presenter,
                            // 1 loads the original record, and the cancel row only dismisses.
                            if (position == 0) {
                                mPresenter.save();
                            } else if (position == 1) {
                                showOriginal(mPresenter.getPhotoInit().original);
                            } else {
                                mBottomVerticalDialog.dismiss();
                            }
                        }
                    }).show();
            // Clearing the field on dismiss is what lets the next long press build the dialog
            // again.
            mBottomVerticalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mBottomVerticalDialog = null;
                }
            });
        }
        return false;
    }

    /**
     * Turns a stored dimension of exactly 1 into Integer.MIN_VALUE and passes every other value
     * through, for example 1 becomes Integer.MIN_VALUE and 640 stays 640; the result is used as a
     * loader override size.
     */
    int getWidthOrHeight(int item) {
        return item == 1 ? Integer.MIN_VALUE : item;
    }

    /**
     * 显示原图
     */
    private void showOriginImage(final GalleryMediaData originalPicInfo) {
        // Local paths are decoded straight to a bitmap with no progress UI. Remote URLs go through
        // a progress-reporting URL model and a Bitmap target, and need the current fragment to be
        // attached.
        if (checkUrlIsLocal(originalPicInfo.getUrl())) {
            ImageLoaderHelper.getInstance().getImageLoader()
                    .with(mContext.getActivity())
                    .override(getWidthOrHeight(originalPicInfo.getWidth()), getWidthOrHeight(originalPicInfo.getHeight()))
                    .url(originalPicInfo.getUrl())
                    .diskCacheStrategy(CacheStrategy.RESOURCE)
                    .priority(PriorityMode.IMMEDIATE)
                    .thumbnail(0.1f)
                    .loadBitmapAsync(new ConfigBuilder.BitmapListener() {
                        @Override
                        public void onStart(String url) {

                        }

                        @Override
                        public void onSuccess(String url, Object bitmap) {
                            mSIVOriginal.setVisibility(View.VISIBLE);
                            mFingerPanGroup.setVisibility(View.VISIBLE);
                            showLoading(false);
                            int cacheScreenWidth = (int) DeviceInfo.getCacheScreenWidth();
                            int cacheScreenHeight = (int) DeviceInfo.getCacheScreenHeight();
                            int imageWidth = ((Bitmap) bitmap).getWidth();
                            int imageHeight = ((Bitmap) bitmap).getHeight();
                            // Centres on the middle of the bitmap at scale 1.5 before the sizing
                            // branch sets the image; the halves use integer division, so a
                            // 1001-pixel width centres at 500.
                            mSIVOriginal.setScaleAndCenter(1.5f, new PointF(imageWidth / 2, imageHeight / 2));
                            // Resets the minimum scale so a minimum left over from an earlier
                            // image does not remain; the branches below may change it.
                            mSIVOriginal.setMinScale(1f);
                            // Four cases, based on the cached screen size. Example on a 1080x1920
                            // screen: a 2000x1000 landscape bitmap takes this branch, scale =
                            // 1920/1000 = 1.92, max 2.92 and double-tap 1.92, so a double tap
                            // fills the screen height.
                            if (imageHeight <= imageWidth) {
                                mSIVOriginal.setLongPic(false);
                                float scale = 1.0f * cacheScreenHeight / imageHeight;
                                mSIVOriginal.setMaxScale(scale + 1);
                                mSIVOriginal.setDoubleTapZoomScale(scale);
                                mSIVOriginal.setImage(ImageSource.cachedBitmap((Bitmap) bitmap));
                            } else if (imageHeight > imageWidth && imageHeight > cacheScreenHeight && imageWidth >= cacheScreenWidth) {
                                // Both sides use integer division, so the ratios are truncated
                                // first: 4000/1440 = 2 and 1920/1080 = 1, and 2 > 1 switches the
                                // view to long-picture mode.
                                if (imageHeight / imageWidth > cacheScreenHeight / cacheScreenWidth) {
                                    mSIVOriginal.setLongPic(true);
                                    mSIVOriginal.setMinimumScaleType(4);
                                }
                                float scale = 1.0F * cacheScreenWidth / imageWidth;
                                mSIVOriginal.setMaxScale(scale + 2);

                                // The condition means scale > 1. The minimum is replaced only when
                                // scale is above 1 or below 0.5; at 0.75 it keeps the 1 set above.
                                if (scale - 0.5f > 0.5) {
                                    mSIVOriginal.setMinScale(scale);
                                } else if (scale < 0.5f) {
                                    mSIVOriginal.setMinScale(scale);
                                }
                                mSIVOriginal.setDoubleTapZoomScale(1 + scale);
                                mSIVOriginal.setImage(ImageSource.cachedBitmap((Bitmap) bitmap), new ImageViewState(scale, new PointF(0, 0), 0));
                            } else if (imageHeight < cacheScreenHeight && imageWidth < cacheScreenWidth) {
                                mSIVOriginal.setLongPic(false);
                                float scale = 1.0F * cacheScreenWidth / imageWidth;
                                mSIVOriginal.setMinimumScaleType(1);
                                mSIVOriginal.setMinScale(scale);
                                mSIVOriginal.setDoubleTapZoomScale(scale + 2);
                                mSIVOriginal.setMaxScale(scale + 3);
                                mSIVOriginal.setImage(ImageSource.cachedBitmap((Bitmap) bitmap), new ImageViewState(scale, new PointF(0, 0), 0));

                            } else {
                                mSIVOriginal.setLongPic(false);
                                mSIVOriginal.setMaxScale(3);
                                mSIVOriginal.setDoubleTapZoomScale(2);
                                mSIVOriginal.setImage(ImageSource.cachedBitmap((Bitmap) bitmap));
                            }
                            mFingerPanGroup.invalidate();
                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void onProgress(float position) {

                        }
                    });
        } else {
            // The remote path takes its context from the current fragment, so it stops when there
            // is no fragment or it is not attached.
            if (mPresenter.getCurrentFragment() == null || !mPresenter.getCurrentFragment().isAdded()) {
                return;
            }
            // When both stored dimensions are 1, no override is applied; any other pair, for
            // example 1200x800, is passed to override unchanged.
            boolean isSaveSize = true;
            if (originalPicInfo.getWidth() == 1 && originalPicInfo.getHeight() == 1) {
                isSaveSize = false;
            }
            ConfigBuilder builder = ImageLoaderHelper.getInstance().getImageLoader()
                    .with(mPresenter.getCurrentFragment().getContext())
                    .isGif(false, false)
                    .urlModel(ImageLoaderHelper.getInstance().getImageLoader().getProgressByUrl(originalPicInfo.getUrl(), new ProgressListenerAdapter() {


                        @Override
                        public void onStart(String url) {
                            showLoading(true);
                        }

                        @Override
                        public boolean needDownload() {
                            return true;
                        }

                        @Override
                        public void onProgress(String url, long bytesReaded, long contentLength, boolean done) {
                            // The progress callback's thread is not assumed; the work is posted to
                            // mLoadingHandler so the view changes run on the main looper.
                            mLoadingHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Completion hides the bar and the show-original text, since
                                    // the full-size image is on its way; before that the bar shows
                                    // the percentage.
                                    if (done) {
                                        showLoading(false);
                                        setShowOriginButton(false);
                                    } else {
                                        // Percentage is whole bytes times 100 over the total, for
                                        // example 300000 of 1200000 gives 25.
                                        setLoadingProgress((int) (bytesReaded * 100 / contentLength));
                                    }
                                }
                            });
                        }
                    }))
                    .diskCacheStrategy(CacheStrategy.RESOURCE);
            if (isSaveSize) {
                builder.override(originalPicInfo.getWidth(), originalPicInfo.getHeight());
            }
            builder.into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {

                        }

                        // A failed load reports false to the presenter's getSavePicItem; a
                        // successful one reports true.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            mPresenter.getSavePicItem(false);
                        }

                        // Applies the same four-way sizing as the local path, but without the
                        // initial 1.5 centring and without setting long-picture mode in the tall
                        // branch.
                        @Override
                        public void onResourceReady(Bitmap bitmap) {
                            mFingerPanGroup.setVisibility(View.VISIBLE);
                            showLoading(false);
                            int cacheScreenWidth = (int) DeviceInfo.getCacheScreenWidth();
                            int cacheScreenHeight = (int) DeviceInfo.getCacheScreenHeight();
                            int imageWidth = bitmap.getWidth();
                            int imageHeight = bitmap.getHeight();
                            mSIVOriginal.setMinScale(1f);
                            if (imageHeight <= imageWidth) {
                                mSIVOriginal.setLongPic(false);
                                float scale = 1.0f * cacheScreenHeight / imageHeight;
                                mSIVOriginal.setMaxScale(scale + 1);
                                mSIVOriginal.setDoubleTapZoomScale(scale);
                                mSIVOriginal.setImage(ImageSource.cachedBitmap(bitmap));
                            } else if (imageHeight > imageWidth && imageHeight > cacheScreenHeight && imageWidth >= cacheScreenWidth) {
                                if (imageHeight / imageWidth > cacheScreenHeight / cacheScreenWidth) {
                                    mSIVOriginal.setMinimumScaleType(4);
                                }
                                float scale = 1.0F * cacheScreenWidth / imageWidth;
                                mSIVOriginal.setMaxScale(scale + 2);

                                if (scale - 0.5f > 0.5f) {
                                    mSIVOriginal.setMinScale(scale);
                                } else if (scale < 0.5f) {
                                    mSIVOriginal.setMinScale(scale);
                                }
                                mSIVOriginal.setDoubleTapZoomScale(1 + scale);
                                mSIVOriginal.setImage(ImageSource.cachedBitmap(bitmap), new ImageViewState(scale, new PointF(0, 0), 0));
                            } else if (imageHeight < cacheScreenHeight && imageWidth < cacheScreenWidth) {
                                mSIVOriginal.setLongPic(false);
                                float scale = 1.0F * cacheScreenWidth / imageWidth;
                                mSIVOriginal.setMinimumScaleType(1);
                                mSIVOriginal.setMinScale(scale);
                                mSIVOriginal.setDoubleTapZoomScale(scale + 2);
                                mSIVOriginal.setMaxScale(scale + 3);
                                mSIVOriginal.setImage(ImageSource.cachedBitmap(bitmap), new ImageViewState(scale, new PointF(0, 0), 0));

                            } else {
                                mSIVOriginal.setLongPic(false);
                                mSIVOriginal.setMaxScale(3);
                                mSIVOriginal.setDoubleTapZoomScale(2);
                                mSIVOriginal.setImage(ImageSource.cachedBitmap(bitmap));
                            }

                            // After the original is on screen the show-original text is hidden,
                            // the presenter is told the load succeeded, and the image's long-press
                            // listener is removed, so the menu no longer opens from this image.
                            setShowOriginButton(false);
                            mPresenter.getSavePicItem(true);
                            mFingerPanGroup.invalidate();
                            mSIVOriginal.setOnLongClickListener(null);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * 显示原图gif
     */
    private void showOriginalGif(final GalleryMediaData originalPicInfo) {
        // Both branches need the current fragment's context, so nothing happens, not even hiding
        // the button, unless it is attached.
        if (mPresenter.getCurrentFragment() == null || !mPresenter.getCurrentFragment().isAdded()) {
            return;
        }
        // The button is hidden before loading starts, so it stays hidden even if the GIF load
        // fails.
        setShowOriginButton(false);
        mIvGif.setVisibility(View.VISIBLE);
        if (checkUrlIsLocal(originalPicInfo.getUrl())) {
            // Local GIFs skip the disk cache and show no progress; the drawable goes into mIvGif
            // and the video container is made visible.
            ImageLoaderHelper.getInstance().getImageLoader()
                    .with(mPresenter.getCurrentFragment().getContext())
                    .isGif(true, true)
                    .urlModel(originalPicInfo.getUrl())
                    .diskCacheStrategy(CacheStrategy.NONE)
                    .loadGif(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource) {
                            mIvGif.setImageDrawable(resource);
                            mLyVideo.setVisibility(View.VISIBLE);
                            showLoading(false);
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            // Remote GIFs skip the memory cache and report download progress through showLoading
            // and setLoadingProgress, which only send handler messages, so the progress bar
            // changes on the main looper.
            ImageLoaderHelper.getInstance().getImageLoader()
                    .getImageConfig(ImageLoaderHelper.getInstance().getImageLoader()
                            .with(mPresenter.getCurrentFragment().getContext())
                            .isGif(true, true)
                            .skipMemoryCache()
                            .urlModel(ImageLoaderHelper.getInstance().getImageLoader().getProgressByUrl(originalPicInfo.getUrl(), new ProgressListenerAdapter() {
                                @Override
                                public void onStart(String url) {
                                    showLoading(true);
                                }

                                @Override
                                public void onProgress(String url, long bytesReaded, long contentLength, boolean done) {
                                    if (done) {
                                        showLoading(false);
                                    } else {
                                        setLoadingProgress((int) (bytesReaded * 100 / contentLength));
                                    }
                                }
                            }))

                    ).loadGif(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource) {
                            // On success the presenter is told the original is ready, which the
                            // local branch does not do.
                            mIvGif.setImageDrawable(resource);
                            mLyVideo.setVisibility(View.VISIBLE);
                            showLoading(false);
                            setShowOriginButton(false);
                            mPresenter.getSavePicItem(true);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * 显示小图gif
     */
    private void showSmallGifFirstFrame(final GalleryMediaData smallPicInfo, final boolean autoShowOrigin) {
        ImageLoaderHelper.getInstance().getImageLoader()
                .with(mContext.getActivity())
                .url(smallPicInfo.getUrl())
                .loadBitmapAsync(new ConfigBuilder.BitmapListener() {
                    @Override
                    public void onStart(String url) {

                    }

                    @Override
                    public void onSuccess(String url, Object result) {
                        mIvGif.setVisibility(View.VISIBLE);
                        if (result instanceof Drawable) {
                            mIvGif.setImageDrawable((Drawable) result);
                        } else if (result instanceof Bitmap) {
                            mIvGif.setImageBitmap((Bitmap) result);
                        }
                        if (autoShowOrigin && mPresenter.getPhotoInit().original != null) {
                            showOriginalGif(mPresenter.getPhotoInit().original);
                        }
                    }

                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onProgress(float position) {

                    }
                });
    }


    /**
     * Hides the GIF and video views first; a null record only makes the pan group visible and
     * leaves the current image in place.
     */
    @Override
    public void showOriginal(final GalleryMediaData originalPicInfo) {
        mIvGif.setVisibility(View.GONE);
        mLyVideo.setVisibility(View.GONE);
        if (originalPicInfo == null) {
            mFingerPanGroup.setVisibility(View.VISIBLE);
            return;
        }

        // GIFs show the small record first when there is one, and that call chains to the
        // original; otherwise the original GIF loads at once.
        if (originalPicInfo.getType() == GalleryMediaData.WB_MEDIA_TYPE.GIF) {
            if (mPresenter.getPhotoInit().small != null) {
                showSmallGifFirstFrame(mPresenter.getPhotoInit().small, true);
            } else {
                showOriginalGif(originalPicInfo);
            }
        } else if (originalPicInfo.getHeight() / (float) originalPicInfo.getWidth() >= 3.0f) {
            // 高宽比不小于3时按长图显示
            showLongImage(originalPicInfo, false);
        } else {
            // 显示原图
            showOriginImage(originalPicInfo);
        }
    }

    /**
     * Sizes and shows a bitmap the caller already holds, using the same four cases as the loaders;
     * a null or recycled bitmap is ignored and no view changes.
     */
    @Override
    public void showOriginalWithBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        mIvGif.setVisibility(View.GONE);
        mLyVideo.setVisibility(View.GONE);
        mSIVOriginal.setVisibility(View.VISIBLE);
        mFingerPanGroup.setVisibility(View.VISIBLE);
        showLoading(false);
        int cacheScreenWidth = (int) DeviceInfo.getCacheScreenWidth();
        int cacheScreenHeight = (int) DeviceInfo.getCacheScreenHeight();
        mSIVOriginal.setMinScale(1f);
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        // Example on 1080x1920: a 1080x720 bitmap takes this branch with scale 1920/720 ≈ 2.67,
        // max ≈ 3.67 and double-tap ≈ 2.67.
        if (imageHeight <= imageWidth) {
            mSIVOriginal.setLongPic(false);
            float scale = 1.0f * cacheScreenHeight / imageHeight;
            mSIVOriginal.setMaxScale(scale + 1);
            mSIVOriginal.setDoubleTapZoomScale(scale);
            mSIVOriginal.setImage(ImageSource.cachedBitmap(bitmap));
        } else if (imageHeight > imageWidth && imageHeight > cacheScreenHeight && imageWidth >= cacheScreenWidth) {
            if (imageHeight / imageWidth > cacheScreenHeight / cacheScreenWidth) {
                mSIVOriginal.setMinimumScaleType(4);
            }
            float scale = 1.0F * cacheScreenWidth / imageWidth;
            mSIVOriginal.setMaxScale(scale + 2);

            if (scale - 0.5f > 0.5f) {
                mSIVOriginal.setMinScale(scale);
            } else if (scale < 0.5f) {
                mSIVOriginal.setMinScale(scale);
            }
            mSIVOriginal.setDoubleTapZoomScale(1 + scale);
            mSIVOriginal.setImage(ImageSource.cachedBitmap(bitmap), new ImageViewState(scale, new PointF(0, 0), 0));
        } else if (imageHeight < cacheScreenHeight && imageWidth < cacheScreenWidth) {
            mSIVOriginal.setLongPic(false);
            float scale = 1.0F * cacheScreenWidth / imageWidth;
            mSIVOriginal.setMinimumScaleType(1);
            mSIVOriginal.setMinScale(scale);
            mSIVOriginal.setDoubleTapZoomScale(scale + 2);
            mSIVOriginal.setMaxScale(scale + 3);
            mSIVOriginal.setImage(ImageSource.cachedBitmap(bitmap), new ImageViewState(scale, new PointF(0, 0), 0));

        } else {
            mSIVOriginal.setLongPic(false);
            mSIVOriginal.setMaxScale(3);
            mSIVOriginal.setDoubleTapZoomScale(2);
            mSIVOriginal.setImage(ImageSource.cachedBitmap(bitmap));
        }

        // The long-press menu is turned off for this image, in the same way as after a successful
        // remote original load.
        mSIVOriginal.setOnLongClickListener(null);
        mFingerPanGroup.invalidate();
    }

    /**
     * The pan group is made visible even when the record is null; small GIFs always ask for the
     * original to follow, whatever autoShowOrigin says.
     */
    @Override
    public void showSmall(final GalleryMediaData smallPicInfo, boolean autoShowOrigin) {
        mIvGif.setVisibility(View.GONE);
        mLyVideo.setVisibility(View.GONE);
        mFingerPanGroup.setVisibility(View.VISIBLE);
        if (smallPicInfo == null) {
            return;
        }
        if (smallPicInfo.getType() == GalleryMediaData.WB_MEDIA_TYPE.GIF) {
            showSmallGifFirstFrame(smallPicInfo, true);
        } else {
            showSmallImage(smallPicInfo, autoShowOrigin);
        }

    }

    /**
     * 显示小图
     */
    private void showSmallImage(final GalleryMediaData smallPicInfo, boolean autoShowOrigin) {
        // Requires the current fragment to be attached, since the loader context comes from it.
        if (mPresenter.getCurrentFragment() == null || !mPresenter.getCurrentFragment().isAdded()) {
            return;
        }
        float width = smallPicInfo.getWidth();
        float height = smallPicInfo.getHeight();
        // The width > 0 check keeps a missing width from turning the ratio into infinity; for
        // example 700x2100 gives exactly 3.0 and goes to the long-image path with isSmall true.
        if (width > 0 && (height / width) >= 3.0f) {
            showLongImage(smallPicInfo, true);
        } else {
            ImageLoaderHelper.getInstance().getImageLoader()
                    .with(mPresenter.getCurrentFragment().getContext()).isGif(false, false)
                    .url(smallPicInfo.getUrl())
                    .diskCacheStrategy(CacheStrategy.RESOURCE)
                    .override(smallPicInfo.getWidth(), smallPicInfo.getHeight())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        }

                        @Override
                        public void onResourceReady(Bitmap resource) {
                            // A null resource is ignored, so autoShowOrigin is not followed
                            // either.
                            if (resource == null) {
                                return;
                            }
                            int cacheScreenWidth = (int) DeviceInfo.getCacheScreenWidth();
                            // Float division, unlike the integer ratio checks elsewhere. Example:
                            // a 600x1500 record on 1080x1920 gives 2.5 > 1.78, so it opens at
                            // 1080/600 = 1.8, width-filled from the top-left corner.
                            if ((smallPicInfo.getHeight() / (float) smallPicInfo.getWidth()) > (float) DeviceInfo.getCacheScreenHeight() / DeviceInfo.getCacheScreenWidth()) {
                                float imageScale = cacheScreenWidth * 1f / smallPicInfo.getWidth();
                                mSIVOriginal.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(imageScale, new PointF(0, 0), 0));
                            } else {
                                mSIVOriginal.setImage(ImageSource.cachedBitmap(resource));
                            }
                            // Asks for the original only after the small bitmap is on screen, so
                            // the small image stays visible while the original loads.
                            if (autoShowOrigin) {
                                showOriginal(mPresenter.getPhotoInit().original);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * 显示长图
     */
    private void showLongImage(final GalleryMediaData picInfo, final boolean isSmall) {
        // Both branches fetch the image as a file instead of a bitmap, so the subsampling view can
        // read it from disk. Only the remote branch shows progress and reports to the presenter.
        if (checkUrlIsLocal(picInfo.getUrl())) {
            ImageLoaderHelper.getInstance().getImageLoader()
                    .with(mContext.getActivity())
                    .isGif(false, false)
                    .urlModel(picInfo.getUrl())
                    .priority(PriorityMode.IMMEDIATE)
                    .override(getWidthOrHeight(picInfo.getWidth()), getWidthOrHeight(picInfo.getHeight()))
                    .loadFileAsync(new ConfigBuilder.DownloadListener() {
                        @Override
                        public void onStart(String url) {

                        }

                        @Override
                        public void onSuccess(String url, File file) {
                            setAndScaleLongImage(file, picInfo);
                        }

                        @Override
                        public void onFail(String url) {

                        }

                        @Override
                        public void onProgress(float position) {

                        }
                    });
        } else {
            ImageLoaderHelper.getInstance().getImageLoader()
                    .with(mContext.getActivity())
                    .isGif(false, false)
                    .urlModel(ImageLoaderHelper.getInstance().getImageLoader().getProgressByUrl(picInfo.getUrl(), new ProgressListenerAdapter() {
                        @Override
                        public void onStart(String url) {
                            showLoading(true);
                        }

                        @Override
                        public void onProgress(String url, long bytesReaded, long contentLength, boolean done) {
                            if (done) {
                                showLoading(false);
                            } else {
                                setLoadingProgress((int) (bytesReaded * 100 / contentLength));
                            }
                        }
                    }))
                    .diskCacheStrategy(CacheStrategy.RESOURCE)
                    .priority(PriorityMode.IMMEDIATE)
                    .override(getWidthOrHeight(picInfo.getWidth()), getWidthOrHeight(picInfo.getHeight()))
                    .loadFileAsync(new ConfigBuilder.DownloadListener() {
                        @Override
                        public void onStart(String url) {

                        }

                        @Override
                        public void onSuccess(String url, File file) {
                            // The small-record path shows its file, then starts the original as a
                            // long image if one exists, so the original file replaces the small
                            // one when it arrives.
                            if (!isSmall) {
                                setAndScaleLongImage(file, picInfo);
                                setShowOriginButton(false);
                            } else {
                                setAndScaleLongImage(file, picInfo);
                                if (mPresenter.getPhotoInit().original != null) {
                                    showLongImage(mPresenter.getPhotoInit().original, false);
                                }

                            }
                            // Reports success to the presenter after either path; onFail reports
                            // false.
                            mPresenter.getSavePicItem(true);
                        }

                        @Override
                        public void onFail(String url) {
                            mPresenter.getSavePicItem(false);
                        }

                        @Override
                        public void onProgress(float position) {

                        }
                    });
        }
    }

    /**
     * Reads only the file's bounds, so no pixels are decoded here, and uses the decoded width; if
     * the decode gives no positive width, the record's width is used instead.
     */
    private void setAndScaleLongImage(@NonNull File file, GalleryMediaData picInfo) {
        if (picInfo == null) {
            return;
        }
        int cacheScreenWidth = (int) DeviceInfo.getCacheScreenWidth();
        int imageWidth = picInfo.getWidth();
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        try {
            String filePath = file.getCanonicalPath();
            BitmapFactory.decodeFile(filePath, newOpts);
            int options = newOpts.outWidth;
            imageWidth = options > 0 ? options : imageWidth;
            // Example on a 1080-wide screen: a 720-wide file gives scale 1.5, max 4.5, double-tap
            // 3.5, and minimum 1.0 because 1.5 is above 1. A 2160-wide file gives 0.5, which is
            // neither above 1 nor below 0.5, so the minimum is left unchanged.
            float imageScale = cacheScreenWidth * 1.0f / imageWidth;
            showLoading(false);
            mSIVOriginal.setLongPic(true);
            mSIVOriginal.setMaxScale(3 + imageScale);
            mSIVOriginal.setDoubleTapZoomScale(2 + imageScale);
            if (imageScale - 0.5f > 0.5) {
                mSIVOriginal.setMinScale(imageScale - 0.5f);
            } else if (imageScale < 0.5f) {
                mSIVOriginal.setMinScale(imageScale);
            }
            mSIVOriginal.setMinimumScaleType(4);
            // Loads the image by file path, starting at the width-fitting scale anchored at the
            // top-left corner, so a long image opens at its top edge.
            mSIVOriginal.setImage(
                    ImageSource.uri(filePath),
                    new ImageViewState(imageScale, new PointF(0, 0), 0)
            );
            mSIVOriginal.setVisibility(View.VISIBLE);
            mFingerPanGroup.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            // 无法取得文件路径时不显示
        }
    }

    /**
     * Uses a message bound to mLoadingHandler with the percentage in arg1; sendToTarget queues it
     * for the main looper.
     */
    private void setLoadingProgress(int progress) {
        Message msg = Message.obtain(mLoadingHandler);
        msg.what = LoadingHander.MSG_LOADING_PROGRESS;
        msg.arg1 = progress;
        msg.sendToTarget();
    }

    /**
     * A selected item gets the selected background and the checked icon; an unselected one gets
     * the default background, and image resource 0 leaves it with no icon.
     */
    private void setViewStatus(boolean selected) {
        mCheckIv.setBackgroundResource(selected ? R.drawable.pic_check_selected : R.drawable.pic_check_selected_default);
        mCheckIv.setImageResource(selected ? R.drawable.choose_circle_checked : 0);
    }

    @Override
    public void showCheckBox(boolean show, boolean checked, int count) {
        // Does nothing before createView, since the check box is only looked up there.
        if (mCheckIv != null) {
            if (show) {
                mCheckIv.setVisibility(View.VISIBLE);
                setViewStatus(checked);
            } else {
                mCheckIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示视频容器
     */
    @Override
    public void showVideo() {
        mLyVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(PhotoContract.Presenter presenter) {
        // Must be called before any show method or click; many paths use the presenter without a
        // null check.
        mPresenter = presenter;
    }

    @Override
    public void showLoading(boolean show) {
        // Sends a message instead of touching the bar directly, so this can be called from loader
        // callbacks on any thread; messages from one thread are handled in the order sent.
        Message msg = Message.obtain(mLoadingHandler);
        if (show) {
            msg.what = LoadingHander.MSG_LOADING_SHOW;
        } else {
            msg.what = LoadingHander.MSG_LOADING_HIDEN;
        }
        msg.sendToTarget();
    }

    @Override
    public void setShowOriginButton(boolean show) {
        // Changes the view directly, unlike showLoading, which goes through the handler.
        if (show) {
            mShowOrigin.setVisibility(View.VISIBLE);
        } else {
            mShowOrigin.setVisibility(View.GONE);
        }
    }
}
