/*
 * Implements pull-to-refresh for a scrollable child: an inflated update bar is added first (child
 * 0) and the scrolling content is expected as child 1, an AdapterView or RecyclerView. Touch
 * events enter dispatchTouchEvent, go through a GestureDetector whose onScroll checks that the
 * content sits at its top and feeds the vertical distance to move. move changes mPading, the pull
 * offset (0 when closed, negative when pulled down), and steps the mState state machine. On finger
 * up, release starts a Flinger animation that replays Scroller steps through move(…, false) and
 * updateView, which places the bar and content from mPading and sets the texts. Released past
 * UPDATE_LENGHT, the first animated step enters STATE_UPDATE and calls the update handle's
 * onUpdate; the host then calls endUpdate or endToPosition.
 */
package com.sina.wbsupergroup.foundation.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.utils.MultiTouchUtils;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.widget.loading.WBLoadingDrawable;
import com.sina.weibo.wcfc.common.exttask.Reflection;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新
 */

public class PullDownView extends FrameLayout implements GestureDetector.OnGestureListener,
        Animation.AnimationListener, IPullDownView {

    /**
     * Values for mArrowDirect, which records the arrow's current orientation so makeArrowUp and
     * makeArrowDown start a rotation only when the direction really changes.
     */
    public static final int ARROW_DIRECTION_UP = 1;
    public static final int ARROW_DIRECTION_DOWN = 2;
    private static final String TAG = "PullDownView";
    /**
     * Height of the update bar as laid out above the content; init sets it to UPDATE_LENGHT, and
     * setUpdateLength does not change it afterwards.
     */
    public int mMaxHeight;
    public static final int STATE_CLOSE = 1; // 收起
    public static final int STATE_OPEN = 2; // 打开
    public static final int STATE_OPEN_RELEASE = 3; // 打开，释放
    public static final int STATE_OPEN_MAX = 4; // 打开到最大
    public static final int STATE_OPEN_MAX_RELEASE = 5; // 打开到最大，松开
    public static final int STATE_UPDATE = 6; // 更新
    public static final int STATE_UPDATE_SCROLL = 7; // 更新滚动
    /**
     * On release this state animates to an offset of MAX_FULL_SCREEN_HEIGHT, and updateView shows
     * hongbaoString for it.
     */
    public static final int STATE_OPEN_MAX_TO_FULL = 8;
    /**
     * Set by endToPosition: the bar stays at a partial offset while the content is put back at top
     * 0.
     */
    public static final int STATE_CLOSE_PART = 10;

    /**
     * Shared by all instances; onGMTChange replaces it because a SimpleDateFormat keeps the
     * default time zone it was built with.
     */
    private static SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Pull offset in pixels: 0 when closed, negative when pulled down (-60 means the content sits
     * 60 px lower); move clamps it so it never goes above 0.
     */
    protected int mPading;
    /**
     * This view is its own listener; onScroll is the only callback that acts, the rest return
     * false or do nothing.
     */
    private GestureDetector mDetector = new GestureDetector(this);
    protected Flinger mFlinger = new Flinger();
    protected int mState = STATE_CLOSE;

    protected Drawable mUpArrow;
    protected Drawable mDownArrow;
    protected View mAdView;
    protected Animation mAnimationUp;
    protected Animation mAnimationDown;
    private boolean mEnable = true;
    protected IPullDownView.IUpdateHandle mUpdateHandle;

    protected View vUpdateBar;
    protected ImageView mArrow;
    protected ImageView mProgressBar;
    private Date mDate;
    /**
     * Half-open window [adStartTime, adEndTime) checked against the current time when a pull
     * starts; the defaults 0 and Long.MAX_VALUE put every current time inside it.
     */
    private long adStartTime = 0L;
    private long adEndTime = Long.MAX_VALUE;
    private boolean mIsShowDate = false;

    /**
     * When false the arrow gets no drawable and the loading indicator is never made visible.
     */
    protected boolean mIsShowStatusIcon = true;
    /**
     * Forces onMeasure to center the bar content even when the arrow has no drawable.
     */
    protected boolean mIsCheckLeftPadding = false;
    /**
     * When true, dispatchTouchEvent hands every event straight to the children, so no pull can
     * start.
     */
    protected boolean mForbidPullDownView = false;
    protected String dropDownString;
    private String releaseUpdateString;
    private String doingUpdateString;
    private String hongbaoString;
    private OnScrollListener mOnScrollListener;

    protected LinearLayout mTitleGroup;
    protected TextView mTitle1;
    protected TextView mTitle2;

    protected LinearLayout cdGroup;
    protected TextView cdTitle1;
    protected TextView cdTitle2;
    protected CountDownTimer countDownTimer;

    /**
     * True while a Flinger animation runs; dispatchTouchEvent swallows every touch during that
     * time and Flinger clears it when the scroller is done.
     */
    protected boolean mIsAutoScroller;

    protected FrameLayout mUpdateContent;

    private int mArrowDirect = ARROW_DIRECTION_DOWN;
    /**
     * Pull distance in pixels that separates "pull down" from "release to update"; it is also the
     * offset at which the bar rests while an update is in progress.
     */
    private int UPDATE_LENGHT;
    /**
     * Target offset for scrollToFullScreen; it stays 0 unless a subclass changes it.
     */
    protected int MAX_FULL_SCREEN_HEIGHT = 0;

    /**
     * Reused by onLayout so each layout pass does not allocate a Rect.
     */
    private final Rect childLayoutRect = new Rect();

    /**
     * The call order is required: init loads sizes and drawables, addUpdateBar inflates the bar
     * and finds the views, and initSkin then styles those views, which are null before
     * addUpdateBar runs.
     */
    public PullDownView(Context context) {
        super(context);
        init();
        addUpdateBar();
        initSkin();
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        addUpdateBar();
        initSkin();
    }

    /**
     * Calls ListView's reportScrollStateChange through the Reflection helper; callers pass 0, the
     * idle scroll state. Any failure is printed and ignored.
     */
    private void fireListViewScrollState(int state) {
        final View contentView = getContentView();
        if (contentView instanceof ListView) {
            try {
                Reflection.invokeMethod(contentView, "reportScrollStateChange", new Object[]{state});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the adapter layout position of the RecyclerView's first laid-out child, or -1 when
     * the view is null or has no children, so the result can be compared the same way as
     * AdapterView.getFirstVisiblePosition.
     */
    private int getFirstVisiblePositionAsListView(RecyclerView recyclerView) {
        if (recyclerView == null) return -1;
        int position = -1;
        View firstVisibleChild = recyclerView.getChildAt(0);
        if (firstVisibleChild != null) {
            position = recyclerView.getChildLayoutPosition(firstVisibleChild);
        }
        return position;
    }

    /**
     * Without a context it returns early and leaves UPDATE_LENGHT at 0, which makes every pull
     * count as past the threshold.
     */
    private void init() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        UPDATE_LENGHT = context.getResources().getDimensionPixelSize(R.dimen.sg_foundation_updatebar_height);
        mMaxHeight = UPDATE_LENGHT;
        setDrawingCacheEnabled(false);
        setClipChildren(false);
        mDetector.setIsLongpressEnabled(true);
        mUpArrow = context.getResources().getDrawable(R.drawable.tableview_pull_refresh_arrow_up);
        mDownArrow = context.getResources().getDrawable(R.drawable.tableview_pull_refresh_arrow_down);

        dropDownString = context.getResources().getString(R.string.drop_dowm);
        releaseUpdateString = context.getResources().getString(R.string.release_update);
        doingUpdateString = context.getResources().getString(R.string.str_loading);
        hongbaoString = context.getResources().getString(R.string.pull_down_hongbao);
    }

    /**
     * Does nothing if the arrow already points down; otherwise the rotation animation runs, and
     * onAnimationEnd swaps in the matching static drawable.
     */
    private void makeArrowDown() {
        if (mArrowDirect == ARROW_DIRECTION_DOWN) {
            return;
        }
        mArrow.startAnimation(mAnimationDown);
        mArrowDirect = ARROW_DIRECTION_DOWN;
    }

    private void makeArrowUp() {
        if (mArrowDirect == ARROW_DIRECTION_UP) {
            return;
        }
        mArrow.startAnimation(mAnimationUp);
        mArrowDirect = ARROW_DIRECTION_UP;
    }

    public static void onGMTChange() {
        DISPLAY_DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm");
    }

    /**
     * @return true，已经消费此动作
     */
    private boolean release() {
        if (mPading >= 0) {
            return false;
        }
        switch (mState) {
            case STATE_OPEN:
            case STATE_OPEN_RELEASE:
                // Below the threshold the state becomes OPEN_RELEASE, so move(…, false) knows to
                // switch to STATE_CLOSE once the animation reaches 0.
                if (Math.abs(mPading) < UPDATE_LENGHT) {
                    mState = STATE_OPEN_RELEASE;
                }
                scrollToClose();
                return true;
            case STATE_OPEN_MAX_TO_FULL:
                scrollToFullScreen();
                return true;
            case STATE_OPEN_MAX:
            case STATE_OPEN_MAX_RELEASE:
                mState = STATE_OPEN_MAX_RELEASE;
                scrollToUpdate();
                return true;
        }
        return true;
    }

    /**
     * Both rotations fill after, so the arrow keeps its rotated orientation until onAnimationEnd
     * replaces the drawable. The bar is added before any XML children, which makes it child 0 and
     * puts the content at index 1. The title, countdown and ad views are looked up with this
     * view's own findViewById, which also searches inside the bar.
     */
    protected void addUpdateBar() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        mAnimationUp = AnimationUtils.loadAnimation(context, R.anim.sg_res_rotate_up);
        mAnimationUp.setFillAfter(true);
        mAnimationUp.setFillBefore(false);
        mAnimationUp.setAnimationListener(this);
        mAnimationDown = AnimationUtils.loadAnimation(context, R.anim.sg_res_rotate_down);
        mAnimationDown.setFillAfter(true);
        mAnimationDown.setFillBefore(false);
        mAnimationDown.setAnimationListener(this);

        // Inflated with no parent, so the bar gets default FrameLayout params from addView; its
        // position comes only from onLayout and updateView.
        vUpdateBar = LayoutInflater.from(context).inflate(R.layout.vw_update_bar, null);
        vUpdateBar.setVisibility(View.GONE);
        PullDownView.this.addView(vUpdateBar);
        mUpdateContent = (FrameLayout) vUpdateBar.findViewById(R.id.iv_content);
        mArrow = (ImageView) vUpdateBar.findViewById(R.id.iv_arrow);
        mArrow.setImageDrawable(mIsShowStatusIcon ? mDownArrow : null);
        mProgressBar = (ImageView) vUpdateBar.findViewById(R.id.pb_loading);
        mTitleGroup = (LinearLayout) findViewById(R.id.ly_title);
        mTitle1 = (TextView) findViewById(R.id.tv_title1);
        mTitle2 = (TextView) findViewById(R.id.tv_title2);

        cdGroup = (LinearLayout) findViewById(R.id.countdown);
        cdTitle1 = (TextView) findViewById(R.id.cd_content);
        cdTitle2 = (TextView) findViewById(R.id.cd_count);

        mAdView = findViewById(R.id.pulldown_ad);
    }

    /**
     * Does not swallow the exception: it rethrows an IllegalStateException whose message adds the
     * hosting activity class and, for a ListView with header views, the wrapped adapter class, and
     * it keeps the original as the cause.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        try {
            return super.dispatchKeyEvent(keyEvent);
        } catch (IllegalStateException illegalStateException) {

            String msg = illegalStateException.getMessage();
            View contentView = getContentView();
            if (contentView != null) {
                Activity activity = Utils.getActivityFromView(contentView);
                if (activity != null) {
                    msg = msg + " throw IllegalStateException in activity ( " + activity.getClass() + " )";
                }
                if (contentView instanceof ListView) {
                    ListView listView = (ListView) contentView;
                    ListAdapter adapter = listView.getAdapter();
                    if (adapter instanceof HeaderViewListAdapter) {
                        adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                        msg += " wrapped adapter is ( " + adapter.getClass() + " )";
                    }
                }
            }
            throw new IllegalStateException(msg, illegalStateException);
        }
    }

    /**
     * Disabled or forbidden views pass events straight through, and a running Flinger swallows all
     * events. Secondary pointer down and up events skip the detector so a second finger cannot
     * move the bar. When a pull handled the event or a pull is open, the children get a CANCEL
     * instead, so list items do not show pressed states or take clicks, and the event is consumed.
     * During an update the children still get every event, so the list stays scrollable.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mForbidPullDownView)
            return superDispatchTouchEvent(event);
        if (!mEnable) {
            return superDispatchTouchEvent(event);
        }

        if (mIsAutoScroller) {
            return true;
        }

        int action = event.getAction();
        boolean exception = (action & MultiTouchUtils.MotionEventUtils.ACTION_MASK)
                == MultiTouchUtils.MotionEventUtils.ACTION_POINTER_DOWN;

        exception |= (action & MultiTouchUtils.MotionEventUtils.ACTION_MASK)
                == MultiTouchUtils.MotionEventUtils.ACTION_POINTER_UP;

        if (exception) {
            return superDispatchTouchEvent(event);
        }
        // From here on, the variable holds whether onScroll, through move, took this event.
        exception = mDetector.onTouchEvent(event);

        // On finger up or cancel the detector's result is replaced by release's, which is true
        // whenever a pull is open.
        if (action == MotionEvent.ACTION_UP) {
            exception = release();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            exception = release();
        }

        switch (mState) {
            case STATE_UPDATE:
            case STATE_UPDATE_SCROLL:
                updateView();
                return superDispatchTouchEvent(event);
            default:
                if (exception || mState == STATE_OPEN || mState == STATE_OPEN_MAX
                        || mState == STATE_OPEN_MAX_RELEASE || mState == STATE_OPEN_RELEASE ) {
                    // A content top of 0 means updateView has not yet shifted the content, for
                    // example on the event that has just opened the pull, so that event still
                    // reaches the children.
                    if (getContentView() == null || getContentView().getTop() == 0) {
                        updateView();
                        return superDispatchTouchEvent(event);
                    }
                    if (getContentView() instanceof ListView) {
                        // Puts the ListView's scroll state back to idle, because the children get
                        // a CANCEL instead of the gesture's end.
                        fireListViewScrollState(0);
                    }
                    // 为了防止下拉或者其它动作，造成View的点击时候的按下去的效果
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    // The same event object, now changed to ACTION_CANCEL, goes to the children;
                    // their result is ignored and the method then returns true.
                    superDispatchTouchEvent(event);
                } else {
                    updateView();
                    return superDispatchTouchEvent(event);
                }

        }
        updateView();
        return true;
    }

    /**
     * Ends an update like endUpdate, but animates to offset -pos instead of 0 and leaves
     * STATE_CLOSE_PART, so pos pixels of the bar stay visible. Example: mPading -100, pos 40:
     * scrollToPosition moves by 60 to -40. The state is set after the animation starts, but
     * Flinger's first step is posted, so every animated move already sees STATE_CLOSE_PART. A null
     * date keeps the previous update time.
     */
    public void endToPosition(Date date, int pos, int ms) {
        if (date != null) {
            this.mDate = date;
        }
        if (mPading != 0) {
            scrollToPosition(pos, ms);
        }
        mState = STATE_CLOSE_PART;
        mArrow.clearAnimation();
        mArrow.setImageDrawable(mIsShowStatusIcon ? mDownArrow : null);
        mArrowDirect = ARROW_DIRECTION_DOWN;
    }

    /**
     * Finishes an update: mPading is moved back to 0 over 400 ms, and because the state is already
     * STATE_CLOSE when the posted Flinger steps run, each step's updateView keeps the bar hidden
     * and the content at top 0. The arrow is reset to its down drawable without animation.
     */
    @Override
    public void endUpdate(Date date) {
        if (date != null) {
            this.mDate = date;
        }
        if (mPading != 0) {
            scrollToClose();
        }
        mState = STATE_CLOSE;
        mArrow.clearAnimation();
        mArrow.setImageDrawable(mIsShowStatusIcon ? mDownArrow : null);
        mArrowDirect = ARROW_DIRECTION_DOWN;
    }

    /**
     * Content rectangle shifted down by the pull; for example mPading -60 and height 800 give top
     * 60 and bottom 860. Subclasses can override it.
     */
    protected void getChildLayoutRect(Rect outRect) {
        outRect.set(0, -mPading, getMeasuredWidth(), getMeasuredHeight() - mPading);
    }

    /**
     * Child 0 is always the update bar, so the content is child 1; returns null until a content
     * view is added.
     */
    public View getContentView() {
        if (getChildCount() > 1) {
            return getChildAt(1);
        }
        return null;
    }

    public int getUpdateBarVisibility() {
        return vUpdateBar.getVisibility();
    }

    /**
     * Replaces the arrow drawables with themed ones and puts a WBLoadingDrawable in the progress
     * view. It needs the views found by addUpdateBar and always hides the countdown group.
     */
    public void initSkin() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Theme theme = Theme.getInstance(getContext());
        mUpArrow = theme.getDrawableFromIdentifier(R.drawable.tableview_pull_refresh_arrow_up);
        mDownArrow = theme.getDrawableFromIdentifier(R.drawable.tableview_pull_refresh_arrow_down);
        mArrow.setImageDrawable(mIsShowStatusIcon ? mDownArrow : null);

        WBLoadingDrawable loadingDrawable = new WBLoadingDrawable(getContext());
        mProgressBar.setImageDrawable(loadingDrawable);

        mTitle1.setTextColor(context.getResources().getColor(R.color.sg_res_common_gray_93));
        mTitle2.setTextColor(context.getResources().getColor(R.color.sg_res_common_gray_93));
        cdGroup.setVisibility(View.GONE);
        cdTitle1.setTextColor(theme.getColorFromIdentifier(R.color.sg_res_common_gray_93));
        cdTitle2.setTextColor(theme.getColorFromIdentifier(R.color.sg_res_common_gray_93));
    }

    @Override
    public boolean isEnable() {
        return mEnable;
    }

    public boolean isUpdateBarClosed() {
        return mState == STATE_CLOSE;
    }

    /**
     * Applies a vertical step to mPading (positive closes, negative opens) and advances the state.
     * Touch calls come from onScroll; fromTouch false comes from Flinger, which only finishes
     * release transitions. Every path returns true.
     */
    public boolean move(float distance, boolean fromTouch) {

        // While updating, pulling further down is ignored; a touch pushing up switches to
        // UPDATE_SCROLL so the user can scroll the bar away.
        if (mState == STATE_UPDATE) {
            if (distance < 0)
                return true;
            else
            if (fromTouch)
                mState = STATE_UPDATE_SCROLL;
        }

        // Limits the pull during an update scroll, but the check runs before the step. Example:
        // UPDATE_LENGHT 100, mPading -100 with distance -5 is ignored, while mPading -80 with
        // distance -30 reaches -110.
        if (mState == STATE_UPDATE_SCROLL && distance < 0 && -mPading >= UPDATE_LENGHT)
            return true;

        // The int cast truncates toward zero: -10 + -1.5 gives -11.
        mPading = (int) (mPading + distance);
        if (mPading > 0) {
            mPading = 0;
        }
        // Animated steps: the first step after a full release starts the update and calls
        // onUpdate, and the other release states close once they reach 0.
        if (!fromTouch) {
            if (mState == STATE_OPEN_MAX_RELEASE) {
                mState = STATE_UPDATE;
                updateHandler();
            } else if (mState == STATE_UPDATE && mPading == 0) {
                mState = STATE_CLOSE;
            } else if (mState == STATE_OPEN_RELEASE && mPading == 0) {
                mState = STATE_CLOSE;
            } else if (mState == STATE_UPDATE_SCROLL && mPading == 0) {
                mState = STATE_CLOSE;
            } else if (mState == STATE_OPEN_MAX_TO_FULL && mPading == 0) {
                mState = STATE_CLOSE;
            }
            invalidate();
            return true;
        }

        switch (mState) {
            case STATE_CLOSE:
                // The first downward step from closed opens the pull: the arrow is shown and any
                // loading animation is stopped.
                if (mPading < 0) {
                    long firstStartTime = System.currentTimeMillis();
                    boolean flag;
                    if (firstStartTime >= adStartTime && ((firstStartTime < adEndTime))) {
                        flag = true;

                    } else {
                        flag = false;
                    }
                    mState = STATE_OPEN;
                    Drawable drawable = mProgressBar.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).stop();
                    }
                    mProgressBar.setVisibility(View.GONE);
                    mArrow.setVisibility(View.VISIBLE);

                }
                break;
            case STATE_OPEN:
                // Below the threshold the state stays OPEN (or closes at exactly 0); at or past
                // it, the state becomes OPEN_MAX and the arrow turns up to mean "release to
                // update".
                if ((Math.abs(mPading) < UPDATE_LENGHT)) {
                    if (mPading == 0) {
                        mState = STATE_CLOSE;
                    }
                    break;
                }
                mState = STATE_OPEN_MAX;
                Drawable drawable = mProgressBar.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
                mProgressBar.setVisibility(View.GONE);
                mArrow.setVisibility(View.VISIBLE);
                makeArrowUp();
                break;
            // A touch that catches the bar while it animates after a release picks OPEN_MAX or
            // OPEN again from the current offset and turns the arrow to match.
            case STATE_OPEN_MAX_RELEASE:
            case STATE_OPEN_RELEASE:
                if (fromTouch) {
                    if (Math.abs(mPading) >= UPDATE_LENGHT) {
                        mState = STATE_OPEN_MAX;
                        drawable = mProgressBar.getDrawable();
                        if (drawable instanceof AnimationDrawable) {
                            ((AnimationDrawable) drawable).stop();
                        }
                        mProgressBar.setVisibility(View.GONE);
                        mArrow.setVisibility(View.VISIBLE);
                        makeArrowUp();
                    } else if (Math.abs(mPading) < UPDATE_LENGHT) {
                        mState = STATE_OPEN;
                        drawable = mProgressBar.getDrawable();
                        if (drawable instanceof AnimationDrawable) {
                            ((AnimationDrawable) drawable).stop();
                        }
                        mProgressBar.setVisibility(View.GONE);
                        mArrow.setVisibility(View.VISIBLE);
                        makeArrowDown();
                    } else if (mPading == 0) {
                        mState = STATE_CLOSE;
                    }
                } else {
                    if (mPading == 0) {
                        mState = STATE_CLOSE;
                    }
                }
                invalidate();
                return true;
            // Pushing back under the threshold returns to OPEN and turns the arrow down again.
            case STATE_OPEN_MAX:
                if ((Math.abs(mPading) < UPDATE_LENGHT)) {
                    mState = STATE_OPEN;
                    drawable = mProgressBar.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).stop();
                    }
                    mProgressBar.setVisibility(View.GONE);
                    mArrow.setVisibility(View.VISIBLE);
                    makeArrowDown();
                }
                break;
            case PullDownView.STATE_UPDATE:
            case PullDownView.STATE_OPEN_MAX_TO_FULL:
                if (mPading == 0) {
                    mState = STATE_CLOSE;
                }
                invalidate();
                return true;
            // A touch on a partly closed bar switches to STATE_CLOSE and hides the arrow; the next
            // downward step then opens normally from STATE_CLOSE.
            case STATE_CLOSE_PART:
                if (mPading < 0) {
                    long firstStartTime = System.currentTimeMillis();
                    boolean flag;
                    if (firstStartTime >= adStartTime && ((firstStartTime < adEndTime))) {
                        flag = true;

                    } else {
                        flag = false;
                    }
                    mState = STATE_CLOSE;
                    drawable = mProgressBar.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).stop();
                    }
                    mProgressBar.setVisibility(View.GONE);
                    mArrow.setVisibility(View.GONE);

                }
                break;
        }

        return true;
    }

    /**
     * Once a rotation ends, the animation is cleared and the static drawable for the new direction
     * is set; the work is posted to the view's handler instead of being done inside the callback.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (mArrowDirect == ARROW_DIRECTION_UP) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mArrow.clearAnimation();
                    mArrow.setImageDrawable(mIsShowStatusIcon ? mUpArrow : null);
                }
            }, 0);
        } else if (mArrowDirect == ARROW_DIRECTION_DOWN) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mArrow.clearAnimation();
                    mArrow.setImageDrawable(mIsShowStatusIcon ? mDownArrow : null);
                }
            }, 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, final int right,
            final int bottom) {
        // The bar spans mMaxHeight pixels ending at the content's top; for example mMaxHeight 100
        // and mPading -40 lay it out from -60 to 40, so 40 px of it show.
        vUpdateBar.layout(0, -mMaxHeight - mPading, getMeasuredWidth(), -mPading);
        if (getContentView() != null) {
            try {
                getChildLayoutRect(childLayoutRect);
                getContentView().layout(childLayoutRect.left, childLayoutRect.top, childLayoutRect.right, childLayoutRect.bottom);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Centers the arrow and title horizontally by giving the bar a left padding. Example: width
     * 1080, title 200, arrow 40, spacing 20: (1080 - 260) >> 1 = 410. With no arrow drawable,
     * width2 is -1 and the padding is set only when mIsCheckLeftPadding is true.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float width1 = mTitle1.getPaint().measureText(dropDownString);
        float width2 = mArrow.getDrawable() == null ? -1 : mArrow.getDrawable().getIntrinsicWidth();
        if (width2 > 0 || mIsCheckLeftPadding) {
            int space = (int) (width1 + width2 + getContext().getResources()
                    .getDimension(R.dimen.updatebar_icon_space));
            space = (getMeasuredWidth() - space) >> 1;
            vUpdateBar.setPadding(space, 0, 0, 0);
        }
    }

    /**
     * Returning false does not stop GestureDetector from reporting onScroll for the rest of the
     * gesture.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    /**
     * 在用户press时 downEvent the first down motion event that started the scroll.
     * moveEvent the move motion event that triggered the current onScroll. distanceX the distance along the
     * X axis that has been scrolled since the last call to onScroll. This is NOT the distance between downEvent
     * and moveEvent distanceY the distance along the Y axis that has been scrolled since the last call to
     * onScroll. This is NOT the distance between downEvent and moveEvent
     * scrool返回true，表示消费loop动作，只执行到里面move(distanceY,true),dispatchTouchEvent就一直返回true
     * 返回false，滑到到ListView上，表示执行list的动作
     */
    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX,
            float distanceY) {

        // The listener is told about every scroll the detector reports, before any check,
        // including scrolls that do not become pulls.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll();
        }

        // GestureDetector gives the previous position minus the current one, so a finger moving
        // down gives a negative distanceY; halving it makes the bar follow at half speed, so -20
        // becomes -10.
        if (distanceY < 0) {
            distanceY *= 0.5;
        }
        boolean isListViewTop = false;
        View contentView = getContentView();
        if (contentView instanceof AdapterView) {
            AdapterView<?> listView = (AdapterView<?>) getContentView();
            // An empty or not-yet-laid-out list never starts a pull.
            if ((listView == null) || (listView.getCount() == 0) || (listView.getChildCount() == 0)) {
                return false;
            }
            isListViewTop = listView.getFirstVisiblePosition() == 0;
            if (isListViewTop) {
                // The content counts as at its top only when the first item is at position 0 and
                // its top matches the padding exactly; a partly scrolled first row does not count.
                isListViewTop = listView.getChildAt(0).getTop() == listView.getPaddingTop();
            }
        } else {
            isListViewTop = false;
            if (contentView == null || !(contentView instanceof RecyclerView)) {
                return false;
            }
            RecyclerView listView = (RecyclerView) contentView;

            RecyclerView.Adapter adapter = listView.getAdapter();
            // A missing adapter counts as zero items.
            int count = adapter == null ? 0 : adapter.getItemCount();
            if ((listView == null) || (count == 0) || (listView.getChildCount() == 0)) {
                return false;
            }
            isListViewTop = getFirstVisiblePositionAsListView(listView) == 0;
            if (isListViewTop) {
                isListViewTop = listView.getChildAt(0).getTop() == listView.getPaddingTop();
            }
        }
        // A new pull needs a downward move at the top, but once a pull is open (mPading < 0) every
        // vertical step, up or down, goes to move.
        if (((distanceY < 0) && isListViewTop) || (mPading < 0)) {
            // Mostly horizontal gestures, with |dx| more than twice |dy|, are left to the content.
            if (Math.abs(distanceX) > Math.abs(distanceY) * 2) {
                return false;
            }
            return move(distanceY, true);
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    /**
     * Turning the icon back on does not set the arrow drawable again; that happens at the next
     * endUpdate, endToPosition or rotation end.
     */
    public void setShowStatusIcon(boolean isShowStatusIcon) {
        mIsShowStatusIcon = isShowStatusIcon;
        if (mIsShowStatusIcon) {
            mUpdateContent.setVisibility(View.VISIBLE);
        } else {
            mUpdateContent.setVisibility(View.GONE);
            mArrow.setImageDrawable(null);
        }
    }

    public void setmForbidPullDownView(boolean mForbidPullDownView) {
        this.mForbidPullDownView = mForbidPullDownView;
    }

    /**
     * Animates mPading to 0; for example -80 moves by 80 over 400 ms.
     */
    protected void scrollToClose() {
        mFlinger.startUsingDistance(-mPading, 400);
    }

    /**
     * Animates mPading to -MAX_FULL_SCREEN_HEIGHT over 300 ms; with the default 0 this moves the
     * bar back to closed.
     */
    protected void scrollToFullScreen() {
        mFlinger.startUsingDistance(-MAX_FULL_SCREEN_HEIGHT - mPading, 300);
    }

    /**
     * Hook that updateView calls once the full-screen offset is reached; it does nothing here.
     */
    protected void scrollToFullScreenComplete() {
    }

    /**
     * Animates mPading to -pos.
     */
    protected void scrollToPosition(int pos, int ms) {
        mFlinger.startUsingDistance(-mPading - pos, ms);
    }

    /**
     * Animates mPading to -UPDATE_LENGHT, where the bar rests during an update.
     */
    protected void scrollToUpdate() {
        mFlinger.startUsingDistance(-mPading - UPDATE_LENGHT, 300);
    }

    public void setCheckLeftPadding(boolean isCheckLeftPadding) {
        this.mIsCheckLeftPadding = isCheckLeftPadding;
    }

    public void setDoingUpdateString(String doingUpdateString) {
        this.doingUpdateString = doingUpdateString;
    }

    public void setDropDownString(String dropdownString) {
        dropDownString = dropdownString;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        invalidate();
    }

    public void setHongbaoString(String hongbaoString) {
        this.hongbaoString = hongbaoString;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setReleaseUpdateString(String releaseUpdatestring) {
        releaseUpdateString = releaseUpdatestring;
    }

    public void setShowDate(boolean isshowDate) {
        mIsShowDate = isshowDate;
    }

    public void setUpdateDate(Date date) {
        mDate = date;
    }

    /**
     * UpdateHandle extends IUpdateHandle, so both overloads store the same field; this one is
     * chosen when the argument's static type is UpdateHandle.
     */
    public void setUpdateHandle(UpdateHandle l) {
        mUpdateHandle = l;
    }

    @Override
    public void setUpdateHandle(IUpdateHandle l) {
        mUpdateHandle = l;
    }

    /**
     * Changes only the threshold and the update rest offset; mMaxHeight keeps the value init set.
     */
    public void setUpdateLength(int l) {
        UPDATE_LENGHT = l;
    }

    /**
     * Unlike setShowStatusIcon it also hides the titles; INVISIBLE keeps their space in the
     * layout.
     */
    public void showWholeLoadingStatus(boolean isShowStatusIcon) {
        mIsShowStatusIcon = isShowStatusIcon;
        if (mIsShowStatusIcon) {
            mUpdateContent.setVisibility(View.VISIBLE);
            mTitleGroup.setVisibility(View.VISIBLE);
        } else {
            mUpdateContent.setVisibility(View.GONE);
            mTitleGroup.setVisibility(View.INVISIBLE);
            mArrow.setImageDrawable(null);
        }

    }

    /**
     * Shows the bar open at -UPDATE_LENGHT in the update-scroll state and lays it out 10 ms later;
     * it does not call updateHandler.
     */
    @Override
    public void update() {
        mPading = -UPDATE_LENGHT;
        mState = STATE_UPDATE_SCROLL;
        postDelayed(new Runnable() {

            @Override
            public void run() {
                updateView();

            }
        }, 10);

    }

    protected void updateHandler() {
        if (mUpdateHandle != null)
            mUpdateHandle.onUpdate();
    }

    /**
     * Moves the content and bar to match mPading and mState and sets the texts. Offsets are
     * computed as target minus current top, so calling it twice has no extra effect; for example
     * content top 30 and mPading -50 give an offset of 20, leaving the top at 50. It does nothing
     * without a content view, and a null update date becomes the current time.
     */
    protected void updateView() {

        View updateBar = vUpdateBar;
        View updateContentView = getContentView();

        if (updateContentView == null)
            return;
        if (mDate == null) {
            mDate = new Date();
        }
        switch (mState) {
            case STATE_CLOSE:
                if (updateBar.getVisibility() != View.GONE) {
                    updateBar.setVisibility(View.GONE);
                }
                updateContentView.offsetTopAndBottom(-updateContentView.getTop());
                mTitle2.setVisibility(View.GONE);
                break;
            case STATE_OPEN:
            case STATE_OPEN_RELEASE:
                int contentTop = updateContentView.getTop();
                updateContentView.offsetTopAndBottom(-mPading - contentTop);

                if (updateBar.getVisibility() != View.VISIBLE) {
                    updateBar.setVisibility(View.VISIBLE);
                }
                int barTop = updateBar.getTop();
                // Same bar position as onLayout: its top is -mMaxHeight - mPading.
                updateBar.offsetTopAndBottom(-mMaxHeight - mPading - barTop);

                mTitle1.setText(dropDownString);
                mTitle2.setVisibility(View.GONE);
                break;
            case STATE_OPEN_MAX:
            case STATE_OPEN_MAX_RELEASE:
                int contentTop2 = updateContentView.getTop();
                updateContentView.offsetTopAndBottom(-mPading - contentTop2);

                if (updateBar.getVisibility() != View.VISIBLE) {
                    updateBar.setVisibility(View.VISIBLE);
                }
                int barTop2 = updateBar.getTop();
                updateBar.offsetTopAndBottom(-mMaxHeight - mPading - barTop2);
                mTitle1.setText(releaseUpdateString);
                // The update-time row and the spinning loader appear only after release, and only
                // when showing the date is enabled.
                if (mIsShowDate && (mState == STATE_OPEN_MAX_RELEASE)) {
                    if (mState == STATE_OPEN_MAX_RELEASE && mIsShowStatusIcon) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        Drawable drawable = mProgressBar.getDrawable();
                        if (drawable instanceof AnimationDrawable) {
                            ((AnimationDrawable) drawable).start();
                        }
                    }
                    mTitle2.setVisibility(View.VISIBLE);
                    mTitle2.setText(getContext().getString(R.string.update_time) + ":"
                            + DISPLAY_DATE_FORMAT.format(mDate));
                } else {
                    mTitle2.setVisibility(View.GONE);
                }
                break;
            case STATE_UPDATE:
            case STATE_UPDATE_SCROLL:
                mTitle1.setText(releaseUpdateString);

                contentTop = updateContentView.getTop();
                updateContentView.offsetTopAndBottom(-mPading - contentTop);
                barTop = updateBar.getTop();

                if (mIsShowStatusIcon) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    Drawable drawable = mProgressBar.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).start();
                    }
                }

                if (mArrow.getVisibility() != View.GONE) {
                    mArrow.setVisibility(View.GONE);
                }
                mTitle1.setText(doingUpdateString);
                if (mIsShowDate) {
                    mTitle2.setVisibility(View.VISIBLE);
                    mTitle2.setText(getContext().getString(R.string.update_time) + ":"
                            + DISPLAY_DATE_FORMAT.format(mDate));
                } else {
                    mTitle2.setVisibility(View.GONE);
                }
                // The bar is moved after the progress and title changes, using the top read before
                // them.
                updateBar.offsetTopAndBottom(-mMaxHeight - mPading - barTop);
                if (updateBar.getVisibility() != View.VISIBLE) {
                    updateBar.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_OPEN_MAX_TO_FULL:
                mTitle1.setText(hongbaoString);
                makeArrowDown();
                // Unlike the other cases, these offsets are added to the current positions instead
                // of being computed from them.
                updateContentView.offsetTopAndBottom(-MAX_FULL_SCREEN_HEIGHT - mPading);
                updateBar.offsetTopAndBottom(-MAX_FULL_SCREEN_HEIGHT - mPading);
                // Fires once the pull reaches at least MAX_FULL_SCREEN_HEIGHT pixels.
                if (mState == PullDownView.STATE_OPEN_MAX_TO_FULL && MAX_FULL_SCREEN_HEIGHT - Math.abs(mPading) <= 0) {
                    scrollToFullScreenComplete();
                }
                break;
            case STATE_CLOSE_PART:
                // The bar follows mPading while the content goes back to top 0, so the visible
                // strip of the bar overlaps the content's top; for example mPading -40 puts the
                // bar's bottom at 40 with the content at 0.
                barTop = updateBar.getTop();
                updateBar.offsetTopAndBottom(-mMaxHeight - mPading - barTop);
                updateContentView.offsetTopAndBottom(-updateContentView.getTop());
                mTitle2.setVisibility(View.GONE);
                break;
        }
        mTitleGroup.requestLayout();
        invalidate();
    }

    /**
     * Enters the update-scroll state without moving anything; the bar shows only at the next
     * updateView, which the next touch or animation step triggers.
     */
    @Override
    public void updateWithoutOffset() {
        mState = STATE_UPDATE_SCROLL;
        invalidate();
    }

    /**
     * Any exception thrown while the children handle the event is swallowed and reported as not
     * handled.
     */
    private boolean superDispatchTouchEvent(MotionEvent event) {
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Animates mPading by using a Scroller on the X axis as a one-dimensional interpolator; each
     * posted frame passes the change in X to move(…, false) and then calls updateView.
     */
    public class Flinger implements Runnable {
        private Scroller mScroller;
        private int mLastFlingX;
        private boolean mIsStart;

        public Flinger() {
            mScroller = new Scroller(PullDownView.this.getContext());
        }

        /**
         * 初始操作
         */
        private void startCommon() {
            // Removes a pending frame so that two animations never run interleaved.
            removeCallbacks(this);
        }

        @Override
        public void run() {
            boolean more = true;
            boolean finish;
            Scroller scroller = mScroller;
            // computeScrollOffset returns true while the scroll is running, including the call
            // that snaps to the final X, so finish being true means another frame is needed.
            finish = scroller.computeScrollOffset();
            int curX = scroller.getCurrX();
            // X goes from 0 to -distance, so the deltas add up to +distance. Example: distance 80
            // with X at 0, -30, -80 gives steps of 30 and 50.
            int deltaX = mLastFlingX - curX;
            more = PullDownView.this.move(deltaX, false);
            if (more) {
                updateView();
                if (finish) {
                    mLastFlingX = curX;
                    PullDownView.this.post(this);
                } else {
                    // Clearing the flag lets dispatchTouchEvent handle touches again.
                    mIsAutoScroller = false;
                    removeCallbacks(this);
                }
            }
        }

        /**
         * Positive distances move toward closed. A distance of 0 becomes -1, so mPading ends one
         * pixel more open than it started, before the clamp in move.
         */
        public void startUsingDistance(int distance, int duration) {
            // 容错
            if (distance == 0) {
                distance--;
            }
            startCommon();
            mLastFlingX = 0;
            mScroller.startScroll(0, 0, -distance, 0, duration);
            // Set before the first frame is posted, so touches are swallowed from now until the
            // scroller finishes.
            mIsAutoScroller = true;
            post(this);
        }
    }

    /**
     * Notified from onScroll on every scroll the gesture detector reports.
     */
    public interface OnScrollListener {
        public void onScroll();
    }

    /**
     * Adds no members to IUpdateHandle.
     */
    public interface UpdateHandle extends IUpdateHandle {
    }
}
