/*
 * Draws a filled shape with a paint shadow as a view background. The shape can be a rounded
 * rectangle, a circle, or a rounded rectangle whose corners on one side are pushed outward. The
 * fill is one color, or a left-to-right gradient when several colors are given. with(view) returns
 * a Builder that collects the settings, and show() builds the drawable and sets it as the view's
 * background. setBounds must run before draw, because it sets the inset rectangle that draw uses.
 */
package com.base.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class ShadowHelper extends Drawable {

	public static final int SHAPE_ROUND = 1;
	public static final int SHAPE_CIRCLE = 2;
	public static final int SHAPE_ROUND_PART = 3;

	/**
	 * Chooses which side keeps its rounded corners when the shape is SHAPE_ROUND_PART.
	 */
	public enum RegionTypeEnum {
		ALL,
		LEFT,
		TOP,
		RIGHT,
		BOTTOM
	}


	private Paint mShadowPaint;

	private int mShapeType;//shape type
	private RegionTypeEnum regionType;//region type
	private int[] mShapeColor;//shape color
	private int mShapeRadius;//shape radius

	private int mShadowWidth;//shadow width
	private int mOffsetX, mOffsetY;//Horizontal and vertical offset

	private RectF mShapeRect;//drawing area

	/**
	 * A null view only prints a stack trace; a builder is still returned, and its show() then does
	 * nothing.
	 */
	public static Builder with(View view) {

		if (view == null) {
			try {
				throw new Exception("view is null");
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		Builder builder = new Builder();
		builder.view = view;
		return builder;

	}

	@Override
	public void draw(@NonNull Canvas canvas) {

		if (mShapeColor != null) {
			// Both gradient endpoints share one y, so the colors run left to right, and the null
			// positions spread them evenly.
			if (mShapeColor.length == 1) {
				mShadowPaint.setColor(mShapeColor[0]);
			} else {
				mShadowPaint.setShader(new LinearGradient(mShapeRect.left, mShapeRect.height() / 2, mShapeRect.right, mShapeRect.height() / 2, mShapeColor, null, Shader.TileMode.CLAMP));
			}
		}

		//按形状类型绘制
		if (mShapeType == SHAPE_CIRCLE) {
			// The circle is centred, and its diameter is the shorter side: a 100x60 rectangle
			// gives radius 30.
			canvas.drawCircle(mShapeRect.centerX(), mShapeRect.centerY(), Math.min(mShapeRect.width(), mShapeRect.height()) / 2f, mShadowPaint);
		} else if (mShapeType == SHAPE_ROUND) {
			canvas.drawRoundRect(mShapeRect, mShapeRadius, mShapeRadius, mShadowPaint);
		} else if (mShapeType == SHAPE_ROUND_PART) {
			RectF rectF = new RectF();

			// regionType must be non-null here. Each case stretches the rectangle by one full size
			// past the opposite side, so only the chosen side's corners round inside the shape
			// area. For TOP, with top 10 and height 50, the rectangle spans 10..110. For BOTTOM it
			// spans -40..60, with the bottom edge kept at 60.
			switch (regionType) {
				case ALL:
					rectF.left = mShapeRect.left;
					rectF.right = mShapeRect.right;
					rectF.top = mShapeRect.top;
					rectF.bottom = mShapeRect.bottom;
					break;
				case TOP:
					rectF.left = mShapeRect.left;
					rectF.right = mShapeRect.right;
					rectF.top = mShapeRect.top;
					rectF.bottom = mShapeRect.top + mShapeRect.height() * 2;
					break;
				case BOTTOM:
					rectF.left = mShapeRect.left;
					rectF.right = mShapeRect.right;
					rectF.top = mShapeRect.top - mShapeRect.height();
					rectF.bottom = mShapeRect.top + mShapeRect.height();
					break;
				case LEFT:
					rectF.left = mShapeRect.left;
					// LEFT doubles the width to the right; RIGHT below spans left-width..right,
					// extending the same amount to the left.
					rectF.right = mShapeRect.left + mShapeRect.width() * 2;
					rectF.top = mShapeRect.top;
					rectF.bottom = mShapeRect.bottom;
					break;
				case RIGHT:
					rectF.left = mShapeRect.left - mShapeRect.width();
					rectF.right = mShapeRect.left + mShapeRect.width();
					rectF.top = mShapeRect.top;
					rectF.bottom = mShapeRect.bottom;
					break;

			}
			canvas.drawRoundRect(rectF, mShapeRadius, mShapeRadius, mShadowPaint);
		}

	}

	@Override
	public void setAlpha(int i) {
		mShadowPaint.setAlpha(i);

	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		// The shape is inset by the shadow width on every side, so bounds 0,0,200,100 with width 4
		// give 4,4,196,96. The offsets are not part of this inset.
		mShapeRect = new RectF(left + mShadowWidth, top + mShadowWidth, right - mShadowWidth, bottom - mShadowWidth);
	}

	@Override
	public void setColorFilter(@Nullable ColorFilter colorFilter) {
		mShadowPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}


	/**
	 * 私有构造方法
	 */
	private ShadowHelper(int shapeType, RegionTypeEnum regionType, int[] shapeColor, int shapeRadius, int shadowColor, int shadowWidth) {
		this(shapeType, regionType, shapeColor, shapeRadius, shadowColor, shadowWidth, 0, 0);
	}

	private ShadowHelper(int shapeType, RegionTypeEnum regionType, int[] shapeColor,
						 int shapeRadius, int shadowColor, int shadowWidth, int offsetX, int offsetY) {

		this.mShapeType = shapeType;
		this.regionType = regionType;
		this.mShapeColor = shapeColor;
		this.mShapeRadius = shapeRadius;
		this.mShadowWidth = shadowWidth;
		this.mOffsetX = offsetX;
		this.mOffsetY = offsetY;

		mShadowPaint = new Paint();
		mShadowPaint.setAntiAlias(true);
		// The blur radius equals shadowWidth, the same amount setBounds insets, so with zero
		// offsets the blur fits within the bounds.
		mShadowPaint.setShadowLayer(shadowWidth, offsetX, offsetY, shadowColor);

	}

	/**
	 * 建造类
	 */
	public static class Builder {
		private View view;

		/**
		 * 1 is SHAPE_ROUND.
		 */
		private int mShapeType = 1;
		private RegionTypeEnum regionType = RegionTypeEnum.ALL;
		/**
		 * A one-element array means a solid fill; the private constructor sets it to white.
		 */
		private int[] mShapeColor = new int[1];
		private int mShapeRadius = 8;
		private int mShadowColor = Color.parseColor("#24000000");
		private int mShadowWidth = 4;
		private int mOffsetX = 0;
		private int mOffsetY = 0;

		public Builder setType(int shapeType) {
			this.mShapeType = shapeType;
			return this;
		}

		public Builder setRegion(RegionTypeEnum regionType) {
			this.regionType = regionType;
			return this;
		}

		public Builder setColor(int shapeColor) {
			// Only index 0 is overwritten, so after a gradient array was set, this replaces just
			// its first color.
			this.mShapeColor[0] = shapeColor;
			return this;
		}

		public Builder setColor(int[] shapeColor) {
			// A null or empty array is ignored, and the colors are copied, so later changes to the
			// caller's array do not reach the builder.
			if (shapeColor != null && shapeColor.length > 0) {
				int[] shapeArr = new int[shapeColor.length];
				for (int i = 0; i < shapeColor.length; i++) {
					shapeArr[i] = shapeColor[i];
				}
				this.mShapeColor = shapeArr;
			}
			return this;
		}

		public Builder setRadius(int shapeRadius) {
			this.mShapeRadius = shapeRadius;
			return this;
		}

		public Builder setShadowColor(int shadowColor) {
			this.mShadowColor = shadowColor;
			return this;
		}

		public Builder setShadowWidth(int shadowWidth) {
			this.mShadowWidth = shadowWidth;
			return this;
		}

		public Builder setOffsetX(int offsetX) {
			this.mOffsetX = offsetX;
			return this;
		}

		public Builder setOffsetY(int offsetY) {
			this.mOffsetY = offsetY;
			return this;
		}

		public void show() {

			// The builder's color array is passed in without a copy, so calling setColor(int) on
			// this builder after show() changes the drawable's first color.
			Drawable drawable = new ShadowHelper(mShapeType, regionType, mShapeColor, mShapeRadius, mShadowColor, mShadowWidth, mOffsetX, mOffsetY);

			if (view != null) {
				// Paint.setShadowLayer on shapes is drawn by software rendering, so the view is
				// switched to a software layer before the background is set.
				view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				ViewCompat.setBackground(view, drawable);
			}
		}

		/**
		 * The constructor is private, so a builder can only be obtained through with(view).
		 */
		private Builder() {
			mShapeColor[0] = Color.WHITE;
		}

	}
}
