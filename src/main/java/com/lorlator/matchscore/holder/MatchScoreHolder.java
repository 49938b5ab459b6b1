/*
 * Holds the child views of one points-table standings row, resolved by id once in the constructor
 * so binding only fills them in. Besides rank, logo and name, the row has separate frequency, win,
 * lose and score text fields, plus the rank-change icon and number.
 */
package com.lorlator.matchscore.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.R;

/**
 * <p>
 * 数据技术的holder
 */
public class MatchScoreHolder extends RecyclerView.ViewHolder {

    public TextView mTvOrder;    //排名
    public ImageView mIvFlag;    //球队logo
    public TextView mIvCountry;  //城市+球队
    public TextView mTvFrequency;   //频率
    public TextView mTvVictoryStatus;  //胜负
    public TextView mTvLoseStatus;    //历史状态
    public TextView mTvScore;     //积分
    public RelativeLayout mRlItem;
    public ImageView rankedChangeTag;
    public TextView rankedChangeNum;


    public MatchScoreHolder(View itemView) {
        super(itemView);
        mRlItem = itemView.findViewById(R.id.rl_item);
        mTvOrder = itemView.findViewById(R.id.tv_order);
        mIvFlag = itemView.findViewById(R.id.iv_flag);
        mIvCountry = itemView.findViewById(R.id.iv_country);
        mTvFrequency = itemView.findViewById(R.id.tv_frequency);
        mTvVictoryStatus = itemView.findViewById(R.id.tv_victory_status);
        mTvLoseStatus = itemView.findViewById(R.id.tv_lose_status);
        mTvScore = itemView.findViewById(R.id.tv_score);
        // These rank-change views use the same ids as the basketball row holder, so code that sets
        // rank-change icons and numbers can treat both holders alike.
        rankedChangeTag = itemView.findViewById(R.id.iv_ranked_change);
        rankedChangeNum = itemView.findViewById(R.id.tv_ranked_change_num);
    }
}
