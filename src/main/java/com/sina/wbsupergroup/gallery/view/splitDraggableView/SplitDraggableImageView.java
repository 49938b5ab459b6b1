/*
 * Image view that routes touch events either to an attached DragDownMotionHelper for drag-to-close
 * or to the inherited zoom and scroll handling. Each event first goes to handleDragMotion, and the
 * superclass sees it only when that returns false. For images taller than the view, drags in the
 * middle of the image stay with scrolling. The helper is used at the top or bottom edge, or
 * whenever the guide flag is set. Long press and single tap are held back while the helper reports
 * a drag. The scale seen at the first ACTION_DOWN is kept as a baseline for isImageScaled until
 * resetState clears it.
 */
package com.sina.wbsupergroup.gallery.view.splitDraggableView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sina.wbsupergroup.gallery.view.splitDraggableView.gesture.DragDownMotionHelper;

/**
 * 可拖动图片 (可用于长图拖动查看)
 *
 * <pre>
 * 可处理由长图导致的事件拦截问题
 * </pre>
 */
public class SplitDraggableImageView extends SplitTouchTagImageView {

	/**
	 * Scale factors read from the matrix on the first ACTION_DOWN after construction or
	 * resetState; isImageScaled compares against them.
	 */
	private float mOriginScaleX = 1;
	private float mOriginScaleY = 1;
	/**
	 * Stops later touches from overwriting the baseline; only resetState clears it.
	 */
	private boolean isInitScale = false;
	/** 图片拖拽事件 */
	private DragDownMotionHelper mDragMotionHelper;
	/**
	 * When false, onTouchEvent returns false at once, so neither the drag helper nor the zoom
	 * handling sees events.
	 */
	private boolean mIsMotionEnable = true;//控制点击事件
	/**
	 * Raw Y of the last accepted DOWN or MOVE, used to find the direction of the next MOVE; it is
	 * reset to MIN_POS on UP or CANCEL.
	 */
	private float mLastY;
	/**
	 * When true, long images hand drags to the helper even in the middle of a scroll or at an
	 * edge.
	 */
	private boolean mIsShowGuideView = false;
	private final float MIN_POS = -2147483648;

	public SplitDraggableImageView(Context context) {
		super(context);
		mLastY = MIN_POS;
	}

