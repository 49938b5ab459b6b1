/*
 * Draws section headers over a RecyclerView using a callback that maps each adapter position to a
 * label, where an empty label means no header. getItemOffsets reserves topHead pixels above the
 * first row of each run of rows with the same label. onDrawOver paints a background strip and a
 * bold label for the first visible row of each run. That strip is pinned at the top and pushed up
 * as the last row of its run scrolls away.
 */
package com.lorlator.matchscore;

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

public class StickyDecorator extends RecyclerView.ItemDecoration {

    private Paint paint;
    private Paint paintLine;
    private TextPaint textPaint;
    private DecorationCallback callback;
    private int topHead;

    public interface DecorationCallback {
        String getData(int position);
    }

    public StickyDecorator(DecorationCallback callback) {
        this.callback = callback;

        paint = new Paint();
        paint.setColor(UIUtils.getColor(R.color.sssdk_sticky_bg));

        paintLine = new Paint();
        paintLine.setColor(UIUtils.getColor(R.color.sssdk_com_divider));
        paintLine.setStrokeWidth(2);

        textPaint = new TextPaint();
        textPaint .setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);
        // 设置文字大小
        textPaint.setTextSize(UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_sticky_text));
        textPaint.setColor(UIUtils.getColor(R.color.sssdk_sticky_text));
        textPaint.setTextAlign(Paint.Align.LEFT);

        topHead = UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_sticky_height);
        this.callback = callback;
    }

    /**
     * A row starts a group when it is at position 0 or its label differs from the previous row's
     * label. equals is called on the previous label, so the callback must not return null.
     */
    private boolean isHeader(int itemPos) {
        if (itemPos == 0) {
            return true;
        } else {
            String name = callback.getData(itemPos - 1);
            return !name.equals(callback.getData(itemPos));
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        String textLine = callback.getData(pos);
        // Rows with an empty label get no space reserved above them.
        if (TextUtils.isEmpty(textLine)) return;

        if (pos == 0 || isHeader(pos)) {
            outRect.top = topHead;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int cnt = parent.getChildCount();
        int itemCnt = state.getItemCount();
        int left = parent.getLeft() + parent.getPaddingLeft();
        int right = parent.getRight() - parent.getPaddingRight();

        // The first visible child of each label run is the only one that draws, because preName
        // holds the previous child's label.
        String preName = null;
        for (int i = 0; i < cnt; i++) {
            View view = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(view);
            String name = callback.getData(pos);
            String nowName = callback.getData(pos);
            if (TextUtils.isEmpty(nowName)) {
                preName = nowName;
                continue;
            }
            if (!TextUtils.isEmpty(name) && !TextUtils.equals(name, preName)) {
                int bottom = view.getBottom();
                // Clamping to topHead keeps the strip at y ≥ 0, which pins the header while its
                // first row is partly scrolled off.
                float top = Math.max(topHead, view.getTop());
                // 下一项属于不同分组时，吸顶标题随当前项底部上移
                if ((pos + 1) < itemCnt) {
                    // When the next row belongs to another group, the header follows the current
                    // row's bottom upward. For example, with topHead 40 and a bottom of 25, the
                    // strip spans -15 to 25.
                    if (!nowName.equals(callback.getData(pos + 1))) {
                        if (bottom < top) {
                            top = bottom;
                        }
                    }
                }

                Rect titleRect = new Rect(left, (int) top - topHead, right, (int) top);
                c.drawRect(titleRect, paint);
                Paint.FontMetrics metrics = textPaint.getFontMetrics();
                // The baseline is (top + bottom - metrics.bottom - metrics.top) / 2, which centres
                // the text vertically inside the strip.
                float baseline = (titleRect.bottom + titleRect.top - metrics.bottom - metrics.top) / 2;
                textPaint.setTextAlign(Paint.Align.LEFT);
                c.drawText(name, UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_sticky_text_margin), baseline, textPaint);
            }
            preName = name;
        }
    }

}
