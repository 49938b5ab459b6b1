/*
 * Binds one NBA lineup player row: a round avatar, a name, a position with jersey number, and a
 * points, rebounds and assists line built from the bean's stats. All the work happens in show, on
 * views bound once in onViewCreated.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.logo.CircleImageLoader;
import cn.com.galvevio.sports.teamplayer.player.bean.LineUpPlayersBean;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "nba_lineup/")
public class TeamLineUpHolder extends AHolderView<LineUpPlayersBean> {
    ImageView iv_player;
    TextView tv_name;
    TextView tv_position;
    TextView tv_record;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_team_line_up, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        iv_player = view.findViewById(R.id.iv_player);
        tv_name = view.findViewById(R.id.tv_name);
        tv_position = view.findViewById(R.id.tv_position);
        tv_record = view.findViewById(R.id.tv_record);
    }

    @Override
    public void show(Context context, View holderView, LineUpPlayersBean holderBean, int position, Bundle bundle) throws Exception {
        //headUrl为空时按pid拼接默认头像地址
        if(TextUtils.isEmpty(holderBean.headUrl)) {
            String pid = holderBean.pid;
            // The avatar path is a fixed prefix with the pid and ".png" appended.
            CircleImageLoader.loadCircleImage(iv_player, "https://img.example/ty/nba/player/NBA_1_1/" + pid + ".png");
        } else {
            CircleImageLoader.loadCircleImage(iv_player, holderBean.headUrl);
        }

        // When both names are present they are joined with a hyphen; otherwise the two fields are
        // concatenated as they are.
        if (!TextUtils.isEmpty(holderBean.first_name) && !TextUtils.isEmpty(holderBean.last_name)) {
            tv_name.setText(holderBean.first_name + "-" + holderBean.last_name);
        } else {
            tv_name.setText(holderBean.first_name + holderBean.last_name);
        }

        // Example: position "G" and jersey 23 give "G / 23号".
        tv_position.setText(holderBean.position + " / " + holderBean.jersey_number + "号");
        // Reads stats, points, rebounds and assists without null checks, so they must be present;
        // scores 25, 7 and 8 give "25分/7板/8助".
        tv_record.setText(holderBean.stats.points.score + "分/" + holderBean.stats.rebounds.score + "板/" + holderBean.stats.assists.score + "助");
    }
}
