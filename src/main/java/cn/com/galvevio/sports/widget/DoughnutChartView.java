/*
 * Draws a ring-shaped percentage chart: a full background circle, a progress arc starting at
 * twelve o'clock, an optional filled inner disk, and the percentage number with a sign above it.
 * Colours and stroke width come from XML attributes in the constructor. Paints, bounds, text sizes
 * and text positions are rebuilt on every layout, and nothing is drawn before the first layout.
 * setPercent stores a rounded whole percentage, and startAnimation uses a Handler to count up from
 * zero to that value in equal steps.
 */
package cn.com.galvevio.sports.widget;

import cn.com.galvevio.sports.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import cn.com.galvevio.sports.app.SportsApp;

/**
 * 用法：在布局中使用DoughnutChartView
 * 可选属性(色值均为argb): circleColor: 圆环背景颜色, barColor: 进度条颜色, preTextColor: 百分比文字颜色, TextColor: 文字颜色
 * 调用setText 设置文字，setData(float) 设置进度
 */

public class DoughnutChartView extends View {
    private final long duration = 500;   // 动画执行的时间，毫秒

    Paint mPaintArc;
    Paint mPaintArcBg;
    Paint mPaintArcChange;
    Paint mPaintLine;
    Paint mPaintPer;
    Paint mPaintText;
    Paint mPaintSign;

    private String mStrPercent = "75";
    private String mStrContext = "胜";
    private String mStrSign = "%";

    int cX, cY;
    RectF mOvals;
    RectF mOvals2;
    Point mPointText;
    Point mPointPer;
    Point mPointSign;
    private boolean isInitRect;

    private int barColor = 0xAA000000;
    private int preTextColor = 0xFF000000;
    private int TextColor = 0xFF000000;
    private int circleColor = 0xAA000000;

    /**
     * Ring thickness in pixels; the stroke is centred on its oval, so half of it lies on each side
     * of the radius.
     */
    float iStrokeWidth = 15;
    private int iMaxPercent;
    /**
     * Whole percentage shown by both the arc and the text; setPercent sets it, and the animation
     * counts it back up toward iMaxPercent.
     */
    private int iPercent;
    private long delay;

