/*
 * Builds a match detail screen by loading several data feeds on a background thread and appending
 * one titled section per feed to a panel. LoadData picks a per-sport AsyncTask by match type. That
 * task issues requests one after another, stores each parser in a field, and publishes a step
 * number. The UI-thread progress handler then calls the matching section builder, so sections
 * appear as each request finishes. The builders read only those parser fields, which is why
 * refresh can redraw them later without new requests. Completion and empty-panel states, plus link
 * clicks, go back to the caller through the DataFinish callback.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchDataFinish {
	
	/**
	 * Base endpoint shared by every request in this class; requests differ only through the
	 * _sport_t_, _sport_s_, _sport_a_ and id entries in each bundle.
	 */
	private static final String CLIENT_API_URL = "http://platform.example/sports_all/client_api?";
	
	private final String tag = "MatchDataFinish";
	private final ViewGroup mPanel;
	private final Context mContext;
	private final MainHotItem mInfo;
	private final MatchDataFragment.MatchType mMatchType;
	private final LayoutInflater mInflater;
	/**
	 * Polled by the background tasks between requests; setting it stops the remaining steps, but a
	 * request already in flight still runs to completion.
	 */
	private boolean isCancel = false;
	/**
	 * Shared match-data parser feeding the standings, lottery, head-to-head, recent-form and
	 * upcoming-match sections; it is fetched last in every sport's task.
	 */
	private MatchDataParser mParser;
	/**
	 * Receives dataComplete, noDataShow and link clicks; it is called on the UI thread from
	 * onPostExecute and from click listeners.
	 */
	DataFinish handler;
	/**
	 * Parser fields below are assigned on the background thread and then read on the UI thread by
	 * the section builders; each builder returns early when its parser is null or its code is not
	 * 0.
	 */
	MatchStatsParser mMatchStatsParser;
	FootballTeamStatsParser mFootballTeamStatsParser;
	MatchLineUpParser mMatchLineUpParser;
	PlayerStatsParser mPlayerStatsParser;
	TimeLineParser mTimeLineParser;
	FootballOddsParser mFootballOddsParser_AO;
	FootballOddsParser mFootballOddsParser_OU;
	
	/**
	 * Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so every section heading spans the
	 * panel. One instance is shared by all headings.
	 */
	LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1,-2);
	
	/**
	 * The context and inflater come from the panel, so pPanel must be non-null; handler is also
	 * expected to be non-null because every task callback calls it without a check.
	 */
	public MatchDataFinish(ViewGroup pPanel, MatchDataFragment.MatchType mMatchType, MainHotItem mInfo, DataFinish handler){
		this.mPanel = pPanel;
		this.mContext = pPanel.getContext();
		this.mInflater = LayoutInflater.from(this.mContext);
		this.mMatchType = mMatchType;
		this.mInfo = mInfo;
		this.handler = handler;
	}
	
	/**
	 * Starts a fresh task each call, so calling it twice runs the requests twice and appends
	 * duplicate sections; a null type or an unlisted type does nothing.
	 */
	public void LoadData(){
		if(mMatchType==null) return;
		switch(mMatchType){
		case FOOTBALL:
			new LoadFootballData().execute();
			break;
		case BASKETBALL:
			new LoaBasketballData().execute();
			break;
		case TENNIS:
			new LoadTennisData().execute();
			break;
		default:
			break;
		}
	}
	/**
	 * 刷新数据
	 */
	public void refresh(){
		
		// Rebuilds sections only from the parsers already held, with no network request. Views are
		// appended without removing existing ones, so the panel must be cleared first or every
		// section will be doubled. Unlike LoadData, mMatchType must be non-null here, because
		// switching on a null enum throws NullPointerException. TENNIS falls into default and
		// redraws nothing.
		switch(mMatchType){
		case FOOTBALL:
			FootBallTimeLine();
			FootBallMatchStats();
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
		default:
			break;
		}
	}
	
	/**
	 * Runs the five football steps in order: timeline, team stats, lineup, odds and match data.
	 * Each step publishes its number, and onProgressUpdate maps it to a builder on the UI thread.
	 */
	private class LoadFootballData extends AsyncTask<Void, Integer, Boolean>{

		@Override
		protected Boolean doInBackground(Void... params) {
			// The overall result is true as soon as any one request returns code 0, so false means
			// every request failed.
			boolean result = false;
			String url = null;
			Map<String,String> bundle = null;
			
			url = CLIENT_API_URL;
			bundle = new HashMap<String, String>();
			bundle.put("_sport_t_", "livecast");
			bundle.put("_sport_a_", "matchEvent");
			bundle.put("id", mInfo.getLivecast_id());
			mTimeLineParser = new TimeLineParser(mInfo);
			ClientManager.getInstace().request(url, bundle, mTimeLineParser);
			if(mTimeLineParser != null && mTimeLineParser.getCode() == 0){
				result = true;
			}
			publishProgress(new Integer[]{1});
			// Cancellation is checked after each step, so steps already finished stay drawn and
			// later steps are skipped.
			if(isCancel()){return result;}
			
			url = CLIENT_API_URL;
			bundle = new HashMap<String, String>();
			bundle.put("_sport_t_", "football");
			bundle.put("_sport_s_", "opta");
			bundle.put("_sport_a_", "matchteamstatics");
			bundle.put("id", mInfo.getLivecast_id());
			mFootballTeamStatsParser = new FootballTeamStatsParser(mInfo.getTeam1Id(),mInfo.getTeam2Id());
			ClientManager.getInstace().request(url, bundle, mFootballTeamStatsParser);
			if(mFootballTeamStatsParser != null && mFootballTeamStatsParser.getCode() == 0){
				result = true;
			}
			publishProgress(new Integer[]{2});
			if(isCancel()){return result;}
			
			url = CLIENT_API_URL;
			bundle = new HashMap<String, String>();
			bundle.put("_sport_t_", "football");
			bundle.put("_sport_s_", "opta");
			bundle.put("_sport_a_", "matchlineup");
			bundle.put("id", mInfo.getLivecast_id());
			mMatchLineUpParser = new MatchLineUpParser(mInfo);
			ClientManager.getInstace().request(url, bundle, mMatchLineUpParser);
			if(mMatchLineUpParser != null && mMatchLineUpParser.getCode() == 0){
				result = true;
			}
			publishProgress(new Integer[]{3});
			if(isCancel()){return result;}
			
			// The odds requests need an odds id; without one, step 4 is never published, so the
			// odds section is never built.
			if(!TextUtils.isEmpty(mInfo.getOdds_id())){
				url = CLIENT_API_URL;
				bundle = new HashMap<String, String>();
				bundle.put("_sport_t_", "livecast");
				bundle.put("_sport_a_", "getEuroAvgo");
				bundle.put("id", mInfo.getOdds_id());
				mFootballOddsParser_OU = new FootballOddsParser();
				ClientManager.getInstace().request(url, bundle, mFootballOddsParser_OU);
				// A code of 0 is already not 2, so the test comes down to code == 0.
				if(mFootballOddsParser_OU != null && mFootballOddsParser_OU.getCode() == 0 && mFootballOddsParser_OU.getCode()!=2){
					result = true;
				}
				
				url = CLIENT_API_URL;
				bundle = new HashMap<String, String>();
				bundle.put("_sport_t_", "livecast");
				bundle.put("_sport_a_", "getMacau");
				bundle.put("id", mInfo.getOdds_id());
				mFootballOddsParser_AO = new FootballOddsParser();
				ClientManager.getInstace().request(url, bundle, mFootballOddsParser_AO);
				if(mFootballOddsParser_AO != null && mFootballOddsParser_AO.getCode() == 0 && mFootballOddsParser_AO.getCode()!=2){
					result = true;
				}
				publishProgress(new Integer[]{4});
			}
			if(isCancel()){return result;}
			
			// Match data comes from ClientManager.getMatchDataParser rather than from request with
			// a bundle.
			mParser = ClientManager.getInstace().getMatchDataParser(mInfo,mInfo.getLivecast_id());
			if(mParser != null && mParser.getCode() == 0 && mParser.getCode()!=2){
				result = true;
			}
			publishProgress(new Integer[]{5});
			
			return result;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			handler.dataComplete();
			// An empty panel at this point means no step found data to show, so the caller is told
			// to show its empty state.
			if(mPanel.getChildCount()==0){handler.noDataShow();}
			if(!result){
				showToast();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Step 5 draws several sections from the single mParser, in the order standings,
			// lottery, head-to-head, recent form and upcoming matches.
			switch(values[0]){
			case 1:FootBallTimeLine();break;
			case 2:FootBallMatchStats();break;
			case 3:FootBallLineUp();break;
			case 4:FootBallOdds();break;
			case 5:
				FootBallOrder();
				FootBallLottery();//参与活动我要竞猜购彩下注
				FootBallHistory();//历史交锋
				FootBallScore();//近期战绩
				FootBallPre();//未来比赛
				break;
			}
		}
	}
	
	/**
	 * Basketball takes three steps: match stats, then player stats, then match data. Its sport and
	 * source parameters come from the match item instead of fixed values.
	 */
	private class LoaBasketballData extends AsyncTask<Void, Integer, Boolean>{

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean result = false;
			String url = CLIENT_API_URL;
			Map<String,String> bundle = new HashMap<String, String>();
			bundle.put("_sport_t_", mInfo.getDiscipline());
			bundle.put("_sport_s_", mInfo.getData_from());
			bundle.put("_sport_a_", "getmatch");
			bundle.put("id", mInfo.getLivecast_id());
			mMatchStatsParser = new MatchStatsParser();
			ClientManager.getInstace().request(url, bundle, mMatchStatsParser);
			if(mMatchStatsParser != null && mMatchStatsParser.getCode() == 0){
				result = true;
			}
			publishProgress(new Integer[]{1});
			if(isCancel()){return result;}
			
			url = CLIENT_API_URL;
			bundle = new HashMap<String, String>();
			bundle.put("_sport_t_", mInfo.getDiscipline());
			// The player-stats request sends the league type as its source, while the match-stats
			// request above sends data_from.
			bundle.put("_sport_s_", mInfo.getLeagueType());
			bundle.put("_sport_a_", "matchplayerstatics");
			bundle.put("id", mInfo.getLivecast_id());
			mPlayerStatsParser = new PlayerStatsParser();
			ClientManager.getInstace().request(url, bundle, mPlayerStatsParser);
			if(mPlayerStatsParser != null && mPlayerStatsParser.getCode() == 0){
				result = true;
			}
			publishProgress(new Integer[]{2});
			if(isCancel()){return result;}
			
			mParser = ClientManager.getInstace().getMatchDataParser(mInfo,mInfo.getLivecast_id());
			if(mParser != null && mParser.getCode() == 0){
				result = true;
			}
			publishProgress(new Integer[]{3});
			
			return result;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			handler.dataComplete();
			if(mPanel.getChildCount()==0){handler.noDataShow();}
			if(!result){
				showToast();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			switch(values[0]){
			case 1:BasketBallMatchStats();break;
			case 2:BasketBallPlayerStats();break;
			case 3:
				BasketBallOrder();
				FootBallLottery();//参与活动我要竞猜购彩下注
				FootBallHistory();//历史交锋
				FootBallScore();//近期战绩
				FootBallPre();//未来比赛
				break;
			}
		}
	}
	
	/**
	 * Tennis runs two steps with no cancellation checks. Its onPostExecute only reports
	 * completion: it neither reports an empty panel nor shows the toast.
	 */
	private class LoadTennisData extends AsyncTask<Void, Integer, Boolean>{

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean result = false;
			String url = CLIENT_API_URL;
			Map<String,String> bundle = new HashMap<String, String>();
			bundle.put("_sport_t_", mInfo.getDiscipline());
			bundle.put("_sport_s_", mInfo.getData_from());
			bundle.put("_sport_a_", "getmatch");
			bundle.put("id", mInfo.getLivecast_id());
			mMatchStatsParser = new MatchStatsParser();
			ClientManager.getInstace().request(url, bundle, mMatchStatsParser);
			if(mMatchStatsParser != null && mMatchStatsParser.getCode() == 0){
				result = true;
			}
			// Tennis numbers its steps from 0, unlike the other sports, and onProgressUpdate below
			// uses the same numbering.
			publishProgress(new Integer[]{0});
			
			mParser = ClientManager.getInstace().getMatchDataParser(mInfo,mInfo.getLivecast_id());
			if(mParser != null && mParser.getCode() == 0){
				result = true;
			}
			publishProgress(new Integer[]{1});
			
			return result;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Unlike the football and basketball tasks, this does not check for an empty panel.
			handler.dataComplete();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			switch(values[0]){
			case 0:TennisMatchStatus();break;
			case 1:
				FootBallOrder();
				FootBallHistory();//历史交锋
				FootBallScore();//近期战绩
				FootBallPre();//未来比赛
				break;
			}
		}
	}
	/**
	 * 数据加载结果的回调
	 *
	 */
	public interface DataFinish{
		/**
		 * Called once per load from onPostExecute, after every section has been added.
		 */
		public void dataComplete();
		/**
		 * Called only when the load ends with no child views in the panel.
		 */
		public void noDataShow();
		/**
		 * 点击事件，附带对应链接
		 */
		public void onClick(View v, String url);
	}
	
	private void showToast(){
		
	}
	
	/**
	 * Read from the background thread between requests; setCancel is the only writer.
	 */
	public boolean isCancel() {
		return isCancel;
	}

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	/**
	 * 网球的比赛统计
	 */
	private void TennisMatchStatus() {
		// Builds a three-row scrolling table: a header with five set columns, then one row per
		// player. Each player row holds the name and set scores read from keys a_s_1..a_s_5 or
		// b_s_1..b_s_5.
		if(mMatchStatsParser == null || mMatchStatsParser.getCode()!=0 || mMatchStatsParser.getData()==null || mMatchStatsParser.getData().isEmpty()) return;
		Map<String,Object> map = mMatchStatsParser.getData();
		addTableName("比赛统计");
		View mMatchStatsView = TableUtil.getViewFromXML(mContext, R.layout.widget_scroll_table);
		TableLayout table1 = (TableLayout)mMatchStatsView.findViewById(R.id.table1);
		TableLayout table2 = (TableLayout)mMatchStatsView.findViewById(R.id.table2);
		
		String[] title1 = {"球员","第1盘","第2盘","第3盘","第4盘","第5盘"};
		TableUtil.addRow(table1, table2, true, 1, title1);
		// The header array is reused and overwritten for each player row. The map values are cast
		// to String, so a non-String value throws ClassCastException.
		title1[0] = (String) map.get("a_name1");
		for(int i = 1; i<6; i++){
			title1[i] = (String) map.get("a_s_"+i);
		}
		TableUtil.addRow(table1, table2, true, 1, title1);
		title1[0] = (String) map.get("b_name1");
		for(int i = 1; i<6; i++){
			title1[i] = (String) map.get("b_s_"+i);
		}
		TableUtil.addRow(table1, table2, true, 1, title1);
		
		mPanel.addView(mMatchStatsView);
	}

	/**
	 * Adds a centred white heading above a section; every section builder calls this before adding
	 * its table.
	 */
	private void addTableName(CharSequence text) {
		TextView title = new TextView(mContext);
		title.setBackgroundResource(R.drawable.test_title);
		title.setGravity(Gravity.CENTER);
		title.setText(text);
		title.setTextColor(Color.WHITE);
		mPanel.addView(title,titleParams);
	}
	
	/**
	 * 菜市场 布局
	 */
	private void addLottery(){
		// Hides each lottery button whose link is empty. If both links were empty, FootBallLottery
		// would not have called this method.
		View v = mInflater.inflate(R.layout.lotterylayout, null);
		//判断菜市场竞彩是否存在，若不存在就隐藏按钮
		if(mParser.getQuizurl()== null||TextUtils.isEmpty(mParser.getQuizurl())){
			v.findViewById(R.id.lottery_1).setVisibility(View.GONE);
		}
		if(mParser.getAicai_h5_url()==null||TextUtils.isEmpty(mParser.getAicai_h5_url())){
			v.findViewById(R.id.lottery_2).setVisibility(View.GONE);
		}
		//判断当前时间比赛开始时间是否小于10分钟
		boolean s = SinaUtils.isTenMinutesBefore(mInfo.getDate()+" "+mInfo.getTime());
		if(s){
			((TextView)v.findViewById(R.id.lottery_text_1)).setText("我要竞猜");
			((TextView)v.findViewById(R.id.lottery_text_2)).setText("购彩下注");
		}else{
			((TextView)v.findViewById(R.id.lottery_text_1)).setText("查看竞猜");
			((TextView)v.findViewById(R.id.lottery_text_2)).setText("查看购彩历史");
		}
		// The click handler reads the URL from mParser when clicked, not when the view is built,
		// so it reflects whatever parser is current then.
		v.findViewById(R.id.lottery_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.onClick(v,mParser.getQuizurl());
			}
		});
		v.findViewById(R.id.lottery_2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.onClick(v,mParser.getAicai_h5_url());
			}
		});
		
		mPanel.addView(v);
	}
	
	/**
	 * Adds a standalone title view straight to the panel, outside any table; the recent-form and
	 * upcoming sections use it for each team's name.
	 */
	private void addTableTitle(String title){
		mPanel.addView(TableUtil.addTitle(mContext, title));
	}
	
	private void addTableTitle(TableLayout table,String... data){
		TableUtil.addRow(table, true, data);
	}
	
	/** 
	 * 加入表格数据-足球样式
	 * @param table
	 * @param hasTitle
	 * @param text
	 */
	private void addFootRowData(TableLayout table, boolean hasTitle, String... text){
		// The number of strings sets how many cells are filled, so it must not exceed the cells in
		// the three-child row layout. Rows are shaded by the table's child count before this row
		// is added, which alternates them.
		int count = text.length;
		View parent = mInflater.inflate(R.layout.widget_tablerow_3child, null);

		// 找到所有子控件
		TextView[] tvs = TableUtil.getChildViewFormXML(parent, TableUtil.getViewIDS(R.id.tv_row1, count));
		for (int i = 0; i < count; i++) {
			tvs[i].setText(text[i]);
		}
		TableUtil.setBackgroundColor(tvs, table.getChildCount(),hasTitle);
		table.addView(parent);
	}
	/**
	 * Turns each match map into a row of date, fixture and competition, then adds the table to the
	 * panel. Every map must contain status, or equals throws NullPointerException.
	 */
	private void addFootData(TableLayout table, boolean hasTitle, List<Object> list) {
		for (int i = 0; i < list.size(); i++) {
			String[] text = new String[3];
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = (HashMap<String, String>) list.get(i);
			text[0] = map.get("date");

			// Status "1" shows the teams without a score. For example, Team1 A and Team2 B give "A
			// - B". Any other status shows the score, so Score1 2 and Score2 1 give "A 2-1 B".
			if(map.get("status").equals("1")){
				text[1] = map.get("Team1")+" - "+map.get("Team2");
			}else{
				text[1] = map.get("Team1")+" "+map.get("Score1")+"-"+map.get("Score2")+" "+map.get("Team2");
			}

			// Football shows only the league name; other sports append the round name directly
			// after it, with no separator.
			if(mMatchType == MatchDataFragment.MatchType.FOOTBALL){
				text[2] = map.get("LeagueType_cn");
			}else{
				text[2] = map.get("LeagueType_cn")+map.get("Round_cn");
			}
			addFootRowData(table, hasTitle, text);
		}
		mPanel.addView(table);
	}

	/**
	 * 时间轴
	 */
	public void FootBallTimeLine(){
		// Each timeline event becomes a three-cell row. The time sits in the middle, and the
		// player and event icon go on the side of the team whose id matches sl_team_id.
		if(mTimeLineParser == null || mTimeLineParser.getCode()!=0 || mTimeLineParser.getList()==null || mTimeLineParser.getList().size()==0) return;
		addTableName("时间轴");
		TableLayout table = TableUtil.onCreateTable(mContext);
		List<Object> list = mTimeLineParser.getList();
		int count = list.size();
		Map<String,Object> map;
		AssetManager am = mContext.getAssets();
		for(int i=0; i<count; i++){
			View parent = TableUtil.getViewFromXML(mContext, R.layout.widget_tablerow_timeline);
			// 找到所有子控件
			View[] tvs = TableUtil.getChildViewFormXML(parent, TableUtil.getViewIDS(R.id.tv_row1, 3));

			String sl_team_id,player_name,event_code;

			// The list entries are cast to Map without a check; String.valueOf turns a missing key
			// into the text "null" instead of failing.
			map = (Map<String, Object>) list.get(i);

			((TextView)tvs[1]).setText(map.get("time")+"'");	//时间
			sl_team_id = String.valueOf(map.get("sl_team_id"));
			player_name = String.valueOf(map.get("player_name_cn"));
			event_code = String.valueOf(map.get("event_code"));
			BitmapDrawable bmd = null;
			try {
				// The icon is loaded from assets as football/<event_code>.png and sized to its
				// intrinsic bounds, which setCompoundDrawables requires. If the asset is missing,
				// the IOException leaves bmd null and the row has no icon.
				bmd = new BitmapDrawable(mContext.getResources(),am.open("football/"+event_code+".png")); 
				bmd.setBounds(0, 0, bmd.getIntrinsicWidth(), bmd.getIntrinsicHeight());
			} catch (IOException e) {
			}
			
			// Team 1's icon sits to the right of the name, toward the centre column, and team 2's
			// icon sits to the left. An event matching neither team id shows only the time.
			if(mInfo.getTeam1Id().equals(sl_team_id)){
				((TextView)tvs[0]).setText(player_name);
				((TextView)tvs[0]).setCompoundDrawables(null, null, bmd, null);
			}else if(mInfo.getTeam2Id().equals(sl_team_id)){
				((TextView)tvs[2]).setText(player_name);
				((TextView)tvs[2]).setCompoundDrawables(bmd, null, null, null);
			}
			TableUtil.setBackgroundColor(tvs, table.getChildCount(),false);//奇数行获偶数行加背景色, count 去掉表头的
			table.addView(parent);
		}
		mPanel.addView(table);
	}

	/**
	 * 比赛统计
	 */
	public void FootBallMatchStats(){
		// Only team 1's data is checked, so getTeam2Data must be non-null whenever team 1 has
		// data; a missing key in either map shows as "null".
		if(mFootballTeamStatsParser == null || mFootballTeamStatsParser.getCode()!=0 
				|| mFootballTeamStatsParser.getTeam1Data()==null || mFootballTeamStatsParser.getTeam1Data().isEmpty()) return;
		addTableName("比赛统计");
		TableLayout table = TableUtil.onCreateTable(mContext);
		Map<String, Object> map1 = mFootballTeamStatsParser.getTeam1Data();
		Map<String, Object> map2 = mFootballTeamStatsParser.getTeam2Data();
		// The statistics appear in the fixed order of these calls, one row each; to add a
		// statistic, add a call with its label and its key.
		addFootBallMatchStats(table, "射门", "total_scoring_att", map1, map2);
		addFootBallMatchStats(table, "射正", "ontarget_scoring_att", map1, map2);
		addFootBallMatchStats(table, "射中门框", "post_door", map1, map2);
		addFootBallMatchStats(table, "传球", "total_pass", map1, map2);
		addFootBallMatchStats(table, "直塞", "total_through_ball", map1, map2);
		addFootBallMatchStats(table, "越位", "total_offside", map1, map2);
		addFootBallMatchStats(table, "抢断", "total_tackle", map1, map2);
		addFootBallMatchStats(table, "任意球", "fk_foul_won", map1, map2);
		addFootBallMatchStats(table, "犯规", "fk_foul_lost", map1, map2);
		addFootBallMatchStats(table, "传球成功率", "pass_percentage", map1, map2);
		addFootBallMatchStats(table, "传中成功率", "cross_percentage", map1, map2);
		addFootBallMatchStats(table, "抢断成功率", "tackle_percentage", map1, map2);
		addFootBallMatchStats(table, "头球成功率", "aerial_percentage", map1, map2);
		addFootBallMatchStats(table, "控球率", "possession_percentage", map1, map2);
		addFootBallMatchStats(table, "角球", "won_corners", map1, map2);
		mPanel.addView(table);
	}
	private void addFootBallMatchStats(TableLayout table,String name,String key,Map<String, Object> map1, Map<String, Object> map2){
		View parent = TableUtil.getViewFromXML(mContext, R.layout.widget_tablerow_football_stats);
		// 找到所有子控件
		TextView[] tvs = TableUtil.getChildViewFormXML(parent, TableUtil.getViewIDS(R.id.tv_row1, 3));
		
		// Only the two value cells are shaded; the middle label keeps the row layout's own look.
		tvs[0].setText(String.valueOf(map1.get(key)));
		TableUtil.setBackgroundColor(tvs[0], table.getChildCount(),false);//奇数行获偶数行加背景色, count 去掉表头的
		
		tvs[1].setText(name);
		
		tvs[2].setText(String.valueOf(map2.get(key)));
		TableUtil.setBackgroundColor(tvs[2], table.getChildCount(), false);
		table.addView(parent);
	}
	
	/**
	 * 首发阵容
	 */
	public void FootBallLineUp(){
		if(mMatchLineUpParser == null || mMatchLineUpParser.getCode()!=0 
				|| mMatchLineUpParser.getTeam1List()==null || mMatchLineUpParser.getTeam1List().size()==0) return;
		addTableName("首发阵容");
		TableLayout table = TableUtil.onCreateTable(mContext);
		// The header row uses shading index 0 with the title flag set, and the data rows below use
		// index i + 1, so the first data row is shaded as row 1.
		TableRow parent = (TableRow) TableUtil.getViewFromXML(mContext, R.layout.widget_tablerow_lineup);
		// 找到所有子控件
		TextView[] tvs = TableUtil.getChildViewFormXML(parent, TableUtil.getViewIDS(R.id.tv_row1, 6));
		String[] title = {"号码","位置","球员","球员","位置","号码"};
		for(int i= 0; i<title.length; i++){
			tvs[i].setText(title[i]);
			TableUtil.setBackgroundColor(tvs[i], 0,true);//奇数行获偶数行加背景色, count 去掉表头的
		}
		table.addView(parent);
		
		// The row count is the longer of the two lineups. Only team 1's list is checked above, so
		// getTeam2List must also be non-null.
		int count = Math.max(mMatchLineUpParser.getTeam1List().size(), mMatchLineUpParser.getTeam2List().size());
		List<Object> list1 = mMatchLineUpParser.getTeam1List();
		List<Object> list2 = mMatchLineUpParser.getTeam2List();
		Map<String,String> map1,map2;
		for(int i = 0; i<count; i++){
			parent = (TableRow) TableUtil.getViewFromXML(mContext, R.layout.widget_tablerow_lineup);
			// 找到所有子控件
			tvs = TableUtil.getChildViewFormXML(parent, TableUtil.getViewIDS(R.id.tv_row1, 6));
			// 两队人数不同时，较短一方留空
			map1 = i < list1.size() ? (Map<String, String>) list1.get(i) : new HashMap<String, String>();
			map2 = i < list2.size() ? (Map<String, String>) list2.get(i) : new HashMap<String, String>();
			tvs[0].setText(map1.get("shirt_number"));
			tvs[1].setText(map1.get("position_long_cn"));
			tvs[2].setText(map1.get("player_name_cn"));
			tvs[3].setText(map2.get("player_name_cn"));
			tvs[4].setText(map2.get("position_long_cn"));
			tvs[5].setText(map2.get("shirt_number"));
			for (int a = 0; a < 6; a++) {
				tvs[a].setTextColor(Color.BLACK);
				tvs[a].setTextSize(12);
				tvs[a].setPadding(10, 0, 10, 0);
				TableUtil.setBackgroundColor(tvs[a], i+1,true);//奇数行获偶数行加背景色, count 去掉表头的
			}
			table.addView(parent);
		}
		mPanel.addView(table);
	}
	/**
	 * 赔率
	 */
	public void FootBallOdds(){
		// The section is built when either odds parser returned code 0; each sub-method also
		// checks its own data, so the table can end up empty.
		boolean hasOdds_OU = (mFootballOddsParser_OU != null && mFootballOddsParser_OU.getCode()==0);
		boolean hasOdds_AO = (mFootballOddsParser_AO != null && mFootballOddsParser_AO.getCode()==0);
		if(hasOdds_OU || hasOdds_AO){
			addTableName("赔率");
			TableLayout table = TableUtil.onCreateTable(mContext);
			// The handicap odds rows are added before the win-draw-loss odds rows.
			FootballOdds_AO(hasOdds_AO,table);
			FootballOdds_OU(hasOdds_OU,table);
			mPanel.addView(table);
		}
	}
	
	private void FootballOdds_OU(boolean hasData,TableLayout table){
		if(!hasData || mFootballOddsParser_OU.getData()==null || mFootballOddsParser_OU.getData().isEmpty()) return;
		Map<String, Object> map = mFootballOddsParser_OU.getData();
		String[] title = new String[]{"","胜","平","负"};
		// The values o1, o2 and o3 fill the win, draw and loss columns, each after the row label.
		String[] data = new String[]{"欧赔",String.valueOf(map.get("o1")),String.valueOf(map.get("o2")),String.valueOf(map.get("o3"))};
		addFootballOdds(table, title, data);
	}
	private void FootballOdds_AO(boolean hasData,TableLayout table){
		if(!hasData || mFootballOddsParser_AO.getData()==null || mFootballOddsParser_AO.getData().isEmpty()) return;
		Map<String, Object> map = mFootballOddsParser_AO.getData();
		// The same o1, o2 and o3 keys fill the home, away and handicap columns here, because this
		// parser holds a different feed.
		String[] data = new String[]{"澳赔",String.valueOf(map.get("o1")),String.valueOf(map.get("o2")),String.valueOf(map.get("o3"))};	
		String[] title = new String[]{"","主贴水","客贴水","让球"};
		addFootballOdds(table, title, data);
	}
	/**
	 * 添加赔率表格
	 * @param table 父table
	 * @param title 标题
	 * @param content 内容
	 */
	private void addFootballOdds(TableLayout table, String[] title, String[] content){
		// Adds a shaded header row at index 0, then the values row at index 1; both arrays must
		// hold at least four entries.
		TableRow parent = (TableRow) TableUtil.getViewFromXML(mContext, R.layout.widget_tablerow_odds);
		TextView[] tvs = TableUtil.getChildViewFormXML(parent, TableUtil.getViewIDS(R.id.tv_row1, 4));
		TableUtil.setBackgroundColor(tvs, 0,true);
		for(int i=0; i<4; i++){
			tvs[i].setText(title[i]);
		}
		table.addView(parent);
		parent = (TableRow) TableUtil.getViewFromXML(mContext, R.layout.widget_tablerow_odds);
		tvs = TableUtil.getChildViewFormXML(parent, TableUtil.getViewIDS(R.id.tv_row1, 4));
		TableUtil.setBackgroundColor(tvs, 1,true);
		for(int i=0; i<4; i++){
			tvs[i].setText(content[i]);
		}
		table.addView(parent);
	}

	/**
	 * 球队排名
	 */
	public void FootBallOrder(){
		// Builds an eight-column football standings table with one row per map in the order list,
		// taking every value as a String.
		if(mParser == null || mParser.getCode()!=0 || mParser.getmOrderList() == null || mParser.getmOrderList().size() == 0) return;
		addTableName("球队排名");
		TableLayout table = TableUtil.onCreateTable(mContext);
		String[] title = new String[]{"排名","球队","积分","场次","胜","平","负","净胜球"};
		addTableTitle(table, title);
		List<Object> list = mParser.getmOrderList();
		String[] text;
		HashMap<String, String> map;
		for(int i=0; i<list.size(); i++){
			text = new String[8];
			map = (HashMap<String, String>) list.get(i);
			text[0] = map.get("team_order");
			text[1] = map.get("team_cn");
			text[2] = map.get("score");
			text[3] = map.get("count");
			text[4] = map.get("win");
			text[5] = map.get("draw");
			text[6] = map.get("lose");
			text[7] = map.get("truegoal");
			TableUtil.addRow(table, true, text);
		}
		mPanel.addView(table);
	}
	
	/**
	 * 参与活动
	 */
	public void FootBallLottery(){
		if(mParser == null || mParser.getCode()!=0) return;
		// The section is shown when at least one of the two links is non-empty; && binds tighter
		// than ||, so the second half tests the H5 link on its own.
		if((mParser.getQuizurl()!= null&&!TextUtils.isEmpty(mParser.getQuizurl())) || !TextUtils.isEmpty(mParser.getAicai_h5_url()) && mParser.getAicai_h5_url()!=null){
			addTableName("参与活动");
			addLottery();
		}
	}
	
	/**
	 * 历史交锋
	 */
	public void FootBallHistory(){
		// Adds the three-column header row with the title flag set, then the matches; addFootData
		// adds the table to the panel.
		if(mParser == null || mParser.getCode()!=0 || mParser.getmHistoryList() == null || mParser.getmHistoryList().size() == 0) return;
		addTableName("历史交锋");
		TableLayout table = TableUtil.onCreateTable(mContext);
		String[] title = new String[]{"时间","项目","类型"};
		addFootRowData(table, true, title);
		addFootData(table, true, mParser.getmHistoryList());
	}
	
	/**
	 * 近期战绩
	 */
	public void FootBallScore(){
		// Only the first team's list is checked, so getmScore2List must be non-null, because
		// addFootData calls size on it. Each team gets its own title and its own new table.
		if(mParser == null || mParser.getCode()!=0 || mParser.getmScore1List() == null || mParser.getmScore1List().size() == 0) return;
		addTableName("近期战绩");
		addTableTitle(mInfo.getTeam1());
		addFootData(TableUtil.onCreateTable(mContext), false, mParser.getmScore1List());
		addTableTitle(mInfo.getTeam2());
		addFootData(TableUtil.onCreateTable(mContext), false, mParser.getmScore2List());
	}
	
	/**
	 * 未来比赛
	 */
	public void FootBallPre(){
		// Same layout as recent form, using the upcoming-match lists; getmPre2List must be
		// non-null for the same reason.
		if(mParser == null || mParser.getCode()!=0 || mParser.getmPre1List() == null || mParser.getmPre1List().size() == 0) return;
		addTableName("未来比赛");
		addTableTitle(mInfo.getTeam1());
		addFootData(TableUtil.onCreateTable(mContext), false, mParser.getmPre1List());
		addTableTitle(mInfo.getTeam2());
		addFootData(TableUtil.onCreateTable(mContext), false, mParser.getmPre2List());
	}

	/**
	 * 比赛统计
	 */
	public void BasketBallMatchStats(){
		// A null or empty quarter value hides the section. A non-numeric value reaches
		// Integer.valueOf and throws NumberFormatException.
		if(mMatchStatsParser == null || mMatchStatsParser.getCode()!=0 || mMatchStatsParser.getData()==null || mMatchStatsParser.getData().isEmpty()) return;
		Map<String,Object> map = mMatchStatsParser.getData();
		if(map.get("quarter")==null || TextUtils.isEmpty(String.valueOf(map.get("quarter")))) return;	//节数quarter为空时不显示
		addTableName("比赛统计");
		View mMatchStatsView = TableUtil.getViewFromXML(mContext, R.layout.widget_scroll_table);
		TableLayout table1 = (TableLayout)mMatchStatsView.findViewById(R.id.table1);
		TableLayout table2 = (TableLayout)mMatchStatsView.findViewById(R.id.table2);
		
		String q = String.valueOf(map.get("quarter"));
		int quarter = Integer.valueOf(q);
		
		// There are quarter + 2 columns: the team name, the periods, and a total. Up to four
		// periods are labelled as quarters and later ones as overtimes. For example, quarter 6
		// gives 8 columns: quarters 1 to 4, then overtime 1 and overtime 2, then the full-game
		// total.
		String[] title = new String[quarter+2];
		title[0] = "队名";
		int i;
		for(i = 1; i<title.length; i++){
			if(i<5){
				title[i] = "第"+i+"节";
			}else{
				if(i==title.length-1){
					title[i] = "全场";
				}else{
					title[i] = "加时"+(i-5+1);
				}
			}
		}
		TableUtil.addRow(table1, table2, true, 1, title);
		title[0] = (String) map.get("team1_name_cn");
		// Period columns read team1_score1 through team1_score<quarter>, and the last column reads
		// the team1_score total; the values are cast to String.
		for(i = 1; i<title.length; i++){
			if(i==title.length-1){
				title[i] = (String)map.get("team1_score");
			}else {
				title[i] = (String)map.get("team1_score"+i);
			}
		}
		TableUtil.addRow(table1, table2, true, 1, title);
		title[0] = (String) map.get("team2_name_cn");
		for(i = 1; i<title.length; i++){
			if(i==title.length-1){
				title[i] = (String)map.get("team2_score");
			}else {
				title[i] = (String)map.get("team2_score"+i);
			}
		}
		TableUtil.addRow(table1, table2, true, 1, title);
		
		mPanel.addView(mMatchStatsView);
	}
	
	/**
	 * 球员统计
	 */
	public void BasketBallPlayerStats(){
		// Only the host list is checked, yet the guest table is built first, so getGuestList must
		// be non-null as well. Each team gets its own heading and its own scrolling table.
		if(mPlayerStatsParser == null || mPlayerStatsParser.getCode()!=0
				|| mPlayerStatsParser.getHostList()==null || mPlayerStatsParser.getHostList().size() == 0 ) return;
		addTableName(mPlayerStatsParser.getGuestName());
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View mPlayerStats = inflater.inflate(R.layout.widget_scroll_table, null);
		TableLayout table1 = (TableLayout)mPlayerStats.findViewById(R.id.table1);
		TableLayout table2 = (TableLayout)mPlayerStats.findViewById(R.id.table2);
		String[] title = new String[]{"球员","时间","得分","篮板","助攻","抢断","盖帽","投篮","三分","罚球","失误","犯规"};
		TableUtil.addRow(table1, table2, true, 1, title);
		
		addBasketballPlayerData(mPlayerStats, table1, table2, mPlayerStatsParser.getGuestList());
		
		addTableName(mPlayerStatsParser.getHostName());
		mPlayerStats = inflater.inflate(R.layout.widget_scroll_table, null);
		TableLayout table11 = (TableLayout)mPlayerStats.findViewById(R.id.table1);
		TableLayout table21 = (TableLayout)mPlayerStats.findViewById(R.id.table2);
		String[] title1 = new String[]{"球员","时间","得分","篮板","助攻","抢断","盖帽","投篮","三分","罚球","失误","犯规"};
		TableUtil.addRow(table11, table21, true, 1, title1);

		addBasketballPlayerData(mPlayerStats, table11, table21, mPlayerStatsParser.getHostList());
	}

	/**
	 * 装入篮球球员统计数据
	 * @param playerStatsView 数据的最终容器
	 * @param table1 scroll TableLayout第一列
	 * @param table2 scroll TableLayout另一半是球员信息
	 * @param list 需要显示的数据
	 */
	@SuppressWarnings("unchecked")
	void addBasketballPlayerData(View playerStatsView,TableLayout table1,TableLayout table2, List<Object> list){
		// Fills one row per player and then adds the scrolling view to the panel. minutes, three
		// and free are cast to String, so they must hold String values, while the other fields go
		// through String.valueOf and accept any type.
		String[] text;
		HashMap<String, Object> map;
		for(int i = 0; i<list.size(); i++){
			text =  new String[12];
			map = (HashMap<String, Object>) list.get(i);
			text[0] = (String) map.get("player_name_cn");
			text[1] = (String) map.get("minutes");
			text[2] = String.valueOf(map.get("points"));
			// The rebound value is read from the literal key "off+def"; the map is not summed
			// here.
			text[3] = String.valueOf(map.get("off+def"));
			text[4] = String.valueOf(map.get("ass"));
			text[5] = String.valueOf(map.get("ste"));
			text[6] = String.valueOf(map.get("blo"));
			text[7] = String.valueOf(map.get("field"));
			text[8] = (String) map.get("three");
			text[9] = (String) map.get("free");
			text[10] = String.valueOf(map.get("turn"));
			text[11] = String.valueOf(map.get("fouls"));
			TableUtil.addRow(table1, table2, true, 1, text);
		}
		mPanel.addView(playerStatsView);
	}
	
	
	
	
	/**
	 * 球队排名
	 */
	public void BasketBallOrder(){
		// Builds a seven-column basketball standings table; every field goes through
		// String.valueOf, so a missing key shows as "null".
		if(mParser == null || mParser.getCode()!=0 || mParser.getmOrderList() == null || mParser.getmOrderList().size() == 0) return;
		addTableName("球队排名");
		String[] title = new String[]{"排名","球队","胜场","负场","胜率","胜差","状态"};
		TableLayout table = TableUtil.onCreateTable(mContext);
		addTableTitle(table, title);
		List<Object> list = mParser.getmOrderList();
		String[] text;
		HashMap<String, Object> map;
		for(int i=0; i<list.size(); i++){
			text = new String[7];
			map = (HashMap<String, Object>) list.get(i);
			text[0] = String.valueOf(map.get("rank"));
			text[1] = String.valueOf(map.get("name_cn"));
			text[2] = String.valueOf(map.get("wins"));
			text[3] = String.valueOf(map.get("losses"));
			// The ratio is shown as a percentage with one decimal place. For example, 0.6667 times
			// 1000 is 666.7, which rounds to 667 and divides to 66.7, shown as "66.7%". A missing
			// or non-numeric value makes parseFloat throw.
			Float percent = Float.parseFloat(String.valueOf(map.get("wins_lossees_percent")));
			text[4] = String.valueOf(Math.round(percent*1000)/10.0)+"%";
			text[5] = String.valueOf(map.get("number"));
			// The last column joins games and kind_cn with no separator.
			text[6] = String.valueOf(String.valueOf(map.get("games"))+String.valueOf(map.get("kind_cn")));
			TableUtil.addRow(table, true, text);
		}
		mPanel.addView(table);
	}
	
}
