/*
 * Image view that shows one picture either as a single bitmap through the inherited path or as an
 * array of slices stacked top to bottom. mIsSplited selects the source: setSplitedBitmaps turns it
 * on, while setImageBitmap and setImageDrawable turn it off. Size queries, the existence check and
 * drawing all follow that flag, so callers of these overrides see the slices as one tall image.
 * After each draw, scroll bars sized to the visible part are drawn for up to 600 ms after the last
 * fast scroll.
 */
package com.sina.wbsupergroup.gallery.view.splitDraggableView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.sina.wbsupergroup.gallery.R;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;

/**
 * 图片查看控件
 *
 */
public class SplitTouchImageView extends TouchImageView {

	// Image Paint
	private Paint mPaint;
	/**
	 * Added to the vertical bar's length and to the horizontal bar's offset from the top.
	 */
	private int mParentPaddingBottom;
	
	/** 是否是长图(分割后生成的)*/
	private boolean mIsSplited;
	/** 长图分割之后生成的 bitmap array */
	private Bitmap[] mSplitedBitmaps;

	public SplitTouchImageView(Context context) {
		super(context);
	}

	public SplitTouchImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SplitTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/** 获取当前整个图片长度(通过累加显示的各长图片段的长度) */
	@Override
	protected int getBitmapHeight() {
		if (mIsSplited) {
			if (isBitmapNotExists()) {
				return 0;
			}
			
			int height = 0;
			for (Bitmap bitmap : mSplitedBitmaps) {
				// Sum of slice heights; for example, slices of 4096 and 1200 give 5296.
				height += bitmap.getHeight();
			}
			return height;
		} else
		  return super.getBitmapHeight();
	}
	
	/** 获取图片宽度(从分割后的长图段中获取) */
	@Override
	protected int getBitmapWidth() {
		if (mIsSplited) {
			if (isBitmapNotExists()) {
				return 0;
			}

			// All slices are taken to share one width, so only the first is measured.
			return mSplitedBitmaps[0].getWidth();
		} else
			return super.getBitmapWidth();
	}

	
	/**
	 * Runs ifCurrentScroolToBottom only when the active source, slices or single bitmap, has
	 * something to measure.
	 */
	public void caculatorCurrentScroll(){
		if(mIsSplited)
		{
			if(mSplitedBitmaps != null)
				ifCurrentScroolToBottom();
		}else{
			if(getBitmap()!= null){
				ifCurrentScroolToBottom();
			}
		}
	}
		
