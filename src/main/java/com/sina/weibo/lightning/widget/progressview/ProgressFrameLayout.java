/*
 * Switches between three states by toggling the visibility of its children: the loading spinner,
 * the error panel, or everything else as content. The spinner and the error panel are each built
 * on first use, added as children and kept. setState walks all children every time, so content
 * added later is also handled.
 */
package com.sina.weibo.lightning.widget.progressview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A frame that shows its content, a loading spinner, or an error (image, title, description and
 * a retry button) over the content.
 */
public class ProgressFrameLayout extends FrameLayout {
    private ProgressBar mLoadingView;
    private LinearLayout mErrorView;
    private ImageView mErrorImage;
    private TextView mErrorTitle;
    private TextView mErrorDesc;
    private Button mErrorButton;

    public ProgressFrameLayout(Context context) {
        this(context, null);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the spinner and the error panel if they exist, and shows every other child.
     */
    public void showContent() {
        setState(false, false);
    }

    public void showLoading() {
        ensureLoadingView();
        setState(true, false);
    }

    /**
     * An imageRes of 0 means no image, and the image view is hidden.
     */
    public void showError(int imageRes, String title, String desc, String buttonText, OnClickListener onRetry) {
        ensureErrorView();
        if (imageRes != 0) {
            mErrorImage.setImageResource(imageRes);
            mErrorImage.setVisibility(VISIBLE);
        } else {
            mErrorImage.setVisibility(GONE);
        }
        // A null or empty text hides its view, so an error can show just a title, or no button.
        setText(mErrorTitle, title);
        setText(mErrorDesc, desc);
        setText(mErrorButton, buttonText);
        // Replaces the retry listener on every call.
        mErrorButton.setOnClickListener(onRetry);
        setState(false, true);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Every child that is not the spinner or the error panel counts as content. The callers here
     * pass at most one of the two flags as true.
     */
    private void setState(boolean loading, boolean error) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mLoadingView) {
                child.setVisibility(loading ? VISIBLE : GONE);
            } else if (child == mErrorView) {
                child.setVisibility(error ? VISIBLE : GONE);
            } else {
                child.setVisibility(loading || error ? GONE : VISIBLE);
            }
        }
    }

    private void ensureLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = new ProgressBar(getContext());
            // Centred, and added last so it is drawn above the content.
            addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    private void ensureErrorView() {
        if (mErrorView != null) {
            return;
        }
        Context context = getContext();
        // 12 dp spacing, truncated to whole pixels.
        int gap = (int) (12 * context.getResources().getDisplayMetrics().density);
        mErrorView = new LinearLayout(context);
        mErrorView.setOrientation(LinearLayout.VERTICAL);
        mErrorView.setGravity(Gravity.CENTER_HORIZONTAL);
        mErrorImage = new ImageView(context);
        mErrorView.addView(mErrorImage);
        mErrorTitle = new TextView(context);
        mErrorTitle.setTextColor(Color.DKGRAY);
        mErrorTitle.setGravity(Gravity.CENTER);
        mErrorTitle.setPadding(gap, gap, gap, 0);
        mErrorView.addView(mErrorTitle);
        mErrorDesc = new TextView(context);
        mErrorDesc.setTextColor(Color.GRAY);
        mErrorDesc.setGravity(Gravity.CENTER);
        mErrorDesc.setPadding(gap, gap / 2, gap, 0);
        mErrorView.addView(mErrorDesc);
        mErrorButton = new Button(context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = gap;
        mErrorView.addView(mErrorButton, buttonParams);
        // Full width and wrapped height, centred in the frame.
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
