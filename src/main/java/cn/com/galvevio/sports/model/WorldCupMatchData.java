/*
 * Fetches the data panels for one match item and renders them into a caller-supplied ViewGroup.
 * setArguments must run first, because it binds the panel, context, inflater and item. LoadData
 * then builds an array of BasicTableParser objects from the match status; each one pairs a single
 * HTTP GET with one Table to fill. An AsyncTask runs the requests in array order off the UI thread
 * and hands the parsed tables back to addViews, which dispatches on the Table subclass. The
 * head-to-head summary creates the overview header whose text views the later team-score tables
 * fill, so the summary parser has to come before them.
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
import cn.com.galvevio.sports.inter.OnDataChangeListener;
import cn.com.galvevio.sports.model.table.FootballLineUp;
import cn.com.galvevio.sports.model.table.FootballMatchStats;
import cn.com.galvevio.sports.model.table.FootballTimeLine;
import cn.com.galvevio.sports.model.table.Table;
import cn.com.galvevio.sports.model.table.TableUtil;
import cn.com.galvevio.sports.model.table.WorldCupMatchDataSummary;
import cn.com.galvevio.sports.model.table.WorldCupMatchDataTeamScore;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.WorldCupUrl;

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

/**
 * Holds per-load scratch state (parser, table, index, parsers) shared by the builder methods, so
 * one instance should run one load at a time.
 */
public class WorldCupMatchData {
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewGroup mPanel;
	private OnDataChangeListener mOnDataChangeListener;

	/**
	 * These seven views live inside the overview header and are assigned only by
	 * addTableOfOverView; until a summary with a non -1 code has been shown they stay null, which
	 * addDataTeamScore checks through near_text_1.
	 */
	private TextView team_text_1;
	private TextView team_text_2;
	private TextView history_text;// 历史战绩
	private TextView near_text_1;// 近期战况
	private TextView near_text_2;// 近期战况
	private TextView end_text_1;// 上次交战回顾
	private TextView end_text_2;// 上次交战回顾

	/**
	 * Kept so setCancel can cancel the running load.
	 */
	private LoadDataTask mTask;
	/**
	 * Rebuilt, left hidden and added to the panel each time a summary table with code 0 is
	 * rendered.
	 */
	private TableLayout summaryTab;
	private TableLayout teamScoreTab1, teamScoreTab2;

	/**
	 * The context and inflater both come from the panel, so the panel must already be non-null
	 * here; LoadData relies on mInfo and mContext set by this call.
	 */
	public void setArguments(ViewGroup v, MatchItem info) {
		mPanel = v;
		mContext = mPanel.getContext();
		mInflater = LayoutInflater.from(mContext);
		mInfo = info;
	}

	/**
	 * 获取数据
	 * 
	 * @param isRefresh
	 */
	public void LoadData(boolean isRefresh) {
		// Without an item nothing is queued, and the listener is never called for this load.
		if (mInfo != null) {
			teamScoreTab1 = TableUtil.onCreateTable(mContext);
			teamScoreTab1.setVisibility(View.GONE);
			teamScoreTab2 = TableUtil.onCreateTable(mContext);
			teamScoreTab2.setVisibility(View.GONE);
			// getFootballParsers and getSummaryParse write through index++, so without this reset
			// a second load would start past the end of the new array and throw
			// ArrayIndexOutOfBoundsException.
			index = 0;
			// Only FOOTBALL rebuilds the list; any other type reuses whatever the parsers field
			// already holds.
			switch (mInfo.getType()) {
			case FOOTBALL:
				parsers = getFootballParsers();
				break;
			default:
				break;
			}
			// isRefresh picks the publishing mode: false shows each parser's result as soon as it
			// is parsed, while true rebuilds the whole panel once at the end.
			mTask = new LoadDataTask(isRefresh);
			mTask.execute(parsers);
		}
	}