	@Override
	protected boolean isBitmapNotExists() {
		
		// An empty slice array counts as no bitmap, which keeps index 0 in getBitmapWidth in
		// range.
		if(mIsSplited)
     	  return mSplitedBitmaps == null || mSplitedBitmaps.length == 0;
		else
			return super.isBitmapNotExists();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// Created lazily on the first draw; bitmap filtering smooths the slices when they are
		// scaled.
		if (mPaint == null)
			mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		
		if(mIsSplited)
		{
			if(mSplitedBitmaps != null)
			{
				int h = 0;
				for(Bitmap bitmap : mSplitedBitmaps)
				{
					// Each slice gets a copy of the current matrix, moved down by the unscaled
					// height of the slices above it times the current scale. With scale 0.5 and
					// 2000 px slices, the second slice starts 1000 px below the first on screen.
					Matrix matrix = new Matrix(mCurMatrix);
					matrix.postTranslate(0, h * getCurrentScale());
					canvas.drawBitmap(bitmap, matrix, mPaint);
					h += bitmap.getHeight();
				}
			}
		}else{
			// A failure in the single-bitmap draw is logged and reported as a short toast through
			// showToastSafe instead of propagating.
			try{
             super.onDraw(canvas);
			}catch(Exception e){
				Log.e("SplitTouchImageView", "error : "+e.getMessage());
				ToastUtils.showToastSafe(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showShortToast("图片尺寸过大, 请更换设备查看...");
					}
				});
			}
		}

		onDrawScrollBar(canvas);
	}
		
	protected void onDrawScrollBar(Canvas canvas) {
		long temp;
		// Fast scrolling restarts the 600 ms window by setting lastTouchTime to now; otherwise
		// temp is the time since that moment.
		if (this.isFastScrolling()) {
			temp = 0;
			lastTouchTime = System.currentTimeMillis();
		} else {
			temp = System.currentTimeMillis() - lastTouchTime;
		}
		// Past 600 ms no bars are drawn and no redraw is requested, so the bars are gone after the
		// next redraw.
		if (temp > 600) {
			return;
		}

		int temp_height = this.getHeight();
		int temp_width = this.getWidth();
		int img_height = 0;
		int img_width = 0;
		// Slice heights add up; the width kept is the last slice's.
		if(mIsSplited){
			if (mSplitedBitmaps != null) {
				for (Bitmap bitmap : mSplitedBitmaps) {
					img_height += bitmap.getHeight();
					img_width = bitmap.getWidth();
				}
			}
		}else{
			if(getBitmap() != null){
				img_height = getBitmap().getHeight();
				img_width = getBitmap().getWidth();
			}
		}
		
		if (img_height == 0 || img_width == 0) {
			return;
		}

		// Compares on-screen sizes; bars appear only along an axis where the scaled image exceeds
		// the view.
		img_height = (int) (img_height * getCurrentScale());
		img_width = (int) (img_width * getCurrentScale());

		if (img_height <= temp_height && img_width <= temp_width) {
			return;
		}

		int lineHeight = SizeUtils.dp2px(7.0F);
		Drawable vertical = null;
		Drawable horizontal = null;
		int pos = -1;
		float[] mercy = new float[9];
		mCurMatrix.getValues(mercy);
		boolean needInvalidata = false;
		if (img_height > temp_height) {
			needInvalidata = true;
			// Bar position and length are proportional. With view height 1000, scaled image height
			// 4000 and MTRANS_Y of -2000, the bar starts at 500 and is 250 long, plus
			// mParentPaddingBottom.
			pos = (int) (-mercy[Matrix.MTRANS_Y] * temp_height / img_height);
			vertical = getResources().getDrawable(
					R.drawable.scrollbar_handle_vertical);
			vertical.setBounds(getWidth() - lineHeight, pos, getWidth(), pos
					+ temp_height * temp_height / img_height + mParentPaddingBottom);
		}

		if (img_width > temp_width) {
			needInvalidata = true;
			pos = (int) (-mercy[Matrix.MTRANS_X] * temp_width / img_width);
			horizontal = getResources().getDrawable(
					R.drawable.scrollbar_handle_horizontal);
			int left = pos;
			int right = pos + temp_width * temp_width / img_width;
			
			// When the horizontal bar reaches getRight(), it is shortened by the bar thickness
			// plus one pixel.
			if(right >= getRight())
				right -= lineHeight+1;
			// Occupies the bottom lineHeight pixels, moved down by mParentPaddingBottom.
			horizontal.setBounds(left, getHeight() + mParentPaddingBottom - lineHeight,
					right, getHeight() + mParentPaddingBottom);
		}

		if (vertical != null) {
			vertical.draw(canvas);
		}

		if (horizontal != null) {
			horizontal.draw(canvas);
		}

		// Keeps redrawing while a bar is shown inside the 600 ms window, so the bars disappear on
		// their own once the window passes.
		if(needInvalidata && temp < 600)
			invalidate();
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		// The slice array is left in place, so hasBitmap still counts it.
		mIsSplited = false;
		super.setImageBitmap(bm);
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		mIsSplited = false;
		super.setImageDrawable(drawable);
	}

	
	public void setSplitedBitmaps(Bitmap[] bitmaps)
	{
		// The flag is set before centering and redrawing, so every override above reads from the
		// slices.
		mIsSplited = true;
		mSplitedBitmaps = bitmaps;
		center(true, true);
		invalidate();
	}
	
	public Bitmap[] getSplitedBitmaps()
	{
		return mSplitedBitmaps;
	}
	
	public boolean hasBitmap()
	{
		// Checks both sources, whatever the current mode.
		return mSplitedBitmaps != null || getBitmap() != null;
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		super.setOnTouchListener(l);
	}

	public void setParentPaddingBottom(int paddingBottom){
		this.mParentPaddingBottom = paddingBottom;
	}
	
}
