/*
 * Builds the rows of the match and player statistics tables. It inflates cell layouts, fills them
 * from string varargs or from lists of string arrays, and appends them to a TableLayout or other
 * ViewGroup. Most builders take one string per cell, in column order. The split helpers cut one
 * array into a fixed left part and a scrolling right part, written to two tables so the rows stay
 * paired. Icons load through AppUtils.setIcon or, for tennis and billiard items, through Universal
 * Image Loader with one shared listener. The static layout params are shared by every cell added,
 * and all methods touch views, so calls belong on the UI thread.
 */
package cn.com.galvevio.sports.model.table;

import android.content.Context;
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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import custom.android.util.BitmapUtil;
import custom.android.util.DensityUtil;

import java.util.List;

public class TableUtil {
	/**
	 * Zero width with weight 1, so the cells of a row split its width equally; for example, three
	 * cells get a third each. This one instance is passed to every addView that uses it.
	 */
	public static TableRow.LayoutParams rowParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    /**
     * Match-parent width with weight 1, used for the cells of the scrolling tables; shared across
     * calls in the same way as rowParams.
     */
    public static TableRow.LayoutParams rowScrollParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
	// 表格头背景颜色
	public final static int BG_HEADER = 0xFFE1E1E1;
	
	/**
	 * Returns an empty table with default settings; rows are appended later by the add methods
	 * below.
	 */
	public static TableLayout onCreateTable(Context context) {
		TableLayout table = new TableLayout(context);
		return table;
	}

    /**
     * 动态添加表格
     *  球队名称的banner
     *
     */
	public static void addRow(TableLayout table, String...data) {
		// Builds one row with a cell per string; an empty array still appends an empty row.
		int cols = data.length;
		TableRow row = new TableRow(table.getContext());
		LayoutInflater inflater = LayoutInflater.from(table.getContext());
		for(int i=0;i<cols;i++) {
		    // Inflated with the row as parent but not attached, so the layout's params are
		    // resolved; the cell is then added with rowParams, which replace them.
		    View view = inflater.inflate(R.layout.cell_data_textview,row,false);
		    TextView tv = (TextView)view.findViewById(R.id.tv_cell_data);
		    tv.setText(data[i]);

            // A cell whose text is exactly "客" gets the light team colour, and every other cell
            // gets the normal one.
            if ("客".equals(data[i])) {
                tv.setTextColor(table.getContext().getResources().getColor(R.color.light_team_color));
            } else {
                tv.setTextColor(table.getContext().getResources().getColor(R.color.nomal_team_color));
            }
            row.addView(view , rowParams);
        }
		// The row is attached only after all cells are filled, so a failure midway leaves the
		// table unchanged.
		table.addView(row);
	}

    /**
     * 动态添加表格
     * 运动员名称
     *
     */
    public static void addPlayerHeaderScrollRow(TableLayout table, String...data) {
        // Same cell layout as addRow, but with rowScrollParams, and colour is chosen by column
        // rather than by text.
        int cols = data.length;
        TableRow row = new TableRow(table.getContext());
        LayoutInflater inflater = LayoutInflater.from(table.getContext());
        for(int i=0;i<cols;i++) {
            View view = inflater.inflate(R.layout.cell_data_textview,row,false);
            TextView tv = (TextView)view.findViewById(R.id.tv_cell_data);
            tv.setText(data[i]);
            // Column 0 holds the name and uses the normal colour; every later column uses the
            // light colour.
            if (i != 0) {
                tv.setTextColor(table.getContext().getResources().getColor(R.color.light_team_color));
            } else {
                tv.setTextColor(table.getContext().getResources().getColor(R.color.nomal_team_color));
            }
            row.addView(view , rowScrollParams);
        }
        table.addView(row);
    }

