/*
 * Pull-to-refresh header that spins a loading icon while refreshing and holds it still at other
 * times. The constructor builds a single rotation that every refresh starts again, and both pull
 * and reset cancel it.
 */
package cn.com.galvevio.sports.widget.pullrefresh.loading.theme;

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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.widget.pullrefresh.loading.PullHeaderView;

public class ProgressIconPullHeaderView extends PullHeaderView {
    private ImageView loadingView;
    private RotateAnimation rotateAnimation;

    public ProgressIconPullHeaderView(@NonNull Context context) {
        this(context,null);
    }

    public ProgressIconPullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProgressIconPullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup loadingMore =(ViewGroup) LayoutInflater.from(context).inflate(R.layout.circle_and_text_loading,this);
        loadingView = (ImageView) loadingMore.findViewById(R.id.loading);
        // Turns once around the icon's center every 800 ms at constant speed, repeating until
        // cancelled.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void refresh() {
        super.refresh();
        // startAnimation starts the shared rotation again from 0 degrees on each refresh.
        loadingView.startAnimation(rotateAnimation);

    }

    @Override
    public void pull(float fraction) {
        super.pull(fraction);
        // Only a rotation that is still running is cancelled, so dragging after a refresh stops
        // the spin.
        if (!rotateAnimation.hasEnded()) {
            rotateAnimation.cancel();
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Cancels without checking, leaving the icon at rest before the next pull.
        rotateAnimation.cancel();
    }
}
