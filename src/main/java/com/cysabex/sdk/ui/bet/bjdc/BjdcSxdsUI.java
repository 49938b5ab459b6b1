/*
 * Lists matches where each row offers four options in rows item_0 to item_3, with row i tied to
 * odds key i+1. onCreate builds the inherited views, installs BjdcSxdsAdapter and loads matches
 * for lotteryType and lotteryDay. createView inflates the row layout and resolves the option rows
 * into an OptionHolder. bindView writes each row's odds and wires touches to onOptionClick or
 * setXiClick. It then colours each row through setRowStyle according to the selection map kept in
 * selectionCache under matchKey of the match code.
 */
package com.cysabex.sdk.ui.bet.bjdc;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.lottery.entity.LotResult;

import java.util.HashMap;
import java.util.Vector;

public class BjdcSxdsUI extends BetSubJjcUI {
	/**
	 * These IDs are resolved through ResourceUtil when the instance is built. itemCount sizes
	 * optionRows and bounds every loop, so it is kept equal to the length of this array.
	 */
	public int[] itemIds = {ResourceUtil.getResId("id", "item_0")
		, ResourceUtil.getResId("id", "item_1")
		, ResourceUtil.getResId("id", "item_2")
		, ResourceUtil.getResId("id", "item_3")
	};
	public final int itemCount;

	public BjdcSxdsUI() {
		itemCount = 4;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		adapter = new BjdcSxdsAdapter(this);
		matchListView.setAdapter(adapter);
		String day = String.valueOf(lotteryDay);
		loadMatches(null, lotteryType, day);
	};

	public final class BjdcSxdsAdapter extends BetAdapterBase {

		public BjdcSxdsAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount() {
			return matchItems.size();
		}

		@Override
		public final Object getItem(int position) {
			return matchItems.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View createView(final LotResult.MatchItem item) {
			View convertView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_jjc_sxds_item"), null);
			OptionHolder holder = new OptionHolder();
			bindHolder(convertView, holder);
			// The optionRows array must exist before bindRows fills it, and bindView indexes it
			// without a null check.
			holder.optionRows = new LinearLayout[itemCount];
			AppUtils2.bindRows(itemIds, holder.optionRows, convertView);
			convertView.setTag(holder);
			return convertView;
		}

		@Override
		public final void bindView(Object obj, View view, int position) {
			if (!(obj instanceof LotResult.MatchItem))
				return;
			final LotResult.MatchItem item = (LotResult.MatchItem) obj;
			OptionHolder holder = (OptionHolder) view.getTag();
			holder.homeView.setText((item.homeTeam()));
			holder.guestView.setText((item.guestTeam()));
			holder.matchDateView.setText(item.matchDate());
			holder.codeView.setText(item.matchCode());
			holder.timeView.setText(BjdcSxdsUI.this.cutText(item.matchTime(), 11, 16));
			for (int i = 0; i < itemCount; i++) {
				final int row = i;
				// Child 1 of each row holds the odds and child 0 its label. Row i reads odds key
				// i+1, so row 2 shows key "3", and formatCell turns a value that fails isValid
				// into "-".
				TextView oddsView = (TextView) holder.optionRows[i].getChildAt(1);
				String odds = formatCell(item.getOdds(String.valueOf(i + 1)));
				oddsView.setText(odds);
				holder.optionRows[i].setOnTouchListener(new View.OnTouchListener() {
					@Override
					public final boolean onTouch(View v, MotionEvent event) {
						// Acts only on ACTION_UP but returns true for every event, since consuming
						// ACTION_DOWN is what lets the ACTION_UP arrive. The index is copied into
						// the final local row so each listener keeps its own option.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							BjdcSxdsUI.this.onOptionClick(String.valueOf(row + 1), item);
						}
						return true;
					}
				});
			}
			LinearLayout linearLayout = (LinearLayout) holder.oddsRow.getParent();
			linearLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						BjdcSxdsUI.this.setXiClick(item, false, "北京单场");
					}
					return true;
				}
			});
			// A missing Vector, a null map or an empty map stops the loop and clears every row.
			// Otherwise each row turns red when its key is in the map; a map holding "2" and "4"
			// highlights rows 1 and 3.
			boolean everyOneClear = false;
			for (int i = 0; i < itemCount; i++) {
				int type = i;
				String key = matchKey(item.matchCode());
				Vector<?> selection = selectionCache.get(key);
				if (selection == null) {
					everyOneClear = true;
					break;
				}
				HashMap<String, String> odds = (HashMap<String, String>) selection.get(0);
				if (odds == null || odds.isEmpty()) {
					everyOneClear = true;
					break;
				}
				BjdcSxdsUI.this.setRowStyle(odds.containsKey(String.valueOf(type + 1)), holder.optionRows[i]);
			}
			if (everyOneClear) {
				for (int j = 0; j < itemCount; j++) {
					BjdcSxdsUI.this.setRowStyle(false, holder.optionRows[j]);
				}
			}
		}
	}

	@Override
	protected final String getItemKey(LotResult.MatchItem item) {
		return matchKey(item.matchCode());
	}

	@Override
	public final void reloadData() {
		refreshList();
	}

	/**
	 * Selected rows get a red background with white label and odds text. Unselected rows get the
	 * drawable background, a red label and a separate odds colour, with child 0 as the label and
	 * child 1 as the odds view.
	 */
	public final void setRowStyle(boolean useRed, LinearLayout linearLayout) {
		if (useRed) {
			 linearLayout.setBackgroundResource(ResourceUtil.getResId("color", "aicaisdk_bg_red"));
			 AppUtils2.applyTextColor((TextView)linearLayout.getChildAt(0), ResourceUtil.getResId("color", "aicaisdk_white"), context);
			 AppUtils2.applyTextColor((TextView)linearLayout.getChildAt(1), ResourceUtil.getResId("color", "aicaisdk_white"), context);
		} else {
			AppUtils2.applyBackground(linearLayout, ResourceUtil.getResId("drawable", "aicaisdk_spf_up_noarrow"), context);
			AppUtils2.applyTextColor((TextView)linearLayout.getChildAt(0), ResourceUtil.getResId("color", "aicaisdk_bg_red"), context);
			AppUtils2.applyTextColor((TextView)linearLayout.getChildAt(1), ResourceUtil.getResId("color", "aicaisdk_jclq_text_tz"), context);
		}
	}

	/**
	 * Returns the trimmed string when AppUtils2.isValid accepts it and "-" otherwise, so " 3.20 "
	 * becomes "3.20".
	 */
	@Override
	public final String formatCell(String str) {
		return AppUtils2.isValid(str) ? str.trim() : "-";
	}
}
