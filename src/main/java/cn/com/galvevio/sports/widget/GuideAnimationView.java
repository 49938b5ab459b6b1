/*
 * Draws a pulsing ring: a filled circle whose radius animates between its start radius and circleN
 * plus ringWaveAreaN, and a fixed stroked outer ring whose alpha follows the pulse. onDraw then
 * clears a disc of radius circleN at the same centre, so only what lies outside that disc shows.
 * The animator is created when the view attaches to a window and cancelled when it detaches. Each
 * frame updates ringN and the outer paint's alpha before invalidating.
 */
package cn.com.galvevio.sports.widget;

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

import cn.com.galvevio.sports.R;

import cn.com.galvevio.sports.utils.ResourceUtils;

/**
 * 画两个圆形：内圈为循环波动的填充圆，外圈为描边圆环
 */
public class GuideAnimationView extends View {
    /**
     * ringN is the current radius of the filled circle, ringW the fixed radius of the stroked ring
     * and circleN the radius of the cleared disc; all are in pixels.
     */
    private float ringN, ringW, circleN, circleX, circleY, ringThicknessW, ringWaveAreaN;

    private int ringWaveTimeN, ringColorN, ringColorW;

    private ValueAnimator mValueAnimator;

    private Paint ringPaintN, ringPaintW;

    private float ringMaxSize, ringStartN;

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
        // Attributes are read by index from R.styleable.GuideAnimationView. Each default
        // applies when the attribute is unset, and dimensions come back in pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuideAnimationView);
        ringN = typedArray.getDimension(5, ResourceUtils.dpToPx(38));
        ringW = typedArray.getDimension(7, ResourceUtils.dpToPx(59));
        circleN = typedArray.getDimension(0, ResourceUtils.dpToPx(38));
        circleX = typedArray.getDimension(1, ResourceUtils.dpToPx(45));
        circleY = typedArray.getDimension(2, ResourceUtils.dpToPx(89));
        ringWaveAreaN = typedArray.getDimension(8, ResourceUtils.dpToPx(13));
        ringThicknessW = typedArray.getDimension(6, ResourceUtils.dpToPx(3.5f));
        ringWaveTimeN = typedArray.getInteger(9, 500);
        ringColorN = typedArray.getColor(3, Color.parseColor("#FB7E5A"));
        ringColorW = typedArray.getColor(4, Color.parseColor("#FB9271"));
        typedArray.recycle();

        //使用硬件层离屏缓冲
        setLayerType(LAYER_TYPE_HARDWARE, null);


        // With the defaults, both the fill and the cleared disc start at 38dp and the fill peaks
        // at 51dp, so the visible filled band grows from nothing to 13dp wide.
        ringMaxSize = ringWaveAreaN + circleN;
        ringStartN = ringN;

        //设置主要圆度
        ringPaintN = new Paint();
        // 设置抗锯齿
        ringPaintN.setAntiAlias(true);
        // 设置画笔为填充风格
        ringPaintN.setStyle(Paint.Style.FILL);
        ringPaintN.setColor(ringColorN);
        //80%
        ringPaintN.setAlpha((int) (255 * 0.8));

        //设置外圈光度
        ringPaintW = new Paint();
        // 设置抗锯齿
        ringPaintW.setAntiAlias(true);
        // 设置画笔为描边风格
        ringPaintW.setStyle(Paint.Style.STROKE);
        //设置外圈线宽
        ringPaintW.setStrokeWidth(ringThicknessW);
        ringPaintW.setColor(ringColorW);
        //60%
        ringPaintW.setAlpha((int) (255 * 0.6));
    }

    /**
     * 开启波动动画效果
     */
    private void startAnimation() {
        // Animates the filled radius from its initial value ringStartN to ringMaxSize and back, forever.
        // ringN is overwritten on every frame, so the starting radius is kept separately and a
        // restart after detach begins from the same radius.
        mValueAnimator = ValueAnimator.ofFloat(ringStartN, ringMaxSize);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatorValue = (float) animation.getAnimatedValue();
                //计算透明因子
                float alphaFraction = 1 - (1F / ringWaveAreaN) * (ringMaxSize - animatorValue);
                // At zero or below, which with the defaults happens at the start radius, the alpha
                // keeps its last value instead of dropping to 0.
                if (alphaFraction > 0) {
                    ringPaintW.setAlpha((int) (alphaFraction * 153));
                }
                ringN = animatorValue;
                invalidate();
            }
        });
        // With REVERSE repeats, ringWaveTimeN covers half a pulse, so the defaults run 500 ms out
        // and 500 ms back.
        mValueAnimator.setDuration(ringWaveTimeN);
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setInterpolator(new DecelerateInterpolator());
        mValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mValueAnimator.start();
    }

    /**
     * 关闭动画
     */
    private void stopAnimation() {
        // The listeners can be dropped because a later attach builds a fresh animator in
        // startAnimation.
        if (null != mValueAnimator && mValueAnimator.isStarted()) {
            mValueAnimator.cancel();
            mValueAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * View即将显示在window上的时候开启动画
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    /**
     * View即将离开window要关闭动画
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both circles are drawn before the clear below, which then erases the filled circle
        // inside radius circleN.
        canvas.drawCircle(circleX, circleY, ringN, ringPaintN);
        canvas.drawCircle(circleX, circleY, ringW, ringPaintW);
        //清空半径为circleN的圆内区域
        Path path = new Path();
        path.addCircle(circleX, circleY, circleN, Path.Direction.CCW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        // CLEAR sets the pixels inside the clip to transparent in the view's hardware layer,
        // leaving a hole in the middle of the filled circle.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * Moves the centre shared by all three circles and redraws.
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
