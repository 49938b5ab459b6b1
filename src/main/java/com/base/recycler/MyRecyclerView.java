/*
 * A vertical, fixed-size RecyclerView that records how fast each touch ended and logs that next to
 * the velocities fling() receives, and that adapts OnRecyclerScrollListener callbacks to standard
 * scroll listeners. Every constructor calls init to install a vertical LinearLayoutManager. Adding
 * a listener wraps it in a MyOnScrollListener, which stores itself back in the caller so removal
 * can find the same wrapper. The wrapper recomputes visible and fully visible positions on each
 * onScrolled and passes those cached values again when the scroll state changes.
 */
package com.base.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.log.Config;

public class MyRecyclerView extends RecyclerView {
    /**
     * Stays -1 until the first ACTION_DOWN; names the pointer whose velocity is read on release.
     */
    private int mMyScrollPointerId = -1;
    private VelocityTracker mMyVelocityTracker;
    /**
     * Negated so a finger moving up gives a positive value, matching the sign RecyclerView passes
     * to fling.
     */
    private float mMyVelocityX;
    private float mMyVelocityY;

    public MyRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Logs the velocities RecyclerView computed beside the ones recorded on release, then
        // flings as usual.
        Config.e("MyRecyclerView fling: velocityX = " + velocityX
                + ", velocityY = " + velocityY
                + ", mMyVelocityX = " + mMyVelocityX
                + ", mMyVelocityY = " + mMyVelocityY);

        return super.fling(velocityX, velocityY);
    }

    // Tracks the release velocity of the active pointer so fling() can log it.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMyVelocityTracker == null) {
            mMyVelocityTracker = VelocityTracker.obtain();
        }

        final int action = event.getActionMasked();
        final int actionIndex = event.getActionIndex();

        // The tracker is fed a copy, so the event handed to super is left untouched.
        final MotionEvent vtev = MotionEvent.obtain(event);
        vtev.offsetLocation(0, 0);
        mMyVelocityTracker.addMovement(vtev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mMyScrollPointerId = event.getPointerId(0);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A newly added finger becomes the tracked pointer, so the recorded velocity
                // follows the last finger down.
                mMyScrollPointerId = event.getPointerId(actionIndex);
                break;

            case MotionEvent.ACTION_UP:
                // Units of 1000 give pixels per second, capped at getMaxFlingVelocity; an upward
                // drag the tracker measures at -3000 is stored as 3000.
                mMyVelocityTracker.computeCurrentVelocity(1000, getMaxFlingVelocity());
                mMyVelocityX = -mMyVelocityTracker.getXVelocity(mMyScrollPointerId);
                mMyVelocityY = -mMyVelocityTracker.getYVelocity(mMyScrollPointerId);
                // Clearing here makes the next gesture start with no old samples.
                mMyVelocityTracker.clear();
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Each call creates a new wrapper, and the listener keeps only the latest one, which is what
     * removal uses.
     */
    public void addOnRecyclerScrollListener(@NonNull OnRecyclerScrollListener scrollListener) {
        addOnScrollListener(new MyOnScrollListener(scrollListener));
    }

    public void removeRecyclerScrollListener(@NonNull OnRecyclerScrollListener scrollListener) {
        removeOnScrollListener(scrollListener.getOnScrollListener());
    }

    private void init() {
        // Adapter content changes then do not resize the RecyclerView itself.
        setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
    }

    private static class MyOnScrollListener extends OnScrollListener {
        private final OnRecyclerScrollListener scrollListener;

        /**
         * Cached results of the last complete onScrolled pass; they stay 0 and false until one
         * finishes.
         */
        private int firstVisibleIndex;
        private int lastVisibleIndex;
        private int visibleCount;
        private int firstFullVisibleIndex;
        private int lastFullVisibleIndex;
        private int fullVisibleCount;
        private boolean isScrollToFoot;


        private MyOnScrollListener(@NonNull OnRecyclerScrollListener scrollListener) {
            this.scrollListener = scrollListener;
            // Back-link that lets removeRecyclerScrollListener find this wrapper.
            this.scrollListener.setOnScrollListener(this);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Nothing is recomputed here; the values come from the most recent onScrolled.
            if (recyclerView.getAdapter() == null
                    || recyclerView.getContext() == null
                    || this.scrollListener == null) {
                return;
            }

            scrollListener.onScrollStateChanged(recyclerView, newState, firstVisibleIndex, lastVisibleIndex, visibleCount, firstFullVisibleIndex, lastFullVisibleIndex, fullVisibleCount, isScrollToFoot);
        }

        @SuppressWarnings("DuplicatedCode")
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);

            // Each early return below skips the callback and leaves the cached values as they
            // were.
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager == null) {
                return;
            }

            int itemCount = layoutManager.getItemCount();
            if (itemCount == 0) {
                return;
            }

            int childCount = layoutManager.getChildCount();
            if (childCount == 0) {
                return;
            }

            View firstView = layoutManager.getChildAt(0);
            if (firstView == null) {
                return;
            }

            // A negative position stops here, before the fully visible fields are updated.
            firstVisibleIndex = layoutManager.getPosition(firstView);
            if (firstVisibleIndex < 0) {
                return;
            } else {
                // Child bounds are relative to the RecyclerView itself.
                if (firstView.getTop() == rv.getPaddingTop()) {
                    firstFullVisibleIndex = firstVisibleIndex;
                } else {
                    firstFullVisibleIndex = (firstVisibleIndex + 1);
                }
            }

            View lastView = layoutManager.getChildAt(childCount - 1);
            if (lastView == null) {
                return;
            }

            lastVisibleIndex = layoutManager.getPosition(lastView);
            // Inclusive count: positions 5 to 12 give 8.
            visibleCount = (lastVisibleIndex - firstVisibleIndex + 1);
            if (visibleCount < 1) {
                return;
            } else {
                int lastBottom = lastView.getBottom();
                // With height 1000 and no bottom padding, position 12 ending at 1030 makes 11 the
                // last full item.
                int height = rv.getHeight() - rv.getPaddingBottom();
                // A bottom at or above the content edge means the last child is whole; otherwise
                // the one before it is the last full one.
                if (lastBottom <= height) {
                    lastFullVisibleIndex = (lastVisibleIndex);
                } else {
                    lastFullVisibleIndex = (lastVisibleIndex - 1);
                }

                // Happens when one item taller than the view is cut at both ends: first 5 at top
                // -20 gives 6, its bottom at 1030 gives 4, so the range is empty.
                if (firstFullVisibleIndex > lastFullVisibleIndex) {
                    firstFullVisibleIndex = -1;
                    lastFullVisibleIndex = -1;
                    fullVisibleCount = 0;
                } else {
                    fullVisibleCount = (lastFullVisibleIndex - firstFullVisibleIndex + 1);
                }

                // True only when the final adapter item ends exactly on the content edge, not past
                // it.
                if (lastBottom == height && lastVisibleIndex == (itemCount - 1)) {
                    isScrollToFoot = true;
                } else {
                    isScrollToFoot = false;
                }
            }

            if (this.scrollListener == null) {
                return;
            }

            scrollListener.onScrolled(rv, dx, dy, firstVisibleIndex, lastVisibleIndex, visibleCount, firstFullVisibleIndex, lastFullVisibleIndex, fullVisibleCount, isScrollToFoot);
        }
    }
}
