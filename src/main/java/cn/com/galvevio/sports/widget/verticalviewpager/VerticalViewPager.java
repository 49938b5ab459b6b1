/*
 * Makes a horizontal ViewPager page vertically in two ways. Touch axes are swapped on the way in,
 * and a page transformer undoes the horizontal slide and moves each page down instead.
 */
package cn.com.galvevio.sports.widget.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose pages follow each other from top to bottom (the World Cup match list): the
 * ViewPager's paging with vertical drags turned into its horizontal ones and each page laid over
 * the previous vertically; a page transformer given runs after that placing.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing null installs the vertical placement even when no transformer is ever given.
        setPageTransformer(true, null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // At position 1 the page is moved left by its width, back over the visible area,
                // and down by its height, so it sits just below the current page.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
                if (transformer != null) {
                    transformer.transformPage(page, position);
                }
            }
        });
    }

    /** The event with its axes swapped, in this view's size, as the horizontal pager reads it. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // For a 1080 x 1920 view, a touch at (108, 1536) becomes (864, 192). Applying the swap
            // twice gives back the original point.
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The same event is then dispatched on to the children, so it is swapped back into their
        // coordinates first.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
