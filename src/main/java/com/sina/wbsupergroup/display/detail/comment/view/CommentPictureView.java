/*
 * Wraps a single CommentPicView child created in init and forwards picture lists to it. preparData
 * passes the page config, and update hides the child and then, for a non-empty list, shows it.
 * update also sets the place flag, registers this view as the picture callback, and hands over the
 * pictures. callBack redraws the same way but always in place mode. isDetached turns true when the
 * view leaves the window and is cleared by the next update that has pictures.
 */
package com.sina.wbsupergroup.display.detail.comment.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.sina.wbsupergroup.feed.utils.CommentPictureManager;
import com.sina.wbsupergroup.feed.view.CommentPicView;
import com.sina.wbsupergroup.feed.view.CommentPictureConfig;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.PicInfo;

import java.util.List;

public class CommentPictureView extends FrameLayout
        implements AbsListView.OnScrollListener, CommentPictureManager.PictureCallBack {
    private CommentPicView commentPicView;
    private boolean isDetached;
    private CommentPictureConfig commentPictureConfig = null;

    public CommentPictureView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Hides only the child. This frame's own visibility stays as it was.
     */
    private void hidePicView() {
        if (commentPicView != null) {
            commentPicView.setVisibility(GONE);
        }
    }

    private void init(Context context) {
        commentPicView = new CommentPicView(context);
        addView(commentPicView);

    }

    /**
     * Reads only the first element, so the list must be non-empty. A null first entry yields
     * false.
     */
    private boolean isUseGifView(List<PicInfo> picInfos) {
        boolean isGif = false;
        PicInfo info = picInfos.get(0);
        if (info != null) {
            isGif = info.isPlaying_status();
        }
        return isGif;
    }

    /**
     * Unlike update, this path always forces place mode and registers no callback.
     */
    @Override
    public void callBack(List<PicInfo> picInfos, JsonComment status) {
        hidePicView();

        if (picInfos != null && !picInfos.isEmpty()) {
            if (commentPicView == null) {
                commentPicView = new CommentPicView(getContext());
                commentPicView.setPadding(0, 0, 0, 0);
                commentPicView.initData(commentPictureConfig);
                addView(commentPicView);
            }
            commentPicView.setVisibility(VISIBLE);
            commentPicView.setIsPlace(true);
            commentPicView.update(picInfos, status, true);
        }

    }

    /**
     * True once the view is detached from the window, until an update with a non-empty list clears
     * it.
     */
    public boolean isDetached() {
        return isDetached;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetached = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Must be called before update. The config is also kept so that a recreated child is
     * initialised the same way.
     */
    public void preparData(CommentPictureConfig config) {
        commentPictureConfig = config;
        commentPicView.initData(commentPictureConfig);
    }

    public void update(List<PicInfo> picInfos, boolean isPlace) {
        update(picInfos, null, isPlace);
    }

    /**
     * A null or empty list leaves the child hidden and this frame's visibility unchanged, and
     * isDetached stays as it was.
     */
    public void update(List<PicInfo> picInfos, JsonComment status, boolean isPlace) {
        hidePicView();

        if (picInfos != null && !picInfos.isEmpty()) {
            if (commentPicView == null) {
                commentPicView = new CommentPicView(getContext());
                commentPicView.setPadding(0, 0, 0, 0);
                commentPicView.initData(commentPictureConfig);
                addView(commentPicView);
            }
            commentPicView.setVisibility(VISIBLE);
            CommentPictureManager.ICommentPicState pictureManager = commentPicView;

            if (pictureManager != null) {
                // The place flag and this view as callback are set before the pictures, so a later
                // callBack reaches this view.
                pictureManager.setIsPlace(isPlace);
                pictureManager.setPictureCallBack(this);
                pictureManager.update(picInfos, status, true);
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
            isDetached = false;
        }

    }

    public CommentPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public CommentPictureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
}
