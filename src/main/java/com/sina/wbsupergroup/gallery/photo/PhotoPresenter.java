/*
 * Presenter for one gallery page that decides whether to show the small picture, the original
 * picture or a video/GIF player for the page's PhotoInit. start restores the PhotoModel from a
 * bundle and calls loadData. loadData goes through checkAndLoad and, for plain pictures without
 * picInfo, through checkPlayRule and checkCache. checkCache asks the image loader for the original
 * with needDownload returning false; a ready result shows the original, while an intercepted
 * download shows the small picture with the origin button. setSupportListener must run before
 * loading, because checkAndLoad reads the listener's select count without a null check, and mFrom
 * and mSavePicItemCallBack are copied from the listener.
 */
package com.sina.wbsupergroup.gallery.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import app.manager.MainHandler;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.expose.image.ProgressListenerAdapter;
import com.sina.wbsupergroup.expose.image.SimpleTarget;
import com.sina.wbsupergroup.expose.image.config.CacheStrategy;
import com.sina.wbsupergroup.expose.image.config.PriorityMode;
import com.sina.wbsupergroup.foundation.business.base.CommonException;
import com.sina.wbsupergroup.foundation.business.impls.SimpleCallBack;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryItem;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryMediaData;
import com.sina.wbsupergroup.gallery.R;
import com.sina.wbsupergroup.gallery.core.GalleryContract;
import com.sina.wbsupergroup.gallery.model.SavePicItem;
import com.sina.wbsupergroup.gallery.photo.core.PhotoContract;
import com.sina.wbsupergroup.gallery.photo.model.PhotoInit;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.VideoPlayManager;
import com.sina.wbsupergroup.video.autoplay.AutoPlayUtils;
import com.sina.wbsupergroup.video.interfaces.IMediaController;
import com.sina.wbsupergroup.video.interfaces.VideoCardListener;
import com.sina.weibo.wcfc.utils.NetWorkUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.SharePrefManager;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Holds per-page state in PhotoModel and talks to the hosting gallery through
 * GalleryContract.SupportListener, which supplies selection, saving and touch/drag callbacks.
 */
public class PhotoPresenter implements PhotoContract.Presenter {

    private WeiboContext mContext;
    private PhotoContract.View mView;

    /**
     * Held weakly, so getCurrentFragment returns null once the fragment has been collected or was
     * never set.
     */
    private WeakReference<Fragment> mCurrentFragment;
    private PhotoContract.Model mModel;

    private GalleryContract.SupportListener mSupportListener;
    private LifecycleOwner mLifeCycle;

    /**
     * Copied from the support listener. Values 3 and 4 count as composer mode: they suppress the
     * origin button and save items, and 4 also shows the selection checkbox.
     */
    private int mFrom;
    private CallBack<SavePicItem> mSavePicItemCallBack;
    /**
     * Video container last handed over by the view in autoPlayGifWithVideo; closeGifWithVideo uses
     * it to close playback for this page.
     */
    private FrameLayout mContainer;

    /**
     * The model is created here and never replaced, so mModel is non-null for the presenter's
     * whole life.
     */
    public PhotoPresenter(WeiboContext context, PhotoContract.View view) {
        this.mContext = context;
        this.mView = view;
        this.mModel = new PhotoModel(context);
    }

    @Override
    public View bindView(ViewGroup container) {
        return mView.createView(container);
    }

    @Override
    public void setPosition(int position) {
        mModel.setPosition(position);
    }

    @Override
    public void setFragment(WeakReference<Fragment> fragment) {
        this.mCurrentFragment = fragment;
    }

    @Override
    public WeiboContext getContext() {
        return mContext;
    }

    @Override
    public Fragment getCurrentFragment() {
        if (mCurrentFragment != null) {
            return mCurrentFragment.get();
        }
        return null;
    }

    @Override
    public boolean isVisible() {
        return mModel.getVisible();
    }

    @Override
    public PhotoInit getPhotoInit() {
        return mModel.getInit();
    }

    @Override
    public void setLifeCycle(LifecycleOwner fragment) {
        mLifeCycle = fragment;
    }

    @Override
    public LifecycleOwner getLifeCycle() {
        return mLifeCycle;
    }

    /**
     * Restore must come first so loadData sees the PhotoInit that was saved in saveSate.
     */
    @Override
    public void start(Bundle extra) {
        mModel.restore(extra);
        loadData();
    }

    @Override
    public void setInit(PhotoInit photoInit) {
        mModel.setInit(photoInit);
    }

    /**
     * Does nothing until setInit or restore has given the model a PhotoInit.
     */
    @Override
    public void loadData() {
        PhotoInit photoInit = mModel.getInit();
        if (photoInit == null) {
            return;
        }
        checkAndLoad(photoInit, false);
    }

