/*
 * RecyclerView view holder for a header row; it only keeps the item view passed in.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MatchPlayerHeaderHolder extends RecyclerView.ViewHolder {

    public MatchPlayerHeaderHolder(View itemView) {
        super(itemView);
    }
}
