/*
 * Draws a soft light band that sweeps diagonally across a rounded rectangle, blended with LIGHTEN.
 * The first non-zero size sets up a three-stop LinearGradient, and every animator frame shifts the
 * gradient's local matrix. The animator is built from repeatCount and animCycleTime at attach,
 * started at once and stopped at detach. onDraw paints only while mAnimating is set and the matrix
 * exists, so stopping clears the band on the next redraw.
 */
package cn.com.galvevio.sax.mob.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class LightShadowView extends View implements GuideAnim, ValueAnimator.AnimatorUpdateListener {

    private final float mWidthScale = 0.2f;
    private RectF rectF;
    private Paint mPaint;
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    private Matrix mGradientMatrix;
    private Shader mGradient;
    private boolean mAnimating = false;
    private ValueAnimator valueAnimator;
    private float mRadio = 0;
    private int repeatCount = -1;//默认无限次重复
    private long animCycleTime;//动画周期时间

    public LightShadowView(Context context) {
        this(context, null);
    }

    public LightShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * This setter and setAnimCycleTime take effect only when called before the view is attached,
     * because initGradientAnimator reads both values there; animCycleTime stays 0 unless set.
     */
    public void setRepeatCount(int count) {
        this.repeatCount = count;
    }

    /**
     * 设置动画周期
     */
    public void setAnimCycleTime(long cycleTime) {
        this.animCycleTime = cycleTime;
    }

    @Override
    public void startAnimation() {
        if (mAnimating) {
            return;
        }
        if (valueAnimator != null) {
            mAnimating = true;
            // The listener is added on each start and removed in stopAnimation; the flag guard
            // keeps it from being added twice.
            valueAnimator.addUpdateListener(this);
            valueAnimator.start();
        }
    }

    @Override
    public void stopAnimation() {
        if (mAnimating) {
            if (valueAnimator != null) {
                mAnimating = false;
                valueAnimator.cancel();
                valueAnimator.removeUpdateListener(this);
                // The redraw lets onDraw see mAnimating as false and leave the band off.
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimating && mGradientMatrix != null ) {
            // The corner radius is twice the value given to setRadio; for example, setRadio(8)
            // gives 16.
            canvas.drawRoundRect(rectF, 2 * mRadio, 2 * mRadio, mPaint);
        }
    }

    private void init() {
        rectF = new RectF();
        mPaint = new Paint();
    }

    private void initView(int w, int h) {
        // Reads getWidth/getHeight rather than w/h. If the width is 0, mViewWidth stays 0 and the
        // next onSizeChanged tries again.
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        //如果view宽度为0 就不用对view作动画处理了
        if (mViewWidth > 0) {
            double offset = mViewHeight * 0.3d;
            int mViewOffset = (int) offset;
            // Transparent at both ends with a partly transparent white centre; CLAMP keeps
            // everything past the ends transparent. For a 500 × 100 view the band runs from (0,0)
            // to (100,30).
            int[] mGradientColors = new int[]{0x00000000, 0x66FFFFFF, 0x00000000};
            float[] mGradientPositions = new float[]{0, 0.5f, 1};
            //这里的 0.2f 控制倾斜角度
            mGradient = new LinearGradient(0, 0, mViewWidth * 0.2f, mViewOffset,
                    mGradientColors, mGradientPositions, Shader.TileMode.CLAMP);
            mPaint.setShader(mGradient);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
            mGradientMatrix = new Matrix();
            // Parks the band far to the left so nothing shows before the first frame.
            mGradientMatrix.setTranslate(-2 * mViewWidth, mViewHeight);
            mGradient.setLocalMatrix(mGradientMatrix);
            rectF.set(0, 0, w, h);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        //这里的 1.4f 控制光斑水平扫过的速率
        float ratio = 1.4f * value - 0.2f;//{-0.2,1.2}
        // For the same 500 × 100 view, value 0 shifts the band to (-100, 0), 0.5 to (250, 50) and
        // 1 to (600, 100). The band enters from the left and leaves on the right while sliding
        // down.
        float mTranslate = ratio * mViewWidth;
        float mTranslateY = value * mViewHeight;
        if (mGradientMatrix != null) {
            mGradientMatrix.setTranslate(mTranslate, mTranslateY);
        }
        if (mGradient != null) {
            mGradient.setLocalMatrix(mGradientMatrix);
        }
        invalidate(); // 强制重绘
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is built on each attach, so settings made before attaching apply.
        initGradientAnimator();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before super, so the listener is removed and the animator cancelled as the view
        // leaves.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Here getWidth/getHeight hold the last laid-out size; initView sets the rect again from
        // the w and h of onSizeChanged.
        rectF.set(0f, 0f, getWidth(), getHeight());
    }

    public void setRadio(int radio) {
        mRadio = radio;
    }

    private void initGradientAnimator() {
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(animCycleTime);
        valueAnimator.setRepeatCount(repeatCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first non-zero width sets up the gradient; later size changes keep the old
        // gradient and band size.
        if (mViewWidth == 0) {
            initView(w, h);
        }
    }
}
