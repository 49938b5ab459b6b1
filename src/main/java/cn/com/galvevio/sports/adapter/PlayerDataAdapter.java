/*
 * Builds a player data screen by adding views straight into a parent ViewGroup rather than through
 * a list adapter. Each add call appends an optional title view and then a table view. Both the
 * table layout and the routine that fills it are chosen by the table's type. mDataFrom holds the
 * source given with the latest add, and addView reads it for types 1, 2, 3 and 5.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.BasicHolder;
import com.lorlator.TableHolder;
import cn.com.galvevio.sports.adapter.holder.TitleHolder;
import cn.com.galvevio.sports.model.table.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据界面 adapter
 */
public class PlayerDataAdapter {

	List<Table> mList;
	LayoutInflater mInflater;
	ViewGroup mParent;
	/**
	 * Source label from the most recent add; a later add overwrites it for all subsequent tables.
	 */
	String mDataFrom;
	public PlayerDataAdapter(ViewGroup parent) {
		Context context = parent.getContext();
		mInflater = LayoutInflater.from(context);
		mParent = parent;
	}

	public void setList(List<Table> list) {
		this.mList = list;
	}

	/**
	 * The source is stored before addView because addView reads mDataFrom, not a parameter.
	 */
	public void add(Table t, String datafrom) {
		if(mList==null){
			mList = new ArrayList<Table>();
		}
		mList.add(t);
		mDataFrom = datafrom;
		addView(t,mParent);
	}

	public void clear() {
		// Drops both the stored tables and every child view of the parent.
		mList = null;
		mParent.removeAllViews();
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public void addView(Table table, ViewGroup parent) {
		int type = table.getType();
		//没有表头 数据为空  则表头为空
		Boolean isNUll = false;
		// For type 0, isNUll ends up as the emptiness of the last cell in the first row, since
		// each loop pass overwrites it. For example, {"a", ""} gives true and hides the title.
		if(type == 0){
			String[] row = (String[]) table.getRows().get(0);
 			for(String string : row){
 				isNUll = TextUtils.isEmpty(string);
 			}
		}
		// The title is skipped when that flag is set, when the title text is empty, or for the
		// scrolling types 4 and 5.
		if(!isNUll && !TextUtils.isEmpty(table.getTitle()) && type != 4 && type != 5){//添加标题
			View convertView = mInflater.inflate(R.layout.item_data_title, mParent, false);
			convertView.setBackgroundResource(R.color.player_item_group_bg);
			mParent.addView(convertView);
			TitleHolder holder = DataAdapterUtil.getTitleHolder(convertView);
			DataAdapterUtil.setTitleView(table, holder);
		}

		View convertView;
		switch (type) {//添加表格
		case 0:
			convertView = mInflater.inflate(R.layout.item_data_table, parent, false);
			// The return value is not used; the holder is read back from the view's tag below.
			DataAdapterUtil.getTableHolder(convertView);
			break;
		case 4:
		case 5:
			convertView = mInflater.inflate(R.layout.item_player_data_scroll_table, parent, false);
			DataAdapterUtil.getScrollTableHolder(convertView);
			break;
		default://普通表格
			convertView = mInflater.inflate(R.layout.item_data_table, parent, false);
			DataAdapterUtil.getTableHolder(convertView);
			break;
		}
		parent.addView(convertView);

		BasicHolder holder = (BasicHolder) convertView.getTag();
		// Types 1 to 3 go to the player helpers with the data source. Type 5 uses the
		// recent-scroll format only when the source is "opta". Unknown types use the generic table
		// fill.
		switch (type) {
		case 0:
			DataPlayerAdapterUtil.setTableContent(table, (TableHolder) holder);
			break;
		case 1:
			DataPlayerAdapterUtil.addPlayerCurrentSeason(table,(TableHolder)holder,mDataFrom);
			break;
		case 2:
			DataPlayerAdapterUtil.addplayerRecentPerformance(table,(TableHolder)holder,mDataFrom);
			break;
		case 3:
			DataPlayerAdapterUtil.addPlayerHistoryData(table,(TableHolder)holder,mDataFrom);
			break;
		case 4:
			DataAdapterUtil.setPlayerRecentScrollTable(table, (TableHolder) holder);
			break;
		case 5:
			if(mDataFrom.equals("opta")){
				DataAdapterUtil.setPlayerRecentScrollTable(table, (TableHolder) holder);
			}else{
				DataAdapterUtil.setPlayerScrollTable(table, (TableHolder) holder);
			}
			
			break;
		case 6:
			DataPlayerAdapterUtil.addPlayerCurrentSeasonTotal(table,(TableHolder)holder);
			break;
		default:
			DataAdapterUtil.setTableContent(table, (TableHolder) holder);
			break;
		}
	}
}
