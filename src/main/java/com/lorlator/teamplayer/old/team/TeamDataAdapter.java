/*
 * Builds views straight into a given ViewGroup instead of acting as an AdapterView adapter. add
 * stores each Table and calls addView. addView inserts an optional grey title row and then a table
 * view, whose holder DataAdapterUtil fills according to the table's type. clear drops the stored
 * list and every child view.
 */
package com.lorlator.teamplayer.old.team;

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

public class TeamDataAdapter {

    List<Table> mList;
    LayoutInflater mInflater;

    ViewGroup mParent;

    public TeamDataAdapter(ViewGroup parent) {
        this.mInflater = LayoutInflater.from(parent.getContext());
        mParent = parent;
    }

    public void setList(List<Table> list) {
        // Only replaces the stored list and adds no views, so getCount can then differ from the
        // number of tables on screen.
        mList = list;
    }

    public void add(Table item) {
        if (mList == null)
            mList = new ArrayList<>();
        mList.add(item);
        addView(item, mParent);
    }

    public void addView(Table data, ViewGroup parent) {
        int type = data.getType();
        // The title row appears only for a non-empty title. It is always inflated into mParent,
        // whatever parent was passed in.
        if (!TextUtils.isEmpty(data.getTitle())) {
            View view = mInflater.inflate(R.layout.sssdk_item_data_title, mParent, false);
            view.setBackgroundColor(0xFFEBEBEB);
            mParent.addView(view);
            DataAdapterUtil.setTitleView(data, DataAdapterUtil.getTitleHolder(view));
        }
        View tableView = mInflater.inflate(R.layout.sssdk_item_data_table, parent, false);
        // creates the holder and stores it as the view's tag
        DataAdapterUtil.getTableHolder(tableView);
        parent.addView(tableView);
        Object tag = tableView.getTag();
        // Type 1 fills base info; types 2 to 4 share the team-order filler; 5 fills players and 6
        // fills uniforms. Any other type leaves the inflated table view in place but unfilled.
        switch (type) {
            case 1:
                DataAdapterUtil.setTeamBaseInfo(data, (TableHolder) tag);
                break;
            case 2:
            case 3:
            case 4:
                DataAdapterUtil.setTeamOrderOfTeam(data, (TableHolder) tag);
                break;
            case 5:
                DataAdapterUtil.setTeamPlayers(data, (TableHolder) tag);
                break;
            case 6:
                DataAdapterUtil.setFootUniforms(data, (TableHolder) tag);
                break;
            default:
                break;
        }
    }

    public void clear() {
        mList = null;
        mParent.removeAllViews();
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }
}
