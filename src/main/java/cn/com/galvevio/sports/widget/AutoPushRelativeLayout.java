/*
 * Lets a vertical layout collapse its top view up to the title bar height and expand it again,
 * following the finger and then snapping to one end. onInterceptTouchEvent decides whether a
 * vertical move belongs to this gesture or to the bottom scrolling view. Once the gesture is
 * claimed, onTouchEvent turns the finger offset into top margins for the top view and an icon
 * through handleBottomView. On release away from either end, startMoveAnimation runs two 200 ms
 * animators to finish the move. The base* fields, refreshed from the bottom view's and icon's
 * positions, carry the state from one drag to the next.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.inter.AnimListener;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import custom.android.util.Config;

/**
 * 下拉上滑时上下两部分滑动的状态管理类
 */
public class AutoPushRelativeLayout extends LinearLayout {

    /**
     * Origin of the current drag offset. It is set on down and moved to the finger whenever a drag
     * pushes past an end.
     */
    private float mDownY;

    /**
     * Set once a move passes the touch slop. While it is true, onInterceptTouchEvent keeps
     * claiming moves and onTouchEvent handles them.
     */
    private boolean mIsBeingDragged = false;
    private View mBottomListView;
    /**
     * Down position used only for the slop and direction tests in onInterceptTouchEvent. Moves do
     * not update it.
     */
    private float mInterceptY;
    /**
     * Last drag offset. On release its sign picks the animation direction: negative slides up.
     */
    private float moveY;
    private View mIconView;
    private int mIconInitHeight;
    private View mBottomView;
    private ViewGroup mTopView;
    private int mTopInitHeight;
    private int mTouchSlop;
    /**
     * Positions captured at the start of a drag or after an animation. handleBottomView adds the
     * live offset to them, so they must be refreshed whenever the views settle.
     */
    private int baseBottomMargin;
    private int baseTopMargin;
    private int baseIconTopMargin;
    private int baseIconBottomMargin;
    private int mTitleHeight;
    private AnimListener mAnimListener = null;
    /**
     * Stays false until init runs, so touches pass straight through before the views are known.
     */
    private boolean isSupportPush = false;

    private float topMargin = 0;
    private float iconTopMargin = 0;
    private OnAnimFinishListener mOnAnimFinishListener;

    private OnViewUpdateListener mOnViewUpdateListener;

    public AutoPushRelativeLayout(Context context) {
        super(context);
        initView();
    }

