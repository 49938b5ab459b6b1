/*
 * Lists DCSF matches, and each row offers two picks: a home win keyed "3" and a guest win keyed
 * "0", each labelled with its SP value. onCreate builds the layout, attaches a DcsfbzAdapter and
 * starts loading matches. The adapter inflates rows in createItemView and fills them in
 * bindItemView. Taps go to the screen's toggleOption, and each bind reads the stored picks back
 * through getSelectedOptions to draw the highlight, so selection state lives in the screen rather
 * than in the rows.
 */
package com.cysabex.sdk.ui.bet.dcsf;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.lottery.entity.LotResult.MatchItem;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.HashMap;

/**
 * <p>Summary: 单场胜负标准</p>
 */
public class DcsfbzUI extends BetSubJjcUI {

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.initLayout();
		this.adapter = new DcsfbzAdapter(DcsfbzUI.this);
		this.listView.setAdapter(this.adapter);
		loadMatches(null, requestType, "0");
	}
	
	/**
	 * <p>Summary: 自定义此界面的适配器</p>
	 */
	public final class DcsfbzAdapter extends BetAdapterBase {

		public DcsfbzAdapter(Context context) {
			super();
			this.inflater = LayoutInflater.from(context);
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
		public final View createItemView(MatchItem item) {
			// The row is inflated with no parent, and the holder is kept as the view's tag so
			// bindItemView can reach the child views without looking them up again.
			View dcsfView = inflater.inflate(ResourceUtil.getResourceId("layout", "aicaisdk_jjc_dcsf_item"), null);
			final ItemHolder holder = new ItemHolder();
			bindHolderViews(dcsfView, holder);
			dcsfView.setTag(holder);
			return dcsfView;
		}

		@Override
		public final void bindItemView(Object objVal, View dcsfView, int position) {
			// Any object that is not a MatchItem leaves the row unchanged.
			if (objVal instanceof MatchItem) {
				ItemHolder holder = (ItemHolder) dcsfView.getTag();
				final MatchItem data = (MatchItem) objVal;
				String matchDate = data.getMatchTime();
				holder.leagueView.setText(data.getLeagueName());
				holder.homeView.setText(data.getHomeTeam());
				holder.handicapView.setText(data.getHandicap() + data.getHandicapSuffix());
				holder.guestView.setText(data.getGuestTeam());
				holder.matchNoView.setText(data.getMatchNo());
				holder.endTimeView.setText(DcsfbzUI.subText(matchDate, 11, 16));
				holder.homeWinView.setText("主胜" + data.getSp("3"));
				holder.guestWinView.setText("客胜" + data.getSp("0"));
				holder.analysisView.setOnClickListener(new View.OnClickListener() {

					@Override
					public final void onClick(View v) {
						// Analysis opens a football or basketball page depending on the sport
						// type; any other type only shows a no-data toast.
						if ("足球".equals(data.getSportType())) {
							setXiClick(data, false, "单场胜负");
						} else if ("篮球".equals(data.getSportType())) {
							setXiLCClick(data, "单场胜负");
						} else {
							AppUtils2.showToast(DcsfbzUI.this.context, "暂无数据..");
						}					
					}
				});
				holder.homeWinView.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public final boolean onTouch(View v, MotionEvent e) {
						// The listener returns true to consume every event but toggles only on
						// ACTION_UP, so one tap flips the pick exactly once.
						if (e.getAction() == MotionEvent.ACTION_UP) {
							DcsfbzUI.this.toggleOption("3", data);
						}
						return true;
					}
					
				});
				holder.guestWinView.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public final boolean onTouch(View v, MotionEvent e) {
						if (e.getAction() == MotionEvent.ACTION_UP) {
							DcsfbzUI.this.toggleOption("0", data);
						}
						return true;
					}
					
				});
				HashMap<String, Integer> hashmap = DcsfbzUI.this.getSelectedOptions(data);
				// Both picks are set on every bind, including the empty case, so the row never
				// shows picks left over from an earlier bind.
				if (hashmap != null && hashmap.size() > 0) {
					DcsfbzUI.this.setOptionSelected(holder.guestWinView, hashmap.containsKey("0"));
					DcsfbzUI.this.setOptionSelected(holder.homeWinView, hashmap.containsKey("3"));
				} else {
					DcsfbzUI.this.setOptionSelected(holder.guestWinView, false);
					DcsfbzUI.this.setOptionSelected(holder.homeWinView, false);
				}
			}
			
		}
		
	}
}
