/*
 * Turns the VideoInfo list into plain TextViews built in code. mCurrent, set through
 * setItemTextColor, picks the orange row and is what getDestOffset returns. Taps go to the
 * SetItemClick listener with the row position. The adapter never moves mCurrent itself, so the
 * caller must call setItemTextColor and notifyDataSetChanged to move the mark.
 */
package com.sina.player_sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.player_sdk.VideoInfo;

import java.util.List;

/**
 * The video list beside the player: one title per video, the playing one marked, a tap plays it.
 */
public class ControllerAdapter extends BaseAdapter {

    public interface SetItemClick {
        void onItemClick(int position);
    }

    private final Context mContext;
    private final List<VideoInfo> mVideos;
    private SetItemClick mItemClick;
    /**
     * Starts at 0, so the first video is marked until told otherwise.
     */
    private int mCurrent;

    public ControllerAdapter(Context context, List<VideoInfo> videos) {
        mContext = context;
        mVideos = videos;
    }

    public void setItemClick(SetItemClick itemClick) {
        mItemClick = itemClick;
    }

    /** Marks the video at index as the one playing. */
    public void setItemTextColor(int index) {
        mCurrent = index;
    }

    /** The index of the video playing, to scroll the list to. */
    public int getDestOffset() {
        return mCurrent;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem is then never asked for a position.
        return mVideos != null ? mVideos.size() : 0;
    }

    @Override
    public VideoInfo getItem(int position) {
        return mVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, and every property is set again because it still holds
        // the previous row's text, color and listener.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 10dp converted to pixels; for example, 30px at density 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(getItem(position).title);
        // Matched by position, so an mCurrent outside 0 to count-1 marks no row.
        tv.setTextColor(position == mCurrent ? Color.parseColor("#FF8A00") : Color.WHITE);
        // A new listener per bind captures this row's position and replaces the recycled view's
        // old one.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onItemClick(position);
                }
            }
        });
        return tv;
    }
}
