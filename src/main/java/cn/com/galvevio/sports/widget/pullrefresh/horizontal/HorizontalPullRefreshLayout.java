/*
 * A FrameLayout that lets its content be dragged horizontally past either end, revealing loading
 * views laid out just outside its left and right edges, and reports a pull as successful when
 * released beyond a threshold. Children pass through checkView, which picks a head, a content view
 * and a foot by the order they arrive and sets bits in mMode for each side present.
 * dispatchTouchEvent starts a drag once horizontal motion beats the touch slop while the content
 * sits at the matching edge. pullEvent then scrolls this layout with friction and steps mState
 * through checkScrollState. On release, completeTouch snaps back to zero and may post the success
 * callback.
 */
package cn.com.galvevio.sports.widget.pullrefresh.horizontal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import com.lorlator.widget.pullrefresh.horizontal.HorizontalPullLoadingView;

import com.common.log.Logger;

public class HorizontalPullRefreshLayout extends FrameLayout {

    // ===========================================================
    // Constants
    // ===========================================================
    private static final int ANIMATED_SCROLL_GAP = 250;

    /**
     * Finger travel is divided by this before it becomes scroll, so a 90px drag moves the layout
     * 60px.
     */
    private static final float FRICTION = 1.5f;

    /**
     * Modes are bit flags: MODE_PULL_RIGHT marks a head on the left, MODE_PULL_LEFT a foot on the
     * right, and MODE_PULL_BOTH is their union 0x3, so sides can be added with checks and removed
     * with &= ~flag.
     */
    private static final int MODE_NONE = 0x0;
    /**
     * 只能下拉从右面刷新
     */
    public static final int MODE_PULL_RIGHT = 0x1;
    /**
     * 只能下拉从左面刷新
     */
    public static final int MODE_PULL_LEFT = 0x2;
    /**
     * 左右都可以下拉刷新
     */
    private static final int MODE_PULL_BOTH = 0x3;


    /**
     * Pull progress within one drag: STATE_NONE before any pullEvent, then it toggles between pull
     * and release around the active loading view's threshold, and is reset to STATE_NONE by
     * completeTouch.
     */
    private static final int STATE_NONE = 0x0;
    private static final int STATE_PULL_TO_REFRESH = 0x1;
    private static final int STATE_RELEASE_TO_REFRESH = 0x2;

    // ===========================================================
    // Fields
    // ===========================================================

    private Scroller mScroller;



    /**
     * Sides available for pulling (bitmask of the mode flags), whereas mCurrentMode holds the
     * single side chosen for the current drag and is read later by the posted success callback.
     */
    private int mMode = MODE_NONE;
    private int mCurrentMode = MODE_NONE;
    private int mState = STATE_NONE;

    private HorizontalPullLoadingView mHeadView;
    private HorizontalPullLoadingView mFootView;
    private View mContentView;

    private boolean isPullToRefreshEnabled = true;
    private boolean isDragged = false;
    private int mTouchSlop;
    private float mLastMotionX;
    private float mInitialMotionX;
    private float mLastMotionY;
    private float mInitialMotionY;

    /**
     * Sentinel -1 means not yet measured; pullEvent stores the slop distance already travelled
     * when the drag began so the pull starts from zero instead of jumping.
     */
    private float mPullMotionDiscrepancy = -1;

    /**
     * Time of the last scroll request; smoothScrollBy compares against it to choose between
     * animating and jumping.
     */
    private long mLastScroll;
    /**
     * Delay used when posting the success callback, matched to the current scroll: 0 after an
     * immediate jump, ANIMATED_SCROLL_GAP after an animated one.
     */
    private int scrollAnimationTime = 0;//移动的动画时间

    private OnPullScrollListener mOnPullScrollListener;
    private OnPullSuccessListener onPullSuccessListener;

