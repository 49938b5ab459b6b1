/*
 * Binds the header row above the rank list and chooses column captions by league. With an NBA
 * first_nav_id the third column gets one fixed caption and the first column takes the bean's
 * titleLeft. Any other non-empty id gets fixed captions in both columns.
 */
package cn.com.galvevio.sports.match.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

@AHolder(tag = "match_data_rank_title")
public class MatchDataRankTitleHolder extends AHolderView<ScoreRankBean> {
    private TextView tvTitle1;
    private TextView tvTitle3;
    private RelativeLayout rlItem;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_data_rank_title, parent, false);
    }

    @Override
    protected void onViewCreated(View holderView) {
        tvTitle1 = (TextView) holderView.findViewById(R.id.tv_1);
        tvTitle3 = (TextView) holderView.findViewById(R.id.tv_3);
        rlItem = (RelativeLayout) holderView.findViewById(R.id.rl_item);
    }

    @Override
    public void show(Context context, View holderView, ScoreRankBean bean, int position, Bundle extraBundle) throws Exception {
        // Both bean and extraBundle are needed; if either is missing, or first_nav_id is empty,
        // the captions stay as the layout or an earlier bind left them.
        if (extraBundle == null || bean == null) {
            return;
        }
        String firstNavId = extraBundle.getString("first_nav_id");
        if (TextUtils.isEmpty(firstNavId)) return;
        // Exact, case-sensitive match: only 'NBA' uses titleLeft, and CBA or football ids take the
        // else branch.
        if (firstNavId.equals("NBA")) {
            TextViewUtils.setText(tvTitle3, "胜场差");
            TextViewUtils.setText(tvTitle1, bean.titleLeft);
        } else {
            TextViewUtils.setText(tvTitle3, "胜率");
            TextViewUtils.setText(tvTitle1, "排名");
        }
    }
}
