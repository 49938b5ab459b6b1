/*
 * Loads one team's detail tables for a sport and adds them as views to a panel. setArguments must
 * run before LoadData, because it supplies the panel, its Context and the id, type, parentId and
 * sport values sent with every request. LoadData picks a list of parsers, each pairing one HTTP
 * GET with one Table, and hands them to LoadDataTask. The task fetches and parses them in order on
 * a background thread and publishes each one, so addViews renders the tables on the UI thread one
 * request at a time. When the task finishes, onDataChange reports whether the panel ended up with
 * any views.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.inter.OnDataChangeListener;
import cn.com.galvevio.sports.model.table.BasketballTeamOrder;
import cn.com.galvevio.sports.model.table.BasketballTeamPlayers;
import cn.com.galvevio.sports.model.table.FootballTeamInfo;
import cn.com.galvevio.sports.model.table.FootballTeamOrder;
import cn.com.galvevio.sports.model.table.FootballTeamPlayers;
import cn.com.galvevio.sports.model.table.Table;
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

public class TeamData {
	private ViewGroup mPanel;
	private Context mContext;
	/**
	 * Shared client from HttpClientManager; it is used only from the task's background thread.
	 */
	private HttpClient mHttpClient = HttpClientManager.getHttpClient();
	private OnDataChangeListener mOnDataChangeListener;
	/**
	 * Query values copied into every request; sport_s also decides between the NBA and CBA parser
	 * sets.
	 */
	private String id, type, parentId, sport_s;
	private boolean isCancel = false;
	private LoadDataTask mTask;
	
	/**
	 * The Context is taken from the panel, so the panel must be non-null.
	 */
	public void setArguments(ViewGroup panel, String id, String type, String parentId, String sport_s){
		this.mPanel = panel;
		this.mContext = mPanel.getContext();
		this.id = id;
		this.type = type;
		this.parentId = parentId;
		this.sport_s = sport_s;
	}
	
	/**
	 * NBA and CBA both go to the basketball parsers, and only a sport_s equal to "nba" (ignoring
	 * case) gets the NBA set. For any other type mParsers stays null, doInBackground returns at
	 * once and onDataChange still fires. Each call replaces mTask, so setCancel can only cancel
	 * the most recent load.
	 */
	public void LoadData(MatchItem.Type type) {

		BasicTableParser[] mParsers = null;
		
		switch (type) {
		case NBA:
		case CBA:
			mParsers = getBasketballParsers(sport_s.equalsIgnoreCase("nba"));
			break;
		case FOOTBALL:
			mParsers = getFootballParsers();
			break;
		default:
			break;
		}
		
		mTask = new LoadDataTask();
		mTask.execute(mParsers);
	}
	
	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * cancel(true) may interrupt the background thread, and AsyncTask then skips onPostExecute, so
	 * no onDataChanged callback follows a cancelled load.
	 */
	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
		if (isCancel && mTask!=null) {
			mTask.cancel(true);
		}
	}

	public void setOnDataChangeListener(OnDataChangeListener listener) {
		this.mOnDataChangeListener = listener;
	}
	
	/**
	 * data set change
	 */
	private void onDataChange() {
		// Counts every child of the panel, including any that were present before this load: 0
		// means at least one view exists, -2 means the panel is empty.
		if (mOnDataChangeListener != null) {
			if (mPanel.getChildCount()>0) {
				mOnDataChangeListener.onDataChanged(0);
			} else {
				mOnDataChangeListener.onDataChanged(-2);
			}
		}
	}
	
	/**
	 * add views
	 */
	private void addViews(BasicTableParser parser){
		
		// A non-zero code from the parser means this response adds nothing to the panel.
		if(parser.getCode() != 0){
			return ;
		}
		
		for(Table data : parser.getTables()){
			if(data instanceof FootballTeamInfo){
				// The first row holds two picture URLs at indices 0 and 1. If both are empty, the
				// return leaves the whole loop, so any later table in the same parser is not added
				// either.
				String [] pics =  (String[]) data.getRows().get(0);
				if (TextUtils.isEmpty(pics[0]) && TextUtils.isEmpty(pics[1])) {
					return;
				}
				
				View jerseyview = LayoutInflater.from(mContext).inflate(R.layout.widget_team_uniforms, null);
				// The title header is added before the jersey view so that it appears above the
				// pictures.
				DataUtil.addTableName(mPanel,data.getTitle(), R.color.news_item_default_bg);
				mPanel.addView(jerseyview);
					
				// Each picture loads on its own, so a team with only one URL still shows that one.
				if (!TextUtils.isEmpty(pics[0])) {
					final ImageView imgView = (ImageView) jerseyview.findViewById(R.id.tv_row1);
					setNetImage(imgView, pics[0]);
				}
				if (!TextUtils.isEmpty(pics[1])) {
					final ImageView imgView = (ImageView) jerseyview.findViewById(R.id.tv_row2);
					setNetImage(imgView, pics[1]);
				}
			}
			else{
				DataUtil.addTableName(mPanel,data.getTitle(), R.color.news_item_default_bg);
				DataUtil.addTableContent(mPanel,data);
			}
		}
	}
	
	private void setNetImage(final ImageView imgView, String url) {
		// The cache file is named by the MD5 of the URL, so the same picture reuses the same file.
		// The bitmap is set only when the callback receives a non-null object.
		File file = FileManager.getImageFile(MD5.EncoderByMD5(url));

        ImageRunnable mImageRunnable = new ImageRunnable(url, file, new Callback() {
            public void handleMessage(Object object) {
                if (object != null) {
                    imgView.setImageBitmap((Bitmap) object);
                }
            }
        });
		ExecutorUtil.getSingle().execute(mImageRunnable);
	}	
	
	/**
	 * load data task
	 */
	private class LoadDataTask extends AsyncTask<BasicTableParser, BasicTableParser, Boolean>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		/**
		 * Runs on the UI thread; values[0] is the single parser that doInBackground just
		 * published.
		 */
		@Override
		protected void onProgressUpdate(BasicTableParser... values) {
			super.onProgressUpdate(values);
			addViews(values[0]);
		}
		
		/**
		 * Requests run one after another. A failed request is only logged, and its parser is still
		 * published, so the code check in addViews decides whether anything is shown. Cancellation
		 * is checked after publishing, so the parser in flight is still rendered. The returned
		 * Boolean is not read by onPostExecute.
		 */
		@Override
		protected Boolean doInBackground(BasicTableParser... args) {
		
			if(args == null)
				return false;
			
			for (BasicTableParser mParser : args) {
				try {
					HttpResponse mHttpResponse = mHttpClient.execute(mParser.getHttpUriRequest());
					String result = HttpClientManager.getStringContent(mHttpResponse);
					mParser.parse(result);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				publishProgress(mParser);
				
				if(isCancelled()){
					return true;
				}
				
			}
			
			return false;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			onDataChange();
		}
	}
	
	
	/**
	 * NBA gives two parsers (team order, then players built with true); CBA gives only the players
	 * parser, built with false.
	 */
	private BasicTableParser[] getBasketballParsers(boolean isNba){ 
		return isNba? getNbaParsers() : getCbaParsers();
	}
	
	private BasicTableParser[] getNbaParsers(){
		BasicTableParser[] parsers = new BasicTableParser[2];

		BasicTableParser parser1 = new BasicTableParser();
		parser1.setHttpUriRequest(getBasketballTeamOrder());
		Table table = new BasketballTeamOrder(id);
		parser1.addTable(table);
		parsers[0] = parser1;
		
		BasicTableParser parser2 = new BasicTableParser();
		parser2.setHttpUriRequest(getBasketballTeamPlayers());
		Table table1 = new BasketballTeamPlayers(true);
		parser2.addTable(table1);
		parsers[1] = parser2;
		
		return parsers;
	}
	
	private BasicTableParser[] getCbaParsers(){
		BasicTableParser[] parsers = new BasicTableParser[1];
		
		BasicTableParser parser2 = new BasicTableParser();
		parser2.setHttpUriRequest(getBasketballTeamPlayers());
		Table table1 = new BasketballTeamPlayers(false);
		parser2.addTable(table1);
		parsers[0] = parser2;
		
		return parsers;
	}
	
	/**
	 * HttpClientManager.format appends the parameters in this order to the base URL, and the URL
	 * is logged through Config.i. Unlike the football version, this request sends type=team and no
	 * parentId.
	 */
	private HttpUriRequest getBasketballTeamOrder(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", type));
		params.add(new BasicNameValuePair("_sport_s_", sport_s));
		params.add(new BasicNameValuePair("_sport_a_", "teamOrder"));
		params.add(new BasicNameValuePair("type", "team"));
		params.add(new BasicNameValuePair("id", id));
				
		String requestUrl = HttpClientManager.format("http://platform.example/sports_all/client_api?", params);
		Config.i(requestUrl);
		return new HttpGet(requestUrl);
	}
	
	/**
	 * Shared by both basketball sets; only the Table that parses the response differs between NBA
	 * and CBA.
	 */
	private HttpUriRequest getBasketballTeamPlayers(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", type));
		params.add(new BasicNameValuePair("_sport_s_", sport_s));
		params.add(new BasicNameValuePair("_sport_a_", "getteamplayers"));
		params.add(new BasicNameValuePair("id", id));
					
		String requestUrl = HttpClientManager.format("http://platform.example/sports_all/client_api?", params);
		Config.i(requestUrl);
		return new HttpGet(requestUrl);
	}
	
	/**
	 * The array order is the on-screen order (standings, players, then team info with jerseys),
	 * because the task publishes each parser in sequence.
	 */
	private BasicTableParser[] getFootballParsers() {
		BasicTableParser[] parsers = new BasicTableParser[3];

		BasicTableParser parser1 = new BasicTableParser();
		parser1.setHttpUriRequest(getFootballTeamOrder());
		Table table = new  FootballTeamOrder(id);
		parser1.addTable(table);
		parsers[0] = parser1;
		
		BasicTableParser parser2 = new BasicTableParser();
		parser2.setHttpUriRequest(getFootballTeamPlayers());
		Table table1 = new FootballTeamPlayers();
		parser2.addTable(table1);
		parsers[1] = parser2;
		
		BasicTableParser parser3 = new BasicTableParser();
		parser3.setHttpUriRequest(getFootballTeamJersey());
		Table table2 = new FootballTeamInfo();
		parser3.addTable(table2);
		parsers[2] = parser3;
		
		return parsers;
	}

	/**
	 * Football sends the literal "team" as use_type and puts parentId in type, where the
	 * basketball request sends type=team.
	 */
	private HttpUriRequest getFootballTeamOrder() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", type));
		params.add(new BasicNameValuePair("_sport_s_", sport_s));
		params.add(new BasicNameValuePair("_sport_a_", "teamOrder"));
		params.add(new BasicNameValuePair("use_type", "team"));
		params.add(new BasicNameValuePair("type", parentId));
		params.add(new BasicNameValuePair("id", id));
				
		String requestUrl = HttpClientManager.format("http://platform.example/sports_all/client_api?", params);
		Config.i(requestUrl);
		return new HttpGet(requestUrl);
	}

	private HttpUriRequest getFootballTeamPlayers() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", type));
		params.add(new BasicNameValuePair("_sport_s_", sport_s));
		params.add(new BasicNameValuePair("_sport_a_", "getteamplayers"));
		params.add(new BasicNameValuePair("type", parentId));
		params.add(new BasicNameValuePair("id", id));
					
		String requestUrl = HttpClientManager.format("http://platform.example/sports_all/client_api?", params);
		Config.i(requestUrl);
		return new HttpGet(requestUrl);
	}

	/**
	 * The "getteam" response is parsed into FootballTeamInfo, and addViews reads its first row as
	 * the two jersey picture URLs.
	 */
	private HttpUriRequest getFootballTeamJersey() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", type));
		params.add(new BasicNameValuePair("_sport_s_", sport_s));
		params.add(new BasicNameValuePair("_sport_a_", "getteam"));
		params.add(new BasicNameValuePair("id", id));
					
		String requestUrl = HttpClientManager.format("http://platform.example/sports_all/client_api?", params);
		Config.i(requestUrl);
		return new HttpGet(requestUrl);
	}
}
