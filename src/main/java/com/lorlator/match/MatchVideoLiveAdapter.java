/*
 * Adapter that holds its own copy of the channel list. setList replaces the copy and redraws, and
 * each row uses the platform's simple one-line item layout to show the source name.
 */
package com.lorlator.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of other platforms that broadcast the match (MatchFragment's channel popup): one row
 * per channel with its source name.
 */
public class MatchVideoLiveAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<MatchLiveChannelParser.ChannelData> mList = new ArrayList<>();

    public MatchVideoLiveAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<MatchLiveChannelParser.ChannelData> list) {
        // Copying rather than keeping the caller's list means later changes to that list are not
        // seen until setList is called again; passing null gives an empty list.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MatchLiveChannelParser.ChannelData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one in; a new row is inflated only when
        // none exists.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        MatchLiveChannelParser.ChannelData data = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data == null ? "" : data.source_name);
        return convertView;
    }
}
