/*
 * Collapses and expands a top header inside a vertical LinearLayout by dragging, moving the
 * header's top margin between 0 (fully shown) and minus its initial height plus the title-bar
 * height, so the view below rides up until only a title-bar strip remains. onInterceptTouchEvent
 * decides when a vertical drag belongs to this layout. onTouchEvent feeds the drag distance into
 * handleBottomView, and on release startMoveAnimation finishes the move toward whichever end the
 * last drag pointed at. baseTopMargin and baseBottomMargin, read from the lower view's top, are
 * the shared starting point for each drag and animation. init must run after the header is laid
 * out, since it reads the header's height.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.inter.AnimListener;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import custom.android.util.Config;

public class NewsListPushLayout extends LinearLayout {
    private ViewGroup mTopView;
    private View mBottomView;
    /**
     * Minimum movement in pixels before a move counts as a drag, taken from the platform's scaled
     * touch slop.
     */
    private int mTouchSlop;
    /**
     * Y of the last ACTION_DOWN, recorded during interception or in onTouchEvent; moveY is
     * measured from it.
     */
    private float mDownY;
    private float moveY;
    /**
     * Height left visible when collapsed: the lower view's top equals this value at the collapsed
     * end.
     */
    private int mTitleHeight;
    private int baseTopMargin;//底部View的top值，在滑到顶部/底部或一次动画完成后重新记录
    private int baseBottomMargin;//底部View的top到mTopView初始高度的距离，作为本次滑动的基准值
    /**
     * Header height captured in init; the lower view's top equals this value when fully expanded.
     */
    private int mTopInitHeight;
    /**
     * Set once a move passes the slop; onTouchEvent ignores events while it is false, and up or
     * cancel clears it.
     */
    private boolean mIsBeingDragged = false;
    private AnimListener mAnimListener = null;//动画结果的 listener
    private OnAnimFinishListener mOnAnimFinishListener;//上下滑动回弹动画回调
    private OnViewUpdateListener mOnViewUpdateListener;//滑动过程中view的回调
    private HotNewsListListener mHotNewsListListener;//列表状态的回调，用于判断是否拦截滑动
    private boolean isSupportPush = false;//push开关

    public NewsListPushLayout(Context context) {
        super(context);
        initView();
    }

    public NewsListPushLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    public void setIsSupportPush(boolean isSupportPushLayout){
        isSupportPush = isSupportPushLayout;
    }
    private void initView() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 判断是否拦截上下滑动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While push is off, every event goes to the children untouched.
        if(!isSupportPush) {
            return false;
        }
        int action = event.getAction();
        float y = event.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            Config.e("NewsListPushLayout_onInterceptTouchEvent: <down>");
            mDownY = y;
        }

        if (action == MotionEvent.ACTION_MOVE) {
            Config.e("NewsListPushLayout_onInterceptTouchEvent: <move : eventY = " + y + ", DownY = " + mDownY + ">");
            // A list scrolled away from its top, or one that is itself being dragged, keeps the
            // gesture.
            if (mHotNewsListListener != null && !mHotNewsListListener.isInTop()) {
                Config.e("NewsListPushLayout_onInterceptTouchEvent: <1>");
                return false;
            }
            if (mHotNewsListListener != null && mHotNewsListListener.isBeingDragged()) {
                Config.e("NewsListPushLayout_onInterceptTouchEvent: <2>");
                return false;
            }

            // Once this layout has taken over, every later move is intercepted.
            if (mIsBeingDragged) {
                Config.e("NewsListPushLayout_onInterceptTouchEvent: <3>");
                return true;
            }

            // At the expanded end a downward move has nowhere to go, and at the collapsed end an
            // upward move has none either, so the child keeps it.
            if (isSlideBottom() && y > mDownY) {
                Config.e("NewsListPushLayout_onInterceptTouchEvent: <4>");
                mIsBeingDragged = false;
                return false;
            }
            if (isSlideTop() && y < mDownY) {
                Config.e("NewsListPushLayout_onInterceptTouchEvent: <5>");
                mIsBeingDragged = false;
                return false;
            }

            // Example: with a slop of 16 px, a move 20 px from the down point starts the drag and
            // intercepts from then on.
            if (Math.abs(y - mDownY) > mTouchSlop) {
                Config.e("NewsListPushLayout_onInterceptTouchEvent: <6>");
                mIsBeingDragged = true;
                return true;
            }
        }
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            Config.e("NewsListPushLayout_onInterceptTouchEvent: <up/cancle>");
            mIsBeingDragged = false;
        }
        return false;

    }

    /**
     * 处理相关过程
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only gestures this layout intercepted are consumed; otherwise the event passes back up.
        if (!mIsBeingDragged) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Config.e("NewsListPushLayout_onTouchEvent: <down>");
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Config.e("NewsListPushLayout_onTouchEvent: <move>");
                float currentY = event.getY();
                moveY = currentY - mDownY;
                // At either end the bases are re-read from the lower view, so the drag continues
                // from where the view actually sits. Example: collapsed with header 600 and title
                // 100 gives baseTopMargin 100 and baseBottomMargin 500.
                if (isSlideTop() || isSlideBottom()) {
                    baseBottomMargin = mTopInitHeight - mBottomView.getTop(); // 得到点击时底部View到底部距离
                    baseTopMargin = mBottomView.getTop();
                }
                handleBottomView((int) moveY);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Config.e("NewsListPushLayout_onTouchEvent: <up/cancle>");
                // Bases are refreshed here so startMoveAnimation begins from the current margin.
                baseBottomMargin = mTopInitHeight - mBottomView.getTop(); // 得到点击时底部View到底部距离
                baseTopMargin = mBottomView.getTop();
                mIsBeingDragged = false;
                if (!isSlideTop() && !isSlideBottom()) {//在顶部或者底部的时候不需要自行动画
                    // The sign of the last move picks the end: a negative moveY animates to
                    // collapsed, and zero or positive animates to expanded.
                    startMoveAnimation(isSlideUp(moveY));
                }
                // At an end no animation runs, so the end is reported here; otherwise the default
                // animation listener reports it when the animation finishes.
                if (mOnAnimFinishListener != null) {
                    if (isSlideTop()) {
                        mOnAnimFinishListener.up();
                    } else if (isSlideBottom()) {
                        mOnAnimFinishListener.down();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 处理底部View的滑动事件，快速滑动时候主动获取view的实际top值，作为本次touch事件序列的base值重置
     * 直到 up 或者cancle的时候 清除 baseTopMargin  baseBottomMargin
     *
     * @param top 滑过的距离 以及方向移动距离
     */
    private void handleBottomView(int top) {
        boolean isUp = false;
        if (top < 0) {
            isUp = true;
        } else {
            isUp = false;
        }
        // A zero or positive distance counts as downward. Example with header 600 and title 100,
        // collapsed (baseTopMargin 100, baseBottomMargin 500): dragging down 200 gives
        // |100+200|=300, within 600, so the margin is 200-500=-300. Dragging down 600 gives 700,
        // past 600, so the margin clamps to 0 (expanded).
        if (!isUp) {//向下动画
            if (!isSlideBottom()) { // 如果没有到达底部
                if (Math.abs(baseTopMargin + top) > mTopInitHeight) {
                    topMargin = 0;
                } else {
                    topMargin = top - baseBottomMargin;
                }
            }else{
                topMargin = 0;
            }
        } else {// 向上动画
            // Upward moves clamp at -(600-100)=-500. Example from expanded (baseBottomMargin 0):
            // dragging up 200 gives |-200-0|=200, within 500, so the margin is -200.
            if (!isSlideTop()) { // 是否在顶部
                if (Math.abs(top - baseBottomMargin) > mTopInitHeight - mTitleHeight) {
                    topMargin = -mTopInitHeight + mTitleHeight;
                } else {
                    topMargin = top - baseBottomMargin;
                }
            }else{
                topMargin = -mTopInitHeight + mTitleHeight;
            }
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTopView.getLayoutParams();
        lp.setMargins(lp.leftMargin, (int) topMargin, lp.rightMargin, lp.bottomMargin);
        mTopView.setLayoutParams(lp);
        // Progress runs from 1 when expanded to 0 when collapsed; a margin of -200 gives
        // 1-200/500=0.6. topMargin is a float, so the division keeps the fraction.
        float progress = 1 - Math.abs(topMargin / (mTopInitHeight - mTitleHeight));
        if (mOnViewUpdateListener != null) {
            mOnViewUpdateListener.onUpdate(isUp, progress);
        }
    }

    /**
     * Last margin set by handleBottomView, kept as a float for the progress division.
     */
    private float topMargin = 0;

    /**
     * Sets the header margin directly, without clamping or callbacks; the animation drives the
     * header through this.
     */
    private void handleBottomViewByMargin(int top) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTopView.getLayoutParams();
        lp.setMargins(lp.leftMargin, top, lp.rightMargin, lp.bottomMargin);
        mTopView.setLayoutParams(lp);
    }

    /**
     * 进行动画开始到结束的处理
     *
     * @param slideUp 是否向上滑动
     */
    public void startMoveAnimation(final boolean slideUp) {

        final int endMargin;
        final int beginMargin;
        if (slideUp) {//向上
            endMargin = -mTopInitHeight + mTitleHeight;
            // -baseBottomMargin is mTopInitHeight minus the lower view's top, negated, so the
            // header starts where the drag left it.
            beginMargin = -baseBottomMargin;
        } else {//向下
            endMargin = 0;
            beginMargin = -baseBottomMargin;
        }

        // Example sliding up from -200 with header 600 and title 100: end -500, totalDistance
        // |-500-200|=700, offsetMargin 200. Progress is then 1-(200+200)/700≈0.43 at the start and
        // 0 at -500. Sliding down from -200: totalDistance 200, and progress goes from 0 to 1.
        final float totalDistance = Math.abs(endMargin + beginMargin); //当前总距离
        final int offsetMargin = Math.abs(beginMargin);//原本往上多偏移的距离,每次开始动画都比需要算上这个距离

        // Runs for 100 ms, eased by the decelerate interpolator set below.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(beginMargin, endMargin).setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float progress;//计算进度
                int margin = (Integer) valueAnimator.getAnimatedValue();
                if (slideUp) {
                    progress = 1 - (offsetMargin + Math.abs(margin)) / totalDistance;
                } else {
                    progress = 1 - Math.abs(margin / totalDistance);
                }
                handleBottomViewByMargin(margin);
                if (mOnViewUpdateListener != null) {
                    mOnViewUpdateListener.onUpdate(slideUp, progress);
                }
            }
        });

        // A preset listener replaces the default one, so in that case the bases are not refreshed
        // and no up or down callback is sent from here.
        if (mAnimListener != null) {
            valueAnimator.addListener(mAnimListener);
        } else {
            valueAnimator.addListener(new AnimListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Re-reads the bases from the lower view's new position so the next drag
                    // starts from there.
                    baseBottomMargin = mTopInitHeight - mBottomView.getTop();
                    baseTopMargin = mBottomView.getTop();
                    if (mOnAnimFinishListener != null) {
                        if (slideUp) {
                            mOnAnimFinishListener.up();
                        } else {
                            mOnAnimFinishListener.down();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled animation still refreshes the bases and reports the end it was
                    // heading to.
                    onAnimationEnd(animation);
                }
            });
        }
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * 初始化top bottom，记住baseBottomMargin baseTopMargin
     *
     * @param topView
     * @param bottomView
     */
    public void init(final ViewGroup topView, View bottomView) {
        mTopView = topView;
        mBottomView = bottomView;
        mTitleHeight = getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
        // getHeight is 0 before the header is laid out, so this must run after layout.
        mTopInitHeight = mTopView.getHeight();
        // Starting bases, used until the first re-read from the lower view.
        baseBottomMargin = mTitleHeight;
        baseTopMargin = 0;
        isSupportPush =true;

    }

    /**
     * 判断底部View是否已滑到顶部
     */
    public boolean isSlideTop() {
        // Collapsed end: the lower view's top equals the title-bar height. Returns false before
        // init.
        return mBottomView != null && mBottomView.getTop() == mTitleHeight;
    }

    /**
     * 判断底部是否在底部
     */
    private boolean isSlideBottom() {
        // Expanded end; expects init to have set mBottomView.
        return mBottomView.getTop() == mTopInitHeight;
    }

    /**
     * 是否向上滑动
     *
     * @param movY 滑过的距离
     */
    private boolean isSlideUp(float movY) {
        return movY < 0;
    }

    /**
     * 添加动画结束后的监听
     *
     * @param listener
     */
    public void setAnimOnFinishListener(OnAnimFinishListener listener) {
        mOnAnimFinishListener = listener;
    }

    public OnAnimFinishListener getOnAnimFinishListener() {
        return mOnAnimFinishListener;
    }

    public void setOnViewUpdateListener(OnViewUpdateListener listener) {
        mOnViewUpdateListener = listener;
    }

    public OnViewUpdateListener getOnViewUpdateListener() {
        return mOnViewUpdateListener;
    }

    /**
     * Registers the list-state callback used by interception; without it, the list's state is not
     * checked.
     */
    public void HotNewsListListener(HotNewsListListener listener) {
        mHotNewsListListener = listener;
    }

    public interface HotNewsListListener {
        public boolean isInTop();

        public boolean isBeingDragged();
    }

    public interface OnViewUpdateListener {
        /**
         * progress comes from handleBottomView during a drag, or from the animation after release.
         */
        public void onUpdate(boolean isSlideUp, float progress);
    }

    public interface OnAnimFinishListener {
        public void up();

        public void down();
    }

}
