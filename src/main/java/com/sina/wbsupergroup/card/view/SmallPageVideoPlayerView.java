/*
 * Hosts a feed video player that it creates itself and adds as its first child. update() binds the
 * status and card to the player and copies the player's layout width onto this view. activate,
 * deactivate and getDetectedView are passed straight to the player. release() does nothing.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sina.wbsupergroup.video.feed.FeedVideoPlayerView;
import com.sina.wbsupergroup.video.player.DetectableItem;

public class SmallPageVideoPlayerView extends BaseSmallPageView implements DetectableItem {

    private FeedVideoPlayerView mPlayerView;

    public SmallPageVideoPlayerView(Context context) {
        super(context);
    }

    public SmallPageVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        mPlayerView = new FeedVideoPlayerView(getContext());
        // addViewInLayout adds the child without requesting a new layout pass; the player fills
        // the width and wraps its height.
        addViewInLayout(mPlayerView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT), true);
    }

    @Override
    protected void update() {
        mPlayerView.onBindData(mStatus, mCardInfo);
        // Runs after binding so it copies the width the player set for this data; this view must
        // already have layout params for this line to work.
        getLayoutParams().width = mPlayerView.getLayoutParams().width;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public void release() {

    }

    @Override
    public void activate() {
        mPlayerView.activate();
    }

    @Override
    public void deactivate() {
        mPlayerView.deactivate();
    }

    @Override
    public View getDetectedView() {
        return mPlayerView.getDetectedView();
    }
}
