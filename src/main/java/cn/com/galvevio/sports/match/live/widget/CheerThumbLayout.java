/*
 * Spawns cheering thumbs that rise through a fixed 85x205 dp area and then disappear. addThumb
 * builds a CampImageView with a background chosen by style and a random overlay from setData, adds
 * it at the bottom centre, and starts its fly animation. In that animation the thumb scales in,
 * moves along a random Bezier curve to a random point on the top edge, and fades out. The thumb is
 * removed when the animation ends. setData must be called before addThumb.
 */
package cn.com.galvevio.sports.match.live.widget;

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
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.widget.animator.BezierEvaluator;

import java.util.Random;

/**
 * 用于管理直播页的加油拇指
 * 
 */
public class CheerThumbLayout extends RelativeLayout {

	/**
	 * Must be non-null and non-empty before addThumb; an empty array makes random.nextInt(0) throw
	 * IllegalArgumentException.
	 */
	private Drawable [] drawables;//叠加在拇指上的图像

	/**
	 * Taken from the intrinsic size of the red "my" background and used as each thumb's layout
	 * size and in the curve's start point.
	 */
	int thumbWidth;//拇指的宽度
	int thumbHeight;//拇指的高度

	/**
	 * Converted from dp to px in init; every curve coordinate is in px relative to this layout.
	 */
	private int areaWidth;//可动区域的宽度
	private int areaHeight; //可动区域的高度

	private Interpolator interpolator;
	/**
	 * The two "other people" backgrounds, picked at random for any style other than 2 or 3.
	 */
	private int[] resIds;
	private Random random;

	public CheerThumbLayout(Context context) {
		super(context);
		init();
	}

	public CheerThumbLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CheerThumbLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}


	private void init() {
		random = new Random();
		interpolator = new LinearInterpolator();
		resIds = new int[2];
		resIds[0] = R.drawable.refueling_red_otherpeople_bg;
		resIds[1] = R.drawable.refueling_blue_otherpeople_bg;
		Drawable drawable = getResources().getDrawable(R.drawable.refueling_red_my_bg);
		thumbWidth = drawable.getIntrinsicWidth();
		thumbHeight = drawable.getIntrinsicHeight();
		areaWidth = ResourceUtils.dpToPx(85.0F);
		areaHeight = ResourceUtils.dpToPx(205.0F);
	}

	public void setData(Drawable[] drawables) {
		this.drawables = drawables;
	}

    /**
     * 添加一个拇指
     * @param style
     */
	public void addThumb(int style) {
		// Each thumb gets a random overlay, so repeated calls can show the same one.
		Drawable drawable = drawables[random.nextInt(drawables.length)];
		final CampImageView thumb = new CampImageView(getContext());
		// Style 2 uses the blue background and style 3 the red one; any other value picks one of
		// resIds at random.
		switch (style) {
			case 2:
				thumb.setIconDrawables(R.drawable.refueling_blue_my_bg,drawable);
				break;
			case 3:
				thumb.setIconDrawables(R.drawable.refueling_red_my_bg,drawable);
				break;
			default:
				thumb.setIconDrawables(resIds[random.nextInt(2)],drawable);
				break;
		}
		// The bottom-centre rules only place the thumb for its first layout; the Bezier updates
		// then set x and y directly.
		LayoutParams layoutParams = new LayoutParams(thumbWidth, thumbHeight);
		layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
		layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
		thumb.setLayoutParams(layoutParams);
		addView(thumb);
		Animator animator = createFlyAnimator(thumb, thumbWidth, thumbHeight);
		// Removing the thumb on end keeps the children from piling up, since every call adds a new
		// view.
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				removeView(thumb);
			}
		});
		animator.start();
	}

	/**
	 * Grows the thumb from nothing to full size over 600 ms.
	 */
	private AnimatorSet createScaleAnimator(View thumbView) {
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(thumbView,SCALE_X,
				0, 1);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(thumbView,SCALE_Y,
				0, 1);
		AnimatorSet set = new AnimatorSet();
		set.setDuration(600);
		set.setInterpolator(interpolator);
		set.playTogether(scaleX, scaleY);
		set.setTarget(thumbView);
		return set;
	}

	/**
	 * Fades the thumb from opaque to transparent over 1800 ms.
	 */
	private AnimatorSet createFadeAnimator(View thumbView) {
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(thumbView, ALPHA, 1, 0f);
		AnimatorSet set = new AnimatorSet();
		set.setDuration(1800);
		set.setInterpolator(interpolator);
		set.play(alphaAnim);
		set.setTarget(thumbView);
		return set;
	}

	private ValueAnimator createBezierAnimator(final View thumbView, int thumbWidth, int thumbHeight) {
		// The start point is horizontally centred at the bottom. For example, with areaWidth 255
		// and thumbWidth 75, x = 90 and y = areaHeight - thumbHeight. The end point is a random x
		// in [0, areaWidth) at y = 0. The control points come from randomPoint, and the first one
		// is limited to the upper third.
		ValueAnimator bezierAnimator = ValueAnimator.ofObject(new BezierEvaluator(randomPoint(3),randomPoint(1)),
				new PointF((areaWidth - thumbWidth) / 2,
						areaHeight - thumbHeight), new PointF(random.nextInt(areaWidth), 0));
		bezierAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// setX and setY place the thumb relative to this layout, overriding the alignment
				// rules.
				PointF value = (PointF) animation.getAnimatedValue();
				thumbView.setX(value.x);
				thumbView.setY(value.y);
			}
		});
		bezierAnimator.setTarget(thumbView);
		bezierAnimator.setDuration(2400);
		return bezierAnimator;
	}

	/**
	 * Scale and the Bezier move start together at 0 ms. Fade starts when scale ends at 600 ms and
	 * runs 1800 ms, so it ends at 2400 ms together with the 2400 ms curve. The linear interpolator
	 * set on mainSet is passed to every child animation.
	 */
	private Animator createFlyAnimator(View thumbView, int thumbWidth, int thumbHeight) {
		AnimatorSet set = createScaleAnimator(thumbView);
		ValueAnimator bezierAnimator = createBezierAnimator(thumbView,thumbWidth,thumbHeight);
		AnimatorSet fadeSet = createFadeAnimator(thumbView);

		AnimatorSet mainSet = new AnimatorSet();
		mainSet.playTogether(set, bezierAnimator);
		mainSet.play(set).before(fadeSet);
		mainSet.setInterpolator(interpolator);
		mainSet.setTarget(thumbView);
		return mainSet;
	}

	/**
	 * Shrinks the area by 50 px and clamps any non-positive result to 10, because nextInt needs a
	 * positive bound. y is then divided by bottomFactor: with areaHeight 615, y falls in [0, 564],
	 * and a factor of 3 gives [0, 188].
	 */
	private PointF randomPoint(int bottomFactor) {
		PointF point = new PointF();
		int areaWidth = this.areaWidth - 50;
		int areaHeight = this.areaHeight - 50;

		areaWidth = (areaWidth <= 0) ? 10 : areaWidth;
		areaHeight = (areaHeight <= 0) ? 10 : areaHeight;

		int x = random.nextInt(areaWidth);
		int y = random.nextInt(areaHeight) / bottomFactor;

		point.x = x;
		point.y = y;
		return point;
	}
}
