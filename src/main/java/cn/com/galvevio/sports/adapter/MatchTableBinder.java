/*
 * Fills the table views of a sports match screen from a BaseTable, turning its header array and
 * its list of string-array rows into rows inflated from layouts or built by TableRowBuilder and
 * TableUtil. A list item view first gets a holder from one of the create*Holder methods, which
 * store the holder as the view's tag. A bind method then takes the table and that holder, and most
 * of them clear the holder's TableLayout and rebuild it from scratch. Cells are read by fixed
 * position, so each bind method expects the row shape its table type produces. Many rows carry
 * their row index as the view tag and pass taps to BaseTable.onClick; other taps start intents
 * built by JumpUtil, or go to the quiz listener.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.adapter.holder.TableHolder;
import cn.com.galvevio.sports.adapter.holder.TitleHolder;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.glide.GlideHelper;
import cn.com.galvevio.sports.model.StatisticsLogger;
import cn.com.galvevio.sports.model.table.BaseTable;
import cn.com.galvevio.sports.model.table.GuessBetTable;
import com.lorlator.PlayerOrderItem;
import cn.com.galvevio.sports.model.table.StandingsTable;
import cn.com.galvevio.sports.model.table.TableRowBuilder;
import cn.com.galvevio.sports.model.table.TableUtil;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.BgPercentBar;

import com.base.util.BitmapUtils2;
import com.base.util.DateUtil;
import com.base.util.DimenUtil;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sina.wbsupergroup.main.R;

import java.io.IOException;
import java.text.ParseException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own: every method writes only into the views reachable from the holder or
 * layout it is given, so the same holder can be bound again with new data.
 */
public class MatchTableBinder {
    /**
     * Sets only the title text; the holder must come from createTitleHolder so that its title view
     * is filled in.
     */
    public static void bindTitle(BaseTable baseTable, TitleHolder titleHolder) {
        titleHolder.title.setText(baseTable.getTitle());
    }

    /**
     * Looks up firstTable alone, so this holder suits the binders that touch only firstTable;
     * binders that also use secondTable, firstFrame or secondFrame need createTableHolder.
     */
    public static void createPlainHolder(View view) {
        TableHolder tableHolder = new TableHolder();
        tableHolder.firstTable = (TableLayout) view.findViewById(R.id.table1);
        view.setTag(tableHolder);
    }

    /**
     * The holder is stored as the view's tag so a recycled view can find its text view again
     * without another lookup.
     */
    public static TitleHolder createTitleHolder(View view) {
        TitleHolder titleHolder = new TitleHolder();
        titleHolder.title = (TextView) view.findViewById(com.sina.wbsupergroup.main.R.id.tv_title);
        view.setTag(titleHolder);
        return titleHolder;
    }

    /**
     * Headers, when present, come first as one weighted text row. Every data row but the last is
     * added with the flag true and the last with false, so three rows get true, true, false and a
     * single row gets false.
     */
    public static void bindDividedRows(BaseTable baseTable, TableHolder tableHolder) {
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        if (baseTable.getHeaders() != null) {
            TableRowBuilder.addWeightedTextRow(tableLayout, baseTable.getHeaders());
        }
        for (int i = 0; i < baseTable.getRows().size(); i++) {
            if (i == baseTable.getRows().size() - 1) {
                TableUtil.addaoAndodRow(tableLayout, false, baseTable.getRows().get(i));
            } else {
                TableUtil.addaoAndodRow(tableLayout, true, baseTable.getRows().get(i));
            }
        }
    }

