/*
 * Header row for a group table: it shows the bean's titleLeft in its single text view, which
 * onViewCreated finds before show reads it.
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

public class MatchDataGroupTitleHolder extends BaseHolder<ScoreRankBean> {

    /**
     * Despite the field name, it is filled from titleLeft, not groupName.
     */
    private TextView groupName;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.match_data_group_title, parent, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        groupName = (TextView) view.findViewById(R.id.tv_1);
    }

    @Override
    public void show(Context context, View view, ScoreRankBean data, int position, Bundle bundle) throws Exception {
        // With a null bean the previous title text stays. Only titleLeft is read, not groupName or
        // titleGroup.
        if (data != null) {
            ViewUtils.setText(groupName, data.titleLeft);
        }
    }
}