    /**
     * 动态添加表格
     * 运动员名称
     *
     */
    public static void addPlayerDataHeaderScrollRow(Boolean isHeader,TableLayout table, String...data) {
        // isHeader is unboxed below, so it must not be null.
        int cols = data.length;
        TableRow row = new TableRow(table.getContext());
        for(int i=0;i<cols;i++) {
            LayoutInflater inflater = LayoutInflater.from(table.getContext());
            View v = null;
            TextView tv = null;

            // Column 0 uses the header cell layout and the normal colour; the other columns use
            // the data cell layout and the header-row colour. Both layouts must contain a
            // player_name TextView.
            if (i != 0) {
                v = inflater.inflate(R.layout.cell_player_current_data_textview,
                        row, false);
                tv = (TextView) v.findViewById(R.id.player_name);
                tv.setTextColor(table.getContext().getResources().getColor(R.color.player_header_row_color));
            } else {
                v = inflater.inflate(R.layout
						.cell_player_current_header_textview,
                        row, false);
                tv = (TextView) v.findViewById(R.id.player_name);
                tv.setTextColor(table.getContext().getResources().getColor(R.color.nomal_team_color));
            }
            tv.setText(data[i]);
            // For header rows only the text view gets the header background, not the whole cell.
            if (isHeader) {
                tv.setBackgroundColor(table.getContext().getResources().getColor(R.color.player_header_color));
            }
            row.addView(v, rowScrollParams);
        }
        table.addView(row);
    }

    /**
     * 动态添加表格
     *
     */
    public static void addScrollRow(boolean isHeader,TableLayout table, String...data) {
        // The text colour depends only on isHeader: the light colour for header rows and the
        // normal colour for data rows, the same for every column.
        int cols = data.length;
        TableRow row = new TableRow(table.getContext());
        LayoutInflater inflater = LayoutInflater.from(table.getContext());
        for(int i=0;i<cols;i++) {
            View view = inflater.inflate(R.layout.cell_data_textview,row,false);
            TextView tv = (TextView)view.findViewById(R.id.tv_cell_data);
            tv.setText(data[i]);
            if (isHeader) {
                tv.setTextColor(table.getContext().getResources().getColor(R.color.light_team_color));
            } else {
                tv.setTextColor(table.getContext().getResources().getColor(R.color.nomal_team_color));
            }
            row.addView(view , rowScrollParams);
        }
        table.addView(row);
    }

    /**
     *
     * Player Row Top Banner
     *
     */
    public static void addPlayerScrollRow(boolean isHeader, TableLayout table, String... data) {
        // Each column inflates the data cell layout; a header row tints the whole cell and a data
        // row gets the group background.
        int cols = data.length;
        TableRow row = new TableRow(table.getContext());
        for(int i = 0; i < cols; i++) {
            View v = LayoutInflater.from(table.getContext())
                    .inflate(R.layout
							.cell_player_current_data_textview, row, false);
            TextView tv = (TextView) v.findViewById(R.id.player_name);
            if (isHeader) {
                v.setBackgroundColor(table.getContext().getResources().getColor(R.color.player_header_color));
                tv.setTextColor(table.getContext().getResources().getColor(R.color.player_header_row_color));
                // Header text is shrunk to 12 (scaled pixels, the unit of setTextSize(float));
                // data rows keep the layout's size but use the regular score typeface.
                tv.setTextSize(12f);

            } else {
                v.setBackgroundColor(table.getContext().getResources().getColor(R.color.menu_item_group_bg));
                tv.setTextColor(table.getContext().getResources().getColor(R.color.nomal_team_color));
                tv.setTypeface(SportsApp.getRegularScoreFace());
            }
            tv.setText(data[i]);
            row.addView(v, rowScrollParams);
        }

        table.addView(row);
    }


    public static void addScrollRow(TableLayout table,boolean isFirst,String...data) {
        // Plain cells with rowScrollParams and the layout's own colours; isFirst plays no part
        // here.
        int cols = data.length;
        TableRow row = new TableRow(table.getContext());
        LayoutInflater inflater = LayoutInflater.from(table.getContext());
        for(int i=0;i<cols;i++) {
            View view = inflater.inflate(R.layout.cell_data_textview,row,false);
            TextView tv = (TextView)view.findViewById(R.id.tv_cell_data);
            tv.setText(data[i]);
            row.addView(view , rowScrollParams);
        }
        table.addView(row);
    }

