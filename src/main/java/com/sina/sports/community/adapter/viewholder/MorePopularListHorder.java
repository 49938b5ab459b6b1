/*
 * Shows a static "more popular" entry whose whole row opens the league ranking tab without a tag.
 * onViewCreated binds nothing and show ignores its data, so the only work is the click listener.
 */
package com.sina.sports.community.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.base.adapter.BaseHolder;

public class MorePopularListHorder extends BaseHolder<BaseParser> {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.layout_more_popular, null);

        return mRoot;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void show(final Context context, View convertView, BaseParser data, int position, Bundle savedInstanceState) throws Exception {
        // The listener is set on the convertView that is passed in, replacing any earlier one, so
        // showing a recycled view again still leaves exactly one listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.startLeagueRankTab(context);
            }
        });
    }
}
