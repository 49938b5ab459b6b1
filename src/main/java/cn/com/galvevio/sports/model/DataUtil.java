/*
 * Builds Android table views from parsed Table data and appends each one to the end of a
 * caller-supplied panel, so the order of calls sets the order on screen. Every method inflates a
 * layout, fills its TextViews from the table's header and rows, and adds the result to the panel.
 * Row styling is delegated to TableUtil, with an isFirst flag that flips from row to row so
 * adjacent rows can be told apart.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.model.table.Table;
import cn.com.galvevio.sports.model.table.TableUtil;

import java.io.IOException;

public class DataUtil {
	
	/**
	 * One static params instance is shared by every title view: full width and content height.
	 */
	static LinearLayout.LayoutParams mParamsTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	/**
	 * 添加标题行
	 */
	public static void addTableName(ViewGroup mPanel,CharSequence text, int bgcolor) {
		
		// Inflated without a parent, so the view takes mParamsTitle when it is added; bgcolor is
		// used as a resource id, such as R.color.news_item_default_bg.
		View view = View.inflate(mPanel.getContext(),R.layout.item_news_title, null);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		title.setBackgroundResource(bgcolor);
		title.setText(text);
		mPanel.addView(view, mParamsTitle);
	}

	/**
	 * 添加表格内容
	 */
	public static void addTableContent(ViewGroup mPanel, Table data) {
		
		Context mContext = mPanel.getContext();
		
		TableLayout table = TableUtil.onCreateTable(mContext);
		
		// The header is optional; when it is null, only the data rows are added.
		final boolean hasHeader = data.getHeader() != null;
		if (hasHeader) {
			TableUtil.addRow(table, data.getHeader());
		}
		
		// isFirst flips after each multi-column row, and a single-column row resets it so the next
		// multi-column row starts fresh. Rows of 2, 2, 1 and 2 columns get true, false, then a
		// reset, then true.
		boolean isFirst = true;
		for (String[] row : data.getRows()) {
			if (row.length == 1) { // 只有一列的行
				TableUtil.addRow(table, row);
				isFirst = true;
			} else {
				TableUtil.addRow(table, isFirst, row);
				if (isFirst) {
					isFirst = false;
				} else {
					isFirst = true;
				}
			}
		}
		
		mPanel.addView(table);
	}
	
	/**
	 * 显示时间轴数据
	 */
	public static void addTimeLineTable(ViewGroup mPanel, Table data) {
		Context mContext = mPanel.getContext();
	
		View timeLayout = View.inflate(mContext, R.layout.time_line_layout, null);

		LinearLayout layout = (LinearLayout) timeLayout.findViewById(R.id.time_line_layout);
		
		AssetManager am = mContext.getAssets();

		for(String[] row : data.getRows()){
			View viewItem = View.inflate(mContext, R.layout.time_line_item_layout, null);
			
			TextView tv1 = (TextView) viewItem.findViewById(R.id.row1);
			TextView tv2 = (TextView) viewItem.findViewById(R.id.row2);
			TextView tv3 = (TextView) viewItem.findViewById(R.id.row3);
			
			// Each row needs at least four entries; row[3] names a PNG under the football/ assets
			// folder. If the asset cannot be opened, bmd stays null and the row shows its text
			// without an icon.
			BitmapDrawable bmd = null;
			try {
				bmd = new BitmapDrawable(mContext.getResources(), BitmapFactory
						.decodeStream(am.open("football/" + row[3] + ".png"), null, new BitmapFactory.Options()));
				// Bounds must be set because setCompoundDrawables draws with the drawable's own
				// bounds.
				bmd.setBounds(0, 0, bmd.getIntrinsicWidth(), bmd.getIntrinsicHeight());

			} catch (IOException e) {
			}
			
			// A non-null row[0] fills the first column with the icon on its right and hides the
			// third column. Otherwise row[2] fills the third column with the icon on its left.
			// row[1] always fills the middle column.
			if(row[0]!=null){
				tv1.setText(row[0]);
				tv1.setCompoundDrawables(null, null, bmd, null);
				tv1.setVisibility(View.VISIBLE);
				tv3.setVisibility(View.GONE);
			}else{
				tv3.setText(row[2]);
				tv3.setCompoundDrawables(bmd, null, null, null);
				tv3.setVisibility(View.VISIBLE);
				tv1.setVisibility(View.GONE);
			}	
			tv2.setText(row[1]);
			layout.addView(viewItem);
		}
		mPanel.addView(timeLayout);
	}

	/**
	 * 添加足球阵容
	 */
	public static void addFootballLineUp(ViewGroup mPanel, Table data) {
		Context mContext = mPanel.getContext();
		TableLayout table = TableUtil.onCreateTable(mContext);
		
		View rowView = View.inflate(mContext, R.layout.widget_tablerow_lineup, null);
		// Both the header and every row must have at least six entries, or the fill loops throw
		// ArrayIndexOutOfBoundsException.
		TextView[] tvs = TableUtil.getChildViewFormXML(rowView,new int[] {R.id.tv_row1, R.id.tv_row2, R.id.tv_row3, R.id.tv_row4, R.id.tv_row5, R.id.tv_row6});
		
		String[] header = data.getHeader();
		int i = 0;
		for (; i < 6; i++) {
			tvs[i].setText(header[i]);
			TableUtil.setBackground(new View[]{tvs[i]});
		}
		table.addView(rowView);

		
		boolean isFirst = true;
		for(String[] row : data.getRows()){
			rowView = View.inflate(mContext, R.layout.widget_tablerow_lineup, null);
			tvs = TableUtil.getChildViewFormXML(rowView,new int[] {R.id.tv_row1, R.id.tv_row2, R.id.tv_row3, R.id.tv_row4, R.id.tv_row5, R.id.tv_row6});
			
			TableUtil.setBackground(isFirst, tvs);
			
			for(i=0;i<6;i++){
				tvs[i].setText(row[i]);
			}
			TableUtil.setBackground(isFirst, tvs);
			if(isFirst){
				isFirst = false;
			}else{
				isFirst = true;
			}
			table.addView(rowView);
		}
		mPanel.addView(table);
	}
	

	/**
	 * 显示CBA球队积分榜
	 */
	public static void addScrollTable(ViewGroup mPanel, Table data) {
		Context mContext = mPanel.getContext();
		
		View view = View.inflate(mContext, R.layout.widget_scroll_table, null);
		
		TableLayout table1 = (TableLayout) view.findViewById(R.id.table1);
		TableLayout table2 = (TableLayout) view.findViewById(R.id.table2);

		// The header row and each data row are split across table1 and table2 by TableUtil.addRow.
		// Its first argument is true only for the header call.
		if (data.getHeader() != null && data.getHeader().length > 0) {
			TableUtil.addRow(true, table1, table2, 1, data.getHeader());
		}

		boolean isFirst = true;
		if (data.getRows() != null && data.getRows().size() > 0) {
			for (String[] row : data.getRows()) {
				TableUtil.addRow(false, table1, table2, 1, row);
				if (isFirst) {
					isFirst = false;
				} else {
					isFirst = true;
				}
			}
		}
		
		mPanel.addView(view);
	}
	
	
}
