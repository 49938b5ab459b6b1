/*
 * Arranges children left to right and wraps them onto a new row when the next child, with its
 * horizontal margins, would overflow the width, with an optional cap on the number of rows.
 * onMeasure measures each child and sums the row heights to size the group. onLayout then regroups
 * the measured children into rows in mAllChildViews and mLineHeight and positions them, so it
 * depends on the sizes measured just before it. Both passes read margins from MarginLayoutParams,
 * which the layout-params overrides guarantee for every child.
 */
package com.sina.wbsupergroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Row cap. The default Integer.MAX_VALUE leaves rows unlimited, and both onMeasure and
     * onLayout stop at this count.
     */
    private int maxLines = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Per-row child lists and matching row heights, rebuilt on every onLayout call. Index i of
     * both lists describes the same row.
     */
    private List<List<View>> mAllChildViews = new ArrayList<>();
    private List<Integer> mLineHeight = new ArrayList<>();

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared first so that rows from an earlier layout pass are not placed again.
        mAllChildViews.clear();
        mLineHeight.clear();
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) { //遍历每个子view
            View childView = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            //判断是否需要换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                mLineHeight.add(lineHeight);
                mAllChildViews.add(lineViews);
                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(childView);
        }
        // The last row is never closed inside the loop, so it is stored here. With no children
        // this stores one empty row of height 0.
        mLineHeight.add(lineHeight);
        mAllChildViews.add(lineViews);

        int left = 0;
        int top = 0;
        // Rows beyond maxLines are grouped but not placed, so their children keep whatever bounds
        // they last had.
        int curLineCount = mAllChildViews.size() > maxLines ? maxLines : mAllChildViews.size();

        //遍历每一行
        for (int i = 0; i < curLineCount; i++) {
            lineViews = mAllChildViews.get(i);
            lineHeight = mLineHeight.get(i);
            //遍历每一行中每个子view
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                //判断child的状态
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = 0;
            // Each row moves top down by its tallest child's outer height. For example, rows of 40
            // and 56 put the third row at top 96.
            top += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int count = getChildCount();
        // Counts rows, starting at 1 so that the first row counts before any wrap happens.
        int curLines = 1;
        // For example, with width 300 and children of outer widths 120, 120 and 100, the first two
        // fill 240. The third makes 340 > 300 and opens row two, so width becomes 240 and height
        // becomes row one's height plus row two's.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // 测量每一个child的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 取当前child的lp
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // 当前子空间实际占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // 当前子空间实际占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            /** 如果加入当前child，则超出最大宽度，则的到目前最大宽度给width，类加height 然后开启新行 */
            if (lineWidth + childWidth > sizeWidth) {
                // Once the cap is reached, the remaining children are not measured in this pass
                // and add nothing to the size.
                if (curLines == maxLines) {
                    break;
                } else {
                    curLines++;
                }
                width = Math.max(width, lineWidth);
                //重置lineWidth
                lineWidth = childWidth;
                // 记录行高
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                // 否则累加值lineWidth,lineHeight取最大高度
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // Folds in the last row's width here, and its height in setMeasuredDimension, because
        // inside the loop only a wrap adds to width and height.
        width = Math.max(width, lineWidth);
        /** 设置最终宽度，如果是确切的值，当为确切的值时，使用sizeWidth； **/
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth
                : width, (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight
                : height + lineHeight);
    }

    /**
     * Children inflated from XML get margin-aware params, which the casts in onMeasure and
     * onLayout require.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Returning false for plain LayoutParams makes ViewGroup convert them through
     * generateLayoutParams(LayoutParams) when a child is added.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * The new cap is used on the next measure and layout pass; this setter does not request one
     * itself.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
}
