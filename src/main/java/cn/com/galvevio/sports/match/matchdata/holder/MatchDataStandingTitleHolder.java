/*
 * Shows a section heading above a standings group, taking its text from the bean's topTitle;
 * onViewCreated must run before show so that tvTitle is found.
 */
package cn.com.galvevio.sports.match.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.match.matchdata.bean.ScoreRankBean;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "match_data_standing_title")
public class MatchDataStandingTitleHolder extends AHolderView<ScoreRankBean> {
    private TextView tvTitle;
    private RelativeLayout rlItem;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_data_standing_title, parent, false);
    }

    @Override
    protected void onViewCreated(View holderView) {
        tvTitle = (TextView) holderView.findViewById(R.id.title_tv);
        rlItem = (RelativeLayout) holderView.findViewById(R.id.rl_item);
    }

    @Override
    public void show(Context context, View holderView, ScoreRankBean bean, int position, Bundle extraBundle) throws Exception {
        // A null bean returns without touching tvTitle, so the heading keeps the text it already
        // had.
        if (bean == null) return;
        TextViewUtils.setText(tvTitle, bean.topTitle);
    }
}
