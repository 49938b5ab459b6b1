/*
 * Two input paths feed the same pull offset. onInterceptTouchEvent and onTouchEvent handle plain
 * children, and the onNested* callbacks handle nested scrolling ones; mNestedScrollInProgress
 * keeps the touch path out while a nested scroll runs. Both paths end in onDrag, which sets
 * mOffset and moves content and header through setOffset, and in onRelease, which starts a refresh
 * or animates back. mRefreshing holds the refresh state, which setRefreshing, refreshComplete and
 * finishRefreshingSliently end from outside. Every offset animation goes through animateOffsetTo,
 * which cancels the previous one, so only one animator drives mOffset at a time.
 */
package com.lorlator.widget.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorlator.widget.pullrefresh.loading.PullHeaderView;

/**
 * Pull-down-to-refresh container for one scrolling content view (RecyclerView, WebView, ...).
 * The header view set with setRefreshView sits above the content; pulling the content down while
 * it is at its top moves it by half the finger distance, and a release past the header's height
 * starts a refresh (OnDoRefreshListener.doRefresh). Works with nested scrolling children and with
 * plain ones through touch interception.
 */
public class NestedScrollPullRefreshLayout extends FrameLayout {

    /**
     * The content moves half the finger distance: a 240 px pull gives an offset of 120.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;
    /**
     * How long a tip shown after refreshComplete (moveTargetView) stays before the content goes up.
     */
    private static final int TIP_DURATION = 1000;

    private PullHeaderView mHeaderView;
    private OnDoRefreshListener mListener;
    private final int mTouchSlop;
    /**
     * Fallback trigger distance of 64 dp in pixels (192 px at density 3), used while the header is
     * missing or not yet laid out.
     */
    private final int mDefaultTrigger;

    private boolean mRefreshing;
    /**
     * How far the content is translated down, in px; setOffset keeps it at 0 or above.
     */
    private int mOffset;
    /**
     * The finger y that the current drag is measured from.
     */
    private float mInitialY;
    /**
     * True while the user is pulling. setOffset calls the header's pull only while it is set, and
     * onNestedPreScroll and onNestedPreFling act only while it is set.
     */
    private boolean mBeingDragged;
    private boolean mNestedScrollInProgress;
    /**
     * The running offset animation, or null; it is cleared only through cancelAnim.
     */
    private ValueAnimator mAnimator;

    public NestedScrollPullRefreshLayout(Context context) {
        this(context, null);
    }

