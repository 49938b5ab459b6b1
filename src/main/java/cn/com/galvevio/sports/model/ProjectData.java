/*
 * Fetches sports rankings over HTTP for one sport and renders them into a panel. setArguments must
 * run before LoadData, because the request builders read type, id and sport_s, and addViews writes
 * into mPanel. LoadData picks an array of BasicTableParser, each holding a GET request and the
 * Tables it fills. LoadDataTask runs the parsers in order on a background thread and publishes
 * each one as it finishes, so its tables are added on the main thread. When the task completes,
 * the listener receives 0 if the panel has children and -2 if it has none.
 */
package cn.com.galvevio.sports.model;

import android.os.AsyncTask;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.inter.OnDataChangeListener;
import cn.com.galvevio.sports.model.table.CbaTeamOrder;
import cn.com.galvevio.sports.model.table.FootballPlayerOrder;
import cn.com.galvevio.sports.model.table.FootballTeamOrder;
import cn.com.galvevio.sports.model.table.NbaPlayerOrder;
import cn.com.galvevio.sports.model.table.NbaTeamOrderEastern;
import cn.com.galvevio.sports.model.table.NbaTeamOrderWestern;
import cn.com.galvevio.sports.model.table.Table;
import cn.com.galvevio.sports.model.table.TennisPlayerOrder;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.MatchItem;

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

public class ProjectData{
	
	/**
	 * A single client from HttpClientManager executes every request this object builds.
	 */
	private HttpClient mHttpClient = HttpClientManager.getHttpClient();
	
	private LoadDataTask mTask;
	
	/**
	 * Sent as _sport_s_ on every request, and it also chooses between the NBA and CBA parsers.
	 */
	private String sport_s ;
	
	private ViewGroup mPanel;
	
	private String type;
	
	private String id;
	
	private boolean isCancel = false;
	
	private OnDataChangeListener mOnDataChangeListener;
	
	public void setArguments(ViewGroup view,String id,String type,String sport){
		mPanel = view;
		this.id=id;
		this.type = type;
		sport_s=sport;
		Config.e(sport_s);
	}
		
	/**
	 * The NBA and CBA cases are routed by sport_s rather than by the enum: "nba", in any letter
	 * case, selects the NBA parsers and any other value selects CBA. Cases without a branch leave
	 * parsers null.
	 */
	public void LoadData(MatchItem.Type type) {
		BasicTableParser[] parsers = null;
		switch (type){
		case NBA:
		case CBA:
			if(sport_s.equalsIgnoreCase("nba")){
				parsers = getNbaParsers();
			}else{
				parsers = getCbaParsers();
			}
			break;
		case FOOTBALL:
			parsers = getFootballParsers();
			break;
		case TENNIS:
			parsers = getTennisParsers();
			break;
		case BILLIARD:
			parsers = getBilliardParsers();
			break;
		default:
			break;
		}

		// A new task is created on each call and replaces mTask, so setCancel can only cancel the
		// latest one.
		mTask = new LoadDataTask();
		mTask.execute(parsers);

	}
	
