/*
 * Lists matches with six odds buttons per row, in two groups of three, and the handicap shown
 * beside them. Each button's code is taken from Jczq2x1UI.spfKeys at the same index: it is used
 * both to look up the odds and to toggle the choice. bindView fills the row, wires the touches and
 * then restores highlighting from the map stored in selectionsByKey. checkedItems tracks, per list
 * position, whether the zqmf text is expanded, and position 1 starts open.
 */
package com.cysabex.sdk.ui.bet.jczq;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.control.ClickCallback;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.lottery.entity.LotResult.MatchItem;

import java.util.HashMap;
import java.util.Vector;

public class JczqSpfRfUI extends BetSubJjcUI {

	/**
	 * A position that has never been written reads as false, so rows start collapsed unless they
	 * are flagged.
	 */
	public SparseBooleanArray checkedItems = new SparseBooleanArray();// 选择状态记录

	/**
	 * Number of option buttons. Jczq2x1UI.spfKeys and holder.optionButtons need at least this
	 * many entries, in matching order.
	 */
	public final int itemCount;

	public JczqSpfRfUI() {
		// Six buttons are used, so spfKeys needs indexes 0 to 5 and the holder needs six button
		// slots.
		itemCount = 6;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化控件
		initViews();
		// 位置 1 默认展开
		checkedItems.put(1, true);
		// Position 1 is flagged before the adapter is created, so its first bind is already
		// expanded.
		adapter = new SpfRfAdapter(this);
		listView.setAdapter(adapter);
		loadMatches(null, lotteryType, playType + "");
	}

	public final class SpfRfAdapter extends BetAdapterBase {

		public SpfRfAdapter(Context context) {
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
			// The buttons are assigned in the order sheng, ping, fu, sheng2, ping2, fu2, and this
			// order must match spfKeys.
			View convertView = inflater.inflate(ResourceUtil.getId("layout","aicaisdk_jjc_spfrf_item"), null);
			SpfRfHolder holder = new SpfRfHolder();
			initHolder(convertView, holder);
			holder.optionButtons[0] = (Button) convertView.findViewById(ResourceUtil.getId("id","item_sheng"));
			holder.optionButtons[1] = (Button) convertView.findViewById(ResourceUtil.getId("id","item_ping"));
			holder.optionButtons[2] = (Button) convertView.findViewById(ResourceUtil.getId("id","item_fu"));
			holder.optionButtons[3] = (Button) convertView.findViewById(ResourceUtil.getId("id","item_sheng2"));
			holder.optionButtons[4] = (Button) convertView.findViewById(ResourceUtil.getId("id","item_ping2"));
			holder.optionButtons[5] = (Button) convertView.findViewById(ResourceUtil.getId("id","item_fu2"));
			convertView.setTag(holder);
			return convertView;
		}

		@Override
		public final void bindView(Object item, View convertView, final int position) {
			if(item instanceof MatchItem){
				SpfRfHolder holder = (SpfRfHolder) convertView.getTag();
				final MatchItem mItem = (MatchItem) item;
				String time = mItem.getMatchTime();
				holder.homeTeamView.setText(mItem.getHomeTeam());
				holder.guestTeamView.setText(mItem.getGuestTeam());
				holder.leagueView.setText(mItem.getLeagueName());
				holder.matchNoView.setText(mItem.getMatchNo());
				holder.handicapView.setText(mItem.getHandicap());
				holder.timeView.setText(safeSubstring(time,11,16));
				bindItemState(mItem, holder);
				((LinearLayout)holder.zqmfButton.getParent()).setVisibility(View.VISIBLE);
				final TextView zqmfView = (TextView) convertView.findViewById(ResourceUtil.getId("id","zqmfTxt"));
				// Visibility is reset on each bind, since a recycled row keeps whatever state it
				// had for its previous position.
				if(checkedItems.get(position)){
					zqmfView.setVisibility(View.VISIBLE);
				}else{
					zqmfView.setVisibility(View.GONE);
				}
				holder.zqmfButton.setOnTouchListener(new ClickCallback() {
					@Override
					public void onClick() {
						if(checkedItems.get(position)){
							zqmfView.setVisibility(View.GONE);
							checkedItems.put(position,false);
						}else{
							zqmfView.setVisibility(View.VISIBLE);
							checkedItems.put(position,true);
						}
					}
				});
				// Empty text clears both the listener and the text, so a reused row cannot keep a
				// previous match's content.
				final String zqmfStr = getZqmfText(mItem.getMatchId());
				if(AppUtils2.isNotEmpty(zqmfStr)){
					zqmfView.setOnTouchListener(new ClickCallback() {
						@Override
						public void onClick() {
							setXiClick(mItem, true,"");
						}
					});
					zqmfView.setText(zqmfStr);
				}else{
					zqmfView.setOnTouchListener(null);
					zqmfView.setText("");
				}
				for (int i = 0; i < itemCount; i++) {
					String sp = Jczq2x1UI.spfKeys[i];
					// The prefix repeats every three buttons by i%3. For example, i=4 gives 4%3=1,
					// which is drawPrefix, and i=3 gives 0, which is winPrefix.
					holder.optionButtons[i].setText((i%3==0?winPrefix:(i%3==1?drawPrefix:losePrefix))+""+mItem.getOdds(sp));
					// A final copy of i is needed for the listener; when it fires, it looks up
					// spfKeys again by that copy.
					final int slot = i;
					holder.optionButtons[i].setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									// Only ACTION_UP toggles, but true is returned for every
									// event, so the button consumes the whole gesture.
									if (event.getAction() == MotionEvent.ACTION_UP) {
										toggleOption(Jczq2x1UI.spfKeys[slot],mItem);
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
				// The key is issue and match number joined by "_". The first element of the stored
				// vector is a map keyed by the chosen codes.
				String lotItemKey = mItem.getIssue() + "_"
						+ mItem.getMatchNo();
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
							String sp = Jczq2x1UI.spfKeys[i];
							setOptionSelected(holder.optionButtons[i],m.containsKey(sp));
						}
					}
				}

				// Without stored choices every button is cleared, so a reused row does not keep
				// its previous match's highlighting.
				if (noMrData) {
					for (int i = 0; i < itemCount; i++) {
						setOptionSelected(holder.optionButtons[i],false);
					}
				}
			}

		}
		
	}
	
}
