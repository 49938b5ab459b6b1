/*
 * A vertical strip that draws the day numbers in data evenly down its height and lets the user
 * drag along it. onTouchEvent maps the touch y to an index, highlights it through mChoose and
 * onDraw, and moves and labels an optional hint TextView given by setTextView. The listener hears
 * only about the entry under the finger when it lifts. hasFocus reports whether a press is in
 * progress, and setVisibility hides the hint.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.log.Config;
import com.base.util.DensityUtil;

public class OlympicSlidBar extends View {
    /**
     * Eighteen labels, indexes 0 to 17. Both drawing and touch mapping divide the height by
     * data.length, so changing this array changes the row height.
     */
    public static String[] data = {"4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14",
            "15", "16", "17", "18","19","20","21"};
    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;

    private Paint mPaint = new Paint();

    /**
     * Highlighted index, or -1 when none; it is set only during a move and cleared on release.
     */
    private int mChoose = -1;

    private TextView mTextView;

    private boolean hasFocus = false;

    public OlympicSlidBar(Context context) {
        super(context);
    }

    public OlympicSlidBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OlympicSlidBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Moves the hint view vertically with the touch, clamped to the bar's height.
     */
    private void moveViw(View view, float rawX, float rawY) {
        // The hint must sit in a RelativeLayout, or this cast fails. Its top margin is the touch y
        // plus 20, then kept between 70 and getHeight() - 10; for example y = 10 gives 30, which
        // is raised to 70.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = ((int) rawY) + 20;
        Config.e("params.topMargin: " + params.topMargin);
        Config.e("params.viewHight: " + view.getHeight());
        Config.e("params.holeHeight: " + getHeight());

        if (params.topMargin < 70) {
            params.topMargin = 70 + 0;
        } else if (params.topMargin > getHeight() - 10) {
            params.topMargin = getHeight() - 10;
        }
        Config.e("params.topMargin: " + params.topMargin);
        view.setLayoutParams(params);

    }

    @Override
    public boolean hasFocus() {
        // True from ACTION_DOWN until ACTION_UP, rather than the framework's focus state.
        return hasFocus;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Integer division: a 540-pixel bar gives rows of 30, and entry i gets baseline 30 * (i +
        // 1), so the last baseline lands on the bottom edge.
        int singleHeight = height / data.length;

        for (int i = 0; i < data.length; i++) {
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(DensityUtil.dip2px(getContext(), 14));
            mPaint.setColor(Color.parseColor("#116faa"));
            if (i == mChoose) {
                mPaint.setColor(Color.parseColor("#B8B8B8"));

                mPaint.setFakeBoldText(true);
            }
            // Centres each label horizontally by subtracting half its measured width from the
            // middle of the bar.
            float positionX = width / 2 - mPaint.measureText(data[i]) / 2;
            float positionY = singleHeight * (i + 1);
            canvas.drawText(data[i], positionX, positionY, mPaint);
            // Reset clears the bold and grey of the chosen entry, which is why size, colour and
            // anti-aliasing are set again on every pass.
            mPaint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float y = event.getY();

        int oldChoose = mChoose;
        final OnTouchingLetterChangedListener listener = mOnTouchingLetterChangedListener;
        // The fraction of the height times the count, truncated: y = 100 on a 540-pixel bar gives
        // 3.33, so index 3 and label "7". Touches below the bottom, or more than one row above the
        // top, give indexes outside 0..17, which the range checks below skip.
        final int c = (int) (y / getHeight() * data.length);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press alone neither highlights nor reports; highlighting starts on the first
                // move.
                hasFocus = true;

                break;
            case MotionEvent.ACTION_MOVE:
                // The hint follows every move, even when the index does not change.
                if (mTextView != null) moveViw(mTextView, event.getRawX(), event.getY());

                // Text and redraw change only when the finger crosses into a different row.
                if (oldChoose != c) {
                    if (c >= 0 && c < data.length) {
                        if (mTextView != null) {
                            mTextView.setText("8月" + data[c] + "日");
                            mTextView.setVisibility(View.VISIBLE);
                        }

                        mChoose = c;
                        invalidate();
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Release clears the highlight and reports the entry under the lifting point,
                // which can differ from the last highlighted one.
                mChoose = -1;
                hasFocus = false;
                if (c >=0 && c <data.length && listener != null){
                    listener.onTouchingLetterChanged(data[c]);
                }
                invalidate();

                break;
        }
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mOnTouchingLetterChangedListener = listener;
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    @Override
    public void setVisibility(int visibility) {
        if (mTextView != null) {
            // Any visibility change, showing included, hides the hint until the next move shows it
            // again.
            mTextView.setVisibility(View.GONE);
        }

        super.setVisibility(visibility);
    }

    public interface OnTouchingLetterChangedListener{
        void onTouchingLetterChanged(String str);
    }
}
