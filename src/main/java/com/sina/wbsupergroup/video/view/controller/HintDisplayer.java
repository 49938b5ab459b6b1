/*
 * A controller that lays title, view count and duration over the player. On bind, the FEED show
 * type fills a title of up to two or three lines. The view count is cleared and the duration is
 * formatted from the card media. The overlay fades when playback starts and is shown again on stop
 * or attach. It is dismissed on detach before the base detach runs.
 */
package com.sina.wbsupergroup.video.view.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.weibo.wcfc.utils.DateTimeUtils;
import com.sina.wbsupergroup.video.VideoPlayerActionLayout;
import com.sina.wbsupergroup.video.VideoSource;
import com.sina.wbsupergroup.video.VideoSourceUtils;
import com.sina.wbsupergroup.video.VideoUtils;
import com.sina.wbsupergroup.video.player.core.WBMediaPlayer;
import com.sina.wbsupergroup.video.view.PlayerShapeMode;
import com.sina.wbsupergroup.video.view.VideoController;
import com.sina.wbsupergroup.video.view.VideoPlayerView;

public class HintDisplayer extends VideoController {

    private VideoPlayerActionLayout.SHOWTYPE mShowtype;
    private TextView mVideoTitleText;
    private LinearLayout mVideoTitleLayout;
    private TextView mCountView;
    private TextView mDurationView;

    /**
     * Only the FEED show type fills the title; other types leave the title layout untouched.
     */
    public HintDisplayer(@NonNull VideoPlayerActionLayout.SHOWTYPE showtype) {
        mShowtype = showtype;
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
    }

    @Override
    public View makeLayout(Context context) {
        // Inflated without a parent; the views are then looked up by id. An id missing from the
        // layout leaves its field null, which the null checks in onBindSource allow for.
        View hintLayout = LayoutInflater.from(context).inflate(R.layout.controller_video_hint, null, false);
        mVideoTitleLayout = (LinearLayout) hintLayout.findViewById(R.id.video_title_layout);
        mVideoTitleText = (TextView) hintLayout.findViewById(R.id.video_title_text);
        mCountView = (TextView) hintLayout.findViewById(R.id.tv_vv_count);
        mDurationView = (TextView) hintLayout.findViewById(R.id.tv_duration);
        return hintLayout;
    }

    @Override
    public void onAttachToContainer(VideoPlayerView container) {
        super.onAttachToContainer(container);
        show();
    }

    @Override
    public void onDetachFromContainer() {
        // The overlay is hidden while it is still attached, and the base class detaches
        // afterwards.
        dismiss();
        super.onDetachFromContainer();
    }

    @Override
    public void onBindSource(VideoSource source) {
        super.onBindSource(source);

        MblogCardInfo mblogCardInfo = VideoSourceUtils.parseVideoCardInfo(source);

        if (mShowtype == VideoPlayerActionLayout.SHOWTYPE.FEED && mVideoTitleLayout != null) {
            boolean isSmallMode = (mVideoContainer != null
                    && mVideoContainer.getShapeMode() == PlayerShapeMode.SMALL_PORTRAIT_MODE);
            mVideoTitleText.setMaxLines(isSmallMode ? 3 : 2);

            Status status = VideoSourceUtils.parseStatus(source);
            String title = VideoUtils.getVideoTitle(status);
            if (!TextUtils.isEmpty(title)) {
                // A newline becomes a space, then the text is trimmed; "a\nb " becomes "a b". A
                // null or empty title becomes "" and hides the title layout.
                title = title.replaceAll("\\n", " ");
            } else {
                title = "";
            }

            if (!TextUtils.isEmpty(title)) {
                title = title.trim();
            } else {
                title = "";
            }

            if (!TextUtils.isEmpty(title)) {
                mVideoTitleLayout.setVisibility(View.VISIBLE);
                if (mVideoTitleText != null) {
                    // Without a context the plain title is shown; with one, the title is wrapped
                    // in emotion spans built from the status.
                    if (getContext() == null) {
                        mVideoTitleText.setText(title);
                    } else {
                        mVideoTitleText.setText(VideoUtils.getEmotionStyleContentSpannable(getContext(), status, title));
                    }
                }
            } else {
                mVideoTitleLayout.setVisibility(View.GONE);
            }
        }

        if (mCountView != null) {
            // The count is cleared on every bind so that text from a previous source does not
            // stay.
            mCountView.setText(null);
        }

        if (mDurationView != null) {
            setVideoDuration(mblogCardInfo);
        }

    }

    @Override
    public void onStart(WBMediaPlayer mp) {
        dismissElegantly();
    }

    @Override
    public void onStop(WBMediaPlayer mp) {
        show();
    }

    @Override
    public String toString() {
        return "HintController";
    }

    /**
     * Live objects, missing info and missing media give an empty duration. The media duration is
     * read as whole seconds and multiplied by 1000, so "95" becomes 95000 ms for generateTime.
     * Null or non-numeric text throws NumberFormatException, which is caught, and a value of zero
     * or below leaves the text empty.
     */
    private void setVideoDuration(MblogCardInfo info) {
        String objectType = (info != null) ? info.getObjectType() : null;

        MediaDataObject media = (info != null) ? info.getMedia() : null;

        String durationString = "";
        if (info != null && !"live".equals(objectType) && media != null) {
            try {
                int duration = Integer.parseInt(media.getDuration());
                if (duration > 0) {
                    int millis = duration * 1000;
                    durationString = DateTimeUtils.generateTime(millis);
                }
            } catch (NumberFormatException e) {
                //do nothing
            }
        }
        mDurationView.setText(durationString);
    }
}
