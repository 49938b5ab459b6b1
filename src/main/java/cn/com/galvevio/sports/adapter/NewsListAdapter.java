/*
 * ListView adapter that shows AuthorInfo2 entries as news rows: avatar, author name, short
 * formatted article time, article title, an optional badge and a divider. Rows are recycled
 * through a NewsViewHolder kept in the view's tag, so findViewById runs only when a row is first
 * inflated. setItems keeps the caller's list reference instead of copying it and triggers a
 * redraw.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.parser.AuthorInfo2;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.util.DateUtil;
import com.sina.wbsupergroup.main.R;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	private List<AuthorInfo2> items;

	private LayoutInflater inflater;

	public NewsListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	public void setItems(List<AuthorInfo2> list) {
		// A null list is ignored and the previous items stay shown, so clearing the display needs
		// an empty list.
		if (list == null) {
			return;
		}
		this.items = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items==null?0: items.size();
	}

	@Override
	public AuthorInfo2 getItem(int position) {
		// Out-of-range positions return null instead of throwing. items must already be set by
		// setItems.
		return position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new NewsViewHolder();
			view = inflater.inflate(R.layout.news_list_item, parent, false);

			holder.pic = (ImageView) view.findViewById(R.id.iv_pic);
			holder.badge = (ImageView) view.findViewById(R.id.iv_badge);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.timeView = (TextView) view.findViewById(R.id.tv_time);
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			holder.divider = view.findViewById(R.id.divider);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (NewsViewHolder) view.getTag();
		}

		AuthorInfo2 item = items.get(position);

		AppUtils.loadPicture(item.avatar, holder.pic, AppUtils.PIC_TYPE.NEWS_PIC);
		holder.nameView.setText(item.name);
		holder.timeView.setText(DateUtil.formatTimestampShort(item.articleTime));
		holder.titleView.setText(item.articleTitle);
		// Both branches set visibility because a recycled view may carry the other state. For
		// example, with 5 items only position 4 hides its divider.
		if (position == items.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		// enabled alone decides whether the badge shows.
		if (item.enabled) {
			holder.badge.setVisibility(View.VISIBLE);
		} else {
			holder.badge.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Holds a row's child views so that recycled rows skip the lookups.
	 */
	class NewsViewHolder {
		public ImageView pic;
		public ImageView badge;
		public TextView nameView;
		public TextView timeView;
		public TextView titleView;
		public View divider;
	}
}
