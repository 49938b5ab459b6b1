/*
 * Every public method first calls canFill, which returns early on a missing table, rows, holder or
 * table1, and otherwise clears table1, so each call replaces what was shown. Rows are then built
 * as String arrays and passed to TableUtil.addRow with a shading flag that flips after each row
 * added. Short rows are skipped rather than padded, and copy turns null cells into empty strings.
 */
package com.lorlator.teamplayer.old.player;

import com.lorlator.Table;
import com.lorlator.TableHolder;
import com.lorlator.TableUtil;

import java.util.List;

/**
 * Fills the (old) player page's data tables into a TableHolder: basic information (type 0), this
 * season per game (1) and in total (6), the recent games (2) and the career history (3). The
 * header row comes first; data rows alternate their shading.
 */
public class PlayerDataAdapterUtil {

    /**
     * Basic information: one "label | value" line per header.
     */
    public static void setTableContent(Table table, TableHolder holder) {
        if (!canFill(table, holder)) {
            return;
        }
        String[] header = table.getHeader();
        // Only the first row is used, and the loop stops at the shorter of header and row; for
        // example, 5 headers and 3 values give 3 lines.
        String[] row = table.getRows().get(0);
        // Shading starts light here, while the other tables start their first data row dark
        // because their header row takes the light slot.
        boolean light = true;
        for (int i = 0; header != null && i < header.length && i < row.length; i++) {
            TableUtil.addRow(holder.table1, light, header[i], row[i] == null ? "" : row[i]);
            light = !light;
        }
    }

    /**
     * This season per game: the header row, then the values under it (the row carries one value
     * more than the header, which is not shown).
     */
    public static void addPlayerCurrentSeason(Table table, TableHolder holder, String dataFrom) {
        // With no lead cells, copy takes only the first header.length values, which drops the
        // row's extra trailing value.
        addHeaderAndRows(table, holder, 0, null);
    }

    /**
     * This season in total: the header row and the totals under it.
     */
    public static void addPlayerCurrentSeasonTotal(Table table, TableHolder holder) {
        addHeaderAndRows(table, holder, 0, null);
    }

    /**
     * Recent games: each row holds the stats under the header, then the date and the opponent,
     * which are shown first.
     */
    public static void addplayerRecentPerformance(Table table, TableHolder holder, String dataFrom) {
        // For example, a 10-column header needs rows of at least 12 cells; cells 10 and 11 become
        // the date and opponent columns in front.
        addHeaderAndRows(table, holder, 2, new String[]{"日期", "对手"});
    }

    /**
     * Career history: each row holds the stats under the header, then the season, the team logo
     * and the team name; the season and the team name are shown first.
     */
    public static void addPlayerHistoryData(Table table, TableHolder holder, String dataFrom) {
        if (!canFill(table, holder)) {
            return;
        }
        String[] header = table.getHeader();
        if (header == null) {
            return;
        }
        TableUtil.addRow(holder.table1, true, concat(new String[]{"赛季", "球队"}, header));
        boolean light = false;
        for (String[] row : table.getRows()) {
            // Rows need header.length + 3 cells because the logo cell at header.length + 1 is
            // skipped; for example, 10 headers need 13 cells, and cells 10 and 12 are shown.
            if (row == null || row.length < header.length + 3) {
                continue;
            }
            String[] lead = new String[]{row[header.length], row[header.length + 2]};
            TableUtil.addRow(holder.table1, light, concat(lead, copy(row, 0, header.length)));
            light = !light;
        }
    }

    /**
     * Adds the header (after the lead titles, if any) and the rows: the first header.length cells
     * of each row are the values, the extra cells after them are moved in front.
     */
    private static void addHeaderAndRows(Table table, TableHolder holder, int leadCount, String[] leadTitles) {
        if (!canFill(table, holder)) {
            return;
        }
        String[] header = table.getHeader();
        if (header == null) {
            return;
        }
        TableUtil.addRow(holder.table1, true, leadTitles == null ? header : concat(leadTitles, header));
        boolean light = false;
        List<String[]> rows = table.getRows();
        for (String[] row : rows) {
            // A row too short for the values plus the lead cells is skipped and does not flip the
            // shading.
            if (row == null || row.length < header.length + leadCount) {
                continue;
            }
            String[] values = copy(row, 0, header.length);
            if (leadCount > 0) {
                // Lead cells are copied from just after the values and moved to the front, in
                // their original order.
                values = concat(copy(row, header.length, leadCount), values);
            }
            TableUtil.addRow(holder.table1, light, values);
            light = !light;
        }
    }

    private static boolean canFill(Table table, TableHolder holder) {
        if (table == null || table.getRows() == null || table.getRows().isEmpty()) {
            return false;
        }
        if (holder == null || holder.table1 == null) {
            return false;
        }
        // Clearing happens only when the table has rows and the holder is usable, so an empty
        // table leaves the old rows in place.
        holder.table1.removeAllViews();
        return true;
    }

    private static String[] copy(String[] src, int from, int count) {
        String[] out = new String[count];
        for (int i = 0; i < count; i++) {
            // Reads src[from] through src[from + count - 1]; copy does not check bounds, so
            // callers check the row length first.
            out[i] = src[from + i] == null ? "" : src[from + i];
        }
        return out;
    }

    private static String[] concat(String[] a, String[] b) {
        String[] out = new String[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
