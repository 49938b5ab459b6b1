/*
 * Builds the rows of data tables at runtime: each public method inflates cell layouts or creates
 * plain views, fills them from positional string arrays, and appends the result to the table or
 * container it is given. Callers pack cell text and sometimes icon URLs into those arrays, and
 * missing trailing entries are mostly left unset rather than rejected. Icons load through Glide.
 * Tennis and billiard types go to a player-photo loader that post-processes the bitmap, and other
 * types go to plain loaders. The split helpers add one row to a fixed left table and one to a
 * scrolling right table per call, and many methods share the two static layout-parameter instances
 * below.
 */
package com.lorlator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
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

import com.selvolia.ARouter;
import com.base.util.BitmapUtil;
import com.base.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorlator.bean.MatchItem;
import com.lorlator.util.SimaUtil;

import java.net.URLEncoder;
import java.util.List;

/**
 *     数据表格帮助类
 */
public class TableUtil{
    /**灰色背景*/
    public static final int BG_HEADER = 0xffe1e1e1;

    /**
     * Zero width with weight 1 makes cells share the row width equally; for example, three cells
     * each get one third. This one public, mutable instance is passed to many addView calls, so
     * changing its fields would affect every later cell added with it.
     */
    public static TableRow.LayoutParams rowParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
    /**
     * Used for the cells of the scrolling tables, with MATCH_PARENT width and weight 1. Like
     * rowParams, it is one shared instance reused by every call that passes it.
     */
    public static TableRow.LayoutParams rowScrollParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
            TableRow.LayoutParams.WRAP_CONTENT, 1);

    /**
     * Returns an empty table; rows are added afterwards with the methods below.
     */
    public static TableLayout onCreateTable(Context context){
        return new TableLayout(context);
    }

    /**
     * Each value is a "name,iconUrl" string split on commas. With one value, the cell goes
     * straight into the container and shows its name. With two or more, all cells go into one new
     * TableRow with equal weights and only the icons show. Example: ("A,u1") shows name A with
     * icon u1, while ("A,u1","B,u2") yields one row of two icon-only cells.
     */
    public static void addImageIconRow(ViewGroup tableLayout, MatchItem.Type type, String... value){
        if(value==null||value.length==0){
            return;
        }
        int len = value.length;
        boolean isSingle = len<=1;
        TableRow row = null;
        if(!isSingle){
            // The row exists only in the multi-cell case and stays null otherwise, so every later
            // use of it is guarded by isSingle.
            row = new TableRow(tableLayout.getContext());
        }
        for (int i = 0; i < len; i++) {
            View view;
            if(isSingle){
                // Inflating against the real parent with attachToRoot false gives the cell layout
                // params suited to that parent without attaching it yet.
                view = LayoutInflater.from(tableLayout.getContext()).inflate(R.layout.sssdk_cell_image_data_textview, tableLayout, false);
            }else{
                view = LayoutInflater.from(tableLayout.getContext()).inflate(R.layout.sssdk_cell_image_data_textview, row, false);
            }
            ImageView imageIcon = view.findViewById(R.id.team_icon);
            TextView textView = view.findViewById(R.id.team_name);
            textView.getPaint().setFakeBoldText(true);
            // A string with no comma splits into a one-element array, so the name can be set but
            // no icon is loaded for it.
            String[] datas = value[i].split(",");
            if(isSingle&&datas!=null&&datas.length>0){
                textView.setVisibility(View.VISIBLE);
                textView.setText(datas[0]);
            }else{
                textView.setVisibility(View.GONE);
            }
            if(datas!=null&&datas.length>1){
                // Tennis and billiard entries use the player-photo loader; every other type uses
                // the team-logo loader with its own placeholder.
                if(type==MatchItem.Type.TENNIS||type==MatchItem.Type.BILLIARD){
                    setAvatorImage(imageIcon, datas[1]);
                }else{
                    setIconForTeam(datas[1], imageIcon);
                }
            }
            if(isSingle){
                tableLayout.addView(view);
            }else{
                row.addView(view, rowParams);
            }
        }
        // The shared row is attached only once, after all of its cells have been added.
        if(!isSingle){
            tableLayout.addView(row);
        }
    }

    /**
     * Index 0 of rows is a summary line, of which only value[0] is shown. Each later entry is
     * [team1Name, team2Name, team1Icon, team2Icon], and missing trailing entries leave their views
     * as inflated. A "more" row is appended at the end even when rows is null. Because that step
     * calls matchItem.toString, matchItem must never be null.
     */
    public static void addMatchPreRow(TableLayout tableLayout, List<String[]> rows, int tableType,MatchItem matchItem){
        LayoutInflater layoutInflater = LayoutInflater.from(tableLayout.getContext());
        if(rows!=null){
            for(int i=0;i<rows.size();i++) {
                String[] value = rows.get(i);
                if (value == null || value.length == 0) {
                    continue;
                }
                int len = value.length;
                TableRow tableRow = new TableRow(tableLayout.getContext());
                // The summary is keyed on index 0, not on the first non-empty entry. If the first
                // entry is skipped as empty, no summary row appears.
                if (i == 0) {
                    TextView summary = (TextView) layoutInflater.inflate(R.layout.sssdk_cell_summary_data_textview, tableRow, false);
                    summary.setText(value[0]);
                    tableRow.addView(summary, rowParams);
                }else{
                    View view = layoutInflater.inflate(R.layout.sssdk_cell_team_pre_data_view, tableRow, false);
                    TextView team1View = view.findViewById(R.id.team1_name_view);
                    TextView team2View = view.findViewById(R.id.team2_name_view);
                    team1View.setText(value[0]);
                    if(len>1){
                        team2View.setText(value[1]);
                    }
                    ImageView team1IconView = view.findViewById(R.id.team1_icon_view);
                    ImageView team2IconView = view.findViewById(R.id.team2_icon_view);
                    // setAvatorImage loads whatever URL it gets, while setIconForAvator returns
                    // early on an empty URL and leaves the view unchanged.
                    if(matchItem.getType()==MatchItem.Type.TENNIS||matchItem.getType()==MatchItem.Type.BILLIARD){
                        if(len>2){
                            setAvatorImage(team1IconView, value[2]);
                        }
                        if(len>3){
                            setAvatorImage(team2IconView, value[3]);
                        }
                    }else{
                        if(len>2){
                            setIconForAvator(value[2], team1IconView);
                        }
                        if(len>3){
                            setIconForAvator(value[3], team2IconView);
                        }
                    }
                    tableRow.addView(view, rowParams);
                }
                tableLayout.addView(tableRow);
            }
        }
        // Called after the loop so the more-link sits below all data rows; the match item's string
        // form becomes the route's type parameter.
        addMoreRow(tableLayout, tableType,matchItem.toString());
    }

    /**
     * Index 0 is a summary line. Each later entry holds result codes followed by an icon URL in
     * its last slot. Every team row builds exactly five result circles so the columns line up.
     * Codes "1", "0" and "-1" get their label and background; any other code leaves an empty,
     * unstyled view that still takes space; and slots past the codes are made invisible. Example:
     * ["1","-1","url"] fills circles 0 and 1 and hides circles 2 to 4.
     */
    public static void addMatchRecentRow(TableLayout tableLayout, MatchItem.Type type, List<String[]> rows){
        if(rows==null||rows.size()==0){
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(tableLayout.getContext());
        for(int i=0;i<rows.size();i++){
            String[] value = rows.get(i);
            if (value == null || value.length == 0) {
                continue;
            }
            TableRow tableRow = new TableRow(tableLayout.getContext());
            if(i==0){
                TextView summary = (TextView) layoutInflater.inflate(R.layout.sssdk_cell_summary_data_textview, tableRow, false);
                summary.setText(value[0]);
                tableRow.addView(summary, rowParams);
            }else{
                View view = layoutInflater.inflate(R.layout.sssdk_cell_team_recent_data_view, tableRow, false);
                View line = view.findViewById(R.id.line_view);
                // Only the final entry shows its divider line; all the others hide it.
                if(i==rows.size()-1){
                    line.setVisibility(View.VISIBLE);
                }else{
                    line.setVisibility(View.GONE);
                }
                ImageView team1View = view.findViewById(R.id.team1_view);
                if(type==MatchItem.Type.TENNIS||type==MatchItem.Type.BILLIARD){
                    // The icon is always taken from the last element. A one-element entry
                    // therefore uses its only value as the icon, and all five circles are hidden.
                    setAvatorImage(team1View, value[value.length-1]);
                }else{
                    setIconForAvator(value[value.length-1], team1View);
                }
                LinearLayout centerView = view.findViewById(R.id.center_view);
                for(int j =0;j<5;j++){
                    LinearLayout tv = new LinearLayout(tableLayout.getContext());
                    // Weight 1 with zero width splits the center strip into five equal slots.
                    tv.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    tv.setGravity(Gravity.CENTER);
                    TextView value1 = new TextView(tableLayout.getContext());
                    value1.setGravity(Gravity.CENTER);
                    // 30dp converted to pixels gives each circle a fixed square size, independent
                    // of its text.
                    int w = DensityUtil.dip2px(tableLayout.getContext(), 30);
                    TableRow.LayoutParams param=new TableRow.LayoutParams(w,w);
                    param.gravity = Gravity.CENTER;
                    value1.setLayoutParams(param);
                    value1.setTextColor(0xffffffff);
                    tv.addView(value1);
                    centerView.addView(tv);
                    // Subtracting one keeps the trailing icon URL out of the result codes;
                    // value[j] is compared with equals, so a null code simply matches none of the
                    // branches.
                    if(j<value.length-1){
                        if("1".equals(value[j])){
                            value1.setText("胜");
                            value1.setBackgroundResource(R.drawable.sssdk_bg_row_order_preject_l1);
                        }else if("0".equals(value[j])){
                            value1.setText("平");
                            value1.setBackgroundResource(R.drawable.sssdk_bg_row_recent_draw_oval);
                        }else if("-1".equals(value[j])){
                            value1.setText("负");
                            value1.setBackgroundResource(R.drawable.sssdk_bg_row_recent_lose_oval);
                        }
                    }else{
                        value1.setVisibility(View.INVISIBLE);
                    }
                }
                tableRow.addView(view, rowParams);
            }
            tableLayout.addView(tableRow);
        }
    }

    /**
     * Appends a "more" cell. Its click builds an app-scheme route, hands it to ARouter, then
     * reports a click event. Table types 18 and 19 each map to their own route with a fixed title.
     * Every other type goes to a generic data route that carries the type number and stype as an
     * item payload. The listener captures tableType and stype, so the route is fixed when the row
     * is built.
     */
    public static void addMoreRow(ViewGroup tableLayout, int tableType,String stype) {
        View view = LayoutInflater.from(tableLayout.getContext()).inflate(R.layout.sssdk_cell_more_textview, tableLayout,
                false);
        View moreView = view.findViewById(R.id.more_layout);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url;
                if(tableType==18){
                    // The one-argument URLEncoder.encode uses the platform default charset.
                    // Encoding stype keeps reserved characters in it from splitting the query.
                    url = "sinasports://match/against/ou" + "?title=" + URLEncoder.encode("欧冠") + "&type=" + URLEncoder.encode(stype);
                    ARouter.jump(v.getContext(), url);
                }else if(tableType==19){
                    url = "sinasports://match/against/afc" + "?title=" + URLEncoder.encode("亚冠") + "&type=" + URLEncoder.encode(stype);
                    ARouter.jump(v.getContext(), url);
                }else{
                    // tableType is an int, so it is appended without encoding.
                    url = "sinasports://match/data/more" + "?title=" + URLEncoder.encode("数据详情") + "&type=" + tableType + "&key_item_json=" + URLEncoder.encode(stype);
                    ARouter.jump(v.getContext(), url);
                }
                // Runs after the jump on all three branches, with fixed event arguments.
                SimaUtil.reportSima(v.getContext(), "A2", "O4335");
            }
        });
        tableLayout.addView(view);
    }

    /**
     * A cell whose text equals "客" gets the light team colour; all others get the normal colour.
     * Columns 0 to 4 get weights 0.24, 0.23, 0.15, 0.23 and 0.15, which sum to 1.0. Exactly five
     * cells therefore split the row 24/23/15/23/15 percent. Fewer cells share the width by their
     * relative weights, and any sixth or later cell falls back to its inflated params.
     */
    public static void addRow(TableLayout tableLayout, String... value){
        if(value==null||value.length==0){
            return;
        }
        int len = value.length;
        TableRow tableRow = new TableRow(tableLayout.getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(tableLayout.getContext());
        for (int i = 0; i < len; i++) {
            View view = layoutInflater.inflate(R.layout.sssdk_cell_data_textview, tableRow, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_cell_data);
            textView.setText(value[i]);
            if("客".equals(value[i])){
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_light_team_color));
            }else{
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_nomal_team_color));
            }
            // 前五列按固定比例分配宽度
            TableRow.LayoutParams params = null;
            if(i==0){
                params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.24f);
            }else if(i==1){
                params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.23f);
            }else if(i==2){
                params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.15f);
            }else if(i==3){
                params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.23f);
            }else if(i==4){
                params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.15f);
            }
            // The fallback works because inflating with tableRow as root gave the view layout
            // params, even though it was not attached.
            tableRow.addView(view, params != null ? params : view.getLayoutParams());
        }
        tableLayout.addView(tableRow);
    }

    /**
     * Header rows colour every cell light and other rows use the normal colour; every cell uses
     * the shared scroll params. This overload takes the boolean first.
     */
    public static void addScrollRow(boolean isHeader, TableLayout tableLayout, String... value){
        if(value==null||value.length==0){
            return;
        }
        int len = value.length;
        TableRow tableRow = new TableRow(tableLayout.getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(tableLayout.getContext());
        for (int i = 0; i < len; i++) {
            View view = layoutInflater.inflate(R.layout.sssdk_cell_data_textview, tableRow, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_cell_data);
            textView.setText(value[i]);
            if(isHeader){
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_light_team_color));
            }else{
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_nomal_team_color));
            }
            tableRow.addView(view, rowScrollParams);
        }
        tableLayout.addView(tableRow);
    }

    /**
     * The cell layout matches the other overload, but isHeader is never read here, so text keeps
     * the inflated colour. Argument order decides which overload runs: the split addRow passes its
     * boolean first and so reaches the coloured version.
     */
    public static void addScrollRow(TableLayout tableLayout, boolean isHeader, String... value){
        if(value==null||value.length==0){
            return;
        }
        int len = value.length;
        TableRow tableRow = new TableRow(tableLayout.getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(tableLayout.getContext());
        for (int i = 0; i < len; i++) {
            View view = layoutInflater.inflate(R.layout.sssdk_cell_data_textview, tableRow, false);
            ((TextView) view.findViewById(R.id.tv_cell_data)).setText(value[i]);
            tableRow.addView(view, rowScrollParams);
        }
        tableLayout.addView(tableRow);
    }

    /**
     * isHeader is passed to setBackground(boolean, View...), so it chooses between the two row
     * background drawables, not the grey BG_HEADER colour. Cells share width equally through
     * rowParams.
     */
    public static void addRow(TableLayout tableLayout, boolean isHeader, String... value){
        if(value==null||value.length==0){
            return;
        }
        int len = value.length;
        TableRow tableRow = new TableRow(tableLayout.getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(tableLayout.getContext());
        for (int i = 0; i < len; i++) {
            View view = layoutInflater.inflate(R.layout.sssdk_cell_data_textview, tableRow, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_cell_data);
            setBackground(isHeader, textView);
            textView.setText(value[i]);
            tableRow.addView(view, rowParams);
        }
        tableLayout.addView(tableRow);
    }

    /**
     * Splits one logical row at startCase. The first startCase entries go to the fixed header
     * table and the rest to the scrolling table. Example: startCase 1 with ("Name","3","5") gives
     * ["Name"] on the left and ["3","5"] on the right. An empty half adds no row, because the
     * callees return early on empty input; with startCase 0, only the scrolling table gains a row.
     */
    public static void addRow(boolean sub, TableLayout headerScrollView, TableLayout rowScrollView,int startCase, String... value){
        // These guards keep both array sizes zero or more, so neither allocation nor arraycopy can
        // go out of bounds.
        if(value==null||value.length==0||startCase<0||value.length<startCase){
            return;
        }
        String[] left = new String[startCase];
        String[] right = new String[value.length-startCase];
        System.arraycopy(value, 0 , left, 0 , startCase);
        System.arraycopy(value, startCase , right, 0 , value.length-startCase);
        addPlayerHeaderScrollRow(headerScrollView, left);
        addScrollRow(sub, rowScrollView, right);
    }

    /**
     * The first cell gets the normal colour and every later cell the light colour, all with the
     * shared scroll params.
     */
    public static void addPlayerHeaderScrollRow(TableLayout tableLayout, String... value){
        if(value==null||value.length==0){
            return;
        }
        int len = value.length;
        TableRow tableRow = new TableRow(tableLayout.getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(tableLayout.getContext());
        for (int i = 0; i < len; i++) {
            View view = layoutInflater.inflate(R.layout.sssdk_cell_data_textview, tableRow, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_cell_data);
            textView.setText(value[i]);
            if(i!=0){
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_light_team_color));
            }else{
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_nomal_team_color));
            }
            tableRow.addView(view, rowScrollParams);
        }
        tableLayout.addView(tableRow);
    }

    /**
     * Cell 0 uses the header layout in the normal colour; later cells use the data layout in the
     * player header row colour. When type is true, every text view also gets the header background
     * colour. type is a boxed Boolean and is unboxed by the if, so it must not be null.
     */
    public static void addPlayerDataHeaderScrollRow(Boolean type,TableLayout tableLayout, String... value){
        if(value==null||value.length==0){
            return;
        }
        int len = value.length;
        TableRow tableRow = new TableRow(tableLayout.getContext());
        for (int i = 0; i < len; i++) {
            View view = null;
            TextView textView = null;
            LayoutInflater layoutInflater = LayoutInflater.from(tableLayout.getContext());
            if(i!=0) {
                view = layoutInflater.inflate(R.layout.sssdk_cell_player_current_data_textview, tableRow, false);
                textView = (TextView) view.findViewById(R.id.player_name);
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_player_header_row_color));
            }else{
                view = layoutInflater.inflate(R.layout.sssdk_cell_player_current_header_textview, tableRow, false);
                textView = (TextView) view.findViewById(R.id.player_name);
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_nomal_team_color));
            }
            textView.setText(value[i]);
            if(type)
            textView.setBackgroundColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_player_header_color));
            tableRow.addView(view, rowScrollParams);
        }
        tableLayout.addView(tableRow);
    }

    /**
     * isfoot rows give each cell root the header background, the header-row text colour and 12sp
     * text. Other rows use the group background, the normal colour and the default typeface.
     */
    public static void addPlayerScrollRow(boolean isfoot,TableLayout tableLayout, String... value){
        if(value==null||value.length==0){
            return;
        }
        int len = value.length;
        TableRow tableRow = new TableRow(tableLayout.getContext());
        for (int i = 0; i < len; i++) {
            LayoutInflater layoutInflater = LayoutInflater.from(tableLayout.getContext());
            View view = layoutInflater.inflate(R.layout.sssdk_cell_player_current_data_textview, tableRow, false);
            TextView textView = (TextView) view.findViewById(R.id.player_name);
            if(isfoot){
                view.setBackgroundColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_player_header_color));
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_player_header_row_color));
                textView.setTextSize(12);
            }else{
                view.setBackgroundColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_menu_item_group_bg));
                textView.setTextColor(tableLayout.getContext().getResources().getColor(R.color.sssdk_nomal_team_color));
                textView.setTypeface(Typeface.DEFAULT);
            }
            textView.setText(value[i]);
            tableRow.addView(view, rowScrollParams);
        }
        tableLayout.addView(tableRow);
    }

    /**
     * Uses the same split rule and guards as the sub variant of addRow, but both halves go to the
     * player cell builders. isfoot drives the styling of both sides; it autoboxes into the Boolean
     * parameter, so it is never null here.
     */
    public static void addPlayerRow(boolean isfoot, TableLayout headerScrollView, TableLayout rowScrollView, int startCase, String... value){
        if(value==null||value.length==0||startCase<0||value.length<startCase){
            return;
        }
        String[] left = new String[startCase];
        String[] right = new String[value.length-startCase];
        System.arraycopy(value, 0 , left, 0 , startCase);
        System.arraycopy(value, startCase , right, 0 , value.length-startCase);
        addPlayerDataHeaderScrollRow(isfoot,headerScrollView, left);
        addPlayerScrollRow(isfoot,rowScrollView, right);
    }

    /**
     * value is [team1Icon, firstCount, secondCount, thirdCount, team2Icon]. Each count becomes
     * both a label and the layout weight of its bar, so the three bars split the width in
     * proportion. For example, counts 3, 1 and 2 give 3/6, 1/6 and 2/6 of the width. A missing or
     * empty count gets weight 0 and no label. A non-numeric count makes Float.parseFloat throw
     * NumberFormatException.
     */
    public static void addVSRow(TableLayout tableLayout, MatchItem.Type type, String... value){
        if(value==null||value.length==0){
            return;
        }
        TableRow tableRow = new TableRow(tableLayout.getContext());
        View view = LayoutInflater.from(tableLayout.getContext()).inflate(R.layout.sssdk_cell_team_vs_data_view, tableRow, false);
        ImageView team1View = view.findViewById(R.id.team1_view);
        ImageView team2View = view.findViewById(R.id.team2_view);
        TextView winView = view.findViewById(R.id.win_view);
        TextView drawView = view.findViewById(R.id.draw_view);
        TextView loseView = view.findViewById(R.id.lose_view);
        winView.setTypeface(Typeface.DEFAULT);
        drawView.setTypeface(Typeface.DEFAULT);
        loseView.setTypeface(Typeface.DEFAULT);
        int len = value.length;
        // Player photos are used for tennis and billiard, and the plain loader for other types.
        // team2's icon is loaded only when the fifth slot exists.
        if(type==MatchItem.Type.TENNIS||type==MatchItem.Type.BILLIARD){
            setAvatorImage(team1View, value[0]);
            if(len>4){
                setAvatorImage(team2View, value[4]);
            }
        }else{
            setIconForAvator(value[0], team1View);
            if(len>4){
                setIconForAvator(value[4], team2View);
            }
        }
        // 胜平负的宽度按各自场次比例分配
        LinearLayout.LayoutParams winParams;
        // The length check avoids indexing past the array, and an empty string is treated as
        // having no data.
        if(len>1&&!value[1].equals("")){
            winView.setText(value[1] + "胜");
            winParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, Float.parseFloat(value[1]));
        }else{
            winParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0);
        }
        winView.setLayoutParams(winParams);
        TableRow.LayoutParams drawParams;
        if(len>2&&!value[2].equals("")){
            drawView.setText(value[2] + "平");
            drawParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, Float.parseFloat(value[2]));
        }else{
            drawParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0);
        }
        drawView.setLayoutParams(drawParams);
        TableRow.LayoutParams loseParams;
        if(len>3&&!value[3].equals("")){
            loseView.setText(value[3] + "胜");
            loseParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, Float.parseFloat(value[3]));
        }else{
            loseParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0);
        }
        loseView.setLayoutParams(loseParams);
        // The whole versus view fills the row through rowParams, and the row is added last.
        tableRow.addView(view, rowParams);
        tableLayout.addView(tableRow);
    }

    /**
     * value[0] and the optional value[1] are "name,iconUrl" strings for the two sides. The title
     * layout is added directly to the table rather than wrapped in a TableRow. Icons always use
     * the team-logo loader, whatever the sport.
     */
    public static void addlineUpImageIconRow(TableLayout tableLayout, String... value){
        if(value==null||value.length==0){
            return;
        }
        View view;
        view = LayoutInflater.from(tableLayout.getContext()).inflate(R.layout.sssdk_cell_lineup_data_title_layout, tableLayout, false);
        TextView team1View = view.findViewById(R.id.team1_name_view);
        TextView team2View = view.findViewById(R.id.team2_name_view);
        ImageView team1Icon = view.findViewById(R.id.team1_icon_view);
        ImageView team2Icon = view.findViewById(R.id.team2_icon_view);

        String[] datas = value[0].split(",");
        if(datas!=null&&datas.length>0){
            team1View.setText(datas[0]);
        }
        if(datas!=null&&datas.length>1){
            setIconForTeam(datas[1], team1Icon);
        }

        if (value.length > 1) {
            datas = value[1].split(",");
            if (datas != null && datas.length > 0) {
                team2View.setText(datas[0]);
            }
            if (datas != null && datas.length > 1) {
                setIconForTeam(datas[1], team2Icon);
            }
        }
        tableLayout.addView(view);
    }

    /**
     * value is [name, three cell titles, three cell values] in that order. Any entry not supplied
     * leaves its view as inflated. When isBottomLine is false the divider is hidden; when true it
     * stays as the layout defines it. The layout is added directly to the table, not inside a
     * TableRow.
     */
    public static void addaoAndodRow(TableLayout tableLayout, boolean isBottomLine, String... value){
        if(value==null||value.length==0){
            return;
        }
        View view;
        view = LayoutInflater.from(tableLayout.getContext()).inflate(R.layout.sssdk_row_foot_od_ao, tableLayout, false);
        TextView nameView = view.findViewById(R.id.name_view);
        TextView cellname1 = view.findViewById(R.id.cell_name_1);
        TextView cellname2 = view.findViewById(R.id.cell_name_2);
        TextView cellname3 = view.findViewById(R.id.cell_name_3);
        TextView cellvalue1 = view.findViewById(R.id.sssdk_cell_1);
        TextView cellvalue2 = view.findViewById(R.id.sssdk_cell_2);
        TextView cellvalue3 = view.findViewById(R.id.sssdk_cell_3);
        cellvalue1.setTypeface(Typeface.DEFAULT);
        cellvalue2.setTypeface(Typeface.DEFAULT);
        cellvalue3.setTypeface(Typeface.DEFAULT);
        View line = view.findViewById(R.id.line_view);
        if(!isBottomLine){
            line.setVisibility(View.GONE);
        }
        nameView.setText(value[0]);
        if (value.length > 1) {
            cellname1.setText(value[1]);
        }
        if (value.length > 2) {
            cellname2.setText(value[2]);
        }
        if (value.length > 3) {
            cellname3.setText(value[3]);
        }
        if (value.length > 4) {
            cellvalue1.setText(value[4]);
        }
        if (value.length > 5) {
            cellvalue2.setText(value[5]);
        }
        if (value.length > 6) {
            cellvalue3.setText(value[6]);
        }
        tableLayout.addView(view);
    }

    /**
     * 设置球员照片
     */
    private static void setAvatorImage(ImageView mAvatorImageView, String imgUrl){
        // Loads the image as a bitmap, using the player placeholder for both loading and error. On
        // success the listener passes the bitmap through BitmapUtil.getAvatorBitmap and sets the
        // result itself, returning true so Glide does not also set the raw bitmap. On failure it
        // returns false so Glide shows the error drawable.
        Glide.with(mAvatorImageView.getContext()).asBitmap().load(imgUrl).placeholder(R.drawable.sssdk_ico_player)
                .error(R.drawable.sssdk_ico_player).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // A null resource returns false, leaving Glide to handle the target as usual.
                if(resource != null ){
                    Bitmap bitmap = BitmapUtil.getAvatorBitmap(resource);
                    mAvatorImageView.setImageBitmap(bitmap);
                    return true;
                }
                return false;
            }
        }).into(mAvatorImageView);
    }

    /**
     * Paints each view the flat grey BG_HEADER; a null array is ignored. A call whose first
     * argument is a boolean resolves to the drawable overload below instead.
     */
    public static void setBackground(View ...views){
        if (views == null) {
            return;
        }
        for (View view : views) {
            view.setBackgroundColor(BG_HEADER);
        }
    }
    /**
     * TextUtils.isEmpty treats null and "" alike, so either one leaves the view's current image
     * untouched. Otherwise the URL loads with the player placeholder for both loading and error.
     */
    private static void setIconForAvator(String iconUrl, ImageView iconImg) {
        if(TextUtils.isEmpty(iconUrl)){
            return;
        }
        if(iconImg!=null&&iconImg.getContext()!=null) {
            Glide.with(iconImg.getContext()).asBitmap().load(iconUrl).placeholder(R.drawable.sssdk_ico_player).error(R.drawable.sssdk_ico_player).into(iconImg);
        }
    }

    /**
     * Same guard as setIconForAvator, but it uses the team-logo drawable as placeholder and error
     * image.
     */
    private static void setIconForTeam(String iconUrl, ImageView iconImg) {
        if(TextUtils.isEmpty(iconUrl)){
            return;
        }
        if(iconImg!=null&&iconImg.getContext()!=null) {
            Glide.with(iconImg.getContext()).asBitmap().load(iconUrl).placeholder(R.drawable.sssdk_ic_match_team).error(R.drawable.sssdk_ic_match_team).into(iconImg);
        }
    }

    /**
     * isFlag picks the f drawable and false picks the s drawable; every view gets the same one.
     * addRow passes its isHeader flag here.
     */
    public static void setBackground(boolean isFlag, View ...views){
        if (views == null) {
            return;
        }
        int res = isFlag ? R.drawable.sssdk_bg_data_table_row_f : R.drawable.sssdk_bg_data_table_row_s;
        for (View view : views) {
            view.setBackgroundResource(res);
        }
    }
}
