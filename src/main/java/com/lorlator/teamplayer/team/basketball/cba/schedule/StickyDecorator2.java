/*
 * Draws grouped section headers for a RecyclerView, where the group key of each adapter position
 * comes from a callback. getItemOffsets reserves a topHead-high gap above the first item of each
 * group, onDraw paints the header inside that gap, and onDrawOver paints a header pinned to the
 * top that is pushed upward when the last item of its group scrolls away. An empty key means no
 * header and no gap for that item.
 */
package com.lorlator.teamplayer.team.basketball.cba.schedule;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.R;
import com.lorlator.util.UIUtils;

/**
 * 日历吸顶控件Decoration
 */
public class StickyDecorator2 extends RecyclerView.ItemDecoration {
    /**
     * Supplies the group key, which is also the header text, for an adapter position.
     */
    private DecorationCallback callback;

    private TextPaint textPaint;
    private Paint paint;
    /**
     * Used both as the gap reserved in getItemOffsets and as the height of every drawn header
     * band, so the two stay aligned.
     */
    private int topHead; //悬浮Head的高

    public StickyDecorator2(DecorationCallback callback) {
        this.callback = callback;
        paint = new Paint();
        paint.setColor(UIUtils.getColor(R.color.sssdk_item_bg_last));
        textPaint = new TextPaint();
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_sticky_text_size2));
        textPaint.setColor(UIUtils.getColor(R.color.sssdk_sticky_text_color2));
        textPaint.setTextAlign(Paint.Align.LEFT);
        topHead = UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_sticky_height2);
    }

    /**
     * 判断对应的itemPosition是否需要绘制Sticky HeaderView
     * 1.第一个itemPosition
     * 2.对应的itemPosition与前一个itemPosition的headerId不同
     */
    private boolean isHeader(int itemPosition) {
        // Calls equals on the previous position's key, so getData must never return null for a
        // position at or after 1.
        return itemPosition == 0 ||
                !callback.getData(itemPosition - 1)
                        .equals(callback.getData(itemPosition));
    }
    public void drawContent(Canvas c, String headerId, int left, int top, int right, int bottom) {
        Rect rect1 = new Rect(left, top, right, bottom);
        c.drawRect(rect1, paint);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centres the baseline vertically, for example rect 0 to 40 with fontMetrics.top -30 and
        // bottom 8 gives (40 - 8 + 30) / 2 = 31.
        float dy = (rect1.bottom + rect1.top - fontMetrics.bottom - fontMetrics.top) / 2;    //基线中间点的y轴计算公式
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The text x position is a fixed margin from the canvas edge and ignores the left
        // argument.
        c.drawText(headerId, UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_sticky_text_margin), dy, textPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view being removed can report NO_POSITION (-1); the fragment's callback returns "" for
        // that, so such views get no gap.
        int itemPosition = parent.getChildAdapterPosition(view);
        String headerId = callback.getData(itemPosition);
        if (TextUtils.isEmpty(headerId)) return;
        if (itemPosition == 0 || isHeader(itemPosition)) {
            outRect.top = topHead;
        } else {
            outRect.top = 0;    //其他Item为0，这样，就能把每个header区分开，形成sticky效果
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int count = parent.getChildCount();
        //屏幕宽
        final int left = parent.getLeft() + parent.getPaddingLeft();
        final int right = parent.getRight() - parent.getPaddingRight();
        // Holds the key of the previous visible child so only the first visible child of each
        // group draws a header; because it starts null, the topmost visible child always
        // qualifies.
        String lastLetter = null;
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            //判空
            String letter = callback.getData(position);
            final String nextLetter = callback.getData(position);
            if (!TextUtils.isEmpty(nextLetter) && !TextUtils.equals(nextLetter, lastLetter) && !TextUtils.isEmpty(letter)) {
                // itemView上方Head的底部
                int itemHeadBottom = child.getTop();
                // The band covers the topHead pixels directly above the child, which is the gap
                // getItemOffsets reserved for it.
                drawContent(c, letter, left, itemHeadBottom - topHead, right, itemHeadBottom);
            }
            lastLetter = nextLetter;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        final int count = parent.getChildCount();
        final int itemCount = state.getItemCount();
        //屏幕宽
        final int parentLeft = parent.getLeft() + parent.getPaddingLeft();
        final int parentRight = parent.getRight() - parent.getPaddingRight();
        String lastLetter = null;
        for (int i = 0; i < count; i++) {
            final View itemView = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(itemView);
            String letter = callback.getData(position);
            final String nextLetter = callback.getData(position);
            // Skips children with an empty key or the same key as the previous visible child,
            // giving at most one pinned header per group on screen.
            if (TextUtils.isEmpty(nextLetter) ||
                    (TextUtils.isEmpty(letter)) ||
                    (TextUtils.equals(nextLetter, lastLetter))) {
                lastLetter = nextLetter;
                continue;
            }
            // itemView底部
            int itemBottom = itemView.getBottom();
            // 悬浮头部的底部
            float headerViewBottom = Math.max(topHead, itemView.getTop());
            // When the next adapter item begins another group, the bottom is clamped to this
            // item's bottom so the header slides up with it; for example, topHead 40, item top
            // -100 and bottom 25 give max(40, -100) = 40, then 25, so the band spans -15 to 25.
            if (position + 1 < itemCount)
                if (!nextLetter.equals(callback.getData(position + 1))) {//进入下一段需要替换,一定是小于计算的值的
                    headerViewBottom = itemBottom < headerViewBottom ? itemBottom : headerViewBottom; //最后一个的高度比标题低
                }
            // Draws only when pinned or being pushed; a group whose first item starts below
            // topHead is left to onDraw.
            if (headerViewBottom == topHead || headerViewBottom == itemBottom) {
                drawContent(c, letter, parentLeft, (int) (headerViewBottom - topHead), parentRight, (int) headerViewBottom);
            }
            lastLetter = nextLetter;
        }
    }

    public interface DecorationCallback {
        String getData(int position);
    }
}
