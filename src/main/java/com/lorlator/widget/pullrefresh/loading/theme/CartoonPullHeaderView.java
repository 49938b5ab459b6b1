/*
 * Refresh header that plays a Lottie animation in two stages: while pulling it plays the 0 to 0.2
 * segment once, and on refresh it loops the 0.2 to 1.0 segment. Red and white animation views are
 * both inflated. lottiLoadingAnimation points at whichever one setBgTransparent() made visible, so
 * every animation call acts on that one. After loading, showNoticeTip() or showShortNoticeTip()
 * replace the loading area with a text tip as wide as the screen, and the next pull() or refresh()
 * switches back.
 */
package com.lorlator.widget.pullrefresh.loading.theme;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.base.util.ScreenUtils;
import com.lorlator.R;
import com.lorlator.widget.pullrefresh.loading.PullHeaderView;

/**
 * Lottie 加载动画
 */

public class CartoonPullHeaderView extends PullHeaderView {

    private FrameLayout mLoadingLayout;
    private LottieAnimationView lottiLoadingAnimation;
    private LottieAnimationView whiteLottiLoadingAnimation;
    private LottieAnimationView redLottiLoadingAnimation;
    private RelativeLayout mNoticeTipLayout;
    private TextView mNoticeTV;
    /**
     * Set when the pull segment finishes and cleared by refresh() and reset(), so the intro
     * segment plays at most once per gesture even though pull() is called repeatedly.
     */
    private boolean lottiPlayedInPull = false;

    public CartoonPullHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public CartoonPullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Widens the notice strip to the full screen width and picks the red animation by default, the
     * same state setBgTransparent(false) produces.
     */
    public CartoonPullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.sssdk_sports_pull_loading, this);
        mLoadingLayout = rootView.findViewById(R.id.fl_loading);
        whiteLottiLoadingAnimation = rootView.findViewById(R.id.lotti_white_loading);
        redLottiLoadingAnimation = rootView.findViewById(R.id.lotti_red_loading);

        mNoticeTipLayout = rootView.findViewById(R.id.rl_notice_tip);
        ViewGroup.LayoutParams lp = mNoticeTipLayout.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(context);
        mNoticeTipLayout.setLayoutParams(lp);
        mNoticeTV = rootView.findViewById(R.id.tv_notice_message);

        mNoticeTipLayout.setBackgroundColor(Color.parseColor("#0FFF0000"));
        mNoticeTV.setTextColor(Color.parseColor("#ff3934"));
        redLottiLoadingAnimation.setVisibility(VISIBLE);
        whiteLottiLoadingAnimation.setVisibility(GONE);
        lottiLoadingAnimation = redLottiLoadingAnimation;
    }

    /**
     * The base refresh(status) calls this for ING after making the view visible; super.refresh()
     * is the empty base hook.
     */
    @Override
    public void refresh() {
        super.refresh();
        mLoadingLayout.setVisibility(View.VISIBLE);
        mNoticeTipLayout.setVisibility(View.GONE);
        lottiPlayedInPull = false;
        if(lottiLoadingAnimation != null) {
            lottiLoadingAnimation.setVisibility(View.VISIBLE);
            // Starts where the pull segment stopped, so the loop continues the intro instead of
            // replaying it.
            lottiLoadingAnimation.setMinProgress(0.2f);
            lottiLoadingAnimation.setMaxProgress(1.0f);
            lottiLoadingAnimation.loop(true);
            lottiLoadingAnimation.playAnimation();
        }
    }

    /**
     * Stops the animation and clears looping only when it is running, so a later pull() plays its
     * segment once instead of looping.
     */
    @Override
    public void reset() {
        super.reset();
        lottiPlayedInPull = false;
        if(lottiLoadingAnimation != null && lottiLoadingAnimation.isAnimating()) {
            lottiLoadingAnimation.cancelAnimation();
            lottiLoadingAnimation.loop(false);
        }
    }

    @Override
    public void pull(float distance) {
        super.pull(distance);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mNoticeTipLayout.setVisibility(View.GONE);
        if(lottiLoadingAnimation != null) {
            lottiLoadingAnimation.setVisibility(View.VISIBLE);
            // Skips starting when something is already playing, such as the refresh loop, or when
            // the segment has already finished during this gesture.
            if(!lottiLoadingAnimation.isAnimating() && !lottiPlayedInPull) {
                lottiLoadingAnimation.setMinProgress(0f);
                lottiLoadingAnimation.setMaxProgress(0.2f);
                // The flag is set on end only, not on cancel, so a cancelled pull segment can play
                // again on the next pull().
                lottiLoadingAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        lottiPlayedInPull = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                lottiLoadingAnimation.playAnimation();
            }
        }
    }

    @Override
    public int endAnimDuration() {
        return 0;
    }

    @Override
    public void executeEndAnim() {
        super.executeEndAnim();
    }

    /**
     * Also restyles the notice tip to match; only the view chosen here receives later play and
     * cancel calls, so call it before refresh() to affect the running animation.
     */
    public void setBgTransparent(boolean isTransparent){
        if(isTransparent){
            mNoticeTipLayout.setBackgroundColor(Color.parseColor("#4DFFFFFF"));
            mNoticeTV.setTextColor(Color.WHITE);
            whiteLottiLoadingAnimation.setVisibility(VISIBLE);
            redLottiLoadingAnimation.setVisibility(GONE);
            lottiLoadingAnimation = whiteLottiLoadingAnimation;
        }else {
            mNoticeTipLayout.setBackgroundColor(Color.parseColor("#0FFF0000"));
            mNoticeTV.setTextColor(Color.parseColor("#ff3934"));
            redLottiLoadingAnimation.setVisibility(VISIBLE);
            whiteLottiLoadingAnimation.setVisibility(GONE);
            lottiLoadingAnimation = redLottiLoadingAnimation;
        }
    }

    /**
     * A count of 0 or below shows the no-more-content text; a count of 5 shows the update message
     * containing 5.
     */
    public void showNoticeTip(int realUpdateCount) {
        mLoadingLayout.setVisibility(GONE);
        mNoticeTipLayout.setVisibility(VISIBLE);
        if (realUpdateCount > 0){
            mNoticeTV.setText("更新了" + realUpdateCount + "条新内容");
        }else {
            mNoticeTV.setText("暂无更多内容");
        }
    }

    /**
     * Unlike showNoticeTip(), a positive count is not displayed, only the already-latest message.
     */
    public void showShortNoticeTip(int realUpdateCount) {
        mLoadingLayout.setVisibility(GONE);
        mNoticeTipLayout.setVisibility(VISIBLE);
        if (realUpdateCount > 0){
            mNoticeTV.setText("已是最新内容");
        }else {
            mNoticeTV.setText("暂无更多内容");
        }
    }
}