	/**
	 * Scratch fields reused by every builder step; each step overwrites parser and table before
	 * storing the parser at parsers[index].
	 */
	BasicTableParser parser;
	Table table;
	int index = 0;
	BasicTableParser[] parsers = null;

	/**
	 * 根据比赛状态获取url
	 * 
	 * @return
	 */
	private BasicTableParser[] getFootballParsers() {
		// Array sizes match the exact number of writes: FUTURE gets 1 line-up plus 5 summary
		// parsers = 6, while ONGOING and FINISH get 3 plus 5 = 8. Adding a request means growing
		// the matching size.
		switch (mInfo.getStatus()) {
		case FUTURE:
			parsers = new BasicTableParser[6];
			// line up
			parser = new BasicTableParser();
			parser.setHttpUriRequest(WorldCupUrl.getFootballLineUp(mInfo.getDiscipline(), mInfo.getData_from(), mInfo.getLivecast_id()));
			table = new FootballLineUp(mInfo.getTeam1Id(), mInfo.getTeam2Id(), mInfo.getTeam1(), mInfo.getTeam2(), mInfo.getFlag1(), mInfo.getFlag2(), mInfo.getData_from(), mInfo.getLeagueType());
			parser.addTable(table);
			parsers[index++] = parser;

			// The five summary parsers are appended after the status-specific ones, continuing
			// from the current index (1 here, so slots 1 to 5).
			parsers = getSummaryParse(parsers);
			break;
		// ONGOING and FINISH queue the same three requests, in the order timeline, statistics,
		// line-up, which is also the order their sections appear in the panel.
		case ONGOING:
			parsers = new BasicTableParser[8];
			// timeline
			parser = new BasicTableParser();
			parser.setHttpUriRequest(WorldCupUrl.getFootballTimeLine(mInfo.getLivecast_id()));
			table = new FootballTimeLine(mInfo.getTeam1Id(), mInfo.getTeam2Id(), false);
			parser.addTable(table);
			parsers[index++] = parser;

			// 技术统计 详细信息
			parser = new BasicTableParser();
			parser.setHttpUriRequest(WorldCupUrl.getFootballStatics(mInfo.getDiscipline(), mInfo.getData_from(), mInfo.getLivecast_id()));
			table = new FootballMatchStats(mInfo.getTeam1Id(), mInfo.getTeam2Id(), mInfo.getFlag1(), mInfo.getFlag2(), false);
			parser.addTable(table);
			parsers[index++] = parser;

			// line up 获取 阵容
			parser = new BasicTableParser();
			parser.setHttpUriRequest(WorldCupUrl.getFootballLineUp(mInfo.getDiscipline(), mInfo.getData_from(), mInfo.getLivecast_id()));
			table = new FootballLineUp(mInfo.getTeam1Id(), mInfo.getTeam2Id(), mInfo.getTeam1(), mInfo.getTeam2(), mInfo.getFlag1(), mInfo.getFlag2(), mInfo.getData_from(), mInfo.getLeagueType());
			parser.addTable(table);
			parsers[index++] = parser;

			parsers = getSummaryParse(parsers);
			break;
		case FINISH:
			parsers = new BasicTableParser[8];
			// timeline
			parser = new BasicTableParser();
			parser.setHttpUriRequest(WorldCupUrl.getFootballTimeLine(mInfo.getLivecast_id()));
			table = new FootballTimeLine(mInfo.getTeam1Id(), mInfo.getTeam2Id(), false);
			parser.addTable(table);
			parsers[index++] = parser;

			// 技术统计 详细信息
			parser = new BasicTableParser();
			parser.setHttpUriRequest(WorldCupUrl.getFootballStatics(mInfo.getDiscipline(), mInfo.getData_from(), mInfo.getLivecast_id()));
			table = new FootballMatchStats(mInfo.getTeam1Id(), mInfo.getTeam2Id(), mInfo.getFlag1(), mInfo.getFlag2(), false);
			parser.addTable(table);
			parsers[index++] = parser;

			// line up 获取 阵容
			parser = new BasicTableParser();
			parser.setHttpUriRequest(WorldCupUrl.getFootballLineUp(mInfo.getDiscipline(), mInfo.getData_from(), mInfo.getLivecast_id()));
			table = new FootballLineUp(mInfo.getTeam1Id(), mInfo.getTeam2Id(), mInfo.getTeam1(), mInfo.getTeam2(), mInfo.getFlag1(), mInfo.getFlag2(), mInfo.getData_from(), mInfo.getLeagueType());
			parser.addTable(table);
			parsers[index++] = parser;

			parsers = getSummaryParse(parsers);
			break;
		// An unlisted status leaves parsers unchanged, which is null on the first load.
		default:
			break;
		}
		return parsers;
	}

