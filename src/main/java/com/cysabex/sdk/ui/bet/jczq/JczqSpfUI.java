/*
 * Lists matches with three options per row, coded "3", "1" and "0", each with its odds, and the
 * handicap shown for each match. onCreate sets up the views, attaches the adapter and then loads
 * matches. The adapter's bindView refills recycled rows from the MatchItem. Touching an option
 * calls toggleOption, and the highlighting is rebuilt from the selections stored under
 * issue_matchNo. checkedItems remembers, per position, whether the zqmf text is expanded.
 */
package com.cysabex.sdk.ui.bet.jczq;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.control.ClickCallback;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.lottery.entity.LotResult.MatchItem;

import java.util.HashMap;
import java.util.Vector;

public class JczqSpfUI extends BetSubJjcUI {
	/**
	 * Keyed by list position; unset positions read as false, meaning collapsed.
	 */
	public SparseBooleanArray checkedItems = new SparseBooleanArray();// 选择状态记录

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化控件
		initViews();
		// 位置 1 默认展开
		checkedItems.put(1, true);
		// Position 1 was flagged just before this, so its row is expanded on the first bind.
		adapter = new SpfAdapter(this);
		listView.setAdapter(adapter);
		loadMatches(null, lotteryType, playType + "");
	}

	public final class SpfAdapter extends BetAdapterBase {

		public SpfAdapter(Context context) {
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
			// This uses the same row layout as the screen that hides the handicap; here the
			// handicap field is filled instead.
			View convertView = inflater.inflate(ResourceUtil.getId("layout","aicaisdk_jjc_item"), null);
			ItemHolder holder = new ItemHolder();
			initHolder(convertView, holder);
			// Its parent is cast to LinearLayout in bindView, so the layout must keep it inside
			// one.
			holder.zqmfButton = (TextView) convertView.findViewById(ResourceUtil.getId("id","zqmfBtn"));
			convertView.setTag(holder);
			return convertView;
		}

		@Override
		public final void bindView(Object item, View convertView, final int position) {
			if(item instanceof MatchItem){
				final MatchItem mItem = (MatchItem) item;
				ItemHolder holder = (ItemHolder) convertView.getTag();
				String time = mItem.getMatchTime();
				holder.homeTeamView.setText(mItem.getHomeTeam());
				holder.guestTeamView.setText(mItem.getGuestTeam());
				holder.handicapView.setText(mItem.getHandicap());
				holder.leagueView.setText(mItem.getLeagueName());
				holder.matchNoView.setText(mItem.getMatchNo());
				// safeSubstring receives bounds 11 and 16, which is five characters from index 11
				// of the match time.
				holder.timeView.setText(safeSubstring(time,11,16));
				bindItemState(mItem, holder);
				// When hideZqmf is set, the zqmf panel is not touched during this bind.
				if(!betOptions.hideZqmf){
					((LinearLayout)holder.zqmfButton.getParent()).setVisibility(View.VISIBLE);
					final TextView zqmfView = (TextView) convertView.findViewById(ResourceUtil.getId("id","zqmfTxt"));
					// The panel's visibility is reapplied on each bind, because a reused row
					// otherwise shows the previous position's state.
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
					// An empty string clears both the touch listener and the text, so stale
					// content from a recycled row is removed.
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
				}
				// These are the same codes that the listeners below pass to toggleOption and that
				// the selection map is checked for.
				holder.winView.setText(winPrefix+""+mItem.getOdds("3"));
				holder.drawView.setText(drawPrefix+""+mItem.getOdds("1"));
				holder.loseView.setText(losePrefix+""+mItem.getOdds("0"));
				// The listener reacts only on ACTION_UP but returns true for every event,
				// consuming the gesture.
				holder.analysisView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							setXiClick(mItem,false,"竞彩足球");
						}
						return true;
					}
				});
				holder.winView.setOnTouchListener(new View.OnTouchListener() {// 主胜
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							toggleOption("3",mItem);
						}
						return true;
					}
				});

				holder.drawView.setOnTouchListener(new View.OnTouchListener() {// 和
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							toggleOption("1",mItem);
						}
						return true;
					}
				});

				holder.loseView.setOnTouchListener(new View.OnTouchListener() {// 客胜
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							toggleOption("0",mItem);
						}
						return true;
					}
				});

				// The first element of the stored vector is a map whose keys are the chosen option
				// codes.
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
						setOptionSelected(holder.winView, m.containsKey("3"));
						setOptionSelected(holder.drawView, m.containsKey("1")); // 和
						setOptionSelected(holder.loseView, m.containsKey("0")); // 客
					}
				}

				// Every button is cleared explicitly when nothing is stored, because recycled rows
				// keep their previous highlighting.
				if (noMrData) {
					setOptionSelected(holder.winView, false);// 胜
					setOptionSelected(holder.drawView, false); // 和
					setOptionSelected(holder.loseView, false); // 客
				}
			}

		}

	}

}
