/*
 * Places three copies of one arrow drawable in a row, each offset by a fixed step, and fades them
 * in turn on an endlessly repeating one-second animation, so a highlight appears to travel from
 * left to right. The constructor builds the arrows and then the animator, because the animator's
 * listener reads the array. startAnimation and stopAnimation are guarded by a flag so each takes
 * effect once per run, and stopping also hides the view.
 */
package cn.com.galvevio.sax.mob.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sax.mob.R;
import cn.com.galvevio.sax.mob.common.util.Dips;

public class ArrowGuideView extends FrameLayout implements GuideAnim{

    private final Context mContext;
    /**
     * Arrows in left-to-right order; addArrow fills them before initAnim's listener reads them.
     */
    private final ImageView[] mViewArray = new ImageView[3];
    private static final long mAnimDuration = 1000;
    private ValueAnimator valueAnimator;
    /**
     * Prevents a second start or stop of the animator while it is already in that state.
     */
    private boolean mAnimating = false;

    public ArrowGuideView(@NonNull Context context) {
        this(context,null);
    }

    public ArrowGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ArrowGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init(){
        addArrow();
        initAnim();
    }

    private void initAnim(){
        // Runs from 0 to 1 over one second and repeats with no end until cancelled.
        valueAnimator = ValueAnimator.ofFloat(0,1);
        valueAnimator.setDuration(mAnimDuration);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Each arrow peaks at a different point of the cycle (1/3, 1/2, 2/3), so the left
            // arrow brightens first.
            mViewArray[0].setImageAlpha(getNowAlpha(value,0.3333f));
            mViewArray[1].setImageAlpha(getNowAlpha(value,0.5f));
            mViewArray[2].setImageAlpha(getNowAlpha(value,0.667f));
        });
    }

    /**
     * Alpha is 255 at the peak and falls by 765 per unit of distance, clamped at 0, so each arrow
     * is lit only within about 1/3 of its peak. Example: value 0.5 with start 0.3333 gives 255 -
     * 0.1667*765, about 127.
     */
    private int getNowAlpha(float value,float start){
        final float tempValue = 255;
        return (int) Math.max(tempValue - Math.abs(value - start) * (tempValue * 3),0);
    }

    @Override
    public void startAnimation(){
        if (!mAnimating && valueAnimator != null){
            mAnimating = true;
            valueAnimator.start();
        }
    }

    @Override
    public void stopAnimation(){
        // The view is hidden on stop; startAnimation does not make it visible again.
        if (mAnimating && valueAnimator != null){
            mAnimating = false;
            valueAnimator.cancel();
            setVisibility(INVISIBLE);
        }
    }

    private void addArrow(){
        int leftStep = Dips.asIntPixels(6,mContext);
        int widthDp = Dips.asIntPixels(11F,mContext);
        int heightDp = Dips.asIntPixels(10F,mContext);
        // Each arrow is added before its layout params are read, so the cast gets the FrameLayout
        // params set by the parent. Each shifts right by one step per index and starts fully
        // transparent until the animation runs.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(mContext);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.sax_guide_arrow);
            imageView.setImageDrawable(drawable);
            addView(imageView);
            LayoutParams params = (LayoutParams) imageView.getLayoutParams();
            params.leftMargin = leftStep * i;
            params.width = widthDp;
            params.height = heightDp;
            imageView.setImageAlpha(0);
            mViewArray[i] = imageView;
        }
    }
}