    public void setOnPullScrollListener(OnPullScrollListener l) {
        this.mOnPullScrollListener = l;
    }
    /**
     * 最大可以划出的左右距离
     */
    private int maxPullLength;


    // ===========================================================
    // Constructors
    // ===========================================================

    public HorizontalPullRefreshLayout(Context context) {
        super(context);
        // All constructors share init so the scroller and touch slop exist before any touch or
        // layout.
        init(context, null);
    }

    public HorizontalPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HorizontalPullRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    // ===========================================================
    // Override Methods
    // ===========================================================

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every add path runs checkView, so head, content and foot are classified the same way
        // whether views come from inflation or code.
        checkView(child);
        super.addView(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        checkView(child);
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        checkView(child);
        super.attachViewToParent(child, index, params);
    }

    @Override
    public void computeScroll() {
        // 让mScroller进行平滑移动
        if (mScroller.computeScrollOffset()) {
            // Applies the scroller's current position each frame; scrollTo also forwards it to the
            // scroll listener.
            final int oldX = getScrollX();
            final int x = mScroller.getCurrX();

            scrollTo(x, 0);
            if(oldX != x) {
                onScrollChanged(x, 0, oldX, 0);
            }

            // 结束标志
            if (x == 0) {
                // Reaching x == 0 ends the animation at once, so any scroll that lands on or
                // passes the resting position stops there.
                mScroller.abortAnimation();
            }
            postInvalidate();
        }
    }

    @Override
    protected void detachAllViewsFromParent() {
        // Detach overrides clear the head or foot reference when that view leaves, so later drags
        // and layouts stop touching it; mContentView is not cleared here.
        destroyChild(mHeadView);
        destroyChild(mFootView);
        super.detachAllViewsFromParent();
    }

    @Override
    protected void detachViewFromParent(View child) {
        destroyChild(child);

        super.detachViewFromParent(child);
    }

    @Override
    protected void detachViewFromParent(int index) {
        destroyChild(getChildAt(index));

        super.detachViewFromParent(index);
    }

