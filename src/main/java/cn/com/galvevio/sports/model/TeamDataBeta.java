/*
 * Builds the match-detail "team data" section for one game: it fetches tables from the sports API
 * and adds title bars, tables and jersey images to a panel. LoadData picks an ordered array of
 * BasicTableParser objects for the sport. Each parser carries one HTTP GET request and the Table
 * objects it fills. LoadDataTask runs the parsers one after another in the background and hands
 * each one back to the UI thread, where addViews appends its views to mPanel. When all parsers
 * have run, onDataChange reports to the listener whether the panel holds any views.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.inter.OnDataChangeListener;
import cn.com.galvevio.sports.model.table.BasketballTeamOrder;
import cn.com.galvevio.sports.model.table.BasketballTeamPlayers;
import cn.com.galvevio.sports.model.table.FootballTeamInfo;
import cn.com.galvevio.sports.model.table.FootballTeamOrder;
import cn.com.galvevio.sports.model.table.FootballTeamPlayers;
import cn.com.galvevio.sports.model.table.Table;
import cn.com.galvevio.sports.model.table.TableUtil;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.ExecutorUtil;
import cn.com.galvevio.sports.utils.FileManager;

import custom.android.net.Callback;
import custom.android.net.HttpClientManager;
import custom.android.net.ImageRunnable;
import custom.android.util.Config;
import custom.android.util.MD5;

import java.io.File;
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
 * 球队(单场比赛基本面资料)数据<br/>
 * 使用此类的view需要:
 * <ul>
 * <li>
 * 支持动态添加
 * </li>
 * </ul>
 * */
public class TeamDataBeta {
	/**需要加载的View*/
	private final ViewGroup mPanel;
	/**上下文*/
	private final Context mContext;
	/**用户加载数据的参数*/
	private final String id,parentId,type,sport_s;
	/**
	 * One HTTP client from HttpClientManager, used by the background task for every parser's
	 * request.
	 */
	private HttpClient mHttpClient = HttpClientManager.getHttpClient();
	/**
	 * Recorded by setCancel and returned by isCancel; the loop itself checks the AsyncTask's own
	 * cancelled state.
	 */
	private boolean isCancel = false;
	private OnDataChangeListener mOnDataChangeListener;
	/**LinearLayout.LayoutParams*/
	LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * The context comes from the panel, so the panel must not be null; each string is stored as
	 * given and later used as a query parameter.
	 */
	public TeamDataBeta(ViewGroup view,String id,String type,String parentId,String sport_s) {
		mPanel = view;
		mContext = mPanel.getContext();
		this.id = id;
		this.type = type;
		this.parentId = parentId;
		this.sport_s = sport_s;
	}
	
	/**
	 * Each call starts a fresh LoadDataTask, and views are appended, so calling it twice adds the
	 * tables to the panel a second time.
	 */
	public void LoadData(MatchItem.Type type){
		BasicTableParser[] parsers = null;
		switch (type) {
		case NBA:
		case CBA:
			// The sport_s string chooses between the leagues, not the enum: CBA with sport_s "NBA"
			// still gets the NBA parsers, and a null sport_s throws here.
			parsers = getBasketballParsers(sport_s.equalsIgnoreCase("nba"));
			break;
		case FOOTBALL:
			parsers = getFootballParsers();
			break;
		case TENNIS:
			parsers = getTennisParsers();
			break;
		}
		// Tennis returns null and any other enum value leaves parsers null, so no task starts and
		// the listener is never notified.
		if(parsers!=null){
			// Only the newest task is kept in mTask, so setCancel can stop only that one.
			mTask = new LoadDataTask();
			mTask.execute(parsers);			
		}
	}
	
	public boolean isCancel() {
		return isCancel;
	}
	
