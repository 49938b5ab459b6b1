/*
 * Draws a filled disc, a stroked circle of fixed radius ringW, and a transparent hole of radius
 * circleN, all around one centre (circleX, circleY). Attaching to a window builds a new
 * ValueAnimator that repeats forever and reverses direction on each repeat. On every frame it
 * writes the disc radius into ringN, rescales the stroke paint's alpha and invalidates. Detaching
 * cancels that animator. setCircleX and setCircleY move the shared centre and trigger a redraw.
 */
package com.lorlator.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lorlator.R;
import com.lorlator.util.UIUtils;

public class GuideAnimationView extends View {
    private ValueAnimator mValueAnimator;
    //圆环
    private float ringN;
    private float ringW;
    //画园
    private float circleN;
    private float circleX;
    private float circleY;
    private float ringWaveAreaN;    //圆环波动范围
    private float ringThicknessW;  //圆环厚度
    private int ringWaveTimeN;      //圆环波动动画时间
    private float ringMaxSize;      //圆环最大尺寸
    private float ringStartN;

    private int ringColorN;
    private int ringColorW;

    private Paint ringPaintN;
    private Paint ringPaintW;

    public GuideAnimationView(Context context) {
        this(context, null);
    }

    public GuideAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.sssdk_GuideAnimationView);
        ringN = typedArray.getDimension(R.styleable.sssdk_GuideAnimationView_sssdk_ring_n, UIUtils.dp2px(38f));
        ringW = typedArray.getDimension(R.styleable.sssdk_GuideAnimationView_sssdk_ring_w, UIUtils.dp2px(59f));
        circleN = typedArray.getDimension(R.styleable.sssdk_GuideAnimationView_sssdk_circle_n, UIUtils.dp2px(38f));
        circleX = typedArray.getDimension(R.styleable.sssdk_GuideAnimationView_sssdk_circle_x, UIUtils.dp2px(45f));
        circleY = typedArray.getDimension(R.styleable.sssdk_GuideAnimationView_sssdk_circle_y, UIUtils.dp2px(89f));
        ringWaveAreaN = typedArray.getDimension(R.styleable.sssdk_GuideAnimationView_sssdk_ring_wave_area_n, UIUtils.dp2px(13f));
        ringThicknessW = typedArray.getDimension(R.styleable.sssdk_GuideAnimationView_sssdk_ring_thickness_w, UIUtils.dp2px(3.5f));
        // The duration is in milliseconds and covers one leg of the pulse, because the animator
        // reverses direction on every repeat.
        ringWaveTimeN = typedArray.getInteger(R.styleable.sssdk_GuideAnimationView_sssdk_ring_wave_time_n, 500);
        ringColorN = typedArray.getColor(R.styleable.sssdk_GuideAnimationView_sssdk_ring_color_n, Color.parseColor("#FB7E5A"));
        ringColorW = typedArray.getColor(R.styleable.sssdk_GuideAnimationView_sssdk_ring_color_w, Color.parseColor("#FB9271"));
        typedArray.recycle();

        // The hardware layer gives the view its own offscreen buffer, so the PorterDuff CLEAR in
        // onDraw makes pixels transparent only within that buffer.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // This is the peak disc radius; with the defaults it is 13dp + 38dp = 51dp.
        ringMaxSize = ringWaveAreaN + circleN;
        ringStartN = ringN;

        ringPaintN = new Paint();
        ringPaintN.setAntiAlias(true);
        ringPaintN.setStyle(Paint.Style.FILL);
        ringPaintN.setColor(ringColorN);
        // 255 * 0.8 truncates to 204, and the disc keeps this alpha for its whole life.
        ringPaintN.setAlpha((int) (255 * 0.8f));

        ringPaintW = new Paint();
        ringPaintW.setAntiAlias(true);
        ringPaintW.setStyle(Paint.Style.STROKE);
        ringPaintW.setStrokeWidth(ringThicknessW);
        ringPaintW.setColor(ringColorW);
        // The starting alpha is 153; the animator later scales it from this same base of 255 *
        // 0.6.
        ringPaintW.setAlpha((int) (255 * 0.6f));
    }

    private void startAnimation() {
        // Starts from the initial ringN kept in ringStartN, since the listener overwrites ringN on
        // every frame.
        mValueAnimator = ValueAnimator.ofFloat(ringStartN, ringMaxSize);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The alpha fraction grows linearly over the last ringWaveAreaN of the pulse. With
                // the defaults, a value of 38dp gives 1 - 13/13 = 0, 44.5dp gives 0.5 (paint alpha
                // 76) and 51dp gives 1 (paint alpha 153). A zero or negative fraction is skipped,
                // so the paint keeps its previous alpha.
                float alpha = 1.0f - (1.0f / ringWaveAreaN) * (ringMaxSize - value);
                if (alpha > 0) {
                    ringPaintW.setAlpha((int) (alpha * (255 * 0.6f)));
                }
                ringN = value;
                invalidate();
            }
        });
        mValueAnimator.setDuration(ringWaveTimeN);
        // Together with REVERSE, this makes the radius swing from ringStartN to ringMaxSize and
        // back indefinitely, shaped by the decelerating interpolator.
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setInterpolator(new DecelerateInterpolator());
        mValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mValueAnimator.start();
    }

    private void stopAnimation() {
        // The animator is only cancelled if it has started. Its listener is then removed so it can
        // no longer touch ringN; the next attach builds a fresh animator anyway.
        if (mValueAnimator != null && mValueAnimator.isStarted()) {
            mValueAnimator.cancel();
            mValueAnimator.removeAllUpdateListeners();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The disc is drawn before the hole is cut so that the hole can erase its centre.
        canvas.drawCircle(circleX, circleY, ringN, ringPaintN);
        canvas.drawCircle(circleX, circleY, ringW, ringPaintW);

        Path path = new Path();
        path.addCircle(circleX, circleY, circleN, Path.Direction.CCW);
        // After clipping to the inner circle, the CLEAR erases whatever the two circles drew
        // within circleN. With the defaults, ringN starts at 38dp, equal to circleN, so the disc
        // is fully hidden at the start and shows a band up to 13dp wide at its peak.
        canvas.clipPath(path, Region.Op.INTERSECT);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * Every shape uses this centre, so invalidating redraws all of them at the new position.
     */
    public void setCircleX(float circleX) {
        this.circleX = circleX;
        invalidate();
    }

    public void setCircleY(float circleY) {
        this.circleY = circleY;
        invalidate();
    }
}
