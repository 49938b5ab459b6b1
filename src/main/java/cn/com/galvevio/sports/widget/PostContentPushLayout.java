/*
 * Lets a vertical drag push a top view up out of sight or pull it back by changing its top margin,
 * so the bottom view below it in the LinearLayout follows. init() must be called after layout,
 * because it reads the top view's height and turns pushing on. onInterceptTouchEvent claims a drag
 * once it passes the touch slop, unless the content is already at the end the finger moves toward.
 * onTouchEvent then feeds the offset from the down point into handleBottomView, which clamps the
 * margin and reports progress, and on release reports whether the bottom view reached the top or
 * the bottom.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.galvevio.sports.inter.AnimListener;

public class PostContentPushLayout extends LinearLayout {
    /*
	 * The distance requirement for determining if the user is starting a
	 * scroll
	 */
    private int mTouchSlop;
    private float mDownY;
    private float mInterceptY;
    private boolean mIsBeingDragged = false;

    private float moveY;

    /*
     * viewGroup上半部分
     */
    private ViewGroup mTopView;
    /*
     * viewGroup底部视图
     */
    private View mBottomView;
    /*
     * TopView初始化高度
     */
    private int mTopInitHeight;

    private float topMargin = 0;
    private OnAnimFinishListener mOnAnimFinishListener;
    private OnViewUpdateListener mOnViewUpdateListener;

    private AnimListener mAnimListener = null;

    private int baseBottomMargin;
    private int baseTopMargin;
    
    /**
     * Off until init() or setIsSupportPush(true); while off, no touches are intercepted. The
     * checks below read the bottom view, so it must be set by init() before pushing is on.
     */
    private boolean isSupportPush = false;

    public PostContentPushLayout(Context context) {
        super(context);
        initView();
    }

    public PostContentPushLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public void setIsSupportPush(boolean isSupport){
    	isSupportPush = isSupport;
    }

    private void initView() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	boolean val = false;
    	if(isSupportPush){
	    	final int action = ev.getAction();
	        switch (action) {
	            case MotionEvent.ACTION_MOVE: {
	                if (mIsBeingDragged) {
	                	val = true;
	                	break;
	                }
	
	                final float y = ev.getY();
	                // When fully expanded (the bottom view's top equals the top view's height) and
	                // moving down, or fully collapsed and moving up, the event is left to the
	                // children.
	                if ((isSlideBottom() && y > mInterceptY)) {
	                    mIsBeingDragged = false;
	                    break;
	                }
	
	                if ((isSlideTop() && y < mInterceptY)) {
	                    mIsBeingDragged = false;
	                    break;
	                }
	
	                // The bases are captured when the drag starts: baseBottomMargin is how far the
	                // top view is already pushed up, and baseTopMargin is where the bottom view
	                // begins.
	                if(Math.abs(y-mInterceptY) > mTouchSlop && isSupportPush){
	                	mIsBeingDragged = true;
	                	val = true;
	                	baseBottomMargin = mTopInitHeight - mBottomView.getTop();
	                	baseTopMargin = mBottomView.getTop();
	                }
	                break;
	            }
	            case MotionEvent.ACTION_UP:
	            case MotionEvent.ACTION_CANCEL:
	                mIsBeingDragged = false;
	                break;
	            case MotionEvent.ACTION_DOWN:
	                mDownY = ev.getY();
	                
	                // mDownY is not reset when the drag starts, so later offsets include the slop
	                // distance already travelled.
	                mInterceptY = ev.getY();
	                break;
	        }
    	}
        return val;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	boolean val = false;
        // Events are consumed only after onInterceptTouchEvent has claimed a drag.
        if (mIsBeingDragged) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float y = event.getY();
                    moveY = y - mDownY;
                    
                    // At either end the bases are captured again, so later motion is measured
                    // against the end position rather than the drag's starting one.
                    if (isSlideTop() || isSlideBottom()) {
                        baseBottomMargin = mTopInitHeight - mBottomView.getTop();
                        baseTopMargin = mBottomView.getTop();
                    }

                    handleBottomView((int) moveY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                
                    // Release reports up() only when collapsed to the top and down() only when
                    // fully expanded; a release in between reports nothing and leaves the margin
                    // where it is.
                    mIsBeingDragged = false;
                    if(mOnAnimFinishListener != null){
	                    if (isSlideTop()) {
	                        mOnAnimFinishListener.up();
	                    } else if (isSlideBottom()) {
	                        mOnAnimFinishListener.down();
	                    }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                	mDownY = event.getY();
                    break;
            }
            val = true;
        }
        return val;
    }
    
    /**
     * Example with a top view 300 high and a drag begun with the bottom view at 100, so
     * baseBottomMargin is 200 and baseTopMargin is 100. Moving 150 down gives 100 + 150 = 250,
     * within 300, so topMargin = 150 - 200 = -50; moving 250 down gives 350, which clamps to 0.
     * Moving 150 up gives |-150 - 200| = 350, which clamps to -300.
     */
    private void handleBottomView(int moveY) {

        boolean isSlipUp = isSlideUp(moveY);
        if (!isSlipUp) {
            if (!isSlideBottom()) {
                if (Math.abs(baseTopMargin + moveY) > mTopInitHeight) {
                    topMargin = 0;
                } else {
                    topMargin = moveY - baseBottomMargin;
                }
            } else {
                topMargin = 0;
            }
        } else {
            if (!isSlideTop()) {
                if (Math.abs(moveY - baseBottomMargin) > mTopInitHeight) {
                    topMargin = -mTopInitHeight;
                } else {
                    topMargin = moveY - baseBottomMargin;
                }
            } else {
                topMargin = -mTopInitHeight;
            }
        }
        LinearLayout.LayoutParams params = (LayoutParams) mTopView.getLayoutParams();
        params.setMargins(params.leftMargin, (int) topMargin, params.rightMargin, params.bottomMargin);
        mTopView.setLayoutParams(params);
        // Share of the top view still shown: a margin of -50 out of 300 gives 1 - 1/6 ≈ 0.83, a
        // margin of 0 gives 1 and full collapse gives 0.
        float radio = 1 - Math.abs(topMargin / mTopInitHeight);

        if (mOnViewUpdateListener != null) {
            // The first argument is true when the finger is above its down point.
            mOnViewUpdateListener.onUpdate(isSlipUp, radio);
        }
    }

    /**
     * The top view's current height becomes the full-expansion height used for clamping, the end
     * checks and the ratio, so this must run after layout.
     */
    public void init(ViewGroup topView, View bottomView) {
        mTopView = topView;
        mBottomView = bottomView;
        mTopInitHeight = mTopView.getHeight();
        baseBottomMargin = 0;
        baseTopMargin = 0;
        isSupportPush = true;
    }

    
    /**
     * Only the top view and its height change; the bottom view, the bases and the push flag keep
     * their values.
     */
    public void initHeight(ViewGroup view){
    	mTopView = view;
        mTopInitHeight = view.getHeight();
    }
    
    public boolean isSlideTop() {
        // Returns false before init() instead of reading a missing bottom view.
        return mBottomView != null && mBottomView.getTop() == 0;
    }

    private boolean isSlideBottom() {
        return mTopInitHeight == mBottomView.getTop();
    }

    private boolean isSlideUp(float movY) {
        return movY < 0;
    }

    public void setAnimOnFinishListener(OnAnimFinishListener mOnAnimFinishListener) {
        this.mOnAnimFinishListener = mOnAnimFinishListener;
    }

    public OnAnimFinishListener getOnAnimFinishListener() {
        return mOnAnimFinishListener;
    }

    public void setOnViewUpdateListener(OnViewUpdateListener listener) {
        this.mOnViewUpdateListener = listener;
    }

    public OnViewUpdateListener getOnViewUpdateListener() {
        return mOnViewUpdateListener;
    }

    public interface OnAnimFinishListener {
        void up();

        void down();
    }

    public interface OnViewUpdateListener {
        void onUpdate(boolean aboutToDown, float radio);
    }

}
