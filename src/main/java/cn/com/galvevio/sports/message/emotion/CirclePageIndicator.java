/*
 * Draws one dot per adapter page, centred across the width, with the current page red and the
 * others grey. setViewPager reads the pager's current item and listens for page changes, keeping
 * currentPage in step and redrawing. Until it is called, or while the pager has no adapter, the
 * count is 0 and nothing is drawn.
 */
package cn.com.galvevio.sports.message.emotion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.base.util.DensityUtil;

/**
 * A row of dots under a ViewPager, one per page; the dot of the page shown is filled.
 */
public class CirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int gap;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DensityUtil.dp2px(context, 3.0F);
        gap = DensityUtil.dp2px(context, 8.0F);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        currentPage = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the padding plus one dot plus one gap, leaving half a gap above and below
        // the dots. The width is whatever the parent offers.
        int height = getPaddingTop() + getPaddingBottom() + radius * 2 + gap;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        // A single page gets no dot either.
        if (count <= 1) {
            return;
        }
        float step = radius * 2 + gap;
        // This is the first dot's centre: the centres span (count - 1) * step, and that span is
        // centred in the width. Example: width 300, 3 pages, radius 6 and gap 16 give step 28 and
        // x = (300 - 56) / 2 = 122.
        float x = (getWidth() - (count - 1) * step) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? Color.parseColor("#ff3934") : Color.parseColor("#d8d8d8"));
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
