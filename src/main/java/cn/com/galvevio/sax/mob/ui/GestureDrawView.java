/*
 * Lets the user draw a stroke with a finger, or otherwise tracks a plain swipe, and reports both
 * to a GestureDrawListener. onTouchEvent picks the mode for each event from enable and
 * isSlidingUp. The slide path sets isSlidingUp on its first event and clears it on UP or CANCEL,
 * so a gesture begun there stays there. Draw mode extends one Path with quadratic curves, flashes
 * a circle at the touch point and warns when the finger leaves the bounds taken at the first DOWN.
 * Both modes end by sending a map of start and end times and coordinates.
 */
package cn.com.galvevio.sax.mob.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.common.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class GestureDrawView extends View {

    /**
     * 画笔
     */
    private final Paint pathPaint;
    /**
     * 路径
     */
    private final Path path;
    private float preX;
    private float preY;
    /**
     * 手点的有效区域范围
     */
    private Rect drawArea;
    private GestureDrawListener listener;
    /**
     * Posts the delayed hide of the touch circle; all its pending work is dropped on a new DOWN
     * and on detach.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint touchReactionPaint;
    private float touchReactionX;
    private float touchReactionY;
    private boolean drawTouchReaction;
    /**
     * Set at each DOWN and sent as startTime when the gesture ends.
     */
    private long startDrawTime;
    private final Context context;
    private boolean enable = true;
    private boolean isSlidingUp = false;

    public GestureDrawView(Context context) {
        this(context, null);
    }

    public GestureDrawView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureDrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        initPathPaint("FFFFFF", Dips.asIntPixels(10f, context));
        touchReactionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initTouchReactionPaint();
    }

    /**
     * Public so callers can restyle the stroke. If the colour string fails to parse after
     * UIUtils.combinationColorSign, white is used. It does not invalidate, so a change shows at
     * the next redraw.
     */
    public void initPathPaint(String color, float strokeWidth) {
        try {
            pathPaint.setColor(Color.parseColor(UIUtils.combinationColorSign(color)));
        } catch (Exception e) {
            pathPaint.setColor(Color.WHITE);
        }
        pathPaint.setStrokeWidth(strokeWidth);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStyle(Paint.Style.STROKE);
    }

    private void initTouchReactionPaint() {
        touchReactionPaint.setColor(Color.parseColor("#4DFFFFFF"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending hide so it cannot run after the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The whole accumulated path is redrawn each frame; only reset clears it.
        canvas.drawPath(path, pathPaint);
        if (drawTouchReaction) {
            canvas.drawCircle(touchReactionX, touchReactionY, Dips.asIntPixels(25f, context), touchReactionPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Parsed as (enable && !isSlidingUp) ? draw : slide.
        return enable && !isSlidingUp ? onTouchDrawEvent(event) : onTouchSlideUpEvent(event);
    }

    /**
     * 描绘
     */
    private boolean onTouchDrawEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true for DOWN is what makes the view receive the MOVE and UP events that
            // follow.
            case MotionEvent.ACTION_DOWN:
                // The area comes from the view's size at the first DOWN only and is never
                // refreshed after that.
                createDrawArea();
                float downX = event.getX();
                float downY = event.getY();
                path.moveTo(downX, downY);
                preX = downX;
                preY = downY;
                touchReactionX = downX;
                touchReactionY = downY;
                startDrawTime = System.currentTimeMillis();
                callbackDown(downX, downY);
                setDrawTouchReaction(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // The previous point is the control point and the midpoint is the end. For
                // example, previous (10,10) and new (20,30) add a curve ending at (15,20), and the
                // next segment starts there.
                float cX = (x + preX) / 2;
                float cY = (preY + y) / 2;
                path.quadTo(preX, preY, cX, cY);
                preX = x;
                preY = y;
                // The segment is already in the path before this check. When out of bounds, the
                // listener hears only outOfDrawArea, with no drawCoordinate and no invalidate for
                // this event.
                if (isOutOfDrawArea((int) x, (int) y)) {
                    callOutOfDrawArea();
                    return super.onTouchEvent(event);
                }
                callDrawCoordinate(cX, cY);
                // Each in-bounds MOVE posts another clear of the circle flag, 75 ms later.
                setDrawTouchReaction(false);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float upX = event.getX();
                float upY = event.getY();
                // Every MOVE overwrote preX/preY, so the report's startX/startY are the last move
                // point, not the DOWN point.
                reportSlideAction(upX, upY);
                callbackUp(upX, upY);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * 判断是否在描绘区域之外
     */
    private boolean isOutOfDrawArea(int x, int y) {
        // With no area yet, nothing counts as outside. Rect.contains excludes the right and bottom
        // edges, and the int casts truncate, so x = -0.5 becomes 0 and counts as inside while x =
        // width counts as outside.
        if (drawArea != null) {
            return !drawArea.contains(x, y);
        }
        return false;
    }

    private void setDrawTouchReaction(boolean drawTouchReaction) {
        if (drawTouchReaction) {
            // Clearing all pending work first keeps a hide posted during the previous gesture from
            // turning off the new circle.
            handler.removeCallbacksAndMessages(null);
            this.drawTouchReaction = true;
        } else {
            handler.postDelayed(() -> this.drawTouchReaction = false, 75);
        }
    }

    private void createDrawArea() {
        if (drawArea == null) {
            drawArea = new Rect(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * 上滑手势
     */
    private boolean onTouchSlideUpEvent(MotionEvent event) {
        // Set before the switch, so later events of this gesture return here even if enable
        // changes.
        isSlidingUp = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float downX = event.getX();
                float downY = event.getY();
                // No MOVE updates preX/preY in this mode, so the report's startX/startY stay at
                // the DOWN point.
                preX = downX;
                preY = downY;
                startDrawTime = System.currentTimeMillis();
                callbackDown(downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                callSlideUpMove(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float upX = event.getX();
                float upY = event.getY();
                reportSlideAction(upX, upY);
                callbackUp(upX, upY);
                isSlidingUp = false;
                break;
        }
        // Consumes every event, whatever its action.
        return true;
    }

    private void callbackDown(float downX, float downY) {
        if (listener != null) {
            listener.onFingerDown(downX, downY);
        }
    }

    private void callbackUp(float upX, float upY) {
        if (listener != null) {
            listener.onFingerUp(upX, upY);
        }
    }

    public void reportSlideAction(float endX, float endY) {
        if (listener != null) {
            listener.reportSlideAction(createSlideActionParams(endX, endY));
        }
    }

    /**
     * All values are strings; the times are wall-clock milliseconds from System.currentTimeMillis.
     */
    private Map<String, String> createSlideActionParams(float endX, float endY) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("startTime", String.valueOf(startDrawTime));
        keyValues.put("endTime", String.valueOf(System.currentTimeMillis()));
        keyValues.put("startX", String.valueOf(preX));
        keyValues.put("startY", String.valueOf(preY));
        keyValues.put("endX", String.valueOf(endX));
        keyValues.put("endY", String.valueOf(endY));
        return keyValues;
    }

    private void callDrawCoordinate(float X, float Y) {
        if (listener != null) {
            listener.drawCoordinate(X, Y);
        }
    }

    private void callOutOfDrawArea() {
        if (listener != null) {
            listener.outOfDrawArea();
        }
    }

    private void callSlideUpMove(float X, float Y) {
        if (listener != null) {
            listener.onSlideUpMove(X, Y);
        }
    }

    public void setGestureDrawCallback(GestureDrawListener listener) {
        this.listener = listener;
    }

    /**
     * 重置
     */
    public void reset() {
        // Clears only the stroke; drawArea, the circle flag and the timestamps keep their values.
        path.reset();
        invalidate();
    }
}
