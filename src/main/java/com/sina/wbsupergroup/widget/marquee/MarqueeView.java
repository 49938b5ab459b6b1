/*
 * Cycles child views vertically, one at a time, using views and data supplied by an attached
 * AbstractMarqueeManager. The manager's setData builds one view per item and calls refreshViews,
 * which replaces the children in that order, so the displayed child index also indexes the data
 * list. startMarquee posts a runnable that shows the next child and reposts itself until
 * stopMarquee clears the handler. A tap anywhere reports the current view, its data item and its
 * index.
 */
package com.sina.wbsupergroup.widget.marquee;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sina.weibo.wcff.R;

import java.util.List;

public class MarqueeView<T extends View, E> extends ViewFlipper implements View.OnClickListener {
    /**
     * Used both as the flip interval and as the delay between handler-driven flips.
     */
    private final int DEFAULT_ANIM_DURATION = 2000;

    private Handler mHandler;

    private Runnable runnable;

    private AbstractMarqueeManager<T, E> mAbstractMarqueeManager;
    private OnMarqueeItemClickListener<T, E> mOnMarqueeItemClickListener;

    public MarqueeView(final Context context) {
        this(context, null);
    }

    public MarqueeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler(Looper.myLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                showNext();
                // Reschedules itself, so flipping continues every 2000 ms until stopMarquee
                // removes the pending callback.
                startMarquee();
            }
        };
        // No in-animation is set yet at this point, so this only sets the interval and the
        // duration check in setFlipInterval does not apply.
        setFlipInterval(DEFAULT_ANIM_DURATION);
        setInAndOutAnim(R.anim.sg_res_slide_in_bottom, R.anim.sg_res_slide_out_top);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Requires a manager attached through setMarqueeFactory, and the index lookup relies on
        // children and data sharing one order.
        if (null != mOnMarqueeItemClickListener && mAbstractMarqueeManager.getData().size() > 0) {
            mOnMarqueeItemClickListener.onItemClickListener(
                    (T) getCurrentView(), mAbstractMarqueeManager.getData().get(getDisplayedChild()), getDisplayedChild());
        }
    }

    /**
     * intercept all touch events so children get no touch or drag
     *
     * @param ev the touchEvent to be handled
     * @return true
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every touch to this view, so a tap anywhere triggers onClick
        // instead of reaching the children.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view != null && view instanceof TextView) {
                ((TextView) view).setMaxWidth(width);
            }
        }
        // Measures again so that the max widths just set on TextView children take effect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * refresh views
     */
    public void refreshViews() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        clearAnimation();
        // Expects setData to have built the view list, and views are added in data order so each
        // child index matches its data index.
        List<T> itemViews = mAbstractMarqueeManager.getMarqueeViews();
        for (int i = 0; i < itemViews.size(); i++) {
            addView(itemViews.get(i));
        }
    }

    /**
     * setting anim duration
     *
     * @param duration duration in milliseconds
     */
    public void setAnimDuration(long duration) {
        if (getInAnimation() != null) {
            getInAnimation().setDuration(duration);
        }
        if (getOutAnimation() != null) {
            getOutAnimation().setDuration(duration);
        }
    }

    @Override
    public void setFlipInterval(int milliseconds) {
        super.setFlipInterval(milliseconds);
        if (getInAnimation() != null) {
            // Shortens both animations to one second under the interval, never below zero. For
            // example, an interval of 2000 gives 1000 ms animations.
            if ((int) getInAnimation().getDuration() > milliseconds) {
                setAnimDuration(Math.max(0, milliseconds - 1000));
            }
        }
    }

    /**
     * Used to set Animation for Marquee in and out
     *
     * @param inAnimResId  in anim resource-id
     * @param outAnimResId out anim resource-id
     */
    public void setInAndOutAnim(int inAnimResId, int outAnimResId) {
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
    }

    /**
     * provide data and other feature
     *
     * @param abstractMarqueeManager object
     */
    public void setMarqueeFactory(AbstractMarqueeManager<T, E> abstractMarqueeManager) {
        this.mAbstractMarqueeManager = abstractMarqueeManager;
        // Lets the manager reach this view's context and call refreshViews when its data changes.
        this.mAbstractMarqueeManager.attachedToMarqueeView(this);
    }

    /**
     * add item click listener
     *
     * @param onMarqueeItemClickListener listener
     */
    public void setOnMarqueeItemClickListener(
            OnMarqueeItemClickListener<T, E> onMarqueeItemClickListener) {
        this.mOnMarqueeItemClickListener = onMarqueeItemClickListener;
    }

    /**
     * enable flipping
     */
    public void startMarquee() {
        if (getChildCount() <= 1) {
            return;
        }

        if (null != mHandler) {
            // Dropping any pending run first keeps at most one flip scheduled, so repeated calls
            // do not speed up flipping.
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, DEFAULT_ANIM_DURATION);
        }
    }

    /**
     * disable flipping
     */
    public void stopMarquee() {
        if (null != mHandler) {
            // Passing null removes every pending callback and message on this handler, including
            // the flip runnable.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
