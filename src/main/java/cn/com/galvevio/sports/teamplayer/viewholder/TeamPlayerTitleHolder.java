/*
 * Draws a fixed two-column header for a team's player list, with "球员" on the left and "本赛季数据" on
 * the right. It ignores the bean, position and bundle, so every bind shows the same text.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;

@AHolder(tag = "nba_data_team_player_title")
public class TeamPlayerTitleHolder extends AHolderView {
    TextView tv_left;
    TextView tv_right;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_team_player_title, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);
    }

    @Override
    public void show(Context context, View holderView, AHolderBean holderBean, int position, Bundle bundle) throws Exception {
          tv_left.setText("球员");
          tv_right.setText("本赛季数据");
    }
}
