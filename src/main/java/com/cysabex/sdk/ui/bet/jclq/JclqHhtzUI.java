/*
 * Shows basketball matches for mixed betting, where each row carries a collapsible panel of 18
 * options besides the header data. Option i uses the code optionCodes[i] both to read its SP and
 * to record the pick, and it uses the view with id optionViewIds[i], so both arrays and
 * optionCount must stay aligned. onCreate attaches a JclqHhtzAdapter and loads matches;
 * createItemView builds a JclqHhtzHolder per row and bindItemView fills it. Picks go through
 * toggleOption and are read back from selectedMatchMap under the key issue_matchNo, whose first
 * Vector element is the map of picked codes that setSelectedStyle renders.
 */
package com.cysabex.sdk.ui.bet.jclq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lottery.entity.LotResult.MatchItem;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.control.ClickCallback;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.HashMap;
import java.util.Vector;

/**
 * 
 * <p>Summary: 竞彩篮球混合投注界面</p>
 */
public class JclqHhtzUI extends BetSubJjcUI {
	
	public static String[] optionCodes = { "32", "31", "41", "42", "22",
		"21", "11", "12", "13", "14", "15", "16", "01", "02", "03", "04",
		"05", "06" };
	
	public String spPrefix = "SP ";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initLayout();
		this.adapter = new JclqHhtzAdapter(JclqHhtzUI.this);
		this.listView.setAdapter(this.adapter);
		loadMatches(null, requestType, null);
	}

	
	@Override
	public final String formatSp(String price) {
		// A missing price shows as "-" and a present one is trimmed. bindItemView therefore
		// renders " 1.85" as "sp 1.85" and an empty price as "sp -".
		if (!AppUtils2.isNotEmpty(price)) {
			price = "-";
		} else {
			price = price.trim();
		}
		return price;
	}

	public final class JclqHhtzAdapter extends BetAdapterBase {

		public int[] optionViewIds = new int[] {
				ResourceUtil.getResourceId("id", "lchhtview1"),
				ResourceUtil.getResourceId("id", "lchhtview2"),
				ResourceUtil.getResourceId("id", "lchhtview3"),
				ResourceUtil.getResourceId("id", "lchhtview4"),
				ResourceUtil.getResourceId("id", "lchhtview5"),
				ResourceUtil.getResourceId("id", "lchhtview6"),
				ResourceUtil.getResourceId("id", "lchhtview7"),
				ResourceUtil.getResourceId("id", "lchhtview8"),
				ResourceUtil.getResourceId("id", "lchhtview9"),
				ResourceUtil.getResourceId("id", "lchhtview10"),
				ResourceUtil.getResourceId("id", "lchhtview11"),
				ResourceUtil.getResourceId("id", "lchhtview12"),
				ResourceUtil.getResourceId("id", "lchhtview13"),
				ResourceUtil.getResourceId("id", "lchhtview14"),
				ResourceUtil.getResourceId("id", "lchhtview15"),
				ResourceUtil.getResourceId("id", "lchhtview16"),
				ResourceUtil.getResourceId("id", "lchhtview17"),
				ResourceUtil.getResourceId("id", "lchhtview18") };
		/**
		 * This must equal the lengths of optionCodes and optionViewIds. The loops index all three
		 * with the same i up to this count, so a larger value would run past their ends.
		 */
		public int optionCount = 18;

		public JclqHhtzAdapter(Context context) {
			super();
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount() {
			return JclqHhtzUI.this.matchList.size();
		}

		@Override
		public final Object getItem(int index) {
			return JclqHhtzUI.this.matchList.get(index);
		}

		@Override
		public final long getItemId(int index) {
			return index;
		}

		@Override
		public final View createItemView(MatchItem item) {
			// The row is inflated without a parent. Each child view is looked up once here and
			// kept in the holder, which becomes the row's tag for bindItemView.
			View itemView = inflater.inflate(ResourceUtil.getResourceId("layout",
					"aicaisdk_jjc_lchhtz_item"), null);
			JclqHhtzHolder holder = new JclqHhtzHolder();
			holder.leagueView = (TextView) itemView
					.findViewById(ResourceUtil.getResourceId("id", "item_leaguename"));
			holder.homeView = (TextView) itemView
					.findViewById(ResourceUtil.getResourceId("id", "item_home"));
			holder.handicapView = (TextView) itemView
					.findViewById(ResourceUtil.getResourceId("id", "item_lchhtz_rf"));
			holder.totalScoreView = (TextView) itemView
					.findViewById(ResourceUtil.getResourceId("id", "item_lchhtz_dxf"));
			holder.guestView = (TextView) itemView
					.findViewById(ResourceUtil.getResourceId("id", "item_guest"));
			holder.matchNoView = (TextView) itemView
					.findViewById(ResourceUtil.getResourceId("id", "item_matchNo"));
			holder.endTimeView = (TextView) itemView
					.findViewById(ResourceUtil.getResourceId("id", "item_endTime"));
			holder.analysisView = (TextView) itemView
					.findViewById(ResourceUtil.getResourceId("id", "item_xi"));
			holder.homeLogo = (TextView) itemView.findViewById(ResourceUtil.getResourceId(
					"id", "item_homeImg"));
			holder.guestLogo = (TextView) itemView.findViewById(ResourceUtil.getResourceId(
					"id", "item_guestImg"));
			holder.lostView = (TextView) itemView.findViewById(ResourceUtil.getResourceId(
					"id", "item_ozlost"));
			holder.winView = (TextView) itemView.findViewById(ResourceUtil.getResourceId(
					"id", "item_ozwin"));
			// The array is sized to optionCount, one slot per entry of optionViewIds, for
			// bindViews to fill. bindItemView later reads every slot.
			holder.optionLayouts = new LinearLayout[optionCount];
			holder.optionsLayout = (LinearLayout) itemView.findViewById(ResourceUtil.getResourceId(
					"id", "jclqhhtz_showlayout"));

			holder.expandButton = (LinearLayout) itemView.findViewById(ResourceUtil.getResourceId(
					"id", "lchhtzshowlayoutbtn"));
			holder.arrowView = (TextView) itemView.findViewById(ResourceUtil.getResourceId("id",
					"ht_item_jiantou"));
			AppUtils2.bindViews(optionViewIds,
					holder.optionLayouts, itemView);
			itemView.setTag(holder);
			// Hides the option panel once the row has been attached and shown
			final Thread t = new Thread() {
				public void run() {
					while (true) {
						if (itemView.isShown()) {
							// The loop runs off the UI thread, so the hide is posted to the view's
							// thread. The break ends the loop after that single post.
							itemView.post(new Runnable() {
								public void run() {
									JclqHhtzHolder tag = (JclqHhtzHolder) itemView
											.getTag();
									tag.optionsLayout.setVisibility(View.GONE);
								}
							});
							break;

						}
					}
				}
			};
			t.start();
			return itemView;
		}

		@Override
		public final void bindItemView(Object earnObj, View view, int index) {
			if (earnObj instanceof MatchItem) {
				final MatchItem earn = (MatchItem) earnObj;
				JclqHhtzHolder tag = (JclqHhtzHolder) view.getTag();
				final String endTime = earn.getEndTime();
				// NBA, matched ignoring case, puts a logo background on the parent instead of
				// showing the league text. Other leagues restore the text and set the parent to
				// transparent. Both branches set the parent background, so whatever the last bind
				// chose decides it.
				if (earn.getLeagueName().equalsIgnoreCase("NBA")) {
					tag.leagueView.setVisibility(View.GONE);
					((LinearLayout) (tag.leagueView.getParent()))
							.setBackgroundResource(ResourceUtil.getResourceId("drawable",
									"aicaisdk_jclq_nba"));
				} else {
					tag.leagueView.setVisibility(View.VISIBLE);
					tag.leagueView.setText(" " + earn.getLeagueName());
					tag.leagueView.setBackgroundColor(context.getResources().getColor(
							ResourceUtil.getResourceId("color", "aicaisdk_jclq_league_bg")));
					((LinearLayout) (tag.leagueView.getParent()))
							.setBackgroundColor(0x00000000);
				}

				// The (主) and (客) suffixes mark the home and guest teams.
				tag.homeView.setText(earn.getHomeTeam() + "" + "(主)");

				String spf = earn.getHandicap();
				tag.handicapView.setText(spf);
				tag.totalScoreView.setText(earn.getTotalScore());
				tag.guestView.setText(earn.getGuestTeam() + "" + "(客)");

				// The match label is the formatted issue followed directly by the match number.
				tag.matchNoView.setText(JclqHhtzUI.this.formatIssue(JclqHhtzUI.this.parseIssue(earn.getIssue())) + "" + earn.getMatchNo());

				tag.endTimeView.setText(JclqHhtzUI.subText(endTime, 11, 16));

				tag.winView.setText("胜" + earn.getWinOdds());
				tag.lostView.setText("负" + earn.getLoseOdds());

				((View) tag.analysisView.getParent()).setOnTouchListener(new ClickCallback() {
					@Override
					public final void onClicked() {
						setXiLCClick(earn, "竞彩篮球");
					}
				});
				Integer teamLogo;
				// Logos are looked up by trimmed team name and applied only when found; otherwise
				// the background is left as it was.
				teamLogo = teamLogoMap.get(earn.getGuestTeam().trim());
				if (teamLogo != null) {
					tag.guestLogo.setBackgroundResource(teamLogo);
				}
				teamLogo = teamLogoMap.get(earn.getHomeTeam().trim());
				if (teamLogo != null) {
					tag.homeLogo.setBackgroundResource(teamLogo);
				}

				tag.expandButton.setOnTouchListener(new View.OnTouchListener() {

					public boolean onTouch(View v, MotionEvent event) {
						// Action 1 is MotionEvent.ACTION_UP, so the panel toggles once per tap
						// while the listener consumes every event.
						if (1 == event.getAction()) {
							if (tag.optionsLayout.getVisibility() == View.VISIBLE) {
								tag.optionsLayout.setVisibility(View.GONE);
								// The arrow has four states, set by the new visibility and whether
								// the match has picks. Hidden uses jian1_1 with picks and jian_1
								// without; shown uses jian3_1 with picks and jian2_1 without. For
								// example, issue "100" and match "301" look up the key "100_301".
								String key = earn.getIssue() + "_" + earn.getMatchNo();
								if (selectedMatchMap.get(key) != null) {
									tag.arrowView.setBackgroundResource(ResourceUtil
											.getResourceId("drawable", "aicaisdk_n_ht_jian1_1"));
								} else {
									tag.arrowView.setBackgroundResource(ResourceUtil
											.getResourceId("drawable", "aicaisdk_n_ht_jian_1"));
								}
							} else {
								tag.optionsLayout.setVisibility(View.VISIBLE);
								String key = earn.getIssue() + "_" + earn.getMatchNo();
								if (selectedMatchMap.get(key) != null) {
									tag.arrowView.setBackgroundResource(ResourceUtil
											.getResourceId("drawable", "aicaisdk_n_ht_jian3_1"));
								} else {
									tag.arrowView.setBackgroundResource(ResourceUtil
											.getResourceId("drawable", "aicaisdk_n_ht_jian2_1"));
								}
							}
						}

						return true;
					}
				});

				for (int i = 0; i < optionCount; i++) {
					((TextView) tag.optionLayouts[i].getChildAt(1)).setText("sp " + JclqHhtzUI.this.formatSp(earn.getSp(optionCodes[i])));
					// An option with no SP is disabled and its listener cleared, since the same
					// layout would otherwise keep a listener set by an earlier bind. j copies i
					// because the listener needs a final value.
					if (!AppUtils2.isNotEmpty(earn.getSp(optionCodes[i]))) {
						tag.optionLayouts[i].setEnabled(false);
						tag.optionLayouts[i].setOnTouchListener(null);
					} else {
						tag.optionLayouts[i].setEnabled(true);
						final int j = i;
						tag.optionLayouts[i]
								.setOnTouchListener(new View.OnTouchListener() {

									public boolean onTouch(View v,
											MotionEvent event) {
										if (1 == event.getAction()) {
											JclqHhtzUI.this.toggleOption(optionCodes[j],
													earn);
										}
										return true;
									}
								});
					}
				}

				String key = earn.getIssue() + "_" + earn.getMatchNo();
				Vector<Object> obj = selectedMatchMap.get(key);
				// isnull stays true when the match has no entry or an empty pick map, and then
				// every option is drawn unselected. Otherwise each option is highlighted when its
				// code is in the map.
				boolean isnull = true;
				HashMap<String, Integer> hashMap = null;
				if (obj != null) {
					hashMap = (HashMap<String, Integer>) obj.get(0);
					if (hashMap != null && !hashMap.isEmpty()) {
						isnull = false;
					}
				}
				if (isnull) {
					for (int i = 0; i < optionCount; i++) {
						JclqHhtzUI.this.setSelectedStyle(false,
								tag.optionLayouts[i]);
					}
				} else {
					for (int i = 0; i < optionCount; i++) {
						JclqHhtzUI.this.setSelectedStyle(
								hashMap.containsKey(optionCodes[i]),
								tag.optionLayouts[i]);
					}
				}
			}

		}

	}

	/**
	 * Child 0 of each option layout is the label and child 1 is the SP text, which bindItemView
	 * writes. Selected options get a highlighted background with both texts white, while
	 * unselected ones get a framed background with separate label and SP colours.
	 */
	@Override
	public final void setSelectedStyle(boolean selected,
			LinearLayout optionView) {
		if (selected) {
			AppUtils2.setViewBackground(optionView, ResourceUtil.getResourceId("drawable",
					"aicaisdk_n_lcht_item_selected"), context);
			AppUtils2.setTextColor((TextView) (optionView.getChildAt(0)),
					ResourceUtil.getResourceId("color", "aicaisdk_white"), context);
			AppUtils2.setTextColor((TextView) (optionView.getChildAt(1)),
					ResourceUtil.getResourceId("color", "aicaisdk_white"), context);
		} else {
			AppUtils2.setViewBackground(optionView, ResourceUtil.getResourceId("drawable",
					"aicaisdk_frameline05"), context);
			AppUtils2.setTextColor((TextView) (optionView.getChildAt(0)),
					ResourceUtil.getResourceId("color", "aicaisdk_jclq_text_tz"), context);
			AppUtils2.setTextColor((TextView) (optionView.getChildAt(1)),
					ResourceUtil.getResourceId("color", "aicaisdk_jclq_text_sp"), context);
		}
	}

	/**
	 * Adds the 18 option layouts, the two team logo views and the win and lose odds views to the
	 * common row holder.
	 */
	public final class JclqHhtzHolder extends ItemHolder {
		public LinearLayout[] optionLayouts;
		public TextView homeLogo;
		public TextView guestLogo;
		public TextView winView;
		public TextView lostView;
	}

}
