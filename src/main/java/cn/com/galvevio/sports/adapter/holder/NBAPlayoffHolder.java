/*
 * RecyclerView row holder with an order text, a head image, a name and two data texts. The
 * constructor resolves the six views from the row once, so binding a recycled row needs no further
 * findViewById calls.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

public class NBAPlayoffHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rlItem;
    public TextView tvData;
    public TextView tvRanks;
    public TextView tvOrder;
    public ImageView ivHead;
    public TextView tvName;

    public NBAPlayoffHolder(View itemView) {
        super(itemView);
        rlItem = itemView.findViewById(R.id.rl_item);
        tvData = itemView.findViewById(R.id.tv_data);
        tvRanks = itemView.findViewById(R.id.tv_ranks);
        tvOrder = itemView.findViewById(R.id.tv_order);
        ivHead = itemView.findViewById(R.id.iv_head);
        tvName = itemView.findViewById(R.id.tv_name);
    }
}