    /**
     * oriAuto true skips the stored rule and calls checkCache(false). Otherwise pic_show_mode
     * decides, defaulting to 0: 0 autoloads the original only on 4G or Wi-Fi, 1 always, 2 never,
     * and any other value does nothing.
     */
    @Override
    public void checkPlayRule(boolean oriAuto) {
        // Composer sources 3 and 4 show the original directly and never offer the origin button.
        if ((mModel.getInit().from == 4)
                || (mModel.getInit().from == 3)) {
            mView.setShowOriginButton(false);
            mView.showOriginal(mModel.getInit().original);
            return;
        }
        if (mModel.getInit() == null) {
            mView.setShowOriginButton(false);
            return;
        }
        int rule = SharePrefManager.getDefaultInstance(mContext.getActivity())
                .getInt("pic_show_mode", 0);
        // Without a small picture there is nothing to fall back to, so the original is shown as
        // is.
        if (mModel.getInit().small == null) {
            mView.setShowOriginButton(false);
            mView.showOriginal(mModel.getInit().original);
        } else {
            if (oriAuto) {
                checkCache(false);
            } else {
                switch (rule) {
                    case 0:
                        String netType = NetWorkUtils.getApiNetWorkType();
                        if (netType.equals("4G")
                                || netType.equals("Wi-Fi")) {
                            checkCache(true);
                        } else {
                            checkCache(false);
                        }
                        break;
                    case 1:
                        checkCache(true);
                        break;
                    case 2:
                        checkCache(false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * autoLoadOriginal is only forwarded to showSmall when the original is not available from the
     * loader. An original that is null or has an empty URL leaves the view unchanged.
     */
    public void checkCache(final boolean autoLoadOriginal) {
        final GalleryMediaData data = mModel.getInit().original;
        if (data == null || TextUtils.isEmpty(data.getUrl())) {
            return;
        }

        // A URL that does not start with http, compared in lowercase, is shown directly without
        // going through the cache check.
        if (!data.getUrl().toLowerCase(Locale.ENGLISH).startsWith("http")) {
            mView.setShowOriginButton(false);
            mView.showOriginal(data);
            return;
        }

        boolean isGif = false;
        boolean isLongPic = false;

        if (!TextUtils.isEmpty(data.getUrl())) {
            isGif = data.getUrl().toLowerCase(Locale.ENGLISH).endsWith("gif");
            float width = data.getWidth();
            float height = data.getHeight();
            // A picture counts as long when height is at least three times width; for example,
            // 1080x3240 gives 3.0 and is long. Width 0 is excluded, which keeps the division from
            // running.
            isLongPic = (width > 0) && ((height / width) >= 3);
        }

        // GIFs are detected by the URL suffix and always go to showOriginal, skipping the bitmap
        // decode below.
        if (isGif) {
            mView.showOriginal(mModel.getInit().original);
            return;
        }

        // Long pictures load with IMMEDIATE priority at the original's reported size. On
        // interception the small picture is shown with true regardless of autoLoadOriginal, and no
        // save item is reported.
        if (isLongPic) {
            ImageLoaderHelper.getInstance().getImageLoader()
                    .with(mContext.getActivity())
                    .urlModel(ImageLoaderHelper.getInstance().getImageLoader()
                            .getProgressByUrl(data.getUrl(), new ProgressListenerAdapter() {
                                @Override
                                public void onInterrceptDownload() {
                                    MainHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mFrom == 3
                                                    || mFrom == 4) {
                                                return;
                                            }
                                            mView.setShowOriginButton(true);
                                            mView.showSmall(mModel.getInit().small,
                                                    true);
                                        }
                                    });
                                }

                                @Override
                                public boolean needDownload() {
                                    return false;
                                }
                            }))
                    .diskCacheStrategy(CacheStrategy.RESOURCE)
                    .priority(PriorityMode.IMMEDIATE)
                    .override(data.getWidth(), data.getHeight())
                    .loadBitmapAsync(new ConfigBuilder.BitmapListener() {
                        @Override
                        public void onStart(String url) {

                        }

                        @Override
                        public void onProgress(float value) {

                        }

                        @Override
                        public void onSuccess(String url, Object result) {
                            mView.setShowOriginButton(false);
                            mView.showOriginal(mModel.getInit().original);
                        }

                        @Override
                        public void onFail() {
                        }
                    });
            return;
        }
        // Regular pictures decode into a Bitmap target. The success path reports a save item for
        // the original; the interception path reports one for the small picture.
        ImageLoaderHelper.getInstance().getImageLoader()
                .with(mContext.getActivity())
                .urlModel(ImageLoaderHelper.getInstance().getImageLoader()
                        .getProgressByUrl(data.getUrl(), new ProgressListenerAdapter() {
                            @Override
                            public void onInterrceptDownload() {
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mFrom == 3
                                                || mFrom == 4) {
                                            return;
                                        }
                                        mView.setShowOriginButton(true);
                                        mView.showSmall(mModel.getInit().small,
                                                autoLoadOriginal);
                                        // Offers the small picture for saving, because the
                                        // original is not available here.
                                        getSavePicItem(false);
                                    }
                                });
                            }

                            @Override
                            public boolean needDownload() {
                                return false;
                            }
                        }))
                .diskCacheStrategy(CacheStrategy.RESOURCE)
                .override(data.getWidth(), data.getHeight())
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onLoadStarted(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource) {
                        mView.setShowOriginButton(false);
                        mView.showOriginalWithBitmap(resource);
                        getSavePicItem(true);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * Returns false when there is no listener or no PhotoInit, or when the page is unselected and
     * the listener refuses more selections. Already selected pages may always be toggled off.
     */
    @Override
    public synchronized boolean select() {
        if (mSupportListener != null) {
            GalleryItem galleryItem = new GalleryItem();
            if (mModel.getInit() != null) {
                PhotoInit photoInit = mModel.getInit();
                if ((photoInit.picInfo != null && photoInit.picInfo.selected)
                        || mSupportListener.canSelect()) {
                    galleryItem.checkNet = photoInit.checkNet;
                    galleryItem.mediaInfo = photoInit.mediaInfo;
                    galleryItem.original = photoInit.original;
                    galleryItem.picData = photoInit.picData;
                    galleryItem.small = photoInit.small;
                } else {
                    return false;
                }
                if (photoInit.picInfo != null) {
                    // The selection flag is flipped before the item goes to the listener, so the
                    // listener sees the new state. Without picInfo the item is still passed on and
                    // the method returns false.
                    photoInit.picInfo.selected = !photoInit.picInfo.selected;
                }
                galleryItem.picInfo = photoInit.picInfo;
                mSupportListener.getSelectItem(galleryItem);
                if (galleryItem.picInfo != null) {
                    return galleryItem.picInfo.selected;
                }
            }
        }
        return false;
    }

    /**
     * Requires setSupportListener to have been called with a non-null listener.
     */
    @Override
    public void save() {
        mSupportListener.savePic();
    }

    @Override
    public void saveSate(Bundle outState) {
        mModel.save(outState);
    }

    /**
     * mContext is nulled, so methods that use it, such as checkPlayRule, checkCache and the error
     * paths of getSavePicItem, must not run after this.
     */
    @Override
    public void destory() {
        mModel.clear();
        mContext = null;
    }

    /**
     * Drag and touch states are forwarded only when a listener is set; otherwise they are dropped.
     */
    public void setOnDraging(boolean isDraging) {
        if (mSupportListener != null) {
            mSupportListener.onDraging(isDraging);
        }
    }

    public void setOnTouch(boolean isTouch) {
        if (mSupportListener != null) {
            mSupportListener.onTouch(isTouch);
        }
    }


    /**
     * Returns early until the view is created, so a loadData call before that shows nothing. Pages
     * with mediaInfo clear both pictures and hide loading; playback starts later in onUserVisible.
     */
    private void checkAndLoad(PhotoInit photoInit, boolean autoLoad) {
        if (!mView.isCreated()) {
            return;
        }

        if (photoInit.mediaInfo != null) {//显示视频
            mView.showLoading(false);
            mView.showSmall(null, false);
            mView.showOriginal(null);
        } else {
            mView.showLoading(true);
            // Pages that carry picInfo show the original directly with no origin button. Others go
            // through the play rule with the autoLoad flag, which loadData passes as false.
            if (photoInit.picInfo != null) {
                mView.showOriginal(photoInit.original);
                mView.setShowOriginButton(false);
            } else {
                checkPlayRule(autoLoad);
            }
        }
        boolean isSetSelect = false;
        if (mModel.getInit().picInfo != null) {
            isSetSelect = mModel.getInit().picInfo.selected;
        }

        // The checkbox is shown only for source 4, checked from picInfo, along with the current
        // count of selected items from the listener.
        mView.showCheckBox(mFrom == 4, isSetSelect,
                mSupportListener.getSelectCount());
    }

    /**
     * from and the save callback are copied once here, so later changes inside the listener are
     * not seen. A null listener keeps the values copied earlier.
     */
    @Override
    public void setSupportListener(GalleryContract.SupportListener listener) {
        this.mSupportListener = listener;
        if (mSupportListener != null) {
            this.mFrom = mSupportListener.getFrom();
            this.mSavePicItemCallBack = mSupportListener.savePicItemCallBack();
        }
    }

    @Override
    public boolean fromComposer() {
        return mFrom == 3
                || mFrom == 4;
    }

    /**
     * Reports the original or the small picture to the save callback. A missing PhotoInit, or an
     * empty URL for the requested kind, is reported as an error. Composer sources 3 and 4 return
     * with no callback at all.
     */
    @Override
    public void getSavePicItem(boolean isOriginalPic) {
        if (mSavePicItemCallBack == null) {
            return;
        }
        PhotoInit init = mModel.getInit();
        if (init != null) {
            if (isOriginalPic) {
                if (init.original == null || TextUtils.isEmpty(init.original.getUrl())) {
                    CommonException e = new CommonException(mContext.getActivity()
                            .getString(R.string.sg_gallery_original_not_found));
                    mSavePicItemCallBack.onError(e);
                    return;
                }
            }
            if (!isOriginalPic) {
                if (init.small == null || TextUtils.isEmpty(init.small.getUrl())) {
                    CommonException e = new CommonException(mContext.getActivity()
                            .getString(R.string.sg_gallery_original_not_found));
                    mSavePicItemCallBack.onError(e);
                    return;
                }
            }
            if (init.from == 4
                    || mModel.getInit().from == 3) {
                return;
            }
            SavePicItem item = new SavePicItem();
            // The URL follows isOriginalPic, but itemType always comes from the original, and
            // position is the one stored in the model by setPosition.
            item.url = isOriginalPic ? init.original.getUrl() : init.small.getUrl();
            item.itemType = init.original.getType();
            item.position = mModel.getPosition();
            mSavePicItemCallBack.onSuccess(item);
        } else {
            CommonException e = new CommonException(mContext.getActivity()
                    .getString(R.string.sg_gallery_original_not_found));
            mSavePicItemCallBack.onError(e);
        }
    }

    /**
     * Marks the page visible in the model and starts video/GIF playback when the page has
     * mediaInfo.
     */
    @Override
    public void onUserVisible() {
        mModel.setVisible(true);
        autoPlayGifWithVideo();
    }

    @Override
    public void onUserInVisible() {
        mModel.setVisible(false);
        closeGifWithVideo();
    }

    /**
     * The view supplies the container through a callback. If that fails or gives null, the
     * original picture is shown instead of a player.
     */
    private void autoPlayGifWithVideo() {
        final PhotoInit init = mModel.getInit();
        if (init == null) {
            return;
        }
        final MediaDataObject mediaDataObject = init.mediaInfo;
        if (mediaDataObject == null) {
            return;
        }
        mView.getVideoContainer(new SimpleCallBack<FrameLayout>() {
            @Override
            public void onError(Throwable e) {
                mView.showOriginal(init.original);
            }

            @Override
            public void onSuccess(FrameLayout data) {
                if (data == null) {
                    mView.showOriginal(init.original);
                    return;
                }

                if (data.getVisibility() != View.VISIBLE) {
                    data.setVisibility(View.VISIBLE);
                }
                // Stored so that closeGifWithVideo can later close playback in the same container.
                mContainer = data;
                // Queued on the container so playback starts after the visibility change has been
                // handled. GIF_AUTO or NORMAL is chosen from the stream URL suffix.
                data.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean isGif = mediaDataObject.getStreamUrl()
                                .toLowerCase(Locale.ENGLISH).endsWith("gif");
                        AutoPlayUtils.play(mediaDataObject, mContainer, mVideoCardListener,
                                false, isGif ? VideoPlayManager.PlayType.GIF_AUTO
                                        : VideoPlayManager.PlayType.NORMAL, null, mContext);
                    }
                });
            }
        });
    }

    /**
     * Closes by the stored container and media object. If autoplay never reached onSuccess,
     * mContainer is still null or holds an earlier container.
     */
    private void closeGifWithVideo() {
        PhotoInit init = mModel.getInit();
        if (init == null) {
            return;
        }

        MediaDataObject mediaDataObject = init.mediaInfo;
        if (mediaDataObject == null) {
            return;
        }
        VideoPlayManager.getInstance().closeByContainerAndOid(mContainer, mediaDataObject);
    }

    /**
     * Only onVideoClick acts: tapping the player finishes the hosting activity. Every other
     * playback event is ignored.
     */
    private VideoCardListener mVideoCardListener = new VideoCardListener() {
        @Override
        public void onStartPlay() {
        }

        @Override
        public void onFiveSeconds() {
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onExitFullScreen() {

        }

        @Override
        public void onClose(boolean isClick) {
        }

        @Override
        public void onDoubleCLick(IMediaController mediaController) {

        }

        @Override
        public void onVideoClick() {
            mContext.getActivity().finish();
        }

        @Override
        public void removeReplayLayout() {

        }
    };
}
