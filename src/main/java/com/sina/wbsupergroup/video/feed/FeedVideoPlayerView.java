/*
 * Feed video player that binds a post or card to a VideoSource, sizes itself from the cover
 * picture, and opens the video list screen when its cover is clicked. onBindData first derives the
 * video card and sets the width and ratio. It then keeps the current source when its unique id
 * matches the card's object id, updating only changed info; otherwise it creates a new source
 * keyed by that id. The "video_blog" and "video_card" business-info keys carry the post and card
 * from binding to the click handler. The cover and hint controllers are added once, at
 * construction.
 */
package com.sina.wbsupergroup.video.feed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.models.PicInfoSize;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.ObjectUtils;
import com.sina.wbsupergroup.video.VideoListLauncher;
import com.sina.wbsupergroup.video.VideoPlayerActionLayout;
import com.sina.wbsupergroup.video.VideoSource;
import com.sina.wbsupergroup.video.VideoSourceUtils;
import com.sina.wbsupergroup.video.VideoUtils;
import com.sina.wbsupergroup.video.autoplay.AutoPlayTextureView;
import com.sina.wbsupergroup.video.player.DetectableItem;
import com.sina.wbsupergroup.video.utils.VideoImageSizeUtils;
import com.sina.wbsupergroup.video.view.PlayerShapeMode;
import com.sina.wbsupergroup.video.view.VideoTextureView;
import com.sina.wbsupergroup.video.view.controller.CoverController;
import com.sina.wbsupergroup.video.view.controller.HintDisplayer;
import com.sina.weibo.router.ContextDelegate;

public class FeedVideoPlayerView extends VideoTextureView implements DetectableItem{
    public static final String LOG_VIDEO_TYPE_VIDEO = "video";
    private static final String TAG = "FeedVideoPlayerView";
    private CoverController mCoverController;
    private HintDisplayer mHintDisplayer;

    public FeedVideoPlayerView(@NonNull Context context) {
        // Delegates with null attributes, so both constructors run the same setup.
        this(context, null);
    }

