/*
 * Refresh header that spins an icon: refresh() starts the rotation, reset() stops it, and pull()
 * cancels any leftover spin.
 */
package com.lorlator.widget.pullrefresh.loading.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlator.R;
import com.lorlator.widget.pullrefresh.loading.PullHeaderView;

/**
 * 带文字提示+进度图标的加载
 */

public class ProgressIconPullHeaderView extends PullHeaderView {

    private ImageView loadingView;
    private RotateAnimation rotateAnimation;

    public ProgressIconPullHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public ProgressIconPullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressIconPullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.sssdk_circle_and_text_loading, this);
        loadingView = rootView.findViewById(R.id.loading);
        // One full turn about the view's centre every 800 ms at constant speed, repeating until
        // cancelled.
        rotateAnimation =
                new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(800L);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void pull(float distance) {
        super.pull(distance);
        // Cancels only while hasEnded() reports the rotation as not finished; the base pull() has
        // already made the view visible.
        if (!rotateAnimation.hasEnded()) {
            rotateAnimation.cancel();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Restarts the same animation object on every refresh rather than creating a new one.
        loadingView.startAnimation(rotateAnimation);
    }

    @Override
    public void reset() {
        super.reset();
        // Cancels unconditionally, unlike pull(); the base refresh(status) hides the view right
        // after this for CANCEL and COMPLETED.
        rotateAnimation.cancel();
    }

}
