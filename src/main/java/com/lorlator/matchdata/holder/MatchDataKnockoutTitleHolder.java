/*
 * Shows the heading row above a knockout tie. It puts titleLeft into tv_right and shows or hides
 * the two extra headers, tv_left2 and tv_left3, together according to isShowTitle.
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
 * @Title: MatchDataKnockoutTitleHolder.java
 * <p>
 * <p>
 * 淘汰赛头标题
 */
@AHolder(tag = "match_data_knockout_title")
public class MatchDataKnockoutTitleHolder extends AHolderView<ScoreRankBean> {
    private TextView tvRight;
    private TextView tvTitle2;
    private TextView tvTitle3;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_match_data_knockout_title, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        tvRight = view.findViewById(R.id.tv_right);
        // These ids match the second and third score columns in the knockout item layout.
        tvTitle2 = view.findViewById(R.id.tv_left2);
        tvTitle3 = view.findViewById(R.id.tv_left3);
    }

    @Override
    public void show(Context mContext, View view, ScoreRankBean data, int position,
                     Bundle bundle) throws Exception {
        // A null bean returns before any text or visibility changes, so the previous row's heading
        // state stays in place.
        if (data == null) return;
        ViewUtils.setText(tvRight, data.titleLeft);

        // Both headers always change together, so the pair is either fully shown or fully hidden.
        if (data.isShowTitle) {
            ViewUtils.VISIBLE(tvTitle2, tvTitle3);
        } else {
            ViewUtils.INVISIBLE(tvTitle2, tvTitle3);
        }
    }
}
