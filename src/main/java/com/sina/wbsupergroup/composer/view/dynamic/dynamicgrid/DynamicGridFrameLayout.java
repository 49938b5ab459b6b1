/*
 * Frame layout that paints a floating hover bitmap above its children; PicDynamicEditView uses it
 * to show a grid cell while the cell is dragged. setHover stores the drawable and a vertical
 * offset without redrawing. dispatchDraw draws the children first, then the drawable shifted down
 * by that offset, so the hover appears at the next redraw. setHoverInvisible drops the drawable
 * and invalidates.
 */
package com.sina.wbsupergroup.composer.view.dynamic.dynamicgrid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class DynamicGridFrameLayout extends FrameLayout {
	private BitmapDrawable mHover = null;
	private int mTopMargin = 0;

	public DynamicGridFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DynamicGridFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DynamicGridFrameLayout(Context context) {
		super(context);
	}

	/**
	 * Truncates the pixel value, so 10 dp at density 2.0 gives 20.
	 */
	public int dipToPX(float dip) {
		int result =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getContext().getResources().getDisplayMetrics());
		return result;
	}	

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
			if (mHover != null) {
				canvas.save();
				canvas.translate(0, mTopMargin);
				mHover.draw(canvas);
				canvas.restore();
			}
		} catch (Exception e) {

		}
	}
	
	public void setHover(BitmapDrawable alphaHoverBitmapDrawable, int topMargin) {
		mHover = alphaHoverBitmapDrawable;
		mTopMargin  = topMargin;
	}
	
	public void setHoverInvisible() {
		if (mHover != null) {
			mHover = null;
			invalidate();
		}
	}
}
