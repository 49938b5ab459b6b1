/*
 * Shows a list of matches, each row carrying twelve odds buttons, and lets the user pick play
 * codes per match. onCreate sets up the views, shows today's date, attaches the adapter and then
 * asks for matches. The adapter looks up a row's views once in createView and refills them from a
 * MatchItem in bindView. Button i is tied to playCodes[i] and lcsfcIds[i], so both twelve-entry
 * arrays and buttonCount must stay in step. Highlighting is read back from the inherited
 * selections map, so a reused row shows the state of the match it now holds.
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
import com.lottery.entity.LotResult.MatchItem;

import java.util.HashMap;
import java.util.Vector;

public class JclqSfcUI extends BetSubJjcUI {
	public String spPrefix = "SP ";
	/**
	 * Entry i is both the key passed to getSp for button i's odds and the code sent to
	 * onPlaySelected when that button is released; being static, it is shared by every instance.
	 */
	public static String[] playCodes = { "11", "12", "13", "14", "15", "16",
			"01", "02", "03", "04", "05", "06" };
	/**
	 * Resolved once per instance; entry i is the button that shows playCodes[i], so the order here
	 * must match playCodes.
	 */
	public final int[] lcsfcIds = new int[] {
			ResourceUtil.getResId("id", "lcsfc1"), ResourceUtil.getResId("id", "lcsfc2"),
			ResourceUtil.getResId("id", "lcsfc3"), ResourceUtil.getResId("id", "lcsfc4"),
			ResourceUtil.getResId("id", "lcsfc5"), ResourceUtil.getResId("id", "lcsfc6"),
			ResourceUtil.getResId("id", "lcsfc7"), ResourceUtil.getResId("id", "lcsfc8"),
			ResourceUtil.getResId("id", "lcsfc9"), ResourceUtil.getResId("id", "lcsfc10"),
			ResourceUtil.getResId("id", "lcsfc11"), ResourceUtil.getResId("id", "lcsfc12"), };

	/**
	 * Bounds every loop over the buttons; it must not exceed the length of playCodes or lcsfcIds,
	 * or those loops throw ArrayIndexOutOfBoundsException.
	 */
	public final int buttonCount = 12;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		currentDate = AppUtils2.getDateString(0);
		// substring(5) drops the year and its dash from a year-month-day string, leaving month and
		// day; it throws if the string is shorter than five characters.
		dateText.setText(currentDate.substring(5));
		// The adapter is attached to the list before loadMatches is called.
		adapter = new SfcAdapter(this);
		listView.setAdapter(adapter);
		loadMatches(null, queryType, null);
	}

	@Override
	public final String formatText(String str) {
		// Null or empty becomes "-"; anything else is trimmed, e.g. " 1.85 " gives "1.85".
		return AppUtils2.isNotEmpty(str) ? str.trim() : "-";
	}

	@Override
	public final void setItemStyle(boolean selected, LinearLayout item) {
		// Child 0 and child 1 of each button must be TextViews. Selected gives white text on the
		// selected drawable; unselected restores the frame drawable and separate colours for the
		// two texts.
		if (selected) {
			AppUtils2.setBackgroundRes(item,
					ResourceUtil.getResId("drawable",
							"aicaisdk_n_lcht_item_selected"), context);
			AppUtils2.setTextColorRes((TextView) item.getChildAt(0),
					ResourceUtil.getResId("color", "aicaisdk_white"), context);
			AppUtils2.setTextColorRes((TextView) item.getChildAt(1),
					ResourceUtil.getResId("color", "aicaisdk_white"), context);
		} else {
			AppUtils2.setBackgroundRes(item,
					ResourceUtil.getResId("drawable", "aicaisdk_framelinehui05"),
					context);
			AppUtils2.setTextColorRes((TextView) item.getChildAt(0),
					ResourceUtil.getResId("color", "aicaisdk_jclq_text_tz"), context);
			AppUtils2.setTextColorRes((TextView) item.getChildAt(1),
					ResourceUtil.getResId("color", "aicaisdk_jclq_text_sp"), context);

		}
	}

	/** 比赛列表适配器 */
	public final class SfcAdapter extends BetAdapterBase {

		public SfcAdapter(Context context) {
			// Only the inflater is kept; createView relies on it.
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
		public final View createView(final MatchItem item) {
			View view = inflater.inflate(ResourceUtil.getResId("layout",
					"aicaisdk_jjc_lcsfc_item"), null);
			SfcViewHolder holder = new SfcViewHolder();
			holder.leagueText = (TextView) view.findViewById(ResourceUtil.getResId("id",
					"item_leaguename"));
			holder.homeText = (TextView) view.findViewById(ResourceUtil.getResId("id",
					"item_home"));
			holder.rqView = (TextView) view.findViewById(ResourceUtil.getResId("id",
					"item_rq"));
			holder.guestText = (TextView) view.findViewById(ResourceUtil.getResId("id",
					"item_guest"));
			holder.matchNoText = (TextView) view.findViewById(ResourceUtil.getResId("id",
					"item_matchNo"));
			holder.endTimeText = (TextView) view.findViewById(ResourceUtil.getResId("id",
					"item_endTime"));
			holder.xiText = (TextView) view.findViewById(ResourceUtil.getResId("id",
					"item_xi"));
			holder.homeImg = (TextView) view.findViewById(ResourceUtil.getResId("id",
					"item_homeImg"));
			holder.guestImg = (TextView) view.findViewById(ResourceUtil.getResId("id",
					"item_guestImg"));
			holder.ozLost = (TextView) view.findViewById(ResourceUtil.getResId("id",
					"item_ozlost"));
			holder.ozWin = (TextView) view.findViewById(ResourceUtil.getResId("id",
					"item_ozwin"));
			// findLayouts fills spButtons in lcsfcIds order, so spButtons[i] is the button for
			// playCodes[i].
			holder.spButtons = new LinearLayout[buttonCount];
			AppUtils2.findLayouts(lcsfcIds, holder.spButtons, view);
			// The holder is stored as the tag so bindView can reach the views without searching
			// again.
			view.setTag(holder);
			return view;

		}

		@Override
		public final void bindView(Object data, View view, int position) {
			// Anything other than a MatchItem is ignored and the row keeps its previous content.
			if (!(data instanceof MatchItem)) {
				return;
			}
			final MatchItem item = (MatchItem) data;
			SfcViewHolder holder = (SfcViewHolder) view.getTag();
			final String matchTime = item.getEndTime();
			// A null league name becomes "", which takes the non-NBA branch and shows a blank
			// label.
			String leagueName = item.getLeagueName() != null ? item.getLeagueName().trim() : "";
			if (leagueName.equalsIgnoreCase("NBA")) {
				// Because rows are reused, each branch resets what the other changes: NBA hides
				// the text and sets a drawable on the parent, while other leagues show the text
				// again and clear the parent background with colour 0.
				holder.leagueText.setVisibility(View.GONE);
				((LinearLayout) holder.leagueText.getParent())
						.setBackgroundResource(ResourceUtil.getResId("drawable",
								"aicaisdk_jclq_nba"));
			} else {
				holder.leagueText.setVisibility(View.VISIBLE);
				holder.leagueText.setText(" " + leagueName);
				holder.leagueText.setBackgroundColor(context.getResources().getColor(
						ResourceUtil.getResId("color", "aicaisdk_jclq_league_bg")));
				((LinearLayout) holder.leagueText.getParent()).setBackgroundColor(0);
			}
			holder.homeText.setText(item.getHomeTeam() + "(主)");
			holder.guestText.setText(item.getGuestTeam() + "(客)");
			holder.matchNoText.setText(formatMatchDate(parseMatchDate(item.getMatchDate())) + item.getMatchNo());
			// Takes characters 11 to 16 of the end time, e.g. "HH:mm" from a "yyyy-MM-dd HH:mm:ss"
			// value.
			holder.endTimeText.setText(subString(matchTime, 11, 16));
			holder.ozWin.setText("胜" + item.getWinOdds());
			holder.ozLost.setText("负" + item.getLoseOdds());
			( (View)holder.xiText.getParent() ).setOnTouchListener(new ClickCallback()
					{
						@Override
						public void onClick() {
							setXiLCClick(item, "竞彩篮球");
						}
					});

			// Trimming throws if the team name is null; the logo is only set when teamLogos has
			// the name.
			Integer guestImgId = teamLogos.get(item.getGuestTeam().trim());
			if (guestImgId != null) {
				holder.guestImg.setBackgroundResource(guestImgId);
			}
			Integer homeImgId = teamLogos.get(item.getHomeTeam().trim());
			if (homeImgId != null) {
				holder.homeImg.setBackgroundResource(homeImgId);
			}

			for (int i = 0; i < buttonCount; i++) {
				((TextView) holder.spButtons[i].getChildAt(1)).setText("sp "
						+ formatText(item.getSp(playCodes[i])));
				// A button with no odds for its play code is disabled.
				holder.spButtons[i].setEnabled(AppUtils2.isNotEmpty(item.getSp(playCodes[i])));
				final int rowIndex = i;
				// rowIndex is a final copy of i for the listener. The listener consumes every
				// touch, and a selection fires only on ACTION_UP.
				holder.spButtons[i].setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							onPlaySelected(playCodes[rowIndex], item);
						}
						return true;
					}
				});
			}
			// 重置按钮状态
			boolean isNeedReset = true;
			// Selections are keyed by getMatchKey (issue and number, "<issue>_<no>"). Element 0
			// holds a map whose keys are the chosen play codes.
			Vector vecOld = (Vector) selections.get(getMatchKey(item));
			if (vecOld != null) {
				HashMap sels = (HashMap) vecOld.elementAt(0);
				if (sels != null && sels.isEmpty() == false) {
					isNeedReset = false;
					for (int i = 0; i < buttonCount; i++) {
						setItemStyle(sels.containsKey(playCodes[i]),
								holder.spButtons[i]);
					}

				}
			}
			// Reached when the match has no entry or its map is empty, so all twelve buttons
			// return to the unselected style.
			if (isNeedReset) {
				for (int i = 0; i < buttonCount; i++) {
					setItemStyle(false, holder.spButtons[i]);
				}
			}
		}
	}

	/**
	 * Adds the logo, odds and button views to the fields inherited from ItemHolder; one instance
	 * is created per row in createView.
	 */
	public final class SfcViewHolder extends ItemHolder {
		/** 主队图标 */
		public TextView homeImg;
		/** 客队图标 */
		public TextView guestImg;
		/** 胜 */
		public TextView ozWin;
		/** 负 */
		public TextView ozLost;

		/**
		 * Twelve entries, index-aligned with playCodes.
		 */
		public LinearLayout[] spButtons;
	}

}
