/*
 * Turns a raw touch stream into a drag-to-close gesture for a view that starts at a given vertical
 * translation. handleDragMotion2Close is fed every event: DOWN resets state, MOVE classifies the
 * gesture once as vertical or horizontal and reports vertical deltas, and UP or CANCEL decides
 * between closing and moving back. The classification fields, the running translation mCurTransY
 * and the shared VelocityTracker persist between calls, so events must arrive in order, starting
 * with DOWN. Results reach the caller through DragMotionListener and the boolean "consumed" return
 * value.
 */
package com.sina.wbsupergroup.gallery.view.splitDraggableView.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;

import com.sina.weibo.wcfc.utils.DisplayUtils;

public class DragDownMotionHelper {

    public static final int DRAG_DOWN = 0;
    public static final int DRAG_UP = 1;
    public static final float DRAG_DOWN_MIN_PERCENT = 0.15F;
    public static final float DRAG_UP_MIN_PERCENT = 0.25F;
    /**
     * Sentinel meaning "no position recorded"; the last and current positions are set back to it
     * after each UP or CANCEL.
     */
    private final float MIN_POS = -Integer.MAX_VALUE;
    // 关闭距离未设置或非法时使用的默认值
    private static final int DRAG_UP_DOWN_CLOSE_MIN_DISTANCE = 230;


    /**
     * The orientation passed to onDragToClose and onMoveBack is DRAG_DOWN or DRAG_UP, or -1 if no
     * vertical drag was detected. onDragging receives the raw Y delta in pixels since the previous
     * move.
     */
    public interface DragMotionListener {
        void onDragToClose(int dragOrientation);

        void onMoveBack(int dragOrientation);

        void onDragging(float deltaY);
    }

    private float mDownX;
    private float mDownY;
    private float mLastY = MIN_POS;
    private float mCurX = MIN_POS;
    private float mCurY = MIN_POS;
    /**
     * Running translation: set to mOriginTranY on DOWN and grown by each delta passed to
     * onDragging.
     */
    private float mCurTransY = MIN_POS;
    private float mOriginTranY;

    /**
     * Direction of the most recent vertical move step, which can differ from the gesture's overall
     * direction; -1 when the gesture is not vertical.
     */
    private int mFinalDragOrientation = -1;

    /**
     * Overall direction, fixed once per gesture; -1 means vertical has not been decided.
     */
    private int mDragVerticalOrientation = -1;
    private boolean mIsDragHorizontal = false;
    private float mDistanceDragMotion;
    private DragMotionListener mDragMotionListener;
    private boolean mDragDownEnable = true;
    private boolean mDragUpEnable = true;
    //Δxy最小距离才算关闭
    private int mMinCloseDistanceDown;
    private int mMinCloseDistanceUp;
    private VelocityTracker mVelocityTracker;
    /**
     * Speed in pixels per second that a release must exceed before it can count as a reverse
     * fling.
     */
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private Context mContext;
    private boolean mIsLongPressed = false;
    private boolean mIsSingleClicked = false;

    public DragDownMotionHelper(Context context, float originTranY) {
        mContext = context;
        mOriginTranY = originTranY;

        // 判定拖动方向的最小距离：取屏幕高度的1/50与touchSlop的一半中较大者
        final ViewConfiguration configuration = ViewConfiguration.get(mContext);

        // Half of the paging touch slop. For example, with a screen height of 2000 px the other
        // candidate is 40 px, and the larger of the two becomes the classification threshold.
        final int touchSlop = (int) (ViewConfigurationCompat.getScaledPagingTouchSlop(configuration) / 2);

        final int screenHeight = DisplayUtils.getScreenHeight(mContext);
        final int slop = screenHeight / 50;
        mDistanceDragMotion = slop > touchSlop ? slop : touchSlop;
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        float density = mContext.getResources().getDisplayMetrics().density;
        mMinimumVelocity = (int) (density * 20);
        // Close distance is 50dp, raised to a tenth of the screen height if that is larger. At
        // density 3 on a 2000 px screen, 150 px becomes 200 px.
        mMinCloseDistanceDown = (int) (density * 50);
        //高度的1/10为关闭
        final int minDistance = (int) (screenHeight / 10);
        if (mMinCloseDistanceDown < minDistance) {
            mMinCloseDistanceDown = minDistance;
        }

        mMinCloseDistanceUp = mMinCloseDistanceDown;
    }

