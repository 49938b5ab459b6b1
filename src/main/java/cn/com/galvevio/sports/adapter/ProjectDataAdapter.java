/*
 * Appends one table view per Table into a parent ViewGroup, all using the same layout. The table's
 * type picks the filler: team ranking for 1, 2 and 4, player ranking for 3, 5 and 6. Other types
 * get an empty table view.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.BasicHolder;
import com.lorlator.TableHolder;
import cn.com.galvevio.sports.model.table.Table;

import java.util.ArrayList;
import java.util.List;

public class ProjectDataAdapter {
	
	List<Table> mList;
	LayoutInflater mInflater;
	ViewGroup mParent;
	private String mLeagueId;
	private String mDataFrom;
	private String mType;
	
	public ProjectDataAdapter(ViewGroup parent) {
		Context context = parent.getContext();
		mInflater = LayoutInflater.from(context);
		mParent = parent;
	}

	public void setList(List<Table> list) {
		this.mList = list;
	}

	public void add(Table t) {
		if(mList==null){
			mList = new ArrayList<Table>();
		}
		mList.add(t);
		addView(t,mParent);
	}

	/**
	 * Keeps the parent's first child and removes the rest one by one from index 1. For example,
	 * four children leave only the original first one. The stored list is emptied rather than
	 * dropped.
	 */
	public void clear() {
		if(mList!=null){
			mList.clear();
		}
		while(mParent!=null&&mParent.getChildCount()>1){
			mParent.removeViewAt(1);
		}
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public void addView(Table table, ViewGroup parent) {
		int type = table.getType();
		View convertView;
		convertView = mInflater.inflate(R.layout.item_data_table, parent, false);
		// Called so the table holder ends up in the view's tag, which is read back below.
		DataAdapterUtil.getTableHolder(convertView);
		parent.addView(convertView);
		
		BasicHolder holder = (BasicHolder) convertView.getTag();
		switch(type){
		case 1:
		case 2:
		case 4:
			DataAdapterUtil.setTeamOrderOfPreject(table, (TableHolder) holder);
			break;
		case 3:
		case 5:
		case 6:
			DataAdapterUtil.setPlayerOrderOfPreject(table, (TableHolder) holder);
			break;
		// Other types leave the inflated table in the parent without content.
		default:break;
		}
	}

}
