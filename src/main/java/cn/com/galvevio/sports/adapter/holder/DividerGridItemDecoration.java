/*
 * Builds the grid decoration from the theme's listDivider drawable and passes that same drawable
 * for both divider arguments of GridItemDecoration.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import cn.com.galvevio.sports.worldcup.subscribe.GridItemDecoration;

/**
 * Grid lines drawn with the theme's list divider (android:listDivider), below each cell and
 * between the cells of a row.
 */
public class DividerGridItemDecoration extends GridItemDecoration {

    public DividerGridItemDecoration(Context context) {
        // The drawable is looked up in a static helper because the this(...) call must be the
        // first statement of the constructor.
        this(listDivider(context));
    }

    private DividerGridItemDecoration(Drawable divider) {
        super(divider, divider);
    }

    private static Drawable listDivider(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        a.recycle();
        return divider;
    }
}
