/*
 * Shows sticky group headers whose text is a string key that DecorationCallback supplies for each
 * adapter position; adjacent items with equal keys form one group. getItemOffsets reserves topHead
 * pixels above the first item of each group, and items with an empty key get no offset. onDrawOver
 * paints a filled band with the key in bold over that space. It pins the band of the topmost
 * visible group to the top until the last item of that group scrolls above it and pushes the band
 * upward.
 */
package cn.com.galvevio.sports.widget.itemdecorator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.ResourceUtils;

/**
 * Description:  list悬浮吸顶item
 */
public class StickyDecorator extends RecyclerView.ItemDecoration {
    private Paint paint;
    private Paint paintLine;
    private TextPaint textPaint;
    private int topHead;
    private DecorationCallback callback;

    public StickyDecorator(DecorationCallback callback) {
        this.callback = callback;
        paint = new Paint();
        paint.setColor(ResourceUtils.getColor(R.color.sticky_bg));
        paintLine = new Paint();
        paintLine.setColor(ResourceUtils.getColor(R.color.com_divider));
        paintLine.setStrokeWidth(2);
        textPaint = new TextPaint();
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ResourceUtils.getResources().getDimensionPixelSize(R.dimen.sticky_text));
        textPaint.setColor(ResourceUtils.getColor(R.color.sticky_text));
        textPaint.setTextAlign(Paint.Align.LEFT);
        topHead = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.sticky_height);
        this.callback = callback;
    }

    private boolean isHeader(int position) {
        if (position == 0) return true;
        // A header is position 0 or an item whose key differs from the previous position's key.
        return !callback.getData(position - 1).equals(callback.getData(position));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        String key = callback.getData(pos);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (pos == 0 || isHeader(pos)) {
            outRect.top = topHead;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int count = parent.getChildCount();
        int itemCount = state.getItemCount();
        int left = parent.getLeft() + parent.getPaddingLeft();
        int right = parent.getRight() - parent.getPaddingRight();
        String last_title = null;
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(view);
            String top_title = callback.getData(pos);// 当前item的标题
            String title = callback.getData(pos);
            if (!TextUtils.isEmpty(title) && !TextUtils.equals(title, last_title) && !TextUtils.isEmpty(top_title)) {
                int view_bottom = view.getBottom();
                // The band's bottom edge is the item's top, but never above topHead, which pins
                // the band to the top; e.g. a view top of −40 with topHead 60 gives a band from 0
                // to 60.
                float text_y = Math.max(topHead, view.getTop());
                // Push-up: when this is the last item of its group and its bottom lies above the
                // pinned edge, the band follows that bottom; e.g. a bottom of 30 moves the band to
                // −30..30.
                if (pos + 1 < itemCount && !title.equals(callback.getData(pos + 1)) && view_bottom < text_y) {
                    text_y = view_bottom;
                }
                Rect bound = new Rect(left, (int) text_y - topHead, right, (int) text_y);
                c.drawRect(bound, paint);
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // Centres the text vertically: the band's midpoint shifted by half of fm.top +
                // fm.bottom, where fm.top is negative.
                float baseline = (bound.bottom + bound.top - fm.bottom - fm.top) / 2;
                textPaint.setTextAlign(Paint.Align.LEFT);
                c.drawText( top_title , ResourceUtils.getResources().getDimensionPixelSize(R.dimen.sticky_text_margin), baseline, textPaint);
            }
            // Only the first visible child of each run of equal keys draws a band.
            last_title = title;
        }
    }
    public interface DecorationCallback {
        String getData(int pos);
    }
}