	/**
	 * Appends five parsers starting at the shared index. The order matters: the head-to-head
	 * summary is first, so that its overview header exists before the four team-score tables try
	 * to write into it.
	 */
	private BasicTableParser[] getSummaryParse(BasicTableParser[] parsers) {
		// 历史战绩
		parser = new BasicTableParser();
		parser.setHttpUriRequest(getWcMatchTwoTeamRecord(mInfo.getTeam1Id(), mInfo.getTeam2Id(), mInfo.getDiscipline()));
		table = new WorldCupMatchDataSummary(mInfo.getTeam1(), mInfo.getTeam2());
		parser.addTable(table);
		parsers[index++] = parser;

		// 近期战况 1
		parser = new BasicTableParser();
		parser.setHttpUriRequest(getWcMatchOneTeamRecord(mInfo.getTeam1Id()));
		// The first constructor argument is the type that addDataTeamScore maps to a view: 1 and 2
		// fill the two recent-form lines, and 3 and 4 fill the two previous-match lines.
		table = new WorldCupMatchDataTeamScore(1, mInfo.getTeam1(), mInfo.getTeam1Id());
		parser.addTable(table);
		parsers[index++] = parser;

		// 近期战况 2
		parser = new BasicTableParser();
		parser.setHttpUriRequest(getWcMatchOneTeamRecord(mInfo.getTeam2Id()));
		table = new WorldCupMatchDataTeamScore(2, mInfo.getTeam2(), mInfo.getTeam2Id());
		parser.addTable(table);
		parsers[index++] = parser;

		// 上次交战回顾 1
		parser = new BasicTableParser();
		// Both previous-match requests pass the match date as the begin parameter.
		parser.setHttpUriRequest(getWcOneTeamPreMatch(mInfo.getTeam1Id(), mInfo.getDate()));
		table = new WorldCupMatchDataTeamScore(3, mInfo.getTeam1(), mInfo.getTeam1Id());
		parser.addTable(table);
		parsers[index++] = parser;

		// 上次交战回顾 2
		parser = new BasicTableParser();
		parser.setHttpUriRequest(getWcOneTeamPreMatch(mInfo.getTeam2Id(), mInfo.getDate()));
		table = new WorldCupMatchDataTeamScore(4, mInfo.getTeam2(), mInfo.getTeam2Id());
		parser.addTable(table);
		parsers[index++] = parser;
		return parsers;
	}

	public void setOnDataChangeListener(OnDataChangeListener l) {
		mOnDataChangeListener = l;
	}

	/**
	 * Reports 0 when the panel ended up with at least one child view and -2 when it is empty; it
	 * runs only from onPostExecute.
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
	 * One client shared by every request of this instance; the requests run one after another on
	 * the task's background thread.
	 */
	private HttpClient mHttpClient = HttpClientManager.getHttpClient();
	private MatchItem mInfo;

	private class LoadDataTask extends AsyncTask<BasicTableParser, BasicTableParser, Boolean> {

		private boolean isRefresh = true;

