/*
 * Each cell of the grid is a TextView drawn from selectedIndex, which starts at 0, so the first
 * tab shows as selected. A tap goes to the TabClickListener with the grid's id, and only its
 * consent moves selectedIndex and redraws the tabs.
 */
package com.cysabex.sdk.ui.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cysabex.sdk.ui.control.TabClickListener;
import com.cysabex.sdk.ui.main.ResourceUtil;

/**
 * A row of tabs in a GridView; the selected tab is drawn selected, and a tap asks the listener.
 */
public class TabGridAdapter extends BaseAdapter {
	public int selectedIndex;
	private final Context context;
	private final LayoutInflater inflater;
	private final String[] labels;
	private final GridView grid;
	private final TabClickListener listener;

	public TabGridAdapter(Context context, LayoutInflater inflater, String[] labels, GridView grid,
			TabClickListener listener) {
		this.context = context;
		this.inflater = inflater;
		this.labels = labels;
		this.grid = grid;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView tab = (TextView) (convertView != null ? convertView
				: inflater.inflate(ResourceUtil.getResId(context, "layout", "aicaisdk_tab_grid_item"), parent, false));
		tab.setText(labels[position]);
		// Both the background and the text colour switch with the selection, with white text on
		// the selected tab.
		boolean selected = position == selectedIndex;
		tab.setBackgroundResource(ResourceUtil.getResId(context, "drawable",
				selected ? "aicaisdk_n_tab_sel" : "aicaisdk_n_tab_unsel"));
		tab.setTextColor(context.getResources().getColor(ResourceUtil.getResId(context, "color",
				selected ? "aicaisdk_white" : "aicaisdk_n_txtblack")));
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the selected tab does nothing, and a false answer leaves the selection
				// unchanged. notifyDataSetChanged redraws all tabs, so the old one turns
				// unselected.
				if (position != selectedIndex && listener.tabClick(grid.getId(), position)) {
					selectedIndex = position;
					notifyDataSetChanged();
				}
			}
		});
		return tab;
	}
}
