/*
 * Builds Android table and list views for match screens from a Table's header and positional
 * string rows. Each public setter checks for a null table, holder or context, usually clears the
 * TableLayout held in a TableHolder, then adds a header, one view per row and sometimes a "more"
 * row. Views are filled either from inflated layouts or through TableUtil helpers. TableHolder and
 * TitleHolder are found once in a content view and stored as its tag for reuse. Taps go back to
 * Table.onRowClick, or become a route URL passed to ARouter.jump. Images load with Glide from
 * URLs, and timeline icons are decoded from the assets folder.
 */
package com.lorlator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvolia.ARouter;
import com.base.util.BitmapUtil;
import com.base.util.DateUtil;
import com.base.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.lorlator.bean.MatchItem;
import com.lorlator.imp.OnLoginCompletedListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields. All state lives in the views passed in, their tags and the Table objects, so
 * every method can be called again on a recycled holder.
 */
public class DataAdapterUtils {
    /**
     * Builds the fixed left-hand cell of a player row. Only firstCell[0] is read. From rowData
     * only the last element is used, and it decides whether the row can be tapped. The method
     * returns without adding anything if either array is null or empty, or if the layout or its
     * context is null.
     */
    public static void addFirstTableRow(final Table table, int index, TableLayout tableLayout, String[] firstCell, String[] rowData) {
        if (firstCell == null || firstCell.length <= 0) {
            return;
        }
        if (rowData == null || rowData.length <= 0) {
            return;
        }
        if (tableLayout == null) {
            return;
        }
        if (tableLayout.getContext() == null) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(tableLayout.getContext());
        View rowView;
        if (firstCell[0].contains(",")) {
            rowView = layoutInflater.inflate(R.layout.sssdk_cell_first_colum_layout, tableLayout, false);
            String[] strArr = firstCell[0].split(",");
            ImageView playericon = rowView.findViewById(R.id.player_icon);
            TextView chineseName = rowView.findViewById(R.id.player_name);
            chineseName.setText(strArr[1]);
            chineseName.setTextColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_nomal_team_color));

