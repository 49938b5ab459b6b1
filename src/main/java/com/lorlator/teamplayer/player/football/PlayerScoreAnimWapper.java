/*
 * Animates the height of a LinearLayout of player score rows between an expanded height of five
 * items and a collapsed height of one. The constructor computes both heights from dimension
 * resources and applies, without animation, the height matching the bean's isExpend flag. The open
 * and close animations write that flag when they end, so the bean holds the current state.
 * destoryAnim cancels both animators and drops their listeners.
 */
package com.lorlator.teamplayer.player.football;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.LinearLayout;

import com.lorlator.R;
import com.lorlator.teamplayer.viewholder.holderbean.PlayerScoreBean;
import com.lorlator.util.UIUtils;

public class PlayerScoreAnimWapper implements PlayerScoreAnimListener {


    private LinearLayout mLinearLayout;
    /**
     * Full height: five items plus the top offset resource.
     */
    private int mMeasuredHeight;
    /**
     * One item is the first-item plus second-item dimension, so collapsing removes four such
     * pairs.
     */
    private int mItemHeight;
    private ValueAnimator mOpenAnim;
    private ValueAnimator mCloseAnim;
    private PlayerScoreBean mScoreData;

    public PlayerScoreAnimWapper(LinearLayout mLinearLayout, PlayerScoreBean scoreData) {
        this.mLinearLayout = mLinearLayout;
        mScoreData = scoreData;

        int firstItem = UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_player_score_first_item_height);
        int secondItem = UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_player_score_second_item_height);
        int height = UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_player_score_first_item_top);
        // For example, item dimensions of 40 and 20 px with a 10 px top give mItemHeight 60 and
        // mMeasuredHeight 310, so the collapsed height is 70.
        mItemHeight =  firstItem + secondItem;
        mMeasuredHeight = mItemHeight * 5+height;

        initStatusMap();
    }

    private void initStatusMap() {
        if(mScoreData.isExpend){
            initOpenStatus();
        }else {
            initCloseStatus();
        }
    }

    /**
     * 收起动画：从展开高度收到只剩一项
     */
    @Override
    public void closeAnim(int scrollY) {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
        // Starts from the full height, not the current one, and ends at the full height minus four
        // items, e.g. 310 down to 70.
        mCloseAnim = ValueAnimator.ofInt(mMeasuredHeight, mMeasuredHeight - (mItemHeight * 4));
        mCloseAnim.setDuration(200);

        mCloseAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flag changes only in onAnimationEnd, which ValueAnimator also calls on
                // cancel, so destoryAnim during a close still sets it false.
                mScoreData.isExpend = false;
            }
        });

        mCloseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int deltaValue = (int) animation.getAnimatedValue();
                // Each frame writes the height into the shared layout params and asks for a new
                // layout instead of calling setLayoutParams.
                layoutParams.height = deltaValue;
                mLinearLayout.requestLayout();
            }
        });
        mCloseAnim.start();
    }

    /**
     * 销毁动画
     */
    @Override
    public void destoryAnim() {
        if(mOpenAnim!=null){
            mOpenAnim.cancel();
            mOpenAnim.removeAllListeners();
            mOpenAnim.removeAllUpdateListeners();
        }
        if(mCloseAnim!=null){
            mCloseAnim.cancel();
            mCloseAnim.removeAllListeners();
            mCloseAnim.removeAllUpdateListeners();
        }
    }

    public void initCloseStatus() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
        // Collapsed height leaves one item plus the top offset.
        layoutParams.height = mMeasuredHeight - mItemHeight * 4;
        mLinearLayout.setLayoutParams(layoutParams);
    }

    public void initOpenStatus() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
        layoutParams.height = mMeasuredHeight;
        mLinearLayout.setLayoutParams(layoutParams);
    }
    /**
     * 展开动画：从当前高度展开到完整高度
     */
    @Override
    public void openAnim(int scrollY) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
        // Starts from the current measured height, so a partly collapsed view opens from where it
        // stands and ends at the full height.
        mOpenAnim = ValueAnimator.ofInt(mLinearLayout.getMeasuredHeight(), mMeasuredHeight);
        mOpenAnim.setDuration(200);

        mOpenAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mScoreData.isExpend = true;
            }
        });

        mOpenAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int deltaValue = (int) animation.getAnimatedValue();
                layoutParams.height = deltaValue;
                mLinearLayout.requestLayout();
            }
        });
        mOpenAnim.start();
    }
}