    @Override
    protected void detachViewsFromParent(int start, int count) {
        for(int departPos = start; departPos < start + count; ++departPos) {
            destroyChild(getChildAt(departPos));
        }
        super.detachViewsFromParent(start, count);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // With pulling disabled or no loading view registered, touches go straight to children
        // untouched.
        if (!isPullToRefreshEnabled) {
            return super.dispatchTouchEvent(ev);
        }

        if (mMode == MODE_NONE) {
            return super.dispatchTouchEvent(ev);
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (isDragged) {
                    mLastMotionX = x;
                    mLastMotionY = y;

                    // Once dragging, every move recomputes the scroll from the initial touch point
                    // rather than accumulating deltas.
                    pullEvent();
                } else {
                    // First make sure we're not being dragged, or performing a click/long-click event.
                    final float dx = x - mLastMotionX;
                    final float dy = y - mLastMotionY;
                    final float absDiff = Math.abs(dx);
                    final float diff_y = Math.abs(dy);
                    // A drag begins only when horizontal travel exceeds both the slop and the
                    // vertical travel, so vertical scrolling and taps still reach the children.
                    // The left-side check runs first, so when both sides qualify a rightward pull
                    // wins.
                    if (absDiff > mTouchSlop && absDiff > diff_y) {
                        if ((mMode == MODE_PULL_BOTH || mMode == MODE_PULL_RIGHT) && isReadyForPullRight()) {
                            mLastMotionX = x;
                            mLastMotionY = y;
                            isDragged = true;
                            mCurrentMode = MODE_PULL_RIGHT;
                        } else if ((mMode == MODE_PULL_BOTH || mMode == MODE_PULL_LEFT) && isReadyForPullLeft()) {
                            mLastMotionX = x;
                            mLastMotionY = y;
                            isDragged = true;
                            mCurrentMode = MODE_PULL_LEFT;
                        }
                        Logger.log("Horizontal_Pull：mCurrentMode = " + mCurrentMode);
                    }
                }

                // Moves are swallowed only while a drag has actually shifted the layout; at
                // scrollX 0 they still reach the content so it can scroll normally.
                if (getScrollX() != 0 && isDragged) {
                    return true;
                }

                else {
                    return super.dispatchTouchEvent(ev);
                }
            }
            case MotionEvent.ACTION_DOWN: {
                // Each new gesture clears the drag flag and records the start point that pullEvent
                // measures from.
                isDragged = false;
                mLastMotionX = mInitialMotionX = ev.getX();
                mLastMotionY = mInitialMotionY = ev.getY();
                return super.dispatchTouchEvent(ev);
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:{
                Logger.log("Horizontal_Pull：over__scrollX =  " + getScrollX() + ", isDragged = " + isDragged);
                // Release is consumed only for a drag that moved the layout; the discrepancy
                // sentinel is reset so the next drag re-measures its slop offset.
                if (getScrollX() != 0 && isDragged) {
                    isDragged = false;
                    mPullMotionDiscrepancy = -1;
                    completeTouch();
                    return true;
                } else {
                    return super.dispatchTouchEvent(ev);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are first laid out by FrameLayout, then the head is moved to end at x = l and
        // the foot to start at x = r, keeping both off-screen until the layout is scrolled.
        super.onLayout(changed, l, t, r, b);

        // Need to update the head and foot
        if (mHeadView != null) {
            final int headViewWidth = mHeadView.getRight() - mHeadView.getLeft();
            final int headleft = l - headViewWidth;
            final int headRight = l ;

            mHeadView.layout(headleft, mHeadView.getTop(), headRight, mHeadView.getBottom());

            Logger.log("Horizontal_Pull：(l = " + headleft + ", r = " + headRight + ")");
        }
        if (mFootView != null) {
            final int footViewWidth = mFootView.getRight() - mFootView.getLeft();
            final int footleft = r;
            final int footRight = r + footViewWidth;
            mFootView.layout(footleft, mFootView.getTop(), footRight, mFootView.getBottom());
            Logger.log("Horizontal_Pull：(l = " + footleft + ", r = " + footRight + ")");
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including animation frames and the snap-back, is reported to the scroll
        // listener with the same x and y.
        super.scrollTo(x, y);
        if (mOnPullScrollListener != null){
            mOnPullScrollListener.pullScroll(x, y);
        }
        Logger.log("Horizontal_Pull："+"scrollTo = (x = " + x + ", y = " + y + ")");
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public final void setOnPullSuccessListener(OnPullSuccessListener l) {
        this.onPullSuccessListener = l;
    }

    public final void setPullToRefreshEnabled(boolean l) {
        this.isPullToRefreshEnabled = l;
    }




    // ===========================================================
    // Methods
    // ===========================================================

    /**
     * 设置最大可划出的距离
     */
    public void setMaxPullLength(int maxPullLength) {
        this.maxPullLength = maxPullLength;
    }

    /**
     * 设置是否没有footer
     */
    public void setNoFooter() {
        // The foot is forgotten and its mode bit cleared, so from MODE_PULL_BOTH (0x3) the mode
        // becomes MODE_PULL_RIGHT (0x1) and left pulls are no longer started.
        if (mFootView != null) {
            removeView(mFootView);
            destroyChild(mFootView);
            mMode &= ~MODE_PULL_LEFT;
        }
    }

    /**
     * 设置是否没有header
     */
    public void setNoHeader() {
        // Mirror of setNoFooter: from 0x3 the mode becomes MODE_PULL_LEFT (0x2).
        if (mHeadView != null) {
            removeView(mHeadView);
            destroyChild(mHeadView);
            mMode &= ~MODE_PULL_RIGHT;
        }
    }

    public void scrollTo(int scrollX) {
        // An immediate jump first cancels any running animation so computeScroll does not pull the
        // position back.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }

        // A jump takes no time, so the success callback posted afterwards runs without delay.
        scrollAnimationTime = 0;
        this.scrollBy(scrollX - this.getScrollX(), 0);
        mLastScroll = AnimationUtils.currentAnimationTimeMillis();
    }

    public void smoothScrollTo(int scrollX) {
        // Converts an absolute target into a delta from the current scroll.
        smoothScrollBy(scrollX - this.getScrollX());
    }

    private void init(Context context, AttributeSet attrs){
        mScroller = new Scroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();

        if(attrs != null) {
            // Only index 0 of the styleable is read, taken as a pixel size for maxPullLength; a
            // missing value leaves 0, which pullEvent treats as no limit.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalPullRefreshLayout);

            maxPullLength = a.getDimensionPixelSize(0, 0);

            a.recycle();
        }
    }

    /**
     * 检查状态
     */
    private void checkScrollState(int newScrollValue) {
        // Threshold comes from the loading view on the active side. Despite its name,
        // oldScrollValue holds the magnitude of the new scroll; with a threshold of 100, a scroll
        // of -87 gives pull-to-refresh and -120 gives release-to-refresh.
        int itemDimension = (mCurrentMode == MODE_PULL_RIGHT ? mHeadView : mFootView).thresholdValue();
        int oldScrollValue = Math.abs(newScrollValue);
        switch (mState) {
            case STATE_NONE:
                if (oldScrollValue > itemDimension) {
                    mState = STATE_RELEASE_TO_REFRESH;
                } else {
                    mState = STATE_PULL_TO_REFRESH;
                }
                break;
            case STATE_PULL_TO_REFRESH:
                if (oldScrollValue > itemDimension) {
                    mState = STATE_RELEASE_TO_REFRESH;
                }
                break;
            case STATE_RELEASE_TO_REFRESH:
                if (oldScrollValue <= itemDimension) {
                    mState = STATE_PULL_TO_REFRESH;
                }
                break;
        }
    }

    private void completeTouch() {
        Logger.log("Horizontal_Pull：over__mState = " + mState);
        // Runs only if pullEvent ran during this drag; the snap back to 0 is immediate.
        if (mState != STATE_NONE) {
            scrollTo(0);
            if (STATE_RELEASE_TO_REFRESH == mState && onPullSuccessListener != null) {
                // The callback is posted rather than called, after scrollAnimationTime, and
                // receives the side that was pulled.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("Horizontal_Pull：over__pull_success");
                        onPullSuccessListener.pullSuccess(getContext(), mCurrentMode);
                    }
                }, scrollAnimationTime);
            }
            mState = STATE_NONE;
        }
    }

    /**
     * 检查子view
     */
    private void checkView(View child) {
        // Classification depends on order: a loading view added before any content becomes the
        // head, one added after content becomes the foot, and the first other view becomes the
        // content. With head, content, foot in that order the mode goes 0x1 then 0x3.
        if (child == null) {
            return ;
        }
        Logger.log("Horizontal_Pull：view = " + child);

        if (child instanceof HorizontalPullLoadingView) {
            if(mHeadView == null && mContentView == null) {
                mHeadView = ((HorizontalPullLoadingView) child);
                if (mMode == MODE_NONE) {
                    mMode = MODE_PULL_RIGHT;
                } else if (MODE_PULL_LEFT == mMode) {
                    mMode = MODE_PULL_BOTH;
                }
            }
            if(mFootView == null && mContentView != null) {
                mFootView = ((HorizontalPullLoadingView) child);
                if (mMode == MODE_NONE) {
                    mMode = MODE_PULL_LEFT;
                } else if (MODE_PULL_RIGHT == mMode) {
                    mMode = MODE_PULL_BOTH;
                }
            }
        } else {
            if(mContentView == null) {
                mContentView = child;
            }
        }

        Logger.log("Horizontal_Pull：Mode = " + mMode + ", Header = " + mHeadView + ", Footer = " + mFootView);
    }

    private void destroyChild(View child) {
        // Compares by identity, so passing an unrelated child leaves both references in place.
        if (mHeadView == child) {
            mHeadView = null;
        }
        if (mFootView == child) {
            mFootView = null;
        }
    }

    /**
     * Ready for a leftward pull when the content shows its right end; for scroll views that means
     * scrollX plus width equals the first child's width, and unknown view types never qualify.
     */
    private boolean isReadyForPullLeft() {
        if (mContentView == null) {
            return false;
        } else if (mContentView instanceof AbsListView) {
            return isLastItemVisible((AbsListView) mContentView);
        } else if (mContentView instanceof ScrollView || mContentView instanceof HorizontalScrollView) {
            return mContentView.getScrollX() + mContentView.getWidth() == ((ViewGroup) mContentView).getChildAt(0).getWidth() ? true : false;
        } else if (mContentView instanceof RecyclerView) {
            return isLastItemVisible((RecyclerView) mContentView);
        }else {
            return false;
        }
    }

    /**
     * Ready for a rightward pull when the content shows its left end; views other than lists and
     * RecyclerViews qualify when their own scrollX is 0.
     */
    private boolean isReadyForPullRight() {
        if (mContentView == null) {
            return false;
        } else if (mContentView instanceof AbsListView) {
            return isFirstItemVisible((AbsListView) mContentView);
        } else if (mContentView instanceof RecyclerView) {
            return isFirstItemVisible((RecyclerView) mContentView);
        } else {
            return mContentView.getScrollX() == 0 ? true : false;
        }
    }

    private boolean isFirstItemVisible(AbsListView contentView) {
        final int count = contentView.getCount();

        // An empty list has no items to scroll, so it counts as already at the start.
        if (count == 0) {
            return true;
        } else {
            if (contentView.getFirstVisiblePosition() == 0) {
                final View firstVisibleChild = contentView.getChildAt(0);

                if (firstVisibleChild != null) {
                    // Position 0 must be visible and its left edge must not be cut by the left
                    // padding.
                    return firstVisibleChild.getLeft() >= contentView.getPaddingLeft();
                }
            }
        }

        return false;
    }

    private boolean isFirstItemVisible(RecyclerView contentView) {
        RecyclerView.LayoutManager manager = contentView.getLayoutManager();
        // Only LinearLayoutManager is recognised; with no items findFirstVisibleItemPosition
        // returns -1, so an empty RecyclerView is not ready here.
        if (manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).findFirstVisibleItemPosition() == 0) {
            final View firstVisibleChild = contentView.getChildAt(0);

            if (firstVisibleChild != null) {
                return firstVisibleChild.getLeft() >= contentView.getPaddingLeft();
            }
        }

        return false;
    }

    private boolean isLastItemVisible(AbsListView contentView) {
        final int count = contentView.getCount();

        if (count == 0) {
            return true;
        } else {
            final int lastVisiblePosition = contentView.getLastVisiblePosition();

            if (lastVisiblePosition == count - 1) {
                // The child index is the adapter position minus the first visible position, since
                // only visible items are children.
                final int childIndex = lastVisiblePosition - contentView.getFirstVisiblePosition();
                final View lastVisibleChild = contentView.getChildAt(childIndex);

                if (lastVisibleChild != null) {
                    // The last child's right is compared with the list's own right edge.
                    return lastVisibleChild.getRight() <= contentView.getRight();
                }
            }
        }
        return false;
    }

    public static boolean isLastItemVisible(RecyclerView contentView) {
        final RecyclerView.LayoutManager lm = contentView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int firstItemPosition = llm.findFirstVisibleItemPosition();
            int lastItemPosition = llm.findLastVisibleItemPosition();

            // Requires an adapter and the last adapter position to be visible before checking the
            // child's right edge.
            if (contentView.getAdapter() != null && lastItemPosition == contentView.getAdapter().getItemCount() - 1) {
                final int childIndex = lastItemPosition - firstItemPosition;
                final View lastVisibleChild = contentView.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getRight() <= contentView.getRight();
                }
            }
        }
        return false;
    }

    private boolean pullEvent() {
        // Measured only while the sentinel is negative; for a rightward pull it is the positive
        // slop distance and stays fixed for the drag.
        if (mPullMotionDiscrepancy < 0) {
            mPullMotionDiscrepancy = mLastMotionX - mInitialMotionX;
        }

        int newScrollValue;
        final int oldScrollValue = getScrollX();
        Logger.log("Horizontal_Pull：mPullMotionDiscrepancy = " + mPullMotionDiscrepancy + ", mInitialMotionX = "
                + mInitialMotionX + ", mLastMotionX = " + mLastMotionX + ", oldWidth = " + oldScrollValue);

        if (mCurrentMode != MODE_PULL_LEFT) { //右滑
            // Finger moving right gives negative scroll, shifting content right to reveal the
            // head. Example: start 100, drag began at 120 (offset 20), now 250: min(100-250+20, 0)
            // = -130, /1.5 rounds to -87.
            newScrollValue = Math.round(Math.min(mInitialMotionX - mLastMotionX + mPullMotionDiscrepancy, 0) / FRICTION);
            // With maxPullLength 200, a computed -250 is clamped to -200.
            if (maxPullLength > 0 && -newScrollValue > maxPullLength) {
                newScrollValue = -maxPullLength;
            }
            Logger.log("Horizontal_Pull_right_newWidth = " + newScrollValue);
            if (mHeadView != null) {
                // Below the threshold the head shows its pull state, at or beyond it the release
                // state.
                if (Math.abs(newScrollValue) < mHeadView.thresholdValue()) {
                    mHeadView.pull(newScrollValue);
                } else {
                    mHeadView.release(newScrollValue);
                }
            }
        } else {//左滑
            // Finger moving left gives positive scroll to reveal the foot; no slop offset is
            // added. Start 300, now 150: 150/1.5 = 100.
            newScrollValue = Math.round(Math.max(mInitialMotionX - mLastMotionX, 0) / FRICTION);
            if (maxPullLength > 0 && newScrollValue > maxPullLength) {
                newScrollValue = maxPullLength;
            }
            Logger.log("Horizontal_Pull_left_newWidth = " + newScrollValue);
            if (mFootView != null) {
                if (Math.abs(newScrollValue) < mFootView.thresholdValue()) {
                    mFootView.pull(newScrollValue);
                } else {
                    mFootView.release(newScrollValue);
                }
            }
        }

        // The state check follows the scroll so it sees the same value just applied.
        scrollTo(newScrollValue, 0);
        checkScrollState(newScrollValue);
        // Returns whether the layout actually moved.
        return oldScrollValue != newScrollValue;
    }

    public interface OnPullSuccessListener {
        public void pullSuccess(Context context, int pullMode);
    }

    public interface OnPullScrollListener {
        public void pullScroll(int scrollX, int scrollY);
    }

    private void smoothScrollBy(int delaX) {
        // If the previous scroll was more than ANIMATED_SCROLL_GAP ms ago the move is animated
        // through the scroller; otherwise it jumps, so rapid repeated calls do not queue
        // animations.
        if (AnimationUtils.currentAnimationTimeMillis() - mLastScroll > ANIMATED_SCROLL_GAP) {
            scrollAnimationTime = ANIMATED_SCROLL_GAP;
            mScroller.startScroll(getScrollX(), 0, delaX, 0);
            invalidate();
        } else {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }

            scrollAnimationTime = 0;
            scrollBy(delaX, 0);
        }
        // Timestamp is refreshed on both paths, so a call 100ms after any scroll always jumps.
        mLastScroll = AnimationUtils.currentAnimationTimeMillis();
    }

}
