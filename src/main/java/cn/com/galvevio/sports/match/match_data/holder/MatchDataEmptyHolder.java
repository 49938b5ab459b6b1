/*
 * List row that only inflates the empty-state layout. It binds no data, so its onViewCreated and
 * show do nothing.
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

public class MatchDataEmptyHolder extends BaseHolder<BaseViewHolderBean> {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.match_data_empty, parent, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {

    }

    /**
     * Nothing here reads data, so any bean, including null, leaves the row unchanged.
     */
    @Override
    public void show(Context context, View view, BaseViewHolderBean data, int position, Bundle bundle) throws Exception {

    }
}
