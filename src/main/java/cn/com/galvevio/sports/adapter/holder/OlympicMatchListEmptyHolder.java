/*
 * Placeholder row for an Olympic match list with nothing to show: onCreateView inflates a fixed
 * empty-state layout, and the other two callbacks do nothing.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.bean.OlympicMatchItem;

import com.base.adapter.BaseHolder;

public class OlympicMatchListEmptyHolder extends BaseHolder<OlympicMatchItem> {
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_olympic_match_empty,parent,false);
        return view;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Nothing is bound, so the layout's own content appears whatever data holds.
     */
    @Override
    public void show(Context context, View convertView, OlympicMatchItem data, int position, Bundle bundle) {

    }
}
