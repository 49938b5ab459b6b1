/*
 * Draws a divider strip under a RecyclerView item when the callback reports that the next item's
 * type is -1 or equal to the current item's type. getItemOffsets reserves dividerHeight pixels
 * below such items and onDraw paints a rectangle into that gap, so both must apply the same test
 * for the reserved space and the painted strip to line up.
 */
package com.lorlator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.util.UIUtils;

/**
 * 下一条目类型为-1或与当前条目类型相同时，在当前条目下方显示线
 */
public class GroupListItemDecorator extends RecyclerView.ItemDecoration {

    /**
     * Thickness in pixels, used both as the bottom offset and as the painted rectangle's height.
     */
    private int dividerHeight;

    //分割线左侧的间隔
    private int dividerPadding;

    private DecorationCallback callback;

    private Paint dividerPaint;

    public GroupListItemDecorator(int dividerHeight, int dividerPadding, DecorationCallback callback) {
        this.dividerHeight = dividerHeight;
        this.dividerPadding = dividerPadding;
        this.callback = callback;
        dividerPaint = new Paint();
        dividerPaint.setColor(UIUtils.getColor(R.color.sssdk_c_dddddd));
    }

    public GroupListItemDecorator(DecorationCallback callback) {
        this(UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_divide_line),
                UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_dp_size_15),
                callback);
    }

    /**
     * A negative position (view without an adapter position) or the last item gets no offset,
     * which also keeps pos + 1 inside the item range. Example: with types [1, 1, 2], item 0 gets a
     * gap because item 1 shares its type, item 1 gets none because 2 differs, and item 2 is last.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        if (pos < 0 || pos + 1 == state.getItemCount()) {
            return;
        }
        int curType = callback.getDataType(pos);
        if (callback.getDataType(pos + 1) == -1||curType == callback.getDataType(pos + 1)) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(view);
            if (pos < 0 || pos + 1 == state.getItemCount()) {
                break;
            }
            // The strip starts at the child's bottom edge, filling the gap reserved by
            // getItemOffsets, and runs from dividerPadding to the screen width rather than the
            // parent's width.
            int top = view.getBottom();
            int bottom = view.getBottom() + dividerHeight;
            int endX = UIUtils.getResources().getDisplayMetrics().widthPixels;
            if (callback.getDataType(pos + 1) == -1||callback.getDataType(pos) == callback.getDataType(pos + 1)) {
                c.drawRect(dividerPadding, top, endX, bottom, dividerPaint);
            }
        }
    }


    public interface DecorationCallback {

        int getDataType(int position);
    }
}
