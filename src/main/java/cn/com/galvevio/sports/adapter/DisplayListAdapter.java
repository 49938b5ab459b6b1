/*
 * Shows a detail screen as one flat list of DisplayItem rows: a type 3 header (built from a
 * VideoParser or DisplayNews) at position 0, then, when news are given, a type 2 title row
 * followed by type 1 news rows. Every method that replaces the data edits the shared items list,
 * runs rebuildIndex, then notifies, so the section tables always match the rows. SectionListView
 * reads getSectionState, getSectionView and configureSectionView to draw a pinned header for the
 * title section. getView builds each row through AHolderProvider by type and falls back to a blank
 * View. The header's expanded flag (showState) is shared by getView and the updateFirst* methods,
 * and those methods need setListView to have run first.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.res.log.Logger;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.HeaderHolder;
import cn.com.galvevio.sports.adapter.holder.NewsHolder;
import cn.com.galvevio.sports.adapter.holder.VideoDetailListTitleHolder;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.VideoParser;
import cn.com.galvevio.sports.utils.AppCache;
import cn.com.galvevio.sports.widget.SectionListView;

import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderProvider;
import com.base.aholder.AHolderView;
import com.base.aholder.OnAHolderCallbackListener;
import com.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class DisplayListAdapter extends BaseAdapter implements SectionListView.SectionAdapter {
	/**
	 * Section of each position, -1 before the first title row; rebuilt by rebuildIndex.
	 */
	private int[] sectionIndexes;
	/**
	 * Section number to position of its title row.
	 */
	private SparseIntArray positionBySection;
	private LayoutInflater inflater;
	private Context context;
	private int itemPadding;
	/**
	 * Row drawn with the selected background in getView; starts at 0.
	 */
	private int selectedPosition;
	Bundle extras;
	List<DisplayItem> newsItems;
	private List<DisplayItem> items;
	private ListView listView;
	/**
	 * Section last bound into the pinned view; -1 forces the first bind.
	 */
	private int currentSection = -1;
	/**
	 * Header expanded state, sent to the header holder as "isShow" and updated by its callback.
	 */
	private boolean showState = true;
	private final String TAG = "ADAPTER_" + DisplayListAdapter.class.getSimpleName();

	public DisplayListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		itemPadding = this.context.getResources().getDimensionPixelOffset(R.dimen.display_list_item_padding);
	}

	/**
	 * Edits items in place: a type 3 row already at index 0 is replaced, otherwise the header is
	 * inserted before the other rows, so there is at most one header and it stays at position 0.
	 */
	private List<DisplayItem> prependVideoHeader(VideoParser header) {
		DisplayItem item = new DisplayItem(3, header);
		if (items == null || items.isEmpty()) {
			items = new ArrayList<DisplayItem>();
			items.add(item);
		} else {
			if (items.get(0).getType() == 3)
				items.set(0, item);
			else
				items.add(0, item);
		}

		return items;
	}

	public void showVideos(VideoParser header) {
		items = prependVideoHeader(header);
		rebuildIndex();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}

	/**
	 * Out-of-range positions give -1, which is AdapterView's ignore type, so such views are not
	 * recycled.
	 */
	@Override
	public int getItemViewType(int position) {
		DisplayItem item = getItem(position);
		if (item == null)
			return -1;

		return item.getType();
	}

	/**
	 * 0 means no pinned header, 2 means the next row is a title and will push it away, 1 means pin
	 * it. For rows [header, title, news, news], position 0 gives 0, position 2 gives 1.
	 */
	@Override
	public int getSectionState(int sectionForPosition) {
		if (getItemViewType(sectionForPosition) == 3)
			return 0;
		if (sectionForPosition < 0) {
			return 0;
		} else if (isTitleItem(sectionForPosition + 1)) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public void configureSectionView(View sectionView, int position, int state) {
		if (sectionView == null || sectionView.getTag() == null) {
			return;
		}
		int sectionIndex = getSectionIndex(position);
		int section = getPositionOfSection(sectionIndex);

		AHolderView holder = (AHolderView) sectionView.getTag();
		if (currentSection != section) {
			currentSection = section;
			extras = new Bundle(1);
			extras.putString("title", "相关视频");
			if (holder != null) {
				try {
					holder.show(context, sectionView, null, position, extras);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public View getSectionView(ViewGroup parent) {
		return inflater.inflate(R.layout.adapter_section_header, parent, false);
	}

	/**
	 * Binding failures and unknown types leave convertView null, and a blank View is returned
	 * instead of throwing into the ListView.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);

		if (convertView == null) {
			switch (itemViewType) {
				case 1:
					convertView = AHolderProvider.INSTANCE.createView(NewsHolder.class.getName(), inflater, parent, null);
					break;

				case 2:
					convertView = AHolderProvider.INSTANCE.createView(VideoDetailListTitleHolder.class.getName(), inflater, parent, null);
					break;

				case 3:
					convertView = AHolderProvider.INSTANCE.createView(HeaderHolder.class.getName(), inflater, parent, null);
					break;
			}

		}
		if (convertView != null) {
			AHolderView holder = (AHolderView) convertView.getTag();
			final DisplayItem item = items.get(position);
			if (holder != null && item != null) {
				switch (itemViewType) {
					case 1:
						try {
							holder.show(context, convertView, (AHolderBean) item.getData(), position, null);
							if (selectedPosition == position) {
								convertView.setBackgroundColor(context.getResources().getColor(R.color.display_list_selected_bg));
							} else {
								convertView.setBackgroundResource(R.drawable.bg_item_selector);
							}
							// Padding is set after the background because setting a background can
							// replace a view's padding with the drawable's.
							convertView.setPadding(itemPadding,
									itemPadding, itemPadding, itemPadding);
						} catch (Exception e) {
							e.printStackTrace();
							convertView = null;
						}
						break;

					case 2:
						extras = new Bundle(1);
						extras.putString("title", "相关视频");
						try {
							holder.show(context, convertView, null, position, extras);
						} catch (Exception e) {
							e.printStackTrace();
							convertView = null;
						}
						break;

					case 3:
						// The holder reports its expanded state back through this callback, so the
						// next bind passes the same "isShow" value.
						holder.setOnAHolderCallbackListener(new OnAHolderCallbackListener() {
							@Override
							public void callback(View convertView, int position, Bundle args) {
								if (args != null) {
									showState = args.getBoolean("isShow");
								}
							}
						});
						Bundle args = new Bundle();
						args.putBoolean("isShow", showState);
						// isInit true marks a bind from getView; updateFirst* send false.
						args.putBoolean("isInit", true);
						try {
							holder.show(context, convertView, (AHolderBean) item.getData(), position, args);
						} catch (Exception e) {
							e.printStackTrace();
							convertView = null;
						}
						break;

					default:
						convertView = null;
						break;
				}
			} else {
				convertView = null;
			}

		}

		if (convertView == null) {
			convertView = createEmptyView(parent.getContext());
		}

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Title rows cannot be clicked.
		return getItemViewType(position) != 2;
	}

	public void setNews(DisplayNews header, List<DisplayNews> items, int selectedPosition) {
		// The header must go in first: buildNewsItems keeps index 0 and drops every row after it.
		this.items = prependNewsHeader(header);
		this.items = buildNewsItems(items);
		rebuildIndex();

		// Only upper-bound checked; a larger index leaves the old selection.
		if (selectedPosition <= this.items.size() - 1) {
			this.selectedPosition = selectedPosition;
		}

		// Here items is the parameter, not the field: a null or one-entry list resets the header
		// to expanded.
		if (items == null || items.size() <= 1) {
			showState = true;
		}

		super.notifyDataSetChanged();
	}

	@Override
	public DisplayItem getItem(int position) {
		if (items != null && position >= 0 && position <= items.size() - 1)
			return items.get(position);
		else
			return null;
	}

	public void showNewsHeader(DisplayNews news) {
		items = prependNewsHeader(news);
		rebuildIndex();

		super.notifyDataSetChanged();
	}

	/**
	 * Same steps as setNews.
	 */
	public void showNews(DisplayNews header, List<DisplayNews> items, int selectedPosition) {
		this.items = prependNewsHeader(header);
		this.items = buildNewsItems(items);
		rebuildIndex();

		if (selectedPosition <= this.items.size() - 1) {
			this.selectedPosition = selectedPosition;
		}

		if (items == null || items.size() <= 1) {
			showState = true;
		}

		super.notifyDataSetChanged();
	}

	private List<DisplayItem> prependNewsHeader(DisplayNews header) {
		DisplayItem item = new DisplayItem(3, header);
		if (items == null || items.isEmpty()) {
			items = new ArrayList<DisplayItem>();
			items.add(item);
		} else {
			if (items.get(0).getType() == 3)
				items.set(0, item);
			else
				items.add(0, item);
		}

		return items;
	}

	/**
	 * Rows after the header are dropped first. A null list then returns items with only the
	 * header. When items already holds rows (the header), the new rows are appended to it and
	 * that list is returned.
	 */
	private List<DisplayItem> buildNewsItems(List<DisplayNews> list) {
		if (items != null && items.size() > 1) {
			items.subList(1, items.size()).clear();
		}
		if (list == null) {
			return items;
		}
		// A title row is added only when there is at least one news item.
		newsItems = new ArrayList<DisplayItem>();
		if (!list.isEmpty()) {
			DisplayItem item = new DisplayItem(2, new BaseBean());
			newsItems.add(item);
		}

		for (DisplayNews category : list) {
			DisplayItem newsItem = new DisplayItem(1, category);
			newsItems.add(newsItem);
		}
		// After prependNewsHeader the field holds the header, so the result is for example
		// [header, title, news, news] for two news.
		if (items != null && !items.isEmpty()) {
			items.addAll(newsItems);
			return items;
		}
		return newsItems;
	}

	public int getSectionIndex(int position) {
		// Throws for positions outside the array built by the last rebuildIndex.
		return sectionIndexes[position];
	}

	public boolean isTitleItem(int position) {
		// Negative positions reach getItemViewType and get -1, so they also return false.
		if (position >= items.size()) {
			return false;
		}

		if (2 == getItemViewType(position)) {
			return true;
		}
		return false;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	private View createEmptyView(Context context) {
		Logger.log(TAG + ": " + "<<convertView is null>>");
		return new View(context);
	}

	// maps every position to its section and every section to the position of its title item
	private void rebuildIndex() {
		// Example: [header, title, news, news] gives sectionIndexes [-1, 0, 0, 0] and
		// positionBySection {0: 1}.
		int count = getCount();
		sectionIndexes = new int[count];
		positionBySection = new SparseIntArray();

		int section = 0;

		for (int index = 0; index < count; index++) {

			if (isTitleItem(index)) {
				positionBySection.put(section, index);
				section++;
			}

			sectionIndexes[index] = section - 1;
		}
	}

	public int getPositionOfSection(int section) {
		// SparseIntArray returns 0 for a missing key, so section -1 (the header) maps to position
		// 0.
		return positionBySection.get(section);
	}

	public void updateFirstVideoHolder(VideoParser header) {
		int first = listView.getFirstVisiblePosition();

		// Type 3 appears only at position 0, so when this passes first is 0 and getChildAt(first)
		// is the top child.
		if (getItemViewType(first) != 3) {
			return;
		}

		View itemView = listView.getChildAt(first);
		AHolderView holder = (AHolderView) itemView.getTag();
		Bundle args = new Bundle();
		args.putBoolean("isShow", showState);
		args.putBoolean("isInit", false);
		if (holder != null) {
			try {
				holder.show(context, itemView, header, 0, args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void updateFirstNewsHolder(DisplayNews header) {
		int first = listView.getFirstVisiblePosition();

		if (getItemViewType(first) != 3) {
			return;
		}

		View itemView = listView.getChildAt(first);
		AHolderView holder = (AHolderView) itemView.getTag();
		Bundle args = new Bundle();
		args.putBoolean("isShow", showState);
		args.putBoolean("isInit", false);
		if (holder != null) {
			try {
				holder.show(context, itemView, header, 0, args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Negative indexes also pass the check. A selected news row has its URL marked seen in
	 * AppCache; the redraw happens only when isNotify is true.
	 */
	public void setSelectedPosition(int selectedPosition, boolean isNotify) {
		if (items != null && selectedPosition <= items.size() - 1) {
			this.selectedPosition = selectedPosition;
			DisplayItem item = getItem(this.selectedPosition);
			if (item != null && item.getType() == 1) {
				AppCache.markSeen(((DisplayNews) item.getData()).getUrl());
			}

			if (isNotify) {
				super.notifyDataSetChanged();
			}
		}
	}

}
