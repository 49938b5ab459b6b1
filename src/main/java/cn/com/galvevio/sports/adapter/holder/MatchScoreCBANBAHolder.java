/*
 * RecyclerView row holder for a ranking entry: order, flag, name, three victory texts and a
 * rank-change image with its number. The constructor resolves all nine views once, so binding a
 * recycled row needs no further lookups.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

/**
 * The fields are public and are set only in the constructor by findViewById on the row. Any field
 * whose id is absent from the layout is left null.
 */
public class MatchScoreCBANBAHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rlItem;
    public TextView tvOrder;
    public ImageView ivFlag;
    public TextView tvCountry;
    public TextView tvVictoryStatus;
    public TextView tvVictoryRate;
    public TextView tvVictoryDes;
    public ImageView ivRankedChange;
    public TextView tvRankedChangeNum;

    public MatchScoreCBANBAHolder(View itemView) {
        super(itemView);
        rlItem = itemView.findViewById(R.id.rl_item);
        tvOrder = itemView.findViewById(R.id.tv_order);
        ivFlag = itemView.findViewById(R.id.iv_flag);
        tvCountry = itemView.findViewById(R.id.iv_country);
        tvVictoryStatus = itemView.findViewById(R.id.tv_victory_status);
        tvVictoryRate = itemView.findViewById(R.id.tv_victory_rate);
        tvVictoryDes = itemView.findViewById(R.id.tv_victory_des);
        ivRankedChange = itemView.findViewById(R.id.iv_ranked_change);
        tvRankedChangeNum = itemView.findViewById(R.id.tv_ranked_change_num);
    }
}
