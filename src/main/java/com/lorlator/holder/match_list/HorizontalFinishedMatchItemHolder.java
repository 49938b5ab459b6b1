/*
 * Horizontal row for a finished match that adds each side's leading player under the layout of its
 * parent holder. It inflates its own layout, binds the four player views after the parent's, and
 * fills them after the parent's show.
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
 * 横屏比赛条目 展示双方球员信息
 */
@AHolder(tag = "match_horizontal_finished")
public class HorizontalFinishedMatchItemHolder extends HorizontalMatchItemHolder {

    private TextView player1Name;
    private TextView player1Info;
    private TextView player2Name;
    private TextView player2Info;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The parent's onViewCreated runs against this layout, so it must contain the views the
        // parent looks for.
        return inflater.inflate(R.layout.sssdk_item_match_horizontal_finished, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        // Parent lookups run first, then the left and right player views.
        super.onViewCreated(view);
        player1Name = view.findViewById(R.id.tv_left_player_name);
        player1Info = view.findViewById(R.id.tv_left_player_info);

        player2Name = view.findViewById(R.id.tv_right_player_name);
        player2Info = view.findViewById(R.id.tv_right_player_info);
    }

    @Override
    public void show(Context context, View view, MatchItemHolderBean bean, int index, Bundle params) throws Exception {
        // The inherited matchItem is read only after super.show. Both team leaders must be
        // non-null.
        super.show(context, view, bean, index, params);

        NbaPointLeader team1Leader = matchItem.getTeam1Leader();
        player1Name.setText(team1Leader.getPlayer());
        // Team 1 fills the left side and team 2 the right, each formatted as points, rebounds,
        // assists, e.g. "25分8板6助".
        player1Info.setText(String.format("%s分%s板%s助", team1Leader.getPoints(), team1Leader.getRebounds(), team1Leader.getAssists()));

        NbaPointLeader team2Leader = matchItem.getTeam2Leader();
        player2Name.setText(team2Leader.getPlayer());
        player2Info.setText(String.format("%s分%s板%s助", team2Leader.getPoints(), team2Leader.getRebounds(), team2Leader.getAssists()));
    }
}