    /**
     * A gesture closes only when it is vertical and has moved past the close distance in its own
     * direction, and it must not end with a reverse fling. Otherwise, if it moved at all, the
     * listener is told to move back.
     */
    private void judgeFinalMotion() {
        boolean isDragFling = false;
        boolean isDragSmallDistance = false;
        /**
         * 1.计算当前速度, 和滑动方向
         */
        if (mVelocityTracker != null) {
            // Velocity is measured in pixels per second and capped at the system maximum fling
            // speed.
            mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
            int initialVelocity = (int) mVelocityTracker.getYVelocity();
            if (Math.abs(initialVelocity) > mMinimumVelocity) {
                // The fling check ignores the sign of the velocity. A fast release counts as a
                // reverse fling when the last step went against the overall drag, for example an
                // upward drag whose final move was downward.
                boolean flingDragUp = isDragUp() && mFinalDragOrientation == DRAG_DOWN;
                boolean flingDragDown = isDragDown() && DRAG_UP == mFinalDragOrientation;
                isDragFling = flingDragUp || flingDragDown;
            }
        }

        /**2.再判断是否滑动距离>最小滑动距离
          只有达到最小值才能按速度判断是否关闭*/
        if (isDragDown()) {
            if (mCurTransY - mOriginTranY > mMinCloseDistanceDown) {
                isDragSmallDistance = true;
            }
        } else if (isDragUp() && (mCurTransY - mOriginTranY) < -mMinCloseDistanceUp) {
            isDragSmallDistance = true;
        }


        // A long press or single click suppresses the close, but the else branch is not taken in
        // that case, so no move-back is sent either.
        if (isDragVertical() && isDragSmallDistance && !isDragFling) {
            // 去关闭
            if (null != mDragMotionListener && !mIsLongPressed && !mIsSingleClicked) {
                mDragMotionListener.onDragToClose(mDragVerticalOrientation);
            }
        } else {
            if (null != mDragMotionListener && mCurTransY != mOriginTranY) {
                // 没关闭 退回原地
                mDragMotionListener.onMoveBack(mDragVerticalOrientation);
            }
        }
    }

    /**
     * Classification runs only until one axis wins. For example, dx=10 and dy=30 counts as
     * vertical once 30 exceeds mDistanceDragMotion, because 30 > 2×10. Horizontal needs |dx| >
     * 1.5·|dy|, and after either result this block is skipped until the next DOWN.
     */
    private void judgeMoveMotion() {
        // 水平或者垂直方向尚未确定
        if (!isDragHorizontal() && !isDragVertical()) {
            final float curDistanceX = mCurX - mDownX;
            final float curDistanceY = mCurY - mDownY;
            /**
             *  如果滑动的距离增多，并且滑动与水平方向的夹角相对较大。最后算作纵向滑动
             */
            final boolean isMotionAlongMajorAxis = Math.abs(curDistanceY) > (2 * Math.abs(curDistanceX));
            //判断垂直方向
            boolean isVertical = (Math.abs(curDistanceY) > mDistanceDragMotion) && isMotionAlongMajorAxis;
            if (isVertical) {
                if (curDistanceY > 0) {
                    mDragVerticalOrientation = DRAG_DOWN;
                } else if (curDistanceY < 0) {
                    mDragVerticalOrientation = DRAG_UP;
                }
                mIsDragHorizontal = false;
            }

            //判断水平方向
            boolean xAxisSlop = Math.abs(curDistanceX) > 1.5 * Math.abs(curDistanceY);
            boolean isHorizontal = (Math.abs(curDistanceX) > mDistanceDragMotion) && xAxisSlop;
            if (isHorizontal) {
                mDragVerticalOrientation = -1;
                mIsDragHorizontal = true;
            }
        }
        if (isDragVertical()) {
            // A zero step counts as downward.
            if (mCurY - mLastY >= 0) {
                mFinalDragOrientation = DRAG_DOWN;
            } else {
                mFinalDragOrientation = DRAG_UP;
            }
        } else {
            mFinalDragOrientation = -1;
        }
    }

