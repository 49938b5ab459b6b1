/*
 * Draws the divider between groups in the standings list and sets its height from the row's
 * matchName.
 */
package com.lorlator.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.bean.ScoreRankBean;
import com.lorlator.util.UIUtils;

/**
 * @Title: MatchDataGroupDivideHolder.java
 * <p>
 * 分组两端分割线
 */
@AHolder(tag = "match_data_group_divide")
public class MatchDataGroupDivideHolder extends AHolderView<ScoreRankBean> {
    private View devide;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_match_data_group_divide, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        devide = view.findViewById(R.id.devide);
    }

    @Override
    public void show(Context mContext, View view, ScoreRankBean data,
                     int position, Bundle bundle) throws Exception {
        ViewGroup.LayoutParams params = devide.getLayoutParams();
        // "淘汰赛" gives a 3dp line and "小组赛" gives 4dp. Any other name leaves the height as it was,
        // which on a recycled view may be an earlier row's height. matchName must be non-null,
        // because equals is called on it.
        if (data.matchName.equals("淘汰赛")) {
            params.height = UIUtils.dp2px(3);
        } else if (data.matchName.equals("小组赛")) {
            params.height = UIUtils.dp2px(4);
        }
        devide.setLayoutParams(params);
    }
}
