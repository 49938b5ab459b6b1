/*
 * Adds one plain-table view per BaseTable to a parent ViewGroup. View types 1, 2 and 4 are bound
 * as rank rows and types 3, 5 and 6 as stat rows. clear drops the recorded tables and removes
 * every child except the parent's first, so that child survives repeated fill-and-clear cycles.
 */
package cn.com.galvevio.sports.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.adapter.holder.TableHolder;
import cn.com.galvevio.sports.model.table.BaseTable;

import com.sina.wbsupergroup.main.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleRowAdapter {

    List<BaseTable> rows;
    LayoutInflater inflater;
    ViewGroup parent;

    public SimpleRowAdapter(ViewGroup parent) {
        this.inflater = LayoutInflater.from(parent.getContext());
        this.parent = parent;
    }

    public void addRow(BaseTable row) {
        if (rows == null) {
            rows = new ArrayList<BaseTable>();
        }
        rows.add(row);
        addRowView(row, parent);
    }

    /**
     * Removes all rows, keeping the first child view of the parent.
     */
    public void clear() {
    	if (rows != null) {
    		rows.clear();
    	}
    	// Removes index 1 until one child remains. With 4 children this makes 3 removals.
    	while(parent != null && parent.getChildCount() > 1) {
    		parent.removeViewAt(1);
    	}
    }
    
    public void addRowView(BaseTable t, ViewGroup parent) {
        int type = t.getViewType();
        View view;
            view = inflater.inflate(R.layout.item_row_table, parent, false);
        MatchTableBinder.createPlainHolder(view);
        parent.addView(view);
        Object holder = view.getTag();
        // View types outside 1 to 6 still get an added plain view, but it is left unbound.
        switch (type) {
            case 1:
            case 2:
            case 4:
                MatchTableBinder.bindRankRows(t, (TableHolder) holder);
                break;
            case 3:
            case 5:
            case 6:
                MatchTableBinder.bindStatRows(t, (TableHolder) holder);
                break;
        }

    }
}
