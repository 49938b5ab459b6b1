/*
 * A finished-match row that adds each team's leading player to the standard two-team row. It uses
 * its own layout but keeps all the parent's binding, click handling and score logic. After the
 * parent binds the row, each leader's name is shown with a points, rebounds and assists line. show
 * needs the match item from the parent's show, and both leaders must be present.
 */
package cn.com.galvevio.sports.match.list.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.PlayerLeader;

import com.lorrorio.annotation.AHolder;

@AHolder(tag = "match_finished_with_player")
public class FinishedMatchItemHolderWithPlayer extends AgainstMatchItemHolder {
    private TextView player1Name;
    private TextView player1Info;

    private TextView player2Name;
    private TextView player2Info;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle args) {
        return inflater.inflate(R.layout.item_match_nba_finished, parent, false);
    }

    @Override
    protected void onViewCreated(View rootView) {
        // Parent binding runs first, so the inherited views and click listener are set before the
        // player views are looked up.
        super.onViewCreated(rootView);
        player1Name = (TextView) rootView.findViewById(R.id.tv_player1_name);
        player1Info = (TextView) rootView.findViewById(R.id.tv_player1_info);
        player2Name = (TextView) rootView.findViewById(R.id.tv_player2_name);
        player2Info = (TextView) rootView.findViewById(R.id.tv_player2_info);
    }

    @Override
    public void show(Context context, View rootView, MatchItemHolderBean bean, int position, Bundle args)
            throws Exception {
        super.show(context, rootView, bean, position, args);

        // matchItem is only filled by super.show, so these reads must come after it; a null leader
        // would throw here.
        PlayerLeader leader1 = matchItem.getTeam1Leader();
        player1Name.setText(leader1.getName());
        // Points, rebounds and assists fill the pattern in that order, e.g. 30, 10 and 8 give
        // "30分10板8助".
        player1Info.setText(String.format("%s分%s板%s助", leader1.getPoints(), leader1.getRebounds(), leader1.getAssists()));
        PlayerLeader leader2 = matchItem.getTeam2Leader();
        player2Name.setText(leader2.getName());
        player2Info.setText(String.format("%s分%s板%s助", leader2.getPoints(), leader2.getRebounds(), leader2.getAssists()));

    }
}
