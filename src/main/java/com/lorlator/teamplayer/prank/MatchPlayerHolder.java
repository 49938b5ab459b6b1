/*
 * Holds the views of one player row: container, rank, avatar, name, team, data and description.
 * They are looked up once in the constructor so the adapters can fill them on each bind. Both
 * adapters build this holder from the sssdk_item_match_player layout.
 */
package com.lorlator.teamplayer.prank;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.R;

public class MatchPlayerHolder extends RecyclerView.ViewHolder {
    public RelativeLayout mRlItem;

    public TextView mTvOrder;
    public ImageView mIvHead;
    public TextView mTvName;
    public TextView mTvRanks;
    public TextView mTvData;
    /**
     * Only MatchPlayerNBAAdapter writes this field; MatchPlayerAdapter leaves it as inflated.
     */
    public TextView mTvDes;
    public MatchPlayerHolder(View itemView) {
        super(itemView);

        mRlItem = itemView.findViewById(R.id.rl_item);

        mTvOrder = itemView.findViewById(R.id.tv_order);
        mIvHead = itemView.findViewById(R.id.iv_head);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvRanks = itemView.findViewById(R.id.tv_ranks);
        mTvData = itemView.findViewById(R.id.tv_data);
        mTvDes = itemView.findViewById(R.id.tv_des);

    }

}
