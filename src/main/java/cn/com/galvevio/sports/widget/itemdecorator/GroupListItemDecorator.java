/*
 * Draws a divider under a list item when the next item has the same data type, or a type of -1, as
 * reported by the caller's DecorationCallback. getItemOffsets reserves dividerHeight pixels under
 * such items, and onDraw paints a rectangle of that height into the reserved gap, from the left
 * padding to the display width. Both methods apply the same test, so they must be changed
 * together. The last item never gets a divider.
 */
package cn.com.galvevio.sports.widget.itemdecorator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.ResourceUtils;

/**
 * Description: 列表分割线装饰, 只在同类型的相邻项之间绘制分割线
 */
public class GroupListItemDecorator extends RecyclerView.ItemDecoration {
    private int dividerHeight;          //分割线高度
    private int dividerPadding;         //左内边距
    private Paint dividerPaint;         //画笔
    private DecorationCallback callback;

    public GroupListItemDecorator(DecorationCallback callback) {
        this(
                ResourceUtils.getResources().getDimensionPixelSize(R.dimen.divide_line),
                ResourceUtils.getResources().getDimensionPixelSize(R.dimen.dp_size_15),
                callback);
    }

    public GroupListItemDecorator(int dividerHeight, int dividerPadding, DecorationCallback callback) {
        this.dividerHeight = dividerHeight;
        this.dividerPadding = dividerPadding;
        this.callback = callback;
        dividerPaint = new Paint();
        dividerPaint.setColor(ResourceUtils.getColor(R.color.c_dddddd));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Skips views with no adapter position (-1, e.g. while being removed) and the last item,
        // which has no next item to compare with.
        if (position < 0 || position + 1 == state.getItemCount()) {
            return;
        }
        int dataType = callback.getDataType(position);
        if (callback.getDataType(position + 1) == -1) {
            outRect.bottom = dividerHeight;
        } else if (dataType == callback.getDataType(position + 1)) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            // This ends the whole loop, so no dividers are drawn for any children after such a
            // view in this pass.
            if (position < 0 || position + 1 == state.getItemCount()) {
                return;
            }
            final int top = view.getBottom();
            final int bottom = view.getBottom() + dividerHeight;
            // The right edge is the display width, not the RecyclerView's width or padding.
            int width = ResourceUtils.getResources().getDisplayMetrics().widthPixels;
            if (callback.getDataType(position + 1) == -1) {
                c.drawRect(dividerPadding, top, width, bottom, dividerPaint);
            } else if (callback.getDataType(position) == callback.getDataType(position + 1)) {
                c.drawRect(dividerPadding, top, width, bottom, dividerPaint);
            }
        }
    }

    public interface DecorationCallback {
        int getDataType(int pos);

    }
}
