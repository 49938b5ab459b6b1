/*
 * Lets a vertical drag push a top view up until only a title-height strip is left, and pull it
 * back down again. It does this by setting that view's top margin to a value between 0 and -(top
 * height - title height). Callers first call init after layout, so the top view's height is known;
 * init also switches pushing on. onInterceptTouchEvent decides when a drag belongs to this layout
 * and not to the bottom list, and onTouchEvent turns finger movement into margins through
 * handleBottomView. A release between the two ends runs startMoveAnimation to finish the move.
 * Each step reports a 0 to 1 progress to OnViewUpdateListener, and reaching an end calls up or
 * down on OnAnimFinishListener.
 */
package com.lorlator.teamplayer.old.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.com.galvevio.sports.inter.AnimListener;

import com.base.log.Config;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class PushLayout extends LinearLayout {
    private ViewGroup mTopView;
    private View mBottomListView;
    private View mBottomView;
    /**
     * The top view's height read by getHeight when init ran, so it is 0 if init is called before
     * layout; the bottom view's open position is compared against it.
     */
    private int mTopInitHeight;

    private int mTitleHeight;
    private float mDownY;
    private float mInterceptY;
    /**
     * How far the top view is already pushed up, taken from the bottom view's top at the end of
     * the last drag or animation; margins during a drag are measured from it.
     */
    private int baseBottomMargin;
    private int baseTopMargin;
    private float moveY;
    private boolean mIsBeingDragged = false;
    private AnimListener mAnimListener = null;
    private boolean isSupportPush = false;
    public boolean isClickToPlayVideo = false;
    private OnViewUpdateListener mOnViewUpdateListener;
    private OnAnimFinishListener mOnAnimFinishListener;
    private int mTouchSlop;

    /**
     * Told when the layout settles fully pushed up (up) or fully open (down), after a drag or an
     * animation.
     */
    public interface OnAnimFinishListener {

        void up();

        void down();
    }

    public interface OnViewUpdateListener {

        /**
         * @param isMoveUp
         * @param progress 0 ~ 1
         */
        void onUpdate(boolean isMoveUp, float progress);
    }

    public OnAnimFinishListener getOnAnimFinishListener() {
        return mOnAnimFinishListener;
    }

    public OnViewUpdateListener getOnViewUpdateListener() {
        return mOnViewUpdateListener;
    }

    public PushLayout(Context context) {
        super(context);
        initView();
    }

    public PushLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mTouchSlop=ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void init(ViewGroup topView, View bottomView, int titleHeight) {
        mTopView = topView;
        mBottomView = bottomView;
        mTitleHeight = titleHeight;
        mTopInitHeight = mTopView.getHeight();
        baseBottomMargin = mTitleHeight;
        baseTopMargin = 0;
        isSupportPush = true;
    }

    public void initHeight(ViewGroup topView) {
        // Re-reads only the top height, for a top view that changed size; the title height and the
        // push switch keep their values.
        mTopView = topView;
        mTopInitHeight = mTopView.getHeight();
    }

    private boolean isSlideBottom() {
        // With nothing pushed, the bottom view sits right under the fully shown top view, so its
        // top equals the top view's starting height.
        return mBottomView.getTop() == mTopInitHeight;
    }

    private boolean isSlideUp(float distanceY) {
        return distanceY < 0;
    }

    public boolean isSlideTop() {
        // Fully pushed means the bottom view starts right under the title strip; this is false
        // before init sets mBottomView.
        return mBottomView != null && mBottomView.getTop() == mTitleHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSupportPush) {
            return false;
        }

        int action = ev.getAction();
        // A bottom scrolling view keeps its own downward drags while it is scrolled away from its
        // start, so it can scroll back before the top view is pulled down.
        if(action==MotionEvent.ACTION_MOVE){
            if(mBottomListView==null){
                // Without a bottom list, a fully pushed layout leaves every move to its children.
                if(isSlideTop()){
                    return false;
                }
            }else{
                float y=ev.getY();
                if(mBottomListView instanceof AbsListView){
                    AbsListView absListView = (AbsListView) mBottomListView;
                    if(absListView.getFirstVisiblePosition()!=0){
                        if(y-mDownY>0){
                            //列表向下滑动
                            return false;
                        }
                    }
                }else{
                    // A view that is not a list counts as scrolled once its scrollY reaches the
                    // touch slop.
                    if(mBottomListView.getScrollY()>=mTouchSlop){
                        if(y-mDownY>0){
                            return false;
                        }
                    }
                }

            }
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    return true;
                }
                float y = ev.getY();
                // Dragging further past an end is not taken: down when fully open, up when fully
                // pushed.
                if (isSlideBottom() && y > mInterceptY) {
                    mIsBeingDragged = false;
                    return false;
                }

                if (isSlideTop() && y < mInterceptY) {
                    mIsBeingDragged = false;
                    return false;
                }

                final float yDiff = Math.abs(y - mInterceptY);
                // A drag starts only past the system touch slop, so taps and small jitters still
                // reach the children.
                if (yDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                    return true;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mInterceptY = ev.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsBeingDragged) {
            return false;
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The baselines are saved from where the bottom view is now, so the next drag or
                // animation starts from here.
                baseBottomMargin = mTopInitHeight - mBottomView.getTop();
                baseTopMargin = mBottomView.getTop();
                mIsBeingDragged = false;
                // When the drag stops between the ends, the layout animates in the direction of
                // the last move; a negative moveY, meaning the finger went up, pushes the top view
                // away.
                if (!isSlideTop() && !isSlideBottom()) {
                    startMoveAnimation(isSlideUp(moveY));
                }

                // Only an end reached by the drag itself is reported here; a release midway
                // reports from the animation's end listener.
                if (mOnAnimFinishListener != null) {
                    if (isSlideTop()) {
                        mOnAnimFinishListener.up();
                    } else if (isSlideBottom()) {
                        mOnAnimFinishListener.down();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // The offset is taken from the touch-down point, not from the last event, so each
                // move sets an absolute margin measured from the baseline.
                moveY = ev.getY() - mDownY;
                // At an end the baselines are refreshed, so a drag that turns back at the limit is
                // measured from the clamped position.
                if (isSlideTop() || isSlideBottom()) {
                    baseBottomMargin = mTopInitHeight - mBottomView.getTop();
                    baseTopMargin = mBottomView.getTop();
                }
                Config.e("onTouchEvent moveY : " + moveY);
                handleBottomView((int) moveY);
                break;

            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
        }

        return true;
    }

    private float topMargin = 0;

    private void handleBottomView(int movingY) {
        boolean isMovingUp = isSlideUp(movingY);
        if (!isMovingUp) {
            if (!isSlideBottom()) {
                // Moving down, a distance that would pass the fully open position clamps the
                // margin to 0.
                if (Math.abs(baseTopMargin + movingY) > mTopInitHeight) {
                    topMargin = 0;
                } else {
                    topMargin = movingY - baseBottomMargin;
                }
            } else {
                topMargin = 0;
            }
        } else {
            if (!isSlideTop()) {
                int margin = Math.abs(movingY - baseBottomMargin);
                if (margin > mTopInitHeight - mTitleHeight) {
                    // Moving up, the margin is clamped at the fully pushed value. Example with top
                    // height 600 and title 100, a range of 500: from fully open (baseBottomMargin
                    // 0) a 200 px drag up gives -200, and a 700 px drag is clamped to -500.
                    topMargin = -mTopInitHeight + mTitleHeight;
                } else {
                    topMargin = movingY - baseBottomMargin;
                }
            } else {
                topMargin = -mTopInitHeight + mTitleHeight;
            }

        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTopView.getLayoutParams();
        lp.setMargins(lp.leftMargin, (int) topMargin,
                lp.rightMargin, lp.bottomMargin);
        mTopView.setLayoutParams(lp);


        // 1 while the top view is fully shown, 0 once it is pushed up under the title
        float xx = 1 - Math.abs(topMargin / (mTopInitHeight - mTitleHeight));
        // With the numbers above, a margin of -200 reports 0.6 and -500 reports 0.
        if (mOnViewUpdateListener != null) {
            mOnViewUpdateListener.onUpdate(isMovingUp, xx);
        }
    }

    private void handleBottomViewByMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTopView.getLayoutParams();
        lp.setMargins(lp.leftMargin, margin, lp.rightMargin, lp.bottomMargin);
        mTopView.setLayoutParams(lp);
    }

    public void setAnimOnFinishListener(OnAnimFinishListener listener) {
        mOnAnimFinishListener = listener;
    }

    public void setBottomListView(View listView) {
        mBottomListView = listView;
    }

    public void setIsClickToPlayVideo(boolean flag) {
        isClickToPlayVideo = flag;
    }

    public void setIsSupportPush(boolean flag) {
        isSupportPush = flag;
    }

    public void setOnViewUpdateListener(OnViewUpdateListener listener) {
        mOnViewUpdateListener = listener;
    }

    public void setTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
    }

    public void startMoveAnimation(final boolean isMoveTop) {
        int endY;
        if (isMoveTop) {
            endY = -mTopInitHeight + mTitleHeight;
        } else {
            endY = 0;
        }
        // The animation starts from the margin that matches the saved baseline and ends fully
        // pushed or fully open. Example: with top height 600 and title 100, a release at
        // baseBottomMargin 200 while moving up runs from -200 to -500 over 200 ms.
        final int startY = -baseBottomMargin;
        ValueAnimator va = ValueAnimator.ofInt(startY, endY).setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The same fraction as a drag reports, so listener-driven views do not jump.
                float xx = 1 - Math.abs(value / (float) (mTopInitHeight - mTitleHeight));

                handleBottomViewByMargin(value);

                if (mOnViewUpdateListener != null) {
                    mOnViewUpdateListener.onUpdate(isMoveTop, xx);
                }
            }
        });
        if (mAnimListener != null) {
            va.addListener(mAnimListener);
        } else {
            // The default end listener clears the drag, saves new baselines and reports up or down
            // by the animation's direction. A cancel runs the same code, so the listeners are
            // still told.
            va.addListener(new AnimListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsBeingDragged = false;
                    baseBottomMargin = mTopInitHeight - mBottomView.getTop();
                    baseTopMargin = mBottomView.getTop();

                    if (mOnAnimFinishListener != null) {
                        if (isMoveTop) {
                            mOnAnimFinishListener.up();
                        } else {
                            mOnAnimFinishListener.down();
                        }
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    onAnimationEnd(animation);
                }
            });
        }
        va.setInterpolator(new DecelerateInterpolator());
        va.start();
    }
}
