/*
 * Shows one text row per live-match channel, labelled with the channel's sourceName. setChannels
 * replaces the whole list. getView reuses recycled rows by keeping a ChannelHolder in the row's
 * tag, so the title TextView is looked up only when a row is first inflated.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.parser.MatchLiveChannelParser;

import com.sina.wbsupergroup.main.R;

import java.util.ArrayList;

/**
 * Adapter for live match channel selector list.
 */
public class LiveChannelAdapter extends BaseAdapter {

    private ArrayList<MatchLiveChannelParser.ChannelInfo> channels;
    private Context context;

    public LiveChannelAdapter(Context context) {
        this.context = context;
    }

    public void setChannels(ArrayList<MatchLiveChannelParser.ChannelInfo> newChannels) {
        // A null argument is stored as an empty list, so the count and lookups then see zero
        // channels.
        channels = newChannels != null ? newChannels : new ArrayList<MatchLiveChannelParser.ChannelInfo>();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return an empty string instead of throwing. With three
        // channels, position 3 returns "".
        return channels.size() <= position ? "" : channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_match_switch_channel_item, null);
            holder = new ChannelHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_text);
            // The else branch reads this tag back when the view is recycled, which skips another
            // findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ChannelHolder) convertView.getTag();
        }

        MatchLiveChannelParser.ChannelInfo channel = channels.get(position);
        holder.titleView.setText(channel.sourceName);
        return convertView;
    }

    static class ChannelHolder {
        TextView titleView;
    }
}
