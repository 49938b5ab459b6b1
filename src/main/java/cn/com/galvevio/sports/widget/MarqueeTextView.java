/*
 * Scrolls one line of text leftward in a loop by drawing two copies, at preX and nextX, moved by
 * messages on an internal Handler. onMeasure stores the usable width and height, and
 * setContentText marks the text for re-measuring. The next onDraw computes width, baseline and
 * hand-over distances, then either schedules message 2 after DELAY_TIME when the text is at least
 * as wide as the view, or stops all messages and draws the text still at x 0. Message 1 moves the
 * copies one step and reposts itself until a pass ends, and message 2 resets positions and
 * restarts message 1. onPause and onResume stop and restart that loop through isPause.
 */
package cn.com.galvevio.sports.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;


import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.ResourceUtils;

public class MarqueeTextView extends AppCompatTextView {

    /**
     * Each frame moves the text STEP pixels every SPACE_TIME milliseconds, so scrolling runs at 5
     * px per 50 ms, or 100 px per second.
     */
    private static final int SPACE_TIME = 50;
    private static final int STEP = 5;
    /**
     * ROLL_TIME is the pause between passes once the second copy reaches the left edge; DELAY_TIME
     * is the wait after new text is measured before the first pass begins.
     */
    private static final int ROLL_TIME = 5 * 1000;//间隔5秒
    private static final int DELAY_TIME = 3 * 1000;//延迟3秒

    private Paint mPaint, secondPaint;
    /**
     * Cleared by a handled restart message or a dropped message; until then onPause and onResume
     * do nothing.
     */
    private boolean isFirst = true;
    private int preX, preDistance, nextX, nextDistance;//第一行文字X,第一行文字已走过距离,第二行文字X,第二行文字走过距离
    private String content;//文本内容
    /**
     * strWidth is the measured text width. lastWordPos adds horizontal padding and is the distance
     * after which a copy has fully left. xOffset is realWidth minus 220, and lastWordDistance is
     * the distance at which the second copy is launched. Example: realWidth 1000, text width 1500
     * and no padding give xOffset 780 and lastWordDistance 720. When the first copy is at x -720,
     * its end sits at 780 and the second copy enters at 1000, leaving a gap of about 220 px.
     */
    private int strWidth, lastWordPos, xOffset, lastWordDistance;
    private int baseLineY, measuredHeight;//文字绘制基线
    /**
     * isScrollOut draws and moves the first copy and isScrollIn the second. preFlag makes the
     * second copy launch once per pass, and nextFlag makes the end-of-pass step run once. isCycle
     * stops the frame loop, isMeasure marks the metrics as current for content, and isMoving
     * records that the text needs scrolling and gates onPause and onResume.
     */
    private boolean isCycle = false, isScrollOut = true, isScrollIn = false, preFlag, nextFlag, isMeasure, isMoving;
    private int realWidth;//根据设计确定容易能展示文字的宽度
    /**
     * Set by onPause; a frame message arriving while it is true ends the loop instead of
     * reposting.
     */
    private boolean isPause = false;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index, 0 as text colour and 1 as text size, defaulting to the
        // white colour resource and the text_size_15 dimension.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView, defStyle, 0);
        int textColor = typedArray.getColor(0,
                ContextCompat.getColor(context, R.color.white));
        float textSize = typedArray.getDimension(1,
                context.getResources().getDimension(R.dimen.text_size_15));
        typedArray.recycle();