    public AutoPushRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Distance a finger must travel before a move counts as a drag. For bottom views that are
        // not lists, it also serves as the scroll threshold.
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSupportPush) {
            return false;
        }
        // setBottomListView must have been called before any move arrives, because this check runs
        // on every move.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float tempY = ev.getY();
            if (mBottomListView instanceof AbsListView) {
                // A list scrolled away from its first item keeps downward moves, so the list
                // scrolls back before the top view can expand.
                if (((AbsListView) mBottomListView).getFirstVisiblePosition() != 0 && (tempY - mDownY) > 0) {
                    return false;
                }
            } else {
                // Other views are judged by their own scroll offset, with the touch slop as
                // tolerance.
                if (mBottomListView.getScrollY() >= mTouchSlop && (tempY - mDownY) > 0) {
                    return false;
                }
            }
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (mIsBeingDragged) {
                    return true;
                }
                float currentY = ev.getY();
                // Already fully expanded and moving down, or (next check) fully collapsed and
                // moving up: there is nothing to move, so the child keeps the event.
                if (isSlideBottom() && currentY > mInterceptY) {
                    mIsBeingDragged = false;
                    return false;
                }
                if (isSlideTop() && currentY < mInterceptY) {
                    mIsBeingDragged = false;
                    return false;
                }
                // Only a move larger than the slop in a direction that can still change the layout
                // starts a drag.
                if (Math.abs(currentY - mInterceptY) > mTouchSlop) {
                    mIsBeingDragged = true;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN:
                // Both origins start at the down point. onTouchEvent later moves mDownY
                // independently.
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
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsBeingDragged) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentY = event.getY();
                    // The offset is measured from mDownY, not from the previous move, so
                    // handleBottomView always adds the full offset to the base values.
                    moveY = currentY - mDownY;
                    if (isSlideTop() || isSlideBottom()) {
                        // A move past the edge restarts the drag here, so a reversal moves at once.
                        if (isSlideBottom() ? moveY > 0 : moveY < 0) {
                            mDownY = currentY;
                        }
                        // At an end, the bases are re-read from the actual positions. Later
                        // offsets then start from the clamped layout, not from where the drag
                        // began.
                        baseBottomMargin = mTopInitHeight - mBottomView.getTop();
                        baseTopMargin = mBottomView.getTop();
                        baseIconTopMargin = mIconView.getTop();
                        baseIconBottomMargin = mIconInitHeight - baseIconTopMargin;
                    }
                    handleBottomView((int) moveY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Bases are captured before animating, because startMoveAnimation starts its
                    // top animator from -baseBottomMargin.
                    baseTopMargin = mBottomView.getTop();
                    baseBottomMargin = mTopInitHeight - baseTopMargin;
                    baseIconTopMargin = mIconView.getTop();
                    baseIconBottomMargin = mIconInitHeight - baseIconTopMargin;
                    mIsBeingDragged = false;
                    // At an end there is nothing to animate, so the finish callback fires here at
                    // once. Otherwise it fires from the animator's end listener.
                    if (!isSlideTop() && !isSlideBottom()) {
                        startMoveAnimation(isSlideUp(moveY));
                    }
                    if (mOnAnimFinishListener != null) {
                        if (isSlideTop()) {
                            mOnAnimFinishListener.up();
                        } else if (isSlideBottom()) {
                            mOnAnimFinishListener.down();
                        }
                    }
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * MOVE 时逻辑
     *
     * @param moveY
     */
    private void handleBottomView(int moveY) {

        /**
         * 是否上滑
         */
        boolean isSlipUp = moveY < 0;

        // The margin arithmetic treats the bottom view's top as mTopInitHeight plus the top view's
        // top margin, so topMargin ranges from -(mTopInitHeight - mTitleHeight) when collapsed to
        // 0 when expanded.
        if (!isSlipUp) {
            if (!isSlideBottom()) {
                // With mTopInitHeight 600 and mTitleHeight 100, a collapsed layout has bottom top
                // 100, baseTopMargin 100 and baseBottomMargin 500. A drag of 200 gives topMargin
                // -300. A drag of 550 makes 650 exceed 600 and snaps to 0.
                if (Math.abs(baseTopMargin + moveY) > mTopInitHeight) {
                    topMargin = 0;
                } else {
                    topMargin = moveY - baseBottomMargin;
                }
                iconTopMargin = baseIconTopMargin + moveY;
                // The icon moves only after the drag carries it past this threshold. Below the
                // threshold its margin stays 0; above it, only the excess becomes the margin.
                int tempY = mTopInitHeight - mIconInitHeight - mTitleHeight;
                if (iconTopMargin < tempY) {
                    iconTopMargin = 0;
                } else {
                    iconTopMargin = iconTopMargin - tempY;
                }
            } else {
                topMargin = 0;
                iconTopMargin = mIconInitHeight;
            }

        } else {
            if (!isSlideTop()) {
                // From fully expanded (bottom top 600, baseBottomMargin 0) with the numbers above,
                // moveY -200 gives topMargin -200. moveY -550 exceeds 500 and clamps to -500.
                if (Math.abs(moveY - baseBottomMargin) > (mTopInitHeight - mTitleHeight)) {
                    topMargin = -mTopInitHeight + mTitleHeight;
                } else {
                    topMargin = moveY - baseBottomMargin;
                }

                // The icon margin counts down from mIconInitHeight by the drag distance. It clamps
                // to 0 once the offset, measured against baseIconBottomMargin, exceeds
                // mIconInitHeight.
                if (Math.abs(moveY - baseIconBottomMargin) > mIconInitHeight) {
                    iconTopMargin = 0;
                } else {
                    iconTopMargin = mIconInitHeight + moveY;
                }

            } else {
                topMargin = -mTopInitHeight + mTitleHeight;
                iconTopMargin = 0;
            }
        }
        LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) mIconView.getLayoutParams();
        iconLp.setMargins(iconLp.leftMargin, (int) iconTopMargin, iconLp.rightMargin, iconLp.bottomMargin);
        mIconView.setLayoutParams(iconLp);

        LinearLayout.LayoutParams topLp = (LinearLayout.LayoutParams) mTopView.getLayoutParams();
        topLp.setMargins(topLp.leftMargin, (int) topMargin, topLp.rightMargin, topLp.bottomMargin);
        mTopView.setLayoutParams(topLp);

        // Maps topMargin 0 to 1 and the fully collapsed margin to 0. With the numbers above, -200
        // gives 1 - 200/500 = 0.6.
        float percent = 1 - Math.abs(topMargin / (mTopInitHeight - mTitleHeight));
        if (mOnViewUpdateListener != null) {
            mOnViewUpdateListener.onUpdate(isSlipUp, percent);
        }
    }

    private void handleBottomViewByMargin(int topMargin) {
        LinearLayout.LayoutParams topLp = (LinearLayout.LayoutParams) mTopView.getLayoutParams();
        topLp.setMargins(topLp.leftMargin, topMargin, topLp.rightMargin, topLp.bottomMargin);
        mTopView.setLayoutParams(topLp);
    }

    private void handleIconViewByMargin(int topMargin, boolean isSlidUp) {
        LinearLayout.LayoutParams topLp = (LinearLayout.LayoutParams) mIconView.getLayoutParams();
        // The new margin is applied only if it keeps the icon moving in the slide direction.
        // Because the icon animator always starts from a fixed end, an icon already at margin 30
        // that slides up ignores animated values above 30 instead of jumping back.
        boolean isSetMargin = isSlidUp ? (topLp.topMargin >= topMargin) : (topLp.topMargin <= topMargin);
        if (isSetMargin) {
            topLp.setMargins(topLp.leftMargin, topMargin, topLp.rightMargin, topLp.bottomMargin);
            mIconView.setLayoutParams(topLp);
        }

    }

    /**
     * 开启自动移动动画
     */
    public void startMoveAnimation(final boolean slideUp) {
        int end;
        int start;
        int iconEnd;
        int iconStart;
        if (slideUp) {
            // The top view always animates from its current margin (-baseBottomMargin) to an end.
            // The icon always animates over its full range.
            end = -mTopInitHeight + mTitleHeight;
            start = -baseBottomMargin;
            iconEnd = 0;
            iconStart = mIconInitHeight;
        } else {
            end = 0;
            start = -baseBottomMargin;
            iconEnd = mIconInitHeight;
            iconStart = 0;
        }
        Config.d("start:" + start + "====end:" + end);

        // total and offset are fixed for each run. Sliding down, total equals baseBottomMargin, so
        // percent reaches 1 when topMargin reaches 0.
        final float total = Math.abs(end + start);
        final int offset = Math.abs(start);
        ValueAnimator animator = ValueAnimator.ofInt(start, end).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int topMargin = ((Integer) valueAnimator.getAnimatedValue());
                Config.d("topMargin:" + topMargin + "======total:" + total);
                float percent;
                if (slideUp) {
                    // Sliding up, percent reaches 0 at the end value, because offset plus |end|
                    // then equals total (start and end are both at most 0).
                    percent = 1 - (offset + Math.abs(topMargin)) / total;
                } else {
                    percent = 1 - Math.abs(topMargin / total);
                }

                handleBottomViewByMargin(topMargin);

                if (mOnViewUpdateListener != null) {
                    mOnViewUpdateListener.onUpdate(slideUp, percent);
                }
            }
        });
        // A listener set in mAnimListener takes the place of the default one, so the base refresh
        // and the finish callbacks below then do not run.
        if (mAnimListener != null) {
            animator.addListener(mAnimListener);
        } else {
            animator.addListener(new AnimListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Re-reads the bases from the settled bottom view, so the next drag starts
                    // from the end the animation reached.
                    baseBottomMargin = mTopInitHeight - mBottomView.getTop();
                    baseTopMargin = mBottomView.getTop();
                    if (mOnAnimFinishListener != null) {
                        if (slideUp) {
                            mOnAnimFinishListener.up();
                        } else {
                            mOnAnimFinishListener.down();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled run is finished like a completed one, so the bases and the
                    // callback still update.
                    onAnimationEnd(animation);
                }
            });
        }
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();

        ValueAnimator iconAnimator = ValueAnimator.ofInt(iconStart, iconEnd).setDuration(200);
        iconAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int topMargin = ((Integer) valueAnimator.getAnimatedValue());
                Config.d("topMargin:" + topMargin + "======total:" + total);
                handleIconViewByMargin(topMargin, slideUp);
            }
        });
        if (mAnimListener != null) {
            iconAnimator.addListener(mAnimListener);
        } else {
            iconAnimator.addListener(new AnimListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Refreshes the icon bases separately, since the two animators finish
                    // independently.
                    baseIconTopMargin = mIconView.getTop();
                    baseIconBottomMargin = mIconInitHeight - baseIconTopMargin;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    onAnimationEnd(animation);
                }
            });
        }
        iconAnimator.setInterpolator(new DecelerateInterpolator());
        iconAnimator.start();
    }


    /**
     * Must be called after layout: the height and top it reads are 0 before the views are laid
     * out. It is also what enables interception.
     */
    public void init(ViewGroup topView, View bottomView, View iconView) {
        mTopView = topView;
        mBottomView = bottomView;
        mIconView = iconView;
        mTitleHeight = getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
        mTopInitHeight = mTopView.getHeight();
        // The icon's top at the expanded state becomes both its full margin range and its starting
        // base.
        mIconInitHeight = mIconView.getTop();
        baseBottomMargin = mTitleHeight;
        baseTopMargin = 0;
        baseIconTopMargin = mIconInitHeight;
        isSupportPush = true;
    }

    /**
     * Replaces the top view and its reference height only. It does not enable the gesture.
     */
    public void initHeight(ViewGroup view) {
        mTopView = view;
        mTopInitHeight = view.getHeight();
    }

    public void setBottomListView(View bottomListView) {
        mBottomListView = bottomListView;
    }

    /**
     * Collapsed: the bottom view has risen until only the title bar height sits above it.
     */
    public boolean isSlideTop() {
        return mBottomView.getTop() == mTitleHeight;

    }

    private boolean isSlideBottom() {
        // Expanded: the bottom view sits below the full initial height of the top view.
        return mBottomView.getTop() == mTopInitHeight;
    }

    private boolean isSlideUp(float movY) {
        return movY < 0;
    }

    public void setAnimOnFinishListener(OnAnimFinishListener listener) {
        this.mOnAnimFinishListener = listener;
    }

    public OnAnimFinishListener getOnAnimFinishListener() {
        return this.mOnAnimFinishListener;
    }

    public interface OnAnimFinishListener {
        void up();

        void down();
    }

    public interface OnViewUpdateListener {
        /**
         * @param isSlideUp 是否上滑
         * @param percent   [1-0] 滑动百分比,1为完全展开,0为完全收起
         */
        void onUpdate(boolean isSlideUp, float percent);
    }

    public void setOnViewUpdateListener(OnViewUpdateListener listener) {
        this.mOnViewUpdateListener = listener;
    }

    public OnViewUpdateListener getOnViewUpdateListener() {
        return this.mOnViewUpdateListener;
    }
}
