/*
 * Shows a placeholder row under the match_data_group tag for a group with no data. It inflates a
 * fixed layout and binds nothing, so onViewCreated and show are empty and the bean is ignored.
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
 * @Title: MatchDataGroupHolder.java
 * <p>
 * <p>
 * 分组无数据时提示
 */
@AHolder(tag = "match_data_group")
public class MatchDataGroupHolder extends AHolderView<AHolderBean> {
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_match_data_group, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
    }

    /**
     * Every instance looks the same, since whatever it shows is fixed in the layout.
     */
    @Override
    public void show(Context mContext, View view, AHolderBean data,
                     int position, Bundle bundle) throws Exception {
    }
}
