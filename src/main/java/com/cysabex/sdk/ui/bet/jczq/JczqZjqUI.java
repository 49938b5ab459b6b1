/*
 * Lists matches with eight total-goal cells per row, indexed 0 to 7, where each index doubles as
 * the option code. Each cell is a LinearLayout: child 0 is a label and child 1 holds the odds.
 * bindView fills the odds and wires the touches, then restyles every cell from the selections
 * stored in selectionsByKey. setItemStyle switches the colours of both children between the
 * selected and the normal look. This screen has no zqmf panel and no per-row expand state.
 */
package com.cysabex.sdk.ui.bet.jczq;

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
import com.lottery.entity.LotResult.MatchItem;

import java.util.HashMap;
import java.util.Vector;

public class JczqZjqUI extends BetSubJjcUI {

	// item layout
	public final int[] itemViewIds = new int[] {
			ResourceUtil.getId("id","item_0"), ResourceUtil.getId("id","item_1"), ResourceUtil.getId("id","item_2"),
			ResourceUtil.getId("id","item_3"), ResourceUtil.getId("id","item_4"), ResourceUtil.getId("id","item_5"),
			ResourceUtil.getId("id","item_6"), ResourceUtil.getId("id","item_7") };
	/**
	 * Controls the size of goalLayouts and the loops in bindView, so it must not exceed the eight
	 * ids in itemViewIds.
	 */
	public final int itemCount;

	public JczqZjqUI() {
		itemCount = 8;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化控件
		initViews();
		adapter = new ZjqAdapter(this);
		listView.setAdapter(adapter);
		loadMatches(null, lotteryType, playType + "");
	}

	public final class ZjqAdapter extends BetAdapterBase {

		public ZjqAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount() {
			return matchList.size();
		}

		@Override
		public final Object getItem(int position) {
			return matchList.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View newView(MatchItem item) {
			View convertView = inflater.inflate(ResourceUtil.getId("layout","aicaisdk_jjc_zjq_item"), null);
			ZjqHolder holder = new ZjqHolder();
			initHolder(convertView, holder);
			// The array is sized by itemCount and filled from itemViewIds in order, so index i
			// holds the cell for code i.
			holder.goalLayouts = new LinearLayout[itemCount];
			AppUtils2.findViews(itemViewIds, holder.goalLayouts, convertView);
			convertView.setTag(holder);
			return convertView;
		}

		@Override
		public final void bindView(Object item, View convertView, int position) {
			if(item instanceof MatchItem){
				final MatchItem mItem = (MatchItem) item;
				ZjqHolder holder = (ZjqHolder) convertView.getTag();
				String time = mItem.getMatchTime();
				holder.homeTeamView.setText(mItem.getHomeTeam());
				holder.guestTeamView.setText(mItem.getGuestTeam());
				holder.leagueView.setText(mItem.getLeagueName());
				holder.matchNoView.setText(mItem.getMatchNo());
				holder.timeView.setText(safeSubstring(time,11,16));
				for (int i = 0; i < itemCount; i++) {
					// Child 1 of each cell is assumed to be the odds TextView; child 0 is only
					// restyled.
					TextView tv = (TextView) holder.goalLayouts[i].getChildAt(1);
					// The odds key is the index as a string. For example, i=3 looks up "3", and
					// that same "3" is later passed to toggleOption.
					String odds = mItem.getOdds(i + "");
					if (AppUtils2.isNotEmpty(odds)) {
						tv.setText(odds.trim());
					} else {
						// A missing or empty odds value shows "-", while the cell stays touchable.
						tv.setText("-");
					}
					// A final copy of i is needed because the listener outlives the loop.
					final int slot = i;
					holder.goalLayouts[i].setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// Only ACTION_UP toggles, but true is returned for every event, so the
							// cell consumes the gesture.
							if (event.getAction() == MotionEvent.ACTION_UP) {
								toggleOption(slot + "",mItem);
							}
							return true;
						}
					});
				}
				holder.analysisView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							setXiClick(mItem,false,"竞彩足球");
						}
						return true;
					}
				});
				// change布局
				String lotItemKey = mItem.getIssue() + "_"
						+ mItem.getMatchNo();
				// The first element of this vector is a map whose keys are the chosen goal codes
				// "0" to "7".
				Vector<Object> v = selectionsByKey.get(lotItemKey);
				boolean noMrData = false;
				if (v == null) {
					noMrData = true;
				} else {
					HashMap m = (HashMap) v
							.get(0);

					if (m == null) {
						noMrData = true;
					} else {
						for (int i = 0; i < itemCount; i++) {
							String s = i + "";
							setItemStyle(m.containsKey(s), holder.goalLayouts[i]);
						}
					}
				}
				// With no stored selection every cell is reset, because a recycled row would keep
				// its old highlighting.
				if (noMrData) {
					for (int i = 0; i < itemCount; i++) {
						setItemStyle(false, holder.goalLayouts[i]);
					}
				}
			}
		}

		/**
		 * Selected cells get the red and white colour resources; unselected cells get the no-arrow
		 * drawable and the red colour. Both children are always styled together, so label and odds
		 * never differ.
		 */
		private void setItemStyle(boolean selected, LinearLayout ll) {
			if (selected) {
				AppUtils2.setViewColors(ll.getChildAt(0),
						ResourceUtil.getId("color","aicaisdk_bg_red"),ResourceUtil.getId("color","aicaisdk_white"),
						JczqZjqUI.this.context);
				AppUtils2.setViewColors(ll.getChildAt(1),
						ResourceUtil.getId("color","aicaisdk_bg_red"),ResourceUtil.getId("color","aicaisdk_white"),
						JczqZjqUI.this.context);
			} else {
				AppUtils2.setViewColors(ll.getChildAt(0),
						ResourceUtil.getId("drawable","aicaisdk_spf_up_noarrow"),
						ResourceUtil.getId("color","aicaisdk_bg_red"), JczqZjqUI.this.context);
				AppUtils2.setViewColors(ll.getChildAt(1),
						ResourceUtil.getId("drawable","aicaisdk_spf_up_noarrow"),
						ResourceUtil.getId("color","aicaisdk_bg_red"), JczqZjqUI.this.context);

			}
		}

	}

}