    /**
     * Shows four fixed statistic rows, each with a left value, a centre label with its own icon, a
     * right value and two percentage bars. Rows are read by position in the order 13, 0, 1, 9, so
     * the table must hold at least 14 rows of at least three cells, and the headers are not used.
     */
    public static void bindStatsBars(BaseTable baseTable, TableHolder tableHolder, String str) {
        Context context = tableHolder.firstTable.getContext();
        LayoutInflater from = LayoutInflater.from(context);
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        for (int i = 0; i < 4; i++) {
            TableRow tableRow = new TableRow(context);
            // A fresh TableRow and row layout are made on each pass, so the four rows never share
            // views or bars.
            View inflate = from.inflate(R.layout.row_football_match_statistic, tableRow, false);
            TextView textView = (TextView) inflate.findViewById(R.id.left_view);
            TextView textView2 = (TextView) inflate.findViewById(R.id.center_view);
            TextView textView3 = (TextView) inflate.findViewById(R.id.right_view);
            View findViewById = inflate.findViewById(R.id.left_percent_view);
            View findViewById2 = inflate.findViewById(R.id.right_percent_view);
            textView.setTypeface(SportsApp.getRegularTypeface());
            textView3.setTypeface(SportsApp.getRegularTypeface());
            // Each row gets two new bars with ratio 3 and fixed colours; only the left bar is set
            // to Direction.LEFT, and the right keeps BgPercentBar's default direction.
            BgPercentBar bgPercentBar3 = new BgPercentBar();
            BgPercentBar bgPercentBar4 = new BgPercentBar();
            bgPercentBar3.setDirection(BgPercentBar.Direction.LEFT);
            bgPercentBar3.setRatio(3.0f);
            bgPercentBar4.setRatio(3.0f);
            bgPercentBar3.setColor(-2281700);
            bgPercentBar4.setColor(-14849567);
            if (i == 0) {
                textView.setText(baseTable.getRows().get(13)[0]);
                textView2.setText(baseTable.getRows().get(13)[1]);
                textView3.setText(baseTable.getRows().get(13)[2]);
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_match_statistic_1);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                textView2.setCompoundDrawables(null, drawable, null, null);
                // Rows 13 and 9 hold percentages: the percent sign is stripped, an empty value
                // counts as 0, and the float is truncated to an int, so "55.6%" gives level 55.
                String replace = baseTable.getRows().get(13)[0].replace("%", "");
                String replace2 = baseTable.getRows().get(13)[2].replace("%", "");
                if (TextUtils.isEmpty(replace)) {
                    replace = "0";
                }
                if (TextUtils.isEmpty(replace2)) {
                    replace2 = "0";
                }
                bgPercentBar3.setLevel((int) Float.parseFloat(replace));
                bgPercentBar4.setLevel((int) Float.parseFloat(replace2));
            } else if (i == 1) {
                textView.setText(baseTable.getRows().get(0)[0]);
                textView2.setText(baseTable.getRows().get(0)[1]);
                textView3.setText(baseTable.getRows().get(0)[2]);
                Drawable drawable2 = context.getResources().getDrawable(R.drawable.ic_match_statistic_2);
                drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                textView2.setCompoundDrawables(null, drawable2, null, null);
                // Rows 0 and 1 hold plain numbers, so each bar shows its side's share of the
                // total: 3 and 7 give levels 30 and 70. When both are 0 the sum is 0, the division
                // gives NaN, and the int cast turns NaN into 0. These cells must parse as floats.
                float parseFloat = Float.parseFloat(baseTable.getRows().get(0)[0]);
                float parseFloat2 = Float.parseFloat(baseTable.getRows().get(0)[2]);
                float f = parseFloat + parseFloat2;
                bgPercentBar3.setLevel((int) ((parseFloat / f) * 100.0f));
                bgPercentBar4.setLevel((int) ((parseFloat2 / f) * 100.0f));
            } else if (i == 2) {
                textView.setText(baseTable.getRows().get(1)[0]);
                textView2.setText(baseTable.getRows().get(1)[1]);
                textView3.setText(baseTable.getRows().get(1)[2]);
                Drawable drawable3 = context.getResources().getDrawable(R.drawable.ic_match_statistic_3);
                drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
                textView2.setCompoundDrawables(null, drawable3, null, null);
                float parseFloat3 = Float.parseFloat(baseTable.getRows().get(1)[0]);
                float parseFloat4 = Float.parseFloat(baseTable.getRows().get(1)[2]);
                float f2 = parseFloat3 + parseFloat4;
                bgPercentBar3.setLevel((int) ((parseFloat3 / f2) * 100.0f));
                bgPercentBar4.setLevel((int) ((parseFloat4 / f2) * 100.0f));
            } else if (i == 3) {
                textView.setText(baseTable.getRows().get(9)[0]);
                textView2.setText(baseTable.getRows().get(9)[1]);
                textView3.setText(baseTable.getRows().get(9)[2]);
                Drawable drawable4 = context.getResources().getDrawable(R.drawable.ic_match_statistic_4);
                drawable4.setBounds(0, 0, drawable4.getIntrinsicWidth(), drawable4.getIntrinsicHeight());
                textView2.setCompoundDrawables(null, drawable4, null, null);
                String replace3 = baseTable.getRows().get(9)[0].replace("%", "");
                String replace4 = baseTable.getRows().get(9)[2].replace("%", "");
                if (TextUtils.isEmpty(replace3)) {
                    replace3 = "0";
                }
                if (TextUtils.isEmpty(replace4)) {
                    replace4 = "0";
                }
                bgPercentBar3.setLevel((int) Float.parseFloat(replace3));
                bgPercentBar4.setLevel((int) Float.parseFloat(replace4));
            }
            // The bars become the backgrounds of the two percent views once their levels are set,
            // for every one of the four rows.
            findViewById.setBackgroundDrawable(bgPercentBar3);
            findViewById2.setBackgroundDrawable(bgPercentBar4);
            tableRow.addView(inflate, TableRowBuilder.weightedRowParams);
            tableLayout.addView(tableRow);
        }
        // After the four rows a more-button row is added with type 17 and the caller's string.
        TableRowBuilder.addMoreButtonRow(tableLayout, 17, str);
    }

    /**
     * Fills one against-cell that has an upper and a lower match slot: row 0 fills the up_ views
     * and row 1 fills the down_ views. A row past index 1 keeps the down_ views from the previous
     * pass and writes over them, so only the last such row stays visible. The more-button row at
     * the end gets the caller's type i and string.
     */
    public static void bindMatchInfo(BaseTable baseTable, TableHolder tableHolder, String str, int i) {
        final Context context = tableHolder.firstTable.getContext();
        LayoutInflater from = LayoutInflater.from(context);
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        View inflate = from.inflate(R.layout.cell_against_layout, tableLayout, false);
        tableLayout.addView(inflate);
        // These point at whichever slot the current row fills. They are assigned inside the loop
        // before they are used, because row 0 always comes first.
        RelativeLayout relativeLayout = null;
        TextView textView = null;
        TextView textView2 = null;
        TextView textView3 = null;
        TextView textView4 = null;
        TextView textView5 = null;
        TextView textView6 = null;
        ImageView imageView = null;
        ImageView imageView2 = null;
        for (int i2 = 0; i2 < baseTable.getRows().size(); i2++) {
            // Each row needs 11 cells: 0 and 1 are team names, 2 and 3 scores, 4 and 5 team icon
            // URLs, 6 a day in DateUtil.dayFormat, 7 a time, 8 other text for the day view, 9 the
            // id given to JumpUtil.getMatchDetail, and 10 a code that picks the layout.
            final String[] strArr = baseTable.getRows().get(i2);
            if (i2 != 0) {
                if (i2 == 1) {
                    RelativeLayout relativeLayout2 = (RelativeLayout) inflate.findViewById(R.id.down_layout);
                    TextView textView7 = (TextView) inflate.findViewById(R.id.down_team1_view);
                    TextView textView8 = (TextView) inflate.findViewById(R.id.down_team2_view);
                    ImageView imageView3 = (ImageView) inflate.findViewById(R.id.down_team1_icon);
                    ImageView imageView4 = (ImageView) inflate.findViewById(R.id.down_team2_icon);
                    TextView textView9 = (TextView) inflate.findViewById(R.id.down_team1_score);
                    TextView textView10 = (TextView) inflate.findViewById(R.id.down_team2_score);
                    TextView textView11 = (TextView) inflate.findViewById(R.id.down_day_view);
                    TextView textView12 = (TextView) inflate.findViewById(R.id.down_time_view);
                    relativeLayout = relativeLayout2;
                    textView = textView7;
                    textView2 = textView8;
                    textView3 = textView11;
                    textView4 = textView12;
                    imageView = imageView3;
                    imageView2 = imageView4;
                    textView5 = textView9;
                    textView6 = textView10;
                }
            } else {
                relativeLayout = (RelativeLayout) inflate.findViewById(R.id.up_layout);
                textView = (TextView) inflate.findViewById(R.id.up_team1_view);
                textView2 = (TextView) inflate.findViewById(R.id.up_team2_view);
                imageView = (ImageView) inflate.findViewById(R.id.up_team1_icon);
                imageView2 = (ImageView) inflate.findViewById(R.id.up_team2_icon);
                TextView textView13 = (TextView) inflate.findViewById(R.id.up_team1_score);
                TextView textView14 = (TextView) inflate.findViewById(R.id.up_team2_score);
                TextView textView15 = (TextView) inflate.findViewById(R.id.up_day_view);
                TextView textView16 = (TextView) inflate.findViewById(R.id.up_time_view);
                textView5 = textView13;
                textView6 = textView14;
                textView3 = textView15;
                textView4 = textView16;
            }
            textView.setText(strArr[0]);
            textView2.setText(strArr[1]);
            // Code "1" shows the day and time and hides both scores. Code "3" shows the scores
            // together with the day and time. Any other code shows the scores, hides the time view
            // and puts cell 8 in the day view.
            if ("1".equals(strArr[10])) {
                if (!"".equals(strArr[6])) {
                    try {
                        // A day that fails to parse only prints the stack trace, so the day view
                        // keeps the text the layout gave it; an empty day skips parsing.
                        textView3.setText(DateUtil.chineseMonthDayFormat.format(DateUtil.dayFormat.parse(strArr[6])));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                textView4.setText(strArr[7]);
                textView3.setTypeface(SportsApp.getRegularTypeface());
                textView4.setTypeface(SportsApp.getRegularTypeface());
                // The cell is inflated again on every bind, so views hidden here (8 is GONE) never
                // need to be made visible again in the other branches.
                textView5.setVisibility(8);
                textView6.setVisibility(8);
            } else {
                textView5.setVisibility(0);
                textView6.setVisibility(0);
                textView5.setText(strArr[2]);
                textView6.setText(strArr[3]);
                textView5.setTypeface(SportsApp.getRegularTypeface());
                textView6.setTypeface(SportsApp.getRegularTypeface());
                if ("3".equals(strArr[10])) {
                    textView4.setText(strArr[7]);
                    if (!"".equals(strArr[6])) {
                        try {
                            textView3.setText(DateUtil.chineseMonthDayFormat.format(DateUtil.dayFormat.parse(strArr[6])));
                        } catch (ParseException e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    textView4.setVisibility(8);
                    textView3.setText(strArr[8]);
                }
            }
            // An empty URL hides the team icon instead of loading it.
            if (!"".equals(strArr[4])) {
                GlideHelper.withContext(imageView.getContext()).load(strArr[4]).into(imageView);
            } else {
                imageView.setVisibility(8);
            }
            if (!"".equals(strArr[5])) {
                GlideHelper.withContext(imageView.getContext()).load(strArr[5]).into(imageView2);
            } else {
                imageView2.setVisibility(8);
            }
            // Each slot opens the match detail for its own cell 9, because the listener captures
            // that row's array. An empty id or a null intent makes the tap do nothing.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(strArr[9])) {
                        return;
                    }
                    Intent createMatchIntent = JumpUtil.getMatchDetail(context, strArr[9], null, true);
                    Context context2 = context;
                    if (context2 == null || createMatchIntent == null) {
                        return;
                    }
                    context2.startActivity(createMatchIntent);
                }
            });
        }
        TableRowBuilder.addMoreButtonRow(tableLayout, i, str);
    }

    /**
     * Builds a player ranking list: a header row from getHeaders, then one row per data row with
     * up to six text cells and a circular image. Headers must not be null; header cells past the
     * sixth are not shown, and the header row gets no image or click.
     */
    public static void bindStatRows(final BaseTable baseTable, TableHolder tableHolder) {
        Context context = tableHolder.firstTable.getContext();
        LayoutInflater from = LayoutInflater.from(context);
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        int size = baseTable.getRows().size();
        int i = -1;
        // index -1 stands for the header row
        while (i < size) {
            // True only on the first pass (i is -1), which draws the header with its own layout.
            boolean z = -1 == i;
            View inflate = from.inflate(z ? R.layout.row_playerorder_project_h : R.layout.row_playerorder_project, tableLayout, false);
            tableLayout.addView(inflate);
            TextView[] textViewArr = {(TextView) inflate.findViewById(R.id.cell_1), (TextView) inflate.findViewById(R.id.cell_2), (TextView) inflate.findViewById(R.id.cell_3), (TextView) inflate.findViewById(R.id.cell_4), (TextView) inflate.findViewById(R.id.cell_5), (TextView) inflate.findViewById(R.id.cell_6)};
            ImageView imageView = (ImageView) inflate.findViewById(R.id.cell_7);
            String[] headers = z ? baseTable.getHeaders() : baseTable.getRows().get(i);
            // Header rows show their own cells; a data row shows getIndex() cells, and the cell at
            // that position holds the image URL. With getIndex() 4 and row
            // {"1","A","B","12","url"}, cells 1 to 4 are filled, 5 and 6 are hidden, and "url" is
            // loaded.
            int length = z ? headers.length : baseTable.getIndex();
            int i2 = 0;
            while (i2 < 6) {
                if (i2 < length) {
                    textViewArr[i2].setText(headers[i2]);
                } else {
                    TextView textView = textViewArr[i2];
                    // A layout without a given cell id yields null here, so the null check lets
                    // shorter row layouts be used.
                    if (textView != null) {
                        textView.setVisibility(8);
                    }
                }
                i2++;
            }
            // The header gets a fixed background colour instead of an image.
            if (z) {
                inflate.setBackgroundColor(-1315861);
            } else {
                loadPlaceholderImage(imageView, headers[length]);
            }
            if (!z) {
                // The tag is the 0-based data row index, so BaseTable.onClick can map the tapped
                // view back to its row.
                inflate.setTag(Integer.valueOf(i));
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseTable.onClick(view);
                    }
                });
            }
            i++;
        }
        // The extra, when present, must be a PlayerOrderItem. Its intent is kept as the more
        // view's tag and started on tap; a null intent leaves the tag unset, so the tap does
        // nothing.
        if (baseTable.getExtra() == null) {
            return;
        }
        View inflate2 = from.inflate(R.layout.cell_more_textview, tableLayout, false);
        TextView textView2 = (TextView) inflate2.findViewById(R.id.more_title_view);
        Intent createProjectDataIntent = JumpUtil.getProjectDataDetail(context, (PlayerOrderItem) baseTable.getExtra());
        if (createProjectDataIntent != null) {
            textView2.setTag(createProjectDataIntent);
        }
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = (Intent) view.getTag();
                if (intent != null) {
                    view.getContext().startActivity(intent);
                }
            }
        });
        tableLayout.addView(inflate2);
    }

    /**
     * Builds a team ranking list with up to seven text cells per row and an optional rank marker.
     * Single-cell rows become plain caption rows with no tag or listener; the loop then moves
     * straight to the next row.
     */
    public static void bindRankRows(final BaseTable baseTable, TableHolder tableHolder) {
        LayoutInflater from = LayoutInflater.from(tableHolder.firstTable.getContext());
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        int size = baseTable.getRows().size();
        for (int i = -1; i < size; i++) {
            boolean z = -1 == i;
            String[] strArr;
            View inflate;
            if (z) {
                strArr = baseTable.getHeaders();
                inflate = from.inflate(R.layout.row_teamorder_project_h, tableLayout, false);
                inflate.setBackgroundColor(-1315861);
            } else {
                strArr = baseTable.getRows().get(i);
                // a single-column row is a group caption
                if (strArr.length == 1) {
                    View inflate4 = from.inflate(R.layout.cell_data_textview, tableLayout, false);
                    TextView textView4 = (TextView) inflate4.findViewById(R.id.tv_cell_data);
                    tableLayout.addView(inflate4);
                    textView4.setText(strArr[0]);
                    continue;
                }
                inflate = from.inflate(R.layout.row_teamorder_project, tableLayout, false);
            }
            tableLayout.addView(inflate);
            TextView[] textViewArr = {(TextView) inflate.findViewById(R.id.cell_1), (TextView) inflate.findViewById(R.id.cell_2), (TextView) inflate.findViewById(R.id.cell_3), (TextView) inflate.findViewById(R.id.cell_4), (TextView) inflate.findViewById(R.id.cell_5), (TextView) inflate.findViewById(R.id.cell_6), (TextView) inflate.findViewById(R.id.cell_7)};
            // For data rows getIndex() is the number of text cells, and the cell just after them
            // holds the rank marker. With getIndex() 5 and row {"1","Team","10","6","18","1"},
            // five cells are shown, cells 6 and 7 are hidden, and the marker is "1".
            int length = z ? strArr.length : baseTable.getIndex();
            for (int i2 = 0; i2 < textViewArr.length; i2++) {
                if (i2 < length) {
                    // A first cell of "0" is shown as "-". The check runs on the header row too.
                    if (i2 == 0 && "0".equals(strArr[0])) {
                        textViewArr[i2].setText("-");
                    } else {
                        textViewArr[i2].setText(strArr[i2]);
                    }
                } else {
                    TextView textView = textViewArr[i2];
                    if (textView != null) {
                        textView.setVisibility(8);
                    }
                }
            }
            if (!z) {
                // Markers "-1", "1", "2" and "3" each give the first cell its own background with
                // white text (-1) centred (17 is Gravity.CENTER). Any other marker keeps the
                // layout's styling.
                String str = strArr[length];
                if ("-1".equals(str)) {
                    textViewArr[0].setBackgroundResource(R.drawable.bg_row_order_preject_l_1);
                    textViewArr[0].setTextColor(-1);
                    textViewArr[0].setGravity(17);
                } else if ("1".equals(str)) {
                    textViewArr[0].setBackgroundResource(R.drawable.bg_row_order_preject_l1);
                    textViewArr[0].setTextColor(-1);
                    textViewArr[0].setGravity(17);
                } else if ("2".equals(str)) {
                    textViewArr[0].setBackgroundResource(R.drawable.bg_row_order_preject_l2);
                    textViewArr[0].setTextColor(-1);
                    textViewArr[0].setGravity(17);
                } else if ("3".equals(str)) {
                    textViewArr[0].setBackgroundResource(R.drawable.bg_row_order_preject_l3);
                    textViewArr[0].setTextColor(-1);
                    textViewArr[0].setGravity(17);
                }
                // The tag is the index in getRows with caption rows counted, so it matches the
                // position in the table's own row list.
                inflate.setTag(Integer.valueOf(i));
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseTable.onClick(view);
                    }
                });
            }
        }
        // The qualification legend is added only for view type 2, where the table must be a
        // StandingsTable; a null label array adds nothing.
        if (2 != baseTable.getViewType()) {
            return;
        }
        String[] qualificationLabels = ((StandingsTable) baseTable).getQualificationLabels();
        if (qualificationLabels == null) {
            return;
        }
        View inflate2 = from.inflate(R.layout.row_teamplayer_line, tableLayout, false);
        tableLayout.addView(inflate2);
        View inflate3 = from.inflate(R.layout.row_teamorder_project_b, tableLayout, false);
        tableLayout.addView(inflate3);
        TextView[] textViewArr2 = {(TextView) inflate3.findViewById(R.id.cell_1), (TextView) inflate3.findViewById(R.id.cell_2), (TextView) inflate3.findViewById(R.id.cell_3), (TextView) inflate3.findViewById(R.id.cell_4)};
        textViewArr2[0].setTypeface(SportsApp.getRegularTypeface());
        textViewArr2[1].setTypeface(SportsApp.getRegularTypeface());
        textViewArr2[2].setTypeface(SportsApp.getRegularTypeface());
        textViewArr2[3].setTypeface(SportsApp.getRegularTypeface());
        // Four labels are read, so the array needs at least four entries. Any empty label hides
        // the whole row_cangone view, but the labels that are not empty are still written into
        // their cells.
        for (int i3 = 0; i3 < textViewArr2.length; i3++) {
            if (TextUtils.isEmpty(qualificationLabels[i3])) {
                inflate3.findViewById(R.id.row_cangone).setVisibility(8);
            } else {
                textViewArr2[i3].setText(qualificationLabels[i3]);
            }
        }
    }

    /**
     * Draws the same header-then-rows layout as bindRankRows with seven cells, but without
     * captions, rank markers, images or clicks. A null table or a null row list leaves the table
     * empty.
     */
    public static void bindGridRows(BaseTable baseTable, TableHolder tableHolder) {
        LayoutInflater from = LayoutInflater.from(tableHolder.firstTable.getContext());
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        if (baseTable != null && baseTable.getRows() != null) {
            int size = baseTable.getRows().size();
            for (int i = -1; i < size; i++) {
                boolean z = true;
                if (-1 != i) {
                    z = false;
                }
                String[] headers = z ? baseTable.getHeaders() : baseTable.getRows().get(i);
                View inflate = z ? from.inflate(R.layout.row_teamorder_project_h, tableLayout, false) : from.inflate(R.layout.row_teamorder_project, tableLayout, false);
                if (z) {
                    inflate.setBackgroundColor(-1315861);
                }
                tableLayout.addView(inflate);
                TextView[] textViewArr = {(TextView) inflate.findViewById(R.id.cell_1), (TextView) inflate.findViewById(R.id.cell_2), (TextView) inflate.findViewById(R.id.cell_3), (TextView) inflate.findViewById(R.id.cell_4), (TextView) inflate.findViewById(R.id.cell_5), (TextView) inflate.findViewById(R.id.cell_6), (TextView) inflate.findViewById(R.id.cell_7)};
                // Headers show as many cells as they have, and data rows show getIndex() cells;
                // cells past that are hidden.
                int length = z ? headers.length : baseTable.getIndex();
                for (int i2 = 0; i2 < textViewArr.length; i2++) {
                    if (i2 < length) {
                        textViewArr[i2].setText(headers[i2]);
                    } else if (textViewArr[i2] != null) {
                        textViewArr[i2].setVisibility(8);
                    }
                }
            }
        }
    }

    /**
     * Rows are added to firstTable as it stands; this method does not remove rows added earlier. A
     * non-null header array is drawn first as a weighted text row.
     */
    public static void bindEventRows(BaseTable baseTable, TableHolder tableHolder, MatchItem matchItem) {
        boolean z = baseTable.getHeaders() != null;
        if (z) {
            TableRowBuilder.addWeightedTextRow(tableHolder.firstTable, baseTable.getHeaders());
        }
        // View type 13 adds one avatar-score row per data row, 14 passes the whole list to
        // addMatchRecordRows, and 15 builds a list with a footer starting at 0. Any other type
        // adds only the header.
        if (baseTable.getViewType() == 13) {
            if (baseTable.getRows() == null) {
                return;
            }
            for (String[] strArr : baseTable.getRows()) {
                TableRowBuilder.addAvatarScoreRow(tableHolder.firstTable, matchItem.getType(), strArr);
            }
            return;
        }
        if (baseTable.getViewType() == 14) {
            TableRowBuilder.addMatchRecordRows(tableHolder.firstTable, matchItem.getType(), baseTable.getRows());
        } else if (baseTable.getViewType() == 15) {
            TableRowBuilder.addListRowsWithFooter(tableHolder.firstTable, baseTable.getRows(), 0, matchItem);
        }
    }

    /**
     * Splits one table across two TableLayouts: the first column goes into firstTable and the
     * other columns into secondTable, so the holder must come from createTableHolder. All three
     * containers are cleared first so a rebind starts empty.
     */
    public static void bindEventTables(BaseTable baseTable, TableHolder tableHolder, MatchItem matchItem) {
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        TableLayout tableLayout2 = tableHolder.secondTable;
        tableLayout2.removeAllViews();
        FrameLayout frameLayout = tableHolder.firstFrame;
        frameLayout.removeAllViews();
        // The header is split after its first cell, in the same way as the data rows.
        if (baseTable.getHeaders() != null && baseTable.getHeaders().length > 0) {
            TableRowBuilder.addSplitTextRows(true, tableLayout, tableLayout2, 1, baseTable.getHeaders());
        }
        if (baseTable.getRows() != null && baseTable.getRows().size() > 0) {
            for (int i = 0; i < baseTable.getRows().size(); i++) {
                String[] strArr = baseTable.getRows().get(i);
                // Row 0 is not a data row: it becomes an icon row in firstFrame for the match
                // type.
                if (i == 0) {
                    TableRowBuilder.addIconRow(frameLayout, matchItem.getType(), strArr);
                } else {
                    // Passing the row index i gives both halves of a row the same tag.
                    addSplitRow(baseTable, i, tableLayout, tableLayout2, 1, strArr);
                }
            }
        }
        // Only view types 6 and 25 add a more-button, placed in secondFrame and given the match's
        // string form.
        if (baseTable.getViewType() == 6 || baseTable.getViewType() == 25) {
            TableRowBuilder.addMoreButtonRow(tableHolder.secondFrame, baseTable.getViewType(), matchItem.toString());
        }
    }

    /**
     * Splits strArr after its first i2 cells: with i2 1 and {"a","b","c","x"}, the column row gets
     * {"a"} and the value row gets {"b","c","x"}. The row must have at least i2 cells. The column
     * half also receives the value half, because its tap depends on the value half's last cell, so
     * both halves respond to taps together.
     */
    public static void addSplitRow(BaseTable baseTable, int i, TableLayout tableLayout, TableLayout tableLayout2, int i2, String... strArr) {
        String[] strArr2 = new String[i2];
        String[] strArr3 = new String[strArr.length - i2];
        System.arraycopy(strArr, 0, strArr2, 0, i2);
        System.arraycopy(strArr, i2, strArr3, 0, strArr.length - i2);
        addColumnRow(baseTable, i, tableLayout, strArr2, strArr3);
        addValueRow(baseTable, i, tableLayout2, strArr3);
    }

    /**
     * Puts every cell but the last into one TableRow, each cell in a full-width cell layout.
     * {"3","7",""} shows 3 and 7 and stays untappable, while a non-empty last cell tags the row
     * with i and sends taps to BaseTable.onClick. The array needs at least one cell.
     */
    public static void addValueRow(final BaseTable baseTable, int i, TableLayout tableLayout, String... strArr) {
        // the last cell only marks whether the row is clickable
        int length = strArr.length - 1;
        TableRow tableRow = new TableRow(tableLayout.getContext());
        for (int i2 = 0; i2 < length; i2++) {
            View inflate = LayoutInflater.from(tableLayout.getContext()).inflate(R.layout.cell_player_data_textview, tableRow, false);
            TextView textView = (TextView) inflate.findViewById(R.id.player_name);
            textView.setText(strArr[i2]);
            textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.nomal_team_color));
            tableRow.addView(inflate, TableRowBuilder.fullWidthRowParams);
        }
        tableLayout.addView(tableRow);
        if (TextUtils.isEmpty(strArr[length])) {
            return;
        }
        tableRow.setTag(Integer.valueOf(i));
        tableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseTable.onClick(view);
            }
        });
    }

    /**
     * Looks up both tables and both frames; binders that split rows or add frame content need this
     * holder and not the one from createPlainHolder.
     */
    public static TableHolder createTableHolder(View view) {
        TableHolder tableHolder = new TableHolder();
        tableHolder.firstTable = (TableLayout) view.findViewById(R.id.table1);
        tableHolder.secondTable = (TableLayout) view.findViewById(R.id.table2);
        tableHolder.firstFrame = (FrameLayout) view.findViewById(R.id.title_table);
        tableHolder.secondFrame = (FrameLayout) view.findViewById(R.id.more_layout);
        view.setTag(tableHolder);
        return tableHolder;
    }

    /**
     * Adds the fixed left-column cell for one row. A first cell like "url,Name" shows Name next to
     * a circular icon loaded from url; a cell with no comma is shown as plain text.
     */
    public static void addColumnRow(final BaseTable baseTable, int i, TableLayout tableLayout, String[] strArr, String[] strArr2) {
        View view;
        LayoutInflater from = LayoutInflater.from(tableLayout.getContext());
        // "icon,name" cells get an icon next to the name
        if (strArr[0].contains(",")) {
            view = from.inflate(R.layout.cell_first_colum_layout, tableLayout, false);
            String[] split = strArr[0].split(",");
            ImageView imageView = (ImageView) view.findViewById(R.id.player_icon);
            TextView textView = (TextView) view.findViewById(R.id.player_name);
            // The part after the comma is the name; an empty part before the comma leaves the icon
            // at the layout's visibility and loads nothing.
            textView.setText(split[1]);
            textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.nomal_team_color));
            if (!TextUtils.isEmpty(split[0])) {
                imageView.setVisibility(0);
                loadPlaceholderImage(imageView, split[0]);
            }
        } else {
            view = from.inflate(R.layout.cell_player_left_data_textview, tableLayout, false);
            TextView textView2 = (TextView) view.findViewById(R.id.player_name);
            textView2.setText(strArr[0]);
            textView2.setTextColor(tableLayout.getContext().getResources().getColor(R.color.nomal_team_color));
        }
        tableLayout.addView(view);
        // Tapping depends on the last cell of the value half, the same flag addValueRow checks, so
        // the column cell and its value row are both tappable with tag i or neither is.
        if (TextUtils.isEmpty(strArr2[strArr2.length - 1])) {
            return;
        }
        view.setTag(Integer.valueOf(i));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                baseTable.onClick(view2);
            }
        });
    }

    /**
     * Adds one full-width row 50dp high (-1 is MATCH_PARENT, weight 1), with str in the
     * tv_match_score view and str2 in the tv_match_time view.
     */
    public static void addKeyValueRow(TableLayout tableLayout, String str, String str2) {
        TableRow tableRow = new TableRow(tableLayout.getContext());
        View inflate = LayoutInflater.from(tableLayout.getContext()).inflate(R.layout.cell_player_recent_data_view, tableRow, false);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_match_score);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_match_time);
        textView.setText(str);
        textView2.setText(str2);
        tableRow.addView(inflate, new TableRow.LayoutParams(-1, DimenUtil.dpToPx(tableLayout.getContext(), 50.0f), 1.0f));
        tableLayout.addView(tableRow);
    }

    /**
     * Builds two tables side by side: each row's first cell becomes a key/value row in firstTable,
     * and cells 1 onward go to secondTable as a background text row. The header, when present, is
     * split after its first cell into tinted rows.
     */
    public static void bindSplitTables(BaseTable baseTable, TableHolder tableHolder) {
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        TableLayout tableLayout2 = tableHolder.secondTable;
        tableLayout2.removeAllViews();
        if (baseTable.getHeaders() != null && baseTable.getHeaders().length > 0) {
            TableRowBuilder.addSplitTintedRows(true, tableLayout, tableLayout2, 1, baseTable.getHeaders());
        }
        if (baseTable.getRows() == null || baseTable.getRows().size() <= 0) {
            return;
        }
        for (String[] strArr : baseTable.getRows()) {
            String[] strArr2 = new String[strArr.length - 1];
            // the first cell holds two lines: key and value
            int indexOf = strArr[0].indexOf("\n");
            // The first cell must contain a newline: "A\nB" gives key "A" and value "B", and any
            // text after a second newline stays in the value.
            String substring = strArr[0].substring(0, indexOf);
            String substring2 = strArr[0].substring(indexOf + 1, strArr[0].length());
            // The array of the remaining cells is one shorter than the row, so a one-cell row
            // sends an empty array to secondTable.
            System.arraycopy(strArr, 1, strArr2, 0, strArr.length - 1);
            addKeyValueRow(tableLayout, substring, substring2);
            TableRowBuilder.addBackgroundTextRow(false, tableLayout2, strArr2);
        }
    }

    /**
     * Splits the header and every row after column 1 across the two tables as tinted rows, with
     * true for the header and false for the data rows.
     */
    public static void bindPairTables(BaseTable baseTable, TableHolder tableHolder) {
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        TableLayout tableLayout2 = tableHolder.secondTable;
        tableLayout2.removeAllViews();
        if (baseTable.getHeaders() != null && baseTable.getHeaders().length > 0) {
            TableRowBuilder.addSplitTintedRows(true, tableLayout, tableLayout2, 1, baseTable.getHeaders());
        }
        if (baseTable.getRows() == null || baseTable.getRows().size() <= 0) {
            return;
        }
        for (String[] strArr : baseTable.getRows()) {
            TableRowBuilder.addSplitTintedRows(false, tableLayout, tableLayout2, 1, strArr);
        }
    }

    /**
     * Works like bindPairTables but builds plain split text rows instead of tinted ones.
     */
    public static void bindPairTablesAlt(BaseTable baseTable, TableHolder tableHolder) {
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        TableLayout tableLayout2 = tableHolder.secondTable;
        tableLayout2.removeAllViews();
        if (baseTable.getHeaders() != null && baseTable.getHeaders().length > 0) {
            TableRowBuilder.addSplitTextRows(true, tableLayout, tableLayout2, 1, baseTable.getHeaders());
        }
        if (baseTable.getRows() == null || baseTable.getRows().size() <= 0) {
            return;
        }
        for (String[] strArr : baseTable.getRows()) {
            TableRowBuilder.addSplitTextRows(false, tableLayout, tableLayout2, 1, strArr);
        }
    }

    /**
     * Rows with one or two cells become icon rows for the given match type, and every other
     * length, including zero, becomes a weighted text row. firstTable is not cleared here, and the
     * row list must not be null.
     */
    public static void bindIconRows(BaseTable baseTable, MatchItem.Type type, TableHolder tableHolder) {
        TableLayout tableLayout = tableHolder.firstTable;
        boolean z = baseTable.getHeaders() != null;
        if (z) {
            TableRowBuilder.addWeightedTextRow(tableLayout, baseTable.getHeaders());
        }
        for (String[] strArr : baseTable.getRows()) {
            if (strArr.length != 1 && strArr.length != 2) {
                TableRowBuilder.addWeightedTextRow(tableLayout, strArr);
                continue;
            }
            TableRowBuilder.addIconRow((ViewGroup) tableLayout, type, strArr);
        }
    }

    /**
     * Rows with more than one cell take turns on the tint flag, starting with true, while
     * single-cell rows are plain weighted rows. Rows [a,b], [c,d], [x], [e,f] get true, false, no
     * tint, true.
     */
    public static void bindMixedRows(BaseTable baseTable, TableHolder tableHolder) {
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        boolean z = baseTable.getHeaders() != null;
        if (z) {
            TableRowBuilder.addWeightedTextRow(tableLayout, baseTable.getHeaders());
        }
        Iterator<String[]> it = baseTable.getRows().iterator();
        boolean z2 = true;
        while (it.hasNext()) {
            String[] next = it.next();
            if (next.length == 1) {
                TableRowBuilder.addWeightedTextRow(tableLayout, next);
                // a single-cell row restarts the alternating tint
                z2 = true;
            } else {
                TableRowBuilder.addTintedTextRow(tableLayout, z2, next);
                z2 = !z2;
            }
        }
    }

    /**
     * Each row shows cells 0 and 1. A row of exactly three cells also makes its second cell
     * tappable, in a fixed colour, and tags it with the index of its row view.
     */
    public static void bindTeamRows(final BaseTable baseTable, TableHolder tableHolder) {
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        LayoutInflater from = LayoutInflater.from(tableLayout.getContext());
        Iterator<String[]> it = baseTable.getRows().iterator();
        while (it.hasNext()) {
            String[] next = it.next();
            View inflate = from.inflate(R.layout.row_player_content, tableLayout, false);
            tableLayout.addView(inflate);
            TextView textView = (TextView) inflate.findViewById(R.id.cell_1);
            TextView textView2 = (TextView) inflate.findViewById(R.id.cell_2);
            textView.setText(next[0]);
            textView2.setText(next[1]);
            if (next.length == 3) {
                // The table is cleared first and one view is added per row, so childCount - 1
                // equals the row's position in getRows.
                textView2.setTag(Integer.valueOf(tableLayout.getChildCount() - 1));
                textView2.setTextColor(-13996583);
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseTable.onClick(view);
                    }
                });
            }
        }
    }

    /**
     * Shows one quiz button from headers[0], and an empty header hides it. The table must be a
     * GuessBetTable because the listener is built for it, and the headers must hold at least one
     * entry.
     */
    public static void bindQuizButton(BaseTable baseTable, TableHolder tableHolder) {
        Context context = tableHolder.firstTable.getContext();
        LayoutInflater from = LayoutInflater.from(context);
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        String[] headers = baseTable.getHeaders();
        View inflate = from.inflate(R.layout.row_foot_lottery, tableLayout, false);
        tableLayout.addView(inflate);
        TextView[] textViewArr = {(TextView) inflate.findViewById(R.id.cell_1)};
        // One listener serves every cell in textViewArr; it acts only on taps that come from
        // cell_1.
        QuizClickListener quizClickListener = new QuizClickListener(context, (GuessBetTable) baseTable);
        for (int i = 0; i < textViewArr.length; i++) {
            if (TextUtils.isEmpty(headers[i])) {
                textViewArr[i].setVisibility(8);
            } else {
                textViewArr[i].setText(headers[i]);
                textViewArr[i].setOnClickListener(quizClickListener);
            }
        }
    }

    /**
     * Draws an event timeline, adding one row_foot_timeline view per data row into
     * timeline_content. Cell 0 gives the side ("team1" or another), cell 1 is drawn on the
     * timeline time background, cell 2 is the event text, and cell 3 is an event code that picks
     * the icon.
     */
    public static void bindTimeline(BaseTable baseTable, TableHolder tableHolder, MatchItem matchItem) {
        Context context = tableHolder.firstTable.getContext();
        LayoutInflater from = LayoutInflater.from(context);
        AssetManager assets = context.getAssets();
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        View inflate = from.inflate(R.layout.foot_timeline, tableLayout, false);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.timeline_content);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.timeline_end);
        tableLayout.addView(inflate);
        if (baseTable.getRows().size() != 0) {
            for (String[] strArr : baseTable.getRows()) {
                View inflate2 = from.inflate(R.layout.row_foot_timeline, linearLayout, false);
                linearLayout.addView(inflate2);
                TextView textView = (TextView) inflate2.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) inflate2.findViewById(R.id.cell_3);
                TextView textView2 = (TextView) inflate2.findViewById(R.id.cell_4);
                try {
                    // Codes 1, 2, 6 and 7 share football/1.png, and any other code c loads
                    // football/c.png from assets. A missing asset throws IOException, which is
                    // ignored, so that row has no icon.
                    imageView2.setImageBitmap(BitmapFactory.decodeStream(assets.open(!"1".equals(strArr[3]) && !"2".equals(strArr[3]) && !"6".equals(strArr[3]) && !"7".equals(strArr[3]) ? "football/" + strArr[3] + ".png" : "football/1.png"), null, new BitmapFactory.Options()));
                } catch (IOException unused) {
                }
                String str = "2".equals(strArr[3]) ? strArr[2] + "" : ("6".equals(strArr[3]) || "7".equals(strArr[3])) ? strArr[2] + "" : strArr[2];
                // A "team1" row puts the event text in cell_1 and cell 1's text in cell_4 with the
                // right-hand background. Every other row swaps the two views and uses the
                // left-hand background.
                if ("team1".equals(strArr[0])) {
                    textView.setText(str);
                    textView2.setText(strArr[1]);
                    textView2.setBackgroundResource(R.drawable.bg_timeline_time_right);
                    textView2.setTextSize(14.0f);
                } else {
                    textView2.setText(str);
                    textView.setText(strArr[1]);
                    textView.setBackgroundResource(R.drawable.bg_timeline_time_left);
                    textView.setTextSize(14.0f);
                }
            }
            // The end marker appears only when the match status is FINISH.
            if (matchItem.getStatus() == MatchItem.Status.FINISH) {
                imageView.setVisibility(0);
            }
        } else {
            // With no rows the whole timeline is hidden, but the more-button row of type 16 is
            // still added.
            inflate.setVisibility(8);
        }
        TableRowBuilder.addMoreButtonRow(tableLayout, 16, matchItem.toString());
    }

    /**
     * Reads only row 0, whose cells 0 and 1 are image URLs for the two images. The row list must
     * not be empty, and an empty URL leaves that image as the layout set it.
     */
    public static void bindTeamLogos(BaseTable baseTable, TableHolder tableHolder) {
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        LayoutInflater from = LayoutInflater.from(tableLayout.getContext());
        String[] strArr = baseTable.getRows().get(0);
        View inflate = from.inflate(R.layout.row_foot_uniforms, tableLayout, false);
        tableLayout.addView(inflate);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.cell_1);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.cell_2);
        if (!TextUtils.isEmpty(strArr[0])) {
            loadImage(imageView, strArr[0]);
        }
        if (!TextUtils.isEmpty(strArr[1])) {
            loadImage(imageView2, strArr[1]);
        }
    }

    /**
     * A plain Glide load with no placeholder and no circle crop, unlike loadPlaceholderImage.
     */
    private static void loadImage(ImageView imageView, String str) {
        GlideHelper.withContext(imageView.getContext()).load(str).into(imageView);
    }

    /**
     * Row 0 becomes a team header row, and every later row holds two players in ten cells. Left: 0
     * icon URL, 1 to 3 texts, 4 tag. Right: 5 icon URL, 6 and 7 texts, 8 the text for cell_5, 9
     * tag.
     */
    public static void bindLineupRows(final BaseTable baseTable, TableHolder tableHolder) {
        LayoutInflater from = LayoutInflater.from(tableHolder.firstTable.getContext());
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        for (int i = 0; i < baseTable.getRows().size(); i++) {
            String[] strArr = baseTable.getRows().get(i);
            if (i == 0) {
                TableRowBuilder.addTeamRow(tableLayout, strArr);
            } else {
                View inflate = from.inflate(R.layout.row_foot_lineup, tableLayout, false);
                tableLayout.addView(inflate);
                View findViewById = inflate.findViewById(com.sina.wbsupergroup.main.R.id.left_layout);
                View findViewById2 = inflate.findViewById(com.sina.wbsupergroup.main.R.id.right_layout);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.cell_1);
                ImageView imageView2 = (ImageView) inflate.findViewById(R.id.cell_8);
                TextView textView = (TextView) inflate.findViewById(R.id.cell_2);
                TextView textView2 = (TextView) inflate.findViewById(R.id.cell_3);
                TextView textView3 = (TextView) inflate.findViewById(R.id.cell_4);
                TextView textView4 = (TextView) inflate.findViewById(R.id.cell_5);
                TextView textView5 = (TextView) inflate.findViewById(R.id.cell_6);
                TextView textView6 = (TextView) inflate.findViewById(R.id.cell_7);
                textView3.setTypeface(SportsApp.getRegularTypeface());
                textView4.setTypeface(SportsApp.getRegularTypeface());
                loadPlaceholderImage(imageView, strArr[0]);
                textView.setText(strArr[1]);
                textView2.setText(strArr[2]);
                textView3.setText(strArr[3]);
                loadPlaceholderImage(imageView2, strArr[5]);
                textView5.setText(strArr[6]);
                textView6.setText(strArr[7]);
                textView4.setText(strArr[8]);
                // These tags are strings from the row itself, not row indexes as in the other
                // binders, so the tapped view carries a String tag.
                findViewById.setTag(strArr[4]);
                findViewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseTable.onClick(view);
                    }
                });
                findViewById2.setTag(strArr[9]);
                findViewById2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseTable.onClick(view);
                    }
                });
            }
        }
    }

    /**
     * Draws the same timeline as bindTimeline but with two more text views per row, and it skips
     * rows whose event code is "8". Whether the match is finished comes from parsing str as match
     * JSON, and no more-button row is added.
     */
    public static void bindMatchEvents(BaseTable baseTable, TableHolder tableHolder, String str) {
        Context context = tableHolder.firstTable.getContext();
        LayoutInflater from = LayoutInflater.from(context);
        AssetManager assets = context.getAssets();
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        View inflate = from.inflate(R.layout.foot_timeline, tableLayout, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.timeline_end);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.timeline_content);
        tableLayout.addView(inflate);
        for (String[] strArr : baseTable.getRows()) {
            if (!"8".equals(strArr[3])) {
                View inflate2 = from.inflate(R.layout.row_foot_timeline, linearLayout, false);
                linearLayout.addView(inflate2);
                TextView textView = (TextView) inflate2.findViewById(R.id.cell_1);
                TextView textView2 = (TextView) inflate2.findViewById(R.id.cell_2);
                ImageView imageView2 = (ImageView) inflate2.findViewById(R.id.cell_3);
                TextView textView3 = (TextView) inflate2.findViewById(R.id.cell_4);
                TextView textView4 = (TextView) inflate2.findViewById(R.id.cell_5);
                try {
                    String iconPath;
                    // Code 16 picks football/13.png when cell 2 contains a comma and
                    // football/16.png when it does not; other codes follow bindTimeline's rule.
                    if ("16".equals(strArr[3])) {
                        iconPath = strArr[2].contains(",") ? "football/13.png" : "football/16.png";
                    } else {
                        iconPath = !"1".equals(strArr[3]) && !"2".equals(strArr[3]) && !"6".equals(strArr[3]) && !"7".equals(strArr[3]) ? "football/" + strArr[3] + ".png" : "football/1.png";
                    }
                    imageView2.setImageBitmap(BitmapFactory.decodeStream(assets.open(iconPath), null, new BitmapFactory.Options()));
                } catch (IOException unused) {
                }
                String str2 = "2".equals(strArr[3]) ? strArr[2] + "" : ("6".equals(strArr[3]) || "7".equals(strArr[3])) ? strArr[2] + "" : strArr[2];
                if ("team1".equals(strArr[0])) {
                    // A cell 2 like "X,Y" fills two views on this side: Y in the player_up colour
                    // and X, shown in the extra view, in the player_down colour. Without a comma
                    // the whole text goes into one view.
                    if (strArr[2].contains(",")) {
                        String[] split2 = strArr[2].split(",");
                        String str3 = split2[0];
                        textView.setText(split2[1]);
                        textView2.setVisibility(0);
                        textView2.setText(str3);
                        textView.setTextColor(SportsApp.getAppContext().getResources().getColor(R.color.player_up));
                        textView2.setTextColor(SportsApp.getAppContext().getResources().getColor(R.color.player_down));
                    } else {
                        textView.setText(str2);
                    }
                    textView3.setText(strArr[1]);
                    textView3.setBackgroundResource(R.drawable.bg_timeline_time_right);
                    textView3.setTextSize(14.0f);
                } else {
                    // Mirror of the team1 branch: the event text uses cell_4 and cell_5, and cell
                    // 1 goes in cell_1 with the left-hand background.
                    if (strArr[2].contains(",")) {
                        String[] split3 = strArr[2].split(",");
                        String str4 = split3[0];
                        textView3.setText(split3[1]);
                        textView4.setVisibility(0);
                        textView4.setText(str4);
                        textView3.setTextColor(SportsApp.getAppContext().getResources().getColor(R.color.player_up));
                        textView4.setTextColor(SportsApp.getAppContext().getResources().getColor(R.color.player_down));
                    } else {
                        textView3.setText(str2);
                    }
                    textView.setText(strArr[1]);
                    textView.setBackgroundResource(R.drawable.bg_timeline_time_left);
                    textView.setTextSize(14.0f);
                }
            }
        }
        // str must be a JSON object that MatchItem can read. On JSONException the stack trace is
        // printed and the end marker stays as the layout left it.
        try {
            if (new MatchItem(new JSONObject(str)).getStatus() == MatchItem.Status.FINISH) {
                imageView.setVisibility(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // loads the image and shows it cropped to a circle
    private static void loadPlaceholderImage(final ImageView imageView, String str) {
        // The placeholder drawable is also used for errors. Returning true from onResourceReady
        // tells Glide the listener has already set the image, so the circular bitmap is not
        // replaced by the square one. Returning false on failure lets Glide show the error
        // drawable.
        GlideHelper.withContext(imageView.getContext()).asBitmap().load(str).placeholder(R.drawable.icon_player_default).error(R.drawable.icon_player_default).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException glideException, Object obj, Target<Bitmap> target, boolean z) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
                if (bitmap != null) {
                    imageView.setImageBitmap(BitmapUtils2.toCircleBitmap(bitmap));
                    return true;
                }
                return false;
            }
        }).into(imageView);
    }

    /**
     * Only rows of exactly two cells become icon rows, so unlike bindIconRows, one-cell rows are
     * drawn as text.
     */
    public static void bindTypedRows(BaseTable baseTable, TableHolder tableHolder, MatchItem.Type type) {
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        boolean z = baseTable.getHeaders() != null;
        if (z) {
            TableRowBuilder.addWeightedTextRow(tableLayout, baseTable.getHeaders());
        }
        for (String[] strArr : baseTable.getRows()) {
            if (strArr.length == 2) {
                TableRowBuilder.addIconRow((ViewGroup) tableLayout, type, strArr);
            } else {
                TableRowBuilder.addWeightedTextRow(tableLayout, strArr);
            }
        }
    }

    /**
     * Builds a team squad list. Caption rows use the header layout and, except at row 0, get a
     * separator line first. Other rows show getIndex() of their three text cells and a circular
     * image from the cell at getIndex().
     */
    public static void bindTeamPlayerRows(final BaseTable baseTable, TableHolder tableHolder) {
        LayoutInflater from = LayoutInflater.from(tableHolder.firstTable.getContext());
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        int size = baseTable.getRows().size();
        for (int i = 0; i < size; i++) {
            String[] strArr = baseTable.getRows().get(i);
            // a single-column row is a group caption
            boolean z = strArr.length == 1;
            int layoutId = R.layout.row_teamplayer;
            if (z) {
                layoutId = R.layout.row_teamplayer_h;
                if (i != 0) {
                    View inflate = from.inflate(R.layout.row_teamplayer_line, tableLayout, false);
                    tableLayout.addView(inflate);
                }
            }
            View inflate2 = from.inflate(layoutId, tableLayout, false);
            tableLayout.addView(inflate2);
            TextView[] textViewArr = {(TextView) inflate2.findViewById(R.id.cell_1), (TextView) inflate2.findViewById(R.id.cell_2), (TextView) inflate2.findViewById(R.id.cell_3)};
            ImageView imageView = (ImageView) inflate2.findViewById(R.id.cell_4);
            int length = z ? strArr.length : baseTable.getIndex();
            for (int i2 = 0; i2 < textViewArr.length; i2++) {
                if (i2 < length) {
                    textViewArr[i2].setText(strArr[i2]);
                } else if (textViewArr[i2] != null) {
                    textViewArr[i2].setVisibility(8);
                }
            }
            if (!z) {
                loadPlaceholderImage(imageView, strArr[length]);
                // The tag is the index in getRows with captions counted. A tap logs the
                // "teaminfotoplayer" event before passing the view to BaseTable.onClick.
                inflate2.setTag(Integer.valueOf(i));
                inflate2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatisticsLogger.getInstance().logEvent("teaminfotoplayer");
                        baseTable.onClick(view);
                    }
                });
            }
        }
    }

    /**
     * Draws a standings list with seven cells per row. Cell 1 of each row is compared with str and
     * str2, so both must not be null. Single-cell rows are drawn only as separator lines, so their
     * text is not shown, and no row here is tappable.
     */
    public static void bindHighlightedRankRows(BaseTable baseTable, TableHolder tableHolder, String str, String str2, MatchItem matchItem) {
        Context context = tableHolder.firstTable.getContext();
        LayoutInflater from = LayoutInflater.from(context);
        TableLayout tableLayout = tableHolder.firstTable;
        tableLayout.removeAllViews();
        int size = baseTable.getRows().size();
        for (int i = -1; i < size; i++) {
            boolean z = -1 == i;
            String[] strArr;
            View inflate;
            if (z) {
                strArr = baseTable.getHeaders();
                inflate = from.inflate(R.layout.row_teamorder_project_h, tableLayout, false);
                inflate.setBackgroundColor(-1315861);
            } else {
                strArr = baseTable.getRows().get(i);
                if (strArr.length == 1) {
                    View inflate3 = from.inflate(R.layout.row_teamplayer_line, tableLayout, false);
                    tableLayout.addView(inflate3);
                    continue;
                }
                // the two teams of the match get a different row layout
                if (!str.equals(strArr[1]) && !str2.equals(strArr[1])) {
                    inflate = from.inflate(R.layout.row_teamorder_project_ll, tableLayout, false);
                } else {
                    inflate = from.inflate(R.layout.row_teamorder_project, tableLayout, false);
                }
            }
            tableLayout.addView(inflate);
            TextView[] textViewArr = {(TextView) inflate.findViewById(R.id.cell_1), (TextView) inflate.findViewById(R.id.cell_2), (TextView) inflate.findViewById(R.id.cell_3), (TextView) inflate.findViewById(R.id.cell_4), (TextView) inflate.findViewById(R.id.cell_5), (TextView) inflate.findViewById(R.id.cell_6), (TextView) inflate.findViewById(R.id.cell_7)};
            // Header rows show their own cells, and data rows show getIndex() cells; the rest of
            // the seven are hidden.
            int length = z ? strArr.length : baseTable.getIndex();
            for (int i2 = 0; i2 < 7; i2++) {
                if (i2 < length) {
                    textViewArr[i2].setText(strArr[i2]);
                } else if (textViewArr[i2] != null) {
                    textViewArr[i2].setVisibility(8);
                }
            }
        }
        // The extra is changed in place with the match's data source, discipline and league type
        // before the intent is built, so the shared object keeps those values afterwards.
        if (baseTable.getExtra() == null) {
            return;
        }
        View inflate2 = from.inflate(R.layout.cell_more_textview, tableLayout, false);
        PlayerOrderItem playerOrderItem = (PlayerOrderItem) baseTable.getExtra();
        playerOrderItem.setDataFrom(matchItem.getData_from());
        playerOrderItem.setDiscipline(matchItem.getDiscipline());
        playerOrderItem.setLeague_type(matchItem.getLeagueType());
        Intent createProjectDataIntent = JumpUtil.getProjectDataDetail(context, playerOrderItem);
        if (createProjectDataIntent != null) {
            inflate2.setTag(createProjectDataIntent);
        }
        inflate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the more-rank event, then starts the stored intent if one was built.
                StatisticsLogger.getInstance().logEvent("Matchinfo_morerank");
                Intent intent = (Intent) view.getTag();
                if (intent != null) {
                    view.getContext().startActivity(intent);
                }
            }
        });
        tableLayout.addView(inflate2);
    }
}
