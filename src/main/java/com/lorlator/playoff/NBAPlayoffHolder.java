/*
 * Looks up the six row views of the playoff item layout once per holder, so the adapter can bind
 * rows without repeated findViewById calls.
 */
package com.lorlator.playoff;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.R;

public class NBAPlayoffHolder extends RecyclerView.ViewHolder {
    public TextView tvOrder;
    public ImageView ivHead;
    public TextView tvRanks;
    public TextView tvName;
    public TextView tvData;

    /**
     * The whole-row container that the adapter uses as its click target.
     */
    public RelativeLayout rlItem;

    public NBAPlayoffHolder(@NonNull View itemView) {
        super(itemView);
        rlItem = itemView.findViewById(R.id.rl_item);
        tvData = itemView.findViewById(R.id.tv_data);
        tvRanks = itemView.findViewById(R.id.tv_ranks);
        tvOrder = itemView.findViewById(R.id.tv_order);
        ivHead = itemView.findViewById(R.id.iv_head);
        tvName = itemView.findViewById(R.id.tv_name);
    }
}
