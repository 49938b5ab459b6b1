/*
 * Shows a player's appearances, goals and assists in the item_player_data_two layout. The title
 * comes from a string resource and is set once when the view is created, while show copies the
 * three bean values into their text views on each bind.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerAcDataBean;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "football_player/country1")
public class PlayerAcDataHolder extends AHolderView<PlayerAcDataBean> {

    private TextView tvTitle;
    private TextView tvAppearance;
    private TextView tvGoal;
    private TextView tvAssists;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.item_player_data_two, container, false);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvAppearance = (TextView) view.findViewById(R.id.tv_appearance);
        tvGoal = (TextView) view.findViewById(R.id.tv_goal);
        tvAssists = (TextView) view.findViewById(R.id.tv_assists);
        // The title does not depend on the bean, so it is set here rather than in show.
        tvTitle.setText(ResourceUtils.getString(R.string.sssdk_player_score_data_two));
    }

    @Override
    public void show(Context context, View view, PlayerAcDataBean playerAcDataBean, int position, Bundle bundle) throws Exception {
        // A null bean returns early, leaving whatever the text views showed before.
        if (playerAcDataBean == null) {
            return;
        }
        TextViewUtils.setText(tvAppearance, playerAcDataBean.appearance);
        TextViewUtils.setText(tvGoal, playerAcDataBean.goal);
        TextViewUtils.setText(tvAssists, playerAcDataBean.assists);

    }
}