	public SplitDraggableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLastY = MIN_POS;
	}

	public SplitDraggableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mLastY = MIN_POS;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		final String className = "com.sina.weibo.photoalbum.imageviewer.ImageViewer";
		// Passes the size change to the superclass only when the new width differs from the old
		// height, the new height differs from the old width, and the Context is not of the one
		// class named above. For example, a change from 1080x1920 to 1920x1080 is dropped.
		if (w != oldh && h != oldw && !className.equals(getContext().getClass().getName())) {
			super.onSizeChanged(w, h, oldw, oldh);
		}
	}

	/**
	 * 设置拖拽事件处理类
	 * @param motionHelper 拖拽事件处理类
	 */
	public void setDragMotionHelper(DragDownMotionHelper motionHelper) {
		mDragMotionHelper = motionHelper;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(!mIsMotionEnable) {
			return false;
		}
		// The drag helper gets the event first; zoom and scroll run only if the helper does not
		// consume it.
		return handleDragMotion(ev) || super.onTouchEvent(ev);
	}

	@Override
	public void onLongPress(MotionEvent ev) {
		// No long-press action while the helper is dragging in either direction.
		if(mDragMotionHelper != null
				&& (mDragMotionHelper.isDragVertical() || mDragMotionHelper.isDragHorizontal())) {
			return;
		}
		super.onLongPress(ev);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent ev) {
		// Returning true swallows the tap while a drag is in progress.
		if(mDragMotionHelper != null
				&& (mDragMotionHelper.isDragVertical() || mDragMotionHelper.isDragHorizontal())) {
			return true;
		}
		return super.onSingleTapConfirmed(ev);
	}

	/**
	 * 处理拖拽事件
	 */
	private boolean handleDragMotion(MotionEvent ev) {
		if(mDragMotionHelper == null) {
			return false;
		}

		Matrix matrix = getCurMatrix();
		// Without a matrix the event is left to the superclass.
		if (matrix == null) {
			return false;
		}
		float[] mercy = new float[9];
		matrix.getValues(mercy);
		float scaleX = mercy[Matrix.MSCALE_X];
		float scaleY = mercy[Matrix.MSCALE_Y];

		// Records the baseline scale only once per reset.
		if (!isInitScale && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			isInitScale = true;
			mOriginScaleX = scaleX;
			mOriginScaleY = scaleY;
		}

		// For an image taller than the view and scrolled to neither top nor bottom, every event
		// except DOWN goes to the superclass for scrolling, unless the guide flag is set. DOWN
		// always gets through, so mLastY is recorded.
		if((!isOneScreenNew()&& ev.getActionMasked() != MotionEvent.ACTION_DOWN) &&
				!isScroolToTop() && !isScroolToBottom()) {//长图，滑动中途
			if(!mIsShowGuideView)//单张长图是否展示引导
				return false;
		}

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getRawY();
			// A positive tanY means the finger moved down since the last accepted event; for
			// example, a move from 500 to 480 gives -20.
			float tanY = y - mLastY;

			// At the top edge moving up, or at the bottom edge moving down, the event goes to the
			// superclass unless the helper already owns a vertical drag or the guide flag is set.
			// mLastY is not updated on this path, so the next MOVE still measures from the last
			// accepted point.
			if((!isOneScreenNew()) && (isScroolToTop() && tanY < 0 || isScroolToBottom() && tanY > 0)) {//长图滑动到顶部或底部&&向上拉动或向下拉动
				if(!mDragMotionHelper.isDragVertical() && !mIsShowGuideView) {//滑入后当前移动不是纵向和为空且没展示单张长图的引导
					return false;
				}
			}
			mLastY = y;
			break;
		case MotionEvent.ACTION_UP:
			mLastY = MIN_POS;
			break;
		case MotionEvent.ACTION_CANCEL:
			mLastY = MIN_POS;
			break;
		default:
			break;
		}

		// Every event that reaches this line, POINTER_DOWN included, is passed to the helper, and
		// its result decides whether the superclass also sees the event.
		return mDragMotionHelper.handleDragMotion2Close(ev);
	}

	/**
	 * 如果当前图片高度没有超过控件(或中心区域)的高度, 则认为图片在一屏内
	 */
	private boolean isOneScreenNew() {
		// Compares the displayed height with the center region's height when one exists, otherwise
		// with the view height; an image exactly as tall still counts as one screen.
		RectF curRectf = getCurrentRect();
		RectF centerRect = getCenterRegion();
		if(centerRect == null) {
			return curRectf.height() <= getHeight();
		} else {
			return curRectf.height() <= centerRect.height();
		}
	}

	public boolean isDragToTopOrDown() {
		return isScroolToTop() || isScroolToBottom();
	}

	public boolean isImageInsideScreen() {
		boolean isOutSide = false;
		// When the image is zoomed away from the baseline, its width must fit too; when unzoomed,
		// only the height check applies.
		if(isImageScaled()) {
			RectF curRectF = getCurrentRect();
			RectF centerRect = getCenterRegion();
			if(centerRect == null) {
				return curRectF.width() <= getWidth() && isOneScreenNew();
			} else {
				return curRectF.width() <= centerRect.width() && isOneScreenNew();
			}
		}
		return !isOutSide && isOneScreenNew();
	}

	/**
	 * 当前图片是否已经被缩放(相对首次按下时记录的缩放)
	 */
	public boolean isImageScaled() {
		if (mCurMatrix == null) {
			return false;
		}

		float[] mercy = new float[9];
		mCurMatrix.getValues(mercy);
		// Accuracy 3 gives MathUtil a tolerance of 0.001. A baseline of 1.0 against 1.0005 counts
		// as unscaled, while against 1.002 it counts as scaled.
		return !MathUtil.isEqual(mOriginScaleX, mercy[Matrix.MSCALE_X], 3)
				|| !MathUtil.isEqual(mOriginScaleY, mercy[Matrix.MSCALE_Y], 3);
	}

	public void resetState() {
		// Lets the next ACTION_DOWN record a fresh baseline scale.
		isInitScale = false;
	}

	public void setShowGuideView(boolean isShowGuideView) {
		mIsShowGuideView = isShowGuideView;
	}

	public void setMotionEnable(boolean enable) {
		mIsMotionEnable = enable;
	}

	public boolean isLongPic() {
		// True when the displayed height exceeds the view or its center region.
		return !isOneScreenNew();
	}

}
