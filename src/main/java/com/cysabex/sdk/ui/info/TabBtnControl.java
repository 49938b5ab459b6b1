/*
 * Shows a grid of text tabs with an underline under the selected one and reports taps to a
 * listener. initView must be called before use: it replaces any child views, inflates the grid,
 * sets its column count and attaches a new TabBtnAdapter that holds the tab names and the selected
 * index. A tap moves the underline directly on the visible child views instead of redrawing the
 * grid, then notifies the listener and stores the new index.
 */
package com.cysabex.sdk.ui.info;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.sdk.ui.main.ResourceUtil;

/**
 * 九宫格形式的标签切换控件
 * 
 */
public class TabBtnControl extends LinearLayout {

	public Context context;

	public GridView tabGridView;
	public LayoutInflater layoutInflater;
	public TabBtnAdapter adapter;

	public TabBtnControl(Context context) {
		super(context);
		this.context = context;
	}

	public TabBtnControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Calling this again rebuilds the control: removeAllViews drops the previous grid, and the new
	 * adapter starts with the first tab selected. The length of tabNames sets the cell count, so
	 * an empty array gives an empty grid.
	 */
	public void initView(int columnNum, String[] tabNames, OnTabSelectListener listener) {
		removeAllViews();

		View v = LayoutInflater.from(context).inflate(ResourceUtil.getResId("layout", "aicaisdk_tabbtn"), null);

		tabGridView = (GridView) v.findViewById(ResourceUtil.getResId("id", "tabbtn_gv"));
		tabGridView.setNumColumns(columnNum);
		adapter = new TabBtnAdapter(context, tabNames, tabGridView, listener);
		tabGridView.setAdapter(adapter);

		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(v, param);
	}

	public final class TabBtnAdapter extends BaseAdapter {

		public LayoutInflater inflater;
		public String[] tabNames;
		public Context context;

		/**
		 * Index of the underlined tab; changed by setSelectedPosition or by a tap.
		 */
		public int selectedPosition = 0; // 已选中
		public int transparentBg = ResourceUtil.getResId("color", "aicaisdk_touming");// 透明
		public int selectedTextBg = ResourceUtil.getResId("color", "aicaisdk_tab_bar_text_blue");

		public int textSize = 19;// 文字大小
		public int textSizeSmall = 16;// 文字大小小号
		public int textColor = Color.WHITE;// 文字颜色
		/**
		 * When true, a tap also resets the old tab's text background to transparent, not only its
		 * underline.
		 */
		public boolean clickToClear = false;// 选中项点后是否清除
		public boolean initialized = false;

		public GridView gridView;
		public OnTabSelectListener listener;

		public TabBtnAdapter(Context context, String[] tabNames, GridView gridView, OnTabSelectListener listener) {
			this.inflater = LayoutInflater.from(context);
			this.tabNames = tabNames;
			this.context = context;
			this.gridView = gridView;
			this.listener = listener;
		}

		public final int getCount() {
			return tabNames.length;
		}

		public final Object getItem(int position) {
			return position;
		}

		public final long getItemId(int position) {
			return position;
		}

		public final void setSelectedPosition(int position) {
			selectedPosition = position;
			notifyDataSetChanged();
		}

		public final void select(int position) {
			setSelectedPosition(position);
		}

		public final View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused, so each click
			// listener below captures the bottom view of its own row.
			View v = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_tabbtn_item"), null);

			v.findViewById(ResourceUtil.getResId("id", "tabbtn_item_view"));
			TextView txt = (TextView) v.findViewById(ResourceUtil.getResId("id", "tabbtn_item_tv"));
			final TextView bottom = (TextView) v.findViewById(ResourceUtil.getResId("id", "tabbtn_item_bottom"));

			txt.setText(tabNames[position]);

			if (position == selectedPosition) {
				bottom.setBackgroundResource	(selectedTextBg);
			} else {
				bottom.setBackgroundResource(transparentBg);
			}

			txt.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View v) {
					if (position == selectedPosition) {
						// 点击已选中的选项不做处理
					} else {
						// 原选中的选项清除
						View oldView = gridView.getChildAt(selectedPosition - gridView.getFirstVisiblePosition());
						// The old tab's cell is found by its offset from the first visible
						// position, e.g. selected 5 with first visible 3 gives child 2; when that
						// cell is off screen getChildAt returns null and its underline is left
						// alone.
						if (oldView != null) {
						TextView oldTxt = (TextView) oldView.findViewById(ResourceUtil.getResId("id", "tabbtn_item_tv"));

						TextView oldBottom = (TextView)oldView.findViewById(ResourceUtil.getResId("id", "tabbtn_item_bottom"));

						oldBottom.setBackgroundResource(transparentBg);
						if(clickToClear){
							oldTxt.setBackgroundResource(transparentBg);
						}
						}

						
						// 当前点中的选项被选中
						bottom.setBackgroundResource(selectedTextBg);

						// The listener runs before selectedPosition is updated, so during the
						// callback the adapter still holds the previous index.
						listener.onTabSelected(position);

						selectedPosition = position;
					}
				}
			});

			return v;
		}

	}

	public interface OnTabSelectListener {
		public void onTabSelected(int index);
	}

}
