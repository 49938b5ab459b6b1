/*
 * Pages through the views of an Adapter with a page-turn effect drawn by a subclass-supplied
 * PagerIntr view. When no turn is running, the only attached child is the current page. On the
 * first qualifying drag, prepare renders the neighbour and the current page into drawing caches,
 * hands both bitmaps to the pager and attaches the pager in place of the current view. The finger
 * position then drives setProgress, and on release TurnRunnable animates the progress to 0 or 1.
 * Afterwards clean attaches the resulting page again and updates the position. An adapter must be
 * set before the first layout, because onLayout asks it for the first view.
 */
package custom.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

public abstract class AbsPagerView extends ViewGroup {

    /**
     * Implementations are cast to View in attach, detach and initLayout, so they must be Views.
     */
    public interface PagerIntr {
	void setPages(Bitmap b1, Bitmap b2, boolean disableMatrix);

	void setProgress(float progress);
    }

    private class TurnRunnable implements Runnable {
	private static final int INTERVAL = 10;
	/**
	 * Each tick moves the progress by 0.03 every 10 ms, so starting from 0.6 it takes 14 ticks to
	 * pass 1.0, roughly 140 ms plus frame delays.
	 */
	private static final float SPEED = 0.03F;
	private float delta, x;
	private boolean is2Turn;

	@Override
	public void run() {
	    x = x + delta;
	    // Stops as soon as x leaves the range 0 to 1; the out-of-range value is never passed to
	    // setProgress.
	    if (!(x <= 1.0F && x >= 0F)) {
		clean(is2Turn);
		mIsMoving = false;
		return;
	    }
	    mPager.setProgress(x);
	    postDelayed(this, INTERVAL);
	}

	public void turn(float start, boolean is2Turn) {
	    mIsMoving = true;
	    x = start;
	    // Progress above 0.5 runs up to 1 and anything else, including exactly 0.5, runs down to
	    // 0; is2Turn records whether that end counts as a completed turn.
	    if (start > 0.5F) {
		delta = SPEED;
	    } else {
		delta = -SPEED;
	    }
	    this.is2Turn = is2Turn;
	    post(this);
	}
    }

    /**
     * Summed horizontal and vertical movement, in pixels, before a gesture counts as a drag.
     */
    private static final int CHECK_DISTANCE = 10;

    private Adapter mAdapter;
    private int mBottom;
    private int mCurrentPositon = 0;
    private View mCurrentView;
    private float mDownX, mDownY;
    private int mHeight;
    private boolean mIs2Right = false;
    private boolean mIsIntercepted;
    private boolean mIsMoving = false;
    private int mLeft;
    private boolean mNeedCheck;
    private boolean mNeedPrepare;
    private View mNextView;
    private PagerIntr mPager;
    private int mRight;
    private int mTop;
    private TurnRunnable mTurnRunnable;
    private int mWidth;

    public AbsPagerView(Context context) {
	super(context);
	init(context);
    }

