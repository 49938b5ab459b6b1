package com.sina.wbsupergroup.sdk.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.weibo.wcff.utils.DeviceInfo;

public class NewGridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int COLUMN_COUNT = 4;
    private static final int DIVIDER_HEIGHT = DeviceInfo.convertDpToPx(10);
    private int dividerWidth;

    public NewGridItemDecoration(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    private int getDividerWidth() {
        // Assumes 4 columns of 68dp items and splits the leftover width into one gap per column,
        // half on each side of every item. Example at density 2: (680 - 544) / 4 = 34px.
        return (dividerWidth - (DeviceInfo.convertDpToPx(68) * COLUMN_COUNT)) / COLUMN_COUNT;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        parent.getChildAdapterPosition(view);
        // Half a gap on each side, so neighbours add up to one full gap; 10dp goes under each
        // item.
        outRect.set(getDividerWidth() / 2, 0, getDividerWidth() / 2, DIVIDER_HEIGHT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
