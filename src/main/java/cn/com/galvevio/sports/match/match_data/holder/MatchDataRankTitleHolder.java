/*
 * Header row of a ranking list: it inflates a title layout, caches its two labels and container,
 * and on each show rewrites them from the first_nav_id in the extra bundle. An id of NBA gets a
 * fixed third-column label, the bean's titleLeft as the first heading and the NBA background. Any
 * other non-empty id gets fixed labels for both columns and the CBA background.
 */
package cn.com.galvevio.sports.match.match_data.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.match.match_data.bean.ScoreRankBean;
import cn.com.galvevio.sports.utils.ViewUtils;

import com.base.adapter.BaseHolder;

public class MatchDataRankTitleHolder extends BaseHolder<ScoreRankBean> {

    private TextView tvTitle1, tvTitle3;
    private RelativeLayout rlItem;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extraInfo) {
        return inflater.inflate(R.layout.match_data_rank_title, container, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle extraInfo) {
        tvTitle1 = (TextView) view.findViewById(R.id.tv_1);
        tvTitle3 = (TextView) view.findViewById(R.id.tv_3);
        rlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
    }

    @Override
    public void show(Context context, View convertView, ScoreRankBean bean, int position, Bundle extraInfo) throws Exception {
        // Nothing is written when the bundle or the bean is null, or when first_nav_id is missing
        // or empty, so a recycled view keeps whatever labels and background it showed before.
        if (extraInfo != null) {
            if (bean != null) {
                String gameId = extraInfo.getString("first_nav_id");
                if (!TextUtils.isEmpty(gameId)) {
                    if (gameId.equals("NBA")) {
                        ViewUtils.setText(tvTitle3, "胜场差");
                        ViewUtils.setText(tvTitle1, bean.titleLeft);
                        rlItem.setBackgroundResource(R.drawable.shape_match_data_rank_bg_nba);
                    } else {
                        ViewUtils.setText(tvTitle3, "胜率");
                        ViewUtils.setText(tvTitle1, "排名");
                        rlItem.setBackgroundResource(R.drawable.shape_match_data_rank_bg_cba);

                    }
                }
            }
        }
    }


}
