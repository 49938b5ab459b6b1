/*
 * Extends DatePopupWindow: choices go to it through bindData, and a pick comes back through
 * onChoice. onChoice passes the pick on to the base first and then to the
 * OnDropDownItemClickListener held here, both with the choice's flat index. The two
 * ItemSelectListener setters are aliases that register on the base.
 */
package com.cysabex.sdk.ui.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cysabex.sdk.common.popup.DatePopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The drop-down menu of a title bar (plays of a bet centre, kinds of records, games): a grid of
 * choices; grouped choices are shown one group after the other, numbered straight through.
 */
public class DropDownMenu extends DatePopupWindow {
	/** 2: the menu is as wide as the screen; otherwise as wide as the view it drops from. */
	public int mode;
	private OnDropDownItemClickListener clickListener;

	public static abstract class ItemSelectListener extends DropdownListener {
	}

	public interface OnDropDownItemClickListener {
		void onDropDownItemClick(int position);
	}

	public DropDownMenu(Context context) {
		super(context);
	}

	public void setItems(String[] choices, int columns) {
		setItems(choices, columns, -1);
	}

	public void setItems(List<String> choices, int columns, int selected) {
		bindData(choices, columns, selected);
	}

	public void setGroupedItems(String[] first, String[] second, String[] third, int columns, int selected) {
		// The three groups become one list, so indices run on: with 3 choices in the first group,
		// the second group starts at index 3. A null group array throws.
		List<String> all = new ArrayList<String>(Arrays.asList(first));
		all.addAll(Arrays.asList(second));
		all.addAll(Arrays.asList(third));
		bindData(all, columns, selected);
	}

	public void setOnItemSelectListener(ItemSelectListener listener) {
		setDropdownListener(listener);
	}

	public void setItemSelectListener(ItemSelectListener listener) {
		setDropdownListener(listener);
	}

	public void setListener(OnDropDownItemClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void showAsDropDown(View anchor) {
		// The width is set before the base shows the popup, so it takes effect on this showing.
		setWidth(mode == 2 ? ViewGroup.LayoutParams.MATCH_PARENT : anchor.getWidth());
		super.showAsDropDown(anchor);
	}

	@Override
	protected void onChoice(int index, String text) {
		// The base handles the choice before the click listener learns its flat index.
		super.onChoice(index, text);
		if (clickListener != null) {
			clickListener.onDropDownItemClick(index);
		}
	}
}
