/*
 * Builds a live-match detail screen by adding views straight into a ViewGroup, with no adapter in
 * between. Each table passed to addItem is recorded, then inflated and bound at once. bindItem
 * first adds an optional title header, then picks one of two row layouts by the table's view type
 * and attaches it. It then passes the holder left in the view's tag to the MatchTableBinder method
 * for that type. Two flags let the overview and future-match section headings appear at most once
 * until resetSectionFlags clears them.
 */
package cn.com.galvevio.sports.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.adapter.holder.TableHolder;
import cn.com.galvevio.sports.model.table.BaseTable;
import cn.com.galvevio.sports.parser.MatchItem;

import com.sina.wbsupergroup.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles creating and binding live-match detail table views.
 */
public class MatchListBuilder {

    private LayoutInflater inflater;
    /**
     * Created on the first addItem; getItemCount treats a null list as zero tables.
     */
    private List<BaseTable> items;
    private ViewGroup container;
    private MatchItem match;
    /**
     * Set once the first table of types 13–15 that has rows gets the overview heading. hasFuture
     * does the same for type 26.
     */
    private boolean hasOverview;
    private boolean hasFuture;

    public MatchListBuilder(ViewGroup container, MatchItem match) {
        this.inflater = LayoutInflater.from(container.getContext());
        this.container = container;
        this.match = match;
        hasOverview = false;
        hasFuture = false;
    }

    /**
     * Binding happens right away, so views appear in the container in the same order the tables
     * are added.
     */
    public void addItem(BaseTable table) {
        if (items == null) {
            items = new ArrayList<BaseTable>();
        }
        items.add(table);
        bindItem(table, container);
    }

    /**
     * Call this before building the content again, so that each one-time section heading can be
     * added again.
     */
    public void resetSectionFlags() {
        hasOverview = false;
        hasFuture = false;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The title header always goes into the builder's container, while the row view goes into
     * parent. addItem passes the container for both, so header and row stay next to each other.
     */
    public void bindItem(BaseTable table, ViewGroup parent) {
        int viewType = table.getViewType();

        // Add section header if present
        if (!TextUtils.isEmpty(table.getTitle())) {
            View headerView = inflater.inflate(R.layout.item_live_match_table_title, container, false);
            container.addView(headerView);
            MatchTableBinder.bindTitle(table, MatchTableBinder.createTitleHolder(headerView));
        }

        // Inflate the row view and create its holder based on view type
        View tableView;
        // Types listed with the simple layout get a plain holder, and so does every unlisted type
        // (17, 21–23 and others). Types 6–10, 24 and 25 get the full table layout. The second
        // switch casts the view's tag to TableHolder, so it relies on the create call having set
        // that tag.
        switch (viewType) {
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
                tableView = inflater.inflate(R.layout.item_live_match_table_simple, parent, false);
                MatchTableBinder.createPlainHolder(tableView);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 24:
            case 25:
                tableView = inflater.inflate(R.layout.item_live_match_table, parent, false);
                MatchTableBinder.createTableHolder(tableView);
                break;
            default:
                tableView = inflater.inflate(R.layout.item_live_match_table_simple, parent, false);
                MatchTableBinder.createPlainHolder(tableView);
                break;
        }

        parent.addView(tableView);
        Object tag = tableView.getTag();

        // Bind data based on view type
        switch (viewType) {
            case 0:
                // Types 0 and 26 use the bindTypedRows overload that takes the match type before
                // the holder. Type 17 uses the one that takes it after.
                MatchTableBinder.bindTypedRows(table, match.getType(), (TableHolder) tag);
                break;
            case 1:
                MatchTableBinder.bindTimeline(table, (TableHolder) tag, match);
                break;
            case 2:
                MatchTableBinder.bindQuizButton(table, (TableHolder) tag);
                break;
            case 3:
                MatchTableBinder.bindPairTablesAlt(table, (TableHolder) tag);
                break;
            case 4:
                MatchTableBinder.bindPlainRows(table, (TableHolder) tag);
                break;
            case 5:
                MatchTableBinder.bindStatsBars(table, (TableHolder) tag, match.toString());
                break;
            case 6:
            case 24:
            case 25:
                MatchTableBinder.bindEventTables(table, (TableHolder) tag, match);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                MatchTableBinder.bindTableRows(table, (TableHolder) tag);
                break;
            case 13:
            case 14:
            case 15:
                // Only the first overview-type table that has rows gets the 概述 heading. Any views
                // already in its header container are replaced by that heading. Later tables of
                // types 13–15 bind their rows without it.
                if (table.getRows() != null && !hasOverview) {
                    TableHolder tableHolder = (TableHolder) tag;
                    tableHolder.headerContainer.removeAllViews();
                    hasOverview = true;
                    View sectionView = inflater.inflate(R.layout.item_live_match_table_title, tableHolder.headerContainer, false);
                    ((TextView) sectionView.findViewById(R.id.tv_title)).setText("概述");
                    tableHolder.headerContainer.addView(sectionView);
                }
                MatchTableBinder.bindEventRows(table, (TableHolder) tag, match);
                break;
            case 16:
                MatchTableBinder.bindMatchEvents(table, (TableHolder) tag, match.toString());
                break;
            case 17:
                MatchTableBinder.bindTypedRows(table, (TableHolder) tag, match.getType());
                break;
            case 18:
            case 19:
                // viewType is passed on because types 18 and 19 share this call.
                MatchTableBinder.bindMatchInfo(table, (TableHolder) tag, match.getLeagueType(), viewType);
                break;
            case 21:
            case 22:
            case 23:
                // Player ranks get both teams as well as the whole match.
                MatchTableBinder.bindPlayerRanks(table, (TableHolder) tag, match.getTeam1(), match.getTeam2(), match);
                break;
            case 26:
                // This is the same one-time heading logic as types 13–15, tracked by hasFuture and
                // using the 未来比赛 title. Rows are then bound the same way as type 0.
                if (table.getRows() != null && !hasFuture) {
                    TableHolder tableHolder = (TableHolder) tag;
                    tableHolder.headerContainer.removeAllViews();
                    hasFuture = true;
                    View sectionView = inflater.inflate(R.layout.item_live_match_table_title, tableHolder.headerContainer, false);
                    ((TextView) sectionView.findViewById(R.id.tv_title)).setText("未来比赛");
                    tableHolder.headerContainer.addView(sectionView);
                }
                MatchTableBinder.bindTypedRows(table, match.getType(), (TableHolder) tag);
                break;
            default:
                // Types with no case here, such as 11, 12, 20 or any above 26, are bound as mixed
                // rows into a plain-holder view.
                MatchTableBinder.bindMixedRows(table, (TableHolder) tag);
                break;
        }
    }
}
