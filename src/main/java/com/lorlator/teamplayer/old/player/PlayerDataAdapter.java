/*
 * Turns each parsed table into views appended to a parent layout: an optional title row, then a
 * plain or a horizontally scrolling table. A helper chosen by the table type fills it, and for
 * type 5 the data source also decides which helper.
 */
package com.lorlator.teamplayer.old.player;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlator.R;
import com.lorlator.Table;
import com.lorlator.TableHolder;
import com.lorlator.teamplayer.old.DataAdapterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 转变为player 赛事得数据
 */

public class PlayerDataAdapter {

    /**
     * Tables added so far; null until the first add and again after clear.
     */
    List<Table> mList;

    LayoutInflater mInflater;
    ViewGroup mParent;
    String mDataFrom;//数据来源

    public PlayerDataAdapter(ViewGroup parent) {
        mInflater = LayoutInflater.from(parent.getContext());
        mParent = parent;
    }

    /**
     * The data source is overwritten on each call, so the table being added is rendered with the
     * value passed in with it.
     */
    public void add(Table table, String datafrom) {
        if (mList == null) {
            mList = new ArrayList<>();
        }

        mList.add(table);
        this.mDataFrom = datafrom;
        addView(table, mParent);
    }

    public void addView(Table table, ViewGroup parent) {
        View view;
        Object holder;
        int type = table.getType();
        //如果没有表头判断数据的第一行是否为空
        Boolean arrEmpty = false;
        // Each pass overwrites arrEmpty, so after the loop it holds whether the last cell of the
        // first row is empty: {"a", ""} gives true and {"", "b"} gives false. The cast assumes row
        // 0 exists and is a String array.
        if (type == 0) {
            String[] arr = (String[]) table.getRows().get(0);
            for (String str : arr) {
                arrEmpty = TextUtils.isEmpty(str);
            }
        }

        //是否内嵌table -- > NestedScrollView （title）滚动整个表格不显示标题
        if (!arrEmpty && !TextUtils.isEmpty(table.getTitle()) &&
                type != 4 && type != 5) {
            // Types 4 and 5 get no separate title row. Other types get one when the title is
            // non-empty and arrEmpty is false. It goes into mParent even when addView is given
            // another parent.
            view = mInflater.inflate(R.layout.sssdk_item_data_title, mParent, false);
            view.setBackgroundResource(R.color.sssdk_player_item_group_bg);
            mParent.addView(view);
            DataAdapterUtil.setTitleView(table, DataAdapterUtil.getTitleHolder(view));
        }

        if (type == 4 || type == 5) {
            view = mInflater.inflate(R.layout.sssdk_item_player_data_scroll_table, parent, false);
            holder = DataAdapterUtil.getScrollTableHolder(view);
        } else {
            view = mInflater.inflate(R.layout.sssdk_item_data_table, parent, false);
            holder = DataAdapterUtil.getTableHolder(view);
        }
        parent.addView(view);
        // The holder is re-read from the view's tag, and every branch below casts it to
        // TableHolder.
        holder = view.getTag();
        switch (type) {
            case 1:
                PlayerDataAdapterUtil.addPlayerCurrentSeason(table, (TableHolder) holder, mDataFrom);
                break;
            case 2:
                PlayerDataAdapterUtil.addplayerRecentPerformance(table, (TableHolder) holder, mDataFrom);
                break;
            case 3:
                PlayerDataAdapterUtil.addPlayerHistoryData(table, (TableHolder) holder, mDataFrom);
                break;
            case 4:
                DataAdapterUtil.setPlayerRecentScrollTable(table, (TableHolder) holder);
                break;
            case 5:
                // Type 5 with source "opta" uses the recent scroll table; any other source uses
                // the general one.
                if (mDataFrom.equals("opta")) {
                    DataAdapterUtil.setPlayerRecentScrollTable(table, (TableHolder) holder);
                } else {
                    DataAdapterUtil.setPlayerScrollTable(table, (TableHolder) holder);
                }
                break;
            case 6:
                PlayerDataAdapterUtil.addPlayerCurrentSeasonTotal(table, (TableHolder) holder);
                break;
            case 0:
                PlayerDataAdapterUtil.setTableContent(table, (TableHolder) holder);
                break;
            default:
                DataAdapterUtil.setTableContent(table, (TableHolder) holder);
                break;
        }
    }


    /**
     * Removes every view from the parent, title rows included, and resets the count to 0.
     */
    public void clear() {
        mList  = null;
        mParent.removeAllViews();
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the list without touching the views, so getCount can then differ from what is
     * shown.
     */
    public void setList(List<Table> list) {
        this.mList = list;
    }
}
