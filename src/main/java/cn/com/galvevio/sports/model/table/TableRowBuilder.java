/*
 * Static helpers that build rows for Android TableLayouts and other ViewGroups from string arrays.
 * Each helper inflates an item layout per cell or per row, fills its TextViews and images, and
 * appends the result to the given parent. Most helpers return early on a null or empty array.
 * Logos go through AppUtils.loadPicture, except for tennis and billiard match types, which go
 * through loadImageInto to get a circular crop. The split helpers cut one array into a prefix and
 * a suffix and write each to its own table, so two side-by-side tables grow one row at a time
 * together.
 */
package cn.com.galvevio.sports.model.table;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.model.StatisticsLogger;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.glide.GlideHelper;

import com.base.util.BitmapUtils2;
import com.base.util.DimenUtil;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class TableRowBuilder {
    /**
     * Zero width with weight 1 makes every cell using these params take an equal share of the row.
     * One static instance is passed to many rows, so changing its fields changes them all.
     */
    public static TableRow.LayoutParams weightedRowParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    /**
     * A width of -1 equals MATCH_PARENT. Like the field above, this is one shared instance reused
     * by every row it is added with.
     */
    public static TableRow.LayoutParams fullWidthRowParams = new TableRow.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

    /**
     * Builds one row with one text cell per string. The first column is black and every later
     * column uses the odd_record_lose color.
     */
    public static void addTextRow(TableLayout tableLayout, String... strs) {
        if (strs == null || strs.length == 0) return;
        int colCnt = strs.length;
        TableRow tableRow = new TableRow(tableLayout.getContext());
        LayoutInflater inflater = LayoutInflater.from(tableLayout.getContext());
        for (int i = 0; i < colCnt; i++) {
            // Inflating against tableRow without attaching gives the view row-compatible defaults.
            // addView then replaces them with the shared full-width params.
            View view = inflater.inflate(R.layout.item_sportdata_table_text, tableRow, false);
            TextView textView = (TextView) view.findViewById(R.id.text_value);
            textView.setText(strs[i]);
            if (i != 0) {
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.odd_record_lose));
            } else {
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.color_000000));
            }
            tableRow.addView(view, fullWidthRowParams);
        }
        tableLayout.addView(tableRow);
    }

    /**
     * Builds a row whose column widths are fixed by index rather than equal. The weights for
     * indices 0 to 4 are 0.24, 0.23, 0.15, 0.23 and 0.15, which sum to 1.0.
     */
    public static void addWeightedTextRow(TableLayout tableLayout, String... strs) {
        if (strs == null || strs.length == 0) return;
        int colCnt = strs.length;
        TableRow tableRow = new TableRow(tableLayout.getContext());
        LayoutInflater inflater = LayoutInflater.from(tableLayout.getContext());
        for (int i = 0; i < colCnt; i++) {
            View view = inflater.inflate(R.layout.item_sportdata_table_text, tableRow, false);
            TextView textView = (TextView) view.findViewById(R.id.text_value);
            textView.setText(strs[i]);
            // Color depends on the cell text, not its position. Only a cell equal to "客" is
            // colored; every other cell is black.
            if ("客".equals(strs[i])) {
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.odd_record_lose));
            } else {
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.color_000000));
            }
            // The switch only assigns params for indices 0 to 4.
            TableRow.LayoutParams param = null;
            switch (i) {
                case 0:
                    param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.24f);
                    break;
                case 1:
                    param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.23f);
                    break;
                case 2:
                    param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.15f);
                    break;
                case 3:
                    param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.23f);
                    break;
                case 4:
                    param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.15f);
                    break;
            }
            tableRow.addView(view, param);
        }
        tableLayout.addView(tableRow);
    }

    /**
     * Builds a single team row inflated straight into the table, without a TableRow wrapper. Each
     * of the first two strings has the form "name,logoUrl". For example, "Lions,a.png" sets the
     * name to Lions and loads a.png as the team picture. Strings after the second are ignored.
     */
    public static void addTeamRow(TableLayout tableLayout, String... strs) {
        if (strs == null || strs.length == 0) return;
        View view = LayoutInflater.from(tableLayout.getContext()).inflate(R.layout.item_sportdata_table_team, tableLayout, false);
        TextView homeTeam = (TextView) view.findViewById(R.id.home_team);
        TextView awayTeam = (TextView) view.findViewById(R.id.away_team);
        ImageView homeLogo = (ImageView) view.findViewById(R.id.home_logo);
        ImageView awayLogo = (ImageView) view.findViewById(R.id.away_logo);
        // A string with no comma yields only the name, so no logo load is started. The same holds
        // for the away side below.
        String[] homeData = strs[0].split(",");
        if (homeData != null && homeData.length > 0) {
            homeTeam.setText(homeData[0]);
        }
        if (homeData != null && homeData.length > 1) {
            AppUtils.loadPicture(homeData[1], homeLogo, AppUtils.PIC_TYPE.TEAM_PIC);
        }
        if (strs.length > 1) {
            String[] awayData = strs[1].split(",");
            if (awayData != null && awayData.length > 0) {
                awayTeam.setText(awayData[0]);
            }
            if (awayData != null && awayData.length > 1) {
                AppUtils.loadPicture(awayData[1], awayLogo, AppUtils.PIC_TYPE.TEAM_PIC);
            }
        }
        tableLayout.addView(view);
    }

    /**
     * Builds a row where the first cell uses the schedule status layout in black and later cells
     * use the colored layout in gray. When mode is true, every cell's text view gets the blue_b2
     * background.
     */
    public static void addColoredTextRow(Boolean mode, TableLayout tableLayout, String... strs) {
        if (strs == null || strs.length == 0) return;
        int colCnt = strs.length;
        TableRow tableRow = new TableRow(tableLayout.getContext());
        for (int i = 0; i < colCnt; i++) {
            View view = null;
            TextView textView = null;
            // The inflater is looked up anew on each pass. Each cell is still inflated against
            // tableRow without being attached.
            LayoutInflater inflater = LayoutInflater.from(tableLayout.getContext());
            if (i != 0) {
                view = inflater.inflate(R.layout.item_cbalive_table_text_colored, tableRow, false);
                textView = (TextView) view.findViewById(R.id.tv_text);
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.content_color_gray));
            } else {
                view = inflater.inflate(R.layout.item_schedule_status_text, tableRow, false);
                textView = (TextView) view.findViewById(R.id.tv_text);
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.color_000000));

            }
            textView.setText(strs[i]);
            if (mode) {
                textView.setBackgroundColor(tableLayout.getContext().getResources().getColor(R.color.blue_b2));

            }
            tableRow.addView(view, fullWidthRowParams);
        }
        tableLayout.addView(tableRow);
    }

    /**
     * Applies the same drawable to every passed view: the highlight shape when isHilite is true,
     * otherwise the normal shape. A null array does nothing.
     */
    public static void setBackgroundByState(boolean isHilite,View... views){
        if(views == null)
            return;
        int resId = isHilite?R.drawable.sp_shoehnumber_hilite_shape:R.drawable.sp_shoehnumber_normal_shape;
        for(View view:views){
            view.setBackgroundResource(resId);
        }
    }
    /**
     * Same cell layout as addTextRow, but the color is chosen per row from mode instead of per
     * column. Either all cells get the odd_record_lose color or all are black.
     */
    public static void addHighlightTextRow(boolean mode, TableLayout tableLayout, String... strs) {
        if (strs == null || strs.length == 0) return;
        int colCnt = strs.length;
        TableRow tableRow = new TableRow(tableLayout.getContext());
        LayoutInflater inflater = LayoutInflater.from(tableLayout.getContext());
        for (int i = 0; i < colCnt; i++) {
            View view = inflater.inflate(R.layout.item_sportdata_table_text, tableRow, false);
            TextView textView = (TextView) view.findViewById(R.id.text_value);
            textView.setText(strs[i]);
            if (mode) {
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.odd_record_lose));
            } else {
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.color_000000));
            }
            tableRow.addView(view, fullWidthRowParams);
        }
        tableLayout.addView(tableRow);
    }

    /**
     * Unlike addColoredTextRow, the background is set on the whole inflated cell view. When mode
     * is true, cells get blue_b2, gray text and size 12. When false, they get e2e2e2, black text
     * and the app default typeface.
     */
    public static void addBackgroundTextRow(boolean mode, TableLayout tableLayout, String... strs) {
        if (strs == null || strs.length == 0) return;
        int colCnt = strs.length;
        TableRow tableRow = new TableRow(tableLayout.getContext());
        for (int i = 0; i < colCnt; i++) {
            View view = LayoutInflater.from(tableLayout.getContext()).inflate(R.layout.item_cbalive_table_text_colored, tableRow, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_text);
            if (mode) {
                view.setBackgroundColor(tableLayout.getContext().getResources().getColor(R.color.blue_b2));
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.content_color_gray));
                textView.setTextSize(12);
            } else {
                view.setBackgroundColor(tableLayout.getContext().getResources().getColor(R.color.color_e2e2e2));
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.color_000000));
                textView.setTypeface(SportsApp.getDefaultTypeface());
            }
            textView.setText(strs[i]);
            tableRow.addView(view, fullWidthRowParams);
        }
        tableLayout.addView(tableRow);
    }

    /**
     * Fills one seven-column odds row by position. strs[0] is the name, strs[1] to strs[3] are the
     * three odds, and strs[4] to strs[6] are the three change values. Missing trailing entries
     * leave those views as inflated. strs[0] is always read, which the empty check above
     * guarantees is present.
     */
    public static void addSevenColumnRow(TableLayout tableLayout, boolean isEnd, String... strs) {
        if (strs == null || strs.length == 0) return;
        View v = LayoutInflater.from(tableLayout.getContext()).inflate(R.layout.item_table_plan_seven_column, tableLayout, false);
        TextView rate = (TextView) v.findViewById(R.id.tv_europe_company_name);
        TextView tvHome_pei = (TextView) v.findViewById(R.id.tv_elo_home_pei);
        TextView tvDraw_pei = (TextView) v.findViewById(R.id.tv_elo_draw_pei);
        TextView tvGuest_pei = (TextView) v.findViewById(R.id.tv_elo_guest_pei);
        final TextView tvHome_eloChange = (TextView) v.findViewById(R.id.tv_elo_home_elo_change);
        final TextView tvDraw_eloChange = (TextView) v.findViewById(R.id.tv_elo_draw_elo_change);
        final TextView tvGuest_eloChange = (TextView) v.findViewById(R.id.tv_elo_guest_elo_change);
        tvHome_eloChange.setTypeface(SportsApp.getRegularTypeface());
        tvDraw_eloChange.setTypeface(SportsApp.getRegularTypeface());
        tvGuest_eloChange.setTypeface(SportsApp.getRegularTypeface());
        View and = v.findViewById(R.id.odd_detail_dashed_line);
        // The dashed line is kept only when isEnd is true, so callers pass true just for the row
        // that should close the section.
        if (!isEnd) {
            and.setVisibility(View.GONE);
        }
        int len = strs.length;
        rate.setText(strs[0]);
        if (len > 1) {
            tvHome_pei.setText(strs[1]);
        }
        if (len > 2) {
            tvDraw_pei.setText(strs[2]);
        }
        if (len > 3) {
            tvGuest_pei.setText(strs[3]);
        }
        if (len > 4) {
            tvHome_eloChange.setText(strs[4]);
        }
        if (len > 5) {
            tvDraw_eloChange.setText(strs[5]);
        }
        if (len > 6) {
            tvGuest_eloChange.setText(strs[6]);
        }
        tableLayout.addView(v);
    }

    /**
     * Appends a "see more" row whose click opens a detail screen chosen by moreType, passing mid
     * along.
     */
    public static void addMoreButtonRow(final ViewGroup parent, final int moreType, final String mid) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cbalive_table_seemore, parent, false);
        View viewMore = v.findViewById(R.id.tv_see_more);
        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // types 18 and 19 have their own pages, all others open the generic data page
                if (moreType == 18) {
                    // Each branch starts an activity only when JumpUtil returns a non-null intent.
                    // Otherwise the click does nothing.
                    Intent intent = JumpUtil.getOUAgainstDataDetail(parent.getContext(), mid);
                    if (intent != null)
                        parent.getContext().startActivity(intent);
                } else if (moreType == 19) {
                    Intent intent = JumpUtil.getAFCAgainstDataDetail(parent.getContext(), mid);
                    if (intent != null)
                        parent.getContext().startActivity(intent);
                }else{
                    // The statistics event is logged only on the generic branch, not for types 18
                    // or 19.
                    StatisticsLogger.getInstance().logEvent("Matchinfo_moreoverall");
                    Intent intent = JumpUtil.getMatchDataDetail(parent.getContext(), "数据详情",moreType,mid);
                    if (intent != null)
                        parent.getContext().startActivity(intent);
                }
            }
        });
        parent.addView(v);
    }

    /**
     * Splits one array between two tables. For example, five strings with splitIdx 2 send strings
     * 0 and 1 to leftLayout through addTextRow, and strings 2 to 4 to rightLayout through
     * addHighlightTextRow.
     */
    public static void addSplitTextRows(boolean mode, TableLayout leftLayout, TableLayout rightLayout, int splitIdx, String... strs) {
        if (strs == null || strs.length == 0) return;
        // A negative splitIdx, or one larger than the array, adds nothing. splitIdx 0 gives the
        // left an empty array, so only the right table gets a row. splitIdx equal to the length
        // does the reverse.
        if (splitIdx < 0 || strs.length < splitIdx) return;
        String[] left = new String[splitIdx];
        String[] right = new String[strs.length - splitIdx];
        System.arraycopy(strs, 0, left, 0, splitIdx);
        System.arraycopy(strs, splitIdx, right, 0, strs.length - splitIdx);
        addTextRow(leftLayout, left);
        addHighlightTextRow(mode, rightLayout, right);
    }

    /**
     * Each string has the form "name,imageUrl". With one string, the icon view is added directly
     * to parent with its name shown. With two or more, all icons share one TableRow with equal
     * weights and their names hidden.
     */
    public static void addIconRow(ViewGroup parent, MatchItem.Type matchType,String... strs) {
        if (strs == null || strs.length == 0) return;
        int cnt = strs.length;
        boolean flat = cnt <= 1;
        TableRow tableRow = null;
        // tableRow stays null in the flat case. The branches below check flat before touching it.
        if (!flat) tableRow = new TableRow(parent.getContext());
        for (int i = 0; i < cnt; i++) {
            View view = null;
            if (flat) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sportdata_table_icon, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sportdata_table_icon, tableRow, false);
            }
            ImageView icon = (ImageView) view.findViewById(R.id.report_icon);
            TextView name = (TextView) view.findViewById(R.id.tv_team_name);
            name.getPaint().setFakeBoldText(true);
            String[] data = strs[i].split(",");
            // The name is shown only in flat mode. In multi-icon rows it is always GONE, even when
            // a name is present.
            if (flat && data != null && data.length > 0) {
                name.setVisibility(View.VISIBLE);
                name.setText(data[0]);
            } else {
                name.setVisibility(View.GONE);
            }
            if (data != null && data.length > 1) {
                // Tennis and billiard images go through loadImageInto for a circular crop. Other
                // types use the team picture loader.
                if (matchType==MatchItem.Type.TENNIS||matchType==MatchItem.Type.BILLIARD){
                    loadImageInto(icon,data[1]);
                }else{
                    AppUtils.loadPicture(data[1], icon, AppUtils.PIC_TYPE.TEAM_PIC);
                }
            }
            if (flat) {
                parent.addView(view);
            } else {
                tableRow.addView(view, weightedRowParams);
            }
        }
        if (!flat) parent.addView(tableRow);
    }

    /**
     * Reads positions as logo, first count, draw count, second count, second logo. The three
     * counts are also used as layout weights, so each bar's width is proportional to its count.
     * For example, "3", "1" and "2" give widths of one half, one sixth and one third.
     */
    public static void addAvatarScoreRow(TableLayout tableLayout,MatchItem.Type type, String... strs) {
        if (strs == null || strs.length == 0) return;
        TableRow tableRow = new TableRow(tableLayout.getContext());
        View view = LayoutInflater.from(tableLayout.getContext()).inflate(R.layout.item_sportdata_table_avator, tableRow, false);
        ImageView logo1 = (ImageView) view.findViewById(R.id.player_logo);
        ImageView logo2 = (ImageView) view.findViewById(R.id.player_logo2);
        TextView winTv = (TextView) view.findViewById(R.id.win);
        TextView flatTv = (TextView) view.findViewById(R.id.flat);
        TextView negtiveTv = (TextView) view.findViewById(R.id.negtive);
        winTv.setTypeface(SportsApp.getRegularTypeface());
        flatTv.setTypeface(SportsApp.getRegularTypeface());
        negtiveTv.setTypeface(SportsApp.getRegularTypeface());
        int cnt = strs.length;
        if (type==MatchItem.Type.TENNIS||type==MatchItem.Type.BILLIARD){
            loadImageInto(logo1,strs[0]);
            // The second logo needs a fifth entry. With four or fewer strings, only the first
            // image is loaded.
            if (cnt>4)
                loadImageInto(logo2,strs[4]);
        }else{
            AppUtils.loadPicture(strs[0], logo1, AppUtils.PIC_TYPE.AVATOR_PIC);
            if (cnt > 4)
                AppUtils.loadPicture(strs[4], logo2, AppUtils.PIC_TYPE.AVATOR_PIC);
        }

        // An empty or missing count gets weight 0 and keeps its inflated text, which collapses
        // that bar. A non-numeric count makes Float.parseFloat throw NumberFormatException.
        if (cnt > 1 && !strs[1].equals("")) {
            winTv.setText(strs[1] + "胜");
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Float.parseFloat(strs[1]));
            winTv.setLayoutParams(param);
        } else {
            TableRow.LayoutParams param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0);
            winTv.setLayoutParams(param);
        }
        if (cnt > 2 && !strs[2].equals("")) {
            flatTv.setText(strs[2] + "平");
            TableRow.LayoutParams param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Float.parseFloat(strs[2]));
            flatTv.setLayoutParams(param);
        } else {
            TableRow.LayoutParams param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0);
            flatTv.setLayoutParams(param);
        }
        if (cnt > 3 && !strs[3].equals("")) {
            negtiveTv.setText(strs[3] + "胜");
            TableRow.LayoutParams param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Float.parseFloat(strs[3]));
            negtiveTv.setLayoutParams(param);
        } else {
            TableRow.LayoutParams param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0);
            negtiveTv.setLayoutParams(param);
        }

        tableRow.addView(view, weightedRowParams);
        tableLayout.addView(tableRow);
    }

    /**
     * The entry at list index 0 becomes a title row showing only strs[0]. Every later entry is a
     * record row. In a record row, the last element is the logo URL and the elements before it are
     * result codes drawn as badges. Null or empty entries are skipped without shifting the title
     * index.
     */
    public static void addMatchRecordRows(TableLayout tableLayout,final MatchItem.Type type, List<String[]> list) {
        if (list == null || list.size() == 0) return;
        LayoutInflater inflater = LayoutInflater.from(tableLayout.getContext());
        for (int i = 0; i < list.size(); i++) {
            String[] strs = list.get(i);
            if (strs == null || strs.length == 0) continue;
            TableRow tableRow = new TableRow(tableLayout.getContext());
            if (i == 0) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_cbalive_table_text, tableRow, false);
                tv.setText(strs[0]);
                tableRow.addView(tv, weightedRowParams);
            } else {
                View view = inflater.inflate(R.layout.item_sportdata_table_history, tableRow, false);
                View dashed_divider = view.findViewById(R.id.odd_detail_dashed_line);
                // Only the row for the last list index shows the dashed divider.
                if (i == list.size() - 1) dashed_divider.setVisibility(View.VISIBLE);
                else dashed_divider.setVisibility(View.GONE);
                ImageView logo = (ImageView) view.findViewById(R.id.player_logo);
                if (type==MatchItem.Type.TENNIS||type==MatchItem.Type.BILLIARD){
                    loadImageInto(logo,strs[strs.length - 1]);
                }else{
                    AppUtils.loadPicture(strs[strs.length - 1], logo, AppUtils.PIC_TYPE.AVATOR_PIC);
                }

                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.solt_container);
                // Always creates five equal-weight slots, so rows with fewer results keep the same
                // column positions.
                for (int j = 0; j < 5; j++) {
                    LinearLayout b_container = new LinearLayout(tableLayout.getContext());
                    b_container.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    b_container.setGravity(Gravity.CENTER);
                    TextView tv = new TextView(tableLayout.getContext());
                    tv.setGravity(Gravity.CENTER);
                    // 30dp is converted to pixels for a square badge of 30 by 30 dp.
                    int block_size = DimenUtil.dpToPx(tableLayout.getContext(), 30);
                    TableRow.LayoutParams lp = new TableRow.LayoutParams(block_size, block_size);
                    lp.gravity = Gravity.CENTER;
                    tv.setLayoutParams(lp);
                    tv.setTextColor(Color.WHITE);
                    b_container.addView(tv);
                    linearLayout.addView(b_container);
                    // strs.length - 1 leaves out the trailing logo URL. For example,
                    // {"1","-1","0",url} fills three badges with the win, loss and draw labels,
                    // and the last two slots are INVISIBLE but still take space. A code other than
                    // 1, 0 or -1 leaves its badge visible with no text or background.
                    if (strs.length - 1 > j) {
                        if ("1".equals(strs[j])) {
                            tv.setText("胜");
                            tv.setBackgroundResource(R.drawable.cba_email_regular_rectocircle);
                        } else if ("0".equals(strs[j])) {
                            tv.setText("平");
                            tv.setBackgroundResource(R.drawable.cba_level_shape);
                        } else if ("-1".equals(strs[j])) {
                            tv.setText("负");
                            tv.setBackgroundResource(R.drawable.cba_email_nogood_rectocircle);
                        }
                    } else {
                        tv.setVisibility(View.INVISIBLE);
                    }
                }
                tableRow.addView(view, weightedRowParams);
            }
            tableLayout.addView(tableRow);
        }
    }

    /**
     * Writes a title row from the entry at index 0. Each later entry becomes a row with left text
     * [0], right text [1], left logo [2] and right logo [3]. The "see more" footer is then added
     * even when list is null. matchItem must be non-null, because its toString() is always used as
     * the footer's id.
     */
    public static void addListRowsWithFooter(TableLayout tableLayout, List<String[]> list, int moreType, MatchItem matchItem) {
        LayoutInflater inflater = LayoutInflater.from(tableLayout.getContext());
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String[] strs = list.get(i);
                if (strs == null || strs.length == 0) continue;
                int cnt = strs.length;
                TableRow tableRow = new TableRow(tableLayout.getContext());
                if (i == 0) {
                    TextView tv = (TextView) inflater.inflate(R.layout.item_cbalive_table_text, tableRow, false);
                    tv.setText(strs[0]);
                    tableRow.addView(tv, weightedRowParams);
                } else {
                    View view = inflater.inflate(R.layout.item_sportdata_table_fav, tableRow, false);
                    TextView tvBegin = (TextView) view.findViewById(R.id.home_team);
                    TextView tvEnd = (TextView) view.findViewById(R.id.away_team);
                    tvBegin.setText(strs[0]);
                    if (cnt > 1) {
                        tvEnd.setText(strs[1]);
                    }
                    ImageView leftLogo = (ImageView) view.findViewById(R.id.home_logo);
                    ImageView rightLogo = (ImageView) view.findViewById(R.id.away_logo);
                    // Tennis and billiard logos are cropped to circles. Other types load as avatar
                    // pictures, each only if its index exists.
                    if (matchItem.getType()==MatchItem.Type.TENNIS||matchItem.getType()==MatchItem.Type.BILLIARD){
                        if (cnt>2)loadImageInto(leftLogo,strs[2]);
                        if (cnt>3)loadImageInto(rightLogo,strs[3]);
                    }else{
                        if (cnt > 2) {
                            AppUtils.loadPicture(strs[2], leftLogo, AppUtils.PIC_TYPE.AVATOR_PIC);
                        }
                        if (cnt > 3) {
                            AppUtils.loadPicture(strs[3], rightLogo, AppUtils.PIC_TYPE.AVATOR_PIC);
                        }
                    }

                    tableRow.addView(view, weightedRowParams);
                }
                tableLayout.addView(tableRow);
            }
        }
        addMoreButtonRow(tableLayout, moreType,matchItem.toString());
    }

    /**
     * Builds a row of equal-width cells. Each cell's text view gets the highlight or normal shape
     * from setBackgroundByState, depending on mode.
     */
    public static void addTintedTextRow(TableLayout tableLayout, boolean mode, String... strs) {
        if (strs == null || strs.length == 0) return;
        int colCnt = strs.length;
        TableRow tableRow = new TableRow(tableLayout.getContext());
        LayoutInflater inflater = LayoutInflater.from(tableLayout.getContext());
        for (int i = 0; i < colCnt; i++) {
            View view = inflater.inflate(R.layout.item_sportdata_table_text, tableRow, false);
            TextView textView = (TextView) view.findViewById(R.id.text_value);
            setBackgroundByState(mode,textView);
            textView.setText(strs[i]);
            tableRow.addView(view, weightedRowParams);
        }
        tableLayout.addView(tableRow);
    }

    /**
     * Uses the same prefix and suffix split and the same bounds rules as addSplitTextRows. The
     * left part goes through addColoredTextRow and the right part through addBackgroundTextRow,
     * with the same mode for both.
     */
    public static void addSplitTintedRows(boolean mode, TableLayout leftLayout, TableLayout rightLayout, int splitIdx, String... strs) {
        if (strs == null || strs.length == 0) return;
        if (splitIdx < 0 || strs.length < splitIdx) return;
        String[] left = new String[splitIdx];
        String[] right = new String[strs.length - splitIdx];
        System.arraycopy(strs, 0, left, 0, splitIdx);
        System.arraycopy(strs, splitIdx, right, 0, strs.length - splitIdx);
        addColoredTextRow(mode, leftLayout, left);
        addBackgroundTextRow(mode, rightLayout, right);
    }
    /**
     * Loads path as a bitmap, with the default avatar as both placeholder and error image. The
     * listener sets a circular copy itself on success.
     */
    private static void loadImageInto(final ImageView imageView,String path){
        GlideHelper.withContext(imageView.getContext())
                .asBitmap()
                .load(path)
                .placeholder(R.drawable.score_avater)
                .error(R.drawable.score_avater)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling,
                        // which shows the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning true after setting the circular bitmap stops Glide from also
                        // placing the uncropped bitmap into the view. A null resource falls back
                        // to Glide's default handling.
                        if (resource!=null){
                            Bitmap round=BitmapUtils2.toCircleBitmap(resource);
                            imageView.setImageBitmap(round);
                            return true;
                        }
                        return false;
                    }
                })
                .into(imageView);
    }
}
