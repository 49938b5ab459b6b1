/*
 * Binds a list of string maps to list rows that alternate between a left and a right layout, each
 * row showing the map's "header" and "row" values.
 */
package com.lorlator.teamplayer.old.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlator.R;
import cn.com.galvevio.sports.adapter.holder.PlayerCurrentDataHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * mList is null until setList runs, and getCount then reports 0, so getView and getItem are
 * reached only after a list is set.
 */
public class PlayerCurrentDataAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<HashMap<String, Object>> mList;

    public PlayerCurrentDataAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    private void setView(HashMap<String, Object> data, PlayerCurrentDataHolder holder) {
        // Both values are cast to String; a non-string value under "header" or "row" throws
        // ClassCastException.
        holder.header.setText((String) data.get("header"));
        holder.data.setText((String) data.get("row"));
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows position parity, so a recycled view always has the layout that
        // matches its position: position 3 gives type 1 and the right layout.
        return position % 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayerCurrentDataHolder holder;
        if (convertView == null) {
            holder = new PlayerCurrentDataHolder();

            // Odd positions use the right-hand layout and even positions the left. The layout is
            // chosen only when a view is inflated.
            if (position % 2 != 0) {
                convertView = View.inflate(mContext, R.layout.sssdk_item_player_current_total_right, null);
            } else {
                convertView = View.inflate(mContext, R.layout.sssdk_item_player_current_total_left, null);
            }
            holder.header = (TextView) convertView.findViewById(R.id.sssdk_cell_1);
            holder.data = (TextView) convertView.findViewById(R.id.sssdk_cell_2);

            convertView.setTag(holder);
        } else {
            holder = (PlayerCurrentDataHolder) convertView.getTag();
        }

        setView(mList.get(position), holder);
        return convertView;
    }

    /**
     * Keeps the given list itself, not a copy, and asks the list view to redraw.
     */
    public void setList(ArrayList<HashMap<String, Object>> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public HashMap<String, Object> getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
