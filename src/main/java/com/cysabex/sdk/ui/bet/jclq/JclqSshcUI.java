/*
 * Builds a read-only list of matches showing score, result and odds. onCreate hides the top view,
 * bottom bar and filter bar, shows the result bar, and sends one network request tagged 49 to
 * netHandler. When the lottery code is RESULT_QUERY_CODE, the request carries a date parameter for
 * the day after currentDate; otherwise the parameter stays null. All row content is filled in
 * createView, and bindView only delegates to the base class.
 */
package com.cysabex.sdk.ui.bet.jclq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.sdk.parser.lottery.RequestParams;
import com.cysabex.sdk.data.bet.BetDataUtils;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.lottery.constant.LotteryCodes;
import com.lottery.entity.LotResult.MatchItem;
import com.netlib.request.NetRequest;

import java.util.Calendar;

public class JclqSshcUI extends BetSubJjcUI {
	public String spPrefix = "SP ";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		adapter = new SshcAdapter(this);
		listView.setAdapter(adapter);
		betInfo.topView.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		filterBar.setVisibility(View.GONE);

		// The play type in the date parameter comes from queryType at creation time.
		int lcType = queryType;
		resultBar.setVisibility(View.VISIBLE);
		String param = null;
		if (betInfo.lotteryCode.equals(LotteryCodes.RESULT_QUERY_CODE) ) {

			// 查询当前日期的次日
			Calendar cal = Calendar.getInstance();
			String month = "", day = "";
			try {
				// Positions 0–4, 5–7 and 8–10 of currentDate give year, month and day; the month
				// is lowered by one because Calendar months start at zero.
				cal.set(parseIntPart(currentDate, 0, 4),
						parseIntPart(currentDate, 5, 7) - 1,
						parseIntPart(currentDate, 8, 10));
				// Calendar handles rollover, e.g. day 31 of month 12 becomes day 1 of month 1 in
				// the next year.
				cal.add(Calendar.DAY_OF_MONTH, 1);
				month = String.valueOf(cal.get(Calendar.MONTH) + 1);
				// Pads to two digits, e.g. "3" becomes "03", so the result keeps the yyyy-MM-dd
				// form.
				if (month.length() < 2) {
					month = "0" + month;
				}
				day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
				if (day.length() < 2) {
					day = "0" + day;
				}
			} catch (Exception e) {
			}
			String date = cal.get(Calendar.YEAR) + "-" + month + "-" + day;
			System.out.println("param : " + date);
			param = BetDataUtils.buildDateParam(betInfo.playType, lcType,
					date);

		}
		// param is null unless the result-query branch ran.
		NetRequest ckRequest = new NetRequest(this, param, new RequestParams(betInfo.lotteryCode), netHandler,
				49);
		netConnect.send(ckRequest);
	}

	/** 比赛列表适配器 */
	public final class SshcAdapter extends BetAdapterBase {

		public SshcAdapter(Context context) {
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
			final SshcViewHolder holder = new SshcViewHolder();
			View view = inflater.inflate(
					ResourceUtil.getResId("layout", "aicaisdk_jjc_lcsshc_item"),
					null);
			// Inherited fields such as leagueText, homeText, guestText, matchNoText and
			// endTimeText are used below without being looked up here, so initItemHolder must fill
			// them.
			initItemHolder(view, holder);
			holder.scoreText = (TextView) view.findViewById(ResourceUtil
					.getResId("id", "item_score"));
			holder.resultText = (TextView) view.findViewById(ResourceUtil
					.getResId("id", "item_result"));
			holder.ozLostText = (TextView) view.findViewById(ResourceUtil
					.getResId("id", "item_ozlost"));
			holder.ozWinText = (TextView) view.findViewById(ResourceUtil
					.getResId("id", "item_ozwin"));
			holder.rqText = (TextView) view.findViewById(ResourceUtil
					.getResId("id", "item_rq"));
			holder.xiText = (TextView) view.findViewById(ResourceUtil
					.getResId("id", "item_xi"));
			holder.homeImg = (TextView) view.findViewById(ResourceUtil
					.getResId("id", "item_homeImg"));
			holder.guestImg = (TextView) view.findViewById(ResourceUtil
					.getResId("id", "item_guestImg"));

			holder.ozLostText = (TextView) view.findViewById(ResourceUtil
					.getResId("id", "item_ozlost"));
			holder.ozWinText = (TextView) view.findViewById(ResourceUtil
					.getResId("id", "item_ozwin"));

			holder.zhufuLayout = (LinearLayout) view.findViewById(ResourceUtil
					.getResId("id", "layout_zhufu"));
			holder.zhushengLayout = (LinearLayout) view
					.findViewById(ResourceUtil
							.getResId("id", "layout_zhusheng"));

			// Both layouts carry the holder as a tag, so a handler given either view can reach the
			// whole row.
			holder.zhufuLayout.setTag(holder);
			holder.zhushengLayout.setTag(holder);

			final String matchTime = item.getEndTime();
			String leagueName = item.getLeagueName().trim();
			// The league name that matches the abbreviation string resource is rewritten to "NBA"
			// on the item itself, so later reads of this item see "NBA".
			if (leagueName.equals(context.getString(ResourceUtil.getResId("string", "aicaisdk_nba_jianc")))) {
				item.setLeagueName("NBA");
				leagueName = "NBA";
			}
			// NBA replaces the label with a drawable on its parent; other leagues show the name
			// and clear the parent background.
			if (leagueName.equalsIgnoreCase("NBA")) {
				holder.leagueText.setVisibility(View.GONE);
				((LinearLayout) holder.leagueText.getParent())
						.setBackgroundResource(ResourceUtil
								.getResId("drawable",
										"aicaisdk_jclq_nba"));
			} else {
				holder.leagueText.setText(" " + item.getLeagueName());
				((LinearLayout) holder.leagueText.getParent())
						.setBackgroundColor(0);
			}
			holder.homeText.setText(item.getHomeTeam());
			// The layout may have no item_rq view, in which case handicap display is skipped.
			if (holder.rqText != null) {
				// Both no-handicap play types hide the handicap. RQ_PLAY_CODE shows getRq, and any
				// other type shows getRf.
				if (betInfo.playType
						.equalsIgnoreCase(LotteryCodes.NO_HANDICAP_CODE)
						|| betInfo.playType
						.equalsIgnoreCase(LotteryCodes.NO_HANDICAP_ALT_CODE))
				{
					if (holder.rqText != null)
					{
						holder.rqText.setVisibility(View.GONE);

					}
				} else
				{
					holder.rqText.setVisibility(View.VISIBLE);
					if (betInfo.playType
							.equalsIgnoreCase(LotteryCodes.RQ_PLAY_CODE)
							)
					{
						holder.rqText.setText(item.getRq());
					} else
					{
						holder.rqText.setText(item.getRf());
					}

				}
			}

			// emptyText replaces missing odds; present odds are trimmed.
			holder.ozWinText.setText("胜 "
					+ (AppUtils2.isNotEmpty(item.getWinOdds()) ? item.getWinOdds()
					.trim() : emptyText));
			holder.ozLostText.setText("负 "
					+ (AppUtils2.isNotEmpty(item.getLoseOdds()) ? item.getLoseOdds()
					.trim() : emptyText));
			// The result is shown after its prefix and a space; the score is shown as it arrives.
			holder.resultText.setText(item.getResultPrefix() + " "
					+ item.getResult()); // 赛果
			holder.scoreText.setText(item.getScore());// 比分

			holder.guestText.setText(item.getGuestTeam());
			holder.matchNoText.setText(formatMatchDate(parseMatchDate(item.getMatchDate()))
					+ item.getMatchNo());
			// Characters 11 to 16 of the end time, the hour and minute of a "yyyy-MM-dd HH:mm:ss"
			// value.
			holder.endTimeText.setText(subString(matchTime, 11, 16));

			((RelativeLayout) holder.xiText.getParent()).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setXiLCClick(item, "竞彩篮球");
				}
			});

			// The arrow is shown on every row built here.
			view.findViewById(ResourceUtil
					.getResId("id", "imgArrow"))
					.setVisibility(
							View.VISIBLE);

			// Trimming throws on a null team name; a logo is set only when teamLogos knows the
			// team.
			Integer guestImgId = teamLogos.get(item
					.getGuestTeam().trim());
			if (guestImgId != null) {
				holder.guestImg.setBackgroundResource(guestImgId);
			}
			Integer homeImgId = teamLogos.get(item
					.getHomeTeam().trim());
			if (homeImgId != null) {
				holder.homeImg.setBackgroundResource(homeImgId);
			}
			// The row's own tag is set last, after the two inner layouts were tagged.
			view.setTag(holder);
			return view;
		}

		@Override
		public final void bindView(Object data, View view, int position) {
			// Adds nothing to the base binding; this screen's fields are filled in createView.
			super.bindView(data, view, position);
		}
	}

	public final class SshcViewHolder extends ItemHolder {
		/** 主队图标 */
		public TextView homeImg;
		/** 客队图标 */
		public TextView guestImg;

		/**
		 * Both layouts hold this holder as their tag.
		 */
		public LinearLayout zhufuLayout;
		public LinearLayout zhushengLayout;

		/**
		 * Null when the row layout lacks item_rq; createView checks for this before use.
		 */
		public TextView rqText;
	}
}