	/**
	 * Setting true cancels the running task with interrupt; the loop stops after the current
	 * parser's progress has been published.
	 */
	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
		if(isCancel && mTask != null){
			mTask.cancel(true);
		}
	}
	
	/**设置数据改变监听器*/
	public void setOnDataChangeListener(OnDataChangeListener l){
		mOnDataChangeListener = l;
	}
	
	/**
	 * The code is 0 when the panel has any child and -2 when it is empty; it counts every child of
	 * mPanel, including views that were there before loading.
	 */
	private void onDataChange(){
		if(mOnDataChangeListener != null){
			if(mPanel.getChildCount()>0){
				mOnDataChangeListener.onDataChanged(0);
			}else {
				mOnDataChangeListener.onDataChanged(-2);
			}
		}
	}
	
	private LoadDataTask mTask;
	/**
	 * Parsers go in as varargs, each is published back as progress once its request is done, and
	 * the Boolean result is true only when the loop stopped because of cancellation.
	 */
	private class LoadDataTask extends AsyncTask<BasicTableParser, BasicTableParser, Boolean>{
		@Override
		protected Boolean doInBackground(BasicTableParser... params) {
			// Requests run one at a time in array order, so sections appear in that order, for
			// example football standings, then players, then jerseys.
			for(BasicTableParser parser:params){
				try {
					HttpResponse response = mHttpClient.execute(parser.getHttpUriRequest());
					String json = HttpClientManager.getStringContent(response);
					parser.parse(json);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Publishing comes before the cancel check, so the parser that was running when
				// cancel was called may still add its views.
				publishProgress(parser);
				if(isCancelled()){
					return true;
				}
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
			// publishProgress always gets exactly one parser, so only the first element is read.
			addViews(values[0]);
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// AsyncTask skips onPostExecute for a cancelled task, so the listener is told only
			// after a full run.
			onDataChange();
		}
	}
	
	/**
	 * Runs on the UI thread and appends views for each table in order: a title bar, then either a
	 * jersey layout or a TableLayout.
	 */
	private void addViews(BasicTableParser parser){
		// A nonzero parser code means its tables are not usable, so the panel gets nothing from
		// this parser.
		if(parser.getCode()!=0){
			return;
		}
		List<Table> tables = parser.getTables();
		for(Table data:tables){
			// Only the first row is read; its first two cells hold the two jersey image URLs.
			if(data instanceof FootballTeamInfo){//只有football的球衣表不是row
				String[] firstRow = data.getRows().get(0);
				// When both URLs are empty, the loop ends, so neither a title nor this parser's
				// later tables are added.
				if(TextUtils.isEmpty(firstRow[0])&&TextUtils.isEmpty(firstRow[1])){
					break;
				}
				// Inflated without a parent so it can be added to the panel after its title; an
				// image slot with an empty URL keeps the layout's default.
				View jerseyview = LayoutInflater.from(mContext).inflate(R.layout.widget_team_uniforms, null);
				addTableName(data.getTitle());
				mPanel.addView(jerseyview);
				if(!TextUtils.isEmpty(firstRow[0])){
					ImageView imgView = (ImageView) jerseyview.findViewById(R.id.tv_row1);
					setNetImage(imgView, firstRow[0]);
				}
				if(!TextUtils.isEmpty(firstRow[1])){
					ImageView imgView = (ImageView) jerseyview.findViewById(R.id.tv_row2);
					setNetImage(imgView, firstRow[1]);
				}
				continue;
			}
			addTableName(data.getTitle());
			// Every other table becomes a TableLayout whose header row comes first, followed by
			// the data rows.
			TableLayout table = TableUtil.onCreateTable(mContext);
			TableUtil.addRow(table, true, data.getHeader());
			for(String[]rowData:data.getRows()){
				// A row with one cell is drawn as a grey sub-heading inside the table, not as a
				// data row.
				if(rowData.length==1){
					addSubTableName(table, rowData[0]);
				}else {
					TableUtil.addRow(table, true, rowData);
				}
			}
			mPanel.addView(table);
		}
	}
	/**
	 * The same titleParams object, full width and wrapped height, is reused for every title bar.
	 */
	private void addTableName(CharSequence s){
		TextView text = new TextView(mContext);
		text.setBackgroundResource(R.drawable.test_title);
		text.setGravity(Gravity.CENTER);
		text.setText(s);
		text.setTextColor(Color.WHITE);
		mPanel.addView(text, titleParams);
	}
	/**
	 * Adds the sub-heading straight into the table, between the rows added before and after it.
	 */
	private void addSubTableName(TableLayout TableView,CharSequence s){
		TextView text = new TextView(mContext);
		text.setGravity(Gravity.CENTER);
		text.setText(s);
		text.setBackgroundColor(Color.GRAY);
		text.setTextColor(Color.BLACK);
		TableView.addView(text, titleParams);
	}
	/**加载网络图片*/
	private void setNetImage(final ImageView imgView,final String url) {
		// The cache file is named by the MD5 of the URL, so one URL always maps to one file.
		File file = FileManager.getImageFile(MD5.EncoderByMD5(url));
		ImageRunnable task = new ImageRunnable(url, file, new Callback() {
			@Override
			public void handleMessage(Object response) {
				if(response != null){
					imgView.setImageBitmap((Bitmap)response);
				}
			}
		});
		// Every image download goes through the single executor from ExecutorUtil; the callback
		// sets the bitmap only when the response is not null.
		ExecutorUtil.getSingle().execute(task);
	}
	private BasicTableParser[] getBasketballParsers(boolean isNBA){
		if(isNBA){
			return getNbaParsers();
		}else {
			return getCbaParsers();
		}
	}
	/**CBA需要的数据*/
	private BasicTableParser[] getCbaParsers(){
		// CBA gets one request, the team players table built with false; NBA builds the same table
		// with true and adds a standings request first.
		BasicTableParser[] parsers = new BasicTableParser[1];
		//数据1
		BasicTableParser basketballTeamPlayersParser = new BasicTableParser();
		basketballTeamPlayersParser.setHttpUriRequest(getBasketballTeamPlayers());
		Table basketballTeamPlayerstable = new BasketballTeamPlayers(false);
		basketballTeamPlayersParser.addTable(basketballTeamPlayerstable);
		parsers[0] = basketballTeamPlayersParser;

		return parsers;
	}
	/**NBA需要的数据*/
	private BasicTableParser[] getNbaParsers(){
		BasicTableParser[] parsers = new BasicTableParser[2];
		//数据1
		BasicTableParser basketballTeamOrderParser = new BasicTableParser();
		basketballTeamOrderParser.setHttpUriRequest(getBasketballTeamOrder());
		Table basketballTeamOrdertable = new BasketballTeamOrder(id);
		basketballTeamOrderParser.addTable(basketballTeamOrdertable);
		parsers[0] = basketballTeamOrderParser;
		//数据2
		BasicTableParser basketballTeamPlayersParser = new BasicTableParser();
		basketballTeamPlayersParser.setHttpUriRequest(getBasketballTeamPlayers());
		Table basketballTeamPlayerstable = new BasketballTeamPlayers(true);
		basketballTeamPlayersParser.addTable(basketballTeamPlayerstable);
		parsers[1] = basketballTeamPlayersParser;

		return parsers;
	}
	private HttpUriRequest getBasketballTeamOrder(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// These four parameters are shared by every request in this class; "_sport_a_" selects the
		// API action, here "teamOrder".
		nameValuePairs.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		nameValuePairs.add(new BasicNameValuePair("_sport_t_", type));
		nameValuePairs.add(new BasicNameValuePair("_sport_s_", sport_s));
		nameValuePairs.add(new BasicNameValuePair("_sport_a_", "teamOrder"));
		
		// For basketball the "type" parameter is the fixed value "team", while the football
		// request below sends parentId as "type".
		nameValuePairs.add(new BasicNameValuePair("type", "team"));
		nameValuePairs.add(new BasicNameValuePair("id", id));
		
		String html = HttpClientManager.format("http://api.example/sports_all/client_api?", nameValuePairs);
		Config.i(html);
		return new HttpGet(html);
	}
	
	/**
	 * Used by both NBA and CBA; only the Table built for the parser differs between the two
	 * leagues.
	 */
	private HttpUriRequest getBasketballTeamPlayers(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		nameValuePairs.add(new BasicNameValuePair("_sport_t_", type));
		nameValuePairs.add(new BasicNameValuePair("_sport_s_", sport_s));
		nameValuePairs.add(new BasicNameValuePair("_sport_a_", "getteamplayers"));
		
		nameValuePairs.add(new BasicNameValuePair("id", id));
		
		String html = HttpClientManager.format("http://api.example/sports_all/client_api?", nameValuePairs);
		Config.i(html);
		return new HttpGet(html);
	}
	/**
	 * The jersey parser comes last, so the uniform images appear below the standings and players
	 * tables.
	 */
	private BasicTableParser[] getFootballParsers(){
		BasicTableParser[] parsers = new BasicTableParser[3];
		//数据1
		BasicTableParser footballTeamOrderParser = new BasicTableParser();
		footballTeamOrderParser.setHttpUriRequest(getFootballTeamOrder());
		Table footballTeamOrdertable = new FootballTeamOrder(id);
		footballTeamOrderParser.addTable(footballTeamOrdertable);
		parsers[0] = footballTeamOrderParser;
		//数据2
		BasicTableParser footballTeamPlayersParser = new BasicTableParser();
		footballTeamPlayersParser.setHttpUriRequest(getFootballTeamPlayers());
		Table footballTeamPlayerstable = new FootballTeamPlayers();
		footballTeamPlayersParser.addTable(footballTeamPlayerstable);
		parsers[1] = footballTeamPlayersParser;
		//数据3
		BasicTableParser footballTeamJerseyParser = new BasicTableParser();
		footballTeamJerseyParser.setHttpUriRequest(getFootballTeamJersey());
		Table footballTeamJerseytable = new FootballTeamInfo();
		footballTeamJerseyParser.addTable(footballTeamJerseytable);
		parsers[2] = footballTeamJerseyParser;
		
		return parsers;
	}
	/**获取FootBall球队排名的请求*/
	private HttpUriRequest getFootballTeamOrder(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		nameValuePairs.add(new BasicNameValuePair("_sport_t_", type));
		nameValuePairs.add(new BasicNameValuePair("_sport_s_", sport_s));
		nameValuePairs.add(new BasicNameValuePair("_sport_a_", "teamOrder"));
		
		// Football standings add "use_type" and send parentId as "type", on top of the match id.
		nameValuePairs.add(new BasicNameValuePair("use_type", "team"));
		nameValuePairs.add(new BasicNameValuePair("type", parentId));
		nameValuePairs.add(new BasicNameValuePair("id", id));
		
		String html = HttpClientManager.format("http://api.example/sports_all/client_api?", nameValuePairs);
		Config.i(html);
		return new HttpGet(html);
	}
	/**获取FootBall球队球员的请求*/
	private HttpUriRequest getFootballTeamPlayers(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		nameValuePairs.add(new BasicNameValuePair("_sport_t_", type));
		nameValuePairs.add(new BasicNameValuePair("_sport_s_", sport_s));
		nameValuePairs.add(new BasicNameValuePair("_sport_a_", "getteamplayers"));
		
		nameValuePairs.add(new BasicNameValuePair("type", parentId));
		nameValuePairs.add(new BasicNameValuePair("id", id));
		
		String html = HttpClientManager.format("http://api.example/sports_all/client_api?", nameValuePairs);
		Config.i(html);
		return new HttpGet(html);
	}
	/**获取FootBall球队信息(主场球衣和客场球衣)的请求*/
	private HttpUriRequest getFootballTeamJersey(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		nameValuePairs.add(new BasicNameValuePair("_sport_t_", type));
		nameValuePairs.add(new BasicNameValuePair("_sport_s_", sport_s));
		// The "getteam" action returns team info, whose first row addViews reads as the two jersey
		// image URLs.
		nameValuePairs.add(new BasicNameValuePair("_sport_a_", "getteam"));
		
		nameValuePairs.add(new BasicNameValuePair("id", id));
		
		
		String html = HttpClientManager.format("http://api.example/sports_all/client_api?", nameValuePairs);
		Config.i(html);
		return new HttpGet(html);
	}
	
	
	/**
	 * No tennis tables are defined, so LoadData does nothing for tennis.
	 */
	private BasicTableParser[] getTennisParsers(){
		return null;
	}
}
