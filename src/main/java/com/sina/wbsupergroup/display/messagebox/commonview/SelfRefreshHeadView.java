/*
 * Builds the default refresh header: a 20dp spinner and a 13sp text in a centred horizontal row,
 * sized to a 56dp content height. The refresh list calls it with the pull progress and at each
 * refresh stage; it reports its content height, a 120dp maximum pull and a hold time of 500. Pull
 * progress only switches the text between "pull" and "release". The refreshing stage starts the
 * spinner, and the start and done stages stop it.
 */
package com.sina.wbsupergroup.display.messagebox.commonview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.widget.loading.WBLoadingView;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;

/**
 * Default pull-to-refresh header of CleanRecyclerView: a spinner and a line of text that says
 * "pull", "release" once the pull passes the content height, "refreshing" and "done".
 */
public class SelfRefreshHeadView extends LinearLayout implements IRefreshHeader {

    /**
     * Both heights are converted to pixels on every call through SizeUtils, so they follow the
     * screen density.
     */
    private static final int CONTENT_HEIGHT_DP = 56;
    private static final int MAX_HEIGHT_DP = 120;

    private final WBLoadingView mLoadingView;
    private final TextView mTextView;

    public SelfRefreshHeadView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mLoadingView = new WBLoadingView(context);
        int size = SizeUtils.dp2px(20);
        LayoutParams loadingParams = new LayoutParams(size, size);
        loadingParams.rightMargin = SizeUtils.dp2px(8);
        addView(mLoadingView, loadingParams);
        mTextView = new TextView(context);
        mTextView.setTextSize(13);
        mTextView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_desc_color, context));
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts at the content height; the minimum height keeps it from shrinking below that.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getContentHeight()));
        setMinimumHeight(getContentHeight());
        mTextView.setText(R.string.mb_pull_to_refresh);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullProgress(int progress) {
        // progress is a share of the max height while pulling; past the content height a release refreshes.
        boolean ready = progress * getMaxHeight() / 100 >= getContentHeight();
        mTextView.setText(ready ? R.string.mb_release_to_refresh : R.string.mb_pull_to_refresh);
    }

    @Override
    public void onRefreshStart() {
        // Stops any spinner left from a previous refresh and resets the text for the new pull.
        mLoadingView.stop();
        mTextView.setText(R.string.mb_pull_to_refresh);
    }

    @Override
    public void onRefreshing() {
        mLoadingView.start();
        mTextView.setText(R.string.mb_refreshing);
    }

    @Override
    public void onRefreshDone() {
        mLoadingView.stop();
        mTextView.setText(R.string.mb_refresh_done);
    }

    @Override
    public int getMaxHeight() {
        return SizeUtils.dp2px(MAX_HEIGHT_DP);
    }

    @Override
    public int getContentHeight() {
        return SizeUtils.dp2px(CONTENT_HEIGHT_DP);
    }

    @Override
    public long getHoldTime() {
        // A fixed value, unlike the heights, which depend on density.
        return 500;
    }
}
