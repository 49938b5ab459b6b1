/*
 * ListView adapter for experience entries: each row shows the rule title, date and count of one
 * TeamExpItem. setList replaces the data and notifies the list. addList appends to the current
 * list without notifying, and expects setList to have run first.
 */
package com.lorlator.teamplayer.old.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlator.R;
import cn.com.galvevio.sports.adapter.holder.TeamExpHolder;

import java.util.List;

public class TeamExpAdapter extends BaseAdapter {

	private List<TeamExpItem> mList;

	private final LayoutInflater mInflater;

	public TeamExpAdapter(Context context) {
		super();
		this.mInflater = LayoutInflater.from(context);
	}

	public void addList(List<TeamExpItem> list) {
		mList.addAll(list);
	}

	@Override
	public int getCount() {
		// Reports 0 until a list has been set.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public TeamExpItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TeamExpHolder holder;
		// Row recycling: the holder is created once per inflated row and stored as its tag, and
		// recycled rows read it back instead of looking up the views again.
		if (view == null) {
			holder = new TeamExpHolder();
			view = mInflater.inflate(R.layout.sssdk_item_team_exp, parent,
					false);
			holder.title = (TextView) view.findViewById(R.id.tv_title);
			holder.time = (TextView) view.findViewById(R.id.tv_time);
			holder.num = (TextView) view.findViewById(R.id.tv_count);
			view.setTag(holder);
		} else {
			holder = (TeamExpHolder) view.getTag();
		}
		TeamExpItem item = getItem(position);
		holder.title.setText(item.getExp_rule_title());
		holder.time.setText(item.getDate());
		holder.num.setText(item.getExp_num());
		return view;
	}

	public void setList(List<TeamExpItem> list) {
		mList = list;
		notifyDataSetChanged();
	}

}
