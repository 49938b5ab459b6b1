/*
 * Binds a list of ExpRuleInfo records to a ListView, filling a title, a date and a count per row.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.adapter.holder.MultiTextHolder;
import cn.com.galvevio.sports.parser.ExpRuleInfo;

import com.sina.wbsupergroup.main.R;

import java.util.List;

/**
 * Shows each ExpRuleInfo as one row with three text fields. Each inflated row keeps a MultiTextHolder
 * in its tag, so a recycled row skips the findViewById lookups.
 */
public class TitleListAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ExpRuleInfo> items;

	public TitleListAdapter2(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * setItems must have run first, since items starts null; the rows are added to the list passed
	 * there and no notify is sent, so the caller must call notifyDataSetChanged.
	 */
	public void appendItems(List<ExpRuleInfo> items) {
		this.items.addAll(items);
	}

	public void setItems(List<ExpRuleInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public ExpRuleInfo getItem(int position) {
		// No bounds check; callers pass positions below getCount.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MultiTextHolder holder = null;
		if (convertView == null) {
			holder = new MultiTextHolder();
			convertView = inflater.inflate(R.layout.item_title_date_count, parent, false);
			holder.firstTv = (TextView) convertView.findViewById(R.id.tv_title);
			holder.secondTv = (TextView) convertView.findViewById(R.id.tv_date);
			holder.thirdTv = (TextView) convertView.findViewById(R.id.tv_getMun);
			convertView.setTag(holder);
		} else
			holder = (MultiTextHolder) convertView.getTag();

		// Every field is set on each bind, so a recycled row keeps nothing from its last record.
		ExpRuleInfo result = getItem(position);
		holder.firstTv.setText(result.getRuleTitle());
		holder.secondTv.setText(result.getDate());
		holder.thirdTv.setText(result.getExpNum());
		return convertView;
	}
}
