/*
 * Row holder registered under "football_line_up" for one player. It shows the photo, the name, the
 * shirt number with the country, and a stat line. show maps the Chinese position string to a code,
 * and switch1 picks which three numbers tv_record shows for that code.
 */
package com.lorlator.teamplayer.team.football.lineup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.teamplayer.team.football.parser.FBTeamPlayersParser;
import com.lorlator.util.TeamPlayerImageUtils;

@AHolder(tag = "football_line_up")
public class FootballLineUpHolder extends AHolderView<FBTeamPlayersParser.LeaguesBean.PlayersBean> {

    ImageView iv_player;
    TextView tv_name;
    TextView tv_position;
    TextView tv_record;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extra) {
        return inflater.inflate(R.layout.sssdk_holder_team_line_up, container, false);
    }

    @Override
    protected void onViewCreated(View contentView) {
        iv_player = contentView.findViewById(R.id.iv_player);
        tv_name = contentView.findViewById(R.id.tv_name);
        tv_position = contentView.findViewById(R.id.tv_position);
        tv_record = contentView.findViewById(R.id.tv_record);
    }

    @Override
    public void show(Context context, View view, FBTeamPlayersParser.LeaguesBean.PlayersBean player, int position, Bundle extra) throws Exception {
        TeamPlayerImageUtils.setFootballImageView(iv_player, player.logo);
        tv_name.setText(player.name);
        // For example, number 10 gives "10号/" followed by the country.
        tv_position.setText(player.number + "号/" + player.country);
        // A switch on a null String throws NullPointerException, which show's throws clause lets
        // escape. Coach maps to 0, unknown positions map to -1.
        switch (player.position) {
            case "前锋":
                switch1(1, player);
                break;
            case "中场":
                switch1(2, player);
                break;
            case "后卫":
                switch1(3, player);
                break;
            case "守门员":
                switch1(4, player);
                break;
            case "教练":
                switch1(0, player);
                break;
            default:
                switch1(-1, player);
                break;
        }
    }

    /**
     * Codes 1 and 2 show played/goals/assists, 3 shows played/goals/clearances, and 4 shows
     * played/clearances/saves. Codes 0 and -1 leave tv_record as it was. Example: played 20, goals
     * 5, goalAssist 3 gives "20/5/3".
     */
    private void switch1(int i, FBTeamPlayersParser.LeaguesBean.PlayersBean player) {
        switch (i) {
            case 0:
                break;
            case 1:
            case 2:
                tv_record.setText(player.played + "/" + player.goals + "/" + player.goalAssist);
                break;
            case 3:
                tv_record.setText(player.played + "/" + player.goals + "/" + player.totalClearance);
                break;
            case 4:
                tv_record.setText(player.played + "/" + player.totalClearance + "/" + player.saves);
                break;
            default:
                break;
        }
    }
}