            // The icon is made visible only when there is a URL before the comma. For ",Lee" it
            // keeps the visibility the layout declares.
            if (!TextUtils.isEmpty(strArr[0])) {
                playericon.setVisibility(View.VISIBLE);
                setAvatorImage(playericon, strArr[0]);
            }
        } else {
            rowView = layoutInflater.inflate(R.layout.sssdk_cell_player_left_data_textview, tableLayout, false);
            TextView chineseName = rowView.findViewById(R.id.player_name);
            chineseName.setText(firstCell[0]);
            chineseName.setTextColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_nomal_team_color));
        }

        // The view is added before the tap check, so a row whose flag cell is empty is still
        // shown, just without a listener.
        tableLayout.addView(rowView);

        // The last element of rowData is the same trailing cell that addPlayerScrollRow leaves out
        // of the display. Empty means the row cannot be tapped.
        if (TextUtils.isEmpty(rowData[rowData.length - 1])) {
            return;
        }

        // The row index is stored as the tag, so Table.onRowClick can tell which row was tapped
        // from the view alone. The matching scroll row uses the same index.
        rowView.setTag(index);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                table.onRowClick(v);
            }
        });
    }

    /**
     * Adds one header row holding a match score and a match time to a scrolling table. DensityUtil
     * converts 50 dp to pixels for the row height, and the weight of 1 lets the row fill the table
     * width.
     */
    public static void addPlayerHeaderScrollRow(TableLayout tableLayout, String tvMatchScore, String tvMatchTime) {
        if (tableLayout == null || tableLayout.getContext() == null) {
            return;
        }
        final TableRow row = new TableRow(tableLayout.getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(tableLayout.getContext());
        View rowView = layoutInflater.inflate(R.layout.sssdk_cell_player_recent_data_view, row, false);
        TextView mathScore = rowView.findViewById(R.id.tv_match_score);
        TextView mathTime = rowView.findViewById(R.id.tv_match_time);
        mathScore.setText(tvMatchScore);
        mathTime.setText(tvMatchTime);
        row.addView(rowView, new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(tableLayout.getContext(), 50), 1.0f));
        tableLayout.addView(row);
    }

    /**
     * Splits one flat cell array into the fixed part and the scrolling part of the same row.
     * Example: firstColumCount 1 and rows {"u,Lee","12","3","x"}. The fixed table gets {"u,Lee"}.
     * The scroll table gets {"12","3","x"}, which shows "12" and "3" and uses "x" as the tap flag.
     * Both halves receive the same index, so a tap on either side reports the same row.
     */
    public static void addPlayerRow(final Table table, int index, TableLayout tablePLayout, TableLayout tablePlayLayout, int firstColumCount, String... rows) {
        // If rows.length equals firstColumCount, the scrolling part is empty. Both add methods
        // then return without adding a view, so the row disappears from both sides.
        if (rows == null || rows.length < firstColumCount) {
            return;
        }
        String[] strings = new String[firstColumCount];
        String[] stringArray = new String[rows.length - firstColumCount];
        System.arraycopy(rows, 0, strings, 0, firstColumCount);
        System.arraycopy(rows, firstColumCount, stringArray, 0, rows.length - firstColumCount);

        addFirstTableRow(table, index, tablePLayout, strings, stringArray);
        addPlayerScrollRow(table, index, tablePlayLayout, stringArray);
    }

    /**
     * Adds one TableRow with a text cell for each element except the last. The last element is
     * never shown and only decides whether the row can be tapped. A one-element array gives an
     * empty row that is still added to the table.
     */
    public static void addPlayerScrollRow(final Table table, final int index, TableLayout tableLayout, String... rows) {
        if (rows == null || rows.length <= 0) {
            return;
        }
        if (tableLayout == null) {
            return;
        }
        if (tableLayout.getContext() == null) {
            return;
        }

        // length is one less than the array size. The loop stops before the flag cell, and
        // rows[length] below reads that flag.
        final int length = rows.length - 1;
        final TableRow row = new TableRow(tableLayout.getContext());
        for (int i = 0; i < length; i++) {
            LayoutInflater layoutInflater = LayoutInflater.from(tableLayout.getContext());
            View rowView = layoutInflater.inflate(R.layout.sssdk_cell_player_data_textview, row, false);
            TextView textView = rowView.findViewById(R.id.player_name);
            textView.setText(rows[i]);
            textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_nomal_team_color));
            // All cells share the single TableUtil.rowScrollParams object, so their widths come
            // from that one setting.
            row.addView(rowView, TableUtil.rowScrollParams);
        }
        tableLayout.addView(row);
        if (TextUtils.isEmpty(rows[length])) {
            return;
        }

        // The tag and listener go on the TableRow itself. Table.onRowClick therefore receives the
        // whole row, not a single cell.
        row.setTag(index);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                table.onRowClick(v);
            }
        });
    }

    /**
     * Finds both data tables, the title table and the more layout, and stores the holder as the
     * view's tag so later binds can fetch it instead of searching again. With a null view an empty
     * holder is returned and nothing is tagged. The setters then return early on its null fields.
     */
    public static TableHolder getScrollTableHolder(View contentView) {
        TableHolder tableHolder = new TableHolder();
        if (contentView != null) {
            tableHolder.table1 = contentView.findViewById(R.id.table1);
            tableHolder.table2 = contentView.findViewById(R.id.table2);

            tableHolder.titleTable = contentView.findViewById(R.id.title_table);
            tableHolder.moreLayout = contentView.findViewById(R.id.more_layout);
            contentView.setTag(tableHolder);
        }
        return tableHolder;
    }

    /**
     * Does the same lookup for a view with a single table. Nothing is returned, so callers can
     * only reach the holder through the view's tag afterwards.
     */
    public static void getTableHolder(View contentView) {
        TableHolder tableHolder = new TableHolder();
        if (contentView != null) {
            tableHolder.table1 = contentView.findViewById(R.id.table1);
            contentView.setTag(tableHolder);
        }
    }

    /**
     * Same tag pattern for a view that only shows a title. A null view gives a holder whose title
     * is null, which setTitleView ignores.
     */
    public static TitleHolder getTitleHolder(View contentView) {
        TitleHolder titleHolder = new TitleHolder();
        if (contentView != null) {
            titleHolder.title = contentView.findViewById(R.id.tv_title);
            contentView.setTag(titleHolder);
        }
        return titleHolder;
    }


    /**
     * Loads an avatar as a bitmap, showing the default player drawable while loading and on error.
     * On success the listener sets BitmapUtil.getAvatorBitmap's version of the bitmap itself and
     * returns true, so Glide does not overwrite it with the plain bitmap. Returning false on
     * failure lets Glide show the error drawable.
     */
    private static void setAvatorImage(final ImageView imageView, String avatorUrl) {
        if (imageView == null || imageView.getContext() == null || avatorUrl == null) {
            return;
        }

        Glide.with(imageView.getContext())
                .asBitmap()
                .load(avatorUrl)
                .placeholder(R.drawable.sssdk_ico_player)
                .error(R.drawable.sssdk_ico_player)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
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
     * Fills one inflated layout that has an upper and a lower match slot, then adds a more row.
     * Row columns: 0 and 1 team names, 2 and 3 scores, 4 and 5 team icon URLs, 6 a year-month-day
     * date, 7 a time, 8 other text, 9 a match id, 10 a status code. Row 0 fills the up_ views and
     * row 1 the down_ views.
     */
    public static void setFootAgainst(final Table table, final TableHolder tableHolder, String moreText, int type) {
        if (table == null || tableHolder == null || tableHolder.table1 == null) {
            return;
        }
        Context context = tableHolder.table1.getContext();
        if (context == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // The old content is removed first, so binding a recycled holder again does not stack a
        // second layout under the first.
        tableHolder.table1.removeAllViews();
        View footRow = layoutInflater.inflate(R.layout.sssdk_cell_against_layout, tableHolder.table1, false);
        tableHolder.table1.addView(footRow);

        TextView one_team_1 = null;
        TextView one_team_2 = null;
        TextView one_score_1 = null;
        TextView one_score_2 = null;
        TextView one_ssssdk_cell_1 = null;
        TextView one_ssssdk_cell_2 = null;
        RelativeLayout one_layout = null;
        ImageView team_1_icon = null;
        ImageView team_2_icon = null;

        // The view references are declared outside the loop so they survive between passes. That
        // is why rows after index 1 keep writing into the lower slot.
        for (int i = 0; i < table.getRows().size(); ++i) {
            final String[] row = table.getRows().get(i);
            // rows after the second reuse the views of the second row
            if (i == 0) {
                one_layout = footRow.findViewById(R.id.up_layout);

                one_team_1 = footRow.findViewById(R.id.up_team1_view);
                one_team_2 = footRow.findViewById(R.id.up_team2_view);

                team_1_icon = footRow.findViewById(R.id.up_team1_icon);
                team_2_icon = footRow.findViewById(R.id.up_team2_icon);

                one_score_1 = footRow.findViewById(R.id.up_team1_score);
                one_score_2 = footRow.findViewById(R.id.up_team2_score);
                one_ssssdk_cell_1 = footRow.findViewById(R.id.up_day_view);
                one_ssssdk_cell_2 = footRow.findViewById(R.id.up_time_view);

            } else if (i == 1) {
                one_layout = footRow.findViewById(R.id.down_layout);

                one_team_1 = footRow.findViewById(R.id.down_team1_view);
                one_team_2 = footRow.findViewById(R.id.down_team2_view);
                team_1_icon = footRow.findViewById(R.id.down_team1_icon);
                team_2_icon = footRow.findViewById(R.id.down_team2_icon);

                one_score_1 = footRow.findViewById(R.id.down_team1_score);
                one_score_2 = footRow.findViewById(R.id.down_team2_score);
                one_ssssdk_cell_1 = footRow.findViewById(R.id.down_day_view);
                one_ssssdk_cell_2 = footRow.findViewById(R.id.down_time_view);

            }

            // Columns 0 to 10 are read without a length check, so each row must have at least 11
            // cells.
            one_team_1.setText(row[0]);
            one_team_2.setText(row[1]);

            // Status "1" shows the date and time and hides both scores. The date is parsed with
            // DateUtil.YYYY_MM_DD and shown in month-day form. An empty column 6 skips parsing. A
            // date that fails to parse only logs the stack trace and leaves the day text as it
            // was.
            if ("1".equals(row[10])) {
                if (!"".equals(row[6])) {
                    try {
                        Date ym = DateUtil.YYYY_MM_DD.parse(row[6]);
                        one_ssssdk_cell_1.setText(DateUtil.simpleDateFormat_MM_DD.format(ym));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                one_ssssdk_cell_2.setText(row[7]);
                one_ssssdk_cell_1.setTypeface(Typeface.DEFAULT);
                one_ssssdk_cell_2.setTypeface(Typeface.DEFAULT);
                one_score_1.setVisibility(View.GONE);
                one_score_2.setVisibility(View.GONE);
            } else {

                // Any status other than "1" shows both scores from columns 2 and 3.
                one_score_1.setVisibility(View.VISIBLE);
                one_score_2.setVisibility(View.VISIBLE);
                one_score_1.setText(row[2]);
                one_score_2.setText(row[3]);
                one_score_1.setTypeface(Typeface.DEFAULT);
                one_score_2.setTypeface(Typeface.DEFAULT);

                // Status "3" also fills the time and the reformatted date, the same way as status
                // "1". Any other status hides the time view and puts column 8 into the day view
                // instead.
                if ("3".equals(row[10])) {
                    one_ssssdk_cell_2.setText(row[7]);

                    if (!"".equals(row[6])) {
                        try {
                            Date ym = DateUtil.YYYY_MM_DD.parse(row[6]);
                            one_ssssdk_cell_1.setText(DateUtil.simpleDateFormat_MM_DD.format(ym));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    one_ssssdk_cell_2.setVisibility(View.GONE);
                    one_ssssdk_cell_1.setText(row[8]);
                }

            }
            // An empty URL hides that team's icon, and a non-empty one is loaded with Glide. Both
            // loads take their context from team_1_icon, which sits in the same inflated layout as
            // team_2_icon.
            if (!"".equals(row[4])) {
                Glide.with(team_1_icon.getContext()).load(row[4]).into(team_1_icon);
            } else {
                team_1_icon.setVisibility(View.GONE);
            }

            if (!"".equals(row[5])) {
                Glide.with(team_1_icon.getContext()).load(row[5]).into(team_2_icon);
            } else {
                team_2_icon.setVisibility(View.GONE);
            }

            // Each listener captures its own row array, so each slot opens its own match. Nothing
            // happens on a tap when column 9 is empty. Otherwise the id is appended as the id
            // parameter of the detail route.
            one_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(row[9])) {
                        String jumpUrl = "sinasports://match.detail?id=" + row[9];
                        ARouter.jump(v.getContext(), jumpUrl);
                    }
                }
            });

        }
        // type and moreText are passed unchanged to TableUtil.addMoreRow, which adds its row after
        // the match layout.
        TableUtil.addMoreRow(tableHolder.table1, type, moreText);
    }

    /**
     * Shows a single header cell. Tapping it first goes through LorlaTor.gotoLogin, and only after
     * a successful login opens a web route carrying the lottery's guess URL and a title. The table
     * must really be a MatchDataLottery, because the cast below has no check and would throw
     * ClassCastException otherwise.
     */
    public static void setFootLottery(final Table table, final TableHolder tableHolder) {
        if (table == null || tableHolder == null || tableHolder.table1 == null) {
            return;
        }
        Context context = tableHolder.table1.getContext();
        if (context == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        tableHolder.table1.removeAllViews();

        String[] header = table.getHeader();
        View headerView = layoutInflater.inflate(R.layout.sssdk_row_foot_lottery, tableHolder.table1, false);
        tableHolder.table1.addView(headerView);
        // The array holds one view, so only header[0] is used. An empty value hides the cell and
        // leaves it without a listener.
        TextView[] views = new TextView[]{headerView.findViewById(R.id.sssdk_cell_1)};
        final MatchDataLottery lottery = (MatchDataLottery) table;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is attached only to sssdk_cell_1, so this id check passes for every
                // tap that reaches it.
                if (v.getId() == R.id.sssdk_cell_1) {

                    LorlaTor.gotoLogin(new OnLoginCompletedListener() {
                        @Override
                        public void loginCompleted(Context context) {
                            // Both values are URL-encoded so characters such as & or = inside the
                            // guess URL cannot split the outer query string.
                            String url = "matchsdk://web.detail?url=" + URLEncoder.encode(lottery.getGuess()) + "&title=" + URLEncoder.encode("竞猜");
                            ARouter.jump(context, url);
                        }

                        // The failure callback is empty, so a cancelled or failed login leaves the
                        // screen as it is.
                        @Override
                        public void loginFailed(Context context) {

                        }
                    });

                }
            }
        };

        for (int i = 0; i < views.length; i++) {
            if (TextUtils.isEmpty(header[i])) {
                views[i].setVisibility(View.GONE);
            } else {
                views[i].setText(header[i]);
                views[i].setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Renders match events into a vertical timeline and then adds a more row. Row columns: 0 the
     * side, compared with "team1", 1 the time text, 2 the player text, 3 an event code. Events for
     * team1 and for the other side sit on opposite sides of the line. matchItem must be non-null,
     * because its status and text form are used below.
     */
    public static void setFootTimeLine(final Table table, final TableHolder tableHolder, final MatchItem matchItem) {
        if (table == null || tableHolder == null || tableHolder.table1 == null) {
            return;
        }
        if (matchItem == null) {
            return;
        }
        Context context = tableHolder.table1.getContext();
        if (context == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The event icons are PNG files in the app's assets, so the asset manager is needed before
        // any row is built.
        AssetManager assetManager = context.getAssets();
        if (assetManager == null) {
            return;
        }

        tableHolder.table1.removeAllViews();

        View tableLayout = layoutInflater.inflate(R.layout.sssdk_foot_timeline, tableHolder.table1, false);
        final LinearLayout root = tableLayout.findViewById(R.id.timeline_content);
        ImageView end = tableLayout.findViewById(R.id.timeline_end);
        tableHolder.table1.addView(tableLayout);
        // With no rows the timeline layout is hidden, but the more row is still added after it.
        if (table.getRows().size() != 0) {
            for (String[] cell : table.getRows()) {
                View row = layoutInflater.inflate(R.layout.sssdk_row_foot_timeline, root, false);
                root.addView(row);

                TextView content = row.findViewById(R.id.sssdk_cell_1);
                ImageView icon = row.findViewById(R.id.sssdk_cell_3);
                TextView time = row.findViewById(R.id.sssdk_cell_4);
                String name = null;
                try {
                    // Builds the path "football/<code>.png", with codes 1, 2, 6 and 7 all sharing
                    // 1.png. Example: code "7" gives "football/1.png" and code "4" gives
                    // "football/4.png". A missing asset throws IOException, which is logged and
                    // leaves the icon empty.
                    name = "football/" + ("1".equals(cell[3]) || "2".equals(cell[3]) || "6".equals(cell[3]) || "7".equals(cell[3]) ? "1" : cell[3]) + ".png";
                    InputStream inputStream = assetManager.open(name);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, new BitmapFactory.Options());
                    icon.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String playerStr = null;
                // Code 2, and codes 6 and 7, add a parenthesised marker after the player text. All
                // other codes show the player text unchanged.
                if ("2".equals(cell[3])) {
                    playerStr = cell[2] + "(乌龙球)";
                } else if ("6".equals(cell[3]) || "7".equals(cell[3])) {
                    playerStr = cell[2] + "(点球)";
                } else {
                    playerStr = cell[2];
                }

                // For team1 the player goes into sssdk_cell_1 and the time into sssdk_cell_4 with
                // the right-hand background. For the other side the two views swap roles, so the
                // time sits on the left. setTextSize(14) is in sp.
                if ("team1".equals(cell[0])) {

                    content.setText(playerStr);
                    time.setText(cell[1]);
                    time.setBackgroundResource(R.drawable.sssdk_bg_timeline_time_right);
                    time.setTextSize(14);
                } else {
                    time.setText(playerStr);
                    content.setText(cell[1]);
                    content.setBackgroundResource(R.drawable.sssdk_bg_timeline_time_left);
                    content.setTextSize(14);
                }
            }

            // The end marker is shown only for a finished match, and only inside the branch that
            // has rows.
            if (matchItem.getStatus() == MatchItem.Status.FINISH) {
                end.setVisibility(View.VISIBLE);
            }
        } else {
            tableLayout.setVisibility(View.GONE);
        }

        // The match's toString() text is the payload of the more row, with 16 as its type.
        TableUtil.addMoreRow(tableHolder.table1, 16, matchItem.toString());
    }

    /**
     * 前往更多时间线
     *
     * @param string      matchItem 的json字符串
     */
    public static void setFootTimeLineMore(final Table table, final TableHolder tableHolder, String string) {
        // Full-timeline version of setFootTimeLine. Rows with code "8" are skipped, code 16 gets
        // its own icon choice, and comma-split player text fills two lines. The match arrives as
        // JSON text and is used only for the finished check. No more row is added.
        if (table == null || tableHolder == null || tableHolder.table1 == null) {
            return;
        }
        Context context = tableHolder.table1.getContext();
        if (context == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        AssetManager assetManager = context.getAssets();
        if (assetManager == null) {
            return;
        }

        tableHolder.table1.removeAllViews();

        View tableLayout = layoutInflater.inflate(R.layout.sssdk_foot_timeline, tableHolder.table1, false);
        ImageView end = tableLayout.findViewById(R.id.timeline_end);
        final LinearLayout root = tableLayout.findViewById(R.id.timeline_content);
        tableHolder.table1.addView(tableLayout);
        for (String[] cell : table.getRows()) {
            // Rows with event code "8" are left out entirely, so no view is inflated for them.
            if ("8".equals(cell[3])) {
                continue;
            }

            View row = layoutInflater.inflate(R.layout.sssdk_row_foot_timeline, root, false);
            root.addView(row);

            TextView content = row.findViewById(R.id.sssdk_cell_1);
            TextView playerName = row.findViewById(R.id.sssdk_cell_2);
            ImageView icon = row.findViewById(R.id.sssdk_cell_3);
            TextView time = row.findViewById(R.id.sssdk_cell_4);
            TextView playName = row.findViewById(R.id.sssdk_cell_5);
            String name = null;
            try {
                // Code 16 uses 13.png when the player text contains a comma and 16.png otherwise.
                // Every other code uses the same path mapping as setFootTimeLine.
                if ("16".equals(cell[3])) {
                    name = cell[2].contains(",") ? "football/13.png" : "football/16.png";
                } else {
                    name = "football/" + ("1".equals(cell[3]) || "2".equals(cell[3]) || "6".equals(cell[3]) || "7".equals(cell[3]) ? "1" : cell[3]) + ".png";
                }

                InputStream inputStream = assetManager.open(name);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, new BitmapFactory.Options());
                icon.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String playerStr = null;
            if ("2".equals(cell[3])) {
                playerStr = cell[2] + "(乌龙球)";
            } else if ("6".equals(cell[3]) || "7".equals(cell[3])) {
                playerStr = cell[2] + "(点球)";
            } else {
                playerStr = cell[2];
            }

            if ("team1".equals(cell[0])) {
                // For comma-separated player text, the part after the comma goes into the main
                // view with the sssdk_player_up colour. The part before it goes into the secondary
                // view, which is made visible, with the sssdk_player_down colour. Example: "A,B"
                // shows "B" above "A". In this branch the parenthesised marker is not added.
                if (cell[2].contains(",")) {
                    String[] array = cell[2].split(",");
                    String english = array[0];
                    String chinese = array[1];
                    content.setText(chinese);
                    playerName.setVisibility(View.VISIBLE);
                    playerName.setText(english);

                    content.setTextColor(context.getResources().getColor(R.color.sssdk_player_up));
                    playerName.setTextColor(context.getResources().getColor(R.color.sssdk_player_down));
                } else {
                    content.setText(playerStr);
                }

                time.setText(cell[1]);
                time.setBackgroundResource(R.drawable.sssdk_bg_timeline_time_right);
                time.setTextSize(14);
            } else {
                // This is the other side's mirror image. The time view holds the main text,
                // playName the secondary text, and sssdk_cell_1 the time with the left background.
                if (cell[2].contains(",")) {
                    String[] array = cell[2].split(",");
                    String english = array[0];
                    String chinese = array[1];
                    time.setText(chinese);
                    playName.setVisibility(View.VISIBLE);
                    playName.setText(english);

                    time.setTextColor(context.getResources().getColor(R.color.sssdk_player_up));
                    playName.setTextColor(context.getResources().getColor(R.color.sssdk_player_down));
                } else {
                    time.setText(playerStr);
                }

                content.setText(cell[1]);
                content.setBackgroundResource(R.drawable.sssdk_bg_timeline_time_left);
                content.setTextSize(14);
            }

        }

        // A malformed string is logged and the end marker keeps the visibility from its layout.
        // Here the marker's visibility depends only on the status, not on whether any rows were
        // shown.
        try {
            MatchItem matchItem = new MatchItem(new JSONObject(string));
            if (matchItem.getStatus() == MatchItem.Status.FINISH) {
                end.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Row 0 is passed to TableUtil.addlineUpImageIconRow. Each later row fills a two-sided lineup
     * row and needs 12 cells. Columns 0 to 5 hold the left avatar URL, name, two texts and two tag
     * values. Columns 6 to 8 and 10 to 11 hold the right avatar, name, text and tags. Column 9
     * fills the main_place_left view.
     */
    public static void setFootballLineUp(final Table table, TableHolder tableHolder) {
        if (table == null || tableHolder == null || tableHolder.table1 == null) {
            return;
        }
        Context context = tableHolder.table1.getContext();
        if (context == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        tableHolder.table1.removeAllViews();

        for (int i = 0; i < table.getRows().size(); i++) {
            final String[] rows = table.getRows().get(i);

            if (i == 0) {
                TableUtil.addlineUpImageIconRow(tableHolder.table1, rows);
            } else {
                View rowView = layoutInflater.inflate(R.layout.sssdk_row_foot_lineup, tableHolder.table1, false);
                tableHolder.table1.addView(rowView);
                View layout_left_data = rowView.findViewById(R.id.left_layout);
                View layout_right_data = rowView.findViewById(R.id.right_layout);
                ImageView banner_img_left = rowView.findViewById(R.id.sssdk_cell_1);
                ImageView banner_img_right = rowView.findViewById(R.id.sssdk_cell_8);
                TextView name_left = rowView.findViewById(R.id.sssdk_cell_2);
                TextView main_left = rowView.findViewById(R.id.sssdk_cell_3);
                TextView main_duty_left = rowView.findViewById(R.id.sssdk_cell_4);
                TextView main_place_left = rowView.findViewById(R.id.sssdk_cell_5);
                TextView name_right = rowView.findViewById(R.id.sssdk_cell_6);
                TextView main_right = rowView.findViewById(R.id.sssdk_cell_7);
                main_place_left.setTypeface(Typeface.DEFAULT);
                main_duty_left.setTypeface(Typeface.DEFAULT);
                setAvatorImage(banner_img_left, rows[0]);
                name_left.setText(rows[1]);
                main_left.setText(rows[2]);
                main_duty_left.setText(rows[3]);
                // Values are stored under view-id keys, as setTag(int, Object) requires.
                // Table.onRowClick can then read both values back from whichever side was tapped.
                layout_left_data.setTag(R.id.sssdk_cell_1, rows[4]);


                layout_left_data.setTag(R.id.sssdk_cell_2, rows[5]);

                layout_left_data.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        table.onRowClick(v);
                    }
                });

                setAvatorImage(banner_img_right, rows[6]);
                name_right.setText(rows[7]);
                main_right.setText(rows[8]);
                main_place_left.setText(rows[9]);

                layout_right_data.setTag(R.id.sssdk_cell_1, rows[10]);
                layout_right_data.setTag(R.id.sssdk_cell_2, rows[11]);

                layout_right_data.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        table.onRowClick(v);
                    }
                });

            }
        }
    }

    /**
     * The lint suppression covers the Resources.getDrawable(int) calls. The method builds four
     * fixed statistic rows taken from table rows 13, 0, 1 and 9, in that display order. Each row
     * uses column 0 as the left value, 1 as the label and 2 as the right value, so the table must
     * have at least 14 rows. Each side's value also drives a BgPercentBar background. A more row
     * of type 17 follows.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static void setFootballMatchStatistic(final Table table, final TableHolder tableHolder, String moreUrl) {
        if (table == null || tableHolder == null || tableHolder.table1 == null) {
            return;
        }
        final Context context = tableHolder.table1.getContext();
        if (context == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        tableHolder.table1.removeAllViews();

        // i selects the source row, the icon and the way the bar level is computed: rows 13 and 9
        // hold percentages, rows 0 and 1 hold raw counts.
        for (int i = 0; i < 4; i++) {
            TableRow row = new TableRow(context);
            View rowView = layoutInflater.inflate(R.layout.sssdk_row_football_match_statistic, row, false);
            final TextView left_text = rowView.findViewById(R.id.left_view);
            TextView center_text = rowView.findViewById(R.id.center_view);
            TextView right_text = rowView.findViewById(R.id.right_view);
            View left_line = rowView.findViewById(R.id.left_percent_view);
            View right_line = rowView.findViewById(R.id.right_percent_view);

            left_text.setTypeface(Typeface.DEFAULT);
            right_text.setTypeface(Typeface.DEFAULT);

            // New bars are created on each pass, so each row has its own drawables. Only the left
            // bar is set to the LEFT direction.
            BgPercentBar lineLeft = new BgPercentBar();
            BgPercentBar lineRight = new BgPercentBar();
            lineLeft.setDirection(BgPercentBar.Direction.LEFT);
            lineLeft.setRatio(3);
            lineRight.setRatio(3);
            lineLeft.setColor(0xFFDD2F1C);
            lineRight.setColor(0xFF1D69E1);

            switch (i) {
                case 0:

                    left_text.setText(table.getRows().get(13)[0]);
                    center_text.setText(table.getRows().get(13)[1]);
                    right_text.setText(table.getRows().get(13)[2]);

                    Drawable drawable = context.getResources().getDrawable(R.drawable.sssdk_ic_match_statistic_1);
                    //这一步必须要做,否则不会显示(大小是真正所填的长度和宽度)
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    center_text.setCompoundDrawables(null, drawable, null, null);

                    // The percent sign is removed and the value truncated to an int. Example:
                    // "58.6%" becomes 58.6f, then level 58. An empty value becomes "0" so
                    // parseFloat gets a number.
                    String num1 = table.getRows().get(13)[0].replace("%", "");
                    String num2 = table.getRows().get(13)[2].replace("%", "");
                    if (TextUtils.isEmpty(num1)) {
                        num1 = "0";
                    }
                    if (TextUtils.isEmpty(num2)) {
                        num2 = "0";
                    }

                    lineLeft.setLevel((int) Float.parseFloat(num1));
                    lineRight.setLevel((int) Float.parseFloat(num2));

                    break;
                case 1:
                    left_text.setText(table.getRows().get(0)[0]);
                    center_text.setText(table.getRows().get(0)[1]);
                    right_text.setText(table.getRows().get(0)[2]);

                    Drawable drawable1 = context.getResources().getDrawable(R.drawable.sssdk_ic_match_statistic_2);
                    drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                    center_text.setCompoundDrawables(null, drawable1, null, null);

                    // Raw counts become each side's share of their sum. Example: 5 and 2 give a
                    // total of 7, so the levels are 71 and 28 after truncation. Because of that
                    // truncation the two levels can add up to less than 100.
                    float weight1 = Float.parseFloat(table.getRows().get(0)[0]);
                    float weight2 = Float.parseFloat(table.getRows().get(0)[2]);
                    float weightTotal = weight1 + weight2;

                    lineLeft.setLevel((int) ((weight1 / weightTotal) * 100));
                    lineRight.setLevel((int) ((weight2 / weightTotal) * 100));

                    break;
                case 2:
                    left_text.setText(table.getRows().get(1)[0]);
                    center_text.setText(table.getRows().get(1)[1]);
                    right_text.setText(table.getRows().get(1)[2]);

                    Drawable drawable2 = context.getResources().getDrawable(R.drawable.sssdk_ic_match_statistic_3);
                    drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                    center_text.setCompoundDrawables(null, drawable2, null, null);

                    // Same share calculation as case 1, applied to table row 1.
                    float num3 = Float.parseFloat(table.getRows().get(1)[0]);
                    float num4 = Float.parseFloat(table.getRows().get(1)[2]);
                    float total = num3 + num4;

                    lineLeft.setLevel((int) ((num3 / total) * 100));
                    lineRight.setLevel((int) ((num4 / total) * 100));

                    break;
                case 3:
                    left_text.setText(table.getRows().get(9)[0]);
                    center_text.setText(table.getRows().get(9)[1]);
                    right_text.setText(table.getRows().get(9)[2]);

                    Drawable drawable3 = context.getResources().getDrawable(R.drawable.sssdk_ic_match_statistic_4);
                    drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
                    center_text.setCompoundDrawables(null, drawable3, null, null);

                    // Row 9 is handled like row 13: "%" is stripped, empty becomes 0, and the
                    // value is truncated.
                    String corner1 = table.getRows().get(9)[0].replace("%", "");
                    String corner2 = table.getRows().get(9)[2].replace("%", "");
                    if (TextUtils.isEmpty(corner1)) {
                        corner1 = "0";
                    }
                    if (TextUtils.isEmpty(corner2)) {
                        corner2 = "0";
                    }

                    lineLeft.setLevel((int) Float.parseFloat(corner1));
                    lineRight.setLevel((int) Float.parseFloat(corner2));

                    break;
            }

            // The configured bars become the backgrounds of the two percent views, which draw each
            // side's level.
            left_line.setBackgroundDrawable(lineLeft);
            right_line.setBackgroundDrawable(lineRight);

            row.addView(rowView, TableUtil.rowParams);
            tableHolder.table1.addView(row);

        }

        TableUtil.addMoreRow(tableHolder.table1, 17, moreUrl);
    }

    /**
     * Clears table1, adds the header through TableUtil.addRow when there is one, then adds each
     * row. Two-cell rows become icon rows for the given match type, and all others become plain
     * rows.
     */
    public static void setFootballMatchStatisticDetail(final Table table, final TableHolder tableHolder, MatchItem.Type type) {
        if (table == null || tableHolder == null || tableHolder.table1 == null) {
            return;
        }

        tableHolder.table1.removeAllViews();

        if (table.getHeader() != null) {
            TableUtil.addRow(tableHolder.table1, table.getHeader());
        }

        for (String[] row : table.getRows()) {
            if (row.length == 2) {
                TableUtil.addImageIconRow(tableHolder.table1, type, row);
            } else {
                TableUtil.addRow(tableHolder.table1, row);
            }
        }

    }

    /**
     * Clears table1 and adds the header if present. Every row is passed to addaoAndodRow with true
     * except the last, which gets false. With a single row, that row gets false.
     */
    public static void setFootballOdAndAo(final Table table, final TableHolder tableHolder) {
        if (table == null || tableHolder == null || tableHolder.table1 == null) {
            return;
        }

        tableHolder.table1.removeAllViews();

        /*添加标题*/
        if (table.getHeader() != null) {
            TableUtil.addRow(tableHolder.table1, table.getHeader());
        }

        for (int i = 0; i < table.getRows().size(); i++) {
            if (i == table.getRows().size() - 1) {
                TableUtil.addaoAndodRow(tableHolder.table1, false, table.getRows().get(i));
            } else {
                TableUtil.addaoAndodRow(tableHolder.table1, true, table.getRows().get(i));
            }
        }
    }

    /**
     * Builds a standings table with up to seven columns, then an optional more link. team1 and
     * team2 must be non-null because equals is called on them. A row whose column 1 equals either
     * name uses the sssdk_row_teamorder_project layout, and other rows use the _ll layout.
     */
    public static void setMatchTeamOrderOfPreject(final Table table, final TableHolder tableHolder, String team1, String team2, MatchItem matchItem) {
        if (table == null || tableHolder == null || tableHolder.table1 == null) {
            return;
        }

        if(matchItem==null){
            return;
        }

        Context context = tableHolder.table1.getContext();
        if (context == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        tableHolder.table1.removeAllViews();

        // Starting at -1 lets the header go through the same column-filling code as the data rows.
        for (int i = -1, len = table.getRows().size(); i < len; i++) {
            TextView[] views;
            String[] cells;
            int colNum;
            View view;
            boolean isHeader = (-1 == i);

            if (isHeader) {
                cells = table.getHeader();
                // The header uses its own length as the column count, while data rows use
                // table.getColCount().
                colNum = cells.length;
                view = layoutInflater.inflate(R.layout.sssdk_row_teamorder_project_h, tableHolder.table1, false);
                view.setBackgroundColor(0xFFEBEBEB);
            } else {
                cells = table.getRows().get(i);
                colNum = table.getColCount();
                // A one-cell row becomes a separator layout. The continue skips the column
                // filling, because that layout is not built from the seven cells.
                if (cells.length == 1) {
                    view = layoutInflater.inflate(R.layout.sssdk_row_teamplayer_line, tableHolder.table1, false);
                    tableHolder.table1.addView(view);
                    continue;
                } else {
                    if (team1.equals(cells[1]) || team2.equals(cells[1])) {
                        view = layoutInflater.inflate(R.layout.sssdk_row_teamorder_project, tableHolder.table1, false);
                    } else {
                        view = layoutInflater.inflate(R.layout.sssdk_row_teamorder_project_ll, tableHolder.table1, false);
                    }
                }
            }
            tableHolder.table1.addView(view);

            views = new TextView[]{
                    view.findViewById(R.id.sssdk_cell_1),
                    view.findViewById(R.id.sssdk_cell_2),
                    view.findViewById(R.id.sssdk_cell_3),
                    view.findViewById(R.id.sssdk_cell_4),
                    view.findViewById(R.id.sssdk_cell_5),
                    view.findViewById(R.id.sssdk_cell_6),
                    view.findViewById(R.id.sssdk_cell_7),
            };

            // Columns at or beyond colNum are hidden when the layout has that cell. Example:
            // colNum 5 fills cells 1 to 5 and hides cells 6 and 7.
            for (int j = 0; j < 7; j++) {
                if (j < colNum) {
                    views[j].setText(cells[j]);
                } else if (views[j] != null) {
                    views[j].setVisibility(View.GONE);
                }
            }

        }

        // The more link is added only when the table has a jump object, and that object must be a
        // PlayerOrderItem. Before it is stored, the item gets the match's data source, discipline
        // and league type.
        if (table.getMoreJumpObj() == null) {
            return;
        }
        View moreView = layoutInflater.inflate(R.layout.sssdk_cell_more_textview, tableHolder.table1, false);


        PlayerOrderItem item = (PlayerOrderItem) table.getMoreJumpObj();

        item.setDataFrom(matchItem.getData_from());
        item.setDiscipline(matchItem.getDiscipline());
        item.setLeague_type(matchItem.getLeagueType());

        // The item is stored as the view tag and read back in onClick. There it is turned into
        // JSON with Gson and URL-encoded into key_item_json. The title is added to the query
        // without encoding.
        moreView.setTag(item);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerOrderItem item = (PlayerOrderItem) v.getTag();

                Gson gson = new Gson();
                String json = gson.toJson(item);
                String url = "sinasports://project/data/detail?title=" + item.getTitle() + "&key_item_json=" + URLEncoder.encode(json);

                ARouter.jump(v.getContext(), url);
            }
        });

        tableHolder.table1.addView(moreView);
    }

    /**
     * Loads url into the view with Glide, with no placeholder, error image or bitmap transform.
     */
    private static void setNetImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Unlike the other setters, this does not clear table1, so the header and rows are added after
     * whatever it already holds. Rows of one or two cells become icon rows for the given type, and
     * longer rows become plain rows.
     */
    public static void setNormalDetailTableContent(Table table, MatchItem.Type type, final TableHolder tableHolder) {
        if (table == null || tableHolder == null || tableHolder.table1 == null) {
            return;
        }
        /*添加标题*/
        if (table.getHeader() != null) {
            TableUtil.addRow(tableHolder.table1, table.getHeader());
        }
        for (String[] row : table.getRows()) {
            if (row.length == 1 || row.length == 2) {
                TableUtil.addImageIconRow(tableHolder.table1, type, row);
            } else {
                TableUtil.addRow(tableHolder.table1, row);
            }
        }
    }

    /**
     * Adds the header, then picks the row builder by table type: 13 adds one VS row per entry, and
     * 14 and 15 pass the whole row list. Any other type gets only the header. table1 is not
     * cleared first.
     */
    public static void setNormalTableContent(Table table, final TableHolder tableHolder, MatchItem matchItem) {

        if (table == null || tableHolder == null || tableHolder.table1 == null || matchItem == null) {
            return;
        }
        /*添加标题*/
        if (table.getHeader() != null) {
            TableUtil.addRow(tableHolder.table1, table.getHeader());
        }
        if (table.getType() == 13) {
            // Only the type-13 branch checks for a null row list, because it walks the list
            // itself.
            if (table.getRows() == null) {
                return;
            }
            for (String[] row : table.getRows()) {
                TableUtil.addVSRow(tableHolder.table1, matchItem.getType(), row);
            }
        } else if (table.getType() == 14) {
            TableUtil.addMatchRecentRow(tableHolder.table1, matchItem.getType(), table.getRows());
        } else if (table.getType() == 15) {
            TableUtil.addMatchPreRow(tableHolder.table1, table.getRows(), 0,matchItem);
        }
    }

    /**
     * Fills a split table with a fixed first column and a scrolling part, plus a separate title
     * table. All three tables are cleared first. TableUtil.addRow(true, ...) splits the header
     * with one fixed column. Row 0 becomes an icon row in titleTable. Each later row is split by
     * addPlayerRow, with i as its index, so tap tags start at 1.
     */
    public static void setPlayerScrollTable(Table table, final TableHolder tableHolder, MatchItem matchItem) {
        if (table == null || tableHolder == null || tableHolder.table1 == null || tableHolder.table2 == null || tableHolder.titleTable == null) {
            return;
        }
        if (matchItem == null) {
            return;
        }

        tableHolder.table1.removeAllViews();
        tableHolder.table2.removeAllViews();
        tableHolder.titleTable.removeAllViews();

        if (table.getHeader() != null && table.getHeader().length > 0) {
            TableUtil.addRow(true, tableHolder.table1, tableHolder.table2, 1, table.getHeader());
        }

        if (table.getRows() != null && table.getRows().size() > 0) {

            for (int i = 0; i < table.getRows().size(); i++) {

                String[] cells = table.getRows().get(i);

                if (i == 0) {
                    TableUtil.addImageIconRow(tableHolder.titleTable, matchItem.getType(), cells);
                } else {
                    addPlayerRow(table, i, tableHolder.table1, tableHolder.table2, 1, cells);
                }
            }
        }

        // Only types 6 and 25 add a more row, and it goes into moreLayout. That view is neither
        // null-checked nor cleared here.
        if (table.getType() == 6 || table.getType() == 25) {
            TableUtil.addMoreRow(tableHolder.moreLayout, table.getType(), matchItem.toString());
        }

    }

    /**
     * Clears both halves and adds the header, then every row, through TableUtil.addRow with one
     * fixed column. true marks the header and false a data row. Rows get no tap handling.
     */
    public static void setScrollTable(Table table, final TableHolder tableHolder) {
        if (table == null || tableHolder == null || tableHolder.table1 == null || tableHolder.table2 == null) {
            return;
        }
        tableHolder.table1.removeAllViews();
        tableHolder.table2.removeAllViews();
        /*添加标题*/
        if (table.getHeader() != null && table.getHeader().length > 0) {
            TableUtil.addRow(true, tableHolder.table1, tableHolder.table2, 1, table.getHeader());
        }

        if (table.getRows() != null && table.getRows().size() > 0) {
            for (String[] row : table.getRows()) {
                TableUtil.addRow(false, tableHolder.table1, tableHolder.table2, 1, row);
            }
        }

    }

    /**
     * Clears table1, then adds the header and rows, alternating a flag for rows with more than one
     * cell. Example: rows [a,b], [c,d], [x], [e,f] get true, false, a plain single-cell row, then
     * true again.
     */
    public static void setTableContent(Table table, final TableHolder tableHolder) {
        if (table == null || tableHolder == null || tableHolder.table1 == null) {
            return;
        }
        tableHolder.table1.removeAllViews();
        /*添加标题*/
        if (table.getHeader() != null) {
            TableUtil.addRow(tableHolder.table1, table.getHeader());
        }

        boolean isRed = true;

        for (String[] row : table.getRows()) {
            if (row.length == 1) {
                TableUtil.addRow(tableHolder.table1, row);
                // a single-cell row restarts the alternation
                isRed = true;
            } else {
                TableUtil.addRow(tableHolder.table1, isRed, row);
                isRed = !isRed;
            }
        }
    }

    /**
     * Sets only the title text. It does nothing when the holder has no title view, for example one
     * built from a null content view.
     */
    public static void setTitleView(Table table, TitleHolder titleHolder) {
        if (table == null || titleHolder == null || titleHolder.title == null) {
            return;
        }
        titleHolder.title.setText(table.getTitle());
    }
}