		private LoadDataTask(boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		protected Boolean doInBackground(BasicTableParser... params) {
			if (params != null) {
				for (BasicTableParser parser : params) {
					try {
						HttpResponse response = mHttpClient.execute(parser.getHttpUriRequest());
						String json = HttpClientManager.getStringContent(response);
						parser.parse(json);
					} catch (ClientProtocolException e) {
						parser.getHttpUriRequest().abort();
						e.printStackTrace();
					} catch (IOException e) {
						parser.getHttpUriRequest().abort();
						e.printStackTrace();
					}
					// Incremental mode publishes every parser, including one whose request just
					// failed.
					if (!isRefresh) {
						this.publishProgress(parser);
					}
					// Checked after each parser, so a cancel takes effect between requests; in
					// refresh mode an early return skips the final publish and the panel keeps its
					// previous content.
					if (isCancelled()) {
						return true;
					}
				}
				// Publishing the whole array in one call lets the UI side clear and rebuild the
				// panel in a single pass.
				if (isRefresh) {
					this.publishProgress(params);
				}
			} else {
				return false;
			}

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
				// Refresh replaces the old content, so it is removed before the full set is
				// re-added.
				mPanel.removeAllViews();
				for (BasicTableParser parser : values) {
					addViews(parser);
				}
			} else {
				// Incremental mode always publishes exactly one parser per call.
				addViews(values[0]);
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			onDataChange();
		}
	}

	private boolean isCancel = false;

	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * Setting true cancels the running task with interruption allowed; setting false only changes
	 * the flag.
	 */
	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
		if (isCancel && mTask != null) {
			mTask.cancel(true);
		}
	}

	/**
	 * 将解析结果添加到面板
	 * 
	 * @param parser
	 */
	private void addViews(BasicTableParser parser) {
		// The first pass handles only the summary header, so the overview block is created before
		// any content that depends on its views.
		for (Table data : parser.getTables()) {
			if (data instanceof WorldCupMatchDataSummary) {
				// A code of -1 on the summary reports -1 to the listener and skips the overview
				// header. The team-score titles are then skipped, because their views are created
				// only by addTableOfOverView.
				if (-1 == parser.getCode()) {
					if (mOnDataChangeListener != null) {
						mOnDataChangeListener.onDataChanged(-1);
					}
					break;
				}
				addTableOfOverView();
				addTableTitle(data, 0, true);// 添加标题
			}
		}
		// Content is rendered only when the parser reports code 0; any other code adds nothing
		// here beyond the header step above.
		if (parser.getCode() == 0) {
			for (Table data : parser.getTables()) {
				if (data instanceof WorldCupMatchDataSummary) {
					summaryTab = TableUtil.onCreateTable(mContext);
					summaryTab.setVisibility(View.GONE);
					addTable(summaryTab, data);
					// Type 1 writes the head-to-head totals into history_text, a view the header
					// created a moment earlier.
					addTableTitle(data, 1, true);
				} else if (data instanceof WorldCupMatchDataTeamScore) {
					addDataTeamScore(data);
				} else if (data instanceof FootballTimeLine) {
					addTableName(data.getTitle());
					DataUtil.addTimeLineTable(mPanel, data);
				} else if (data instanceof FootballLineUp) {
					addTableName(data.getTitle());
					DataUtil.addFootballLineUp(mPanel, data);
				} else if (data instanceof FootballMatchStats) {
					addTableName(data.getTitle());
					DataUtil.addTableContent(mPanel, data);
				}
			}
		}

	}

