/*
 * Gives each RecyclerView item a fixed 6dp gap on its right side and none elsewhere, which spaces
 * out a horizontal row of items. It draws nothing itself.
 */
package com.sina.wbsupergroup.sdk.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.weibo.wcff.utils.DeviceInfo;

public class NewVerticalDecoration extends RecyclerView.ItemDecoration {


    private static final int DIVIDER_WIDTH = DeviceInfo.convertDpToPx(6);


    public NewVerticalDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        parent.getChildAdapterPosition(view);
        // Only the right offset is set, so the last item also gets the trailing 6dp.
        outRect.set(0, 0, DIVIDER_WIDTH, 0);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

}
