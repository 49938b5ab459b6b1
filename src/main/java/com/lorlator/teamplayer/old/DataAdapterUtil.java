/*
 * Binds Table objects, which hold a header, a list of string-array rows, a column count and a
 * title, into Android TableLayout views reached through TableHolder and TitleHolder. The
 * get*Holder methods look up the table or title views once and store the holder as the view's tag.
 * Each set* method clears table1, and also table2 for the scrolling variants, then inflates one
 * row per header or data entry and fills its text cells by index. Cells past the column count are
 * hidden. Some tables read one more trailing column for an avatar URL or a rank badge. Row clicks
 * go to Table.onRowClick, and images are loaded through Glide.
 */
package com.lorlator.teamplayer.old;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvolia.ARouter;
import com.base.util.BitmapUtil;
import com.base.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.lorlator.PlayerOrderItem;
import com.lorlator.R;
import com.lorlator.Table;
import com.lorlator.TableHolder;
import com.lorlator.TableUtil;
import com.lorlator.TitleHolder;
import com.lorlator.teamplayer.old.table.FootballTeamOrder;

import java.net.URLEncoder;

/**
 * Table数据的解析绑定
 */

public class DataAdapterUtil {


    /**
     * Adds one fixed-column row showing a score above a time. The recent-data cell is inflated
     * into a new TableRow, and the row gets a height of 50dp, converted to pixels by DensityUtil,
     * with weight 1. It returns without adding anything when the layout or its context is null.
     * setPlayerRecentScrollTable calls it once per data row so that table1 stays row-aligned with
     * table2.
     */
    public static void addPlayerHeaderScrollRow(TableLayout tableLayout, String score, String time) {

        if (tableLayout == null || tableLayout.getContext() == null) {
            return;
        }
        TableRow tableRow = new TableRow(tableLayout.getContext());
        View rowView = LayoutInflater.from(tableLayout.getContext()).inflate(R.layout.sssdk_cell_player_recent_data_view, tableRow, false);
        TextView tv_match_score = (TextView) rowView.findViewById(R.id.tv_match_score);
        TextView tv_match_time = (TextView) rowView.findViewById(R.id.tv_match_time);
        tv_match_score.setText(score);
        tv_match_time.setText(time);
        tableRow.addView(rowView, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(tableLayout.getContext(), 50), 1.0f));
        tableLayout.addView(tableRow);
    }

    /**
     * Builds a holder for the split scrolling layout: table1, table2, the title table and the more
     * layout, all found by id. It stores the holder as the view's tag so an adapter can fetch it
     * later. A new holder is created on every call, even if the view already carries one. It
     * returns null when the view or its context is null.
     */
    public static TableHolder getScrollTableHolder(View view) {
        if (view == null || view.getContext() == null) {
            return null;
        }
        TableHolder tableHolder = new TableHolder();
        tableHolder.table1 = view.findViewById(R.id.table1);
        tableHolder.table2 = view.findViewById(R.id.table2);
        tableHolder.titleTable = view.findViewById(R.id.title_table);
        tableHolder.moreLayout = view.findViewById(R.id.more_layout);
        view.setTag(tableHolder);
        return tableHolder;
    }


    /**
     * Same as getScrollTableHolder but looks up only table1, so the holder's other table fields
     * stay unset and only the single-table set* methods fit it.
     */
    public static TableHolder getTableHolder(View view) {
        if (view == null || view.getContext() == null) {
            return null;
        }
        TableHolder tableHolder = new TableHolder();
        tableHolder.table1 = view.findViewById(R.id.table1);
        view.setTag(tableHolder);
        return tableHolder;
    }

    /**
     * Finds the title TextView and tags the view with a new TitleHolder. It returns null for a
     * null view or context.
     */
    public static TitleHolder getTitleHolder(View view) {
        if (view == null || view.getContext() == null) {
            return null;
        }
        TitleHolder titleHolder = new TitleHolder();
        titleHolder.title = view.findViewById(R.id.tv_title);
        view.setTag(titleHolder);
        return titleHolder;
    }

    /**
     * Loads a player avatar from a URL into the ImageView. A null view, a null context or an empty
     * URL leaves the view untouched, with no placeholder applied.
     */
    private static void setAvatorImage(ImageView imageView, String url) {
        if (imageView == null || imageView.getContext() == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Placeholder and error both use the default player icon, so a failed load still shows a
        // picture. The listener passes the loaded bitmap through BitmapUtil.getAvatorBitmap before
        // setting it, and returns true then so that Glide does not set the raw bitmap over it.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.sssdk_ico_player)
                .error(R.drawable.sssdk_ico_player)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide apply the error drawable itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // A null bitmap falls back to Glide's normal handling, because the method
                        // returns false.
                        if (resource != null) {
                            imageView.setImageBitmap(BitmapUtil.getAvatorBitmap(resource));
                            return true;
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Shows up to two uniform images, taken from the first two entries of the first row only. Any
     * other rows are ignored.
     */
    public static void setFootUniforms(final Table mTable, TableHolder mTableHolder) {
        if (mTable == null || mTableHolder == null) {
            return;
        }
        Context context;
        TableLayout tableLayout = mTableHolder.table1;
        if (tableLayout == null) {
            return;
        }
        // Clearing happens before the context and rows checks, so an early return below still
        // leaves table1 empty.
        tableLayout.removeAllViews();
        if (mTableHolder.table1.getContext() == null) {
            return;
        }
        context = mTableHolder.table1.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (mTable.getRows() == null) {
            return;
        }
        String[] uniStrs = mTable.getRows().get(0);
        View row = layoutInflater.inflate(R.layout.sssdk_row_foot_uniforms, mTableHolder.table1, false);
        mTableHolder.table1.addView(row);
        ImageView iv_cell_1 = row.findViewById(R.id.sssdk_cell_1);
        ImageView iv_cell_2 = row.findViewById(R.id.sssdk_cell_2);
        ImageView[] cellArr = {iv_cell_1, iv_cell_2};
        // Each image is loaded only when its entry exists and is non-empty. A row with one URL
        // fills the first image, and the second keeps whatever its layout shows.
        if (uniStrs.length > 0 && !TextUtils.isEmpty(uniStrs[0])) {
            setNetImage(cellArr[0], uniStrs[0]);
        }
        if (uniStrs.length > 1 && !TextUtils.isEmpty(uniStrs[1])) {
            setNetImage(cellArr[1], uniStrs[1]);
        }
    }

    /**
     * Plain Glide load with no placeholder, error image or bitmap transform, unlike
     * setAvatorImage.
     */
    private static void setNetImage(ImageView imageView, String url) {
        if (imageView == null || imageView.getContext() == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }


    /**
     * Renders a player ranking: a header row, then one row per data entry with up to six text
     * cells and an avatar. Data rows must carry getColCount display values followed by one avatar
     * URL. For example, a column count of 4 fills cells 1 to 4 from entries 0 to 3, hides cells 5
     * and 6, and loads the avatar from entry 4. An optional more link is appended last.
     */
    public static void setPlayerOrderOfPreject(final Table data, TableHolder holder) {
        if (data == null || data.getRows() == null) {
            return;
        }
        if (holder == null || holder.table1 == null || holder.table1.getContext() == null) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(holder.table1.getContext());
        holder.table1.removeAllViews();
        // Index -1 stands for the header, so it becomes table1's first child, and i then walks the
        // data rows from 0.
        for (int i = -1; i < data.getRows().size(); i++) {
            boolean isHeader = -1 == i;
            View row = null;
            if (isHeader) {
                row = layoutInflater.inflate(R.layout.sssdk_row_playerorder_project_h, holder.table1, false);
            } else {
                row = layoutInflater.inflate(R.layout.sssdk_row_playerorder_project, holder.table1, false);
            }
            holder.table1.addView(row);
            TextView iv_cell_1 = row.findViewById(R.id.sssdk_cell_1);
            TextView iv_cell_2 = row.findViewById(R.id.sssdk_cell_2);
            TextView iv_cell_3 = row.findViewById(R.id.sssdk_cell_3);
            TextView iv_cell_4 = row.findViewById(R.id.sssdk_cell_4);
            TextView iv_cell_5 = row.findViewById(R.id.sssdk_cell_5);
            TextView iv_cell_6 = row.findViewById(R.id.sssdk_cell_6);
            ImageView iv_cell_7 = row.findViewById(R.id.sssdk_cell_7);
            TextView[] cellArr = {iv_cell_1, iv_cell_2, iv_cell_3, iv_cell_4, iv_cell_5, iv_cell_6};
            String[] rowData = null;
            // The initial 5 never survives, because both branches below overwrite it.
            int len = 5;
            if (isHeader) {
                // The header is sized by its own length, not by getColCount. Only the first six
                // header entries can appear, because the loop below runs over the six cells.
                rowData = data.getHeader();
                len = rowData.length;
            } else {
                rowData = data.getRows().get(i);
                len = data.getColCount();
            }
            // Cells at or beyond len are hidden with GONE, so they take no space. Cells below len
            // must exist in the layout, because they are used without a null check.
            for (int j = 0; j < cellArr.length; j++) {
                if (j < len) {
                    cellArr[j].setText(rowData[j]);
                } else {
                    if (cellArr[j] != null) cellArr[j].setVisibility(View.GONE);
                }
            }

            if (isHeader) {
                row.setBackgroundColor(0xffebebeb);
            } else {
                // the avatar url follows the displayed columns
                setAvatorImage(iv_cell_7, rowData[len]);
            }

            if (!isHeader) {
                // The tag holds the zero-based index into getRows, which onRowClick can read back
                // from the clicked view. The header gets neither a tag nor a listener.
                row.setTag(i);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.onRowClick(v);
                    }
                });
            }


        }

        // The more row is added only when a jump object exists. That object must be a
        // PlayerOrderItem, because both the tag and the click handler cast it to that type.
        if (data.getMoreJumpObj() == null) return;
        View row = layoutInflater.inflate(R.layout.sssdk_cell_more_textview, holder.table1, false);
        TextView more_title_view = row.findViewById(R.id.more_title_view);
        more_title_view.setTag((PlayerOrderItem) data.getMoreJumpObj());
        more_title_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerOrderItem tag1 = (PlayerOrderItem) v.getTag();
                // The item is serialized to JSON with Gson and URL-encoded, so the whole object
                // travels as a single query value of the router URL that ARouter.jump opens.
                Gson gson = new Gson();
                String json = gson.toJson(tag1);
                String url = "sinasports://project/data/detail?title=" + tag1.getTitle() + "&key_item_json=" + URLEncoder.encode(json);
                ARouter.jump(v.getContext(), url);
            }
        });

        // Added after the loop, so the more link always sits below every data row.
        holder.table1.addView(row);

    }


    /**
     * Fills a split table: table1 holds the fixed first column and table2 the remaining columns.
     * The header goes through TableUtil.addPlayerRow with a 1 argument across both tables. Every
     * data row's first entry must contain a line break separating score from time.
     */
    public static void setPlayerRecentScrollTable(Table table, TableHolder tableHolder) {
        if (table == null || table.getRows() == null) {
            return;
        }
        if (tableHolder == null || tableHolder.table1 == null || tableHolder.table1.getContext() == null) {
            return;
        }
        tableHolder.table1.removeAllViews();
        tableHolder.table2.removeAllViews();
        if (table.getHeader() != null && table.getHeader().length > 0) {
            TableUtil.addPlayerRow(true, tableHolder.table1, tableHolder.table2, 1, table.getHeader());
        }
        if (table.getRows() != null && table.getRows().size() > 0) {
            // For a row of {"2-1\n03-05", "a", "b"}, the score is "2-1" and the time "03-05". "a"
            // and "b" are copied into a two-element array for table2.
            for (String[] rowStrs : table.getRows()) {
                String endStr = rowStrs[0];
                String[] strings = new String[rowStrs.length - 1];
                // indexOf returns -1 when the entry has no line break, and substring(0, -1) then
                // throws, which is why the line break is required.
                int index = endStr.indexOf("\n");
                String score = endStr.substring(0, index);
                String time = endStr.substring(index + 1, endStr.length());
                // Drops the first entry, which this row shows in table1, so the two tables get
                // matching row counts.
                System.arraycopy(rowStrs, 1, strings, 0, rowStrs.length - 1);
                addPlayerHeaderScrollRow(tableHolder.table1, score, time);
                TableUtil.addPlayerScrollRow(false, tableHolder.table2, strings);

            }
        }
    }

    /**
     * Same split layout as setPlayerRecentScrollTable, but header and data rows alike go through
     * TableUtil.addPlayerRow with both tables and a 1 argument. No row's first cell is split
     * apart.
     */
    public static void setPlayerScrollTable(Table table, TableHolder tableHolder) {
        if (table == null || table.getRows() == null) {
            return;
        }
        if (tableHolder == null || tableHolder.table1 == null || tableHolder.table1.getContext() == null) {
            return;
        }
        tableHolder.table1.removeAllViews();
        tableHolder.table2.removeAllViews();
        if (table.getHeader() != null && table.getHeader().length > 0) {
            TableUtil.addPlayerRow(true, tableHolder.table1, tableHolder.table2, 1, table.getHeader());
        }
        if (table.getRows() != null && table.getRows().size() > 0) {
            for (String[] rowStrs : table.getRows()) {
                TableUtil.addPlayerRow(false, tableHolder.table1, tableHolder.table2, 1, rowStrs);
            }
        }
    }


    /**
     * Fills table1 as a single striped table. The header, when present, is added through the
     * two-argument addRow. Data rows alternate a light flag that starts at true.
     */
    public static void setTableContent(Table table, TableHolder tableHolder) {
        if (table == null || table.getRows() == null) {
            return;
        }
        if (tableHolder == null || tableHolder.table1 == null || tableHolder.table1.getContext() == null) {
            return;
        }
        tableHolder.table1.removeAllViews();
        boolean light = true;
        if (table.getHeader() != null) {
            TableUtil.addRow(tableHolder.table1, table.getHeader());
        }
        // For rows with 3, 3, 1 and 3 cells, the flags passed are light, not light, none (a
        // section row), then light again.
        for (String[] row : table.getRows()) {
            if (row.length == 1) {
                // a single-cell row restarts the alternating row shading
                TableUtil.addRow(tableHolder.table1, row);
                light = true;
            } else {
                TableUtil.addRow(tableHolder.table1, light, row);
                light = !light;
            }
        }
    }


    /**
     * Renders label and value pairs, one inflated row per entry, using the first two strings. An
     * entry with exactly three strings makes its value cell clickable and blue.
     */
    public static void setTeamBaseInfo(final Table mTable, TableHolder mTableHolder) {
        if (mTable == null || mTableHolder == null) {
            return;
        }
        Context context;
        TableLayout tableLayout = mTableHolder.table1;
        if (tableLayout == null) {
            return;
        }
        tableLayout.removeAllViews();
        if (mTableHolder.table1.getContext() == null) {
            return;
        }
        context = mTableHolder.table1.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (mTable.getRows() == null) {
            return;
        }

        for (String[] rowStrs : mTable.getRows()) {
            View row = layoutInflater.inflate(R.layout.sssdk_row_player_content, mTableHolder.table1, false);
            mTableHolder.table1.addView(row);
            TextView iv_cell_1 = row.findViewById(R.id.sssdk_cell_1);
            TextView iv_cell_2 = row.findViewById(R.id.sssdk_cell_2);
            TextView[] cellArr = {iv_cell_1, iv_cell_2};
            // Empty or missing strings leave the cell with the text its layout defines.
            if (rowStrs.length > 0 && !TextUtils.isEmpty(rowStrs[0])) {
                cellArr[0].setText(rowStrs[0]);
            }
            if (rowStrs.length > 1 && !TextUtils.isEmpty(rowStrs[1])) {
                cellArr[1].setText(rowStrs[1]);
            }

            // Only the length is checked; the third string itself is never read here.
            if (rowStrs.length == 3) {
                // Each loop pass adds exactly one child after the table was cleared, so childCount
                // - 1 equals this entry's index in getRows. That index is the tag onRowClick
                // receives.
                cellArr[1].setTag(mTableHolder.table1.getChildCount()-1);
                cellArr[1].setTextColor(0xff2a6dd9);
                cellArr[1].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTable.onRowClick(v);
                    }
                });
            }
        }
    }

    /**
     * Renders a team ranking with up to seven text cells per row. A single-string row becomes a
     * full-width text line with no click or badge. A first cell of "0" is shown as "-". A trailing
     * column after the displayed ones picks the badge for the first cell. For type 2 tables, an
     * explanation footer is appended.
     */
    public static void setTeamOrderOfPreject(final Table data, TableHolder holder) {
        if (data == null || data.getRows() == null) {
            return;
        }
        if (holder == null || holder.table1 == null || holder.table1.getContext() == null) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(holder.table1.getContext());
        holder.table1.removeAllViews();
        for (int i = -1; i < data.getRows().size(); i++) {
            boolean isHeader = -1 == i;
            View row = null;
            String[] rowData = null;
            int len = 5;
            if (isHeader) {
                rowData = data.getHeader();
                row = layoutInflater.inflate(R.layout.sssdk_row_teamorder_project_h, holder.table1, false);
                len = rowData.length;
                // Only the header gets the grey background set in code; data rows keep their
                // layout's background.
                row.setBackgroundColor(0xffebebeb);
            } else {
                rowData = data.getRows().get(i);
                if (rowData.length == 1) {
                    View teCellView = layoutInflater.inflate(R.layout.sssdk_cell_data_textview, holder.table1, false);
                    TextView tv_cell_data = teCellView.findViewById(R.id.tv_cell_data);
                    holder.table1.addView(teCellView);
                    tv_cell_data.setText(rowData[0]);
                    // Skips the shared cell filling, badge and click code. i still advances, so
                    // later rows keep their getRows index as their tag.
                    continue;
                }
                row = layoutInflater.inflate(R.layout.sssdk_row_teamorder_project, holder.table1, false);
                // Data rows need getColCount display values plus one badge key. For example, a
                // column count of 6 fills cells 1 to 6, hides cell 7 and reads the key from entry
                // 6.
                len = data.getColCount();
            }
            holder.table1.addView(row);
            TextView iv_cell_1 = row.findViewById(R.id.sssdk_cell_1);
            TextView iv_cell_2 = row.findViewById(R.id.sssdk_cell_2);
            TextView iv_cell_3 = row.findViewById(R.id.sssdk_cell_3);
            TextView iv_cell_4 = row.findViewById(R.id.sssdk_cell_4);
            TextView iv_cell_5 = row.findViewById(R.id.sssdk_cell_5);
            TextView iv_cell_6 = row.findViewById(R.id.sssdk_cell_6);
            TextView iv_cell_7 = row.findViewById(R.id.sssdk_cell_7);
            TextView[] cellArr = {iv_cell_1, iv_cell_2, iv_cell_3, iv_cell_4, iv_cell_5, iv_cell_6, iv_cell_7};
            for (int j = 0; j < cellArr.length; j++) {
                if (j < len) {
                    // Applies to the header too, if its first entry is exactly "0".
                    if (j == 0 && "0".equals(rowData[0])) {
                        cellArr[j].setText("-");
                    } else {
                        cellArr[j].setText(rowData[j]);
                    }
                } else {
                    if (cellArr[j] != null) cellArr[j].setVisibility(View.GONE);
                }
            }

            if (!isHeader) {
                // the column after the displayed ones selects the rank badge background
                String huiColor = rowData[len];
                // Keys "-1", "1", "2" and "3" each pick their own background and white centred
                // text. Any other value keeps the first cell as the layout styled it.
                if ("-1".equals(huiColor)) {
                    cellArr[0].setBackgroundResource(R.drawable.sssdk_bg_row_order_preject_l_1);
                    cellArr[0].setTextColor(Color.WHITE);
                    cellArr[0].setGravity(Gravity.CENTER);
                } else if ("1".equals(huiColor)) {
                    cellArr[0].setBackgroundResource(R.drawable.sssdk_bg_row_order_preject_l1);
                    cellArr[0].setTextColor(Color.WHITE);
                    cellArr[0].setGravity(Gravity.CENTER);

                } else if ("2".equals(huiColor)) {
                    cellArr[0].setBackgroundResource(R.drawable.sssdk_bg_row_order_preject_l2);
                    cellArr[0].setTextColor(Color.WHITE);
                    cellArr[0].setGravity(Gravity.CENTER);

                } else if ("3".equals(huiColor)) {
                    cellArr[0].setBackgroundResource(R.drawable.sssdk_bg_row_order_preject_l3);
                    cellArr[0].setTextColor(Color.WHITE);
                    cellArr[0].setGravity(Gravity.CENTER);
                }
            }

            if (!isHeader) {
                // Same click contract as the player ranking: the tag is the getRows index, and the
                // handler defers to Table.onRowClick.
                row.setTag(i);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.onRowClick(v);
                    }
                });
            }

        }
        // Type 2 means the Table must actually be a FootballTeamOrder, or this cast throws. Its
        // explain array needs at least four entries, because indices 0 to 3 are read.
        if (2 == data.getType()) {
            FootballTeamOrder football = (FootballTeamOrder) data;
            String[] explain = football.getExplain();
            if (explain != null) {
                View lineView = layoutInflater.inflate(R.layout.sssdk_row_teamplayer_line, holder.table1, false);
                holder.table1.addView(lineView);
                View bRow = layoutInflater.inflate(R.layout.sssdk_row_teamorder_project_b, holder.table1, false);
                holder.table1.addView(bRow);
                TextView iv_cell_1 = bRow.findViewById(R.id.sssdk_cell_1);
                TextView iv_cell_2 = bRow.findViewById(R.id.sssdk_cell_2);
                TextView iv_cell_3 = bRow.findViewById(R.id.sssdk_cell_3);
                TextView iv_cell_4 = bRow.findViewById(R.id.sssdk_cell_4);
                TextView[] cellArr = {iv_cell_1, iv_cell_2, iv_cell_3, iv_cell_4};
                // Resets the footer cells to the default typeface, overriding whatever the layout
                // set.
                iv_cell_1.setTypeface(Typeface.DEFAULT);
                iv_cell_2.setTypeface(Typeface.DEFAULT);
                iv_cell_3.setTypeface(Typeface.DEFAULT);
                iv_cell_4.setTypeface(Typeface.DEFAULT);
                for (int i = 0; i < cellArr.length; i++) {
                    // Any empty entry hides the row_cangone view, and the cell at that index keeps
                    // its layout text. Entries after it are still filled.
                    if (TextUtils.isEmpty(explain[i])) {
                        View explainView = bRow.findViewById(R.id.row_cangone);
                        explainView.setVisibility(View.GONE);
                        continue;
                    } else {
                        cellArr[i].setText(explain[i]);
                    }
                }
            }

        }

    }

    /**
     * Draws a team ranking with the same header and row layouts as setTeamOrderOfPreject, but
     * without badges, click handling, single-string rows or the "0" to "-" swap. Data rows need at
     * least as many entries as the cells they fill, which is the smaller of getColCount and seven.
     */
    public static void setTeamOrderOfTeam(final Table mTable, TableHolder mTableHolder) {
        if (mTable == null || mTableHolder == null) {
            return;
        }
        Context context;
        TableLayout tableLayout = mTableHolder.table1;
        if (tableLayout == null) {
            return;
        }
        if (tableLayout.getContext() == null) {
            return;
        }
        context = tableLayout.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Cleared only after the context check, so a null context returns with the old rows still
        // in place.
        mTableHolder.table1.removeAllViews();
        if (mTable.getRows() == null) {
            return;
        }
        for (int i = -1; i < mTable.getRows().size(); i++) {

            boolean isHeader = -1 == i;
            String[] rowData = null;
            int len = 5;
            View row = null;
            if (isHeader) {
                rowData = mTable.getHeader();
                row = layoutInflater.inflate(R.layout.sssdk_row_teamorder_project_h, mTableHolder.table1, false);
                // As in the other rankings, only the header gets the grey background.
                row.setBackgroundColor(0xffebebeb);
            } else {
                rowData = mTable.getRows().get(i);
                row = layoutInflater.inflate(R.layout.sssdk_row_teamorder_project, mTableHolder.table1, false);
            }
            mTableHolder.table1.addView(row);
            TextView iv_cell_1 = row.findViewById(R.id.sssdk_cell_1);
            TextView iv_cell_2 = row.findViewById(R.id.sssdk_cell_2);
            TextView iv_cell_3 = row.findViewById(R.id.sssdk_cell_3);
            TextView iv_cell_4 = row.findViewById(R.id.sssdk_cell_4);
            TextView iv_cell_5 = row.findViewById(R.id.sssdk_cell_5);
            TextView iv_cell_6 = row.findViewById(R.id.sssdk_cell_6);
            TextView iv_cell_7 = row.findViewById(R.id.sssdk_cell_7);
            TextView[] cellArr = {iv_cell_1, iv_cell_2, iv_cell_3, iv_cell_4, iv_cell_5, iv_cell_6, iv_cell_7};

            len = isHeader ? rowData.length : mTable.getColCount();
            for (int j = 0; j < cellArr.length; j++) {
                if (j < len) {
                    cellArr[j].setText(rowData[j]);
                } else {
                    if (cellArr[j] != null) cellArr[j].setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Lists team players in groups. A single-string row is a group title, drawn with the title
     * layout and preceded by a separator line. Other rows show three text cells from getColCount
     * entries, followed by an avatar URL in the next entry, and forward clicks with their getRows
     * index as the tag.
     */
    public static void setTeamPlayers(final Table data, TableHolder holder) {
        if (data == null || holder == null) {
            return;
        }
        TableLayout tableLayout = holder.table1;
        if (tableLayout == null) {
            return;
        }
        if (tableLayout.getContext() == null) {
            return;
        }
        Context context = tableLayout.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        holder.table1.removeAllViews();
        if (data.getRows() == null) {
            return;
        }
        int count = data.getRows().size();
        for (int i = 0; i < count; i++) {
            String[] rowData = data.getRows().get(i);
            // Null rows are skipped, but i still counts them, so the tags of later rows stay
            // aligned with getRows.
            if (rowData == null) {
                continue;
            }

            boolean isTitle = rowData.length == 1;
            int row_layout = R.layout.sssdk_row_teamplayer;
            if (isTitle) {
                row_layout = R.layout.sssdk_row_teamplayer_h;
                // The check uses the list index, not views already added. A title at index 0 gets
                // no line above it, but a title at index 1 after a null first row does.
                if (i != 0) {
                    View lineView = layoutInflater.inflate(R.layout.sssdk_row_teamplayer_line, holder.table1, false);
                    holder.table1.addView(lineView);
                }

            }
            View row = layoutInflater.inflate(row_layout, holder.table1, false);
            holder.table1.addView(row);
            TextView iv_cell_1 = row.findViewById(R.id.sssdk_cell_1);
            TextView iv_cell_2 = row.findViewById(R.id.sssdk_cell_2);
            TextView iv_cell_3 = row.findViewById(R.id.sssdk_cell_3);
            ImageView iv_cell_4 = row.findViewById(R.id.sssdk_cell_4);
            TextView[] cellArr = {iv_cell_1, iv_cell_2, iv_cell_3};

            // For a title, len is 1, so cells 2 and 3 are hidden and only the title text shows.
            int len = isTitle ? rowData.length : data.getColCount();
            for (int j = 0; j < cellArr.length; j++) {
                if (j < len) {
                    cellArr[j].setText(rowData[j]);
                } else {
                    if (cellArr[j] != null) cellArr[j].setVisibility(View.GONE);
                }
            }

            if (!isTitle) {
                // With a column count of 3, entry 3 is the avatar URL. An empty URL leaves the
                // image view as the layout shows it.
                setAvatorImage(iv_cell_4, rowData[len]);
                row.setTag(i);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.onRowClick(v);
                    }
                });
            }
        }
    }


    /**
     * Copies the table's title into the title view. It does nothing when the table, the holder,
     * the view or its context is null.
     */
    public static void setTitleView(Table table, TitleHolder titleHolder) {
        if (table == null || titleHolder == null) {
            return;
        }
        if (titleHolder.title == null || titleHolder.title.getContext() == null) {
            return;
        }
        titleHolder.title.setText(table.getTitle());
    }


}
