/*
 * Lets a vertical drag collapse a top view up to the title bar and expand it again by setting its
 * top margin between 0 (fully shown) and mTitleHeight - mTopInitHeight (collapsed); the bottom
 * view's top position tells which end has been reached. onInterceptTouchEvent claims a move beyond
 * the touch slop unless that end is already reached or the bottom list can still scroll.
 * onTouchEvent turns the finger offset into a clamped margin, and on release startMoveAnimation
 * animates to the end in the drag's direction. baseBottomMargin and baseTopMargin carry the
 * position between drags, and listeners receive the shown fraction and end callbacks.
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

import util.common.log.Logger;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.inter.AnimListenerAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class PushLayout extends LinearLayout {

    /**
     * Read from the top view's height in init or initHeight, so those must run after the top view
     * is laid out or this is 0.
     */
    private int mTopInitHeight; // 上半部分view的初始化高度
    private int mTitleHeight; // 标题栏高度

    /**
     * baseBottomMargin is how far the top view is hidden when a drag starts (mTopInitHeight minus
     * the bottom view's top), and baseTopMargin is the bottom view's top at that moment. Both are
     * refreshed at the ends, on release and when an animation ends.
     */
    private int baseBottomMargin; // 底部初始化高度
    private int baseTopMargin; // 顶部初始化高度

    private ViewGroup mTopView; // 上半部分view
    private View mBottomView; // 下半部分view

    /**
     * Minimum finger travel, in pixels, before a move counts as a drag.
     */
    private int mTouchSlop;
    /**
     * 是否拦截事件
     */
    private boolean mIsBeingDragged = false;
    /**
     * Optional scrollable view in the bottom part; when set, downward drags are left to it while
     * it is scrolled away from its start.
     */
    private View mBottomListView;

    /**
     * Offset of the finger from mDownY in the current drag; on release its sign picks the
     * animation direction.
     */
    private float moveY;

    /**
     * Both are set on ACTION_DOWN in onInterceptTouchEvent. When a drag is claimed mid-gesture,
     * onTouchEvent gets no ACTION_DOWN, so moveY is measured from this point and already includes
     * the slop distance.
     */
    private float mDownY;
    private float mInterceptY;

    private OnViewUpdateListener mOnViewUpdateListener;
    private OnAnimFinishListener mOnAnimFinishListener;
    private AnimListenerAdapter mAnimListener = null;

    /**
     * 是否开启上下滑动
     */
    private boolean isSupportPush = false;
    public boolean isClickToPlayVideo = false;
    /**
     * Last margin chosen by handleBottomView, kept as a float for the fraction calculation.
     */
    private float topMargin = 0;

    public PushLayout(Context context) {
        super(context);
        initView();
    }

    public PushLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    private void initView() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * leftOffset is 1 when the top view is fully shown and 0 when it is collapsed to the title
     * bar.
     */
    public interface OnViewUpdateListener {
        /***
         * @param dragUp     是否向上拖动
         * @param leftOffset 上半部分view剩余的百分比
         */
        void onUpdate(boolean dragUp, float leftOffset);
    }

    /**
     * up() reports the collapsed end, with the bottom view at the title bar, and down() reports
     * the expanded end.
     */
    public interface OnAnimFinishListener {
        void up();

        void down();
    }

    public OnAnimFinishListener getOnAnimFinishListener() {
        return mOnAnimFinishListener;
    }

    public OnViewUpdateListener getOnViewUpdateListener() {
        return mOnViewUpdateListener;
    }

    /***
     * @param topLayout 上半部分view
     * @param bottomView 下半部分view
     * */
    public void init(ViewGroup topLayout, View bottomView) {
        mTopView = topLayout;
        mBottomView = bottomView;

        mTitleHeight = getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
        mTopInitHeight = mTopView.getHeight();

        // The base starts at the title height, but the first move at an end recomputes both bases
        // from the bottom view's actual top.
        baseBottomMargin = mTitleHeight;
        baseTopMargin = 0;
        isSupportPush = true;
    }

    /**
     * Refreshes only the top view and its height, without touching the bottom view, the title
     * height or drag support.
     */
    public void initHeight(ViewGroup topLayout) {
        mTopView = topLayout;
        mTopInitHeight = mTopView.getHeight();
    }

    /***
     * 底部view是否已滑到最下方(上半部分完全展开)
     * */
    private boolean isSlideBottom() {
        // Compares exact pixel positions, so a bottom view one pixel away from either end counts
        // as between them.
        return mBottomView.getTop() == mTopInitHeight;
    }

    /***
     * 底部view是否已滑到最上方(紧贴标题栏)
     * */
    public boolean isSlideTop() {
        // Null-safe, so it is false before init has set the bottom view.
        return mBottomView != null && mBottomView.getTop() == mTitleHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With pushing disabled the layout never intercepts, so children get every event.
        if (!isSupportPush) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            // Without a bottom list, no move is claimed while collapsed, in either direction.
            if (this.mBottomListView == null) {
                if (isSlideTop()) {
                    return false;
                }
            } else {
                // deltaMY > 0 means the finger has moved down since ACTION_DOWN; such drags go to
                // the list if it shows a later first item (AbsListView) or is scrolled by at least
                // the slop.
                float mCurEventY = event.getY();
                float deltaMY = mCurEventY - mDownY;
                if (mBottomListView instanceof AbsListView) {
                    if (((AbsListView) mBottomListView).getFirstVisiblePosition() != 0 && deltaMY > 0f)
                        return false;
                } else {
                    if (mBottomListView.getScrollY() >= mTouchSlop && deltaMY > 0)
                        return false;
                }
            }
        }
        // Releasing ends any drag, and the event itself is not intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            /***
             * 释放
             * */
            mIsBeingDragged = false;
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mInterceptY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag has started, every later move is claimed.
                if (mIsBeingDragged) {
                    return true;
                }
                float y = event.getY();
                // Drags that would push past the end already reached are left to the children.
                if (isSlideBottom() && y > mInterceptY) {
                    mIsBeingDragged = false;
                    return false;
                }
                if (isSlideTop() && y < mInterceptY) {
                    mIsBeingDragged = false;
                    return false;
                }
                // Example: slop 24, a down at y 300 and a move to 330 give 30 > 24, so the drag is
                // claimed.
                if (Math.abs(y - mInterceptY) > mTouchSlop) {
                    mIsBeingDragged = true;
                    return true;
                }

                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only gestures claimed by onInterceptTouchEvent are handled; returning false lets the
        // others pass.
        if (!mIsBeingDragged) {
            /***
             * 没有拦截事件
             */
            return false;
        }
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = e.getY();
                moveY = y - mDownY;
                // At an end, the bases are refreshed from the bottom view's actual top, so the new
                // drag is measured from where it really is.
                if (isSlideTop() || isSlideBottom()) {
                    baseBottomMargin = mTopInitHeight - mBottomView.getTop();
                    baseTopMargin = mBottomView.getTop();
                }
                Logger.DebugLog("onTouchEvent moveY : " + moveY);
                handleBottomView((int) moveY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Recording the position at release lets startMoveAnimation begin from the current
                // margin.
                baseBottomMargin = mTopInitHeight - mBottomView.getTop();
                baseTopMargin = mBottomView.getTop();

                boolean dragUp;
                /***
                 * 释放
                 * */
                mIsBeingDragged = false;
                // At an end nothing moves; otherwise the animation goes in the direction of the
                // last offset, and a negative moveY (finger up) collapses.
                if (isSlideTop() || isSlideBottom()) {
                    /***
                     * 已到达顶部或底部,无需再滑动
                     * */
                } else {
                    dragUp = isSlideUp(moveY);
                    startMoveAnimation(dragUp);
                }
                // These calls cover only a release that is already at an end; for an animated
                // release the animation's end listener reports instead.
                if (mOnAnimFinishListener != null) {
                    if (isSlideTop()) {
                        mOnAnimFinishListener.up();
                    } else if (isSlideBottom()) {
                        mOnAnimFinishListener.down();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /***
     * 向上拖动
     * */
    private boolean isSlideUp(float moveY) {
        // Negative means the finger is above where the drag began.
        return moveY < 0f;
    }

    /***
     * @param mListener 动画监听回调
     * */
    public void setOnViewUpdateListener(OnViewUpdateListener mListener) {
        mOnViewUpdateListener = mListener;
    }

    /***
     * @param moveY 上下滑动的距离 需要根据moveY来判断
     * */
    private void handleBottomView(int moveY) {
        // A negative moveY means the finger moved up, so the top view is collapsing.
        boolean dragUp = false;
        //判断是向上拖动还是向下拖动
        if (moveY < 0)
            dragUp = true;
        if (dragUp) {//如果向上拖动
            if (!isSlideTop()) {
                // Up: the margin moveY - baseBottomMargin is clamped to the collapsed margin.
                // Example: top height 600 and title 100 give a range of 500. With base 0, moveY
                // -200 gives -200, while moveY -650 exceeds 500 and gives -500.
                int margin = Math.abs(moveY - baseBottomMargin);
                //如果移动高度超过可移动的高度，停在标题栏下方
                if (margin > mTopInitHeight - mTitleHeight) {
                    topMargin = -mTopInitHeight + mTitleHeight;
                } else {
                    topMargin = moveY - baseBottomMargin;
                }
            } else {
                topMargin = -mTopInitHeight + mTitleHeight;
            }
        } else {//如果向下拖动
            if (!isSlideBottom()) {
                // Down: the margin is clamped to 0 once the bottom view would pass the expanded
                // height. Example, from collapsed (baseBottomMargin 500, baseTopMargin 100): moveY
                // 200 gives -300, and moveY 600 makes 700 > 600, giving 0.
                if (Math.abs(baseTopMargin + moveY) > mTopInitHeight) {
                    topMargin = 0;
                } else
                    topMargin = moveY - baseBottomMargin;
            } else {
                topMargin = 0;
            }
        }

        // The cast requires the top view to carry LinearLayout.LayoutParams; only its top margin
        // changes.
        ViewGroup.LayoutParams layoutParams = mTopView.getLayoutParams();
        LinearLayout.LayoutParams params = (LayoutParams) layoutParams;
        params.setMargins(params.leftMargin, (int) topMargin, params.rightMargin, params.bottomMargin);
        mTopView.setLayoutParams(params);
        /***
         * 计算出顶部和底部的部分比例
         * */
        float fraction = 1.0f - Math.abs(topMargin / (mTopInitHeight - mTitleHeight));
        if (mOnViewUpdateListener != null) {
            mOnViewUpdateListener.onUpdate(dragUp, fraction);
        }
    }

    public void setAnimOnFinishListener(OnAnimFinishListener onFinishListener) {
        this.mOnAnimFinishListener = onFinishListener;
    }

    public void setBottomListView(View bottomListView) {
        mBottomListView = bottomListView;
    }

    public void setIsClickToPlayVideo(boolean isClickToPlayVideo) {
        this.isClickToPlayVideo = isClickToPlayVideo;
    }

    public void setIsSupportPush(boolean isSupportPush) {
        this.isSupportPush = isSupportPush;
    }

    /***
     * 直接设置上半部分view的顶部间距
     * */
    private void handleBottomViewByMargin(int topMargin) {
        // Same margin update as handleBottomView, but with no clamping and no listener calls, for
        // the animation's frames.
        ViewGroup.LayoutParams layoutParams = mTopView.getLayoutParams();
        LinearLayout.LayoutParams params = (LayoutParams) layoutParams;
        params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin);
        mTopView.setLayoutParams(params);
    }

    /***
     * 动画方式移动到底部或者顶部
     * */
    public void startMoveAnimation(boolean dragUp) {
        // Animates from -baseBottomMargin, so baseBottomMargin must describe the current position,
        // as onTouchEvent ensures just before calling. Example: a top view hidden by 200 with a
        // range of 500 animates from -200 to -500 up, or from -200 to 0 down.
        int targetMarginTop, targetMarginBottom;
        if (dragUp) {
            /***
             * 向上拉动
             * */
            targetMarginTop = -mTopInitHeight + mTitleHeight;
            targetMarginBottom = -baseBottomMargin;
        } else {
            /***
             * 向下拉动
             * */
            targetMarginTop = 0;
            targetMarginBottom = -baseBottomMargin;

        }

        final boolean finalDragUp = dragUp;
        // The run lasts 200 ms, and each frame sets the margin and reports 1 minus the share of
        // the range covered.
        ValueAnimator mSlideValueAnimator = ValueAnimator.ofInt(targetMarginBottom, targetMarginTop).setDuration(200);
        mSlideValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                /***
                 * 已经滑动的比例
                 * */
                float percent = Math.abs(value / (float) (mTopInitHeight - mTitleHeight));
                /***
                 * 计算出顶部和底部的部分比例
                 * */
                float fraction = 1 - percent;
                handleBottomViewByMargin(value);
                if (mOnViewUpdateListener != null) {
                    mOnViewUpdateListener.onUpdate(finalDragUp, fraction);
                }
            }
        });

        // A preset listener replaces the default one, so the base refresh and finish callbacks
        // below do not run.
        if (mAnimListener != null) {
            mSlideValueAnimator.addListener(mAnimListener);
        } else {
            mSlideValueAnimator.addListener(new AnimListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    // Cancelling ends the same way, so the bases and callbacks are updated even
                    // when the animation is interrupted.
                    onAnimationEnd(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    /***
                     * 释放
                     * */
                    mIsBeingDragged = false;
                    // Bases are refreshed from the bottom view's position so the next drag starts
                    // from here.
                    baseBottomMargin = mTopInitHeight - mBottomView.getTop();
                    baseTopMargin = mBottomView.getTop();

                    // The callback follows the requested direction.
                    if (mOnAnimFinishListener != null) {
                        if (finalDragUp) {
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
            });
        }
        mSlideValueAnimator.setInterpolator(new DecelerateInterpolator());
        mSlideValueAnimator.start();
    }

    /***
     * 设置新闻title的高度
     * */
    public void setTitleHeight(int titleHeight) {
        // init reads the title height from resources and overwrites this value, so it takes effect
        // only if set after init; it changes the collapsed margin and the drag range.
        mTitleHeight = titleHeight;
    }

}
