/*
 * Builds a match detail page by fetching data on a background thread and appending titled tables
 * and views to one panel. LoadData picks a loader task by match type; each task stores parser
 * results in shared fields, then calls publishProgress so the table-building methods run on the UI
 * thread and read those fields. The football task fetches two odds sets first, then the main match
 * data, so the odds table is added above the ranking, activity, history, recent-result and
 * upcoming-match sections. When a task finishes, the DataPre handler is told through dataComplete,
 * and taps on activity buttons are passed to it with a URL.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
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
import cn.com.galvevio.sports.client.ClientManager;
import cn.com.galvevio.sports.client.FootballOddsParser;
import cn.com.galvevio.sports.client.MainHotItem;
import cn.com.galvevio.sports.client.MatchDataParser;
import cn.com.galvevio.sports.fragment.MatchDataFragment.MatchType;
import cn.com.galvevio.sports.model.table.TableUtil;
import cn.com.galvevio.utils.SinaUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchDataPre {

	/**
	 * Callbacks to the owner: dataComplete fires once per finished load whatever its result, and
	 * onClick receives the tapped view plus the quiz or purchase URL taken from the parser.
	 */
	public interface DataPre {
		void dataComplete();

		void onClick(View v, String mResult);
	}

	/**
	 * Written by whichever loader task runs in the background and read on the UI thread by every
	 * section builder; each builder returns early when it is null or its code is not 0.
	 */
	private MatchDataParser mParser;
	private final Context mContext;
	private final ViewGroup mPanel;
	private final MatchType mMatchType;
	private final String tag = "MatchDataPre";
	/**
	 * Euro and Macau odds results, set only when the match has an odds id; FootBallOdds treats a
	 * null parser or nonzero code as no data.
	 */
	FootballOddsParser mFootballOddsParser_OU;
	FootballOddsParser mFootballOddsParser_AO;
	/**
	 * Read only by the football task, between the odds requests and the main data request.
	 */
	private boolean isCancel = false;
	private final MainHotItem mInfo;
	DataPre handler;

	public MatchDataPre(ViewGroup panel, MatchType matchType, MainHotItem info, DataPre handler) {
		super();
		mPanel = panel;
		mContext = panel.getContext();
		mMatchType = matchType;
		mInfo = info;
		this.handler = handler;
	}

	/**
	 * Starts a new task on each call; TENNIS reuses the football loader, and a null or other match
	 * type loads nothing. Views are only appended to mPanel, never removed.
	 */
	public void LoadData() {
		if (mMatchType != null)
			switch (mMatchType) {
			case FOOTBALL:
				new LoadFootballData().execute();
				break;
			case BASKETBALL:
				new LoaBasketballData().execute();
				break;
			case TENNIS:
				new LoadFootballData().execute();
				break;
			default:
				break;
			}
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
	 * Basketball loader: one request for the main match data, with no odds requests.
	 */
	private class LoaBasketballData extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isLoadOk = false;

			// 获取排行
			mParser = ClientManager.getInstace().getMatchDataParser(mInfo, mInfo.getLivecast_id());
			// The task succeeds only when the parser exists and reports code 0.
			if (mParser != null && mParser.getCode() == 0) {
				isLoadOk = true;
			}
			// Progress 3 makes onProgressUpdate build the views on the UI thread before the result
			// is delivered.
			publishProgress(3);
			return isLoadOk;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Called before the result is checked, so the handler hears of completion on failure
			// too.
			handler.dataComplete();
			if (!result) {
				showToast();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			switch (values[0]) {
			case 3:
				// The ranking table uses basketball columns; the remaining sections are shared
				// with football and read the same mParser fields.
				BasketBallOrder();
				FootBallLottery();
				FootBallHistory();
				FootBallScore();
				FootBallPre();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Football loader: optional Euro and Macau odds requests, then the main match data, each batch
	 * followed by its own progress step.
	 */
	private class LoadFootballData extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isLoadOk = false;
			Map<String, String> map = new HashMap<String, String>();
			String url = "";
			// Without an odds id both odds parsers stay null and no odds table is drawn.
			if (!TextUtils.isEmpty(mInfo.getOdds_id())) {
				// 请求欧赔数据
				url = "http://platform.sports.example/sports_all/client_api?";
				map = new HashMap<String, String>();

				map.put("_sport_t_", "livecast");
				map.put("_sport_a_", "getEuroAvgo");
				map.put("id", mInfo.getOdds_id());
				mFootballOddsParser_OU = new FootballOddsParser();
				ClientManager.getInstace().request(url, map, mFootballOddsParser_OU);

				// isLoadOk becomes true if any one of the three requests succeeds; a later failure
				// never resets it.
				if (mFootballOddsParser_OU != null && mFootballOddsParser_OU.getCode() == 0) {
					isLoadOk = true;
				}

				// 请求澳门赔率
				url = "http://platform.sports.example/sports_all/client_api?";

				map = new HashMap<String, String>();

				map.put("_sport_t_", "livecast");
				map.put("_sport_a_", "getMacau");
				map.put("id", mInfo.getOdds_id());
				mFootballOddsParser_AO = new FootballOddsParser();
				ClientManager.getInstace().request(url, map, mFootballOddsParser_AO);

				if (mFootballOddsParser_AO != null && mFootballOddsParser_AO.getCode() == 0) {
					isLoadOk = true;
				}
				// Progress 4 draws the odds table before the slower main request starts, so it
				// ends up first in the panel.
				publishProgress(4);
			}
			// A cancel set before this point skips the main request; onPostExecute still runs and
			// calls dataComplete.
			if (isCancel()) {
				return isLoadOk;
			}
			// 获取主要数据
			mParser = ClientManager.getInstace().getMatchDataParser(mInfo, mInfo.getLivecast_id());
			if (mParser != null && mParser.getCode() == 0) {
				isLoadOk = true;
			}
			// Progress 5 builds all main-data sections in panel order: ranking, activity, history,
			// recent results, upcoming matches.
			publishProgress(5);
			return isLoadOk;
		}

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
			// Each progress value maps to one batch of sections; other values are ignored.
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

			default:
				break;
			}
		}
	}

	/**
	 * Shared by every section heading so each spans the panel width and wraps its text height.
	 */
	LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	private void addTableName(CharSequence str) {
		TextView t = new TextView(mContext);
		t.setBackgroundResource(R.drawable.test_title);
		t.setGravity(Gravity.CENTER);
		t.setText(str);
		t.setTextColor(Color.WHITE);
		mPanel.addView(t, titleParams);
	}

	private void addTableTitle(String str) {
		mPanel.addView(TableUtil.addTitle(mContext, str));
	}

	private void addTableTitle(TableLayout table, String... data) {
		TableUtil.addRow(table, true, data);
	}

	/**
	 * Adds one row per match map, then adds the table to the panel, so the caller must not add it
	 * again.
	 */
	private void addFootData(TableLayout table, boolean ODD, List<Object> list) {
		for (int i = 0; i < list.size(); i++) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = (HashMap<String, String>) list.get(i);
			String[] data = new String[3];
			data[0] = map.get("date");
			// Status "1" shows only the teams, e.g. "A - B"; any other status shows the score,
			// e.g. Team1 A, Score1 2, Score2 1, Team2 B gives "A 2-1 B".
			if (map.get("status").equals("1")) {
				data[1] = map.get("Team1") + " - " + map.get("Team2");
			} else {
				data[1] = map.get("Team1") + " " + map.get("Score1") + "-" + map.get("Score2") + " " + map.get("Team2");
			}
			// Football shows the league name alone; other match types append the round name to it.
			if (mMatchType == MatchType.FOOTBALL) {
				data[2] = map.get("LeagueType_cn");
			} else {
				data[2] = map.get("LeagueType_cn") + map.get("Round_cn");
			}
			TableUtil.addRow(table, ODD, data);
		}
		mPanel.addView(table);
	}

	/**
	 * Draws the odds heading and table only if at least one odds request succeeded; a parser with
	 * empty data adds no rows but still leaves the heading and table.
	 */
	public void FootBallOdds() {
		boolean hasOU = false, hasAO = false;
		if (mFootballOddsParser_OU != null && mFootballOddsParser_OU.getCode() == 0) {
			hasOU = true;
		}
		if (mFootballOddsParser_AO != null && mFootballOddsParser_AO.getCode() == 0) {
			hasAO = true;
		}
		if (hasOU || hasAO) {
			addTableName("赔率");
			TableLayout table = TableUtil.onCreateTable(mContext);
			// Macau rows go in before Euro rows, both in one shared table.
			FootballOdds_AO(hasAO, table);
			FootballOdds_OU(hasOU, table);
			mPanel.addView(table);
		}
	}

	private void FootballOdds_OU(boolean hasOU, TableLayout table) {
		if (hasOU) {
			if (mFootballOddsParser_OU.getData() != null && !mFootballOddsParser_OU.getData().isEmpty()) {
				Map<String, Object> ODD = mFootballOddsParser_OU.getData();
				String[] title = new String[] { "", "胜", "平", "负" };// 第一行显示内容
				String[] data = new String[] { "欧赔", String.valueOf(ODD.get("o1")), String.valueOf(ODD.get("o2")), String.valueOf(ODD.get("o3")) };// 第二行显示数据
				addFootballOdds(table, title, data);
			}
		}

	}

	private void FootballOdds_AO(boolean hasAO, TableLayout table) {
		if (hasAO) {
			if (mFootballOddsParser_AO.getData() != null && !mFootballOddsParser_AO.getData().isEmpty()) {
				Map<String, Object> ODD = mFootballOddsParser_AO.getData();
				String[] data = new String[] { "澳赔", String.valueOf(ODD.get("o1")), String.valueOf(ODD.get("o2")), String.valueOf(ODD.get("o3")) };
				String[] title = new String[] { "", "主贴水", "客贴水", "让球" };// 第一行显示内容
				addFootballOdds(table, title, data);
			}
		}

	}

	/**
	 * Adds a header row and a data row, each with four cells found from ids computed by TableUtil
	 * starting at tv_row1, so title and data need at least four entries each.
	 */
	private void addFootballOdds(TableLayout table, String[] title, String[] data) {
		TableRow row = (TableRow) TableUtil.getViewFromXML(mContext, R.layout.widget_tablerow_odds);// 新一行
		TextView[] tvs = TableUtil.getChildViewFormXML(row, TableUtil.getViewIDS(R.id.tv_row1, 4));
		// Background index 0 styles the header row and 1 the data row below.
		TableUtil.setBackgroundColor(tvs, 0, true);
		for (int i = 0; i < 4; i++) {
			tvs[i].setText(title[i]);
		}
		table.addView(row);

		row = (TableRow) TableUtil.getViewFromXML(mContext, R.layout.widget_tablerow_odds);// 新一行
		tvs = TableUtil.getChildViewFormXML(row, TableUtil.getViewIDS(R.id.tv_row1, 4));
		TableUtil.setBackgroundColor(tvs, 1, true);
		for (int i = 0; i < 4; i++) {
			tvs[i].setText(data[i]);
		}
		table.addView(row);
	}

	public void FootBallOrder() {

		// Skips the section on failed load or an empty ranking list, so no heading is left without
		// rows.
		if (mParser == null || mParser.getCode() != 0 || mParser.getmOrderList() == null || mParser.getmOrderList().size() == 0) {
			return;
		}

		addTableName("球队排名");
		TableLayout table = TableUtil.onCreateTable(mContext);
		String[] data = { "排名", "球队", "积分", "场次", "胜", "平", "负", "净胜球" };
		addTableTitle(table, data);
		List<Object> list = mParser.getmOrderList();
		for (int i = 0; i < list.size(); i++) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = (HashMap<String, String>) list.get(i);
			data = new String[8];
			data[0] = map.get("team_order");
			data[1] = map.get("team_cn");
			data[2] = map.get("score");
			data[3] = map.get("count");
			data[4] = map.get("win");
			data[5] = map.get("draw");
			data[6] = map.get("lose");
			data[7] = map.get("truegoal");
			TableUtil.addRow(table, true, data);
		}
		mPanel.addView(table);
	}

	public void FootBallLottery() {
		// && binds tighter than ||, so this returns when the parser is missing, its code is
		// nonzero, or both URLs are empty; one URL is enough to show the section.
		if (mParser == null || mParser.getCode() != 0 || (mParser.getQuizurl() == null || TextUtils.isEmpty(mParser.getQuizurl()))
				&& (mParser.getAicai_h5_url() == null || TextUtils.isEmpty(mParser.getAicai_h5_url()))) {
			return;
		}
		addTableName("参与活动");
		addLottery();
	}

	private void addLottery() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.lotterylayout, null);
		// Each button is hidden when its URL is empty, which matches the guard in FootBallLottery.
		if (mParser.getQuizurl() == null || TextUtils.isEmpty(mParser.getQuizurl())) {
			v.findViewById(R.id.lottery_1).setVisibility(View.GONE);
		}
		if (mParser.getAicai_h5_url() == null || TextUtils.isEmpty(mParser.getAicai_h5_url())) {
			v.findViewById(R.id.lottery_2).setVisibility(View.GONE);
		}
		// The match date and time are joined with a space before the check; the result chooses the
		// labels for both buttons.
		boolean isTen = SinaUtils.isTenMinutesBefore(mInfo.getDate() + " " + mInfo.getTime());
		if (isTen) {
			((TextView) v.findViewById(R.id.lottery_text_1)).setText("我要竞猜");
			((TextView) v.findViewById(R.id.lottery_text_2)).setText("购彩下注");
		} else {
			((TextView) v.findViewById(R.id.lottery_text_1)).setText("查看竞猜");
			((TextView) v.findViewById(R.id.lottery_text_2)).setText("查看购彩历史");
		}
		v.findViewById(R.id.lottery_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The URL is read from mParser when tapped, not when the button is built.
				handler.onClick(v, mParser.getQuizurl());
			}
		});
		v.findViewById(R.id.lottery_2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.onClick(v, mParser.getAicai_h5_url());
			}
		});
		mPanel.addView(v);

	}

	public void FootBallHistory() {
		// The guard checks only the history list; the list is passed to addFootData, which adds
		// its own table.
		if (mParser == null || mParser.getCode() != 0 || mParser.getmHistoryList() == null || mParser.getmHistoryList().size() == 0) {
			return;
		}

		addTableName("历史交锋");
		TableLayout table = TableUtil.onCreateTable(mContext);
		String[] data = { "时间", "项目", "类型" };
		addTableTitle(table, data);
		addFootData(table, true, mParser.getmHistoryList());
	}

	public void FootBallScore() {
		// The guard checks only the first team's list before both teams' tables are built.
		if (mParser == null || mParser.getCode() != 0 || mParser.getmScore1List() == null || mParser.getmScore1List().size() == 0) {
			return;
		}

		addTableName("近期战绩");
		// Each team gets a name title followed by its own table of recent matches; FootBallPre
		// below uses the same layout for upcoming matches.
		addTableTitle(mInfo.getTeam1());
		addFootData(TableUtil.onCreateTable(mContext), false, mParser.getmScore1List());
		addTableTitle(mInfo.getTeam2());
		addFootData(TableUtil.onCreateTable(mContext), false, mParser.getmScore2List());
	}

	public void FootBallPre() {
		if (mParser == null || mParser.getCode() != 0 || mParser.getmPre1List() == null || mParser.getmPre1List().size() == 0) {
			return;
		}

		addTableName("未来比赛");
		addTableTitle(mInfo.getTeam1());
		addFootData(TableUtil.onCreateTable(mContext), false, mParser.getmPre1List());
		addTableTitle(mInfo.getTeam2());
		addFootData(TableUtil.onCreateTable(mContext), false, mParser.getmPre2List());
	}

	/**
	 * Fills one 12-column row per player map into the head and data tables through TableUtil, then
	 * adds the given container view to the panel once after all rows.
	 */
	void addBasketballPlayerData(View view, TableLayout head, TableLayout dataTable, List<Object> list) {
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> map = (HashMap<String, Object>) list.get(i);

			String[] data = new String[12];
			data[0] = (String) map.get("player_name_cn");
			data[1] = (String) map.get("minutes");
			data[2] = String.valueOf(map.get("points"));
			// The combined column merges the field and three values with getTotalScore; the three
			// value is also shown alone in the next column.
			data[3] = getTotalScore((String) map.get("field"), (String) map.get("three"));
			data[4] = (String) map.get("three");
			data[5] = (String) map.get("free");

			data[6] = String.valueOf(map.get("off+def"));
			data[7] = String.valueOf(map.get("ste"));
			data[8] = String.valueOf(map.get("ass"));
			data[9] = String.valueOf(map.get("blo"));
			data[10] = String.valueOf(map.get("turn"));
			data[11] = String.valueOf(map.get("fouls"));

			TableUtil.addRow(head, dataTable, true, 1, data);
		}
		mPanel.addView(view);
	}

	// Sums two "made-attempted" strings part by part
	private String getTotalScore(String field, String three) {
		String score = "";
		// Empty inputs yield the other value unchanged, or an empty string when both are empty.
		if (TextUtils.isEmpty(field) && TextUtils.isEmpty(three)) {
			score = "";
		} else if (TextUtils.isEmpty(field)) {
			score = three;
		} else if (TextUtils.isEmpty(three)) {
			score = field;
		} else {
			// Each non-empty value must hold integers on both sides of its first dash, or parsing
			// throws. Example: "5-10" and "2-4" give 5+2 and 10+4, so "7-14".
			int index1 = field.indexOf('-');
			int index2 = three.indexOf('-');
			int t1 = Integer.valueOf(field.substring(0, index1));
			int t2 = Integer.valueOf(three.substring(0, index2));
			int t3 = Integer.valueOf(field.substring(index1 + 1));
			int t4 = Integer.valueOf(three.substring(index2 + 1));
			int p1 = t1 + t2;
			int p2 = t3 + t4;
			score = p1 + "-" + p2;
		}
		return score;
	}

	public void BasketBallOrder() {

		if (mParser == null || mParser.getCode() != 0 || mParser.getmOrderList() == null || mParser.getmOrderList().size() == 0) {
			return;
		}

		addTableName("球队排名");

		String[] data = { "排名", "球队", "胜场", "负场", "胜率", "胜差", "状态" };
		TableLayout table = TableUtil.onCreateTable(mContext);
		addTableTitle(table, data);
		List<Object> list = mParser.getmOrderList();
		for (int i = 0; i < list.size(); i++) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) list.get(i);
			data = new String[7];
			data[0] = String.valueOf(map.get("rank"));
			data[1] = String.valueOf(map.get("name_cn"));
			data[2] = String.valueOf(map.get("wins"));
			data[3] = String.valueOf(map.get("losses"));
			// The ratio becomes a one-decimal percentage: 0.6234 times 1000 is 623.4, rounded to
			// 623, divided by 10 to 62.3, shown as "62.3%". A missing value becomes "null" and
			// fails to parse.
			Float p = Float.parseFloat(String.valueOf(map.get("wins_lossees_percent")));
			Double percent = (double) Math.round(p * 1000) / 10;
			data[4] = String.valueOf(percent) + "%";
			data[5] = String.valueOf(map.get("number"));
			// The status column joins the games value and the kind name with no separator.
			data[6] = String.valueOf(map.get("games")) + String.valueOf(map.get("kind_cn"));
			TableUtil.addRow(table, true, data);
		}
		mPanel.addView(table);
	}

}
