/*
 * Row holder registered under "football_line_up_coach". It shows the coach name and, when present,
 * the assistant name from a PlayersBean. onViewCreated looks up the views once, and show fills
 * them on each bind.
 */
package com.lorlator.teamplayer.team.football.lineup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.teamplayer.team.football.parser.FBTeamPlayersParser;

@AHolder(tag = "football_line_up_coach")
public class FootballLineUpCoachHolder extends AHolderView<FBTeamPlayersParser.LeaguesBean.PlayersBean> {
    TextView tv_assistant;
    TextView tv_coach;
    View view_divider;
    LinearLayout layout_assistant;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extra) {
        return inflater.inflate(R.layout.sssdk_holder_team_line_up_coach, container, false);
    }

    @Override
    protected void onViewCreated(View contentView) {
        tv_assistant = contentView.findViewById(R.id.tv_assistant);
        tv_coach = contentView.findViewById(R.id.tv_coach);
        layout_assistant = contentView.findViewById(R.id.layout_assistant);
        view_divider = contentView.findViewById(R.id.view_divider);
    }

    @Override
    public void show(Context context, View view, FBTeamPlayersParser.LeaguesBean.PlayersBean player, int position, Bundle extra) throws Exception {
        // A null or empty assistant hides both the assistant row and the divider. Each branch sets
        // both visibilities because a reused view may still carry the other state. The coach text
        // is set in every case.
        if (!TextUtils.isEmpty(player.assistant)) {
            layout_assistant.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
            tv_assistant.setText(player.assistant);
        } else {
            view_divider.setVisibility(View.GONE);
            layout_assistant.setVisibility(View.GONE);
        }
        tv_coach.setText(player.coach);
    }
}