    public AbsPagerView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init(context);
    }

    public AbsPagerView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	init(context);
    }

    private void attach(View child) {
	LayoutParams lp = child.getLayoutParams();
	if (lp == null) {
	    lp = generateDefaultLayoutParams();
	    if (lp == null) {
		throw new IllegalArgumentException("generateDefaultLayoutParams() cannot return null");
	    }
	}
	// Inserts at index 0 without requesting a layout, relying on initLayout having already
	// measured and laid out the child.
	attachViewToParent(child, 0, lp);
    }

    private void clean(boolean is2turn) {
	// The old current view is kept as mNextView so prepare can pass it to the adapter as the view
	// to reuse; a turn to the right goes back one position and a turn to the left goes forward
	// one.
	if (is2turn) {
	    View temp = mCurrentView;
	    mCurrentView = mNextView;
	    mNextView = temp;
	    mCurrentPositon += mIs2Right ? -1 : 1;
	}
	attach(mCurrentView);
	detach((View) mPager);
	invalidate();
    }

    private void detach(View view) {
	detachViewFromParent(view);
    }

    protected abstract PagerIntr getPager(Context context);

    private void init(Context context) {
	mPager = getPager(context);
	mTurnRunnable = new TurnRunnable();
    }

    private void initLayout(View child) {
	// Skips a view that already has this group's size; otherwise it measures the view exactly to
	// that size, lays it out and enables its drawing cache so prepare can read a bitmap, then
	// detaches it again.
	if (child.getWidth() == mWidth && child.getHeight() == mHeight) {
	    return;
	}
	if (child.getParent() == null) {
	    addView(child);
	}
	child.measure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
		MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
	child.layout(mLeft, mTop, mRight, mBottom);
	child.setDrawingCacheEnabled(true);
	detach(child);
    }

    private boolean is2Start(MotionEvent e) {
	// For example, dx 6 and dy 5 give 11, which exceeds 10.
	float checkSum = Math.abs(e.getX() - mDownX) + Math.abs(e.getY() - mDownY);
	return checkSum > CHECK_DISTANCE;
    }

    private void prepare() {
	// Dragging right fetches the previous position and dragging left fetches the next one.
	mNextView = mAdapter.getView(mIs2Right ? mCurrentPositon - 1 : mCurrentPositon + 1, mNextView, this);
	initLayout(mNextView);
	long start = System.currentTimeMillis();
	Bitmap b1 = mNextView.getDrawingCache();
	Bitmap b2 = mCurrentView.getDrawingCache();
	System.out.println("load cache: " + (System.currentTimeMillis() - start));
	// Either way, the first bitmap is the page at the lower adapter position.
	if (mIs2Right) {
	    mPager.setPages(b1, b2, true);
	} else {
	    mPager.setPages(b2, b1, true);
	}
	// While a turn is in progress, only the pager is attached and drawn.
	attach((View) mPager);
	detach(mCurrentView);
	invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
	// Returning false keeps events from the children and from onTouchEvent while the animation
	// runs or when the adapter has no items.
	if (mIsMoving || mAdapter == null || mAdapter.getCount() <= 0) {
	    return false;
	}
	return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
	int action = e.getAction();
	switch (action) {
	case MotionEvent.ACTION_DOWN:
	    mDownX = e.getX();
	    mDownY = e.getY();
	    mIsIntercepted = false;
	    mNeedCheck = true;
	    mNeedPrepare = true;
	    break;
	default:
	    // The intercept decision is made once per gesture, on the first move beyond the threshold:
	    // dx 12 with dy 3 intercepts, while dx 3 with dy 12 leaves the gesture to the children
	    // until the next ACTION_DOWN.
	    if (!mNeedCheck) {
		return mIsIntercepted;
	    }
	    float deltaX = Math.abs(e.getX() - mDownX);
	    float deltaY = Math.abs(e.getY() - mDownY);
	    if ((deltaX + deltaY) <= CHECK_DISTANCE) {
		break;
	    }
	    mNeedCheck = false;
	    mIsIntercepted = deltaX > deltaY;
	    return mIsIntercepted;
	}
	return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
	mLeft = l;
	mRight = r;
	mTop = t;
	mBottom = b;
	mWidth = mRight - mLeft;
	mHeight = mBottom - mTop;
	// The pager is sized on each layout, but the first page is fetched only once, while
	// mCurrentView is still null.
	initLayout((View) mPager);
	if (mCurrentView == null) {
	    mCurrentView = mAdapter.getView(mCurrentPositon, mCurrentView, this);
	    initLayout(mCurrentView);
	    attach(mCurrentView);
	}
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
	// Until the finger passes the threshold, events are consumed and nothing else happens.
	if (mNeedPrepare && !is2Start(e)) {
	    return true;
	}
	boolean is2right = e.getX() > mDownX;
	// Blocks dragging right on the first page and dragging left on the last page.
	if (mCurrentPositon == 0 && is2right || mCurrentPositon == mAdapter.getCount() - 1 && !is2right) {
	    return true;
	}
	// The direction is fixed by the first qualifying move, and prepare runs once per gesture.
	if (mNeedPrepare) {
	    mIs2Right = is2right;
	    prepare();
	    mNeedPrepare = false;
	}
	float progress;
	if (mIs2Right) {
	    // Moving a quarter of the width reaches full progress: with a width of 1000, a 125 px drag
	    // right gives 0.5, and a 125 px drag left gives 1 - 0.5 = 0.5.
	    progress = (e.getX() - mDownX) * 4F / getWidth();
	    mPager.setProgress(progress);
	} else {
	    progress = Math.max(0, mDownX - e.getX()) * 4F / getWidth();
	    progress = 1F - progress;
	    mPager.setProgress(progress);
	}
	if (e.getAction() == MotionEvent.ACTION_UP) {
	    // The turn completes when dragging right with progress above 0.5, or dragging left with
	    // progress at or below 0.5; for example, right at 0.6 animates to 1 as a turn.
	    mTurnRunnable.turn(progress, mIs2Right == progress > 0.5F);
	}
	return true;
    }

    public void setAdapter(Adapter adapter) {
	this.mAdapter = adapter;
	// Only the position is reset; views already fetched from a previous adapter stay in place.
	mCurrentPositon = 0;
    }
}
