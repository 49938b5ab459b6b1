/*
 * Provides a LinearLayout list footer that shows loading with a spinner, an error prompt, a
 * no-more-data message with an optional icon, or nothing. It inflates its layout into itself and
 * starts in the loading state. The no-more message and icon can be preset and are read by
 * showNoMore. showSuccess compares the footer's bottom with the parent view's content area to
 * choose between no-more and loading.
 */
package com.lorlator.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.lorlator.R;

@SuppressLint("ViewConstructor")
public class FooterViewForLoadMore extends LinearLayout {
    /**
     * This is the view whose height and bottom padding showSuccess measures against, and it may be
     * null.
     */
    private final View mParentView;
    private TextView mLoadMsg;
    private ProgressBar mProgressBar;
    private String noMoreMsg;
    private int noMoreMsgIcon;

    public FooterViewForLoadMore(@NonNull Context context, View parent) {
        super(context);
        this.mParentView = parent;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sssdk_foot_load, this);
        mProgressBar = findViewById(R.id.foot_progressbar);
        mLoadMsg = findViewById(R.id.foot_message);
        showLoading();
    }

    /**
     * Only stores the values, which take effect on the next showNoMore call.
     */
    public void defineNoMoreMsg(String noMoreMsg, @DrawableRes int iconResId) {
        this.noMoreMsg = noMoreMsg;
        this.noMoreMsgIcon = iconResId;
    }

    public void setTextColor(@ColorInt int color) {
        mLoadMsg.setTextColor(color);
    }

    /**
     * Shows a prompt to tap for more and hides the spinner, while leaving any no-more icon that
     * was set earlier.
     */
    public void showError() {
        setVisibility(VISIBLE);
        mLoadMsg.setText("点击加载更多...");
        mProgressBar.setVisibility(GONE);
    }

    /**
     * GONE removes the footer from layout entirely, so it takes no space in the list.
     */
    public void showLoaded() {
        setVisibility(GONE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(VISIBLE);
        }
        if (mLoadMsg != null) {
            mLoadMsg.setText(R.string.sssdk_loading);
        }
    }

    public void showNoMore() {
        setVisibility(VISIBLE);
        // A null or empty custom message falls back to the built-in text.
        if (TextUtils.isEmpty(noMoreMsg)) {
            mLoadMsg.setText("已经到底了");
        } else {
            mLoadMsg.setText(noMoreMsg);
        }
        // An icon id of 0 means no icon, and the drawable is then cleared so an icon set earlier
        // does not linger.
        if (noMoreMsgIcon != 0) {
            mLoadMsg.setCompoundDrawablesWithIntrinsicBounds(noMoreMsgIcon, 0, 0, 0);
        } else {
            mLoadMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        mProgressBar.setVisibility(GONE);
    }

    /**
     * Unlike defineNoMoreMsg, this shows the state at once, and the values persist for later
     * showNoMore calls.
     */
    public void showNoMoreDefine(String msg, @DrawableRes int iconResId) {
        this.noMoreMsg = msg;
        this.noMoreMsgIcon = iconResId;
        showNoMore();
    }

    public void showSuccess() {
        if (getContext() == null) {
            return;
        }
        if (mParentView != null) {
            // If the footer ends inside the parent's content area, the list does not fill it, so
            // no more is shown. Example: parent height 1000, padding 40, footer bottom 950 gives
            // no more. Without a parent, loading is shown.
            if (getBottom() <= (mParentView.getHeight() - mParentView.getPaddingBottom())) {
                showNoMore();
            } else {
                showLoading();
            }
        } else {
            showLoading();
        }
    }
}
