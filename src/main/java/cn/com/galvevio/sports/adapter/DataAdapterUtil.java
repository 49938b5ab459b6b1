/*
 * Static helpers that bind parsed `Table` data into Android views, for list adapters that reuse
 * row views. The `get…Holder` methods find child views in a recycled `convertView` and store a
 * `TitleHolder` or `TableHolder` in its tag. The `set…` methods then fill `holder.table1` (and for
 * scroll tables `table2` and `titleTable`) from the table's header and rows. Most setters first
 * clear the holder's tables, so a recycled view never keeps rows from an earlier bind. Clickable
 * rows carry an index or id in their view tag and forward clicks to `Table.onRowClick`, and
 * several setters end with a "more" row from `TableUtil.addMoreRow`. Remote images load through
 * the shared `ImageLoader`, and avatars are reshaped by one shared static listener.
 */
package cn.com.galvevio.sports.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import com.lorlator.TableHolder;
import cn.com.galvevio.sports.adapter.holder.TitleHolder;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.weibo.WeiboDialog;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.model.table.FootballTeamOrder;
import cn.com.galvevio.sports.model.table.MatchDataLottery;
import com.lorlator.PlayerOrderItem;
import cn.com.galvevio.sports.model.table.Table;
import cn.com.galvevio.sports.model.table.TableUtil;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchItem.Status;
import cn.com.galvevio.sports.parser.MatchItem.Type;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.AppUtils.PIC_TYPE;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.BgPercentBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import custom.android.util.BitmapUtil;
import custom.android.util.DensityUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DataAdapterUtil {
	/**
	 * Builds the holder for a title-only row and stores it in the view's tag, so a later bind can
	 * take it back with `getTag` instead of searching the view tree again.
	 */
	public static TitleHolder getTitleHolder(View convertView) {
		TitleHolder holder = new TitleHolder();
		
		holder.title = (TextView) convertView.findViewById(R.id.tv_title);
		convertView.setTag(holder);
		return holder;
	}
	
	/**
	 * `holder` must come from `getTitleHolder` on the same view, or `holder.title` is null.
	 */
	public static void setTitleView(Table item, TitleHolder holder) {
		holder.title.setText(item.getTitle());
	}
	
	/**
	 * Returns nothing: the new holder is reachable only through `convertView.getTag()`, which the
	 * caller must read before calling `setTableContent`.
	 */
	public static void getTableHolder(View convertView) {
		TableHolder holder = new TableHolder();

		holder.table1 = (TableLayout) convertView.findViewById(R.id.table1);
		convertView.setTag(holder);
	}
	
	/**
	 * Row cell counts drive the layout. A one-cell row goes to the plain `addRow` and resets the
	 * flag. Multi-cell rows pass a flag to `TableUtil.addRow` that alternates between calls.
	 * Example: rows `[a,b]`, `[c,d]`, `[e]`, `[f,g]` get flags true, false, (reset), true.
	 */
	public static void setTableContent(Table data, TableHolder holder) {
		holder.table1.removeAllViews();
		// A null header only skips the header row; `getRows()` must still be non-null for the loop
		// below.
		boolean hasHeader = data.getHeader() != null ? true : false;
		if (hasHeader) {
			TableUtil.addRow(holder.table1, data.getHeader());
		}
		
		boolean isFirst = true;
		for (String[] row : data.getRows()) {
			if ( row.length == 1 ) {
				TableUtil.addRow(holder.table1, row);
				isFirst = true;
			} else {
				TableUtil.addRow(holder.table1, isFirst, row);
				// Flips the flag after each multi-cell row, so consecutive multi-cell rows
				// alternate true and false until a one-cell row restarts the run.
				if (!isFirst) {
					isFirst = true;
				} else {
					isFirst = false;
				}
			}
		}
	}
	
	/**
	 * Holder for the two-part scroll table. `table1` takes the fixed first column, `table2` the
	 * remaining columns, `titleTable` an icon title row, and `moreLayout` the optional "more"
	 * link. All four lookups must succeed for the scroll setters to work.
	 */
	public static TableHolder getScrollTableHolder(View convertView) {
		TableHolder holder = new TableHolder();

		holder.table1 = (TableLayout)convertView.findViewById(R.id.table1);
		holder.table2 = (TableLayout)convertView.findViewById(R.id.table2);
		holder.titleTable = (TableLayout)convertView.findViewById(R.id.title_table);
		holder.moreLayout = (FrameLayout)convertView.findViewById(R.id.more_layout);
		convertView.setTag(holder);
		return holder;
	}
	/**
	 * Row 0 is not data: it becomes the icon title row in `titleTable`, styled by the match type.
	 * Each later row is split after its first cell by `addPlayerRow`, with its list index as the
	 * click position. Only table types 6 and 25 get a "more" row, and that row receives the match
	 * as a string.
	 */
	public static void setPlayerScrollTable(Table data, TableHolder holder, MatchItem item) {
		holder.table1.removeAllViews();
		holder.table2.removeAllViews();
		holder.titleTable.removeAllViews();
		// The header is split with size 1, like every data row, so the header's first cell lines
		// up with the fixed column in `table1`.
		if (data.getHeader() != null && data.getHeader().length > 0) {
			TableUtil.addRow(true, holder.table1, holder.table2, 1, data.getHeader());
		}
		if (data.getRows() != null && data.getRows().size() > 0) {
			for (int i = 0; i < data.getRows().size(); i++) {
				String[] row = data.getRows().get(i);
				if(i == 0){
					TableUtil.addImageIconRow(holder.titleTable, item.getType(), row);
				}else {
					DataAdapterUtil.addPlayerRow(data, i, holder.table1, holder.table2, 1, row);
				}
			}
		}
		if(data.getType() == 6 || data.getType() == 25){
			TableUtil.addMoreRow(holder.moreLayout, data.getType(), item.toString());
		}
	}
	
	/**
	 * Splits one row after `size` cells: the first part goes to the fixed column and the rest to
	 * the scroll side. Example: `size` 1 and data `["u,Li","10","5","p7"]` give `["u,Li"]` and
	 * `["10","5","p7"]`. `data.length` must be at least `size`, or the second array gets a
	 * negative length and throws.
	 */
	public static void addPlayerRow(final Table table, final int postion, TableLayout table1, TableLayout table2, 
			int size, String ...data) {
		String[] data1 = new String[size];
		String[] data2 = new String[data.length - size];
		System.arraycopy(data, 0, data1, 0, size);
		System.arraycopy(data, size, data2, 0, (data.length - size) );
		// The fixed cell is added before the scroll row, and both get the same position tag. A
		// click on either half reports the same row.
		DataAdapterUtil.addFirstTableRow(table, postion, table1, data1, data2);
		DataAdapterUtil.addPlayerScrollRow(table, postion, table2, data2);
	}
	
	/**
	 * The last element is an id, not a cell: only the first `length - 1` values are drawn. `data`
	 * must hold at least one element, or `data[cols]` reads index -1 and throws.
	 */
	public static void addPlayerScrollRow(final Table table, final int position, final TableLayout tableLayout, String... data) {
		int cols = data.length - 1; // 最后一列是球员id
		TableRow row = new TableRow(tableLayout.getContext());
		View view;
		for (int i = 0; i < cols; ++i) {
			view = LayoutInflater.from(tableLayout.getContext()).inflate(R.layout.cell_player_data_textview, row, false);
			TextView playerName = (TextView)view.findViewById(R.id.player_name);
			playerName.setText(data[i]);
			playerName.setTextColor(tableLayout.getContext().getResources().getColor(R.color.nomal_team_color));
			row.addView(view, TableUtil.rowScrollParams);
		}
		tableLayout.addView(row);
		String playerId = data[cols];
		// An empty id leaves the row without a tag or click listener, so rows with no player
		// cannot be opened.
		if(!TextUtils.isEmpty(playerId)){
			row.setTag(position);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					table.onRowClick(v);
				}
			});
		}
	}
	
	/**
	 * A first cell containing a comma is read as `icon,name`. Example: `"u,Li"` shows `Li` and
	 * loads avatar `u`, while `",Li"` splits to `""` and `Li` and leaves the icon untouched. Such
	 * a cell needs a name after the comma, or `playerInfo[1]` throws. Cells without a comma use a
	 * plain text layout.
	 */
	public static void addFirstTableRow(final Table table, final int position, final TableLayout tableLayout, String[] data, String[] data2) {
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(tableLayout.getContext());
		if (data[0].contains(",")) {
			view = inflater.inflate(R.layout.cell_first_colum_layout, tableLayout, false);
			String[] playerInfo = data[0].split(",");
			ImageView icon = (ImageView) view.findViewById(R.id.player_icon);
			TextView name = (TextView)view.findViewById(R.id.player_name);
			name.setText(playerInfo[1]);
			name.setTextColor(tableLayout.getContext().getResources().getColor(R.color.nomal_team_color));
			if (!TextUtils.isEmpty(playerInfo[0])) {
				icon.setVisibility(View.VISIBLE);
				setAvatorImage(icon, playerInfo[0]);
			}
		} else {
			view = inflater.inflate(R.layout.cell_player_left_data_textview, tableLayout, false);
			TextView name = (TextView)view.findViewById(R.id.player_name);
			name.setText(data[0]);
			name.setTextColor(tableLayout.getContext().getResources().getColor(R.color.nomal_team_color));
		}
		
		tableLayout.addView(view);
		// The id is read from the scroll half (`data2`) because the fixed half carries none.
		// `data2` must therefore be non-empty.
		String playerId = data2[data2.length - 1];
		if(!TextUtils.isEmpty(playerId)){
			view.setTag(position);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					table.onRowClick(v);
				}
			});
		}
	}
	
	/**
	 * Same two-table split as the player variant, with no title row, no click handling and no
	 * "more" row. Header and rows both keep their first cell fixed.
	 */
	public static void setScrollTable(Table data, TableHolder holder) {
		holder.table1.removeAllViews();
		holder.table2.removeAllViews();
		if (data.getHeader() != null && data.getHeader().length > 0) {
			TableUtil.addRow(true, holder.table1, holder.table2, 1, data.getHeader());
		}
		if (data.getRows() != null && data.getRows().size() > 0) {
			for (String[] row : data.getRows()) {
				TableUtil.addRow(false, holder.table1, holder.table2, 1, row);
			}
		}
	}
	
	/**
	 * Same shape as `setScrollTable`, but each row goes through `TableUtil.addPlayerRow` instead
	 * of the plain `addRow`.
	 */
	public static void setPlayerScrollTable(Table data, TableHolder holder) {
		holder.table1.removeAllViews();
		holder.table2.removeAllViews();
		if (data.getHeader() != null && data.getHeader().length > 0) {
			TableUtil.addPlayerRow(true, holder.table1, holder.table2, 1, data.getHeader());
		}
		if (data.getRows() != null && data.getRows().size() > 0) {
			for (String[] row : data.getRows()) {
				TableUtil.addPlayerRow(false, holder.table1, holder.table2, 1, row);
			}
		}
	}
	
	/**
	 * The first cell of each data row holds two values joined by a newline, drawn as a stacked
	 * two-line cell in `table1`. The other cells go to `table2`. Example: `"A\nB"` gives `h1`
	 * `"A"` and `h2` `"B"`. A first cell without `"\n"` makes `indexOf` return -1 and
	 * `substring(0, -1)` throw.
	 */
	public static void setPlayerRecentScrollTable(Table data, TableHolder holder) {
		holder.table1.removeAllViews();
		holder.table2.removeAllViews();
		if (data.getHeader() != null && data.getHeader().length > 0) {
			TableUtil.addPlayerRow(true, holder.table1, holder.table2, 1, data.getHeader());
		}
		if (data.getRows() != null && data.getRows().size() > 0) {
			for (String[] row : data.getRows()) {
				String[] data2 = new String[row.length - 1];
				int seperatorIndex = row[0].indexOf("\n");
				String h1 = row[0].substring(0, seperatorIndex);
				String h2 = row[0].substring(seperatorIndex + 1, row[0].length());
				// Copies every cell after the first, so `data2` is one shorter than the row.
				System.arraycopy(row, 1, data2, 0, row.length - 1);
				addPlayerHeaderScrollRow(holder.table1, h1, h2);
				TableUtil.addPlayerScrollRow(false, holder.table2, data2);
			}
		}
		
	}
	/**
	 * Builds one fixed-column cell with the two values stacked (score view on top of time view in
	 * the layout's naming).
	 */
	public static void addPlayerHeaderScrollRow(TableLayout table, String h1, String h2) {
		TableRow row = new TableRow(table.getContext());
		View v = LayoutInflater.from(table.getContext()).inflate(R.layout.cell_player_recent_data_view, row, false);
		TextView score = (TextView) v.findViewById(R.id.tv_match_score);
		TextView time = (TextView) v.findViewById(R.id.tv_match_time);
		score.setText(h1);
		time.setText(h2);
		// The height is given in dip and converted to pixels for this device. Each recent row is
		// 50dp tall, whatever the row's other cells need.
		TableRow.LayoutParams recentScrollParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(table.getContext(), 50f), 1f);
		row.addView(v, recentScrollParams);
		table.addView(row);
	}
	/**
	 * The column after the data columns holds the state (-1, 1, 2, 3) that picks the rank cell background.
	 * @param data
	 * @param holder
	 */
	public static void setTeamOrderOfPreject(final Table data, TableHolder holder) {
		// The loop starts at -1 so a single pass draws the header first, then every data row.
		// Index -1 picks the header layout and grey background, and indexes 0 and up read
		// `getRows()`.
		Context mContext = holder.table1.getContext();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		holder.table1.removeAllViews();
		int len = data.getRows().size();
		for (int i = -1; i < len; i++) {
			boolean isHeader = -1 == i ? true : false;
			String[] row;
			View parent;
			if (isHeader) {
				row = data.getHeader();
				parent = inflater.inflate(R.layout.row_teamorder_project_h, holder.table1, false);
				parent.setBackgroundColor(0xffebebeb);
			} else {
				row = data.getRows().get(i);
				// A one-cell row is a text line, not a ranking row. It is added directly, gets no
				// click and skips the cell and state handling below.
				if (row.length == 1) {
					View view = inflater.inflate(R.layout.cell_data_textview, holder.table1, false);
					TextView tv = (TextView) view.findViewById(R.id.tv_cell_data);
					holder.table1.addView(view);
					tv.setText(row[0]);
					continue;
				}
				parent = inflater.inflate(R.layout.row_teamorder_project, holder.table1, false);
			}
			holder.table1.addView(parent);
			TextView[] tv = new TextView[7];
			tv[0] = (TextView)parent.findViewById(R.id.cell_1);
			tv[1] = (TextView)parent.findViewById(R.id.cell_2);
			tv[2] = (TextView)parent.findViewById(R.id.cell_3);
			tv[3] = (TextView)parent.findViewById(R.id.cell_4);
			tv[4] = (TextView)parent.findViewById(R.id.cell_5);
			tv[5] = (TextView)parent.findViewById(R.id.cell_6);
			tv[6] = (TextView)parent.findViewById(R.id.cell_7);
			// The header shows as many cells as it has. Data rows show `getColCount()` cells,
			// which leaves room for the extra state value stored at `row[colCount]`.
			int colCount;
			if (isHeader) {
				colCount = row.length;
			} else {
				colCount = data.getColCount();
			}
			// Cells past `colCount` are hidden. The null check covers layouts that lack a later
			// `cell_N` id, while cells inside `colCount` are assumed present.
			for (int j = 0; j < tv.length; j++) {
				if (j < colCount) {
					// A rank of `"0"` in the first cell is shown as `"-"`.
					if (j == 0 && "0".equals(row[0])) {
						tv[j].setText("-");
					} else {
						tv[j].setText(row[j]);
					}
				} else if (tv[j] != null) {
					tv[j].setVisibility(View.GONE);
				}
			}
			if (!isHeader) {
				// Reads the state column right after the visible cells, so each data row must be
				// longer than `getColCount()`. States other than `-1`, `1`, `2` and `3` leave the
				// rank cell with its layout default.
				String state = row[colCount];
				if ("-1".equals(state)) {
					tv[0].setBackgroundResource(R.drawable.bg_row_order_preject_l_1);
					tv[0].setTextColor(0xffffffff);
					tv[0].setGravity(Gravity.CENTER);
				} else if("1".equals(state)) {
					tv[0].setBackgroundResource(R.drawable.bg_row_order_preject_l1);
					tv[0].setTextColor(0xffffffff);
					tv[0].setGravity(Gravity.CENTER);
				} else if("2".equals(state)) {
					tv[0].setBackgroundResource(R.drawable.bg_row_order_preject_l2);
					tv[0].setTextColor(0xffffffff);
					tv[0].setGravity(Gravity.CENTER);
				} else if("3".equals(state)) {
					tv[0].setBackgroundResource(R.drawable.bg_row_order_preject_l3);
					tv[0].setTextColor(0xffffffff);
					tv[0].setGravity(Gravity.CENTER);
				}
				// The tag is the index into `getRows()`, counting the one-cell text rows, so
				// `onRowClick` can look the row up directly.
				parent.setTag(i);
				parent.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						data.onRowClick(v);
					}
				});
			}
		}
		// Only table type 2 adds the explanation block, and that type must be a
		// `FootballTeamOrder` for the cast to hold. `explain` needs at least four entries.
		if (2 == data.getType()) {
			String[] explain = ((FootballTeamOrder) data).getExplain();
			if (explain != null) {
				View line = inflater.inflate(R.layout.row_teamplayer_line, holder.table1, false);
				holder.table1.addView(line);
				View parent = inflater.inflate(R.layout.row_teamorder_project_b, holder.table1, false);
				holder.table1.addView(parent);
				TextView[] tv = new TextView[4];
				tv[0] = (TextView)parent.findViewById(R.id.cell_1);
				tv[1] = (TextView)parent.findViewById(R.id.cell_2);
				tv[2] = (TextView)parent.findViewById(R.id.cell_3);
				tv[3] = (TextView)parent.findViewById(R.id.cell_4);
				tv[0].setTypeface(SportsApp.getScoreFace());
				tv[1].setTypeface(SportsApp.getScoreFace());
				tv[2].setTypeface(SportsApp.getScoreFace());
				tv[3].setTypeface(SportsApp.getScoreFace());
				// Any empty entry hides the whole `row_cangone` part of the block. Non-empty
				// entries are still written, so the hide decision depends only on whether some
				// entry is empty.
				for (int i = 0; i < tv.length; i++) {
					if (TextUtils.isEmpty(explain[i])) {
						parent.findViewById(R.id.row_cangone).setVisibility(View.GONE);
					} else {
						tv[i].setText(explain[i]);
					}
				}
			}
		}
	}
	
	/**
	 * Player ranking table with six text cells and one avatar per row. Rows come from the header
	 * (index -1) and then `getRows()`. Every data row carries its avatar url right after its
	 * visible cells.
	 */
	public static void setPlayerOrderOfPreject(final Table data, TableHolder holder) {
		Context mContext = holder.table1.getContext();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		holder.table1.removeAllViews();
		int len = data.getRows().size();
		for (int i = -1; i < len; i++) {
			boolean isHeader = -1 == i ? true : false;
			int resource = R.layout.row_playerorder_project;
			if (isHeader) {
				resource = R.layout.row_playerorder_project_h;
			}
			View parent = inflater.inflate(resource, holder.table1, false);
			holder.table1.addView(parent);
			TextView[] tv = new TextView[6];
			tv[0] = (TextView)parent.findViewById(R.id.cell_1);
			tv[1] = (TextView)parent.findViewById(R.id.cell_2);
			tv[2] = (TextView)parent.findViewById(R.id.cell_3);
			tv[3] = (TextView)parent.findViewById(R.id.cell_4);
			tv[4] = (TextView)parent.findViewById(R.id.cell_5);
			tv[5] = (TextView)parent.findViewById(R.id.cell_6);
			ImageView img = (ImageView)parent.findViewById(R.id.cell_7);
			String[] row;
			if (isHeader) {
				row = data.getHeader();
			} else {
				row = data.getRows().get(i);
			}
			int colCount;
			if (isHeader) {
				colCount = row.length;
			} else {
				colCount = data.getColCount();
			}
			// Fills up to six cells and hides the rest. For data rows the count comes from
			// `getColCount()`, not the row length.
			for (int j = 0; j < 6; j++) {
				if (j < colCount) {
					tv[j].setText(row[j]);
				} else if (tv[j] != null){
					tv[j].setVisibility(View.GONE);
				}
			}
			if (isHeader) {
				parent.setBackgroundColor(0xffebebeb);
			} else {
				// The avatar url sits at `row[colCount]`, so data rows must be longer than
				// `getColCount()`.
				String url = row[colCount];
				setAvatorImage(img, url);
			}
			if (!isHeader) {
				// The tag is the row index in `getRows()`, which `onRowClick` receives through the
				// view.
				parent.setTag(i);
				parent.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						data.onRowClick(v);
					}
				});
			}
		}
		// The "more" target must be a `PlayerOrderItem`. Its intent is built once at bind time and
		// kept in the text view's tag, so a click only reads the tag and starts the stored intent.
		if (data.getMoreJumpObj() != null) {
			View moreView = inflater.inflate(R.layout.cell_more_textview, holder.table1, false);
			TextView tv = (TextView)moreView.findViewById(R.id.more_title_view);
			PlayerOrderItem item = (PlayerOrderItem)data.getMoreJumpObj();
			Intent intent = JumpUtil.getProjectDataDetail(mContext, item);
			tv.setTag(intent);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = (Intent) v.getTag();
					v.getContext().startActivity(intent);
				}
			});
			holder.table1.addView(moreView);
		}
	}
	
	/**
	 * 积分榜
	 * @param data
	 * @param holder
	 */
	public static void setTeamOrderOfTeam(final Table data, TableHolder holder) {
		// Standings table: header plus data rows, drawn with the same layouts as the project
		// ranking but with no state column, no rank substitution and no clicks.
		Context mContext = holder.table1.getContext();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		holder.table1.removeAllViews();
		// This check comes after the clear, so a null table or null rows still leaves an empty
		// table instead of stale rows. `getHeader()` is still read at index -1 and must not be
		// null.
		if (data == null || data.getRows() == null) return;
		int len = data.getRows().size();
		for (int i = -1; i < len; i++) {
			boolean isHeader = -1 == i ? true : false;
			String[] row;
			View parent;
			if (isHeader) {
				row = data.getHeader();
				parent = inflater.inflate(R.layout.row_teamorder_project_h, holder.table1, false);
				parent.setBackgroundColor(0xffebebeb);
			} else {
				row = data.getRows().get(i);
				parent = inflater.inflate(R.layout.row_teamorder_project, holder.table1, false);
			}
			holder.table1.addView(parent);
			TextView[] tv = new TextView[7];
			tv[0] = (TextView)parent.findViewById(R.id.cell_1);
			tv[1] = (TextView)parent.findViewById(R.id.cell_2);
			tv[2] = (TextView)parent.findViewById(R.id.cell_3);
			tv[3] = (TextView)parent.findViewById(R.id.cell_4);
			tv[4] = (TextView)parent.findViewById(R.id.cell_5);
			tv[5] = (TextView)parent.findViewById(R.id.cell_6);
			tv[6] = (TextView)parent.findViewById(R.id.cell_7);
			int colCount;
			if (isHeader) {
				colCount = row.length;
			} else {
				colCount = data.getColCount();
			}
			for (int j = 0; j < tv.length; j++) {
				if (j < colCount) {
					tv[j].setText(row[j]);
				} else if (tv[j] != null) {
					tv[j].setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Each row draws a label and a value. A third element marks the value as a link: it is
	 * coloured and made clickable, and its own contents are not read here.
	 */
	public static void setTeamBaseInfo(final Table data, TableHolder holder) {
		holder.table1.removeAllViews();
		Context mContext = holder.table1.getContext();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		for (String[] row : data.getRows()) {
			View parent = inflater.inflate(R.layout.row_player_content, holder.table1, false);
			holder.table1.addView(parent);
			TextView tv1 = (TextView)parent.findViewById(R.id.cell_1);
			TextView tv2 = (TextView)parent.findViewById(R.id.cell_2);
			tv1.setText(row[0]);
			tv2.setText(row[1]);
			if (row.length == 3) {
				// Tags the value with the index of the row view just added. Each row adds exactly
				// one view and the table was cleared first, so this index equals the row's
				// position in `getRows()`.
				tv2.setTag(holder.table1.getChildCount()-1);
				tv2.setTextColor(0xff2a6dd9);
				tv2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						data.onRowClick(v);
					}
				});
			}
		}
	}
	
	/**
	 * Player list split into groups. A one-cell row is a group title and uses the header layout. A
	 * separator is added before every title except one in the first position. Other rows show
	 * three text cells, an avatar and a click.
	 */
	public static void setTeamPlayers(final Table data, TableHolder holder) {
		Context mContext = holder.table1.getContext();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		holder.table1.removeAllViews();
		int len = data.getRows().size();
		for (int i = 0; i < len; i++) {
			String[] row = data.getRows().get(i);
			boolean isHeader = row.length == 1 ? true : false;
			int resource = R.layout.row_teamplayer;
			if (isHeader) {
				resource = R.layout.row_teamplayer_h;
				if (i != 0) {
					View line = inflater.inflate(R.layout.row_teamplayer_line, holder.table1, false);
					holder.table1.addView(line);
				}
			}
			View parent = inflater.inflate(resource, holder.table1, false);
			holder.table1.addView(parent);
			TextView[] tv = new TextView[3];
			tv[0] = (TextView)parent.findViewById(R.id.cell_1);
			tv[1] = (TextView)parent.findViewById(R.id.cell_2);
			tv[2] = (TextView)parent.findViewById(R.id.cell_3);
			ImageView img = (ImageView)parent.findViewById(R.id.cell_4);
			int colCount;
			if (isHeader) {
				colCount = row.length;
			} else {
				colCount = data.getColCount();
			}
			// Group titles show their single cell. Player rows show `getColCount()` cells, with
			// the avatar url after them.
			for (int j = 0; j < tv.length; j++) {
				if (j < colCount) {
					tv[j].setText(row[j]);
				} else if (tv[j] != null) {
					tv[j].setVisibility(View.GONE);
				}
			}
			if (!isHeader) {
				String url = row[colCount];
				setAvatorImage(img, url);
				// The tag is the row index, counting the group title rows, and each click logs an
				// event before calling `onRowClick`.
				parent.setTag(i);
				parent.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						LogModel.getInstance().addEvent("teaminfotoplayer");
						data.onRowClick(v);
					}
				});
			}
		}
	}
	
	/**
	 * The last row is flagged false and every earlier row true. This is the only difference
	 * `TableUtil.addaoAndodRow` receives between rows.
	 */
	public static void setFootballOdAndAo(Table data, TableHolder holder) {
		holder.table1.removeAllViews();
		boolean hasHeader = data.getHeader() != null ? true : false;
		if (hasHeader) {
			TableUtil.addRow(holder.table1, data.getHeader());
		}
		for (int i = 0; i < data.getRows().size(); i++) {
			if (i == data.getRows().size() - 1) {
				TableUtil.addaoAndodRow(holder.table1, false,data.getRows().get(i));
			} else {
				TableUtil.addaoAndodRow(holder.table1, true, data.getRows().get(i));
			}
		}
	}

	/**
	 * Does not clear `table1` first, so calling it twice on the same holder appends rows. The
	 * table type picks the row builder: 13 draws each row as a VS row, 14 passes all rows at once,
	 * 15 passes all rows with offset 0 and the match. Any other type draws only the header.
	 */
	public static void setNormalTableContent(Table data, TableHolder holder, MatchItem item) {
		boolean hasHeader = data.getHeader() != null ? true : false;
		if (hasHeader) {
			TableUtil.addRow(holder.table1, data.getHeader());
		}
		
		if (data.getType() == 13) {
			if(data.getRows() != null){
				for (String[] row : data.getRows()) {
					TableUtil.addVSRow(holder.table1, item.getType(), row);
				}
			}
		} else if(data.getType() == 14) {
			TableUtil.addMatchRecentRow(holder.table1, item.getType(), data.getRows());
		}else if(data.getType() == 15) {
			TableUtil.addMatchPreRow(holder.table1, data.getRows(), 0, item);
		}
	}

	/**
	 * Also appends without clearing. Rows of one or two cells become icon rows styled by `type`,
	 * and longer rows become plain text rows.
	 */
	public static void setNormalDetailTableContent(Table data, Type type, TableHolder holder) {
		boolean hasHeader = data.getHeader() != null ? true : false;
		if (hasHeader) {
			TableUtil.addRow(holder.table1, data.getHeader());
		}
		for (String[] row : data.getRows()) {
			if ( row.length == 1 || row.length == 2 ) {
				TableUtil.addImageIconRow(holder.table1, type, row);
			} else {
				TableUtil.addRow(holder.table1, row);
			}
		}
	}

	/**
	 * Only the first row is read, and it must hold two image urls. An empty url leaves that image
	 * unset.
	 */
	public static void setFootUniforms(Table data, TableHolder holder) {
		holder.table1.removeAllViews();
		Context mContext = holder.table1.getContext();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		String[] urls = data.getRows().get(0);
		View parent = inflater.inflate(R.layout.row_foot_uniforms, holder.table1, false);
		holder.table1.addView(parent);
		ImageView icon1 = (ImageView) parent.findViewById(R.id.cell_1);
		ImageView icon2 = (ImageView) parent.findViewById(R.id.cell_2);
		
		if (!TextUtils.isEmpty(urls[0])) {
			setNetImage(icon1, urls[0]);	
		}
		if (!TextUtils.isEmpty(urls[1])) {
			setNetImage(icon2, urls[1]);	
		}
	}
	
	/**
	 * Each row is `[side, time, text, eventCode]`. A `"team1"` side puts the text on the left and
	 * the time on the right, and any other side is mirrored. Codes 1, 2, 6 and 7 share one goal
	 * icon, and other codes load `football/<code>.png` from the app assets. Code 2 adds an
	 * own-goal note, and codes 6 and 7 add a penalty note.
	 */
	public static void setFootTimeLine(Table item, TableHolder holder, MatchItem matchItem) {
		Context mContext = holder.table1.getContext();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		AssetManager am = mContext.getAssets();
		holder.table1.removeAllViews();
		View parent = inflater.inflate(R.layout.foot_timeline, holder.table1, false);
		LinearLayout layout = (LinearLayout) parent.findViewById(R.id.timeline_content);
		ImageView timelineEnd = (ImageView) parent.findViewById(R.id.timeline_end);
		holder.table1.addView(parent);
		if (item.getRows().size() != 0){
			for (String[] row : item.getRows()) {
				View content = inflater.inflate(R.layout.row_foot_timeline, layout, false);
				layout.addView(content);
				TextView team1_1 = (TextView) content.findViewById(R.id.cell_1);
				ImageView img = (ImageView) content.findViewById(R.id.cell_3);
				TextView team2_1 = (TextView) content.findViewById(R.id.cell_4);		
				// A missing asset file throws `IOException`. It is ignored, so that row just shows
				// no icon.
				try {
					String picture = "";
			    	if ("1".equals(row[3]) || "2".equals(row[3])|| "6".equals(row[3]) || "7".equals(row[3])) {
			    		picture = "football/1.png";
					} else {
						picture = "football/" + row[3] + ".png";
					}
			    	Bitmap bm = BitmapFactory.decodeStream(am.open(picture), null, new BitmapFactory.Options());
			    	img.setImageBitmap(bm);
			    } catch (IOException e) {
			    
				}
				String info = ""; 
				if ("2".equals(row[3])) {
					info = row[2] + "(乌龙球)";
				} else if ("6".equals(row[3]) || "7".equals(row[3])) {
					info = row[2] + "(点球)";
				} else {
					info = row[2];
				}
				// The time goes in the opposite team's cell, which also gets the side-specific
				// background and a 14sp text size.
				if ("team1".equals(row[0])) {
					team1_1.setText(info);
					team2_1.setText(row[1]);
					team2_1.setBackgroundResource(R.drawable.bg_timeline_time_right);
					team2_1.setTextSize(14);
				} else {
					team2_1.setText(info);
					team1_1.setText(row[1]);
					team1_1.setBackgroundResource(R.drawable.bg_timeline_time_left);
					team1_1.setTextSize(14);
				}
			}
			// The end marker shows only when the match is finished and there is at least one
			// event.
			if (matchItem.getStatus() == Status.FINISH) {
				timelineEnd.setVisibility(View.VISIBLE);
			}
		} else {
			// With no events the whole timeline view is hidden, but the "more" row (type 16) below
			// is still added.
			parent.setVisibility(View.GONE);
		}
		TableUtil.addMoreRow(holder.table1, 16, matchItem.toString());
	}
	
	/**
	 * Full timeline: rows have the same layout as `setFootTimeLine`, except that code 8 events are
	 * skipped and code 16 marks substitutions. A substitution's text holds `off,on`. Its icon is
	 * `13.png` when the comma is present and `16.png` when not. The match status is parsed from
	 * `json` rather than passed as an object.
	 */
	public static void setFootTimeLineMore(Table item, TableHolder holder, String json) {
		Context mContext = holder.table1.getContext();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		AssetManager am = mContext.getAssets();
		holder.table1.removeAllViews();
		View parent = inflater.inflate(R.layout.foot_timeline, holder.table1, false);
		ImageView timelineEnd = (ImageView) parent.findViewById(R.id.timeline_end);
		LinearLayout layout = (LinearLayout) parent.findViewById(R.id.timeline_content);
		holder.table1.addView(parent);
		for (String[] row : item.getRows()) {
			if (!"8".equals(row[3])) {
				View content = inflater.inflate(R.layout.row_foot_timeline, layout, false);
				layout.addView(content);
				TextView team1_1 = (TextView) content.findViewById(R.id.cell_1);
				TextView team1_2 = (TextView) content.findViewById(R.id.cell_2);
				ImageView img = (ImageView) content.findViewById(R.id.cell_3);
				TextView team2_1 = (TextView) content.findViewById(R.id.cell_4);
				TextView team2_2 = (TextView) content.findViewById(R.id.cell_5);
				try {
					String picture = "";
					//换人
			    	if ("16".equals(row[3])) {
			    		if (row[2].contains(",")) {
			    			picture = "football/13.png";
						} else {
							picture = "football/16.png";
						}
			    	} else if ("1".equals(row[3]) || "2".equals(row[3])|| "6".equals(row[3]) || "7".equals(row[3])){
			    		picture = "football/1.png";
					} else {
						picture = "football/" + row[3] + ".png";
					}
			    	Bitmap bm = BitmapFactory.decodeStream(am.open(picture), null, new BitmapFactory.Options());
			    	img.setImageBitmap(bm);
			    } catch (IOException e) {
			    
				}
				String info = ""; 
				if ("2".equals(row[3])) {
					info = row[2] + "(乌龙球)";
				} else if ("6".equals(row[3]) || "7".equals(row[3])) {
					info = row[2] + "(点球)";
				} else {
					info = row[2];
				}
				// For a substitution such as `"A,B"`, `B` goes into the main cell in the coming-on
				// colour and `A` into the second cell, which is made visible, in the going-off
				// colour. Text without a comma uses the same note rules as the short timeline.
				if ("team1".equals(row[0])) {
					if (row[2].contains(",")) {
						String[] playerNames = row[2].split(",");
						String down = playerNames[0];
						String up = playerNames[1];
						team1_1.setText(up);
						team1_2.setVisibility(View.VISIBLE);
						team1_2.setText(down);
						team1_1.setTextColor(SportsApp.getContext().getResources().getColor(R.color.player_up));
						team1_2.setTextColor(SportsApp.getContext().getResources().getColor(R.color.player_down));
					} else {
						team1_1.setText(info);
					}
					team2_1.setText(row[1]);
					team2_1.setBackgroundResource(R.drawable.bg_timeline_time_right);
					team2_1.setTextSize(14);
				} else {
					if (row[2].contains(",")) {
						String[] playerNames = row[2].split(",");
						String down = playerNames[0];
						String up = playerNames[1];
						team2_1.setText(up);
						team2_2.setVisibility(View.VISIBLE);
						team2_2.setText(down);
						team2_1.setTextColor(SportsApp.getContext().getResources().getColor(R.color.player_up));
						team2_2.setTextColor(SportsApp.getContext().getResources().getColor(R.color.player_down));
					} else {
						team2_1.setText(info);
					}
					team1_1.setText(row[1]);
					team1_1.setBackgroundResource(R.drawable.bg_timeline_time_left);
					team1_1.setTextSize(14);
				}
			}
		}
		// Bad JSON is only logged. The timeline stays drawn, with its end marker hidden.
		try {
			MatchItem matchItem = new MatchItem(new JSONObject(json));
			if (matchItem.getStatus() == Status.FINISH) {
				timelineEnd.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Row 0 is the icon header row. Each later row holds two players. Indexes 0 to 4 are the left
	 * player: avatar url, three texts and click tag. Indexes 5 to 9 are the right player, except
	 * that `row[8]` fills `cell_5` on the left side. Every row after the first needs ten elements.
	 */
	public static void setFootballLineUp(Table item, TableHolder holder) {
		Context mContext = holder.table1.getContext();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		holder.table1.removeAllViews();
		for (int i = 0; i < item.getRows().size(); i++) {
			String[] row = item.getRows().get(i); 
			if (i == 0) {
				TableUtil.addlineUpImageIconRow(holder.table1, row);
				continue;
			}
			View parent = inflater.inflate(R.layout.row_foot_lineup, holder.table1, false);
			holder.table1.addView(parent);
			View leftLayout = parent.findViewById(R.id.left_layout);
			View rightLayout = parent.findViewById(R.id.right_layout);
			ImageView icon1 = (ImageView) parent.findViewById(R.id.cell_1);
			ImageView icon2 = (ImageView) parent.findViewById(R.id.cell_8);
			TextView tv1 = (TextView)parent.findViewById(R.id.cell_2);
			TextView tv2 = (TextView)parent.findViewById(R.id.cell_3);
			TextView tv3 = (TextView)parent.findViewById(R.id.cell_4);
			TextView tv4 = (TextView)parent.findViewById(R.id.cell_5);
			TextView tv5 = (TextView)parent.findViewById(R.id.cell_6);
			TextView tv6 = (TextView)parent.findViewById(R.id.cell_7);
			tv3.setTypeface(SportsApp.getScoreFace());
			tv4.setTypeface(SportsApp.getScoreFace());
			setAvatorImage(icon1, row[0]);
			tv1.setText(row[1]);
			tv2.setText(row[2]);
			tv3.setText(row[3]);
			setAvatorImage(icon2, row[5]);
			tv5.setText(row[6]);
			tv6.setText(row[7]);
			tv4.setText(row[8]);
			// Unlike the other tables, these tags are raw id strings from the row, not positions.
			// `onRowClick` must expect a `String` tag here.
			leftLayout.setTag(row[4]);
			leftLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					item.onRowClick(v);					
				}
			});
			rightLayout.setTag(row[9]);
			rightLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.onRowClick(v);					
				}
			});
		}
	}
	
	/**
	 * Shows one cell with the header's first value, and hides it when that value is empty. `item`
	 * must be a `MatchDataLottery` for the cast. The click logs an event, then shows the Weibo
	 * login dialog if the session is not valid, or otherwise opens the quiz history for
	 * `data.getGuess()`.
	 */
	public static void setFootLottery(final Table item, TableHolder holder) {
		final Context mContext = holder.table1.getContext();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		holder.table1.removeAllViews();
		String[] header = item.getHeader();
		View parent = inflater.inflate(R.layout.row_foot_lottery, holder.table1, false);
		holder.table1.addView(parent);
		TextView[] tv = new TextView[1];
		tv[0] = (TextView)parent.findViewById(R.id.cell_1);
		final MatchDataLottery data = (MatchDataLottery) item;
		View.OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.cell_1:
					LogModel.getInstance().addEvent("quizebutton");
					if (!WeiboModel.getInstance().isSessionValid(mContext)) {
						// Casts the view's context to `Activity`, so this table must be hosted in
						// an activity context.
						new WeiboDialog((Activity)mContext).show();
						break;
					}
					JumpUtil.getQuizHistory(mContext, true, data.getGuess(), true, "竞猜");
					break;
				default:
					break;
				}
			}
		};
		for (int i = 0; i < tv.length; i++) {
			if (TextUtils.isEmpty(header[i])) {
				tv[i].setVisibility(View.GONE);
			} else {
				tv[i].setText(header[i]);
				tv[i].setOnClickListener(listener);
			}
		}
	}
	
	/**
	 * Rows of exactly two cells become icon rows styled by the match type, and every other row is
	 * plain. Unlike `setNormalDetailTableContent`, one-cell rows are plain here.
	 */
	public static void setFootballMatchStatisticDetail(Table data, TableHolder holder, Type type) {
		holder.table1.removeAllViews();
		boolean hasHeader = data.getHeader() != null ? true : false;
		if (hasHeader) {
			TableUtil.addRow(holder.table1, data.getHeader());
		}
		for (String[] row : data.getRows()) {
			if ( row.length == 2 ) {
				TableUtil.addImageIconRow(holder.table1, type, row);
			} else {
				TableUtil.addRow(holder.table1, row);
			}
		}
	}
	
	/**
	 * Draws four fixed comparison bars from rows 13, 0, 1 and 9 in that order, so the table needs
	 * at least 14 rows. Each row is `[left, label, right]`. Both bars use ratio 3 and fixed
	 * colours, and only the left bar is set to grow leftward. A "more" row of type 17 follows,
	 * carrying `json`.
	 */
	public static void setFootballMatchStatistic(Table data, TableHolder holder, String json) {
		Context mContext = holder.table1.getContext();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		holder.table1.removeAllViews();
		for (int i = 0; i < 4; i++) {
			TableRow row = new TableRow(mContext);
			View parent = inflater.inflate(R.layout.row_football_match_statistic, row, false);
			TextView leftView = (TextView)parent.findViewById(R.id.left_view);
			TextView centerView = (TextView)parent.findViewById(R.id.center_view);
			TextView rightView = (TextView)parent.findViewById(R.id.right_view);
			View leftPercentView = parent.findViewById(R.id.left_percent_view);
			View rightPercentView = parent.findViewById(R.id.right_percent_view); 
			leftView.setTypeface(SportsApp.getScoreFace());
			rightView.setTypeface(SportsApp.getScoreFace());
			BgPercentBar bgLeft = new BgPercentBar();
			BgPercentBar bgRight = new BgPercentBar();;
			bgLeft.setDirection(BgPercentBar.Direction.LEFT);
			bgLeft.setRatio(3f);
			bgRight.setRatio(3f);
			bgLeft.setColor(0xffdd2f1c);
			bgRight.setColor(0xff1d69e1);
			switch (i) {
			case 0:
				leftView.setText(data.getRows().get(13)[0]);
				centerView.setText(data.getRows().get(13)[1]);
				rightView.setText(data.getRows().get(13)[2]);
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_match_statistic_1);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
				centerView.setCompoundDrawables(null, drawable, null, null);
				// Percent rows: the `%` is stripped, an empty value counts as 0, and the parsed
				// float is truncated. Example: `"55.5%"` gives level 55.
				String s1 = data.getRows().get(13)[0].replace("%","");
				String s2 = data.getRows().get(13)[2].replace("%", "");
				s1 = TextUtils.isEmpty(s1) ? "0" : s1;
				s2 = TextUtils.isEmpty(s2) ? "0" : s2;
				bgLeft.setLevel((int)Float.parseFloat(s1));
				bgRight.setLevel((int)Float.parseFloat(s2));
				break;
			case 1:
				leftView.setText(data.getRows().get(0)[0]);
				centerView.setText(data.getRows().get(0)[1]);
				rightView.setText(data.getRows().get(0)[2]);
				drawable = mContext.getResources().getDrawable(R.drawable.ic_match_statistic_2);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
				centerView.setCompoundDrawables(null, drawable, null, null);
				float f = Float.parseFloat(data.getRows().get(0)[0]);
				float g = Float.parseFloat(data.getRows().get(0)[2]);
				// Count rows become shares of the total. Example: 6 and 2 give 75 and 25. With
				// both at 0 the division yields NaN, and `(int)` turns NaN into 0, so both bars
				// end up empty.
				float l = (f / (f + g)) * 100;
				float r = (g / (f + g)) * 100;
				bgLeft.setLevel((int)l);
				bgRight.setLevel((int)r);
				break;
			case 2:
				leftView.setText(data.getRows().get(1)[0]);
				centerView.setText(data.getRows().get(1)[1]);
				rightView.setText(data.getRows().get(1)[2]);
				drawable = mContext.getResources().getDrawable(R.drawable.ic_match_statistic_3);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
				centerView.setCompoundDrawables(null, drawable, null, null);
				f = Float.parseFloat(data.getRows().get(1)[0]);
				g = Float.parseFloat(data.getRows().get(1)[2]);
				l = (f / (f + g)) * 100;
				r = (g / (f + g)) * 100;
				bgLeft.setLevel((int)l);
				bgRight.setLevel((int)r);
				break;
			case 3:
				leftView.setText(data.getRows().get(9)[0]);
				centerView.setText(data.getRows().get(9)[1]);
				rightView.setText(data.getRows().get(9)[2]);
				drawable = mContext.getResources().getDrawable(R.drawable.ic_match_statistic_4);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
				centerView.setCompoundDrawables(null, drawable, null, null);
				s1 = data.getRows().get(9)[0].replace("%", "");
				s2 = data.getRows().get(9)[2].replace("%", "");
				s1 = TextUtils.isEmpty(s1) ? "0" : s1;
				s2 = TextUtils.isEmpty(s2) ? "0" : s2;
				bgLeft.setLevel((int)Float.parseFloat(s1));
				bgRight.setLevel((int)Float.parseFloat(s2));
				break;
			default:
				break;
			}
			leftPercentView.setBackgroundDrawable(bgLeft);
			rightPercentView.setBackgroundDrawable(bgRight);
			row.addView(parent, TableUtil.rowParams);
			holder.table1.addView(row);
		}
		TableUtil.addMoreRow(holder.table1, 17, json);
	}
	
	/**
	 * Fills the upper and lower match cards from rows 0 and 1. `row[10]` is the state. `"1"` shows
	 * date and time with no scores, `"3"` shows scores with date and time, and any other state
	 * shows scores with `row[8]` in the day view and the time hidden. Team icon urls are `row[4]`
	 * and `row[5]`, and `row[9]` is the match id.
	 */
	public static void setFootAgainst(Table item, TableHolder holder, final String leagueType, int type) {
		final Context mContext = holder.table1.getContext();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		holder.table1.removeAllViews();
		View parent = inflater.inflate(R.layout.cell_against_layout, holder.table1, false);
		holder.table1.addView(parent);
		RelativeLayout layout = null;
		TextView team1View = null;
		TextView team2View = null;
		ImageView team1Icon = null;
		ImageView team2Icon = null;
		TextView team1Score = null;
		TextView team2Score = null;
		TextView dayView = null;
		TextView timeView = null;
		for (int i = 0; i < item.getRows().size(); i++) {
			// `row` is final because the click listener below reads `row[9]` after this bind
			// returns.
			final String[] row = item.getRows().get(i);
			switch (i) {
			case 0:
				layout = (RelativeLayout) parent.findViewById(R.id.up_layout);
				team1View = (TextView) parent.findViewById(R.id.up_team1_view);
				team2View = (TextView) parent.findViewById(R.id.up_team2_view);
				team1Icon = (ImageView) parent.findViewById(R.id.up_team1_icon);
				team2Icon = (ImageView) parent.findViewById(R.id.up_team2_icon);
				team1Score = (TextView) parent.findViewById(R.id.up_team1_score);
				team2Score = (TextView) parent.findViewById(R.id.up_team2_score);
				dayView = (TextView) parent.findViewById(R.id.up_day_view);
				timeView = (TextView) parent.findViewById(R.id.up_time_view);
				break;
			case 1:
				layout = (RelativeLayout) parent.findViewById(R.id.down_layout);
				team1View = (TextView) parent.findViewById(R.id.down_team1_view);
				team2View = (TextView) parent.findViewById(R.id.down_team2_view);
				team1Icon = (ImageView) parent.findViewById(R.id.down_team1_icon);
				team2Icon = (ImageView) parent.findViewById(R.id.down_team2_icon);
				team1Score = (TextView) parent.findViewById(R.id.down_team1_score);
				team2Score = (TextView) parent.findViewById(R.id.down_team2_score);
				dayView = (TextView) parent.findViewById(R.id.down_day_view);
				timeView = (TextView) parent.findViewById(R.id.down_time_view);
				break;
			}
			team1View.setText(row[0]);
			team2View.setText(row[1]);
			if ("1".equals(row[10])) {
				if (!"".equals(row[6])) {
					try {
						// Reparses the `row[6]` date and reformats it with the shorter formatter.
						// A parse failure is logged and leaves the day view unchanged.
						Date date = AppUtils.simpleDateFormat_YYYY_MM_DD.parse(row[6]);
						String strDate = AppUtils.simpleDateFormat_MM_DD.format(date);
						dayView.setText(strDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				timeView.setText(row[7]);
				dayView.setTypeface(SportsApp.getScoreFace());
				timeView.setTypeface(SportsApp.getScoreFace());
				team1Score.setVisibility(View.GONE);
				team2Score.setVisibility(View.GONE);
			} else {
				team1Score.setVisibility(View.VISIBLE);
				team2Score.setVisibility(View.VISIBLE);
				team1Score.setText(row[2]);
				team2Score.setText(row[3]);
				team1Score.setTypeface(SportsApp.getScoreFace());
				team2Score.setTypeface(SportsApp.getScoreFace());
				if ("3".equals(row[10])) {
					timeView.setText(row[7]);
					if (!"".equals(row[6])) {
						try {
							Date date = AppUtils.simpleDateFormat_YYYY_MM_DD.parse(row[6]);
							String strDate = AppUtils.simpleDateFormat_MM_DD.format(date);
							dayView.setText(strDate);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				} else {
					timeView.setVisibility(View.GONE);
					dayView.setText(row[8]);
				}
			} 
			// An empty icon url hides that icon instead of loading it.
			if (!"".equals(row[4])) {
				ImageLoader.getInstance().displayImage(row[4], team1Icon);
			} else {
				team1Icon.setVisibility(View.GONE);
			}
			if (!"".equals(row[5])) {
				ImageLoader.getInstance().displayImage(row[5], team2Icon);
			} else {
				team2Icon.setVisibility(View.GONE);
			}
			
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The card opens match details only when the row has a match id. Otherwise the
					// click does nothing.
					if (!TextUtils.isEmpty(row[9])) {
						Intent intent = JumpUtil.getMatchDetail(mContext, row[9], null, true);
						mContext.startActivity(intent);
					}
				}
			});
		}
		TableUtil.addMoreRow(holder.table1, type, leagueType);
	}
	/**
	 * NBA version of the two-card layout, with the state parsed as an integer from `row[8]`. A
	 * non-number throws `NumberFormatException`. State 1 hides scores. State 2 sets the ongoing
	 * background. State 3 sets the final background and copies the winning side into the card's
	 * right-hand slot.
	 */
	public static void setNBAAgainst(Table item, TableHolder holder, final String leagueType, int type) {
		final Context mContext = holder.table1.getContext();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		holder.table1.removeAllViews();
		View parent = inflater.inflate(R.layout.cell_nba_against_layout, holder.table1, false);
		holder.table1.addView(parent);
		LinearLayout layout = null;
		TextView team1View = null;
		TextView team2View = null;
		ImageView team1Icon = null;
		ImageView team2Icon = null;
		TextView team1Score = null;
		TextView team2Score = null;
		ImageView team1Status = null;
		ImageView team2Status = null;
		TextView rightTeam1View = null;
		TextView rightTeam2View = null;
		ImageView rightTeam1Icon = null;
		ImageView rightTeam2Icon = null;
		for (int i = 0; i < item.getRows().size(); i++) {
			final String[] row = item.getRows().get(i);
			switch (i) {
			case 0:
				layout = (LinearLayout) parent.findViewById(R.id.up_layout);
				team1View = (TextView) parent.findViewById(R.id.up_team1_view);
				team2View = (TextView) parent.findViewById(R.id.up_team2_view);
				team1Icon = (ImageView) parent.findViewById(R.id.up_team1_icon);
				team2Icon = (ImageView) parent.findViewById(R.id.up_team2_icon);
				team1Score = (TextView) parent.findViewById(R.id.up_team1_score);
				team2Score = (TextView) parent.findViewById(R.id.up_team2_score);
				team1Status = (ImageView) parent.findViewById(R.id.up_team1_status);
				team2Status = (ImageView) parent.findViewById(R.id.up_team2_status);
				rightTeam1View = (TextView) parent.findViewById(R.id.right_team1_view);
				rightTeam1Icon = (ImageView) parent.findViewById(R.id.right_team1_icon);
				break;
			case 1:
				layout = (LinearLayout) parent.findViewById(R.id.down_layout);
				team1View = (TextView) parent.findViewById(R.id.down_team1_view);
				team2View = (TextView) parent.findViewById(R.id.down_team2_view);
				team1Icon = (ImageView) parent.findViewById(R.id.down_team1_icon);
				team2Icon = (ImageView) parent.findViewById(R.id.down_team2_icon);
				team1Score = (TextView) parent.findViewById(R.id.down_team1_score);
				team2Score = (TextView) parent.findViewById(R.id.down_team2_score);
				team1Status = (ImageView) parent.findViewById(R.id.down_team1_status);
				team2Status = (ImageView) parent.findViewById(R.id.down_team2_status);
				rightTeam2View = (TextView) parent.findViewById(R.id.right_team2_view);
				rightTeam2Icon = (ImageView) parent.findViewById(R.id.right_team2_icon);
				break;
			}
			team1View.setText(row[0]);
			team2View.setText(row[1]);
			team1Score.setText(row[2]);
			team2Score.setText(row[3]);
			team1Score.setTypeface(SportsApp.getScoreFace());
			team2Score.setTypeface(SportsApp.getScoreFace());
			
			int status = Integer.parseInt(row[8]);
			switch (status) {
			case 1:
				team1Score.setVisibility(View.GONE);
				team2Score.setVisibility(View.GONE);
				break;
			case 2:
				layout.setBackgroundResource(R.drawable.bg_nba_against_ongoing_corners);
				break;
			case 3:
				layout.setBackgroundResource(R.drawable.bg_nba_against_final_corners);
				
				// In a finished row, `row[9]` equal to 1 marks team 1. Its name (`row[0]`) and
				// icon (`row[4]`) go to the right slot for this card. Any other value marks team 2
				// and uses `row[1]` and `row[5]`.
				if (Integer.parseInt(row[9]) == 1) {
					team1Status.setVisibility(View.VISIBLE);
					
					switch (i) {
					case 0:
						rightTeam1View.setText(row[0]);
						AppUtils.setIcon(row[4], rightTeam1Icon, PIC_TYPE.TEAM_PIC);
						break;
					case 1:
						rightTeam2View.setText(row[0]);
						AppUtils.setIcon(row[4], rightTeam2Icon, PIC_TYPE.TEAM_PIC);
						break;
					}
				}else {
					team2Status.setVisibility(View.VISIBLE);
					switch (i) {
					case 0:
						rightTeam1View.setText(row[1]);
						AppUtils.setIcon(row[5], rightTeam1Icon, PIC_TYPE.TEAM_PIC);
						break;
					case 1:
						rightTeam2View.setText(row[1]);
						AppUtils.setIcon(row[5], rightTeam2Icon, PIC_TYPE.TEAM_PIC);
						break;
					}
				}
				
				break;
			}
			
			// Team icons are set for every state, after the status switch.
			AppUtils.setIcon(row[4], team1Icon, PIC_TYPE.TEAM_PIC);
			AppUtils.setIcon(row[5], team2Icon, PIC_TYPE.TEAM_PIC);

			
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click passes `row[6]` and `row[7]` to the playoff match screen without
					// checking them, unlike the football cards.
					JumpUtil.nbaPlayoffMatch(mContext, row[6], row[7]);
				}
			});
		}
		TableUtil.addMoreRow(holder.table1, type, leagueType);
	}
	
	/**
	 * Loads with the loader's default options and no listener.
	 */
	private static void setNetImage(ImageView imgView, String url) {
		ImageLoader.getInstance().displayImage(url, imgView);
	}
	
	/**
	 * Uses the avatar display options together with the shared listener, so every avatar is
	 * reshaped once loading completes.
	 */
	private static void setAvatorImage(ImageView imgView, String url) {
		ImageLoader.getInstance().displayImage(url, imgView,AppUtils.avatorOptions,  mImageLoadingListener);
	}
	
	/**
	 * One static listener serves every avatar view. It only acts on completion, replacing the
	 * loaded bitmap with `BitmapUtil.getAvatorBitmap`'s result. The cast to `ImageView` holds
	 * because `setAvatorImage` only passes image views.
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
			if (loadedImage != null) {
				Bitmap bitmap = BitmapUtil.getAvatorBitmap(loadedImage);
				((ImageView)view).setImageBitmap(bitmap);
				
			}
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};
	/**
	 * Match-page standings. Rows whose team name (`row[1]`) equals either match team use the
	 * normal row layout, and all other rows use the `_ll` layout. One-cell rows become separator
	 * lines. Rows get no click. `team1` and `team2` must be non-null, since `equals` is called on
	 * them.
	 */
	public static void setMatchTeamOrderOfPreject(Table data, TableHolder holder, String team1, String team2, MatchItem matchItem) {
		Context mContext = holder.table1.getContext();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		holder.table1.removeAllViews();
		int len = data.getRows().size();
		for (int i = -1; i < len; i++) {
			boolean isHeader = -1 == i ? true : false;
			String[] row;
			View parent;
			if (isHeader) {
				row = data.getHeader();
				parent = inflater.inflate(R.layout.row_teamorder_project_h, holder.table1, false);
				parent.setBackgroundColor(0xffebebeb);
			} else {
				row = data.getRows().get(i);
				if (row.length == 1) {//分割线
					View line = inflater.inflate(R.layout.row_teamplayer_line, holder.table1, false);
					holder.table1.addView(line);
					continue;
				}
				if (team1.equals(row[1]) || team2.equals(row[1])) {
					parent = inflater.inflate(R.layout.row_teamorder_project, holder.table1, false);
				} else {
					parent = inflater.inflate(R.layout.row_teamorder_project_ll, holder.table1, false);
				}
			}
			holder.table1.addView(parent);
			TextView[] tv = new TextView[7];
			tv[0] = (TextView)parent.findViewById(R.id.cell_1);
			tv[1] = (TextView)parent.findViewById(R.id.cell_2);
			tv[2] = (TextView)parent.findViewById(R.id.cell_3);
			tv[3] = (TextView)parent.findViewById(R.id.cell_4);
			tv[4] = (TextView)parent.findViewById(R.id.cell_5);
			tv[5] = (TextView)parent.findViewById(R.id.cell_6);
			tv[6] = (TextView)parent.findViewById(R.id.cell_7);
			int colCount;
			if (isHeader) {
				colCount = row.length;
			} else {
				colCount = data.getColCount();
			}
			for (int j = 0; j < tv.length; j++) {
				if (j < colCount) {
					tv[j].setText(row[j]);
				} else if (tv[j] != null) {
					tv[j].setVisibility(View.GONE);
				}
			}
		}
		// Writes the match's data source, discipline and league type into the shared "more"
		// `PlayerOrderItem` before building the intent. These values stay on that object after
		// this bind. The click logs an event and starts the stored intent.
		if (data.getMoreJumpObj() != null) {
			View moreView = inflater.inflate(R.layout.cell_more_textview, holder.table1, false);
			PlayerOrderItem item = (PlayerOrderItem)data.getMoreJumpObj();
			item.setDataFrom(matchItem.getData_from());
			item.setDiscipline(matchItem.getDiscipline());
			item.setLeague_type(matchItem.getLeagueType());
			Intent intent = JumpUtil.getProjectDataDetail(mContext, item);
			moreView.setTag(intent);
			moreView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LogModel.getInstance().addEvent("Matchinfo_morerank");
					Intent intent = (Intent) v.getTag();
					v.getContext().startActivity(intent);
				}
			});
			holder.table1.addView(moreView);
		}
	}
}
