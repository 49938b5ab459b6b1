/*
 * Builds table rows straight into a given ViewGroup rather than serving a list view. Each added
 * Table is inflated into its own item view at once. The view is filled by DataAdapterUtil with a
 * team or a player layout, chosen by the table's type code. clear removes every child after the
 * first, and the kept list only backs getCount.
 */
package com.lorlator.teamplayer.old;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlator.R;
import com.lorlator.Table;
import com.lorlator.TableHolder;

import java.util.ArrayList;
import java.util.List;

public class ProjectDataAdapter {
    private String mDataFrom;
    private String mLeagueId;
    private String mType;

    LayoutInflater mInflater;
    ViewGroup mParent;
    List<Table> mList;

    public ProjectDataAdapter(ViewGroup parent) {
        mInflater = LayoutInflater.from(parent.getContext());
        mParent = parent;
    }

    /**
     * The list is created on the first add, and each table is inflated straight away.
     */
    public void add(Table table) {
        if (mList == null) {
            mList = new ArrayList<Table>();
        }
        mList.add(table);
        addView(table, mParent);
    }

    public void addView(Table table, ViewGroup parent) {
        int type = table.getType();

        View item = mInflater.inflate(R.layout.sssdk_item_data_table, parent, false);
        // The cast below relies on the item's tag being a TableHolder after this call.
        DataAdapterUtil.getTableHolder(item);
        parent.addView(item);

        Object tag = item.getTag();
        // Types 1, 2 and 4 are filled as team tables, and 3, 5 and 6 as player tables. Any other
        // type is inflated and added but left unfilled.
        switch (type) {
            case 1:
            case 2:
            case 4:
                DataAdapterUtil.setTeamOrderOfPreject(table, (TableHolder) tag);
                break;
            case 3:
            case 5:
            case 6:
                DataAdapterUtil.setPlayerOrderOfPreject(table, (TableHolder) tag);
                break;
            default:
                break;
        }
    }

    public void clear() {
        if (mList != null) {
            mList.clear();
        }
        // Repeatedly removing index 1 keeps the parent's first child, such as a header, and drops
        // all the rest.
        while (mParent != null && mParent.getChildCount() > 1) {
            mParent.removeViewAt(1);
        }
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the list without touching the views, so getCount then reflects the new list, not
     * what is on screen.
     */
    public void setList(List<Table> list) {
        this.mList = list;
    }

}
