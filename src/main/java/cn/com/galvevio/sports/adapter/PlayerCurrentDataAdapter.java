/*
 * List adapter for header/value rows stored as maps, alternating two mirrored row layouts by
 * position parity. setList swaps the backing list and triggers a redraw.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.PlayerCurrentDataHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerCurrentDataAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, Object>> mList;
	private Context mContext;

	public PlayerCurrentDataAdapter(Context context) {
		this.mContext = context;
	}

	public void setList(ArrayList<HashMap<String, Object>> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public HashMap<String, Object> getItem(int position) {
		// Throws if no list was set, since mList is dereferenced directly.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two view types keyed on parity, so the list recycles a left-layout row only into even
	 * positions and a right-layout row only into odd ones. Without this, a reused view would keep
	 * the wrong layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position % 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayerCurrentDataHolder holder = null;
		if (convertView == null) {
			holder = new PlayerCurrentDataHolder();
			// For example, position 3 is odd and gets the right layout; position 4 gets the left
			// one.
			if (position % 2 != 0) {
				convertView = View.inflate(mContext,
						R.layout.item_player_current_total_right, null);
			} else {
				convertView = View.inflate(mContext,
						R.layout.item_player_current_total_left, null);
			}
			holder.header = (TextView) convertView.findViewById(R.id.cell_1);
			holder.data = (TextView) convertView.findViewById(R.id.cell_2);
			convertView.setTag(holder);
		} else {
			holder = (PlayerCurrentDataHolder) convertView.getTag();
		}
		setView(mList.get(position), holder);
		return convertView;
	}

	/**
	 * Reads the "header" and "row" map entries. Values must be Strings or the casts throw
	 * ClassCastException.
	 */
	private void setView(HashMap<String, Object> data,
			PlayerCurrentDataHolder holder) {
		holder.header.setText((String) data.get("header"));
		holder.data.setText((String) data.get("row"));
	}
}
