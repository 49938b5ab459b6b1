/*
 * Builds a list of table views directly inside a parent ViewGroup: each Table passed to add is
 * stored and immediately inflated, optionally preceded by a title row, and filled by a
 * DataAdapterUtils routine chosen by its type code. Two flags make the section headings for types
 * 13–15 and 26 appear once per load; reset clears them before a reload, and clear drops the stored
 * tables and all child views.
 */
package com.lorlator;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlator.bean.MatchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事数据表格的适配器
 */
public class MatchDataAdapter {
    /**
     * Only used for counting; views are created in add, so replacing the list with setList neither
     * adds nor removes views.
     */
    private List<Table> mList;
    private ViewGroup mParent;
    private LayoutInflater mInflater;
    /**
     * Set once the first 13–15 table with rows has been shown, so its heading is inserted only
     * above that first table until reset.
     */
    private boolean isShowedGaiShu;
    private MatchItem mMatchItem;
    private boolean isShowMatchPreTitle;

    public MatchDataAdapter(ViewGroup parent, MatchItem matchItem) {
        mInflater = LayoutInflater.from(parent.getContext());
        mParent = parent;
        mMatchItem = matchItem;
        isShowedGaiShu = false;
        isShowMatchPreTitle = false;
    }

    public void add(Table item) {
        if (null == mList) {
            mList = new ArrayList<>();
        }
        mList.add(item);
        addView(item, mParent);
    }

    public void addView(Table table, ViewGroup parent) {
        int type = table.getType();
        View contentView;
        // A non-empty title gets its own title row, added to mParent before the content view so it
        // appears above it.
        if (!TextUtils.isEmpty(table.getTitle())) {
            contentView = mInflater.inflate(R.layout.sssdk_item_data_title, mParent, false);
            mParent.addView(contentView);
            DataAdapterUtils.setTitleView(table, DataAdapterUtils.getTitleHolder(contentView));
        }

        // This switch only picks the layout, a plain table or a horizontally scrolling table. The
        // view's tag is later cast to TableHolder, so the holder call here must have stored it.
        // Types not listed, such as 17 or 21–23, get the plain table layout.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
            case 19:
            case 26:
                contentView = mInflater.inflate(R.layout.sssdk_item_data_table, parent, false);
                DataAdapterUtils.getTableHolder(contentView);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 24:
            case 25:
                contentView = mInflater.inflate(R.layout.sssdk_item_data_scroll_table, parent, false);
                DataAdapterUtils.getScrollTableHolder(contentView);
                break;
            default:
                contentView = mInflater.inflate(R.layout.sssdk_item_data_table, parent, false);
                DataAdapterUtils.getTableHolder(contentView);
                break;
        }
        // Content goes to the parent argument while title rows always go to mParent; add passes
        // mParent for both.
        parent.addView(contentView);
        TableHolder holder = (TableHolder) contentView.getTag();
        switch (type) {
            case 0:
                DataAdapterUtils.setNormalDetailTableContent(table, mMatchItem.getType(), holder);
                break;
            case 1:
                DataAdapterUtils.setFootTimeLine(table, holder, mMatchItem);
                break;
            case 2:
                DataAdapterUtils.setFootballLineUp(table, holder);
                break;
            case 3:
                DataAdapterUtils.setFootballOdAndAo(table, holder);
                break;
            case 4:
                DataAdapterUtils.setFootLottery(table, holder);
                break;
            case 5:
                DataAdapterUtils.setFootballMatchStatistic(table, holder, mMatchItem.toString());
                break;
            case 6:
            case 24:
            case 25:
                DataAdapterUtils.setPlayerScrollTable(table, holder, mMatchItem);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                DataAdapterUtils.setScrollTable(table, holder);
                break;
            case 13:
            case 14:
            case 15:
                // Clearing holder.table1 before inserting the heading row means the heading
                // replaces whatever that container held. For later tables of these types the flag
                // is already set, so they are filled without a heading.
                if (table.getRows() != null && !isShowedGaiShu) {
                    holder.table1.removeAllViews();
                    isShowedGaiShu = true;
                    View contentView2 = mInflater.inflate(R.layout.sssdk_item_data_title, holder.table1, false);
                    TextView tvTitle2 = contentView2.findViewById(R.id.tv_title);
                    tvTitle2.setText("概述");
                    holder.table1.addView(contentView2);
                }
                DataAdapterUtils.setNormalTableContent(table, holder, mMatchItem);
                break;
            case 16:
                DataAdapterUtils.setFootTimeLineMore(table, holder, mMatchItem.toString());
                break;
            case 17:
                DataAdapterUtils.setFootballMatchStatisticDetail(table, holder, mMatchItem.getType());
                break;
            case 18:
            case 19:
                DataAdapterUtils.setFootAgainst(table, holder, mMatchItem.getLeagueType(), type);
                break;
            case 21:
            case 22:
            case 23:
                DataAdapterUtils.setMatchTeamOrderOfPreject(table, holder, mMatchItem.getTeam1(), mMatchItem.getTeam2(), mMatchItem);
                break;
            case 26:
                // Same once-per-load heading scheme as types 13–15, tracked by its own flag.
                if (table.getRows() != null && !isShowMatchPreTitle) {
                    holder.table1.removeAllViews();
                    isShowMatchPreTitle = true;
                    //添加一个标题
                    View contentView2 = mInflater.inflate(R.layout.sssdk_item_data_title, holder.table1, false);
                    TextView tvTitle2 = contentView2.findViewById(R.id.tv_title);
                    tvTitle2.setText("未来比赛");
                    holder.table1.addView(contentView2);
                }
                DataAdapterUtils.setNormalDetailTableContent(table, mMatchItem.getType(), holder);
                break;
            default:
                DataAdapterUtils.setTableContent(table, holder);
                break;
        }
    }

    /**
     * 清空当前的所有view
     */
    public void clear(){
        // Views and the count are cleared, but the heading flags are left as they are; reset
        // handles those.
        mList = null;
        mParent.removeAllViews();
    }


    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 重置标题的显示状态，以便重新添加数据
     */
    public void reset(){
        isShowedGaiShu = false;
        isShowMatchPreTitle = false;
    }

    public void setList(List<Table> list) {
        mList = list;
    }
}
