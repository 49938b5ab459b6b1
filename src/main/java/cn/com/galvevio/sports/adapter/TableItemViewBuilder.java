/*
 * Builds a stack of table views inside a given ViewGroup rather than a recycled list. Each
 * addTable call records the table and at once appends an optional title row and a table view to
 * the container. The table's view type picks which MatchTableBinder method fills the rows. The
 * holder it binds into is read back from the view's tag after createPlainHolder has run on that
 * view.
 */
package cn.com.galvevio.sports.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.TableHolder;
import cn.com.galvevio.sports.model.table.BaseTable;

import java.util.ArrayList;
import java.util.List;

public class TableItemViewBuilder {
    LayoutInflater inflater;
    /**
     * Created lazily on the first addTable call, so it stays null until a table is added.
     */
    List<BaseTable> items;
    ViewGroup container;

    public TableItemViewBuilder(ViewGroup parent) {
        inflater = LayoutInflater.from(parent.getContext());
        container = parent;
    }

    public void addTable(BaseTable table) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(table);
        addTableView(table, container);
    }

    /**
     * The title row goes into the builder's own container, while the table view goes into the
     * container argument; addTable passes the same group for both.
     */
    public void addTableView(BaseTable table, ViewGroup container) {
        int viewType = table.getViewType();
        // The title row is added only for a non-empty title; a null or empty title skips it and
        // only the table view is added.
        if (!TextUtils.isEmpty(table.getTitle())) {

            //标题
            View titleView = inflater.inflate(R.layout.item_data_title, this.container, false);
            titleView.setBackgroundColor(0xffebebeb);
            this.container.addView(titleView);
            MatchTableBinder.bindTitle(table, MatchTableBinder.createTitleHolder(titleView));
        }
        View tableView = inflater.inflate(R.layout.item_data_table, container, false);
        MatchTableBinder.createPlainHolder(tableView);
        container.addView(tableView);
        // The holder is taken from the view's tag, so createPlainHolder must run on tableView
        // before this read.
        Object holder = tableView.getTag();

        // Types 2, 3 and 4 share the grid binder; any type outside 1 to 6 leaves the table view
        // added but unbound.
        switch (viewType) {
            case 1:
                MatchTableBinder.bindTeamRows(table, (TableHolder) holder);
                break;
            case 2:
            case 3:
            case 4:
                MatchTableBinder.bindGridRows(table, (TableHolder) holder);
                break;
            case 5:
                MatchTableBinder.bindTeamPlayerRows(table, (TableHolder) holder);
                break;
            case 6:
                MatchTableBinder.bindTeamLogos(table, (TableHolder) holder);
                break;
            default:
                break;
        }

    }


}
