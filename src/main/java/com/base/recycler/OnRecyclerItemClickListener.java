/*
 * Turns taps on a RecyclerView into item-click callbacks by passing every intercepted touch event
 * through a gesture detector. onInterceptTouchEvent stores the RecyclerView and feeds the
 * detector. A single tap then looks up the child under the touch point and reports it, with its
 * adapter position, to the OnItemClickListener. Whatever the detector returns decides whether the
 * RecyclerView intercepts the event.
 */
package com.base.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView列表点击事件监听
 */

@SuppressWarnings("unused")
public class OnRecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    /**
     * Built once in the constructor and reused for every event. Its callbacks read recyclerView,
     * which is only set once onInterceptTouchEvent has run.
     */
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    /**
     * RecyclerView列表点击事件监听接口
     */
    public interface OnItemClickListener {

        /**
         * RecyclerView列表点击事件监听
         *
         * @param childView    点击到的视图
         * @param childAdapter 点击到的子项在适配器中的位置
         * @return 如果已处理该事件，返回true；否则返回false
         */
        boolean onItemClick(View childView, int childAdapter);
    }

    /**
     * @param context  上下文
     * @param listener 列表点击事件监听
     */
    public OnRecyclerItemClickListener(Context context, OnItemClickListener listener) {
        // 初始化
        itemClickListener = listener;
        gestureDetector = new GestureDetectorCompat(context,
                new GestureDetector.SimpleOnGestureListener() {
                    // 点击
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // recyclerView has already been assigned by onInterceptTouchEvent before
                        // the event reaches the detector. findChildViewUnder returns null when the
                        // tap lands between or beyond the items.
                        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (childView != null && itemClickListener != null) {
                            // The position can be RecyclerView.NO_POSITION (-1) if the item was
                            // removed before layout caught up, and it is passed on unchanged.
                            return itemClickListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
                        }
                        return false;
                    }

                    // Returning true marks the double tap as handled, so onInterceptTouchEvent
                    // returns true for that event.
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // 消费双击事件
                        return true;
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // 拦截事件
        this.recyclerView = rv;
        // When this returns true, RecyclerView routes the rest of the gesture to onTouchEvent
        // instead of to its children.
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.onRequestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        super.onTouchEvent(rv, e);
    }
}
