/*
 * Base for a 21-cell month grid of match days. getView builds or reuses a holder and hands each
 * cell to the subclass's setWorldCupCalendarView. Subclasses set the cell's day text, then call
 * setCurrentDataBackground to mark today, then setViewData, which reads that background and that
 * text, so this order is required. sortByDay builds the day-to-matches map that setViewData looks
 * up, and until it runs setViewData leaves cells untouched. Tapping a day with matches broadcasts
 * its first match's date locally and closes the hosting activity.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.MatchItem;

import com.base.app.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public abstract class WorldCupCalendarAdapter extends BaseAdapter {

    /**
     * Compared with the cell's background colour to choose white icons on a highlighted cell and
     * coloured icons otherwise.
     */
    public static final int RED = 0xFFDD0000;
    /**
     * Number of grid cells; each subclass hides the positions that fall outside its month's range.
     */
    private static final int data = 21;
    public Context mContext;
    /**
     * Maps each day of month to the matches on that day. It is null until sortByDay runs and is
     * replaced on each call.
     */
    private HashMap<Integer, List<MatchItem>> mMap;

    public WorldCupCalendarAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Does nothing here; subclasses call it and then group the list through sortByDay.
     */
    public void setListData(List<MatchItem> item) {
    }

    @Override
    public int getCount() {
        return data;
    }

    @Override
    public Object getItem(int i) {
        // Cells carry no item; their content comes from the position alone.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        if(view == null) {
            // Inflated without a parent, so the layout params of the layout root are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_worldcup_calendar, null);
            mHolder = new ViewHolder();
            mHolder.ivMainTeam = (ImageView) view.findViewById(R.id.iv_mainteam);
            mHolder.rlCalendarDay = (RelativeLayout)view.findViewById(R.id.rl_calendar_day);
            mHolder.ivNoticeTeam1 = (ImageView)view.findViewById(R.id.iv_noticeteam1);
            mHolder.ivNoticeTeam2 = (ImageView)view.findViewById(R.id.iv_noticeteam2);
            mHolder.tvTodayDate = (TextView) view.findViewById(R.id.tv_today_date);
            mHolder.tvTodayMum = (TextView)view.findViewById(R.id.tv_today_num);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        // Runs for new and recycled cells alike, so the subclass must reset every field it shows.
        setWorldCupCalendarView(i, mHolder);
        return view;
    }

    public abstract void setWorldCupCalendarView(int i, ViewHolder mHolder);

    /**
     * 当前时间设置红色背景
     */
    public void setCurrentDataBackground(int totalDate,ViewHolder mHolder, int currentMonth) {
        // Calendar.MONTH is zero-based, hence the +1. Only the month and the day are compared with
        // the cell.
        Calendar mCalendar = Calendar.getInstance();
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int date = mCalendar.get(Calendar.DAY_OF_MONTH);
        if(month == currentMonth && date == totalDate) {
            mHolder.rlCalendarDay.setBackgroundResource(R.color.wc_calendar);
            mHolder.tvTodayMum.setTextColor(mContext.getResources().getColor(R.color.white));
            mHolder.tvTodayDate.setTextColor(mContext.getResources().getColor(R.color.white));
            mHolder.ivNoticeTeam1.setImageResource(R.drawable.ic_team_white);
            mHolder.ivNoticeTeam2.setImageResource(R.drawable.ic_attention_white);
        } else {
            mHolder.rlCalendarDay.setBackgroundResource(R.color.white);
            mHolder.tvTodayMum.setTextColor(mContext.getResources().getColor(R.color.text_color_feed_summary));
            mHolder.tvTodayDate.setTextColor(mContext.getResources().getColor(R.color.text_color_feed_summary));
            mHolder.ivNoticeTeam1.setImageResource(R.drawable.ic_team);
            mHolder.ivNoticeTeam2.setImageResource(R.drawable.ic_attention_red);
        }
    }

    public void setViewData(ViewHolder mHolder) {
        if(mMap != null) {
            // The background must be a ColorDrawable, as set from colour resources by
            // setCurrentDataBackground. Its colour decides between white and coloured icons below.
            ColorDrawable colorDrawable = (ColorDrawable) mHolder.rlCalendarDay.getBackground();
            int color = colorDrawable.getColor();
            // Clears the count, the click and the icons first, so a recycled cell for a day
            // without matches keeps none of an earlier day's state.
            mHolder.tvTodayMum.setVisibility(View.GONE);
            mHolder.rlCalendarDay.setOnClickListener(null);
            mHolder.ivNoticeTeam1.setVisibility(View.GONE);
            mHolder.ivNoticeTeam2.setVisibility(View.GONE);
            mHolder.ivMainTeam.setVisibility(View.GONE);
            mHolder.tvTodayDate.setTextColor(mContext.getResources().getColor(R.color.news_item_time_bg));
            for(Integer key : mMap.keySet()) {
                List<MatchItem> mList = mMap.get(key);
                // A day matches when the cell's text equals the key as a decimal string, e.g. the
                // text "14" matches key 14.
                if(mHolder.tvTodayDate.getText().equals(key.toString())) {
                    if(color != RED) {
                        mHolder.rlCalendarDay.setBackgroundResource(R.color.white);
                        mHolder.tvTodayDate.setTextColor(mContext.getResources().getColor(R.color.black));
                    } else {
                        mHolder.tvTodayDate.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                    // The click carries the date string of the day's first match. Lists built by
                    // sortByDay are never empty, so index 0 exists.
                    mHolder.rlCalendarDay.setOnClickListener(new OnItemClickListener(mList.get(0).getDate()));
                    mHolder.tvTodayMum.setVisibility(View.VISIBLE);
                    // Shows the match count followed by 场, e.g. "3场" for three matches.
                    mHolder.tvTodayMum.setText("" + mList.size() + "场");
                    boolean is_attention = false;
                    boolean is_home = false;
                    for(int i = 0; i < mList.size(); i ++ ) {
                        MatchItem matchItem = mList.get(i);
                        // Only the exact strings true, True or TRUE count; any other value leaves
                        // the flag false.
                        if(matchItem.is_attention.equals("true") || matchItem.is_attention.equals("True") || matchItem.is_attention.equals("TRUE")) {
                            is_attention = true;
                        }
                        if(matchItem.is_home.equals("true") || matchItem.is_home.equals("True") || matchItem.is_home.equals("TRUE")) {
                            is_home = true;
                        }
                    }
                    // With both flags, two icons show. With one flag, its icon shows alone in the
                    // main slot. With neither, no icon shows.
                    if(is_attention && is_home) {
                        mHolder.ivNoticeTeam1.setVisibility(View.VISIBLE);
                        mHolder.ivNoticeTeam2.setVisibility(View.VISIBLE);
                        mHolder.ivMainTeam.setVisibility(View.GONE);
                        if(color == RED) {
                            mHolder.ivNoticeTeam1.setImageResource(R.drawable.ic_team_white);
                            mHolder.ivNoticeTeam2.setImageResource(R.drawable.ic_attention_white);
                        } else {
                            mHolder.ivNoticeTeam1.setImageResource(R.drawable.ic_team);
                            mHolder.ivNoticeTeam2.setImageResource(R.drawable.ic_attention_red);
                        }
                    } else if(!is_attention && !is_home) {
                        mHolder.ivNoticeTeam1.setVisibility(View.GONE);
                        mHolder.ivNoticeTeam2.setVisibility(View.GONE);
                        mHolder.ivMainTeam.setVisibility(View.GONE);
                    } else if(is_attention && !is_home){
                        mHolder.ivNoticeTeam1.setVisibility(View.GONE);
                        mHolder.ivNoticeTeam2.setVisibility(View.GONE);
                        mHolder.ivMainTeam.setVisibility(View.VISIBLE);
                        if(color == RED) {
                            mHolder.ivMainTeam.setImageResource(R.drawable.ic_attention_white);
                        } else {
                            mHolder.ivMainTeam.setImageResource(R.drawable.ic_attention_red);
                        }
                    } else {
                        mHolder.ivNoticeTeam1.setVisibility(View.GONE);
                        mHolder.ivNoticeTeam2.setVisibility(View.GONE);
                        mHolder.ivMainTeam.setVisibility(View.VISIBLE);
                        if(color == RED) {
                            mHolder.ivMainTeam.setImageResource(R.drawable.ic_team_white);
                        } else {
                            mHolder.ivMainTeam.setImageResource(R.drawable.ic_team);
                        }
                    }
                }
            }
        }
    }

    // Groups the matches by day of month; the list must be ordered by date
    public void sortByDay(List<MatchItem> mlist,int firstDay) {
        // The day is the last two characters of each date, parsed as a number. A run of equal days
        // becomes one list, and a change of day stores the finished run under its day. E.g. with
        // firstDay 14 and days 14, 14, 15, 17, the map becomes 14→2 matches, 15→1 and 17→1. A day
        // that shows up again later replaces its earlier run, which is why order matters. Leading
        // matches go to firstDayList only when they fall on firstDay.
        if(mlist != null) {
            List<MatchItem> firstDayList = new ArrayList<MatchItem>();
            List<MatchItem> tempList = null;
            mMap = new HashMap<Integer, List<MatchItem>>();
            for(int i = 0; i < mlist.size(); i ++) {
                MatchItem matchItem = mlist.get(i);
                String iDate = matchItem.getDate().substring(matchItem.getDate().length() - 2, matchItem.getDate().length());
                int toadyData = Integer.parseInt(iDate);
                if(toadyData == firstDay) {
                    if(tempList != null) {
                        tempList.add(matchItem);
                    } else {
                        firstDayList.add(matchItem);
                    }
                }else{
                    if(tempList != null) {
                        mMap.put(firstDay, tempList);
                    } else {
                        if(firstDayList.size() > 0) {
                            mMap.put(firstDay,firstDayList);
                        }

                    }
                    tempList = new ArrayList<MatchItem>();
                    tempList.add(matchItem);
                    firstDay = toadyData;
                }
                // The last match closes the final run, since no later change of day would store
                // it.
                if (i == (mlist.size() - 1)) {
                    mMap.put(firstDay, tempList != null ? tempList : firstDayList);
                }

            }
        }
    }

    /**
     * Views of one calendar cell, looked up once and kept in the cell's tag.
     */
    public static class ViewHolder {
        public ImageView ivMainTeam;
        public RelativeLayout rlCalendarDay;
        public ImageView ivNoticeTeam1;
        public ImageView ivNoticeTeam2;
        public TextView tvTodayDate;
        public TextView tvTodayMum;
    }
    /**
     * Sends the stored date in a local broadcast whose action and extra key are both
     * world_cup_calendar, then closes the screen. A null date does nothing, and mContext must be a
     * BaseActivity or the cast fails.
     */
    private class OnItemClickListener implements View.OnClickListener {

        private String data;
        public OnItemClickListener(String data) {
            this.data = data;
        }
        @Override
        public void onClick(View view) {
            if(data != null) {
                Intent intent = new Intent();
                intent.putExtra("world_cup_calendar", data);
                intent.setAction("world_cup_calendar");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                ((BaseActivity)mContext).finish();
            }
        }
    }

}
