/*
 * Shows a footballer's appearances, goals and assists under a fixed title. onViewCreated finds the
 * four text views and sets the title once from a string resource, since it does not vary with the
 * data. show then copies the three values from the bean on each bind.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerAcDataBean;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

@AHolder(tag = "football_player/country1")
public class PlayerAcDataHolder extends AHolderView<PlayerAcDataBean> {

    /**
     * Filled in onViewCreated; show assumes they are already set.
     */
    private TextView tvTitle, tvAppearance, tvGoal, tvAssists;

    public PlayerAcDataHolder() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_item_player_data_two, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvAppearance = (TextView) view.findViewById(R.id.tv_appearance);
        tvGoal = (TextView) view.findViewById(R.id.tv_goal);
        tvAssists = (TextView) view.findViewById(R.id.tv_assists);
        tvTitle.setText(UIUtils.getString(R.string.sssdk_player_score_data_two));
    }

    @Override
    public void show(Context context, View view, PlayerAcDataBean parser, int itemType, Bundle bundle) throws Exception {
        // A null bean leaves the previous values on screen.
        if (parser == null) {
            return;
        }
        ViewUtils.setText(tvAppearance, parser.appearance);
        ViewUtils.setText(tvGoal, parser.goal);
        ViewUtils.setText(tvAssists, parser.assists);
    }

}
