/*
 * Holds a RecyclerView list's footer view so the list can show or hide it later through
 * setVisibility.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FootLoadViewHolder extends RecyclerView.ViewHolder {
    private View footView;

    public FootLoadViewHolder(View view) {
        super(view);
        footView = view;
    }

    public void setVisibility(int visibility) {
        footView.setVisibility(visibility);
    }
}
