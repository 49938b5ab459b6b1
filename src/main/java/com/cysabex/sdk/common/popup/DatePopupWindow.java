/*
 * Shows a popup whose only content is a GridView of text cells, full width and as tall as its
 * rows. setItems stores the choices and selected index, then installs an adapter that draws the
 * selected cell with the selected tab background and white text. A tap stores the index and passes
 * it and its text to onChoice, which calls both listener methods. The popup then dismisses itself;
 * being focusable and outside-touchable with a background, it also closes on a touch outside.
 */
package com.cysabex.sdk.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * A drop-down grid of choices (issues, dates, seasons) under a title bar; the current choice is
 * marked, and a tap tells the listener and closes the popup.
 */
public class DatePopupWindow extends PopupWindow {
	protected final Context context;
	protected final GridView grid;
	protected String[] items = new String[0];
	/**
	 * Read by the adapter each time a cell is drawn, so a new value shows once the cells are drawn
	 * again.
	 */
	protected int selectedIndex;
	private DropdownListener listener;

	/** Told which choice was tapped; the screens use one of the two forms. */
	public static abstract class DropdownListener {
		public void onItemSelected(int index, String text) {
		}

		public void onSelected(int index, String text) {
		}
	}

	public DatePopupWindow(Context context) {
		super(context);
		this.context = context;
		grid = new GridView(context);
		// A single 8dp value sets the grid's padding and the spacing between its cells.
		int pad = AppUtils2.dpToPx(8);
		grid.setPadding(pad, pad, pad, pad);
		grid.setHorizontalSpacing(pad);
		grid.setVerticalSpacing(pad);
		// Colours and drawables are looked up by name through ResourceUtil instead of through
		// generated resource ids.
		grid.setBackgroundColor(context.getResources().getColor(ResourceUtil.getResId(context, "color", "aicaisdk_white")));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The index is stored before the popup closes, so the grid marks this choice if it
				// is shown again.
				selectedIndex = position;
				onChoice(position, items[position]);
				dismiss();
			}
		});
		setContentView(grid);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A transparent background, set so that the outside touch can close the popup.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/** Shows the choices in the given number of columns, with selected marked. */
	public void setItems(String[] choices, int columns, int selected) {
		items = choices;
		selectedIndex = selected;
		grid.setNumColumns(columns);
		// Resource 0 is passed because getView builds its own TextView and never inflates a
		// layout.
		grid.setAdapter(new ArrayAdapter<String>(context, 0, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell can be cast because this adapter only ever makes TextViews.
				TextView cell = convertView != null ? (TextView) convertView : new TextView(context);
				cell.setGravity(Gravity.CENTER);
				int pad = AppUtils2.dpToPx(8);
				cell.setPadding(pad, pad, pad, pad);
				cell.setText(getItem(position));
				// Every other cell gets the unselected background and dark text; an index outside
				// the array marks none.
				boolean current = position == selectedIndex;
				cell.setBackgroundResource(ResourceUtil.getResId(context, "drawable",
						current ? "aicaisdk_n_tab_sel" : "aicaisdk_n_tab_unsel"));
				cell.setTextColor(context.getResources().getColor(ResourceUtil.getResId(context, "color",
						current ? "aicaisdk_white" : "aicaisdk_n_txtblack")));
				return cell;
			}
		});
	}

	public void setOptions(String[] choices, int columns, int selected) {
		setItems(choices, columns, selected);
	}

	/**
	 * The list is copied into a new array, so later changes to it do not reach the grid.
	 */
	public void bindData(List<String> choices, int columns, int selected) {
		setItems(choices.toArray(new String[0]), columns, selected);
	}

	/**
	 * This and setOnDropdownListener set the same single listener, replacing any earlier one.
	 */
	public void setDropdownListener(DropdownListener listener) {
		this.listener = listener;
	}

	public void setOnDropdownListener(DropdownListener listener) {
		this.listener = listener;
	}

	/**
	 * Subclasses can override this to act on a choice; here both listener forms run in turn, and
	 * nothing happens without a listener.
	 */
	protected void onChoice(int index, String text) {
		if (listener != null) {
			listener.onItemSelected(index, text);
			listener.onSelected(index, text);
		}
	}
}
