/*
 * Shows a fixed title row for the match_tendenc4 tag. It inflates a static layout, caches no views
 * and ignores the bean passed to show.
 */
package com.lorlator.holder.match_tendenc_title;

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
 * 功能：比赛－新闻头
 **/
@AHolder(tag = "match_tendenc4")
public class TendencNewsTitleHolder extends AHolderView<AHolderBean> {
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_item_tendenc_news_title, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
    }

    @Override
    public void show(Context context, View view, AHolderBean data, int pos, Bundle obj) throws Exception {
        // An empty listener still marks the row as clickable, so taps on it are taken and do
        // nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
