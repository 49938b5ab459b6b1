/*
 * A controller that covers the player with a cover image and a centered play icon. The cover is
 * shown on attach and on stop, fades on the first frame and is hidden at once on error. On bind it
 * gets card info from the source's blog status or card and picks a picture size. It then sets the
 * scale type from the container's ratio and scaling mode and loads the image asynchronously.
 * Subclasses react to cover taps through onCoverClicked.
 */
package com.sina.wbsupergroup.video.view.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.models.PicInfoSize;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.video.VideoSource;
import com.sina.wbsupergroup.video.VideoSourceUtils;
import com.sina.wbsupergroup.video.player.core.WBMediaPlayer;
import com.sina.wbsupergroup.video.utils.VideoImageSizeUtils;
import com.sina.wbsupergroup.video.view.VideoController;
import com.sina.wbsupergroup.video.view.VideoPlayerView;

public class CoverController extends VideoController {
    protected FrameLayout mCoverLayout;
    protected ImageView mCoverView;
    protected ImageView mStateView;
    /**
     * Set in initSkin, which the constructor calls, so a subclass that overrides initSkin can
     * replace it.
     */
    public int mDefaultCoverRes;
    /**
     * When null, the scale type is worked out from the cover and container ratios at bind time;
     * otherwise it is always used.
     */
    private ImageView.ScaleType mScaleType;

    public CoverController() {
        this(null);
    }

    public CoverController(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        initSkin();
    }

    public void initSkin() {
        mDefaultCoverRes = R.drawable.video_default_cover;
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        return lp;
    }

    @Override
    public View makeLayout(Context context) {

        //创建内部布局
        mCoverLayout = new FrameLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCoverLayout.setLayoutParams(layoutParams);

        //封面
        mCoverView = new ImageView(context);
        // FIT_CENTER stays in place until reviseCoverScaleType changes it when a source is bound.
        mCoverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mCoverView.setBackgroundColor(Color.BLACK);
        mCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCoverClicked();
            }
        });


        //状态图
        mStateView = new ImageView(context);
        mStateView.setScaleType(ImageView.ScaleType.CENTER);
        // The icon wraps its content and is centered; it is added after the cover, so it draws on
        // top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mStateView.setLayoutParams(params);
        mStateView.setImageResource(R.drawable.common_icon_play);

        mCoverLayout.addView(mCoverView);
        mCoverLayout.addView(mStateView);

        return mCoverLayout;
    }

    @Override
    public void onAttachToContainer(VideoPlayerView container) {
        super.onAttachToContainer(container);
        show();
    }

    protected void onCoverClicked() {
    }

    /**
     * The load does nothing before makeLayout has created mCoverView. A failed load leaves the
     * previous bitmap in place, because onFail is empty.
     */
    protected final void loadCoverImage(String url) {
        if (mCoverView != null) {

            ImageLoaderHelper.getInstance().getImageLoader().with(mCoverView.getContext())
                    .url(url)
                    .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                        @Override
                        public void onStart(String url) {
                        }

                        @Override
                        public void onProgress(float progress) {

                        }

                        @Override
                        public void onFail() {
                        }

                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            mCoverView.setImageBitmap(bitmap);
                        }
                    });
        }
    }

    @Override
    public void onBindSource(VideoSource source) {
        // A source with a "video_blog" status has its card info parsed from the source; otherwise
        // the "video_card" entry is used directly. A null source gives null card info.
        Status status = (source != null) ? source.getBusinessInfo("video_blog", Status.class) : null;
        MblogCardInfo videoCardInfo = null;
        if(status != null){
            videoCardInfo = VideoSourceUtils.parseVideoCardInfo(source);
        }else{
            videoCardInfo = (source != null) ? source.getBusinessInfo("video_card", MblogCardInfo.class) : null;
        }
        PicInfoSize properPicInfoSize = VideoImageSizeUtils.getProperPicInfoSize(videoCardInfo);
        String coverUrl = (properPicInfoSize != null) ? properPicInfoSize.getUrl() : null;
        // The scale type is set before the load starts, using mVideoContainer from the base class;
        // with no container the scale type stays unchanged.
        reviseCoverScaleType(properPicInfoSize, mVideoContainer);
        loadCoverImage(coverUrl);
    }

    @Override
    public void onFirstFrameStart(WBMediaPlayer mp, int what, int extra) {
        // The first frame fades the cover out, while onError hides it at once.
        dismissElegantly();
    }

    @Override
    public void onStop(WBMediaPlayer mp) {
        show();
    }

    @Override
    public void onError(WBMediaPlayer mp, int what, int extra, String errorDetailedMsg) {
        dismiss();
    }

    @Override
    public String toString() {
        return "CoverController";
    }

    /**
     * For example, a cover of 1920x1080 has a ratio of 1.78 against a container ratio of 1.5. Mode
     * 1 gives FIT_CENTER for that wider cover and CENTER_CROP for a 720x1280 cover with ratio
     * 0.56. Mode 2 is the reverse. Mode 4 always crops, and every other mode, including the
     * default 3, fits to center.
     */
    protected final void reviseCoverScaleType(PicInfoSize properPic, VideoPlayerView videoPlayerView) {
        if (mCoverView == null || videoPlayerView == null){
            return;
        }

        if (mScaleType != null) {
            mCoverView.setScaleType(mScaleType);
            return;
        }

        float containerRatio = videoPlayerView.getRatio();
        // If the container ratio is unknown (-1), the current scale type is kept.
        if (containerRatio <= 0) {
            return;
        }

        // A missing picture or one with no positive size gives no ratio to compare, so the scale
        // type is left as it is.
        if (properPic == null || properPic.width <= 0 || properPic.height <= 0) {
            return;
        }

        float coverRatio = properPic.width / (float) properPic.height;
        switch (videoPlayerView.getVideoScalingMode()) {
            case 1:
                if (coverRatio > containerRatio) {
                    mCoverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                break;
            case 2:
                if (coverRatio > containerRatio) {
                    mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    mCoverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                break;
            case 4:
                mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            default:
                mCoverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
        }
    }

}
