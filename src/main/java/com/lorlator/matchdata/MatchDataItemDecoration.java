/*
 * Draws section headers in a RecyclerView wherever an item's group name differs from the one
 * before it. getItemOffsets reserves a gap of mTop pixels above such an item. onDrawOver then
 * fills that gap with a white strip and draws a rounded pill, holding the group name, centred on
 * it. Both methods apply the same test, through DataItemGroup.groupName, to adapter positions pos
 * - 1 and pos, so the reserved gaps and the drawn headers match. Position 0 and items whose group
 * name is empty never get a header.
 */
package com.lorlator.matchdata;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.util.UIUtils;

public class MatchDataItemDecoration extends RecyclerView.ItemDecoration {
    private DataItemGroup dataItemGroup;
    private Paint mBgPaint;
    private int mBgCorner;
    private int mBgHeight;
    private Paint mTextPaint;
    private int mTextMargin;
    private Paint mLinePaint;
    /**
     * The same value is the height of the reserved gap and of the white divider, and the pill is
     * centred on the gap's midline.
     */
    private int mTop;

    /**
     * The decoration asks for both pos and pos - 1, so the implementation must accept any adapter
     * position from 0 upwards.
     */
    interface DataItemGroup {
        String groupName(int pos);
    }

    public MatchDataItemDecoration(DataItemGroup dataItemGroup) {
        this.dataItemGroup = dataItemGroup;
        // 背景
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(Color.parseColor("#F4DAD8"));
        mBgCorner = UIUtils.dp2px(20);
        mBgHeight = UIUtils.dp2px(22);
        // 文字
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(UIUtils.dp2px(10));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#1e1e1e"));
        mTextMargin = UIUtils.dp2px(10);
        // 分割线，白色
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.parseColor("#ffffff"));
        mTop = UIUtils.dp2px(3);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (view == null || dataItemGroup == null) return;
        int pos = parent.getChildAdapterPosition(view);
        // Position 0 has no previous item, and a negative position (a view not bound to the
        // adapter) is skipped as well.
        if (pos <= 0) return;
        String preGroupName = dataItemGroup.groupName(pos - 1);
        String groupName = dataItemGroup.groupName(pos);
        if (TextUtils.isEmpty(groupName)) return;
        // Only the first item of a new group gets the offset; equal names, including two nulls,
        // count as the same group.
        if (!TextUtils.equals(preGroupName, groupName)) { // title
            outRect.top = mTop;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int width = parent.getMeasuredWidth();
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = parent.getChildAt(i);
            // The group comparison uses the adapter position, not the child index i.
            int pos = parent.getChildAdapterPosition(child);
            if (pos <= 0) continue;
            String preGroupName = dataItemGroup.groupName(pos - 1);
            String groupName = dataItemGroup.groupName(pos);
            if (TextUtils.isEmpty(groupName) || TextUtils.equals(preGroupName, groupName))
                continue;
            // 画分割线
            c.drawRect(new RectF(0, child.getTop() - mTop, width, child.getTop()), mLinePaint);
            // 画title背景
            float textWidth = mTextPaint.measureText(groupName);
            // width / 2 is integer division; with width 1080, textWidth 100 and mTextMargin 30 the
            // pill spans 460 to 620.
            float left = width / 2 - textWidth / 2 - mTextMargin;
            // The pill is centred on child.getTop() - mTop / 2, so a background taller than mTop
            // extends over the previous item and into this child.
            float top = child.getTop() - mTop / 2f - mBgHeight / 2f;
            float right = width / 2 + textWidth / 2 + mTextMargin;
            float bottom = child.getTop() - mTop / 2f + mBgHeight / 2f;
            RectF bgRect = new RectF(left, top, right, bottom);
            // 背景色
            if (groupName.equals("降级区")) {
                mBgPaint.setColor(Color.parseColor("#F1F2F5"));
            } else if (groupName.equals("升降级附加赛区")) {
                mBgPaint.setColor(Color.parseColor("#F5F6F8"));
            } else if (groupName.equals("欧冠资格赛区")) {
                mBgPaint.setColor(Color.parseColor("#FDF6EE"));
            } else
                mBgPaint.setColor(Color.parseColor("#FFF7F7"));
            // 画背景和文字
            c.drawRoundRect(bgRect, mBgCorner, mBgCorner, mBgPaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // This centres the text's font box in the pill: with rect top 100, bottom 140, fm.top
            // -30 and fm.bottom 8, baseline = (240 + 22) / 2 = 131, so the box spans 101 to 139
            // and is centred on 120.
            float baseline = (bgRect.bottom + bgRect.top - fm.bottom - fm.top) / 2;
            c.drawText(groupName, bgRect.centerX(), baseline, mTextPaint);
        }
    }
}
