/*
 * Holds the child views of one ranked-team row in a basketball standings list, each looked up by
 * id once when the holder is created, so binding a recycled row only sets values. The row shows
 * rank, logo, team name, win-loss record, win rate, streak text, and a rank-change icon with its
 * number.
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
public class MatchScoreCBANBAHolder extends RecyclerView.ViewHolder {

    public TextView mTvOrder;    //排名
    public ImageView mIvFlag;    //球队logo
    public TextView mIvCountry;  //城市+球队
    public TextView mTvVictoryStatus;  //胜负
    public TextView mTvVictoryRate;    //胜率
    public TextView mTvVictoryDes;     //历史状态
    public RelativeLayout mRlItem;
    public ImageView rankedChangeTag;  //排名升降icon标
    public TextView rankedChangeNum;  //排名变化


    public MatchScoreCBANBAHolder(View itemView) {
        super(itemView);
        mRlItem = itemView.findViewById(R.id.rl_item);
        mTvOrder = itemView.findViewById(R.id.tv_order);
        mIvFlag = itemView.findViewById(R.id.iv_flag);
        mIvCountry = itemView.findViewById(R.id.iv_country);
        mTvVictoryStatus = itemView.findViewById(R.id.tv_victory_status);
        mTvVictoryRate = itemView.findViewById(R.id.tv_victory_rate);
        mTvVictoryDes = itemView.findViewById(R.id.tv_victory_des);
        // The two rank-change views come from the ids iv_ranked_change and tv_ranked_change_num; a
        // row layout without those ids leaves these fields null.
        rankedChangeTag = itemView.findViewById(R.id.iv_ranked_change);
        rankedChangeNum = itemView.findViewById(R.id.tv_ranked_change_num);
    }
}
