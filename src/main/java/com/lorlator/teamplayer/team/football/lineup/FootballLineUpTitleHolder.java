/*
 * Draws the group header rows that transformList tags "football_line_up_title". The row's position
 * string always goes in the left text; each known position label puts a matching stat-column
 * caption in the right text, and the coach label clears it.
 */
package com.lorlator.teamplayer.team.football.lineup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.teamplayer.team.football.parser.FBTeamPlayersParser;

@AHolder(tag = "football_line_up_title")
public class FootballLineUpTitleHolder  extends AHolderView<FBTeamPlayersParser.LeaguesBean.PlayersBean> {
    TextView tv_left;
    TextView tv_right;

    @Override
    protected View onCreateView( LayoutInflater inflater,  ViewGroup group,
                                 Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_holder_team_player_title, group, false);
    }

    @Override
    protected void onViewCreated(View view) {
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
    }

    @Override
    public void show( Context context,  View aHolderView,  FBTeamPlayersParser.LeaguesBean.PlayersBean data, int itemPosition, Bundle options) throws Exception {
        tv_left.setText(data.position);
        // A string that matches no case, such as the league header built by transformList, leaves
        // the right text as it was.
        switch (data.position){
            case "教练":
                tv_right.setText("");
                break;
            case "守门员":
                tv_right.setText("场次/解围/扑救");
                break;
            case "后卫":
                tv_right.setText("场次/进球/解围");
                break;
            case "中场":
                tv_right.setText("场次/进球/助攻");
                break;
            case "前锋":
                tv_right.setText("场次/进球/助攻");
                break;
        }
    }
}
