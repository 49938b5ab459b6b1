/*
 * Builds table views straight into a parent ViewGroup, with no recycling. Each addRow records the
 * table and the caller's type string, then inflates and binds one view at once. The table's view
 * type picks both the layout and the binder: the multi-table layout for 4 and 5, the plain layout
 * otherwise. Types 1 to 3 pass the stored type string to RowDataBinder, and type 5 compares it
 * with "opta". A titled table may get a separate title row added before it.
 */
package cn.com.galvevio.sports.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.adapter.holder.TableHolder;
import cn.com.galvevio.sports.model.table.BaseTable;

import com.sina.wbsupergroup.main.R;

import java.util.ArrayList;
import java.util.List;

public class DisplayRowAdapter {

    List<BaseTable> rows;
    /**
     * Type string from the latest addRow call, overwritten on each call and read while binding.
     */
    String type;
    LayoutInflater inflater;
    ViewGroup parent;

    public DisplayRowAdapter(ViewGroup parent) {
        this.inflater = LayoutInflater.from(parent.getContext());
        this.parent = parent;
    }

    public void addRow(BaseTable row, String type) {
        if (rows == null) {
            rows = new ArrayList<BaseTable>();
        }
        rows.add(row);
        // Set before addRowView so the binders below see this call's type string.
        this.type = type;
        addRowView(row, parent);
    }

    public int getRowCount() {
        // Gives 0 before the first addRow, since the list is only created there.
        return rows == null ? 0 : rows.size();
    }

    /**
     * Adds a view for the table to the given parent, laid out and bound by the table's view type.
     */
    public void addRowView(BaseTable t, ViewGroup parent) {
        int type = t.getViewType();
        View view;
        Boolean all_empty = false;
        if (type == 0) {
            String[] heads = t.getRows().get(0);
            for (String head : heads) {
                all_empty = TextUtils.isEmpty(head);
            }
        }
        // A title row is added only for view types other than 4 and 5 that have a non-empty title.
        // It always goes into this.parent, while the table view below goes into the parent
        // argument.
        if (!all_empty && !TextUtils.isEmpty(t.getTitle()) && type != 4
                && type != 5) {
            // Inflated with attachToRoot false and then added explicitly, so the parent's layout
            // params apply.
            view = inflater.inflate(R.layout.item_row_table2, this.parent, false);
            view.setBackgroundResource(R.color.background_color);
            this.parent.addView(view);
            MatchTableBinder.bindTitle(t,
                    MatchTableBinder.createTitleHolder(view));
        }
        switch (type) {
            case 4:
            case 5:
                view = inflater
                        .inflate(R.layout.item_row_table_multi, parent, false);
                MatchTableBinder.createTableHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_row_table, parent, false);
                MatchTableBinder.createPlainHolder(view);
                break;
        }
        parent.addView(view);
        Object holder = view.getTag();
        switch (type) {
            case 0:
                RowDataBinder.bindSimple(t, (TableHolder) holder);
                break;
            case 1:
                RowDataBinder.bindLeague(t, (TableHolder) holder, this.type);
                break;
            case 2:
                RowDataBinder.bindTeam(t, (TableHolder) holder, this.type);
                break;
            case 3:
                RowDataBinder.bindPlayer(t, (TableHolder) holder, this.type);
                break;
            case 4:
                MatchTableBinder.bindSplitTables(t, (TableHolder) holder);
                break;
            case 5:
                // A "opta" type string binds a type-5 table the same way as type 4, and any other
                // string binds paired tables. this.type must be non-null here because equals is
                // called on it.
                if (this.type.equals("opta"))
                    MatchTableBinder.bindSplitTables(t, (TableHolder) holder);
                else
                    MatchTableBinder.bindPairTables(t, (TableHolder) holder);
                break;
            case 6:
                RowDataBinder.bindGrid(t, (TableHolder) holder);
                break;
            // Any unlisted view type, type 0 excepted, gets the plain layout with mixed-row
            // binding.
            default:
                MatchTableBinder.bindMixedRows(t, (TableHolder) holder);
                break;
        }

    }
}
