/*
 * Loads match data for football, basketball or tennis in background tasks and builds titled tables
 * from it inside a given panel. LoadData picks one AsyncTask by match type. Its doInBackground
 * issues requests in a fixed order, keeps each parser in a field, and after each step calls
 * publishProgress with a step number, so that onProgressUpdate on the UI thread draws the sections
 * fed by that step's data. The shared match-data parser feeds the ranking, head-to-head,
 * recent-result and upcoming-match sections for all three sports. A cancel flag is checked between
 * steps of the football and basketball tasks, and the DataGoing callback hears when a task ends
 * and receives clicks on the activity entries.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.client.BasketballHighSpeedScoreParser;
import cn.com.galvevio.sports.client.ClientManager;
import cn.com.galvevio.sports.client.FootballOddsParser;
import cn.com.galvevio.sports.client.FootballTeamStatsParser;
import cn.com.galvevio.sports.client.MainHotItem;
import cn.com.galvevio.sports.client.MatchDataParser;
import cn.com.galvevio.sports.client.MatchLineUpParser;
import cn.com.galvevio.sports.client.MatchStatsParser;
import cn.com.galvevio.sports.client.PlayerStatsParser;
import cn.com.galvevio.sports.client.TimeLineParser;
import cn.com.galvevio.sports.fragment.MatchDataFragment;
import cn.com.galvevio.sports.model.table.TableUtil;
import cn.com.galvevio.utils.SinaUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchDataGoing {

	/**
	 * These parser fields are assigned inside the background tasks and read by the render methods
	 * on the UI thread. Each render method checks for null and code 0 before drawing, so a section
	 * whose request failed or never ran is skipped.
	 */
	MatchLineUpParser mMatchLineUpParser;
	MatchStatsParser mMatchStatsParser;
	PlayerStatsParser mPlayerStatsParser;
	FootballTeamStatsParser mFootballTeamStatsParser;
	/**
	 * Two instances of the same parser class: _OU holds the getEuroAvgo response and _AO holds the
	 * getMacau response, both requested with the odds id.
	 */
	FootballOddsParser mFootballOddsParser_OU;
	FootballOddsParser mFootballOddsParser_AO;
	TimeLineParser mTimeLineParser;

	/**
	 * Shared match-data result, fetched last by every sport's task. It feeds the ranking, history,
	 * recent-results, upcoming-matches and activity sections.
	 */
	private MatchDataParser mParser;

	private final ViewGroup mPanel;
	private final Context mContext;
	private final MatchDataFragment.MatchType mMatchType;
	private final MainHotItem mInfo;
	/**
	 * Receives dataComplete when a load task finishes, and onClick with a URL from the activity
	 * entries.
	 */
	DataGoing handler;
	private final String tag = "MatchDataGoing";
	/**
	 * Read by the football and basketball tasks between requests. Once it is true, the next check
	 * returns the result gathered so far and skips the remaining requests and their progress
	 * steps.
	 */
	private boolean isCancel = false;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * The context is taken from the panel, so the panel must be non-null. Every section built
	 * later is added to this panel.
	 */
	public MatchDataGoing(ViewGroup panel, MatchDataFragment.MatchType matchType, MainHotItem info, DataGoing hander) {
		this.mPanel = panel;
		this.mContext = mPanel.getContext();
		this.mMatchType = matchType;
		this.mInfo = info;
		this.handler = hander;
	}

	/**
	 * A null match type does nothing. For basketball, the hidden stats title and table are added
	 * before the task starts, so they sit at child indices 0 and 1, ahead of every section the
	 * task appends later.
	 */
	public void LoadData() {
		if (mMatchType != null) {
			switch (mMatchType) {
			case FOOTBALL:
				new LoadFootballData().execute();
				break;
			case BASKETBALL:
				addBasketballMatchStatsView();
				new LoaBasketballData().execute();
				break;
			case TENNIS:
				new LoadTennisData().execute();
				break;
			}
		}
	}

	/**
	 * Redraws from the parsers already held, without new requests. It only adds views, except for
	 * the basketball stats table, which is cleared and refilled in place. Tennis has no case here,
	 * and the football branch leaves out the activity entries that the load task shows.
	 */
	public void refresh() {
		switch (mMatchType) {
		case FOOTBALL:
			FootBallLineUp();
			FootBallOdds();
			FootBallOrder();
			FootBallHistory();
			FootBallScore();
			FootBallPre();
			break;
		case BASKETBALL:
			BasketBallMatchStats();
			BasketBallPlayerStats();
			BasketBallOrder();
			FootBallHistory();
			FootBallScore();
			FootBallPre();
			break;
		}
	}

	public static interface DataGoing {
		void dataComplete();
		void onClick(View v, String url);
	}

	private void showToast() {

	}

	public boolean isCancel() {
		return isCancel;
	}

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	/**
	 * Shared layout params for section headings: full width, and height of the text.
	 */
	LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	/**
	 * Adds a centred white heading on the title background directly to the panel, above whatever
	 * table is added next.
	 */
	private void addTableName(CharSequence name) {
		TextView view = new TextView(mContext);
		view.setBackgroundResource(R.drawable.test_title);

		view.setGravity(Gravity.CENTER);
		view.setText(name);
		view.setTextColor(Color.WHITE);
		mPanel.addView(view, titleParams);
	}

	/**
	 * Adds a standalone title view, used for team names, to the panel rather than to a table.
	 */
	private void addTableTitle(String titles) {
		mPanel.addView(TableUtil.addTitle(mContext, titles));
	}

	/**
	 * Adds a header row into the given table rather than into the panel.
	 */
	private void addTableTitle(TableLayout table, String... titles) {
		TableUtil.addRow(table, true, titles);
	}

	/**
	 * Builds one three-column row per match map: date, match text and competition. The table is
	 * appended to the panel only after all rows, so any header row must already be in it.
	 */
	private void addFootData(TableLayout table, boolean needTitle,
			List<Object> list2) {
		String[] s;
		for (int i = 0; i < list2.size(); i++) {
			s = new String[3];
			@SuppressWarnings("unchecked")
			HashMap<String, String> temp = (HashMap<String, String>) list2
					.get(i);
			s[0] = temp.get("date");
			// Status "1" shows only the teams, e.g. "A - B". Any other status adds the score, so
			// Score1 2 and Score2 1 give "A 2-1 B". Each map is expected to hold a status key.
			if (temp.get("status").equals("1")) {
				s[1] = temp.get("Team1") + " - " + temp.get("Team2");
			} else {
				s[1] = temp.get("Team1") + " " + temp.get("Score1") + "-"
						+ temp.get("Score2") + " " + temp.get("Team2");
			}
			// Football shows the league alone; other sports append the round text to it.
			if (mMatchType == MatchDataFragment.MatchType.FOOTBALL) {
				s[2] = temp.get("LeagueType_cn");
			} else {
				s[2] = temp.get("LeagueType_cn") + temp.get("Round_cn");
			}
			TableUtil.addRow(table, needTitle, s);
		}
		mPanel.addView(table);
	}

	/**
	 * Football load order: lineup, then odds when an odds id exists, then match data. Steps 3, 4
	 * and 5 tell onProgressUpdate which sections to draw.
	 */
	private class LoadFootballData extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Called whether or not any request succeeded. The result is false only when no
			// request that ran returned code 0.
			handler.dataComplete();
			if (!result) {
				showToast();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Runs on the UI thread after the matching doInBackground step has stored its parser,
			// so the render methods see that data. Step 5 draws every section fed by mParser, in
			// this panel order.
			switch (values[0]) {
			case 3:
				FootBallLineUp();
				break;
			case 4:
				FootBallOdds();
				break;
			case 5:
				FootBallOrder();
				FootBallLottery();
				FootBallHistory();
				FootBallScore();
				FootBallPre();
				break;
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean result = false;

			Map<String, String> header = new HashMap<String, String>();

			String url = "http://api.sportsdata.example/sports_all/client_api?";
			Map<String, String> query = new HashMap<String, String>();
			query.put("_sport_t_", "football");
			query.put("_sport_s_", "opta");
			query.put("_sport_a_", "matchlineup");
			query.put("id", mInfo.getLivecast_id());
			mMatchLineUpParser = new MatchLineUpParser(mInfo);
			ClientManager.getInstace().request(url, query, mMatchLineUpParser);
			// result becomes true as soon as any request yields code 0, and a later failure never
			// resets it to false.
			if (mMatchLineUpParser != null && mMatchLineUpParser.getCode() == 0) {
				result = true;
			}

			publishProgress(3);

			if (isCancel()) {
				return result;
			}

			// Without an odds id, both odds requests and step 4 are skipped, so no odds section
			// appears.
			if(!TextUtils.isEmpty(mInfo.getOdds_id())) {

				url = "http://api.sportsdata.example/sports_all/client_api?";
				query = new HashMap<String, String>();
				query.put("_sport_t_", "livecast");
				query.put("_sport_a_", "getEuroAvgo");
				query.put("id", mInfo.getOdds_id());
				mFootballOddsParser_OU = new FootballOddsParser();
				ClientManager.getInstace().request(url, query,
						mFootballOddsParser_OU);
				if (mFootballOddsParser_OU != null
						&& mFootballOddsParser_OU.getCode() == 0
						&& mFootballOddsParser_OU.getCode() != 2) {
					result = true;
				}

				url = "http://api.sportsdata.example/sports_all/client_api?";
				query = new HashMap<String, String>();
				query.put("_sport_t_", "livecast");
				query.put("_sport_a_", "getMacau");
				query.put("id", mInfo.getOdds_id());
				mFootballOddsParser_AO = new FootballOddsParser();
				ClientManager.getInstace().request(url, query,
						mFootballOddsParser_AO);
				if (mFootballOddsParser_AO != null
						&& mFootballOddsParser_AO.getCode() == 0
						&& mFootballOddsParser_AO.getCode() != 2) {
					result = true;
				}

				publishProgress(4);
			}

			if (isCancel()) {
				return result;
			}

			mParser = ClientManager.getInstace().getMatchDataParser(mInfo,
					mInfo.getLivecast_id());
			if (mParser != null && mParser.getCode() == 0) {
				result = true;
			}

			publishProgress(5);

			return result;
		}
	}

	/**
	 * Adds nothing unless the lineup request succeeded and team 1 has at least one player. It
	 * builds a six-column table: number, name and position for team 1 on the left, mirrored for
	 * team 2 on the right.
	 */
	public void FootBallLineUp() {

		if (mMatchLineUpParser != null && mMatchLineUpParser.getCode() == 0
				&& mMatchLineUpParser.getTeam1List() != null
				&& mMatchLineUpParser.getTeam1List().size() != 0) {
		} else {
			return;
		}

		addTableName("首发阵容");

		TableLayout table = TableUtil.onCreateTable(mContext);
		TableRow row = (TableRow) TableUtil.getViewFromXML(mContext, R.layout.widget_tablerow_lineup);
		TextView[] tv = TableUtil.getChildViewFormXML(row, TableUtil.getViewIDS(R.id.tv_row1, 6));

		String[] title = { "号码", "球员", "位置", "位置", "球员", "号码" };
		for (int i = 0; i < 6; i++) {
			tv[i].setText(title[i]);
			// Header cells use background index 0, while data rows pass i + 1.
			TableUtil.setBackgroundColor(tv[i], 0, true);
		}
		table.addView(row);

		// Rows run to the longer lineup. For the shorter team an empty map is used, so its lookups
		// return null and those cells get no text. E.g. 11 and 10 players give 11 rows, the last
		// with only the left half filled.
		int max = Math.max(mMatchLineUpParser.getTeam1List().size(),
				mMatchLineUpParser.getTeam2List().size());

		List<Object> list1 = mMatchLineUpParser.getTeam1List();
		List<Object> list2 = mMatchLineUpParser.getTeam2List();
		for (int i = 0; i < max; i++) {

			row = (TableRow) TableUtil.getViewFromXML(mContext, R.layout.widget_tablerow_lineup);
			tv = TableUtil.getChildViewFormXML(row, TableUtil.getViewIDS(R.id.tv_row1, 6));

			@SuppressWarnings("unchecked")
			Map<String, String> map1 = i < list1.size() ? (Map<String, String>) list1.get(i)
					: new HashMap<String, String>();
			@SuppressWarnings("unchecked")
			Map<String, String> map2 = i < list2.size() ? (Map<String, String>) list2.get(i)
					: new HashMap<String, String>();

			tv[0].setText(map1.get("shirt_number"));
			tv[1].setText(map1.get("player_name_cn"));
			tv[2].setText(map1.get("position_long_cn"));
			tv[3].setText(map2.get("position_long_cn"));
			tv[4].setText(map2.get("player_name_cn"));
			tv[5].setText(map2.get("shirt_number"));

			for (int j = 0; j < 6; j++) {
				tv[j].setTextColor(Color.BLACK);
				tv[j].setTextSize(12);
				tv[j].setPadding(10, 0, 10, 0);
				TableUtil.setBackgroundColor(tv[j], i + 1, true);
			}

			table.addView(row);
		}

		mPanel.addView(table);

	}

	/**
	 * Draws one table when either odds response has code 0. Macau rows go in before Euro rows, and
	 * each helper also skips an empty data map.
	 */
	public void FootBallOdds() {
		boolean hasOdds_OU = (mFootballOddsParser_OU != null && mFootballOddsParser_OU
				.getCode() == 0);
		boolean hasOdds_AO = (mFootballOddsParser_AO != null && mFootballOddsParser_AO
				.getCode() == 0);

		if (!(hasOdds_OU || hasOdds_AO)) {
			return;
		}
		addTableName("赔率");
		TableLayout table = TableUtil.onCreateTable(mContext);
		FootballOdds_AO(hasOdds_AO, table);
		FootballOdds_OU(hasOdds_OU, table);
		mPanel.addView(table);
	}

	/**
	 * Euro average odds: the three result columns come from o1, o2 and o3.
	 */
	private void FootballOdds_OU(boolean hasData, TableLayout table) {
		if (hasData && mFootballOddsParser_OU.getData() != null
				&& !mFootballOddsParser_OU.getData().isEmpty()) {
			Map<String, Object> odds = mFootballOddsParser_OU.getData();
			String[] title = { "", "胜", "平", "负" };
			String[] content = { "欧赔",
					String.valueOf(odds.get("o1")),
					String.valueOf(odds.get("o2")),
					String.valueOf(odds.get("o3")) };
			addFootballOdds(table, title, content);
		}
	}

	/**
	 * Macau odds reuse the o1 to o3 keys under their own three column labels.
	 */
	private void FootballOdds_AO(boolean hasData, TableLayout table) {
		if (hasData && mFootballOddsParser_AO.getData() != null
				&& !mFootballOddsParser_AO.getData().isEmpty()) {
			Map<String, Object> odds = mFootballOddsParser_AO.getData();
			String[] content = { "澳赔",
					String.valueOf(odds.get("o1")),
					String.valueOf(odds.get("o2")),
					String.valueOf(odds.get("o3")) };
			String[] title = { "", "主贴水", "客贴水", "让球" };
			addFootballOdds(table, title, content);
		}
	}

	/**
	 * Adds two four-cell rows: the label row with background index 0 and the value row with index
	 * 1. title and content must each hold at least four entries. Values pass through
	 * String.valueOf, so a missing key shows as "null".
	 */
	private void addFootballOdds(TableLayout table, String[] title,
			String[] content) {

		TableRow row = (TableRow) TableUtil.getViewFromXML(mContext, R.layout.widget_tablerow_odds);
		TextView[] tv = TableUtil.getChildViewFormXML(row, TableUtil.getViewIDS(R.id.tv_row1, 4));
		TableUtil.setBackgroundColor(tv, 0, true);
		for (int i = 0; i < 4; i++) {
			tv[i].setText(title[i]);
		}
		table.addView(row);


		row = (TableRow) TableUtil.getViewFromXML(mContext, R.layout.widget_tablerow_odds);
		tv = TableUtil.getChildViewFormXML(row, TableUtil.getViewIDS(R.id.tv_row1, 4));
		TableUtil.setBackgroundColor(tv, 1, true);
		for (int i = 0; i < 4; i++) {
			tv[i].setText(content[i]);
		}
		table.addView(row);
	}

	/**
	 * Football ranking: one eight-column row per team from the order list. Nothing is drawn if the
	 * match data failed or the list is empty.
	 */
	public void FootBallOrder() {
		if (mParser != null && mParser.getCode() == 0
				&& mParser.getmOrderList() != null
				&& mParser.getmOrderList().size() != 0) {
		} else {
			return;
		}

		addTableName("球队排名");

		TableLayout table = TableUtil.onCreateTable(mContext);
		String[] title = { "排名", "球队", "积分", "场次", "胜", "平", "负", "净胜球" };
		addTableTitle(table,title);

		String[] content;
		List<Object> list = mParser.getmOrderList();
		for (int i = 0; i < list.size(); i++) {
			content = new String[8];
			@SuppressWarnings("unchecked")
			HashMap<String, String> temp = (HashMap<String, String>) list
					.get(i);
			content[0] = temp.get("team_order");
			content[1] = temp.get("team_cn");
			content[2] = temp.get("score");
			content[3] = temp.get("count");
			content[4] = temp.get("win");
			content[5] = temp.get("draw");
			content[6] = temp.get("lose");
			content[7] = temp.get("truegoal");
			TableUtil.addRow(table, true, content);
		}

		mPanel.addView(table);

	}

	/**
	 * Shown only when the match data succeeded and at least one of the quiz URL or the H5 URL is
	 * non-empty.
	 */
	public void FootBallLottery() {
		if (mParser != null
				&& mParser.getCode() == 0
				&& ((mParser.getQuizurl() != null && !TextUtils.isEmpty(mParser
						.getQuizurl())) || (mParser.getAicai_h5_url() != null && !TextUtils
						.isEmpty(mParser.getAicai_h5_url())))) {

			addTableName("参与活动");

			addLottery();

		} else {
			return;
		}
	}

	/**
	 * Inflates the activity layout and hides whichever entry has no URL. Entry labels depend on
	 * SinaUtils.isTenMinutesBefore applied to the match date and time joined by a space: one pair
	 * of labels when it returns true, another pair otherwise.
	 */
	private void addLottery() {

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.lotterylayout, null);

		if (mParser.getQuizurl() == null
				|| TextUtils.isEmpty(mParser.getQuizurl())) {
			view.findViewById(R.id.lottery_1).setVisibility(View.GONE);
		}

		if (mParser.getAicai_h5_url() == null
				|| TextUtils.isEmpty(mParser.getAicai_h5_url())) {
			view.findViewById(R.id.lottery_2).setVisibility(View.GONE);
		}

		boolean isBefore = SinaUtils.isTenMinutesBefore(mInfo.getDate() + " "
				+ mInfo.getTime());

		if (isBefore) {
			((TextView) view.findViewById(R.id.lottery_text_1)).setText("我要竞猜");
			((TextView) view.findViewById(R.id.lottery_text_2)).setText("购彩下注");
		} else {
			((TextView) view.findViewById(R.id.lottery_text_1)).setText("查看竞猜");
			((TextView) view.findViewById(R.id.lottery_text_2)).setText("查看购彩历史");
		}

		view.findViewById(R.id.lottery_1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// mParser is read when the entry is clicked, not when it is built, so the URL
				// comes from whichever parser the field holds at that moment.
				handler.onClick(view ,mParser.getQuizurl());
			}
		});

		view.findViewById(R.id.lottery_2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.onClick(v , mParser.getAicai_h5_url());
			}
		});




		mPanel.addView(view);
	}

	/**
	 * Head-to-head section: a heading, a three-column header row, then one row per past meeting
	 * via addFootData.
	 */
	public void FootBallHistory() {
		if (mParser != null && mParser.getCode() == 0
				&& mParser.getmHistoryList() != null
				&& mParser.getmHistoryList().size() != 0) {
		} else {
			return;
		}

		addTableName("历史交锋");

		TableLayout table = TableUtil.onCreateTable(mContext);
		String[] title = { "时间", "项目", "类型" };
		addTableTitle(table, title);

		addFootData(table, true, mParser.getmHistoryList());
	}

	/**
	 * Only the team 1 list is checked. Team 2's table is built from its own list after team 1's,
	 * and each sits under a title with the team name from mInfo.
	 */
	public void FootBallScore() {
		if (mParser != null && mParser.getCode() == 0
				&& mParser.getmScore1List() != null
				&& mParser.getmScore1List().size() != 0) {
		} else {
			return;
		}

		addTableName("近期战绩");

		addTableTitle(mInfo.getTeam1());
		addFootData(TableUtil.onCreateTable(mContext), false,
				mParser.getmScore1List());

		addTableTitle(mInfo.getTeam2());
		addFootData(TableUtil.onCreateTable(mContext), false,
				mParser.getmScore2List());

	}

	/**
	 * Upcoming matches, laid out like the recent-results section: team 1's title and table, then
	 * team 2's.
	 */
	public void FootBallPre() {
		if (mParser != null && mParser.getCode() == 0
				&& mParser.getmPre1List() != null
				&& mParser.getmPre1List().size() != 0) {

		} else {
			return;
		}
		addTableName("未来比赛");

		addTableTitle(mInfo.getTeam1());
		addFootData(TableUtil.onCreateTable(mContext), false,
				mParser.getmPre1List());

		addTableTitle(mInfo.getTeam2());
		addFootData(TableUtil.onCreateTable(mContext), false,
				mParser.getmPre2List());
	}

	// Adds the hidden title (child 0) and stats table (child 1) that the basketball stats methods reuse
	private void addBasketballMatchStatsView() {
		addTableName("比赛统计");
		mPanel.getChildAt(0).setVisibility(View.GONE);
		View mMatchStatsView = TableUtil.getViewFromXML(mContext, R.layout.widget_scroll_table);
		mMatchStatsView.setVisibility(View.GONE);
		mPanel.addView(mMatchStatsView);
	}

	/**
	 * Live update from a high-speed score parser. Returns without change when its data is empty or
	 * has no quarter value. Otherwise it shows the title and table that
	 * addBasketballMatchStatsView placed at children 0 and 1, clears both tables and refills them.
	 */
	public void refreshBasketBallMatchStats(BasketballHighSpeedScoreParser mParser) {

		if (mParser.getData() == null || mParser.getData().isEmpty()) {
			return;
		}
		Map<String, Object> map = mParser.getData();

		if (map.get("quarter") == null
				|| TextUtils.isEmpty(String.valueOf(map.get("quarter")))) {
			return;
		}
		mPanel.getChildAt(0).setVisibility(View.VISIBLE);

		View mMatchStatsView = mPanel.getChildAt(1);
		mMatchStatsView.setVisibility(View.VISIBLE);
		TableLayout table1 = (TableLayout) mMatchStatsView
				.findViewById(R.id.table1);
		TableLayout table2 = (TableLayout) mMatchStatsView
				.findViewById(R.id.table2);
		table1.removeAllViews();
		table2.removeAllViews();

		addBasketBallMatchStatsRefresh(table1, table2, mParser);

	}

	/**
	 * Builds a header row and one row per team. Period cells come from the parser's team lists by
	 * position, and the last cell from Score1 or Score2, so each list needs at least count − 2
	 * entries.
	 */
	private void addBasketBallMatchStatsRefresh(TableLayout table1,
			TableLayout table2, BasketballHighSpeedScoreParser mParser) {
		Map<String, Object> map = mParser.getData();

		// At least four quarters, plus the team name and total columns
		int count = Integer.valueOf(String.valueOf(map.get("quarter")));
		count = Math.max(count, 4);
		String s = "";
		// E.g. quarter 2 is raised to 4, giving 6 columns: team, four quarter labels, full game.
		// Quarter 6 gives 8 columns: four quarter labels, two overtime labels, full game.
		count = count + 2;
		String[] titles = new String[count];
		titles[0] = "球队";
		for (int i = 1; i < titles.length; i++) {
			if (i == titles.length - 1) {
				s = "全场";
			} else if (i < 5) {
				s = "第" + i + "节";
			} else {
				s = "加时" + (i - 4);
			}
			titles[i] = s;
		}
		TableUtil.addRow(table1, table2, true, 1, titles);

		titles[0] = (String) map.get("Team1");
		List<String> list1 = mParser.getTeam1List();
		List<String> list2 = mParser.getTeam2List();
		for (int i = 1; i < titles.length; i++) {
			if (i == titles.length - 1) {
				titles[i] = (String) map.get("Score1");
			} else {
				titles[i] = list1.get(i - 1);
			}
		}
		TableUtil.addRow(table1, table2, true, 1, titles);
		titles[0] = (String) map.get("Team2");
		for (int i = 1; i < titles.length; i++) {
			if (i == titles.length - 1) {
				titles[i] = (String) map.get("Score2");
			} else {
				titles[i] = list2.get(i - 1);
			}
		}
		TableUtil.addRow(table1, table2, true, 1, titles);
	}

	/**
	 * Same layout as addBasketBallMatchStatsRefresh, but fed by the getmatch response. Its period
	 * scores sit under numbered keys such as team1_score1 to team1_score4, and the total under
	 * team1_score.
	 */
	public void BasketBallMatchStats() {

		if (mMatchStatsParser != null && mMatchStatsParser.getCode() == 0
				&& mMatchStatsParser.getData() != null
				&& !mMatchStatsParser.getData().isEmpty()) {
		} else {
			return;
		}

		Map<String, Object> map = mMatchStatsParser.getData();

		if (map.get("quarter") == null
				|| TextUtils.isEmpty(String.valueOf(map.get("quarter")))) {
			return;
		}

		// Relies on the title and table added by addBasketballMatchStatsView still being children
		// 0 and 1 of the panel.
		mPanel.getChildAt(0).setVisibility(View.VISIBLE);
		View mMatchStatsView = mPanel.getChildAt(1);
		mMatchStatsView.setVisibility(View.VISIBLE);
		TableLayout table1 = (TableLayout) mMatchStatsView
				.findViewById(R.id.table1);
		TableLayout table2 = (TableLayout) mMatchStatsView
				.findViewById(R.id.table2);

		table1.removeAllViews();
		table2.removeAllViews();

		int count = Integer.valueOf(String.valueOf(map.get("quarter")));
		count = Math.max(count, 4);
		String s = "";
		count = count + 2;
		String[] titles = new String[count];
		titles[0] = "球队";
		for (int i = 1; i < titles.length; i++) {
			if (i == titles.length - 1) {
				s = "全场";
			} else if (i < 5) {
				s = "第" + i + "节";
			} else {
				s = "加时" + (i - 4);
			}
			titles[i] = s;
		}
		TableUtil.addRow(table1, table2, true, 1, titles);

		titles[0] = (String) map.get("team1_name_cn");

		for (int i = 1; i < titles.length; i++) {
			if (i == titles.length - 1) {
				titles[i] = (String) map.get("team1_score");
			} else {
				titles[i] = (String) map.get("team1_score" + i);
			}
			// A score of "0" becomes an empty cell, so periods without points stay blank. Every
			// numbered key up to count − 2, plus the total key, must be present as a string.
			if (titles[i].equals("0")) {
				titles[i] = "";
			}
		}

		TableUtil.addRow(table1, table2, true, 1, titles);

		titles[0] = (String) map.get("team2_name_cn");

		for (int i = 1; i < titles.length; i++) {
			if (i == titles.length - 1) {
				titles[i] = (String) map.get("team2_score");
			} else {
				titles[i] = (String) map.get("team2_score" + i);
			}
			if (titles[i].equals("0")) {
				titles[i] = "";
			}
		}

		TableUtil.addRow(table1, table2, true, 1, titles);
	}

	/**
	 * Draws the guest team's player table first, then the host's, each under that team's name.
	 * Drawing is skipped unless the host list has entries.
	 */
	@SuppressWarnings("unused")
	public void BasketBallPlayerStats() {

		if (mPlayerStatsParser != null && mPlayerStatsParser.getCode() == 0
				&& mPlayerStatsParser.getHostList() != null
				&& mPlayerStatsParser.getHostList().size() != 0) {
		} else {
			return;
		}

		addTableName(mPlayerStatsParser.getGuestName());

		LayoutInflater inflater = LayoutInflater.from(mContext);
		View mPlayerStats = inflater.inflate(
				R.layout.widget_scroll_table, null);
		TableLayout table1 = (TableLayout) mPlayerStats
				.findViewById(R.id.table1);
		TableLayout table2 = (TableLayout) mPlayerStats
				.findViewById(R.id.table2);

		String[] title = { "球员", "时间", "得分", "篮板", "助攻", "抢断", "盖帽", "投篮", "三分",
				"罚球", "失误", "犯规" };
		TableUtil.addRow(table1, table2, true, 1, title);
		addBasketballPlayerData(mPlayerStats, table1, table2,
				mPlayerStatsParser.getGuestList());

		addTableName(mPlayerStatsParser.getHostName());

		mPlayerStats = inflater.inflate(R.layout.widget_scroll_table, null);
		table1 = (TableLayout) mPlayerStats.findViewById(R.id.table1);
		table2 = (TableLayout) mPlayerStats.findViewById(R.id.table2);

		String[] title1 = { "球员", "时间", "得分", "篮板", "助攻", "抢断", "盖帽", "投篮", "三分",
				"罚球", "失误", "犯规" };
		TableUtil.addRow(table1, table2, true, 1, title1);
		addBasketballPlayerData(mPlayerStats, table1, table2,
				mPlayerStatsParser.getHostList());
	}

	/**
	 * One twelve-column row per player, and the assembled scroll view is added to the panel after
	 * its rows. Numeric fields go through String.valueOf, while name, minutes, three and free are
	 * cast, so those values must be strings.
	 */
	@SuppressWarnings("unchecked")
	void addBasketballPlayerData(View mPlayerStats1, TableLayout table1,
			TableLayout table2, List<Object> list) {
		String[] titles;
		for (int i = 0; i < list.size(); i++) {
			titles = new String[12];
			HashMap<String, Object> temp = (HashMap<String, Object>) list.get(i);
			titles[0] = (String) temp.get("player_name_cn");
			titles[1] = (String) temp.get("minutes");
			titles[2] = String.valueOf(temp.get("points"));
			// Rebounds come from the single key "off+def".
			titles[3] = String.valueOf(temp.get("off+def"));
			titles[4] = String.valueOf(temp.get("ass"));
			titles[5] = String.valueOf(temp.get("ste"));
			titles[6] = String.valueOf(temp.get("blo"));
			titles[7] = String.valueOf(temp.get("field"));
			titles[8] = (String) temp.get("three");
			titles[9] = (String) temp.get("free");
			titles[10] = String.valueOf(temp.get("turn"));
			titles[11] = String.valueOf(temp.get("fouls"));
			TableUtil.addRow(table1, table2, true, 1, titles);
		}
		mPanel.addView(mPlayerStats1);
	}

	// Adds two "made-attempted" scores field by field
	private String getTotalScore(String HalfScore, String EndScore) {
		if (TextUtils.isEmpty(HalfScore) && TextUtils.isEmpty(EndScore)) {
			return "";
		} else if (TextUtils.isEmpty(HalfScore)) {
			return EndScore;
		} else {
			if (TextUtils.isEmpty(EndScore)) {
				return HalfScore;
			} else {
				// E.g. "3-5" and "2-4" split at the first '-' give 3+2 and 5+4, returning "5-9".
				// When one side is empty, the other side is returned as it is.
				int index1 = HalfScore.indexOf('-');
				int index2 = EndScore.indexOf('-');
				int first = Integer.valueOf(HalfScore.substring(0, index1))
						+ Integer.valueOf(EndScore.substring(0, index2));
				int later = Integer.valueOf(HalfScore.substring(index1 + 1))
						+ Integer.valueOf(EndScore.substring(index2 + 1));
				return "" + first + "-" + later;
			}
		}
	}

	/**
	 * Basketball standings in seven columns. This needs match data with a non-empty order list.
	 */
	public void BasketBallOrder() {
		if (mParser != null && mParser.getCode() == 0
				&& mParser.getmOrderList() != null
				&& mParser.getmOrderList().size() != 0) {
		} else {
			return;
		}

		addTableName("球队排名");

		TableLayout table = TableUtil.onCreateTable(mContext);

		String[] first_title = { "排名", "球队", "胜场", "负场", "胜率", "胜差", "状态" };
		addTableTitle(table, first_title);

		String[] content;
		List<Object> list = mParser.getmOrderList();
		for (int i = 0; i < list.size(); i++) {
			content = new String[7];
			@SuppressWarnings("unchecked")
			HashMap<String, Object> temp = (HashMap<String, Object>) list
					.get(i);
			content[0] = String.valueOf(temp.get("rank"));
			content[1] = String.valueOf(temp.get("name_cn"));
			content[2] = String.valueOf(temp.get("wins"));
			content[3] = String.valueOf(temp.get("losses"));
			Float wins_lossees_percent = Float
					.parseFloat(String.valueOf(temp
							.get("wins_lossees_percent")));
			// Percentage to one decimal: 0.6667 × 1000 = 666.7, rounded to 667, divided by 10.0
			// gives 66.7, shown as "66.7%".
			content[4] = String.valueOf(Math.round(wins_lossees_percent
					.floatValue() * 1000)
					/ 10.0d)
					+ "%";
			content[5] = String.valueOf(temp.get("number"));
			// The last column joins games and kind_cn with no separator.
			content[6] = String.valueOf(temp.get("games"))
					+ String.valueOf(temp.get("kind_cn"));
			TableUtil.addRow(table, true, content);
		}

		mPanel.addView(table);


	}

	/**
	 * Basketball load: match stats (step 1), player stats (step 2), then match data (step 3). The
	 * cancel flag is checked before each of the last two.
	 */
	private class LoaBasketballData extends
			AsyncTask<Void, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			handler.dataComplete();
			if (!result) {
				showToast();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			switch (values[0]) {
			case 1:
				BasketBallMatchStats();
				break;
			case 2:
				BasketBallPlayerStats();
				break;
			case 3:
				BasketBallOrder();
				FootBallLottery();
				FootBallHistory();
				FootBallScore();
				FootBallPre();
				break;
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean result = false;

			String url = "http://api.sportsdata.example/sports_all/client_api?";
			Map<String, String> query = new HashMap<String, String>();
			// Sport and league in the query come from the match item rather than fixed values.
			query.put("_sport_t_", mInfo.getDiscipline());
			query.put("_sport_s_", mInfo.getLeagueType());
			query.put("_sport_a_", "getmatch");
			query.put("id", mInfo.getLivecast_id());
			mMatchStatsParser = new MatchStatsParser();
			ClientManager.getInstace().request(url, query, mMatchStatsParser);
			if (mMatchStatsParser != null && mMatchStatsParser.getCode() == 0) {
				result = true;
			}

			publishProgress(1);

			if (isCancel()) {
				return result;
			}

			url = "http://api.sportsdata.example/sports_all/client_api?";
			query = new HashMap<String, String>();
			query.put("_sport_t_", mInfo.getDiscipline());
			query.put("_sport_s_", mInfo.getLeagueType());
			query.put("_sport_a_", "matchplayerstatics");
			query.put("id", mInfo.getLivecast_id());
			mPlayerStatsParser = new PlayerStatsParser();
			ClientManager.getInstace().request(url, query, mPlayerStatsParser);
			if (mPlayerStatsParser != null
					&& mPlayerStatsParser.getCode() == 0) {
				result = true;
			}

			publishProgress(2);

			if (isCancel()) {
				return result;
			}

			mParser = ClientManager.getInstace().getMatchDataParser(mInfo,
					mInfo.getLivecast_id());
			if (mParser != null && mParser.getCode() == 0) {
				result = true;
			}

			publishProgress(3);
			return result;
		}
	}

	/**
	 * Tennis stats table with a fixed six columns. Unlike basketball, it builds and appends a new
	 * view on each call.
	 */
	private void TennisMatchStatus() {
		if (mMatchStatsParser != null && mMatchStatsParser.getCode() == 0
				&& mMatchStatsParser.getData() != null
				&& !mMatchStatsParser.getData().isEmpty()) {
		} else {
			return;
		}

		Map<String, Object> map = mMatchStatsParser.getData();

		addTableName("比赛统计");

		View mMatchStatsView = TableUtil.getViewFromXML(mContext, R.layout.widget_scroll_table);
		TableLayout table1 = (TableLayout) mMatchStatsView
				.findViewById(R.id.table1);
		TableLayout table2 = (TableLayout) mMatchStatsView
				.findViewById(R.id.table2);
		// Player name column plus five sets
		int count = 6;

		String s = "";
		String[] titles = new String[count];

		titles[0] = "球员";
		for (int i = 1; i < titles.length; i++) {
			s = "第" + i + "盘";
			titles[i] = s;
		}
		TableUtil.addRow(table1, table2, true, 1, titles);

		// Cells come from a_s_1 to a_s_5 and b_s_1 to b_s_5; a missing key leaves a null cell.
		titles[0] = (String) map.get("a_name1");
		for (int i = 1; i < titles.length; i++) {
			titles[i] = (String) map.get("a_s_" + i);
		}

		TableUtil.addRow(table1, table2, true, 1, titles);

		titles[0] = (String) map.get("b_name1");
		for (int i = 1; i < titles.length; i++) {

			titles[i] = (String) map.get("b_s_" + i);
		}

		TableUtil.addRow(table1, table2, true, 1, titles);

		mPanel.addView(mMatchStatsView);
	}

	/**
	 * Tennis load: match stats, then match data, with no cancel checks. onPostExecute only calls
	 * dataComplete.
	 */
	private class LoadTennisData
			extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			handler.dataComplete();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Step 0 draws the stats table. Step 1 draws the ranking, history, recent and upcoming
			// sections, but not the activity entries.
			switch (values[0]) {
			case 0:
				TennisMatchStatus();
				break;
			case 1:
				FootBallOrder();
				FootBallHistory();
				FootBallScore();
				FootBallPre();
				break;
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean result = false;

			String url = "http://api.sportsdata.example/sports_all/client_api?";
			Map<String, String> query = new HashMap<String, String>();
			query.put("_sport_t_", mInfo.getDiscipline());
			// Tennis passes data_from as the source, where basketball passes the league type.
			query.put("_sport_s_", mInfo.getData_from());
			query.put("_sport_a_", "getmatch");
			query.put("id", mInfo.getLivecast_id());
			mMatchStatsParser = new MatchStatsParser();
			ClientManager.getInstace().request(url, query, mMatchStatsParser);
			if (mMatchStatsParser != null && mMatchStatsParser.getCode() == 0) {
				result = true;
			}
			publishProgress(0);

			mParser = ClientManager.getInstace().getMatchDataParser(mInfo,
					mInfo.getLivecast_id());

			if (mParser != null && mParser.getCode() == 0) {
				result = true;
			}

			publishProgress(1);

			return result;
		}

	}

}
