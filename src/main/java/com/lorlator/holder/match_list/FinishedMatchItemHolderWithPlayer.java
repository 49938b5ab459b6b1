/*
 * Shows a finished two-team match with one leading player per side. It reuses the parent's
 * binding, clicks and status but inflates its own layout, then adds each side's leader name and
 * points, rebounds and assists.
 */
package com.lorlator.holder.match_list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.lorlator.NbaPointLeader;
import com.lorlator.R;
import com.lorlator.bean.MatchItemHolderBean;

/**
 * 有球员数据的比赛 展示双方球员信息  采用父类的状态展示
 */
@AHolder(tag = "match_finished_with_player")
public class FinishedMatchItemHolderWithPlayer extends AgainstMatchItemHolder {

    private TextView player1Name;
    private TextView player1Info;
    private TextView player2Name;
    private TextView player2Info;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // This layout must also contain every view id the parent looks up, since the parent's
        // lookups run on it.
        return inflater.inflate(R.layout.sssdk_item_match_nba_finished, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        // Super runs first so the parent's score, team and status views are bound before the
        // player views.
        super.onViewCreated(view);
        player1Name = view.findViewById(R.id.tv_player1_name);
        player1Info = view.findViewById(R.id.tv_player1_info);

        player2Name = view.findViewById(R.id.tv_player2_name);
        player2Info = view.findViewById(R.id.tv_player2_info);
    }

    @Override
    public void show(Context context, View view, MatchItemHolderBean bean, int index, Bundle params) throws Exception {
        // Runs after super.show, which sets matchItem. Both team leaders must be non-null.
        super.show(context, view, bean, index, params);

        NbaPointLeader team1Leader = matchItem.getTeam1Leader();
        player1Name.setText(team1Leader.getPlayer());
        // E.g. 30 points, 10 rebounds and 5 assists become "30分10板5助".
        player1Info.setText(String.format("%s分%s板%s助", team1Leader.getPoints(), team1Leader.getRebounds(), team1Leader.getAssists()));

        NbaPointLeader team2Leader = matchItem.getTeam2Leader();
        player2Name.setText(team2Leader.getPlayer());
        player2Info.setText(String.format("%s分%s板%s助", team2Leader.getPoints(), team2Leader.getRebounds(), team2Leader.getAssists()));
    }
}