    public DoughnutChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoughnutChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DoughnutChartView);
        parseAttributes(ta);
    }

    private void init() {

        mPaintArc = new Paint();
        mPaintArc.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintArc.setStyle(Paint.Style.STROKE);
        mPaintArc.setStrokeWidth(iStrokeWidth);
        mPaintArc.setColor(
                barColor);

        mPaintArcBg = new Paint();
        mPaintArcBg.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintArcBg.setStyle(Paint.Style.STROKE);
        mPaintArcBg.setStrokeWidth(iStrokeWidth);
        mPaintArcBg.setColor(
                circleColor
        );

        mPaintPer = new Paint();
        mPaintPer.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintPer.setColor(
                preTextColor
        );
        mPaintPer.setTypeface(SportsApp.getBoldTypeface());
        mPaintPer.setTextAlign(Paint.Align.CENTER);
        mPaintPer.setTextSize((float) 36);

        mPaintText = new Paint();
        mPaintText.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(
                TextColor
        );
        mPaintText.setTextAlign(Paint.Align.CENTER);

        mPaintSign = new Paint();
        mPaintSign.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintSign.setColor(0xFF000000);
        mPaintSign.setTextSize((float) (14));
        mPaintSign.setTextAlign(Paint.Align.CENTER);
        mPaintSign.setTypeface(SportsApp.getBoldTypeface());
    }

    // 属性下标: 0 barColor, 1 circleColor, 2 strokeWidth, 3 preTextColor, 4 TextColor, 5 TextStr
    private void parseAttributes(TypedArray a) {
        // The bar colour falls back to opaque red, not to its field initialiser. mStrContext
        // becomes null when attribute 5 is missing, because TypedArray.getString returns null in
        // that case.
        barColor = a.getColor(0, 0xFFFF0000);
        iStrokeWidth = a.getDimension(2, iStrokeWidth);
        preTextColor = a.getColor(3, preTextColor);
        TextColor = a.getColor(4, TextColor);
        circleColor = a.getColor(1, circleColor);
        mStrContext = a.getString(5);
        // Recycling has to follow the last read, because the TypedArray cannot be used after it is
        // recycled.
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Bounds and text points stay null until initRect runs from onLayout, so drawing is
        // skipped before the first layout.
        if (isInitRect) {
            canvas.save(); // 保存canvas状态

            canvas.drawArc(mOvals, 0f, 360f, false, mPaintArcBg);
            // The sweep is computed in float as 360 * iPercent / 100, so 75 gives a 270 degree
            // clockwise arc starting from -90 degrees, the top of the ring.
            canvas.drawArc(mOvals, -90f, 360f * iPercent / 100, false, mPaintArc);
            if (mPaintArcChange != null) {
                // The fill covers the inner oval, which ends at the inner edge of the ring, and it
                // is drawn before the text so the number stays visible on top.
                canvas.drawArc(mOvals2, 0f, 360f, false, mPaintArcChange);
            }
            canvas.drawText(mStrPercent, mPointPer.x, mPointPer.y, mPaintPer);
            canvas.drawText(mStrSign, mPointSign.x, mPointSign.y, mPaintSign);
            canvas.restore(); // 恢复canvas状态
        }
    }

    /**
     * Recreating the paints here re-applies the current colours and stroke width on each layout.
     * Example with width 200, height 160 and stroke 15: the integer half of the minimum is 80, the
     * radius is 80 - 7.5 = 72.5, the centre is (100, 80), the inner oval radius is 80 - 15 = 65,
     * and the text size is (int) (72.5 * 0.8) = 58, with 29 for the sign.
     */
    void initRect(boolean changed, int left, int top, int right, int bottom) {

        init();

        isInitRect = true;

        int width = right - left;
        int height = bottom - top;
        float radius = (float) (Math.min(width, height) / 2 - iStrokeWidth / 2);

        cX = (right + left) / 2;
        cY = (bottom + top) / 2;
        mOvals = new RectF(cX - radius, cY - radius, cX + radius, cY + radius);
        float radius1 = (float) (Math.min(width, height) / 2 - iStrokeWidth);
        mOvals2 = new RectF(cX - radius1, cY - radius1, cX + radius1, cY + radius1); // 位置大小数据初始化

        int iNewTextSize = (int) (radius * 0.8);
        mPaintPer.setTextSize(iNewTextSize);
        mPaintText.setTextSize(iNewTextSize / 2);
        mPaintSign.setTextSize(iNewTextSize / 2);


        Rect rcText = new Rect();
        // The bounds of "88" stand in for a typical two-digit number. Putting the baseline half
        // that height below the centre centres the digits vertically, and the sign is placed 0.75
        // of that height above the centre.
        mPaintPer.getTextBounds("88", 0, 2, rcText);
        int textWidth = rcText.right - rcText.left;
        int textHeight = rcText.bottom - rcText.top;
        mPointPer = new Point(cX, cY + textHeight / 2);
        mPointText = new Point(cX, (int) (cY - textHeight * 0.75));

        mPaintSign.getTextBounds(mStrSign, 0, mStrSign.length(), rcText);
        mPointSign = new Point(cX, (int) (cY - textHeight * 0.75));
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A zero origin is passed because drawing uses the view's own coordinates, not the
        // parent's.
        initRect(changed, 0, 0, right - left, bottom - top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Adds the filled inner disk in a fixed grey. It stays for the life of the view, since nothing
     * clears mPaintArcChange.
     */
    public void setBarColor() {
        mPaintArcChange = new Paint();
        mPaintArcChange.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintArcChange.setStyle(Paint.Style.FILL);
        mPaintArcChange.setStrokeWidth(iStrokeWidth);
        mPaintArcChange.setColor(
                0xFF888888
        );
        invalidate();
    }

    /**
     * 设置进度值
     * @param percent (0.0-1.0)
     */
    public void setData(float percent) {
        // The final value shows at once, and after 1000 ms the animation restarts the count from
        // zero up to that value.
        setPercent(percent);
        startAnimation(1000);
    }

    public void setPercent(float iPercent) {
        // Rounds half up to a whole percent: 0.756 becomes 75.6 + 0.5 = 76.1, which truncates to
        // 76.
        this.iPercent = (int) (iPercent * 100 + .5);
        this.mStrPercent = String.valueOf(this.iPercent);
        invalidate();
    }

    public void setText(CharSequence strText) {
        // The cast requires a String at runtime; any other CharSequence type throws
        // ClassCastException.
        this.mStrContext = (String) strText;
        invalidate();
    }

    /**
     * 开始动画，delayMillis 毫秒后执行，动画时长为duration
     */
    public void startAnimation(long delayMillis) {
        mHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    /**
     * Created while the view is constructed, so its messages run on that thread's looper. Message
     * 0 starts a count and message 1 advances it by one point.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    iMaxPercent = iPercent;
                    if (iMaxPercent != 0) {
                        // Uses long division: a target of 75 gives 500 / 75 = 6 ms per step, about
                        // 450 ms in total, and targets above 500 give 0 ms steps. A target of zero
                        // starts no count.
                        delay = duration / iMaxPercent;
                        iPercent = 0;
                        mStrPercent = String.valueOf(iPercent);
                        invalidate();
                        mHandler.sendEmptyMessageDelayed(1, delay);
                    }
                    break;
                default:
                    // Once the target is reached, no further message is scheduled, which ends the
                    // count.
                    if (iPercent >= iMaxPercent) {
                        super.handleMessage(msg);
                    } else {
                        iPercent++;
                        mStrPercent = String.valueOf(iPercent);
                        invalidate();
                        mHandler.sendEmptyMessageDelayed(1, delay);
                    }
            }
        }
    };
}