    public FeedVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVideoScalingMode(1);
        initPlayerView();
    }

    /**
     * Opens the list only when the player view is an AutoPlayTextureView and a source exists. The
     * card comes from the source or is parsed from the stored post; without media, nothing
     * happens.
     */
    private void handleVideoClicked(View mPlayerView) {
        if (!(mPlayerView instanceof AutoPlayTextureView)) {
            return;
        }
        VideoSource source = this.getSource();
        if (source == null) {
            return;
        }
        Status status = source.getBusinessInfo("video_blog", Status.class);
        MblogCardInfo mblogCardInfo = source.getBusinessInfo("video_card", MblogCardInfo.class);
        if (mblogCardInfo == null) {
            mblogCardInfo = VideoSourceUtils.parseVideoCardInfo(status);
        }
        if ((mblogCardInfo != null ? mblogCardInfo.getMedia() : null) == null) {
            return;
        }
        // The delegate supplies this view's context as the navigation source and does nothing
        // before navigation.
        VideoListLauncher.playVideo(new ContextDelegate() {
            @Override
            public void onPreNavigation(Bundle bundle) {

            }

            @Override
            public Context getSourceContext() {
                return FeedVideoPlayerView.this.getContext();
            }
        }, source, 1);
    }

    private void initPlayerView() {
        mCoverController = new CoverController(){
            @Override
            protected void onCoverClicked() {
                // The player view is read at click time, so the check uses whichever view is
                // current.
                handleVideoClicked(mVideoContainer.getPlayerView());
            }
        };
        mHintDisplayer = new HintDisplayer(VideoPlayerActionLayout.SHOWTYPE.FEED);
        this.controllerHelper()
                .addController(mCoverController)
                .addController(mHintDisplayer);
    }

    private void setPlayerRatioWidthIfNeeded(MblogCardInfo card) {
        // Defaults to 16:9 when no usable picture size exists. Example: a 720x1280 cover gives
        // 0.5625, which is at most 0.75, so the view gets the fixed narrow width, the small
        // portrait shape and a 3:4 ratio. Wider covers match the parent's width and use the card's
        // own ratio.
        float ratio = 16f/9;
        PicInfoSize picInfoSize = VideoImageSizeUtils.getProperPicInfoSize(card);
        if (picInfoSize != null && picInfoSize.getWidth() > 0 && picInfoSize.getHeight() > 0) {
            ratio = 1 * picInfoSize.getWidth() / (float) picInfoSize.getHeight();
        }
        // Layout params must already be set, since the width is written straight into them.
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (ratio <= 3f/4) {
            lp.width = VideoUtils.MODE_PAGE_3_4_WIDTH;
            this.setShapeMode(PlayerShapeMode.SMALL_PORTRAIT_MODE);
            this.setRatio(3f/4);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            float realRatio = card.getRatio();
            // The negated comparison also catches NaN, which fails > 0, so a zero, negative or NaN
            // card ratio becomes 16:9.
            if (!(realRatio > (float) 0)) {
                realRatio = 16f/9;
            }
            this.setShapeMode(PlayerShapeMode.DEFAULT);
            this.setRatio(realRatio);
        }
    }

    @Override
    public View getDetectedView() {
        return getPlayerView();
    }

    /**
     * Both detection callbacks do nothing here; only getDetectedView adds behaviour, by supplying
     * the player view.
     */
    @Override
    public void activate() {
    }

    @Override
    public void deactivate() {
    }

    public void onBindData(Status status, MblogCardInfo mblogCardInfo) {
        // A post takes precedence; the card argument is used only when status is null.
        MblogCardInfo videoCardInfo = status != null ?
                VideoSourceUtils.parseVideoCardInfo(status)
                :
                VideoUtils.getAutoPlayCardInfo(mblogCardInfo);
        if (videoCardInfo == null) {
            return;
        }

        setPlayerRatioWidthIfNeeded(videoCardInfo);

        VideoSource source = getSource();
        // With the same id the existing source is kept, and stored info is overwritten only when
        // it exists and differs from the new value.
        if (source != null &&
                ObjectUtils.compare(source.getUniqueId(), videoCardInfo.getObjectId())) {
            Status originBusinessInfo = source.getBusinessInfo("video_blog", Status.class);
            if (originBusinessInfo == null || ObjectUtils.compare(status, originBusinessInfo)) {
            } else {
                source.putBusinessInfo("video_blog", status);
            }
            MblogCardInfo originVideoCardInfo = source.getBusinessInfo("video_card", MblogCardInfo.class);
            if (originVideoCardInfo == null || ObjectUtils.compare(videoCardInfo, originVideoCardInfo)) {
            } else {
                source.putBusinessInfo("video_card", videoCardInfo);
            }
        } else {
            String objectId = videoCardInfo.getObjectId();
            // An empty object id leaves the old source in place. If VideoSource.create returns
            // null, the source is set to null.
            if (!TextUtils.isEmpty(objectId)) {
                VideoSource newSource = VideoSource.create(objectId);
                if (newSource != null) {
                    newSource.setPlayPositionKey(objectId);
                    newSource.setVideoType(LOG_VIDEO_TYPE_VIDEO);
                    newSource.putBusinessInfo("video_card", videoCardInfo);
                    if (status != null) newSource.putBusinessInfo("video_blog", status);
                }
                setSource(newSource);
            }
        }
        // Recomputes the cover ratio the same way as setPlayerRatioWidthIfNeeded. Covers at 3:4 or
        // narrower mark the current source with video mode 3.
        float ratio = 16f/9;
        PicInfoSize picInfoSize = VideoImageSizeUtils.getProperPicInfoSize(videoCardInfo);
        if (picInfoSize != null && picInfoSize.getWidth() > 0 && picInfoSize.getHeight() > 0) {
            ratio = 1 * picInfoSize.getWidth() / (float) picInfoSize.getHeight();
        }
        if (ratio <= 3f/4 && getSource() != null) {
            getSource().setVideoMode(3);
        }
    }
}
