/*
 * Shows the basketball match list and lets the user pick one of two outcomes per match, with
 * labels and odds keys that depend on the lottery code. onCreate builds the views, shows the
 * current date and attaches JclqAdapter before loading data through the inherited loadData and
 * dataHandler. The adapter inflates each row once in createItemView and stores a ViewHolder as the
 * tag of the row and of both option layouts. bindItemView reads that holder back and binds team,
 * league, odds and touch handlers. It then restyles each option from the inherited selectedMap, so
 * a row's highlight follows whatever toggleOption last recorded for that match.
 */
package com.cysabex.sdk.ui.bet.jclq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.control.ClickCallback;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.lottery.constant.LotteryCodes;
import com.lottery.entity.LotResult.MatchItem;

import java.util.HashMap;
import java.util.Vector;

/**
 * 竞彩篮球
 */
public class JclqUI extends BetSubJjcUI {

	/**
	 * Prepended to every odds string shown in the two option boxes.
	 */
	public String spPrefix = "SP ";
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initViews();
		
		currentDate = AppUtils2.getDateString(0);
		// The label shows currentDate from character index 5 onward.
		dateText.setText(currentDate.substring(5));
		adapter = new JclqAdapter(this);
		this.listView.setAdapter(adapter);
		loadData(null, dataHandler , null);
	}
	
	@Override
	protected final void setLayoutSelected(View currentView, boolean isCurrent) {
		// Resource id 0 makes setBackgroundResource remove the background, so a deselected layout
		// loses the highlight colour.
		int res = 0;
		if (isCurrent) {
			res = ResourceUtil.getResId("color", "aicaisdk_jclq_choosed");
		}
		currentView.setBackgroundResource(res);
	}
	
	public final class JclqAdapter extends BetAdapterBase {
		public JclqAdapter(Context context) {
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
		public final View createItemView(MatchItem item) {
			// The row is inflated without a parent; initHolder fills the shared base fields and
			// the lines below fill the basketball-only ones.
			View convertView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_jjc_lc_item"), null);
			ViewHolder holder = new ViewHolder();
			initHolder(convertView, holder);
			holder.zhufuLabel = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "tv_zhufu"));
			holder.zhufuSpText = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "tv_zhufu_sp"));
			holder.zhushengLabel = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "tv_zhusheng"));
			holder.zhushengSpText = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "tv_zhusheng_sp"));
			holder.analysisButton = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "item_xi"));
			holder.homeImg = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "item_homeImg"));
			holder.guestImg = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "item_guestImg"));
			holder.ozLostText = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "item_ozlost"));
			holder.ozWinText = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "item_ozwin"));

			holder.zhufuLayout = (LinearLayout) convertView.findViewById(ResourceUtil.getResId("id", "layout_zhufu"));
			holder.zhushengLayout = (LinearLayout) convertView.findViewById(ResourceUtil.getResId("id", "layout_zhusheng"));
			// Both option layouts carry the holder as their tag, as the row view does.
			holder.zhufuLayout.setTag(holder);
			holder.zhushengLayout.setTag(holder);
			convertView.setTag(holder);
			return convertView;
		}

		@Override
		public final void bindItemView(Object object, final View currentView, int position) {
			if (object instanceof MatchItem) {
				// Default option keys: the first box maps to odds key "2" and the second to "1";
				// under LC_RFSF the mapping flips to "1" and "2".
				String zhufu = "2";
				String zhusheng = "1";

				if (lotteryInfo.code.equals(LotteryCodes.LC_RFSF)) {
					// 让分胜负
					zhufu = "1";
					zhusheng = "2";
				}
				final MatchItem match = (MatchItem) object;
				ViewHolder holder = (ViewHolder) currentView.getTag();
				final String id = match.getMatchTime();

				String league = "";
				if (match.getLeague() != null) {
					league = match.getLeague().trim();// 去掉首或尾部空格
				}
				// The league name is trimmed and compared case-insensitively. Each branch resets
				// what the other sets (text visibility and parent background), so a row bound
				// first as NBA and then as another league looks right.
				if (league.equalsIgnoreCase("NBA")) {
					holder.leagueText.setVisibility(View.GONE);
					((LinearLayout) holder.leagueText.getParent()).setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_jclq_nba"));
				} else {
					holder.leagueText.setVisibility(View.VISIBLE);
					holder.leagueText.setText(" " + league);
					holder.leagueText.setBackgroundColor(context.getResources().getColor(ResourceUtil.getResId("color", "aicaisdk_jclq_league_bg")));
					((LinearLayout) holder.leagueText.getParent()).setBackgroundColor(0);
				}
				holder.homeTeamText.setText(match.getHomeTeam());
				holder.guestTeamText.setText(match.getGuestTeam());
				holder.matchNoText.setText(formatWeek(parseDate(match.getMatchDate())) + match.getMatchNo());
				// subText is given indices 11 and 16 of the match time string.
				holder.timeText.setText(subText(id, 11, 16));
				bindExtraInfo(match, holder);
				// The handicap is hidden only for LC_SF, matched ignoring case; all other codes
				// show it.
				if (lotteryInfo.code.equalsIgnoreCase(LotteryCodes.LC_SF)) {
					holder.handicapText.setVisibility(View.GONE);
				} else {
					holder.handicapText.setVisibility(View.VISIBLE);
					holder.handicapText.setText(match.getHandicap());
				}
			    // Under LC_RFSF both boxes use dedicated labels with odds "1" and "2". Otherwise
			    // the first box is labelled as a loss with odds under zhufu ("2") and the second
			    // as a win with odds under zhusheng ("1").
			    if (lotteryInfo.code.equals(LotteryCodes.LC_RFSF)) {
					zhufu = "1";
					zhusheng = "2";
					holder.zhufuLabel.setText(context.getString(ResourceUtil.getResId("string", "aicaisdk_lc_rfsf_df")));
					holder.zhufuSpText.setText(spPrefix + match.getOdds("1"));
					holder.zhushengLabel.setText(context.getString(ResourceUtil.getResId("string", "aicaisdk_lc_rfsf_xf")));
					holder.zhushengSpText.setText(spPrefix + match.getOdds("2"));
				} else {
					holder.zhufuLabel.setText(context.getString(ResourceUtil.getResId("string", "aicaisdk_lc_match_loss")));
					holder.zhufuSpText.setText(spPrefix + match.getOdds(zhufu));
					holder.zhushengLabel.setText(context.getString(ResourceUtil.getResId("string", "aicaisdk_lc_match_win")));
					holder.zhushengSpText.setText(spPrefix + match.getOdds(zhusheng));
				}
				((View)holder.analysisButton.getParent()).setOnTouchListener(new ClickCallback() {
					@Override
					public final void onClicked() {
						setXiLCClick(match, "竞彩篮球");
					}
				});
				// Logos come from teamLogos keyed by the trimmed team name; when no entry exists
				// the image's current background is left as it is.
				final Integer gusetId = teamLogos.get(match.getGuestTeam().trim());
				if (gusetId != null) {
					holder.guestImg.setBackgroundResource(gusetId);
				}
				final Integer homeId = teamLogos.get(match.getHomeTeam().trim());
				if (homeId != null) {
					holder.homeImg.setBackgroundResource(homeId);
				}

				// zhusheng is reassigned above, so an anonymous listener cannot capture it; this
				// final copy holds the key in effect at bind time.
				final String zhushengKeyCopy = zhusheng;
				holder.zhushengLayout.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						// Only ACTION_UP toggles. Returning true consumes every event, including
						// ACTION_DOWN, so the layout keeps receiving the gesture up to the
						// release.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							toggleOption(zhushengKeyCopy, match);
						}
						return true;
					}
				});

				final String zhufuKeyCopy = zhufu;
				holder.zhufuLayout.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							toggleOption(zhufuKeyCopy, match);
						}
						return true;
					}
				});
				
				String matchId = getMatchKey(match);
				
				// selectedMap holds, per match key, a Vector whose element 0 maps chosen option
				// keys to the match. For example, a map holding only "1" in a non-RFSF game
				// highlights the second box and clears the first.
				boolean hasSelect = true;
				Vector<Object> values = selectedMap.get(matchId);
				if (values == null) {
					hasSelect = false;
				} else {
					HashMap<String, MatchItem> map = (HashMap<String, MatchItem>) values.get(0);
					if (map == null || map.isEmpty()) {
						hasSelect = false;
					} else {
						if (map.containsKey(zhusheng)) {
							setLayoutSelected(holder.zhushengLayout, true);
						} else {
							setLayoutSelected(holder.zhushengLayout, false);
						}
						
						if (map.containsKey(zhufu)) {
							setLayoutSelected(holder.zhufuLayout, true);
						} else {
							setLayoutSelected(holder.zhufuLayout, false);
						}
					}
				}
				
				// A missing entry or an empty map clears both boxes, so a reused row drops the
				// previous match's highlight.
				if (!hasSelect) {
					setLayoutSelected(holder.zhushengLayout, false);
					setLayoutSelected(holder.zhufuLayout, false);
				}
			}
		}
	}
	
	/**
	 * Adds the basketball option labels, odds texts, logo views and tappable option layouts to the
	 * shared holder fields.
	 */
	public final class ViewHolder extends ItemHolder {
		public TextView zhufuLabel;
		public TextView zhufuSpText;
		public TextView zhushengLabel;
		public TextView zhushengSpText;
		public TextView homeImg;
		public TextView guestImg;
		public LinearLayout zhufuLayout;
		public LinearLayout zhushengLayout;
	}
}
