/*
 * Header row for a knockout table: titleLeft goes into the right-hand text view, and isShowTitle
 * decides whether the two extra column titles are shown.
 */
package cn.com.galvevio.sports.match.match_data.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.match.match_data.bean.ScoreRankBean;
import cn.com.galvevio.sports.utils.ViewUtils;

import com.base.adapter.BaseHolder;

public class MatchDataKnockoutTitleHolder extends BaseHolder<ScoreRankBean> {

    private TextView tvRight;
    private TextView tvTitle2;
    private TextView tvTitle3;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.match_data_knockout_title, parent, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        tvRight = (TextView) view.findViewById(R.id.tv_right);

        tvTitle2 = (TextView) view.findViewById(R.id.tv_left2);
        tvTitle3 = (TextView) view.findViewById(R.id.tv_left3);
    }

    @Override
    public void show(Context context, View view, ScoreRankBean data, int position, Bundle bundle) throws Exception {
        // A null bean leaves the title text and the header visibility unchanged.
        if (data != null) {
            // The left title is written into the view with id tv_right.
            ViewUtils.setText(tvRight, data.titleLeft);

            // isShowTitle defaults to true in the bean, so the two headers show unless the bean's
            // producer clears it.
            if (data.isShowTitle) {
                ViewUtils.showViews(new View[]{tvTitle2, tvTitle3});
            }else{
                ViewUtils.hideViews(tvTitle2, tvTitle3);
            }
        }
    }
}