	public boolean isCancel() {
		return isCancel;
	}

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
		// cancel(true) may interrupt a request that is running; otherwise the loop stops after the
		// current parser is published.
		if(isCancel  && mTask!=null){
			mTask.cancel(true);
		}
	}


	public void setOnDataChangeListener(OnDataChangeListener l) {
		mOnDataChangeListener = l;
	}
	
	/**
	 * Called from onPostExecute. AsyncTask skips onPostExecute for a cancelled task, so a
	 * cancelled load never notifies the listener.
	 */
	private void onDataChange(){
		if(mOnDataChangeListener != null)
			if(mPanel.getChildCount()>0)
				mOnDataChangeListener.onDataChanged(0);
			else
				mOnDataChangeListener.onDataChanged(-2);
	}

	
    private void addViews(BasicTableParser parser){
    	
    	// Only parsers whose code is 0 add views. Each of their tables gets a title row, then a
    	// two-part scroll table for CbaTeamOrder or a plain table for anything else.
    	if(parser.getCode()==0){
    		for (Table data : parser.getTables()) {
    			DataUtil.addTableName(mPanel,data.getTitle(), R.color.news_item_default_bg);
    			if (data instanceof CbaTeamOrder) {
    				DataUtil.addScrollTable(mPanel, data);
    			} else {
    				DataUtil.addTableContent(mPanel, data);
    			}
    		}
    	}
    }


    private class LoadDataTask extends AsyncTask<BasicTableParser, BasicTableParser, Boolean> {

		@Override
		protected Boolean doInBackground(BasicTableParser... params) {
			// Parsers run one after another. A request that throws is aborted and logged, but its
			// parser is still published, and getCode then decides in addViews whether anything is
			// shown.
			boolean canceled = false;

			if (params != null) {
				for (BasicTableParser e : params) {
					try {
						HttpResponse response = mHttpClient.execute(e.getHttpUriRequest());
						String json = HttpClientManager.getStringContent(response);
						e.parse(json);
					} catch (ClientProtocolException e1) {
						e.getHttpUriRequest().abort();
						e1.printStackTrace();
					} catch (IOException e1) {
						e.getHttpUriRequest().abort();
						e1.printStackTrace();
					}
					// Publishing comes before the cancel check, so the parser that just finished
					// is still rendered before the loop stops.
					publishProgress(e);
					if (isCancelled()) {
						canceled = true;
						break;
					}
				}
				if (canceled) {
					return true;
				}
				return false;
			} else {
				// A null array, such as the one getBilliardParsers returns, reaches this branch,
				// and the panel is left unchanged.
				return false;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(BasicTableParser... values) {
			super.onProgressUpdate(values);
			// Runs on the main thread, where views may be changed; each update carries exactly one
			// parser.
			addViews(values[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			onDataChange();
		}
    	
    }
	
    
	/**
	 * 获取NBA解析数组
	 */
	private BasicTableParser[] getNbaParsers() {
		// Ten slots: the team standings, followed by the nine player categories.
		BasicTableParser[] parsers = new BasicTableParser[10];
		BasicTableParser parser = new BasicTableParser();
		HttpUriRequest request = getNbaTeamOrder();
		parser.setHttpUriRequest(request);
		Table table = new NbaTeamOrderWestern();
		// Both conference tables are filled from the single team-order response.
		parser.addTable(table);
		table = new NbaTeamOrderEastern();
		parser.addTable(table);

		parsers[0] = parser;

		// The three arrays are aligned by index: category[i] is sent as the request parameter,
		// while mTitle[i] and colsNames[i] label table i+1.
		int[] category = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
		String[] mTitle = { "得分榜", "篮板榜", "助攻榜", "抢断榜", "盖帽榜", "失误榜", "神投榜", "三分榜", "罚球榜" };
		String[] colsNames = { "场均得分", "场均篮板", "场均助攻", "场均抢断", "场均盖帽", "场均失误", "神投", "三分", "罚球" };
		for (int i = 0; i < category.length; i++) {
			parser = new BasicTableParser();
			request = getNbaPlayerOrder(String.valueOf(category[i]));
			parser.setHttpUriRequest(request);
			table = new NbaPlayerOrder(mTitle[i], colsNames[i]);
			parser.addTable(table);
			parsers[i + 1] = parser;
		}
		return parsers;
	}
	
	/**
	 * 获取CBA解析数组
	 */
	private BasicTableParser[] getCbaParsers() {
		// A single parser whose request comes from getNbaTeamOrder; only sport_s tells it apart
		// from NBA. Its CbaTeamOrder table is drawn with addScrollTable.
		BasicTableParser[] parsers = new BasicTableParser[1];
		BasicTableParser parser = new BasicTableParser();
		HttpUriRequest request = getNbaTeamOrder();
		parser.setHttpUriRequest(request);
		Table table = new CbaTeamOrder(null);
		parser.addTable(table);
		parsers[0] = parser;
		return parsers;
	}
	
	/**
	 * 篮球球队排名
	 */
	private HttpUriRequest getNbaTeamOrder() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		// type comes from setArguments. The action and the fixed type=seed pick the team
		// standings.
		nvps.add(new BasicNameValuePair("_sport_t_", type));
		nvps.add(new BasicNameValuePair("_sport_s_", sport_s));
		nvps.add(new BasicNameValuePair("_sport_a_", "teamorder"));
		nvps.add(new BasicNameValuePair("type", "seed"));

		// HttpClientManager.format joins the base address and the pairs into the URL, which
		// Config.i logs before the GET is built.
		String requestUrl = HttpClientManager.format("http://platform.example/sports_all/client_api?", nvps);
		Config.i(requestUrl);
		HttpGet request = new HttpGet(requestUrl);
		return request;
	}
	
	/**
	 * NBA球员排名
	 * 
	 * @param category 排名类别
	 */
	private HttpUriRequest getNbaPlayerOrder(String category) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		nvps.add(new BasicNameValuePair("_sport_t_", type));
		nvps.add(new BasicNameValuePair("_sport_s_", sport_s));
		nvps.add(new BasicNameValuePair("_sport_a_", "playerorder"));
		// Player rankings are requested with start=0 and end=5 for every NBA category.
		nvps.add(new BasicNameValuePair("start", "0"));
		nvps.add(new BasicNameValuePair("end", "5"));
		nvps.add(new BasicNameValuePair("type", "place"));
		nvps.add(new BasicNameValuePair("category", category));

		String requestUrl = HttpClientManager.format("http://platform.example/sports_all/client_api?", nvps);
		Config.i(requestUrl);
		HttpGet request = new HttpGet(requestUrl);
		return request;
	}
	

	/**
	 * 获取足球解析数组
	 */
	private BasicTableParser[] getFootballParsers() {
		// Eleven slots: the team standings, followed by the ten player rankings in the item array.
		BasicTableParser[] parsers = new BasicTableParser[11];
		BasicTableParser parser = new BasicTableParser();
		HttpUriRequest request = getFootballTeamOrder();
		parser.setHttpUriRequest(request);
		Table table = new FootballTeamOrder(null);
		parser.addTable(table);
		parsers[0] = parser;

		int[] item = new int[] { 13, 2, 11, 12, 4, 7, 10, 8, 9, 6 };
		String[] mTitle = { "射手榜", "助攻榜", "红黄榜", "出场时间", "传威胁球", "抢断", "解围", "犯规", "被侵犯", "扑救" };
		String[] colsNames = { "进球", "助攻", "红黄牌", "分钟", "次数", "次数", "次数", "次数", "次数", "次数" };
		for (int i = 0; i < item.length; i++) {
			parser = new BasicTableParser();
			request = getFootballPlayerOrder(item[i]);
			parser.setHttpUriRequest(request);
			// The third constructor argument is true only for item 11.
			table = new FootballPlayerOrder(mTitle[i], colsNames[i], item[i] == 11);
			parser.addTable(table);
			parsers[i + 1] = parser;
		}

		return parsers;
	}
	

	/**
	 * 足球球队排名
	 */
	private HttpUriRequest getFootballTeamOrder() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		nvps.add(new BasicNameValuePair("_sport_t_", type));
		nvps.add(new BasicNameValuePair("_sport_s_", sport_s));
		nvps.add(new BasicNameValuePair("_sport_a_", "teamOrder"));
		nvps.add(new BasicNameValuePair("use_type", "group"));
		// Here the type parameter carries id from setArguments, whereas the basketball team order
		// sends the fixed value "seed".
		nvps.add(new BasicNameValuePair("type", id));

		String requestUrl = HttpClientManager.format("http://platform.example/sports_all/client_api?", nvps);
		Config.i(requestUrl);
		HttpGet request = new HttpGet(requestUrl);
		return request;
	}
	
	/**
	 * 足球运动员各项排名，射手榜取前20名，其余取前10名
	 * 
	 * @param item 排名项目
	 */
	private HttpUriRequest getFootballPlayerOrder(int item) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		nvps.add(new BasicNameValuePair("_sport_t_", type));
		nvps.add(new BasicNameValuePair("_sport_s_", sport_s));
		nvps.add(new BasicNameValuePair("_sport_a_", "playerorder"));
		nvps.add(new BasicNameValuePair("type", id));
		nvps.add(new BasicNameValuePair("item", String.valueOf(item)));
		// Item 13, the first ranking in getFootballParsers, asks for 20 players; every other item
		// asks for 10.
		if (item == 13) {
			nvps.add(new BasicNameValuePair("limit", "20"));
		} else {
			nvps.add(new BasicNameValuePair("limit", "10"));
		}

		String requestUrl = HttpClientManager.format("http://platform.example/sports_all/client_api?", nvps);
		Config.i(requestUrl);
		HttpGet request = new HttpGet(requestUrl);
		return request;
	}
	
	
	/**
	 * 获取网球解析数组
	 */
	private BasicTableParser[] getTennisParsers() {
		// Three parsers. The third repeats the "wtas" category with the country filter set, while
		// the first two send an empty country.
		BasicTableParser[] parsers = new BasicTableParser[3];
		String[] mTitle = new String[] { "ATP", "WTA", "金花军团" };
		String[] categorys = new String[] { "atps", "wtas", "wtas" };
		String[] country = new String[] { "", "", "中国" };
		for (int i = 0; i < categorys.length; i++) {
			BasicTableParser parser = new BasicTableParser();
			HttpUriRequest request = getTennisPlayerOrder(categorys[i], country[i]);
			parser.setHttpUriRequest(request);
			Table table = new TennisPlayerOrder(mTitle[i]);
			parser.addTable(table);
			parsers[i] = parser;
		}
		return parsers;
	}
	
	/**
	 * 网球球员排名
	 * 
	 * @param category 排名类别
	 * @param country 国家
	 */
	private HttpUriRequest getTennisPlayerOrder(String category, String country) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		nvps.add(new BasicNameValuePair("_sport_t_", type));
		nvps.add(new BasicNameValuePair("_sport_s_", sport_s));
		nvps.add(new BasicNameValuePair("_sport_a_", "playerorder"));
		nvps.add(new BasicNameValuePair("start", "0"));
		nvps.add(new BasicNameValuePair("end", "10"));
		nvps.add(new BasicNameValuePair("category", category));
		nvps.add(new BasicNameValuePair("country", country));

		String requestUrl = HttpClientManager.format("http://platform.example/sports_all/client_api?", nvps);
		Config.i(requestUrl);
		HttpGet request = new HttpGet(requestUrl);
		return request;
	}
	
	/**
	 * Returning null makes LoadDataTask add nothing. The listener then gets -2 unless the panel
	 * already held views.
	 */
	private BasicTableParser[] getBilliardParsers() {
		return null;
	}
}