    public static void addaoAndodRow(TableLayout table,boolean isShowLine ,String...data) {
        // Expects at least seven strings: data[0] is the row name, data[1..3] are the three cell
        // labels and data[4..6] are their values. Fewer strings throw
        // ArrayIndexOutOfBoundsException.
        View view =  LayoutInflater.from(table.getContext()).inflate(R.layout.row_foot_od_ao,table,false);
        TextView nameView = (TextView) view.findViewById(R.id.name_view);
        TextView cellNameView1 = (TextView) view.findViewById(R.id.cell_name_1);
        TextView cellNameView2 = (TextView) view.findViewById(R.id.cell_name_2);
        TextView cellNameView3 = (TextView) view.findViewById(R.id.cell_name_3);
        TextView cellContentView1 = (TextView) view.findViewById(R.id.cell_1);
        TextView cellContentView2 = (TextView) view.findViewById(R.id.cell_2);
        TextView cellContentView3 = (TextView) view.findViewById(R.id.cell_3);
        
        // Only the three value cells get the score typeface; the name and labels keep the layout's
        // font.
        cellContentView1.setTypeface(SportsApp.getScoreFace());
        cellContentView2.setTypeface(SportsApp.getScoreFace());
        cellContentView3.setTypeface(SportsApp.getScoreFace());
        
        View lineView = view.findViewById(R.id.line_view);
        // The divider stays as laid out when isShowLine is true and is removed from layout with
        // GONE otherwise.
        if(!isShowLine){
        	lineView.setVisibility(View.GONE);
        }
        nameView.setText(data[0]);
        cellNameView1.setText(data[1]);
        cellNameView2.setText(data[2]);
        cellNameView3.setText(data[3]);
        cellContentView1.setText(data[4]);
        cellContentView2.setText(data[5]);
        cellContentView3.setText(data[6]);
        table.addView(view);
    }

