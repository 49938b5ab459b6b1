/*
 * Shows a fixed football table header. The layout is inflated with no views cached and nothing
 * bound from the bean.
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

@AHolder(tag = "match_data_score_title")
public class MatchDataScoreTitleHolder extends AHolderView<AHolderBean> {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle extraData) {

        return inflater.inflate(R.layout.sssdk_match_data_score_title,parent,false);
    }

    /**
     * No views need caching because the header content comes entirely from the layout.
     */
    @Override
    protected void onViewCreated(View root) {

    }

    /**
     * Nothing is bound, so the header looks the same for every bean and position.
     */
    @Override
    public void show(Context context, View root, AHolderBean data, int position, Bundle extraData) throws Exception {

    }
}
