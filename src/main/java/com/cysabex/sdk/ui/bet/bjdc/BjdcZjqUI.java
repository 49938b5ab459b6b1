/*
 * Lists matches where each row offers eight options in rows item_0 to item_7, with row i tied to
 * odds key i+1. onCreate builds the inherited views, installs BjdcZjqAdapter and loads matches for
 * lotteryType and lotteryDay. bindView fills each row's odds and wires touches to onOptionClick or
 * setXiClick. It then marks rows through the inherited setRowSelected according to the selection
 * map cached in selectionCache under matchKey of the match code.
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

public class BjdcZjqUI extends BetSubJjcUI {
	/**
	 * itemCount, set to 8 in the constructor, sizes optionRows and bounds the loops, so it is kept
	 * equal to the length of this array.
	 */
	public int[] itemIds = {ResourceUtil.getResId("id", "item_0")
		,ResourceUtil.getResId("id", "item_1")
		, ResourceUtil.getResId("id", "item_2")
		, ResourceUtil.getResId("id", "item_3")
		, ResourceUtil.getResId("id", "item_4")
		, ResourceUtil.getResId("id", "item_5")
		, ResourceUtil.getResId("id", "item_6")
		, ResourceUtil.getResId("id", "item_7")
	};
	public final int itemCount;

	public BjdcZjqUI() {
		itemCount = 8;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		adapter = new BjdcZjqAdapter(this);
		matchListView.setAdapter(adapter);
		String day = String.valueOf(lotteryDay);
		loadMatches(null, lotteryType, day);
	};

	public final class BjdcZjqAdapter extends BetAdapterBase {

		public BjdcZjqAdapter(Context context) {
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
			View convertView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_jjc_zjq_item"), null);
			OptionHolder holder = new OptionHolder();
			bindHolder(convertView, holder);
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
			final OptionHolder holder = (OptionHolder) view.getTag();
			holder.homeView.setText((item.homeTeam()));
			holder.guestView.setText((item.guestTeam()));
			holder.matchDateView.setText(item.matchDate());
			holder.codeView.setText(item.matchCode());
			holder.timeView.setText(BjdcZjqUI.this.cutText(item.matchTime(), 11, 16));
			for (int i = 0; i < itemCount; i++) {
				final int row = i;
				// Child 1 of each row receives the odds text; the last row, index 7, reads key
				// "8".
				TextView t = (TextView) holder.optionRows[i].getChildAt(1);
				String odd = formatCell(item.getOdds(String.valueOf(i + 1)));
				t.setText(odd);
				// Only ACTION_UP triggers onOptionClick with key row+1. Returning true for every
				// event keeps the gesture on this row so that the ACTION_UP arrives.
				holder.optionRows[i].setOnTouchListener(new View.OnTouchListener() {
					@Override
					public final boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							BjdcZjqUI.this.onOptionClick(String.valueOf(row + 1), item);
						}
						return true;
					}
				});
			}
			// A tap on the parent of oddsRow goes to setXiClick with false and the fixed label
			// string.
			LinearLayout linearLayout = (LinearLayout) holder.oddsRow.getParent();
			linearLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						BjdcZjqUI.this.setXiClick(item, false, "北京单场");
					}
					return true;
				}
			});
			// With no cached Vector, or with a null or empty map in element 0, every row is
			// cleared. Otherwise row i is marked when key i+1 is in the map, so a map holding "1"
			// and "8" marks only the first and last rows.
			boolean everyOneClear = false;
			for (int i = 0; i < itemCount; i++) {
				int type = i;
				String key = matchKey(item.matchCode());
				Vector<?> selection = selectionCache.get(key);
				if (selection == null) {
					everyOneClear = true;
					break;
				}
				HashMap<String,String> odds = (HashMap<String, String>)selection.get(0);
				if (odds == null || odds.isEmpty()) {
					everyOneClear = true;
					break;
				}
				BjdcZjqUI.this.setRowSelected(odds.containsKey(String.valueOf(type + 1)), holder.optionRows[i]);
			}
			if (everyOneClear) {
				for (int j = 0; j < itemCount; j++) {
					BjdcZjqUI.this.setRowSelected(false, holder.optionRows[j]);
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

}
