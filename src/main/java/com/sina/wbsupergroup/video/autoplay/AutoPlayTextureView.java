/*
 * A frame layout that acts as an auto-playable video card and passes player callbacks to its
 * registered listeners. It plays media data set directly, or media built from a video source's
 * business info, and uses itself as both the container and the callback listener. Its fit test is
 * the four-fifths visibility rule from AutoPlayController. When playback completes, it finishes
 * the host activity and then tells each listener the video closed.
 */
package com.sina.wbsupergroup.video.autoplay;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.VideoPlayManager;
import com.sina.wbsupergroup.video.VideoSource;
import com.sina.wbsupergroup.video.VideoSourceUtils;
import com.sina.wbsupergroup.video.interfaces.IAutoPlayCard;
import com.sina.wbsupergroup.video.interfaces.IMediaController;
import com.sina.wbsupergroup.video.interfaces.VideoCardListener;
import com.sina.weibo.wcff.ActivityWeiboContext;
import com.sina.weibo.wcff.WeiboContext;

import java.util.ArrayList;
import java.util.List;

public class AutoPlayTextureView extends FrameLayout implements IAutoPlayCard, VideoCardListener {

    /**
     * Listeners are appended with no duplicate check, and this class never removes them, so each
     * added listener gets every callback.
     */
    private List<OnAutoPlayListener> mAutoListeners = new ArrayList<>();

    private MediaDataObject mMediaData;
    private VideoSource mVideoSource;


    public AutoPlayTextureView(Context context) {
        super(context);
    }

    public void addAutoListener(OnAutoPlayListener listener) {
        mAutoListeners.add(listener);
    }

    @Override
    public void autoPlay(boolean portraitVideo, boolean single, VideoPlayManager.PlayType playType) {
        // Media data set directly takes priority. Otherwise media comes from the video source,
        // using the stored card info first and parsing it from the stored status only when card
        // info is absent.
        MediaDataObject mediaData = mMediaData;
        if (mediaData == null) {
            VideoSource videoSource = mVideoSource;
            if (videoSource == null) {
                return;
            }
            Status status = videoSource.getBusinessInfo("video_blog", Status.class);
            MblogCardInfo cardInfo = videoSource.getBusinessInfo("video_card", MblogCardInfo.class);
            if (cardInfo == null) {
                cardInfo = VideoSourceUtils.parseVideoCardInfo(status);
            }
            // getMedia serves only as the null check. The played object is the media_info field,
            // whose object id is set to its media id and whose video mode is taken from the
            // source.
            MediaDataObject media = cardInfo != null ? cardInfo.getMedia() : null;
            if (media == null) {
                return;
            }
            mediaData = cardInfo.media_info;
            mediaData.setObjectId(mediaData.getMediaId());
            mediaData.setVideoMode(videoSource.getVideoMode());
        }
        // The WeiboContext wraps the activity found from this view. This view is passed as both
        // container and listener, with no list controller.
        WeiboContext context = new ActivityWeiboContext(Utils.getActivityFromView(this));
        AutoPlayUtils.play(mediaData, this, this, true, playType, null, context);
    }

    @Override
    public ViewGroup getAutoPlayContainer() {
        return this;
    }

    public AutoPlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPlayTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean fitAutoPlay() {
        return AutoPlayController.fitAutoPlay(getAutoPlayContainer());
    }

    @Override
    public void onClose(boolean iscomplate) {
        for (OnAutoPlayListener listener : mAutoListeners) {
            listener.onClose(iscomplate);
        }
    }

    @Override
    public void onCompletion() {
        // The activity is finished only if it is still running. Listeners then get onClose(true),
        // not a separate completion callback.
        Activity activity = Utils.getActivityFromView(this);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        for (OnAutoPlayListener listener : mAutoListeners) {
            listener.onClose(true);
        }
    }

    @Override
    public void onDoubleCLick(IMediaController controller) {
        // A null controller is ignored.
        if (controller != null) {
            controller.doubleClick();
        }
    }


    @Override
    public void onExitFullScreen() {

    }

    @Override
    public void onFiveSeconds() {

    }

    @Override
    public void onStartPlay() {
        for (OnAutoPlayListener listener : mAutoListeners) {
            listener.onStartPlay();
        }
    }

    @Override
    public void onVideoClick() {
        for (OnAutoPlayListener listener : mAutoListeners) {
            listener.onVideoClick();
        }
    }

    @Override
    public void removeReplayLayout() {

    }


    public void setMediaData(MediaDataObject mediaData) {
        this.mMediaData = mediaData;
    }

    public void setVideoSource(VideoSource source) {
        this.mVideoSource = source;
    }


    /**
     * Callbacks for code that hosts this card. onCompletion passes true to onClose, while onClose
     * from the player passes the player's own flag.
     */
    public interface OnAutoPlayListener {
        void onStartPlay();

        void onClose(boolean iscomplate);

        void onVideoClick();
    }

}
