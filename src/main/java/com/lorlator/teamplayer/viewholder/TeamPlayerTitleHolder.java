/*
 * Renders a fixed two-column title row. The layout is inflated into the parent without being
 * attached, the two text views are looked up once after creation, and each show call writes the
 * same two fixed labels.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.lorlator.R;

@AHolder(tag = "nba_data_team_player_title")
public class TeamPlayerTitleHolder extends AHolderView {

    //球员
    TextView tv_left;
    //本赛季数据
    TextView tv_right;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.sssdk_holder_team_player_title, group, false);
    }

    @Override
    protected void onViewCreated(View view) {
        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);
    }

    @Override
    public void show(Context context, View view, AHolderBean bean, int i, Bundle bundle) throws Exception {
        // The bean, position and bundle are ignored, so every bound row shows identical labels;
        // the fields must already be set by onViewCreated.
        tv_left.setText("球员");
        tv_right.setText("本赛季数据");
    }
}
