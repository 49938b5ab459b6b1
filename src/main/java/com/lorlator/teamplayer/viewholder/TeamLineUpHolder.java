/*
 * Binds one lineup row from LineUpPlayersBean: a player photo, the name, the position with jersey
 * number, and a line of points, rebounds and assists.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.teamplayer.player.bean.LineUpPlayersBean;
import com.lorlator.util.TeamPlayerImageUtils;

@AHolder(tag = "nba_lineup/")
public class TeamLineUpHolder extends AHolderView<LineUpPlayersBean> {

    TextView tv_name;
    TextView tv_position;
    TextView tv_record;
    ImageView iv_player;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle extras) {
        View view = inflater.inflate(R.layout.sssdk_holder_team_line_up, parent, false);
        return view;
    }

    @Override
    protected void onViewCreated(View holder) {
        iv_player = (ImageView) holder.findViewById(R.id.iv_player);
        tv_name = (TextView) holder.findViewById(R.id.tv_name);
        tv_position = (TextView) holder.findViewById(R.id.tv_position);
        tv_record = (TextView) holder.findViewById(R.id.tv_record);
    }

    @Override
    public void show(Context context, View holder, final LineUpPlayersBean data, int position, Bundle extras) throws Exception {
        // An empty headUrl falls back to an image address built from a fixed path plus the pid and
        // ".png"; a non-empty headUrl is used as given.
        if (TextUtils.isEmpty(data.headUrl)) {
            String pid = data.pid;
            String url = "https://img.example/ty/nba/player/NBA_1_1/" + pid + ".png";
            TeamPlayerImageUtils.setBasketballImageView(iv_player, url);
        } else {
            TeamPlayerImageUtils.setBasketballImageView(iv_player, data.headUrl);
        }
        // If either name part is empty the two are joined with nothing between; only when both are
        // present is a hyphen used, so "A" and "B" give "A-B".
        if (TextUtils.isEmpty(data.first_name) || TextUtils.isEmpty(data.last_name)) {
            tv_name.setText(data.first_name+ "" +  data.last_name);
        } else {
            tv_name.setText(data.first_name + "-" + data.last_name);
        }
        // Position and jersey number are joined by " / " with a number suffix, so "G" and 23 give
        // "G / 23号".
        tv_position.setText(data.position + " / " + data.jersey_number + "号");
        // Reads data.stats and its points, rebounds and assists entries with no null check, so all
        // must be present; scores 20, 5 and 7 give "20分/5板/7助".
        tv_record.setText(data.stats.points.score + "分/" + data.stats.rebounds.score + "板/" + data.stats.assists.score + "助");
    }
}