    public NestedScrollPullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollPullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTrigger = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the header; null removes it (pulling still works, with nothing shown above).
     */
    public void setRefreshView(PullHeaderView headerView) {
        if (mHeaderView != null) {
            // The old header is removed first, so at most one header is a child at any time.
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        if (headerView != null) {
            headerView.setVisibility(INVISIBLE);
            // Index 0 puts the header first, so getTarget, which returns the first child that is
            // not the header, still finds the content.
            addView(headerView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnRefreshListener(OnDoRefreshListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * true shows the header in its refreshing state and asks the listener to load, as a pull
     * would; false ends the refresh and moves the content back up.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // A second true while already refreshing does not call the listener again.
            if (mRefreshing) {
                return;
            }
            startRefresh();
        } else if (mRefreshing) {
            mRefreshing = false;
            finishWithAnim(null);
        } else if (mOffset != 0 && !mBeingDragged) {
            animateOffsetTo(0, null);
        }
    }

    /**
     * Ends the refresh after delay ms: refreshCompleted is called when the refresh state ends, and
     * delayCompleted when the content is back at the top (after a tip shown with moveTargetView).
     */
    public void refreshComplete(int delay, final OnRefreshCompletedListener listener) {
        // The outer runnable ends the refresh after Math.max(delay, 0) ms. The inner one waits
        // TIP_DURATION only if the content is still pulled down at that moment (0 ms when mOffset
        // is already 0), then animates to the top and reports delayCompleted.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // mRefreshing is cleared before the listener runs, so refreshCompleted sees
                // isRefreshing() as false.
                mRefreshing = false;
                if (mHeaderView != null) {
                    mHeaderView.refresh(PullRefreshStatus.COMPLETED);
                }
                if (listener != null) {
                    listener.refreshCompleted();
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // delayCompleted runs only when this animation ends normally; if a newer
                        // offset animation cancels it, delayCompleted is never called.
                        animateOffsetTo(0, new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.delayCompleted();
                                }
                            }
                        });
                    }
                }, mOffset > 0 ? TIP_DURATION : 0);
            }
        }, Math.max(delay, 0));
    }

    /**
     * Puts the content offset px below its top (e.g. to leave room for a tip in the header).
     */
    public void moveTargetView(int offset) {
        // Cancels a running animation first so it cannot overwrite this offset; a negative offset
        // becomes 0.
        cancelAnim();
        setOffset(offset);
    }

    /**
     * Ends any refresh at once, without animation and without telling anyone.
     */
    public void finishRefreshingSliently() {
        // The header is set to CANCEL and the offset jumps straight to 0; no listener is called.
        cancelAnim();
        mRefreshing = false;
        mBeingDragged = false;
        if (mHeaderView != null) {
            mHeaderView.refresh(PullRefreshStatus.CANCEL);
        }
        setOffset(0);
    }

    private void startRefresh() {
        // mRefreshing is set before the listener runs, so a doRefresh that calls
        // setRefreshing(true) returns at once.
        mRefreshing = true;
        if (mHeaderView != null) {
            mHeaderView.refresh(PullRefreshStatus.ING);
        }
        // The content stays down by the trigger distance, which keeps the header visible while
        // loading.
        animateOffsetTo(getTriggerDistance(), null);
        if (mListener != null) {
            mListener.doRefresh();
        }
    }

    private void finishWithAnim(final Runnable end) {
        int endDuration = 0;
        if (mHeaderView != null) {
            // The header's end animation plays first, and the move back waits endDuration ms.
            endDuration = mHeaderView.endAnimDuration();
            mHeaderView.executeEndAnim();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // A refresh started during that wait wins: the header keeps its state and the
                // content stays down.
                if (mRefreshing) {
                    return;
                }
                if (mHeaderView != null) {
                    mHeaderView.refresh(PullRefreshStatus.COMPLETED);
                }
                animateOffsetTo(0, end);
            }
        }, endDuration);
    }

    private int getTriggerDistance() {
        // The header's measured height is the trigger distance; before the first layout it is 0,
        // so mDefaultTrigger is used instead.
        if (mHeaderView != null && mHeaderView.getHeight() > 0) {
            return mHeaderView.getHeight();
        }
        return mDefaultTrigger;
    }

    private View getTarget() {
        // The first child other than the header is the content; any further children are ignored.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                return child;
            }
        }
        return null;
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        // canScrollVertically(-1) is true while the content can still scroll toward its top; a
        // downward move then belongs to the content.
        return target != null && target.canScrollVertically(-1);
    }

    private void setOffset(int offset) {
        // Clamped at 0, so the content never moves above its own top.
        mOffset = Math.max(offset, 0);
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(mOffset);
        }
        if (mHeaderView != null) {
            // The header's bottom edge follows the content's top: a 120 px header at offset 60
            // sits at -60 and is half shown.
            mHeaderView.setTranslationY(mOffset - mHeaderView.getHeight());
            // The header hears the pull distance only during a user drag, not during animations or
            // while refreshing.
            if (mOffset > 0 && !mRefreshing && mBeingDragged) {
                mHeaderView.pull(mOffset);
            }
        }
    }

    private void cancelAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void animateOffsetTo(int to, final Runnable end) {
        cancelAnim();
        // Already at the target: end runs at once and no animator is created.
        if (mOffset == to) {
            if (end != null) {
                end.run();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, to);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel as well, so this flag
            // stops end from running for an animation that was replaced.
            private boolean canceled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private void onDrag(float distance) {
        // A finger takes over from any running animation.
        cancelAnim();
        setOffset((int) (distance * DRAG_RATE));
    }

    private void onRelease() {
        mBeingDragged = false;
        // Releasing during a refresh snaps back to the trigger distance, whether the user pulled
        // further down or pushed the content up.
        if (mRefreshing) {
            animateOffsetTo(getTriggerDistance(), null);
        } else if (mOffset >= getTriggerDistance()) {
            startRefresh();
        } else {
            if (mHeaderView != null) {
                mHeaderView.refresh(PullRefreshStatus.CANCEL);
            }
            animateOffsetTo(0, null);
        }
    }

    // ---- touch interception, for content that does not scroll nested ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No interception while refreshing, while a nested scroll runs, or while the content can
        // still scroll up; in those cases the child keeps the gesture.
        if (!isEnabled() || mRefreshing || mNestedScrollInProgress || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move larger than the touch slop starts a drag; upward moves
                // never do.
                if (!mBeingDragged && ev.getY() - mInitialY > mTouchSlop) {
                    // The slop is added to the start point so the offset grows from zero. With
                    // slop 16, a down at 100 and a move to 120, the drag measures 4 px and the
                    // offset is 2.
                    mInitialY += mTouchSlop;
                    mBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mNestedScrollInProgress) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture, so later events arrive here even when no
                // child took the down.
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mBeingDragged) {
                    // Moves before a drag has started are consumed without moving anything.
                    onDrag(ev.getY() - mInitialY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    onRelease();
                }
                return false;
            default:
                return true;
        }
    }

    // ---- nested scrolling (RecyclerView, NestedScrollView) ----

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts only vertical nested scrolls, and none while refreshing.
        return isEnabled() && !mRefreshing && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        mNestedScrollInProgress = true;
        // A nested scroll starts with no drag; onNestedScroll sets the drag once the content
        // reaches its top.
        mBeingDragged = false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // While the content is pulled down, an upward scroll first takes the content back up.
        if (dy > 0 && mOffset > 0 && mBeingDragged) {
            // mOffset / DRAG_RATE turns the offset back into finger distance. Example: offset 40
            // and dy 30 give used 30, a distance of 80 - 30 = 50 and a new offset of 25. The 30 px
            // are reported as consumed, so the content does not scroll by them.
            int used = Math.min(dy, (int) (mOffset / DRAG_RATE));
            onDrag(mOffset / DRAG_RATE - used);
            consumed[1] = used;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // A negative dyUnconsumed is downward scroll the content could not use because it is
        // already at its top.
        if (dyUnconsumed < 0 && !canChildScrollUp()) {
            mBeingDragged = true;
            // The leftover adds to the current pull: offset 10 and dyUnconsumed -20 give a
            // distance of 20 + 20 = 40 and an offset of 20.
            onDrag(mOffset / DRAG_RATE - dyUnconsumed);
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        mNestedScrollInProgress = false;
        if (mBeingDragged) {
            // Ending the nested scroll counts as the finger release.
            onRelease();
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // A fling while the content is pulled down is consumed here, so the content does not
        // fling.
        return mOffset > 0 && mBeingDragged;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so its updates no longer move the views of a detached layout.
        cancelAnim();
        super.onDetachedFromWindow();
    }
}