	/**
	 * Inflates the overview header with its heading text, hides its "more" view, and keeps seven
	 * of its text views in fields for addTableTitle. It is added to the panel without a parent at
	 * inflate time.
	 */
	private void addTableOfOverView() {
		View view = mInflater.inflate(R.layout.wc_match_data_title, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView more = (TextView) view.findViewById(R.id.more);
		more.setVisibility(View.GONE);
		title.setText("概述");

		team_text_1 = (TextView) view.findViewById(R.id.team_text_1);
		team_text_2 = (TextView) view.findViewById(R.id.team_text_2);
		history_text = (TextView) view.findViewById(R.id.history_text);
		near_text_1 = (TextView) view.findViewById(R.id.near_text_1);
		near_text_2 = (TextView) view.findViewById(R.id.near_text_2);
		end_text_1 = (TextView) view.findViewById(R.id.end_text_1);
		end_text_2 = (TextView) view.findViewById(R.id.end_text_2);

		mPanel.addView(view);
	}

	/**
	 * 添加表格标题
	 * type 0 队名,1 历史战绩 2 近期战况 3 上次交战回顾
	 * 
	 * @param data
	 * @param type
	 * @param isAdd true 为球队1, false 为球队2
	 */
	private void addTableTitle(Table data, int type, boolean isAdd) {
		// Type 0 and type 1 expect a WorldCupMatchDataSummary, while types 2 and 3 expect a
		// WorldCupMatchDataTeamScore. Any other Table passed with those types throws
		// ClassCastException.
		String[] datas;
		switch (type) {
		case 0:
			team_text_1.setText(((WorldCupMatchDataSummary) data).getTeam1Name());
			team_text_2.setText(((WorldCupMatchDataSummary) data).getTeam2Name());
			break;
		case 1:
			WorldCupMatchDataSummary summaryItem = (WorldCupMatchDataSummary) data;
			// Example: win 3, draw 1, lose 2 gives s = 6, so the text reads 近6场对战, then team 1's
			// name, then 3胜1平2负. When s is 0 the view keeps its layout text.
			int s = summaryItem.getLose() + summaryItem.getWin() + summaryItem.getDraw();
			if (s != 0) {
				history_text.setText("近" + s + "场对战," + summaryItem.getTeam1Name() + summaryItem.getWin() + "胜" + summaryItem.getDraw()
						+ "平" + summaryItem.getLose() + "负");
			}
			break;
		case 2:
			WorldCupMatchDataTeamScore item = (WorldCupMatchDataTeamScore) data;
			if (!isAdd) {
				near_text_2.setText(item.getWin() + "胜" + item.getDraw() + "平" + item.getLose() + "负");
			} else {
				near_text_1.setText(item.getWin() + "胜" + item.getDraw() + "平" + item.getLose() + "负");
			}
			break;
		case 3:
			WorldCupMatchDataTeamScore item2 = (WorldCupMatchDataTeamScore) data;
			if (!isAdd) {
				// Only the first row is used. For team 2, index 6 is compared with the team id to
				// choose between column 1 (marked 客场) and column 3 (marked 主场); the row must have
				// at least 7 entries.
				if (item2.getRows() != null && !item2.getRows().isEmpty()) {
					datas = item2.getRows().get(0);
					if (datas[6].equals(item2.getTeam_id())) {
						end_text_2.setText(datas[1] + "(客场)");
					} else {
						end_text_2.setText(datas[3] + "(主场)");
					}
				}
			} else {
				if (item2.getRows() != null && !item2.getRows().isEmpty()) {
					datas = item2.getRows().get(0);
					// For team 1, index 5 decides instead: a match shows column 3 marked 主场,
					// otherwise column 1 marked 客场.
					if (datas[5].equals(item2.getTeam_id())) {
						end_text_1.setText(datas[3] + "(主场)");
					} else {
						end_text_1.setText(datas[1] + "(客场)");
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 添加表格名称
	 * 
	 * @param title
	 */
	private void addTableName(CharSequence title) {
		View view = mInflater.inflate(R.layout.item_worldcup_news_title, null);
		TextView tView = (TextView) view.findViewById(R.id.title);
		TextView more = (TextView) view.findViewById(R.id.more);
		more.setVisibility(View.GONE);
		tView.setText(title);
		mPanel.addView(view);
	}

	/**
	 * 填充表格并添加到面板，单列行之后主客队交替
	 * 
	 * @param tableLayout
	 * @param dataList
	 */
	private void addTable(TableLayout tableLayout, Table dataList) {
		boolean hasHeader = (dataList.getHeader() != null);
		if (hasHeader) {
			TableUtil.addRow(tableLayout, dataList.getHeader());
		}
		boolean is_home = true;
		for (String[] relData : dataList.getRows()) {
			if (relData.length == 1) {
				TableUtil.addRow(tableLayout, relData);
				is_home = true;
			} else {
				TableUtil.addRow(tableLayout, is_home, relData);
				if (is_home) {
					is_home = false;
				} else {
					is_home = true;
				}
			}

		}
		mPanel.addView(tableLayout);
	}

	/**
	 * 填充表格，不添加到面板
	 * 
	 * @param tableLayout
	 * @param dataList
	 */
	private void addRowToTable(TableLayout tableLayout, Table dataList) {
		boolean hasHeader = (dataList.getHeader() != null);
		if (hasHeader) {
			TableUtil.addRow(tableLayout, dataList.getHeader());
		}
		boolean is_home = true;
		for (String[] relData : dataList.getRows()) {
			if (relData.length == 1) {
				TableUtil.addRow(tableLayout, relData);
				is_home = true;
			} else {
				TableUtil.addRow(tableLayout, is_home, relData);
				if (is_home) {
					is_home = false;
				} else {
					is_home = true;
				}
			}
		}
	}

	private void addDataTeamScore(Table data) {
		// The cast runs before the null check, so any non-team-score Table throws here even when
		// the header is absent.
		int type = ((WorldCupMatchDataTeamScore) data).getType();
		// With no overview header, either because the summary reported -1 or because it has not
		// been rendered, team-score results are dropped silently.
		if (near_text_1 == null) {
			return;
		}
		switch (type) {
		case 1:
			addTableTitle(data, 2, true);
			break;
		case 2:
			addTableTitle(data, 2, false);
			break;
		case 3:
			addTableTitle(data, 3, true);
			break;
		case 4:
			addTableTitle(data, 3, false);
			break;
		default:
			break;
		}
	}

	/**
	 * 历史战绩
	 * 
	 * @return
	 */
	public static HttpUriRequest getWcMatchTwoTeamRecord(String teamId1, String teamId2, String discipline) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", "livecast"));
		params.add(new BasicNameValuePair("_sport_a_", "getTeamVSTeamMatches"));
		if (!TextUtils.isEmpty(teamId1)) {
			params.add(new BasicNameValuePair("id1", teamId1));
		}
		if (!TextUtils.isEmpty(teamId2)) {
			params.add(new BasicNameValuePair("id2", teamId2));
		}
		params.add(new BasicNameValuePair("discipline", discipline));

		String url = HttpClientManager.format("http://platform.example/sports_all/client_api?", params);
		Config.i(url);
		return new HttpGet(url);
	}

	/**
	 * 近期战况
	 * 
	 * @return
	 */
	public static HttpUriRequest getWcMatchOneTeamRecord(String teamId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", "livecast"));
		params.add(new BasicNameValuePair("_sport_a_", "getTeamRecentMatches"));
		if (!TextUtils.isEmpty(teamId)) {
			params.add(new BasicNameValuePair("id", teamId));
		}

		String url = HttpClientManager.format("http://platform.example/sports_all/client_api?", params);
		Config.i(url);
		return new HttpGet(url);
	}

	/**
	 * 获取球队此前的比赛
	 */
	public static HttpUriRequest getWcOneTeamPreMatch(String teamId, String start) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", "livecast"));
		params.add(new BasicNameValuePair("_sport_a_", "getTeamPreMatches"));
		if (!TextUtils.isEmpty(teamId)) {
			params.add(new BasicNameValuePair("id", teamId));
		}
		params.add(new BasicNameValuePair("begin", start));

		String url = HttpClientManager.format("http://platform.example/sports_all/client_api?", params);
		Config.i(url);
		return new HttpGet(url);
	}

}
