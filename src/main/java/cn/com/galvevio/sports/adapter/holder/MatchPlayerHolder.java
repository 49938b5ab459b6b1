/*
 * RecyclerView row holder for a player entry. The constructor looks up the row's seven views once.
 * Binding code then writes to the public fields directly, and a field stays null if the inflated
 * layout has no matching id.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

public class MatchPlayerHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rlItem;
    public TextView tvOrder;
    public ImageView ivHead;
    public TextView tvName;
    public TextView tvRanks;
    public TextView tvData;
    public TextView tvDes;

    public MatchPlayerHolder(View itemView) {
        super(itemView);
        rlItem = itemView.findViewById(R.id.rl_item);
        tvOrder = itemView.findViewById(R.id.tv_order);
        ivHead = itemView.findViewById(R.id.iv_head);
        tvName = itemView.findViewById(R.id.tv_name);
        tvRanks = itemView.findViewById(R.id.tv_ranks);
        tvData = itemView.findViewById(R.id.tv_data);
        tvDes = itemView.findViewById(R.id.tv_des);
    }
}
