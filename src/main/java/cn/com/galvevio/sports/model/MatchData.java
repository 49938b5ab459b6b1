/*
 * Loads the detail data for one match and renders it as tables and views inside a caller-supplied
 * panel. From the match's sport and status it builds an array of BasicTableParser objects, each
 * pairing one HTTP GET request with the Table objects that its response fills. LoadDataTask runs
 * the requests and parses the responses on a background thread, then hands the parsers to the UI
 * thread, where addViews picks a rendering for each non-empty table. Football odds share the
 * mOddsTalbleLayout field so the OU rows can join the AO table. setArguments must come before
 * LoadData, and a finished load ends with onDataChange notifying the listener.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnDataChangeListener;
import cn.com.galvevio.sports.model.table.BasketballMatchStats;
import cn.com.galvevio.sports.model.table.BasketballPlayerStats;
import cn.com.galvevio.sports.model.table.BilliardMatchStats;
import cn.com.galvevio.sports.model.table.FootballLineUp;
import cn.com.galvevio.sports.model.table.FootballMatchStats;
import cn.com.galvevio.sports.model.table.FootballOddsAO;
import cn.com.galvevio.sports.model.table.FootballOddsOU;
import cn.com.galvevio.sports.model.table.FootballTimeLine;
import cn.com.galvevio.sports.model.table.MatchDataLottery;
import cn.com.galvevio.sports.model.table.MatchDataTeamPre;
import cn.com.galvevio.sports.model.table.MatchDataTeamScore;
import cn.com.galvevio.sports.model.table.MatchDataTeamVsHistory;
import cn.com.galvevio.sports.model.table.Table;
import cn.com.galvevio.sports.model.table.TableUtil;
import cn.com.galvevio.sports.model.table.TennisMatchStats;
import cn.com.galvevio.sports.model.table.VTBNCMatchStats;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.utils.SinaUtils;

import custom.android.net.HttpClientManager;
import custom.android.util.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class MatchData {
	/**
	 * Shared client from HttpClientManager; all requests built here go through it on the task's
	 * worker thread.
	 */
	private HttpClient mHttpClient = HttpClientManager.getHttpClient();
	private Context mContext;
	private LayoutInflater mInflater;
	private MatchItem mInfo;
	private ViewGroup mPanel;
	/**
	 * Odds table most recently built by the AO or OU handler; a refresh clears it to null along
	 * with the panel.
	 */
	private TableLayout mOddsTalbleLayout;
	/**
	 * Only the most recently started task is kept, so setCancel reaches only that one.
	 */
	private LoadDataTask mTask;
	private OnDataChangeListener mOnDataChangeListener;
	private OnChildClickListener mOnChildClickListener;
	
	private boolean isCancel = false;

	/**
	 * Must run before LoadData: the panel supplies the Context used for the inflater and for new
	 * tables, and info decides which requests are made.
	 */
	public void setArguments(ViewGroup panel, MatchItem info) {
		mPanel = panel;
		mContext = mPanel.getContext();
		mInflater = LayoutInflater.from(mContext);
		this.mInfo = info;
	}

	public void setOnDataChangeListener(OnDataChangeListener l) {
		mOnDataChangeListener = l;
	}

	public void setOnChildClickListener(OnChildClickListener l) {
		mOnChildClickListener = l;
	}

	/**
	 * Reports 0 when the panel holds at least one child view after loading, and -2 when nothing
	 * was rendered; with no listener set it does nothing.
	 */
	private void onDataChange() {
		if (mOnDataChangeListener != null) {
			if (mPanel.getChildCount() > 0) {
				mOnDataChangeListener.onDataChanged(0);
			} else {
				mOnDataChangeListener.onDataChanged(-2);
			}
		}
	}

	/**
	 * Picks the parser set by sport; a type not matched by the switch leaves Parsers null, which
	 * doInBackground skips, so only onDataChange runs.
	 */
	public void LoadData(boolean isRefresh) {
		if (mInfo != null) {
			BasicTableParser[] Parsers = null;
			switch (mInfo.getType()) {
			case BASKETBALL:
				Parsers = getBasketballParsers();
				break;
			case FOOTBALL:
				Parsers = getFootballParsers();
				break;
			case TENNIS:
				Parsers = getTennisParsers();
				break;
			case BILLIARD:
				Parsers = getBilliardParsers();
				break;
			case VTBN:
				Parsers = getVTBNCParsers();
				break;

			default:
				break;
			}
			// Every call starts a new task and replaces mTask without stopping an earlier one.
			mTask = new LoadDataTask(isRefresh);
			mTask.execute(Parsers);
		}
	}
	
	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * Passing true cancels the current task with interruption; doInBackground stops after the
	 * parser it is working on, and AsyncTask then skips onPostExecute, so onDataChange is not
	 * called. Passing false only stores the flag.
	 */
	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
		if(isCancel && mTask != null){
			mTask.cancel(true);
		}
	}

	/**
	 * Runs on the UI thread; a parser whose getCode() is not 0 adds nothing, and its tables are
	 * rendered in the order the parser holds them.
	 */
	private void addViews(BasicTableParser parser) {
		if (parser.getCode() == 0) {
			for (Table data : parser.getTables()) {
				// Empty tables add neither a title nor content.
				if (!data.isEmpty()) {
					// Branches are tested in order and the first matching type wins; any table
					// type not listed falls through to the plain title-plus-content rendering
					// below.
					if (data instanceof FootballTimeLine) {
						DataUtil.addTableName(mPanel, data.getTitle(),
								R.color.news_item_time_bg);
						DataUtil.addTimeLineTable(mPanel, data);
					} else if (data instanceof FootballLineUp) {
						DataUtil.addTableName(mPanel, data.getTitle(),
								R.color.news_item_time_bg);
						DataUtil.addFootballLineUp(mPanel, data);
					} else if (data instanceof FootballOddsAO) {
						addFootballOddsAO(data);
					} else if (data instanceof FootballOddsOU) {
						addFootballOddsOU(data);
					} else if (data instanceof MatchDataLottery) {
						addMatchDataLottery(data);
					} else if (data instanceof BasketballMatchStats
							|| data instanceof BasketballPlayerStats
							|| data instanceof BilliardMatchStats
							|| data instanceof VTBNCMatchStats) {
						DataUtil.addTableName(mPanel, data.getTitle(),
								R.color.news_item_time_bg);
						DataUtil.addScrollTable(mPanel, data);
					} else {

						DataUtil.addTableName(mPanel, data.getTitle(),
								R.color.news_item_time_bg);
						DataUtil.addTableContent(mPanel, data);
					}
				}
			}
		}
	}

	/**
	 * Always adds a fresh title and table, even if an OU table already exists, and makes the new
	 * table the target for a later OU.
	 */
	private void addFootballOddsAO(Table data) {
		DataUtil.addTableName(mPanel, "赔率", R.color.news_item_time_bg);
		mOddsTalbleLayout = TableUtil.onCreateTable(mContext);
		addFootballOdds(mOddsTalbleLayout, data);
		mPanel.addView(mOddsTalbleLayout);
	}

	/**
	 * OU creates the table and title itself only when no AO table has been built since this object
	 * was created or a refresh last cleared the panel.
	 */
	private void addFootballOddsOU(Table data) {
		if (mOddsTalbleLayout != null) {
			addFootballOdds(mOddsTalbleLayout, data);
		} else {
			DataUtil.addTableName(mPanel, "赔率", R.color.news_item_time_bg);
			mOddsTalbleLayout = TableUtil.onCreateTable(mContext);
			addFootballOdds(mOddsTalbleLayout, data);
			mPanel.addView(mOddsTalbleLayout);
		}
	}

	// rows alternate their style, starting with the header
	private void addFootballOdds(TableLayout tableLayout, Table data) {
		// For a header and three rows the styles run true, false, true, false.
		boolean normal = true;
		TableUtil.addRow(tableLayout, normal, data.getHeader());
		normal = normal ? false : true;
		for (String[] row : data.getRows()) {
			TableUtil.addRow(tableLayout, normal, row);
			normal = normal ? false : true;
		}
	}

	/**
	 * Only the first row is read; its first two cells are the values handed to
	 * mOnChildClickListener when the matching view is clicked, so a click expects the listener to
	 * have been set.
	 */
	private void addMatchDataLottery(Table data) {
		final String[] row = data.getRows().get(0);
		// The whole section is skipped when both cells are empty; with one empty cell only that
		// view is hidden.
		if (!TextUtils.isEmpty(row[0]) || !TextUtils.isEmpty(row[1])) {
			DataUtil.addTableName(mPanel, data.getTitle(),
					R.color.news_item_time_bg);
			View v = mInflater.inflate(R.layout.lotterylayout, null);
			TextView tb1 = (TextView) v.findViewById(R.id.rb_tab1);
			TextView tb2 = (TextView) v.findViewById(R.id.rb_tab2);
			// Date and time are joined with a single space and passed to
			// SinaUtils.isTenMinutesBefore to choose the labels.
			String date = mInfo.getDate()+" "+mInfo.getTime();
			if (TextUtils.isEmpty(row[0])) {
				tb1.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(row[1])) {
				tb2.setVisibility(View.GONE);
			}
			// When the check returns true both views get their betting labels; otherwise the
			// second view's text depends on whether the match status is FINISH.
			boolean result = SinaUtils.isTenMinutesBefore(date);
			tb1.setText(result ? "我要竞猜" : "查看竞猜");
			if (result) {
				tb2.setText("点击下注");
			}else {
				if (mInfo.getStatus() == MatchItem.Status.FINISH) {
					tb2.setText("查看开奖结果");
				}else {
					tb2.setText("下注结束");
				}
			}
			// The row array is captured final so each click reports the cell value read when the
			// view was built.
			tb1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOnChildClickListener.onClick(v, row[0]);

				}
			});
			tb2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOnChildClickListener.onClick(v, row[1]);

				}
			});
			mPanel.addView(v);
		}
	}

	/**
	 * Arrays are sized exactly for the status: FUTURE has 2 odds parsers plus the base parser (3),
	 * ONGOING adds timeline and lineup (5), FINISH also adds match stats (6).
	 */
	private BasicTableParser[] getFootballParsers() {
		BasicTableParser[] Parsers = null;
		BasicTableParser parser;
		Table table;

		int i = 0;
		switch (mInfo.getStatus()) {
		case FUTURE:
			Parsers = new BasicTableParser[3];
			parser = new BasicTableParser();
			// Odds requests are keyed by the odds id, while the other football requests use the
			// livecast id.
			parser.setHttpUriRequest(getFootballOdds_AO(mInfo.getOdds_id()));
			table = new FootballOddsAO();
			parser.addTable(table);
			Parsers[i++] = parser;

			parser = new BasicTableParser();
			// OU is placed after AO so that, when both succeed, its rows go into the table AO just
			// created.
			parser.setHttpUriRequest(getFootballOdds_OU(mInfo.getOdds_id()));
			table = new FootballOddsOU();
			parser.addTable(table);
			Parsers[i++] = parser;

			break;
		case ONGOING:
			Parsers = new BasicTableParser[5];
			parser = new BasicTableParser();
			parser.setHttpUriRequest(getFootballTimeLine(mInfo
					.getLivecast_id()));
			table = new FootballTimeLine(mInfo.getTeam1Id(),
					mInfo.getTeam2Id());
			parser.addTable(table);
			Parsers[i++] = parser;

			parser = new BasicTableParser();
			parser.setHttpUriRequest(getFootballLineUp(mInfo.getDiscipline(), mInfo.getData_from(),
					mInfo.getLivecast_id()));
			table = new FootballLineUp(mInfo.getTeam1Id(),
					mInfo.getTeam2Id());
			parser.addTable(table);
			Parsers[i++] = parser;

			parser = new BasicTableParser();
			parser.setHttpUriRequest(getFootballOdds_AO(mInfo.getOdds_id()));
			table = new FootballOddsAO();
			parser.addTable(table);
			Parsers[i++] = parser;

			parser = new BasicTableParser();
			parser.setHttpUriRequest(getFootballOdds_OU(mInfo.getOdds_id()));
			table = new FootballOddsOU();
			parser.addTable(table);
			Parsers[i++] = parser;

			break;
		case FINISH:
			Parsers = new BasicTableParser[6];
			parser = new BasicTableParser();
			parser.setHttpUriRequest(getFootballTimeLine(mInfo
					.getLivecast_id()));
			table = new FootballTimeLine(mInfo.getTeam1Id(),
					mInfo.getTeam2Id());
			parser.addTable(table);
			Parsers[i++] = parser;

			parser = new BasicTableParser();
			parser.setHttpUriRequest(getFootballStatics(mInfo.getDiscipline(), mInfo.getData_from(),
					mInfo.getLivecast_id()));
			table = new FootballMatchStats(mInfo.getTeam1Id(),
					mInfo.getTeam2Id());
			parser.addTable(table);
			Parsers[i++] = parser;

			parser = new BasicTableParser();
			parser.setHttpUriRequest(getFootballLineUp(mInfo.getDiscipline(), mInfo.getData_from(),
					mInfo.getLivecast_id()));
			table = new FootballLineUp(mInfo.getTeam1Id(),
					mInfo.getTeam2Id());
			parser.addTable(table);
			Parsers[i++] = parser;
			
			parser = new BasicTableParser();
			parser.setHttpUriRequest(getFootballOdds_AO(mInfo.getOdds_id()));
			table = new FootballOddsAO();
			parser.addTable(table);
			Parsers[i++] = parser;

			parser = new BasicTableParser();
			parser.setHttpUriRequest(getFootballOdds_OU(mInfo.getOdds_id()));
			table = new FootballOddsOU();
			parser.addTable(table);
			Parsers[i++] = parser;

			break;

		default:
			break;
		}

		// The base parser, shared by every sport, reads one match-info response into four tables:
		// lottery, head-to-head history, team score and team preview.
		BasicTableParser baseParser = new BasicTableParser();
		baseParser.setHttpUriRequest(getMatchInfo(mInfo.getLivecast_id()));
		table = new MatchDataLottery();
		baseParser.addTable(table);
		// True only when the match type is FOOTBALL, and the same flag goes to three of the base
		// tables.
		boolean isFootball = (MatchItem.Type.FOOTBALL == mInfo
				.getType()) ? true : false;
		table = new MatchDataTeamVsHistory(isFootball);
		baseParser.addTable(table);
		table = new MatchDataTeamScore(mInfo.getTeam1Id(),
				mInfo.getTeam2Id(), mInfo.getTeam1(), mInfo.getTeam2(),
				isFootball);
		baseParser.addTable(table);
		table = new MatchDataTeamPre(mInfo.getTeam1Id(), mInfo.getTeam2Id(),
				mInfo.getTeam1(), mInfo.getTeam2(), isFootball);
		baseParser.addTable(table);

		// The base parser always takes the last slot, after any status-specific parsers.
		Parsers[i++] = baseParser;

		return Parsers;
	}

	/**
	 * FUTURE matches get only the base parser; ONGOING and FINISH add team stats and player stats
	 * first, for 3 slots in all.
	 */
	private BasicTableParser[] getBasketballParsers() {
		BasicTableParser[] Parsers = null;
		BasicTableParser parser;
		Table table;

		int i = 0;
		switch (mInfo.getStatus()) {
		case FUTURE:
			Parsers = new BasicTableParser[1];
			break;
		case ONGOING:
		case FINISH:
			Parsers = new BasicTableParser[3];

			parser = new BasicTableParser();
			parser.setHttpUriRequest(getBasketballStatics(mInfo.getDiscipline(),
					mInfo.getData_from(), mInfo.getLivecast_id()));
			table = new BasketballMatchStats();
			parser.addTable(table);
			Parsers[i++] = parser;

			parser = new BasicTableParser();
			parser.setHttpUriRequest(getBasketballPlayerStatics(mInfo.getDiscipline(),
					mInfo.getData_from(), mInfo.getLivecast_id()));
			// Both player-stat tables are filled from the single player-statistics response, one
			// built with false and one with true.
			table = new BasketballPlayerStats(false);
			parser.addTable(table);
			table = new BasketballPlayerStats(true);
			parser.addTable(table);
			Parsers[i++] = parser;
			break;

		default:
			break;
		}

		BasicTableParser baseParser = new BasicTableParser();
		baseParser.setHttpUriRequest(getMatchInfo(mInfo.getLivecast_id()));
		table = new MatchDataLottery();
		baseParser.addTable(table);
		boolean isFootball = (MatchItem.Type.FOOTBALL == mInfo
				.getType()) ? true : false;
		table = new MatchDataTeamVsHistory(isFootball);
		baseParser.addTable(table);
		table = new MatchDataTeamScore(mInfo.getTeam1Id(),
				mInfo.getTeam2Id(), mInfo.getTeam1(), mInfo.getTeam2(),
				isFootball);
		baseParser.addTable(table);
		table = new MatchDataTeamPre(mInfo.getTeam1Id(), mInfo.getTeam2Id(),
				mInfo.getTeam1(), mInfo.getTeam2(), isFootball);
		baseParser.addTable(table);

		Parsers[i++] = baseParser;

		return Parsers;
	}

	/**
	 * Uses the same "getmatch" request as basketball but reads it into TennisMatchStats; ONGOING
	 * and FINISH need 2 slots, stats plus base.
	 */
	private BasicTableParser[] getTennisParsers() {
		BasicTableParser[] Parsers = null;
		BasicTableParser parser;
		Table table;

		int i = 0;
		switch (mInfo.getStatus()) {
		case FUTURE:
			Parsers = new BasicTableParser[1];
			break;
		case ONGOING:
		case FINISH:
			Parsers = new BasicTableParser[2];

			parser = new BasicTableParser();
			parser.setHttpUriRequest(getBasketballStatics(mInfo.getDiscipline(),
					mInfo.getData_from(), mInfo.getLivecast_id()));
			table = new TennisMatchStats();
			parser.addTable(table);
			Parsers[i++] = parser;
			break;

		default:
			break;
		}

		BasicTableParser baseParser = new BasicTableParser();
		baseParser.setHttpUriRequest(getMatchInfo(mInfo.getLivecast_id()));
		table = new MatchDataLottery();
		baseParser.addTable(table);
		boolean isFootball = (MatchItem.Type.FOOTBALL == mInfo
				.getType()) ? true : false;
		table = new MatchDataTeamVsHistory(isFootball);
		baseParser.addTable(table);
		table = new MatchDataTeamScore(mInfo.getTeam1Id(),
				mInfo.getTeam2Id(), mInfo.getTeam1(), mInfo.getTeam2(),
				isFootball);
		baseParser.addTable(table);
		table = new MatchDataTeamPre(mInfo.getTeam1Id(), mInfo.getTeam2Id(),
				mInfo.getTeam1(), mInfo.getTeam2(), isFootball);
		baseParser.addTable(table);

		Parsers[i++] = baseParser;

		return Parsers;
	}
	
	/**
	 * Like tennis, but the one "getmatch" response fills four BilliardMatchStats tables.
	 */
	private BasicTableParser[] getBilliardParsers() {
		BasicTableParser[] Parsers = null;
		BasicTableParser parser;
		Table table;

		int i = 0;
		switch (mInfo.getStatus()) {
		case FUTURE:
			Parsers = new BasicTableParser[1];
			break;
		case ONGOING:
		case FINISH:
			Parsers = new BasicTableParser[2];

			parser = new BasicTableParser();
			parser.setHttpUriRequest(getBasketballStatics(mInfo.getDiscipline(),
					mInfo.getData_from(), mInfo.getLivecast_id()));
			// Builds the tables with indices 1 to 4, in that order, which is also the order they
			// are rendered.
			for(int j=1;j<=4;j++){
				table = new BilliardMatchStats(j);
				parser.addTable(table);
			}
			Parsers[i++] = parser;
			break;

		default:
			break;
		}

		BasicTableParser baseParser = new BasicTableParser();
		baseParser.setHttpUriRequest(getMatchInfo(mInfo.getLivecast_id()));
		table = new MatchDataLottery();
		baseParser.addTable(table);
		boolean isFootball = (MatchItem.Type.FOOTBALL == mInfo
				.getType()) ? true : false;
		table = new MatchDataTeamVsHistory(isFootball);
		baseParser.addTable(table);
		table = new MatchDataTeamScore(mInfo.getTeam1Id(),
				mInfo.getTeam2Id(), mInfo.getTeam1(), mInfo.getTeam2(),
				isFootball);
		baseParser.addTable(table);
		table = new MatchDataTeamPre(mInfo.getTeam1Id(), mInfo.getTeam2Id(),
				mInfo.getTeam1(), mInfo.getTeam2(), isFootball);
		baseParser.addTable(table);

		Parsers[i++] = baseParser;

		return Parsers;
	}
	
	/**
	 * ONGOING and FINISH add one stats parser whose request takes only the livecast id, with no
	 * discipline or data source.
	 */
	private BasicTableParser[] getVTBNCParsers() {
		BasicTableParser[] Parsers = null;
		BasicTableParser parser;
		Table table;

		int i = 0;
		switch (mInfo.getStatus()) {
		case FUTURE:
			Parsers = new BasicTableParser[1];
			break;
		case ONGOING:
		case FINISH:
			Parsers = new BasicTableParser[2];

			parser = new BasicTableParser();
			parser.setHttpUriRequest(getVTBNCStatics(mInfo.getLivecast_id()));
			table = new VTBNCMatchStats();
			parser.addTable(table);
			Parsers[i++] = parser;
			break;

		default:
			break;
		}

		BasicTableParser baseParser = new BasicTableParser();
		baseParser.setHttpUriRequest(getMatchInfo(mInfo.getLivecast_id()));
		table = new MatchDataLottery();
		baseParser.addTable(table);
		boolean isFootball = (MatchItem.Type.FOOTBALL == mInfo
				.getType()) ? true : false;
		table = new MatchDataTeamVsHistory(isFootball);
		baseParser.addTable(table);
		table = new MatchDataTeamScore(mInfo.getTeam1Id(),
				mInfo.getTeam2Id(), mInfo.getTeam1(), mInfo.getTeam2(),
				isFootball);
		baseParser.addTable(table);
		table = new MatchDataTeamPre(mInfo.getTeam1Id(), mInfo.getTeam2Id(),
				mInfo.getTeam1(), mInfo.getTeam2(), isFootball);
		baseParser.addTable(table);

		Parsers[i++] = baseParser;

		return Parsers;
	}

	/**
	 * Each request builder formats the same base URL with its parameters, logs the resulting URI
	 * with Config.i and returns a new HttpGet, so every builder call yields a fresh request.
	 */
	private HttpUriRequest getFootballTimeLine(String livecast_id) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		param.add(new BasicNameValuePair("_sport_t_", "livecast"));
		param.add(new BasicNameValuePair("_sport_a_", "matchEvent"));
		param.add(new BasicNameValuePair("id", livecast_id));

		String uri = HttpClientManager.format("http://api.sports.example/sports_all/client_api?", param);
		Config.i(uri);
		return new HttpGet(uri);
	}

	/**
	 * Discipline and data source come from the match item as _sport_t_ and _sport_s_, unlike the
	 * timeline request, which fixes _sport_t_ to "livecast".
	 */
	private HttpUriRequest getFootballStatics(String discipline, String data_from, String livecast_id) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		param.add(new BasicNameValuePair("_sport_t_", discipline));
		param.add(new BasicNameValuePair("_sport_s_", data_from));
		param.add(new BasicNameValuePair("_sport_a_", "matchteamstatics"));
		param.add(new BasicNameValuePair("id", livecast_id));

		String uri = HttpClientManager.format("http://api.sports.example/sports_all/client_api?", param);
		Config.i(uri);
		return new HttpGet(uri);
	}

	private HttpUriRequest getBasketballStatics(String discipline, String data_from, String livecast_id) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		param.add(new BasicNameValuePair("_sport_t_", discipline));
		param.add(new BasicNameValuePair("_sport_s_", data_from));
		param.add(new BasicNameValuePair("_sport_a_", "getmatch"));
		param.add(new BasicNameValuePair("id", livecast_id));

		String uri = HttpClientManager.format("http://api.sports.example/sports_all/client_api?", param);
		Config.i(uri);
		return new HttpGet(uri);
	}

	private HttpUriRequest getBasketballPlayerStatics(String discipline, String data_from, String livecast_id) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		param.add(new BasicNameValuePair("_sport_t_", discipline));
		param.add(new BasicNameValuePair("_sport_s_", data_from));
		param.add(new BasicNameValuePair("_sport_a_", "matchplayerstatics"));
		param.add(new BasicNameValuePair("id", livecast_id));

		String uri = HttpClientManager.format("http://api.sports.example/sports_all/client_api?", param);
		Config.i(uri);
		return new HttpGet(uri);
	}

	private HttpUriRequest getFootballLineUp(String discipline, String data_from, String livecast_id) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		param.add(new BasicNameValuePair("_sport_t_", discipline));
		param.add(new BasicNameValuePair("_sport_s_", data_from));
		param.add(new BasicNameValuePair("_sport_a_", "matchlineup"));
		param.add(new BasicNameValuePair("id", livecast_id));

		String uri = HttpClientManager.format("http://api.sports.example/sports_all/client_api?", param);
		Config.i(uri);
		return new HttpGet(uri);
	}

	/**
	 * Builds the request for the OU odds table, keyed by the odds id, not the livecast id.
	 */
	private HttpUriRequest getFootballOdds_OU(String Odds_id) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		param.add(new BasicNameValuePair("_sport_t_", "livecast"));
		param.add(new BasicNameValuePair("_sport_a_", "getEuroAvgo"));
		param.add(new BasicNameValuePair("id", Odds_id));

		String uri = HttpClientManager.format("http://api.sports.example/sports_all/client_api?", param);
		Config.i(uri);
		return new HttpGet(uri);
	}

	/**
	 * Builds the request for the AO odds table, differing from the OU request only in its
	 * _sport_a_ action.
	 */
	private HttpUriRequest getFootballOdds_AO(String Odds_id) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		param.add(new BasicNameValuePair("_sport_t_", "livecast"));
		param.add(new BasicNameValuePair("_sport_a_", "getMacau"));
		param.add(new BasicNameValuePair("id", Odds_id));

		String uri = HttpClientManager.format("http://api.sports.example/sports_all/client_api?", param);
		Config.i(uri);
		return new HttpGet(uri);
	}

	/**
	 * The only request that also sends the app version name and the OS name.
	 */
	private HttpUriRequest getMatchInfo(String livecast_id) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		param.add(new BasicNameValuePair("_sport_t_", "livecast"));
		param.add(new BasicNameValuePair("_sport_a_", "singleMatchInfos"));
		param.add(new BasicNameValuePair("id", livecast_id));
		param.add(new BasicNameValuePair("__version__", SportsApp
				.getVersionName()));
		param.add(new BasicNameValuePair("__os__", "android"));

		String uri = HttpClientManager.format("http://api.sports.example/sports_all/client_api?", param);
		Config.i(uri);
		return new HttpGet(uri);
	}
	
	/**
	 * Adds an extra "a" parameter and uses "common" as _sport_t_, unlike the other builders.
	 */
	private HttpUriRequest getVTBNCStatics(String livecast_id) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		param.add(new BasicNameValuePair("a", "index"));
		param.add(new BasicNameValuePair("_sport_t_", "common"));
		param.add(new BasicNameValuePair("_sport_a_", "getMatchHighSpeed"));
		param.add(new BasicNameValuePair("id", livecast_id));

		String uri = HttpClientManager.format("http://api.sports.example/sports_all/client_api?", param);
		Config.i(uri);
		return new HttpGet(uri);
	}

	/**
	 * Runs the parsers one after another in array order, so the tables appear in the order the
	 * parser arrays were filled.
	 */
	private class LoadDataTask extends
			AsyncTask<BasicTableParser, BasicTableParser, Boolean> {

		/**
		 * Chooses between two delivery modes: false publishes each parser as soon as it is parsed,
		 * and true publishes all of them together after the loop.
		 */
		private boolean isRefresh = true;

		private LoadDataTask(boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		protected Boolean doInBackground(BasicTableParser... params) {
			if (params != null) {
				for (BasicTableParser parser : params) {
					HttpResponse response;
					try {
						// Network access and parsing run here, off the UI thread; the parser is
						// published only after parse returns, so the UI never reads a table while
						// it is being filled.
						response = mHttpClient.execute(parser
								.getHttpUriRequest());
						String content = HttpClientManager
								.getStringContent(response);
						parser.parse(content);
					} catch (ClientProtocolException e) {
						parser.getHttpUriRequest().abort();
						e.printStackTrace();
					} catch (IOException e) {
						parser.getHttpUriRequest().abort();
						e.printStackTrace();
					}
					// In incremental mode the panel is not cleared, so new views are appended
					// after whatever it already holds.
					if (!isRefresh) {
						publishProgress(parser);
					}
					// Checked after each parser; in refresh mode a cancel here means nothing is
					// published and the old panel content stays.
					if(isCancelled()){
						return true;
					}
				}
				// Publishing the whole array at once lets onProgressUpdate replace the old content
				// in a single UI pass.
				if (isRefresh) {
					publishProgress(params);
				}
			}
			// The returned value only reaches onPostExecute, which does not use it.
			return false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onProgressUpdate(BasicTableParser... values) {
			super.onProgressUpdate(values);
			if (isRefresh) {
				// Clearing the panel also removes the old odds table, which is why the reference
				// is reset next.
				mPanel.removeAllViews();
				// Without this reset, an OU table would add its rows to a table that is no longer
				// on screen.
				mOddsTalbleLayout = null;
				for (BasicTableParser parser : values) {
					addViews(parser);
				}
			} else {
				// In incremental mode each publish carries exactly one parser.
				addViews(values[0]);
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			onDataChange();
		}
	}

	/**
	 * Callback for the two lottery views, receiving the clicked view and the row cell bound to it.
	 */
	public interface OnChildClickListener {
		void onClick(View view, String match);
	}
}
