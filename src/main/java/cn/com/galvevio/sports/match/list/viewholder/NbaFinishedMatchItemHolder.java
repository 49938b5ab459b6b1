/*
 * Row for a finished NBA game. It extends the head-to-head match row with a leading-player line
 * for each team. It inflates its own layout, lets the superclass bind the shared views, then adds
 * the four leader text fields. In show, the superclass binding runs first, and the leaders are
 * then read from the inherited matchItem.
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

public class NbaFinishedMatchItemHolder extends AgainstMatchItemHolder {
    private TextView player1Name;
    private TextView player1Info;
    private TextView player2Name;
    private TextView player2Info;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveBundle) {
        return inflater.inflate(R.layout.item_match_nba_finished, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        // Runs the superclass first so the inherited views are found in this layout before the
        // leader fields are looked up.
        super.onViewCreated(view);
        player1Name = (TextView) view.findViewById(R.id.tv_player1_name);
        player1Info = (TextView) view.findViewById(R.id.tv_player1_info);
        player2Name = (TextView) view.findViewById(R.id.tv_player2_name);
        player2Info = (TextView) view.findViewById(R.id.tv_player2_info);
    }

    @Override
    public void show(Context context, View view, MatchItemHolderBean itemHolderBean, int position, Bundle bundle) throws Exception {
        // The superclass binds the shared match views before the leader lines are filled in from
        // matchItem.
        super.show(context, view, itemHolderBean, position, bundle);

        PlayerLeader player1Infos = matchItem.getTeam1Leader();
        player1Name.setText(player1Infos.getPlayer());
        // Each value is printed through %s with its string form, followed by the 分, 板 and 助 labels
        // after points, rebounds and assists. For example, 30, 10 and 8 become "30分 10板 8助".
        player1Info.setText(String.format("%s分 %s板 %s助", player1Infos.getPoints(), player1Infos.getRebounds(), player1Infos.getAssists()));

        PlayerLeader player2Infos = matchItem.getTeam2Leader();
        player2Name.setText(player2Infos.getPlayer());
        player2Info.setText(String.format("%s分 %s板 %s助", player2Infos.getPoints(), player2Infos.getRebounds(), player2Infos.getAssists()));
    }
}
