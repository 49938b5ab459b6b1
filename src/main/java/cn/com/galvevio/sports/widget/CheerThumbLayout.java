/*
 * Spawns short-lived bubble views that pop in at the bottom centre, float up along a random Bezier
 * path, fade out, and are removed from the layout when their animation ends. addBubble picks a
 * random icon from the array given to setData and a background by camp, then getAnimator joins the
 * enter, path and fade animators into one set. Paths are computed in a fixed 85 x 205 dp area, not
 * from the layout's measured size.
 */
package cn.com.galvevio.sports.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import cn.com.galvevio.sports.R;
import com.lorlator.widget.CampImageView;
import cn.com.galvevio.sports.utils.UIUtils;
import cn.com.galvevio.sports.widget.animator.BezierEvaluator;

import java.util.Random;

public class CheerThumbLayout extends RelativeLayout {
    private Drawable[] mDrawables;
    private Random random;
    private int mWidth;
    private int mHeight;
    private Interpolator line;
    private int[] mbgDrawables;
    /**
     * Every bubble takes the intrinsic size of the red "my" background, whichever background it
     * shows.
     */
    int bubbleWidth;
    int bubbleHeight;

    public CheerThumbLayout(Context context) {
        super(context);
        init();
    }

    public CheerThumbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheerThumbLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        random = new Random();
        line = new LinearInterpolator();
        mbgDrawables = new int[2];
        mbgDrawables[0] = R.drawable.refueling_red_otherpeople_bg;
        mbgDrawables[1] = R.drawable.refueling_blue_otherpeople_bg;

        Drawable bgDrawable = getResources().getDrawable(R.drawable.refueling_red_my_bg);
        bubbleWidth = bgDrawable.getIntrinsicWidth();
        bubbleHeight = bgDrawable.getIntrinsicHeight();
        mWidth = UIUtils.dp2px(85);
        mHeight = UIUtils.dp2px(205);
    }

    /**
     * Must be called with a non-empty array before addBubble, which indexes it at random.
     */
    public void setData(Drawable[] drawables) {
        mDrawables = drawables;
    }

    public void addBubble(final String currentSelectCamp) {
        Drawable iconDrawable = mDrawables[random.nextInt(mDrawables.length)];
        final CampImageView bubbleCiv = new CampImageView(getContext());
        // The two camp keys select the user's own red or blue background. Any other string picks
        // one of the two other-people backgrounds at random.
        switch (currentSelectCamp) {
            case "red_refuel":
                bubbleCiv.setCampInfo(R.drawable.refueling_red_my_bg, iconDrawable);
                break;
            case "blue_refuel":
                bubbleCiv.setCampInfo(R.drawable.refueling_blue_my_bg, iconDrawable);
                break;
            default:
                bubbleCiv.setCampInfo(mbgDrawables[random.nextInt(2)], iconDrawable);
                break;
        }
        // The bubble first sits at the bottom centre. The path animator then drives its x and y
        // directly.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bubbleWidth, bubbleHeight);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        bubbleCiv.setLayoutParams(lp);
        addView(bubbleCiv);
        Animator bubbleAnimator = getAnimator(bubbleCiv, bubbleWidth, bubbleHeight);
        // Removing the view on end keeps finished bubbles from piling up as children.
        bubbleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(bubbleCiv);
            }
        });
        bubbleAnimator.start();
    }

    /**
     * 液体泡泡动画
     *
     * @param target
     * @param width
     * @param height
     * @return
     */
    private Animator getAnimator(View target, int width, int height) {
        AnimatorSet enterSet = getEnterAnimator(target);

        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target, width, height);

        AnimatorSet outSet = getOutAnimator(target);

        AnimatorSet finalSet = new AnimatorSet();
        // Enter (600 ms) and the path (2400 ms) start together. The fade (1800 ms) starts when
        // enter ends, so it finishes at 2400 ms, together with the path.
        finalSet.playTogether(enterSet, bezierValueAnimator);
        finalSet.play(enterSet).before(outSet);
        // A set-wide interpolator replaces those of its children, so every part runs linearly.
        finalSet.setInterpolator(line);
        finalSet.setTarget(target);
        return finalSet;
    }

    private AnimatorSet getEnterAnimator(final View target) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, SCALE_X, 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, SCALE_Y, 0f, 1f);

        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(600);
        enter.setInterpolator(line);
        enter.playTogether(scaleX, scaleY);
        enter.setTarget(target);
        return enter;
    }

    private ValueAnimator getBezierValueAnimator(final View target, int width, int height) {
        //初始化一个贝塞尔计算器-两个参数为贝塞尔曲线的控制点
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(3), getPointF(1));
        // The path runs from the bottom centre of the area to y 0 at a random x in [0, mWidth),
        // with both control points drawn afresh for every bubble.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF((mWidth - width) / 2, mHeight - height), new PointF(random.nextInt(mWidth), 0));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                // setX and setY place the view absolutely, overriding its layout rules for the
                // rest of the animation.
                target.setX(pointF.x);
                target.setY(pointF.y);
            }
        });
        animator.setTarget(target);
        animator.setDuration(2400);
        return animator;
    }

    private AnimatorSet getOutAnimator(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f);

        AnimatorSet out = new AnimatorSet();
        out.setDuration(1800);
        out.setInterpolator(line);
        out.play(alpha);
        out.setTarget(target);
        return out;
    }

    private PointF getPointF(int scale) {
        PointF pointF = new PointF();
        // If the area is 100 px wide or less (85 dp at density 1 gives 85), every control point
        // gets x 0. At density 2, mWidth 170 gives x in [0, 70).
        int randomWidth = mWidth - 100;
        if (randomWidth < 0)
            randomWidth = 0;
        pointF.x = randomWidth > 0 ? random.nextInt(randomWidth) : 0;//减去100 是为了控制 x轴活动范围,看效果 可以随意
        pointF.y = random.nextInt((mHeight - 100)) / scale;//在Y轴上按scale缩小范围,使第一个点多在第二个点之上,这样动画效果好一些, 都可以随意
        return pointF;
    }

}
