/*
 * Draws a two-colour split bar, with one bar growing from the left edge and another from the
 * right. Each bar's length is its percentage of 98% of the width. Setting the level starts a
 * one-second animator that grows the left share from 0 to the level and the right share from 0 to
 * 100 minus the level, redrawing on each change.
 */
package cn.com.galvevio.sports.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.nineoldandroids.animation.FloatEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public class BgPercentOfMatchBar extends Drawable {
	private float mLevel = -1;
	private float mLevelSecond = -1;
	private float mScaleWidth=0.98f;
	private int mColor = 0xFFFD4B45;
	private int mColorSecond = 0xFF2A6DD9;

	/**
	 * mAnimator and mListener are field initializers, which run before the constructor body, so
	 * both exist when the listener is registered here.
	 */
	public BgPercentOfMatchBar() {
		mAnimator.addUpdateListener(mListener);
		mEvaluator=new FloatEvaluator();
		paint.setAntiAlias(true);
	}

	public void setColor(int color) {
		mColor = color;
	}
	
	public void setColorSecond(int color) {
		mColorSecond = color;
	}

	@Override
	public void draw(Canvas canvas) {

		// -1 marks "no level yet", so nothing is drawn before setPercentLevel or an animation
		// frame.
		if (mLevel != -1) {
			Rect bounds = getBounds();
			
			float level = (float)mLevel / 100;
			
			float left = bounds.left;
			float top = bounds.top;
			// For bounds 500 wide and shares 60/40, the left bar ends at 294 and the right bar
			// starts 196 from the right edge. The spare 2% leaves a 10 px gap.
			float right = bounds.width()*mScaleWidth * level;
			float bottom = bounds.bottom;

			paint.setColor(mColor);
            
			RectF rectF=new RectF(left, top, right, bottom);
			canvas.drawRect(rectF, paint);
			
			float levelSecond=(float)mLevelSecond/100;
			
			left = bounds.right-bounds.width()*mScaleWidth * levelSecond;
			top = bounds.top;
			right = bounds.right;
			bottom = bounds.bottom;
			
			paint.setColor(mColorSecond);
			
			RectF rectFSecond=new RectF(left, top, right, bottom);
			canvas.drawRect(rectFSecond, paint);
		}

	}

	Paint paint=new Paint();
	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}
	
	public void setPercentLevel(int levelLeft, int levelRight){
		mLevel = levelLeft;
		mLevelSecond = levelRight;
		// A left share of 0 with any right share makes the right bar fill its whole 98%.
		if(mLevel==0&&mLevelSecond!=0){
			mLevelSecond=100;
		}
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	protected boolean onLevelChange(int level) {
		// The level value itself is read later by the update listener as the left percentage. Each
		// change restarts the same animator from 0.
		mAnimator.setDuration(1000).start();
		return true;
	}

	ValueAnimator.AnimatorUpdateListener mListener = new ValueAnimator.AnimatorUpdateListener() {

		@Override
		public void onAnimationUpdate(ValueAnimator animator) {
			int currentValue = (Integer) animator.getAnimatedValue();
			float fraction = (float) currentValue / 100;
			float temp = mEvaluator.evaluate(fraction, 0, getLevel());
			boolean isInvalidate = false;
			if (mLevel != temp) {
				mLevel = temp;
				isInvalidate = true;
			}
			float tempSecond = mEvaluator.evaluate(fraction, 0, 100-getLevel());
			if (mLevelSecond != tempSecond) {
				mLevelSecond = tempSecond;	
				isInvalidate=true;
			}		
			if (isInvalidate) {
				invalidateSelf();
			}
		}
	};
	ValueAnimator mAnimator = ValueAnimator.ofInt(0, 100);
	private FloatEvaluator mEvaluator;

}
