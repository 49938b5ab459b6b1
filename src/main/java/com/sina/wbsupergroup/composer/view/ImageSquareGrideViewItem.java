/*
 * A RelativeLayout that lays itself out as a square whose side is the width its parent offers.
 */
package com.sina.wbsupergroup.composer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ImageSquareGrideViewItem extends RelativeLayout {

    public ImageSquareGrideViewItem(Context context) {
        super(context);
    }

    public ImageSquareGrideViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSquareGrideViewItem(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        // Both specs use that width with EXACTLY, so the height the parent offers does not affect
        // the final size.
        int wm = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        int hm = wm;
        super.onMeasure(wm, hm);

    }
}