    public static void addMoreRow(final ViewGroup table, final int tableType, final String type) {
	    // Adds a single clickable footer; the listener reads table, tableType and type when
	    // clicked, which is why they are final.
	    View view = LayoutInflater.from(table.getContext()).inflate(R.layout.cell_more_textview,table,false);
        View moreLayout = view.findViewById(R.id.more_layout);

        moreLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Type 18 opens the OU detail, 19 the AFC detail and 20 the NBA detail. Any other
                // value logs an event and opens the general match-data detail with that same
                // tableType.
                if (tableType == 18) {
                    Intent intent = JumpUtil.getOUAgainstDataDetail(table.getContext(), type);
                    table.getContext().startActivity(intent);
                } else if (tableType == 19) {
                    Intent intent = JumpUtil.getAFCAgainstDataDetail(table.getContext(), type);
                    table.getContext().startActivity(intent);
                } else if (tableType == 20) {
					Intent intent = JumpUtil.getNBAAgainstDataDetail(table.getContext(), type);
					table.getContext().startActivity(intent);
				} else {
                    LogModel.getInstance().addEvent("Matchinfo_moreoverall");
                    Intent intent = JumpUtil.getMatchDataDetail(table.getContext(), "数据详情", tableType, type);
                    table.getContext().startActivity(intent);
                }
            }
        });
        table.addView(view);
    }
	public static void addImageIconRow(ViewGroup table, MatchItem.Type type, String...data) {
        // Each string is "name,iconUrl" split on commas, so every entry needs a comma or values[1]
        // throws. One entry gives one standalone cell with the name shown, and several entries
        // give one row of icons with names hidden. Zero entries add nothing.
        int cols = data.length;
        TableRow row = null;
        boolean isSingleData = false;
        if (cols <= 1) {
            isSingleData = true;
        }
        if(!isSingleData){
            row = new TableRow(table.getContext());
        }
        for(int i=0;i<cols;i++) {
            View view;
            if (isSingleData) {
                // In the single case the cell is inflated against the table itself, because no row
                // is created.
                view = LayoutInflater.from(table.getContext()).inflate(R.layout.cell_image_data_textview, table, false);
            } else {
                view = LayoutInflater.from(table.getContext()).inflate(R.layout.cell_image_data_textview, row, false);
            }
            ImageView teamIconView = (ImageView) view.findViewById(R.id.team_icon);
            TextView teamNameView = (TextView) view.findViewById(R.id.team_name);
            // Fake bold makes the paint draw the name bold without a bold font face.
            teamNameView.getPaint().setFakeBoldText(true);

            String [] values = data[i].split(",");
            if (isSingleData) {
                teamNameView.setVisibility(View.VISIBLE);
                teamNameView.setText(values[0]);
            } else {
                teamNameView.setVisibility(View.GONE);
            }
            // Tennis and billiard icons go through setAvatorImage, which reshapes the bitmap; all
            // other types use the team-picture path.
            if(type == MatchItem.Type.TENNIS || type == MatchItem.Type.BILLIARD){
                setAvatorImage(teamIconView, values[1]);
            }else{
                AppUtils.setIcon(values[1],teamIconView, AppUtils.PIC_TYPE.TEAM_PIC);
            }

            if (!isSingleData) {
                // With several entries, all cells share one row and split its width equally
                // through rowParams.
                row.addView(view, rowParams);
            } else {
                table.addView(view);
            }
        }
        if (!isSingleData) {
            table.addView(row);
        }
	}
    
	public static void addlineUpImageIconRow(TableLayout table, String... data) {
	    // data[0] and data[1] each hold "name,iconUrl" for team 1 and team 2, split on commas as
	    // in addImageIconRow.
	    View view =  LayoutInflater.from(table.getContext()).inflate(R.layout.cell_lineup_data_title_layout,table,false);
		TextView team1NameView = (TextView) view.findViewById(R.id.team1_name_view);
		TextView team2NameView = (TextView) view.findViewById(R.id.team2_name_view);
		ImageView team1IconView = (ImageView) view.findViewById(R.id.team1_icon_view);
		ImageView team2IconView = (ImageView) view.findViewById(R.id.team2_icon_view);
		String [] values1 = data[0].split(",");
		String [] values2 = data[1].split(",");
		team1NameView.setText(values1[0]);
		team2NameView.setText(values2[0]);
		AppUtils.setIcon(values1[1],team1IconView, AppUtils.PIC_TYPE.TEAM_PIC);
		AppUtils.setIcon(values2[1],team2IconView, AppUtils.PIC_TYPE.TEAM_PIC);
		table.addView(view);
	}
	
	public static void addVSRow(TableLayout table, MatchItem.Type type, String... data) {
	    // Expects five strings: data[0] is the team 1 icon, data[1..3] the win, draw and lose
	    // counts, and data[4] the team 2 icon.
	    TableRow row = new TableRow(table.getContext());
	    View view =  LayoutInflater.from(table.getContext()).inflate(R.layout.cell_team_vs_data_view,row,false);
		ImageView team1IconView = (ImageView) view.findViewById(R.id.team1_view);
		ImageView team2IconView = (ImageView) view.findViewById(R.id.team2_view);
		TextView winView = (TextView) view.findViewById(R.id.win_view);
		TextView drawView = (TextView) view.findViewById(R.id.draw_view);
		TextView loseView = (TextView) view.findViewById(R.id.lose_view);
		
		winView.setTypeface(SportsApp.getScoreFace());
		drawView.setTypeface(SportsApp.getScoreFace());
		loseView.setTypeface(SportsApp.getScoreFace());
		// Tennis and billiard icons use the reshaping loader, and other types use the
		// avatar-picture path of AppUtils.
		if(type == MatchItem.Type.TENNIS || type == MatchItem.Type.BILLIARD){
		    setAvatorImage(team1IconView, data[0]);
		    setAvatorImage(team2IconView, data[4]);
		    
		}else{
		    AppUtils.setIcon(data[0],team1IconView, AppUtils.PIC_TYPE.AVATOR_PIC);
		    AppUtils.setIcon(data[4],team2IconView, AppUtils.PIC_TYPE.AVATOR_PIC);
		}
		LinearLayout.LayoutParams lp;
		// Each non-empty count becomes a label and a layout weight, so the three bars share the
		// width in proportion. For example, "3", "1" and "2" give 3:1:2, and the win bar takes
		// half. An empty count gets weight 0 and no width. A count that is not a number makes
		// parseFloat throw NumberFormatException.
		if(!data[1].equals("")){
			winView.setText(data[1] + "胜");
			lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Float.parseFloat(data[1]));
		}else{
			lp =  new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		winView.setLayoutParams(lp);
		
		if(!data[2].equals("")){
			drawView.setText(data[2] + "平");
			lp =  new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Float.parseFloat(data[2]));
		}else{
			lp =  new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		
		drawView.setLayoutParams(lp);
		
		if(!data[3].equals("")){
			// The third count is labelled with the same suffix as the first, while the draw count
			// in between gets its own.
			loseView.setText(data[3] + "胜");
			lp =  new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Float.parseFloat(data[3]));
		}else{
			lp =  new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		loseView.setLayoutParams(lp);

		row.addView(view, rowParams);
		table.addView(row);
	}

	public static void addMatchRecentRow(TableLayout table, MatchItem.Type type, List<String[]> rows) {
		LayoutInflater inflater = LayoutInflater.from(table.getContext());
		// Row 0 of the list is a title row that only uses data[0]; every later row is a
		// recent-form row.
		for (int j=0;j<rows.size();j++) {
			String[] data = rows.get(j);
			TableRow row = new TableRow(table.getContext());
			if (j == 0) {
	
				TextView titleView = (TextView) inflater.inflate(R.layout.cell_summary_data_textview,row, false);
				titleView.setText(data[0]);
				
				row.addView(titleView, rowParams);
			} else {
				View view = inflater.inflate(R.layout.cell_team_recent_data_view,row, false);
				View lineView = view.findViewById(R.id.line_view);
				// Only the last form row shows its divider; the earlier rows hide it.
				if (j == rows.size()-1) {
					lineView.setVisibility(View.VISIBLE);
				} else {
					lineView.setVisibility(View.GONE);
				}
				ImageView teamIconView = (ImageView) view.findViewById(R.id.team1_view);
				if(type == MatchItem.Type.TENNIS || type == MatchItem.Type.BILLIARD){
				    // The last element of each form array is the icon URL, and the elements before
				    // it are results.
				    setAvatorImage(teamIconView, data[data.length-1]);
				}else{
				    AppUtils.setIcon(data[data.length-1],teamIconView, AppUtils.PIC_TYPE.AVATOR_PIC);
				}
				LinearLayout centerView = (LinearLayout) view.findViewById(R.id.center_view);
				// Always builds five result slots. A slot i is filled only while i < data.length -
				// 1, so {"1","0","-1",url} fills slots 0 to 2 and hides slots 3 and 4 with
				// INVISIBLE, which keeps their space.
				for (int i = 0; i < 5; i++) {
					LinearLayout l = new LinearLayout(table.getContext());
					l.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
					l.setGravity(Gravity.CENTER);
					TextView textView = new TextView(table.getContext());
					textView.setGravity(Gravity.CENTER);
                    // Each result badge is a 30dp square converted to pixels for this screen
                    // density.
                    int width = DensityUtil.dip2px(table.getContext(), 30f);
					TableRow.LayoutParams layout = new TableRow.LayoutParams(width,width);
					layout.gravity = Gravity.CENTER;
					textView.setLayoutParams(layout);
                    textView.setTextColor(Color.WHITE);
					l.addView(textView);
					centerView.addView(l);
					if (data.length -1 > i) {
						// "1", "0" and "-1" pick the label and the background shape. Any other
						// value leaves the slot visible but with no text and no background.
						if ("1".equals(data[i])) {
							textView.setText("胜");
							textView.setBackgroundResource(R.drawable.bg_row_order_preject_l1);
						} else if ("0".equals(data[i])) {
							textView.setText("平");
							textView.setBackgroundResource(R.drawable.bg_row_recent_draw_oval);
						} else if ("-1".equals(data[i])) {
							textView.setText("负");
							textView.setBackgroundResource(R.drawable.bg_row_recent_lose_oval);
						}
					} else {
						textView.setVisibility(View.INVISIBLE);
					}
				}
				row.addView(view, rowParams);
			}
			table.addView(row);
		}
	}

	public static void addMatchPreRow(TableLayout table, List<String[]> rows, int tableType, MatchItem item) {
		LayoutInflater inflater = LayoutInflater.from(table.getContext());
		// A null list only skips the data rows; the footer below is still added, and item must not
		// be null because getType and toString are called on it.
		if (rows != null) {
			for (int j=0;j<rows.size();j++) {
				String [] data = rows.get(j);
				TableRow row = new TableRow(table.getContext());
				// Row 0 is a title from data[0]. Each later row reads data[0] and data[1] as the
				// two team names and data[2] and data[3] as their icon URLs.
				if (j == 0) {
		
					TextView titleView = (TextView) inflater.inflate(R.layout.cell_summary_data_textview,row, false);
					titleView.setText(data[0]);
					row.addView(titleView, rowParams);
				} else {
					View view = inflater.inflate(R.layout.cell_team_pre_data_view,row, false);
					TextView team1NameView = (TextView) view.findViewById(R.id.team1_name_view);
					TextView team2NameView = (TextView) view.findViewById(R.id.team2_name_view);
					team1NameView.setText(data[0]);
					team2NameView.setText(data[1]);
					ImageView team1IconView = (ImageView) view.findViewById(R.id.team1_icon_view);
					ImageView team2IconView = (ImageView) view.findViewById(R.id.team2_icon_view);
					if(item.getType() == MatchItem.Type.TENNIS || item.getType() == MatchItem.Type.BILLIARD){
					    setAvatorImage(team1IconView, data[2]);
						setAvatorImage(team2IconView, data[3]);
					}else{
					    AppUtils.setIcon(data[2],team1IconView, AppUtils.PIC_TYPE.AVATOR_PIC);
						AppUtils.setIcon(data[3],team2IconView, AppUtils.PIC_TYPE.AVATOR_PIC);
					}
					
					row.addView(view, rowParams);
				}
				table.addView(row);
			}
		}
		// The footer gets item.toString() as its type, which is passed on to the detail screen
		// opened from it.
		addMoreRow(table, tableType, item.toString());
	}

    public static void addRow(TableLayout table,boolean isFirst, String...data) {
        int cols = data.length;

        TableRow row = new TableRow(table.getContext());
        LayoutInflater inflater = LayoutInflater.from(table.getContext());
        for(int i=0;i<cols;i++) {
            View view = inflater.inflate(R.layout.cell_data_textview,row,false);
            TextView tv = (TextView)view.findViewById(R.id.tv_cell_data);
            // Each cell gets the first-row or other-row background before its text is set; the
            // text colour is left as the layout defines it.
            setBackground(isFirst, tv);
            tv.setText(data[i]);
            row.addView(view , rowParams);
        }
        table.addView(row);
    }

    public static void addRow(boolean isHeader,TableLayout table1,TableLayout table2, int size, String...data) {
        // Splits data at size. For example, size 2 and five strings put data[0..1] in table1 and
        // data[2..4] in table2. A size above data.length makes the array allocation throw.
        String[] data1 = new String[size];
        String[] data2 = new String[data.length - size];

        System.arraycopy(data,0,data1,0,size);
        System.arraycopy(data,size,data2,0,data.length - size );

        // Writing one row to each table keeps the fixed column and the scrolling columns aligned
        // row by row, provided every call adds to both tables.
        addPlayerHeaderScrollRow(table1,data1);
        addScrollRow(isHeader,table2,data2);
    }

    public static void addPlayerRow(boolean isHeader,TableLayout table1,TableLayout table2, int size, String...data) {
        // Same split as the addRow above, but with the player cell layouts on both sides.
        String[] data1 = new String[size];
        String[] data2 = new String[data.length - size];

        System.arraycopy(data,0,data1,0,size);
        System.arraycopy(data,size,data2,0,data.length - size );

        addPlayerDataHeaderScrollRow(isHeader,table1,data1);
        addPlayerScrollRow(isHeader, table2, data2);
    }


    /**
     * One listener is shared by every setAvatorImage call; only completion is handled, and the
     * other callbacks do nothing.
     */
    private static ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// The loaded bitmap is replaced with the result of BitmapUtil.getAvatorBitmap before
			// display; a null result from the loader leaves the view as the loader left it. The
			// cast holds because setAvatorImage only passes ImageViews.
			if (loadedImage != null) {
				loadedImage = BitmapUtil.getAvatorBitmap(loadedImage);
				((ImageView) view).setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			
		}
	};

    private static void setAvatorImage(ImageView imgView, String url) {
		// Loads asynchronously with the avatar display options from AppUtils, so the icon appears
		// after this method returns.
		ImageLoader.getInstance().displayImage(url, imgView,
				AppUtils.avatorOptions, mImageLoadingListener);
	}

	/** The text views of an inflated row, in the order of the ids given. */
	public static TextView[] getChildViewFormXML(View row, int[] ids) {
		// Each id must name a TextView or the cast throws; an id that is not found leaves a null
		// entry, since findViewById returns null then.
		TextView[] views = new TextView[ids.length];
		for (int i = 0; i < ids.length; i++) {
			views[i] = (TextView) row.findViewById(ids[i]);
		}
		return views;
	}

	public static void setBackground(View... view){
		for (View v : view) {
			// Paints every given view with the fixed header grey and replaces any existing
			// background.
			v.setBackgroundColor(BG_HEADER);
		}
	}
    public static void setBackground(boolean isFirst,View...view){
        int resid ;
        // The first row gets one drawable and every other row gets the second; all given views
        // share the chosen one.
        if(isFirst){
             resid = R.drawable.bg_data_table_row_f;
        }else{

             resid = R.drawable.bg_data_table_row_s;
        }

        for (View v : view) {
            v.setBackgroundResource(resid);
        }
    }

}
