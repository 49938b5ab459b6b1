/*
 * Fills the header row of a rank table whose column titles depend on the navigation id found in
 * extraData. For "NBA", the first title comes from the bean and the third column reads as
 * games-behind. Any other id gets fixed rank and win-rate labels.
 */
package com.lorlator.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.bean.ScoreRankBean;
import com.lorlator.util.ViewUtils;

@AHolder(tag = "match_data_rank_title")
public class MatchDataRankTitleHolder extends AHolderView<ScoreRankBean> {

    private TextView tvTitle1,
            tvTitle3;

    private RelativeLayout rlItem;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle extraData) {

        return inflater.inflate(R.layout.sssdk_match_data_rank_title,parent,false);
    }

    @Override
    protected void onViewCreated(View root) {

        tvTitle1 = (TextView) root.findViewById(R.id.tv_1);

        tvTitle3 = (TextView) root.findViewById(R.id.tv_3);

        rlItem = (RelativeLayout) root.findViewById(R.id.rl_item);


    }

    @Override
    public void show(Context context, View root, ScoreRankBean data, int position, Bundle extraData) throws Exception {

        // Both a bean and extraData are required. Without them, the titles stay as the layout or a
        // previous bind left them.
        if (null == extraData || data == null) {
            return;
        }

        String gameId = extraData.getString("first_nav_id");

        // An empty or missing navigation id also leaves the titles unchanged.
        if (TextUtils.isEmpty(gameId)) {
            return;
        }

        // The match is exact, so "nba" falls into the else branch.
        if (gameId.equals("NBA")) {
            ViewUtils.setText(tvTitle3,"胜场差");
            ViewUtils.setText(tvTitle1,data.titleLeft);
        } else {
            // Non-NBA headers ignore data.titleLeft and use fixed labels.
            ViewUtils.setText(tvTitle3,"胜率");
            ViewUtils.setText(tvTitle1,"排名");
        }


    }
}
