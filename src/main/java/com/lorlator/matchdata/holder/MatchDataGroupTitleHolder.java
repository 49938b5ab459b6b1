/*
 * Shows a group heading row in the standings list by putting the bean's titleLeft into the
 * layout's single text view, tv_1.
 */
package com.lorlator.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.bean.ScoreRankBean;
import com.lorlator.util.ViewUtils;

/**
 * @Title: MatchDataGroupTitleHolder.java
 * <p>
 * 分组头标题
 */
@AHolder(tag = "match_data_group_title")
public class MatchDataGroupTitleHolder extends AHolderView<ScoreRankBean> {
    private TextView groupName;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_match_data_group_title, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        groupName = view.findViewById(R.id.tv_1);
    }

    @Override
    public void show(Context mContext, View view, ScoreRankBean data, int position,
                     Bundle bundle) throws Exception {
        // A null bean leaves the text from whichever row this view showed before.
        if (data == null) return;
        ViewUtils.setText(groupName, data.titleLeft);
    }
}
