/*
 * Draws a divider drawable below each RecyclerView child and reserves room for it in the item
 * offsets, except at chosen positions.
 */
package com.lorlator.teamplayer.againstgraph;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecorator extends RecyclerView.ItemDecoration {
	private Drawable mDivider;
	private boolean isHideFirstLine = false;
	/**
	 * Adapter positions that get no bottom offset; the initial -1 matches only views for which
	 * getChildAdapterPosition reports no position.
	 */
	private int firstHiddenPosition[] = new int[]{-1};

	public DividerItemDecorator(Drawable divider) {
		mDivider = divider;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int pos = parent.getChildAdapterPosition(view);
		for (int i = 0; i < firstHiddenPosition.length; i++) {
			if (pos ==  firstHiddenPosition[i]) {
				outRect.set(0, 0, 0, 0);
				return;
			}
		}
		// When enabled, position 0 also gets no offset; other items reserve the divider's
		// intrinsic height below them.
		if (isHideFirstLine && pos == 0) {
			outRect.set(0, 0, 0, 0);
		} else {
			outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
		}

	}

	/**
	 * Keeps the caller's array itself, so later edits to it affect the offsets.
	 */
	public void hidePositionLine(int position[]){
		this.firstHiddenPosition = position;
	}

	public void isHideFirstLine(boolean isHide){
		this.isHideFirstLine = isHide;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		int childCount = parent.getChildCount();
		// Draws under each visible child, from the child's bottom plus its bottom margin, across
		// the width inside the parent's horizontal padding.
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + mDivider.getIntrinsicHeight();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}
}
