/*
 * Static header row for a score table: it only inflates its fixed layout and keeps no views or
 * state.
 */
package cn.com.galvevio.sports.match.match_data.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;

import com.base.adapter.BaseHolder;
import com.base.bean.BaseViewHolderBean;

public class MatchDataScoreTitleHolder extends BaseHolder<BaseViewHolderBean> {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extraInfo) {
        return inflater.inflate(R.layout.match_data_score_title, container, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle extraInfo) {
    }

    /**
     * Nothing is bound here, so the bean, position and bundle are ignored and every row of this
     * type looks the same.
     */
    @Override
    public void show(Context context, View convertView, BaseViewHolderBean bean, int position, Bundle extraInfo) throws Exception {
    }

}