        mPaint = new Paint();//画笔
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor);

        // A separate paint for the second copy, set up the same way; setMarqueeTextColor keeps
        // both in step.
        secondPaint = new Paint();
        secondPaint.setAntiAlias(true);
        secondPaint.setTextSize(textSize);
        secondPaint.setColor(textColor);
    }

    /**
     * The no-argument Handler runs on the Looper of the thread that creates the view; what 1 is
     * one animation frame and what 2 starts a fresh pass.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A frame message while paused, or any message without text, is dropped without
            // reposting, so the loop stops until onResume posts a new frame; clearing isFirst lets
            // onPause and onResume act from then on.
            if ((isPause && msg.what == 1) || TextUtils.isEmpty(content)) {
                isFirst = false;
                return;
            }

            switch (msg.what) {
                case 1:
                    // First phase: the first copy leads, and once launched the second copy moves
                    // in the same frame.
                    if (isScrollOut) {
                        preX -= STEP;//第一条动画
                        preDistance += STEP;
                        // For wide text, the second copy is launched at the right edge once the
                        // first has travelled between lastWordDistance and lastWordPos, and
                        // preFlag keeps it from being relaunched on later frames.
                        if (strWidth >= realWidth) {
                            //当顶头比右边缘(距右边缘220px显示)
                            if (preDistance >= lastWordDistance && preDistance < lastWordPos && !preFlag) {
                                preFlag = true;//第二条开始运动
                                isScrollIn = true;
                                isScrollOut = true;
                                nextX = realWidth;
                            }
                            //当最后一个字消失的时间
                            if (preDistance >= lastWordPos) {
                                // The first copy has now travelled lastWordPos and is fully off
                                // screen, so clearing isScrollOut hides it and sends later frames
                                // to the second phase.
                                preDistance = 0;
                                preFlag = false;
                                isScrollOut = false;
                                nextFlag = false;
                            }
                        } else {//当第一个字缩进屏幕
                            // For text narrower than the view, the launch and exit tests use the
                            // first copy's right end, preX + strWidth, instead of the distance
                            // travelled.
                            if (Math.abs(preX + strWidth) <= xOffset && !preFlag) {
                                preFlag = true;//第二条开始运动
                                isScrollIn = true;
                                isScrollOut = true;
                                nextX = realWidth;
                            }
                            //当最后一个字消失的时间
                            if (preX + strWidth <= 0) {
                                preDistance = 0;
                                preFlag = false;
                                isScrollOut = false;
                                nextFlag = false;
                            }
                        }

                        if (isScrollIn) {
                            nextX -= STEP;
                            nextDistance += STEP;
                        }
                    } else {
                        // Second phase: only the second copy moves.
                        nextX -= STEP;//第二条动画
                        nextDistance += STEP;

                        //第二条到头,最后一个字的判断当宽度大于一行显示的宽度
                        if (nextX <= 0 && !nextFlag) {
                            // The pass ends once the second copy reaches x 0: isCycle stops
                            // reposting below, and for wide text message 2 is queued after
                            // ROLL_TIME. Because message 2 resets preX to 0, the first copy then
                            // reappears about where the second copy stopped.
                            nextFlag = true;
                            isCycle = true;
                            if (strWidth >= realWidth) {
                                mHandler.sendEmptyMessageDelayed(2, ROLL_TIME);
                            }
                        }

                        if (strWidth >= realWidth) {
                            //当最后一个字消失的时间
                            if (nextDistance >= lastWordPos) {
                                nextDistance = 0;
                                preFlag = false;
                                isScrollOut = false;
                                nextFlag = false;
                            }
                        } else {
                            if (nextX + strWidth <= 0) {
                                nextDistance = 0;
                                preFlag = false;
                                isScrollOut = false;
                                nextFlag = false;
                            }
                        }

                        if (isScrollOut) {
                            preX -= STEP;
                            preDistance += STEP;
                        }
                    }

                    // Frames repost every SPACE_TIME until a pass sets isCycle.
                    if (!isCycle) {
                        invalidate();
                        mHandler.sendEmptyMessageDelayed(1, SPACE_TIME);
                    }
                    break;
                case 2:
                    // Restart: clearing isFirst enables pause handling, resetValue puts the first
                    // copy back at x 0 on its own, and the first frame is sent at once.
                    isFirst = false;
                    resetValue();
                    mHandler.sendEmptyMessage(1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * AT_MOST yields the smaller of the offered size and ResourceUtils.dpToPx(30.0f); UNSPECIFIED
     * and EXACTLY take the offered size as is, which for UNSPECIFIED can be 0.
     */
    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(ResourceUtils.dpToPx(30.0f), size);
                break;
            case MeasureSpec.UNSPECIFIED://不受约束
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Every mode returns the offered size, so the view takes whatever width its parent gives.
     */
    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);

        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * nextX is left as is because it is set to realWidth whenever the second copy is launched.
     */
    private void resetValue() {
        isCycle = false;
        isScrollOut = true;
        isScrollIn = false;
        preFlag = false;
        nextFlag = false;
        preX = 0;
        preDistance = 0;
        nextDistance = 0;
    }

    /**
     * Clears every pending frame and restart message and drops the Handler, ending the animation.
     */
    public void onDestory() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The metrics depend on realWidth from onMeasure, so they are computed lazily here, once
        // for each content set through setContentText.
        if (!isMeasure) {
            strWidth = (int) mPaint.measureText(content);
            lastWordPos = strWidth + getPaddingLeft() + getPaddingRight();
            xOffset = realWidth - 220;
            lastWordDistance = lastWordPos - xOffset;

            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float top = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            // Font metrics top is negative and bottom positive, so this centres the glyph box
            // vertically: height 90, top -40 and bottom 10 give 45 + 20 - 5 = 60.
            baseLineY = (int) (measuredHeight / 2 - top / 2 - bottom / 2);

            isMeasure = true;
            // Wide text cancels pending messages and starts scrolling after DELAY_TIME; narrow
            // text resets to a still first copy at x 0 and cancels any running loop.
            if (strWidth >= realWidth) {
                isMoving = true;
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(2, DELAY_TIME);
            } else {
                isMoving = false;
                resetValue();
                invalidate();
                mHandler.removeCallbacksAndMessages(null);
            }
        }

        // Each copy is drawn only while its phase flag is set, and both use the shared baseline.
        if (isScrollOut) {
            canvas.drawText(content, preX, baseLineY, mPaint);
        }
        if (isScrollIn) {
            canvas.drawText(content, nextX, baseLineY, secondPaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The custom rules replace the size chosen by super.onMeasure, and realWidth is the width
        // that all marquee distances are based on.
        measuredHeight = measureHeight(heightMeasureSpec);
        realWidth = measureWidth(widthMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measuredHeight);
    }

    public void onPause() {
        // Acts only once the text scrolls and a restart has been handled; the flag makes the next
        // frame message end the loop.
        if (!isFirst & isMoving) {
            isPause = true;
        }
    }

    public void onResume() {
        // Clears the pause and posts a frame after SPACE_TIME to restart the loop that the pause
        // ended.
        if (!isFirst & isMoving) {
            isPause = false;
            mHandler.sendEmptyMessageDelayed(1, SPACE_TIME);
        }
    }

    public void setContentText(String content) {
        // Empty text is ignored, so the previous content keeps showing; otherwise clearing
        // isMeasure makes the next onDraw re-measure and reschedule.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        this.content = content;
        isMeasure = false;
        invalidate();
    }

    /**
     * Only the paints change; the new colour shows on the next redraw.
     */
    public void setMarqueeTextColor(int color) {
        mPaint.setColor(color);
        secondPaint.setColor(color);
    }
}