    /*DragDown如果已经确定垂直或者水平事件了就到此为止。 分流 给 不同的接口使用*/
    public boolean handleDragMotion2Close(MotionEvent event) {
        // Extra pointers abort handling until a vertical drag is established, and those events are
        // not added to the velocity tracker.
        if (event.getPointerCount() > 1 && !isDragVertical()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mLastY = mDownY;
                // Resetting here keeps the translation and flags of the previous gesture from
                // leaking into the new one.
                mCurTransY = mOriginTranY;
                mIsDragHorizontal = false;
                mDragVerticalOrientation = -1;
                mFinalDragOrientation = -1;
                mIsLongPressed = false;
                mIsSingleClicked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mCurX = event.getRawX();
                mCurY = event.getRawY();
                judgeMoveMotion();
                if (isDragVertical()) {
                    //不允许DragDown的时候
                    if (isDragDown() && !isDragDownEnable()) {
                        // Returning before mLastY is updated means the next accepted delta also
                        // covers the blocked movement.
                        return false;
                    }
                    if (isDragUp() && !isDragUpEnable()) {
                        // 不允许DragUp的时候
                        return false;
                    }
                    float deltaY = mCurY - mLastY;
                    // While mLastY still equals the down point, no earlier move has been seen, so
                    // that step is not applied to the translation.
                    if (null != mDragMotionListener && !mIsLongPressed && !mIsSingleClicked && mLastY != mDownY) {
                        mCurTransY += deltaY;
                        mDragMotionListener.onDragging(deltaY);
                    }
                    mLastY = mCurY;
                    // 垂直移动时消费事件
                    return true;
                } else {
                    // Keeping mLastY current during undecided moves stops the whole
                    // pre-classification distance from landing in the first vertical delta.
                    mLastY = mCurY;
                    return false;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The decision uses the state reached before the positions below are reset; the
                // direction flags stay until the next DOWN.
                judgeFinalMotion();
                mLastY = MIN_POS;
                mCurX = MIN_POS;
                mCurY = MIN_POS;
                break;
            default:
                break;
        }

        return false;
    }

    public boolean isDragVertical() {
        return -1 != mDragVerticalOrientation;
    }

    public boolean isDragHorizontal() {
        return mIsDragHorizontal;
    }

    public boolean isDragDown() {
        return mDragVerticalOrientation == DRAG_DOWN;
    }

    public boolean isDragUp() {
        return DRAG_UP == mDragVerticalOrientation;
    }

    public void setDragMotionListener(DragMotionListener dragMotionListener) {
        mDragMotionListener = dragMotionListener;
    }

    public boolean isDragDownEnable() {
        return mDragDownEnable;
    }


    /**
     * A zero or negative value falls back to the fixed default instead of the screen-based value
     * from the constructor.
     */
    public void setMinCloseDistanceDown(int minCloseDistanceDown) {
        if (minCloseDistanceDown <= 0) {
            mMinCloseDistanceDown = DRAG_UP_DOWN_CLOSE_MIN_DISTANCE;
        } else {
            mMinCloseDistanceDown = minCloseDistanceDown;
        }
    }

    public void setMinCloseDistanceUp(int minCloseDistanceUp) {
        if (minCloseDistanceUp <= 0) {
            mMinCloseDistanceUp = DRAG_UP_DOWN_CLOSE_MIN_DISTANCE;
        } else {
            mMinCloseDistanceUp = minCloseDistanceUp;
        }
    }

    public float getOriginTranY() {
        return mOriginTranY;
    }

    public boolean isDragUpEnable() {
        return mDragUpEnable;
    }

    /**
     * Cleared on each DOWN, so it has to be set again during every gesture where dragging should
     * be blocked.
     */
    public void setSingleClicked(boolean singleClicked) {
        mIsSingleClicked = singleClicked;
    }
}
