/*
 * A ListView subclass that sorts each touch gesture into a vertical scroll, a horizontal swipe of
 * one row, or a long-press drag, and then routes later events to the matching handler.
 * onTouchEvent saves every event as a move into mLastMotionEvent, and TouchRefreshable replays it
 * every 20 ms so that a finger held still still reaches the long-press time. A down event resets
 * state in initTouch, up or cancel ends the gesture in cleanTouch, and other events go to
 * proceedTouch. A drag shows a translucent bitmap of the row in a floating window and reports
 * moves and the drop through the listeners. A swipe shifts the row and, past a set distance, calls
 * RefreshListener.refresh.
 */
package custom.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class ActiveListView extends SectionListView {
    /**
     * Auto-scroll step in pixels per drag event when the finger is just inside the bottom scroll
     * zone.
     */
    private static final int EDGE_LEN = 4;
    /**
     * Alpha out of 255 for the floating drag image, so it is drawn at about 60% opacity.
     */
    private static final int FLOAT_VIEW_ALPHA = 153;
    /**
     * Pixel limit on both axes: a long press must stay under it, and a swipe or vertical scroll
     * must exceed it.
     */
    private static final float LONG_CLICK_DIST = 20.0f;
    /**
     * Milliseconds the finger must be held before an undecided gesture can become a drag.
     */
    private static final long LONG_CLICK_DURATION = 500;
    /**
     * Period in milliseconds at which TouchRefreshable re-feeds the last event.
     */
    private static final long REFRESH_TOUCH_DURATION = 20;
    private static final int SCROLL_DURATION = 100;
    /**
     * Scroll-back modes combine as bit flags. Bit 1 makes a far-enough left swipe end just off the
     * left edge, and bit 2 does the same on the right. The IN values are 0, which means the row
     * slides back to its place.
     */
    public static final int SCROLL_MODE_LEFT_IN = 0;
    private static final int SCROLL_MODE_LEFT_MASK = 1;
    public static final int SCROLL_MODE_LEFT_OUT = 1;
    public static final int SCROLL_MODE_RIGHT_IN = 0;
    private static final int SCROLL_MODE_RIGHT_MASK = 2;
    public static final int SCROLL_MODE_RIGHT_OUT = 2;
    /**
     * Gesture states kept in mEventType. TYPE_NONE means not yet classified. These constants are
     * also used elsewhere in this class as the plain numbers 0, 1 and 2.
     */
    private static final int TYPE_LEFT_RIGHT = 1;
    private static final int TYPE_LONG_CLICK = 2;
    private static final int TYPE_NONE = -1;
    private static final int TYPE_UP_DOWN = 0;
    /**
     * 80 dp in pixels, taken from the system display density (density 2 gives 160 px). A swiped
     * row must be offset further than this for a refresh to fire.
     */
    private static final int REFRESH_DISTANCE_MIN =
                (int) (80 * Resources.getSystem().getDisplayMetrics().density);

    private int mEventType = TYPE_NONE;
    private int mTouchPos = 0;
    private View mTouchView = null;
    /**
     * Copy of the latest event with its action set to move. cleanTouch sets it to null, and that
     * ends the replay loop.
     */
    private MotionEvent mLastMotionEvent = null;
    /**
     * Last x already applied to the swiped row. A value of 0 means the swipe has not moved the row
     * yet.
     */
    private float mDeltaX = 0;
    /**
     * Decides on release whether the swipe ends off-screen and triggers refresh.
     */
    private boolean mCanRefresh = false;
    private long mDownTime;
    private float mDownX;
    private float mDownY;
    private Bitmap mDragBitmap;
    /**
     * Offset of the touch point inside the grabbed row, so the floating image keeps the same grab
     * point.
     */
    private int mDragPointX;
    private int mDragPointY;
    private ImageView mDragView;
    private int mHeight;
    /**
     * Difference between raw screen coordinates and list coordinates, used to place the floating
     * window on screen.
     */
    private int mXOffset;
    private int mYOffset;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;
    private DragListener mDragListener;
    /**
     * List position, headers included, that the dragged item now occupies. mSrcDragPos keeps where
     * it started.
     */
    private int mDragPos;
    private DropListener mDropListener;
    private RefreshListener mRefreshListener;
    /**
     * Vertical auto-scroll zone. A finger below mLowerBound scrolls down and a finger above
     * mUpperBound scrolls up.
     */
    private int mLowerBound;
    private int mSrcDragPos;
    private TouchRefreshable mRefreshable;
    private int mTouchSlop;
    private int mUpperBound;
    private int mScrollBackMode = SCROLL_MODE_RIGHT_IN;

    public interface DragListener {
        void drag(int from, int to);
    }

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RefreshListener {
        boolean canScrollLeft(int position);
        boolean canScrollRight(int position);
        void refresh(int pos);
    }

    // Replays the last move event periodically so a long press is detected without further movement.
    private class TouchRefreshable implements Runnable {
        @Override
        public void run() {
            // Once cleanTouch has set the saved event to null, the runnable stops without posting
            // itself again.
            if (ActiveListView.this.mLastMotionEvent == null) {
                return;
            }
            // Replays only while the gesture is undecided or dragging. The hold timer can then
            // fire, and a drag keeps auto-scrolling while the finger is still. Classifying the
            // gesture as a swipe or scroll ends the loop.
            if (ActiveListView.this.mEventType == TYPE_NONE
                    || ActiveListView.this.mEventType == TYPE_LONG_CLICK) {
                ActiveListView.this.onTouchEvent(ActiveListView.this.mLastMotionEvent);
                ActiveListView.this.postDelayed(this, REFRESH_TOUCH_DURATION);
            }
        }
    }

    public ActiveListView(Context context) {
        super(context);
        init(context);
    }

    public ActiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActiveListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Restores the upper bound to a quarter of the height once the finger reaches that level.
     * Example: with height 800 and a drag started at y=100, the bound starts near 84, then becomes
     * 200 after y reaches 200. The lower bound is reset only when y is at or below -3/4 of the
     * height.
     */
    private void adjustScrollBounds(int y) {
        if (y >= this.mHeight / 4) {
            this.mUpperBound = this.mHeight / 4;
        }
        if (y <= this.mHeight * -3 / 4) {
            this.mLowerBound = this.mHeight * -3 / 4;
        }
    }

    /**
     * Ends the gesture. A drag removes the floating image, makes every row visible again and
     * reports the drop with header-relative positions: with one header, a move from position 3 to
     * 5 calls drop(2, 4). A swipe lets the row settle. Any other state passes the event to
     * ListView so its own scroll or click finishes. mEventType is left unchanged until the next
     * down event.
     */
    private void cleanTouch(MotionEvent ev) {
        this.mLastMotionEvent = null;
        switch (this.mEventType) {
            case TYPE_LONG_CLICK:
                stopDragging();
                recoverChildren();
                // The drop is skipped when the finger ended over a header, a footer or empty
                // space.
                if (this.mDropListener != null && isPositionInAdapter(this.mDragPos)) {
                    int headers = getHeaderViewsCount();
                    this.mDropListener.drop(this.mSrcDragPos - headers, this.mDragPos - headers);
                    return;
                }
                return;
            case TYPE_LEFT_RIGHT:
                scrollItemLeftBack();
                return;
            default:
                super.onTouchEvent(ev);
                return;
        }
    }

    /**
     * Moves the floating image to the finger, then finds the row under it by y alone. When that
     * row is a different adapter row, DragListener gets header-relative positions, the hidden gap
     * moves to the new row and mDragPos follows. The method then auto-scrolls by the zone the
     * finger is in.
     */
    private void drag(MotionEvent ev) {
        int move;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        dragView(x, y);
        int pos = myPointToPosition(x, y);
        if (isPositionInAdapter(pos) && pos != this.mDragPos) {
            if (this.mDragListener != null) {
                System.out.println("pointToPosition: " + x + ", " + y + ", " + pos + ", " + pointToPosition(x, y));
                int headers = getHeaderViewsCount();
                this.mDragListener.drag(this.mDragPos - headers, pos - headers);
                invalidateViews();
                int firstVisible = getFirstVisiblePosition();
                // smoothExchange works with child indexes, so the list positions are made relative
                // to the first visible row.
                smoothExchange(this.mDragPos - firstVisible, pos - firstVisible);
                this.mDragPos = pos;
            }
        }
        adjustScrollBounds(y);
        // Below the lower bound, the list scrolls 16 px when the finger is in the lower half
        // between the bound and the bottom, otherwise 4 px. It scrolls only 1 px once the last
        // item is visible. Example: height 800 and bound 600 give 16 at y=750 and 4 at y=650.
        if (y > this.mLowerBound) {
            if (getLastVisiblePosition() < getCount() - 1) {
                if (y > (this.mHeight + this.mLowerBound) / 2) {
                    move = 16;
                } else {
                    move = EDGE_LEN;
                }
            } else {
                move = 1;
            }
        } else if (y >= this.mUpperBound) {
            move = TYPE_UP_DOWN;
        } else {
            // Above the upper bound the list scrolls up by 16 or 4 px the same way. The step is 0
            // when the first row is already flush with the top padding.
            if (y < this.mUpperBound / 2) {
                move = -16;
            } else {
                move = -4;
            }
            if (getFirstVisiblePosition() == 0 &&
                    getChildAt(TYPE_UP_DOWN).getTop() >= getPaddingTop()) {
                move = TYPE_UP_DOWN;
            }
        }
        if (move != 0) {
            smoothScrollBy(move, 30);
        }
    }

    /**
     * Only the vertical position follows the finger, and x is pinned to 0. Example: finger y 300,
     * grab offset 20 and screen offset 100 put the window at 380.
     */
    private void dragView(int x, int y) {
        this.mWindowParams.x = TYPE_UP_DOWN;
        this.mWindowParams.y = (y - this.mDragPointY) + this.mYOffset;
        this.mWindowManager.updateViewLayout(this.mDragView, this.mWindowParams);
    }

    /**
     * Shared by all constructors. It caches the touch slop used to pad the scroll zone and creates
     * the one runnable that is reused for every gesture.
     */
    private void init(Context context) {
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setCacheColorHint(TYPE_UP_DOWN);
        this.mRefreshable = new TouchRefreshable();
    }

    /**
     * Records the down point, time and row. A touch outside the adapter rows (header, footer or no
     * row at all) is treated as a vertical scroll at once, and any other touch starts undecided.
     * The down event is not passed to ListView here.
     */
    private void initTouch(MotionEvent ev) {
        this.mDownX = ev.getX();
        this.mDownY = ev.getY();
        this.mTouchPos = pointToPosition((int) this.mDownX, (int) this.mDownY);
        this.mDownTime = System.currentTimeMillis();
        if (!isPositionInAdapter(this.mTouchPos)) {
            this.mEventType = TYPE_UP_DOWN;
        } else {
            this.mEventType = TYPE_NONE;
        }
        this.mDeltaX = 0.0f;
        // This is null when no visible child is under the finger, so the swipe code checks
        // mTouchView before using it.
        this.mTouchView = getChildAt(this.mTouchPos - getFirstVisiblePosition());
        postDelayed(this.mRefreshable, REFRESH_TOUCH_DURATION);
        this.mCanRefresh = false;
    }

    /**
     * True only for rows between headers and footers. Example: 2 headers, 1 footer and an adapter
     * count of 10 accept positions 2 to 8. The value -1 (no row) always fails.
     */
    private boolean isPositionInAdapter(int position) {
        return position >= getHeaderViewsCount() &&
                position < getAdapter().getCount() - getFooterViewsCount();
    }

    /**
     * Scans the visible children for one whose top-to-bottom span contains y, ignoring x, so a
     * sideways finger during a drag still maps to a row. Returns the list position, or -1 when y
     * is past every child.
     */
    private int myPointToPosition(int x, int y) {
        int index;
        for (index = TYPE_UP_DOWN; index < getChildCount(); index += TYPE_LEFT_RIGHT) {
            View view = getChildAt(index);
            if (view.getTop() <= y && view.getBottom() >= y) {
                break;
            }
        }
        if (index == getChildCount()) {
            return -1;
        }
        return getFirstVisiblePosition() + index;
    }

    /**
     * Needs at least one listener and a row under the finger. It snapshots the row through its
     * drawing cache, which is destroyed first so the copy is current, hides the real row and opens
     * the floating image.
     */
    private void prepareDrag(MotionEvent ev) {
        if (this.mDragListener != null || this.mDropListener != null) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int itemNumber = pointToPosition(x, y);
            if (itemNumber != -1) {
                View item = getChildAt(itemNumber - getFirstVisiblePosition());
                this.mDragPointX = x - item.getLeft();
                this.mDragPointY = y - item.getTop();
                this.mXOffset = ((int) ev.getRawX()) - x;
                this.mYOffset = ((int) ev.getRawY()) - y;
                item.setDrawingCacheEnabled(true);
                item.destroyDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
                item.setVisibility(View.INVISIBLE);
                startDragging(bitmap, x, y);
                this.mDragPos = itemNumber;
                this.mSrcDragPos = this.mDragPos;
                this.mHeight = getHeight();
                int touchSlop = this.mTouchSlop;
                // The zone is pushed out to at least one touch slop from the start point, so a
                // drag begun near an edge does not scroll at once. Example: height 800, slop 16
                // and y=100 give an upper bound of 84 and a lower bound of 600.
                this.mUpperBound = Math.min(y - touchSlop, this.mHeight / 4);
                this.mLowerBound = Math.max(y + touchSlop, (this.mHeight * 3) / 4);
            }
        }
    }

    /**
     * States already decided go straight to their handler. An undecided gesture is classified on
     * each event by how far it has moved from the down point and for how long.
     */
    private void proceedTouch(MotionEvent ev) {
        float xDiff;
        float yDiff;
        switch (this.mEventType) {
            case TYPE_UP_DOWN:
                super.onTouchEvent(ev);
                return;
            case TYPE_LEFT_RIGHT:
                scrollItemRight(ev);
                return;
            case TYPE_LONG_CLICK:
                drag(ev);
                return;
            default:
                xDiff = Math.abs(ev.getX() - this.mDownX);
                yDiff = Math.abs(ev.getY() - this.mDownY);
                // Long press: held at least 500 ms and moved less than 20 px on both axes. It
                // needs both listeners. If prepareDrag found no row, the floating view stays null
                // and the gesture falls back to undecided.
                if (System.currentTimeMillis() - this.mDownTime >= LONG_CLICK_DURATION
                        && xDiff < LONG_CLICK_DIST && yDiff < LONG_CLICK_DIST) {
                    if (this.mDragListener != null && this.mDropListener != null) {
                        this.mEventType = TYPE_LONG_CLICK;
                        prepareDrag(ev);
                        if (this.mDragView == null) {
                            this.mEventType = TYPE_NONE;
                        }
                        return;
                    }
                    return;
                } else if (xDiff > LONG_CLICK_DIST && xDiff > yDiff) {
                    if (this.mRefreshListener != null) {
                        this.mEventType = TYPE_LEFT_RIGHT;
                        return;
                    }
                    return;
                } else if (yDiff > LONG_CLICK_DIST && yDiff > xDiff) {
                    this.mEventType = TYPE_UP_DOWN;
                    // ListView never received the original down event, so the action is rewritten
                    // to 0 (down) and ListView starts its own scroll tracking from here.
                    ev.setAction(TYPE_UP_DOWN);
                    super.onTouchEvent(ev);
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Undoes the hiding done by the drag by setting every visible child back to visible (0).
     */
    private void recoverChildren() {
        int count = getChildCount();
        for (int index = TYPE_UP_DOWN; index < count; index += TYPE_LEFT_RIGHT) {
            getChildAt(index).setVisibility(TYPE_UP_DOWN);
        }
    }

    /**
     * Runs on release of a swipe. Without a refresh the row returns to 0. With a refresh and the
     * matching mode bit set, it goes to one pixel short of fully off-screen. The view is moved to
     * the target at once, and a translate animation from the old offset to zero makes it appear to
     * slide. Example: width 1080, left 200 and the right bit set give target 1079 and an animation
     * that starts at -879.
     */
    private void scrollItemLeftBack() {
        if (this.mTouchView != null) {
            this.mCanRefresh = Math.abs(this.mTouchView.getLeft()) > REFRESH_DISTANCE_MIN;
            int initLeft = this.mTouchView.getLeft();
            System.out.println("offset: " + initLeft);
            int width = this.mTouchView.getWidth();
            int target = TYPE_UP_DOWN;
            if (this.mCanRefresh) {
                if (initLeft > 0) {
                    System.out.println("scroll right");
                    target = (this.mScrollBackMode & SCROLL_MODE_RIGHT_MASK) != 0 ? width - 1 : 0;
                } else {
                    System.out.println("scroll left");
                    target = (this.mScrollBackMode & SCROLL_MODE_LEFT_MASK) != 0 ? (-width) + TYPE_LEFT_RIGHT : TYPE_UP_DOWN;
                }
            }
            this.mTouchView.offsetLeftAndRight(target - initLeft);
            Animation animation = new TranslateAnimation((float) (initLeft - target),
                    0.0f, 0.0f, 0.0f);
            animation.setDuration(100);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Refresh is reported only after the slide ends, with a header-relative
                    // position.
                    if (ActiveListView.this.mCanRefresh &&
                            ActiveListView.this.mRefreshListener != null &&
                            ActiveListView.this.mTouchPos != -1) {
                        ActiveListView.this.mRefreshListener.refresh(ActiveListView.this.mTouchPos -
                                ActiveListView.this.getHeaderViewsCount());
                    }
                    System.out.println("finish animation");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    System.out.println("animation started");
                }
            });
            this.mTouchView.startAnimation(animation);
        }
    }

    /**
     * Moves the touched row with the finger by the x change since the last applied x. mDeltaX
     * starts at the down x. The direction allowed is judged from the total displacement since the
     * down event and checked with the listener. A disallowed direction snaps the row back to left
     * 0.
     */
    private void scrollItemRight(MotionEvent ev) {
        if (this.mDeltaX == 0.0f) {
            this.mDeltaX = this.mDownX;
        }
        if (this.mTouchView != null && this.mRefreshListener != null) {
            if (this.mTouchPos != -1) {
                int xDiff = (int) (ev.getX() - this.mDownX);
                boolean canScrollLeft =
                        this.mRefreshListener.canScrollLeft(this.mTouchPos - getHeaderViewsCount())
                                && xDiff < 0;
                boolean canScrollRight =
                        this.mRefreshListener.canScrollRight(this.mTouchPos - getHeaderViewsCount())
                                && xDiff > 0;
                int offset;
                if (canScrollLeft || canScrollRight) {
                    offset = (int) (ev.getX() - this.mDeltaX);
                    this.mTouchView.offsetLeftAndRight(offset);
                    invalidate();
                    this.mDeltaX = ev.getX();
                    this.mCanRefresh = true;
                    return;
                }
                offset = -this.mTouchView.getLeft();
                this.mTouchView.offsetLeftAndRight(offset);
                invalidate();
            }
        }
    }

    /**
     * Shows the row the dragged item just left and hides the row it moved into, so the empty slot
     * follows the finger. Both arguments are child indexes, not list positions.
     */
    private void smoothExchange(int fromIndex, int toIndex) {
        View from = getChildAt(fromIndex);
        from.setVisibility(TYPE_UP_DOWN);
        View to = getChildAt(toIndex);
        to.setVisibility(View.INVISIBLE);
        System.out.println(fromIndex + "<" + from.getTop() + ">, " + toIndex + "<" + to.getTop() + ">");
    }

    private void startDragging(Bitmap bm, int x, int y) {
        // Any floating view left from an earlier drag is removed first, so at most one exists.
        stopDragging();
        this.mWindowParams = new WindowManager.LayoutParams();
        this.mWindowParams.gravity = 51;
        // Places the window where the grabbed row sits on screen: finger position minus grab
        // offset plus the list's screen offset.
        this.mWindowParams.x = (x - this.mDragPointX) + this.mXOffset;
        this.mWindowParams.y = (y - this.mDragPointY) + this.mYOffset;
        this.mWindowParams.height = -2;
        this.mWindowParams.width = -2;
        this.mWindowParams.flags = 920;
        this.mWindowParams.format = -3;
        this.mWindowParams.windowAnimations = TYPE_UP_DOWN;
        Context context = getContext();
        ImageView v = new ImageView(context);
        v.setPadding(TYPE_UP_DOWN, TYPE_UP_DOWN, TYPE_UP_DOWN, TYPE_UP_DOWN);
        v.setImageBitmap(bm);
        // The bitmap is kept so stopDragging can recycle it.
        this.mDragBitmap = bm;
        this.mWindowManager = (WindowManager) context.getSystemService("window");
        this.mWindowManager.addView(v, this.mWindowParams);
        this.mDragView = v;
        this.mDragView.getDrawable().setAlpha(FLOAT_VIEW_ALPHA);
    }

    /**
     * Removes the floating window and recycles the snapshot. It does nothing when no drag is
     * active.
     */
    private void stopDragging() {
        if (this.mDragView != null) {
            this.mDragView.setVisibility(8);
            ((WindowManager) getContext().getSystemService("window")).removeView(this.mDragView);
            this.mDragView.setImageDrawable(null);
            this.mDragView = null;
        }
        if (this.mDragBitmap != null) {
            this.mDragBitmap.recycle();
            this.mDragBitmap = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The copy is given action 2 (move) so TouchRefreshable can replay it as a move.
        this.mLastMotionEvent = MotionEvent.obtain(ev);
        this.mLastMotionEvent.setAction(TYPE_LONG_CLICK);
        switch (ev.getAction()) {
            case TYPE_UP_DOWN:
                initTouch(ev);
                break;
            case TYPE_LEFT_RIGHT:
            case 3:
                cleanTouch(ev);
                break;
            default:
                proceedTouch(ev);
                break;
        }
        // Returns true for every event, so this view consumes all touches it receives, including
        // those outside the rows.
        return true;
    }

    /**
     * A long-press drag starts only when both DragListener and DropListener are set.
     */
    public void setDragListener(DragListener l) {
        this.mDragListener = l;
    }

    public void setDropListener(DropListener l) {
        this.mDropListener = l;
    }

    public void setRefreshListener(RefreshListener l) {
        this.mRefreshListener = l;
    }

    /**
     * Takes a combination of the SCROLL_MODE flags, for example LEFT_OUT | RIGHT_OUT (3) to let
     * swipes end off-screen in both directions.
     */
    public void setScrollBackMode(int mode) {
        this.mScrollBackMode = mode;
    }
}
