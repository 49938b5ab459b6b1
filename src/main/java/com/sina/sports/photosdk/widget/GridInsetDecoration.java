/*
 * Gives every grid cell the same spacing on all four sides, so adjacent cells end up separated by
 * twice that amount.
 */
package com.sina.sports.photosdk.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridInsetDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridInsetDecoration(int cellPadding) {
        this.spacing = cellPadding;
    }

    public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // -1 means the view has no adapter position, e.g. while it is being removed, so it gets
        // zero insets.
        if(((GridLayoutManager.LayoutParams)view.getLayoutParams()).getViewAdapterPosition() == -1){
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(this.spacing, this.spacing, this.spacing, this.spacing);
    }
}
