/*
 * Feeds a list view from a private copy of WorldCupOriginalShowItem rows, which setList replaces
 * whole and then announces with notifyDataSetChanged. Each row reuses one layout, and its text
 * weight and picture visibility are chosen per item. Title rows are bold and never show a picture.
 * Other rows show their image only while the current list was set with pictures on.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.WorldCupOriginalShowItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the World Cup originals: programme titles in bold, then their items by title, or by
 * picture and title where the list shows pictures (the babies' albums).
 */
public class WorldCupOriginalShowAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	/**
	 * Owned copy: setList empties and refills it, so later changes to the caller's list do not
	 * reach the adapter until setList is called again; a null list leaves it empty.
	 */
	private final List<WorldCupOriginalShowItem> mList = new ArrayList<WorldCupOriginalShowItem>();
	private boolean mShowPictures;

	public WorldCupOriginalShowAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setList(List<WorldCupOriginalShowItem> list, boolean showPictures) {
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
		mShowPictures = showPictures;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public WorldCupOriginalShowItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_wc_original_show, parent, false);
		}
		WorldCupOriginalShowItem item = getItem(position);
		TextView title = (TextView) convertView.findViewById(R.id.tv_title);
		ImageView picture = (ImageView) convertView.findViewById(R.id.iv_pic);
		title.setText(item.getItem().getTitle());
		// Typeface and picture visibility are set on every call, in both branches, because a
		// recycled row still carries the state of the item it showed last; e.g. a bold title row
		// reused for a plain item must be set back to normal.
		title.setTypeface(null, item.isTitle() ? Typeface.BOLD : Typeface.NORMAL);
		if (mShowPictures && !item.isTitle()) {
			picture.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.getItem().getImage(), picture);
		} else {
			picture.setVisibility(View.GONE);
		}
		return convertView;
	}
}
