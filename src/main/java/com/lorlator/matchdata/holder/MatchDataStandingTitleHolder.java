/*
 * Shows a standings section title. The title view is cached once in onViewCreated, and show writes
 * the bean's topTitle into it on each bind.
 */
package com.lorlator.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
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

@AHolder(tag = "match_data_standing_title")
public class MatchDataStandingTitleHolder extends AHolderView<ScoreRankBean> {

    private TextView tvTitle;

    /**
     * Looked up with the title view, but show never uses it.
     */
    private RelativeLayout rlItem;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle extraData) {

        return inflater.inflate(R.layout.sssdk_match_data_standing_title,parent,false);
    }

    @Override
    protected void onViewCreated(View root) {

        tvTitle = (TextView) root.findViewById(R.id.title_tv);
        rlItem = (RelativeLayout) root.findViewById(R.id.rl_item);

    }

    @Override
    public void show(Context context, View root, ScoreRankBean data, int position, Bundle extraData) throws Exception {

        // A null bean leaves the previous title text in place.
        if (data == null) {
            return;
        }

        // Only topTitle is read from the bean; extraData and position do not affect the row.
        ViewUtils.setText(tvTitle,data.topTitle);


    }
}
