/*
 * Shows the empty-data page in the match data list under the match_data_empty tag. It only
 * inflates its layout; onViewCreated and show are both empty, so the bean passed in is ignored.
 */
package com.lorlator.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.lorlator.R;

/**
 * @Title: MatchDataEmptyHolder.java
 * <p>
 * 数据为空，显示空页面
 */
@AHolder(tag = "match_data_empty")
public class MatchDataEmptyHolder extends AHolderView<AHolderBean> {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_match_data_empty, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
    }

    /**
     * Nothing is bound here, so the row looks the same at every position.
     */
    @Override
    public void show(Context mContext, View view, AHolderBean data,
                     int position, Bundle bundle) throws Exception {

    }
}
