/*
 * Divider row between groups. It inflates a fixed layout and ignores the ScoreRankBean it is
 * given, so onViewCreated and show are empty.
 */
package cn.com.galvevio.sports.match.match_data.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.match.match_data.bean.ScoreRankBean;

import com.base.adapter.BaseHolder;

public class MatchDataGroupDivideHolder extends BaseHolder<ScoreRankBean> {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.match_data_group_divide, parent, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {

    }

    /**
     * The layout is static, so the bean may be null without effect.
     */
    @Override
    public void show(Context context, View view, ScoreRankBean data, int position, Bundle bundle) throws Exception {

    }
}
