/*
 * Fetches live high-speed score data for one match in the background and reports it to a caller's
 * Handler. The constructor picks a match type from the item's discipline. loadData then starts the
 * matching AsyncTask, which builds request parameters from the item and lets ClientManager fill a
 * fresh parser; the task counts as successful when the parser's code is 0. Its onPostExecute posts
 * message 1 carrying the parser, with arg1 as the success flag. Football fills mFootParser, while
 * basketball and every other discipline fill mBasketParser.
 */
package cn.com.galvevio.sports.model;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import cn.com.galvevio.sports.client.BasketballHighSpeedScoreParser;
import cn.com.galvevio.sports.client.ClientManager;
import cn.com.galvevio.sports.client.FootballHighSpeedScoreParser;
import cn.com.galvevio.sports.fragment.MatchDataFragment;
import cn.com.galvevio.sports.parser.MatchItem;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MatchDetailDataGoing {
	/**
	 * Assigned on the worker thread and read in sendHandleMessage after the task finishes; each
	 * load replaces the previous parser.
	 */
	private BasketballHighSpeedScoreParser mBasketParser;
	private FootballHighSpeedScoreParser mFootParser;
	
	private final Handler mHandler;
	private final MatchDataFragment.MatchType mMatchType;
	private final MatchItem data;
	
	String url = "http://platform.galvevio.com.cn/sports_all/client_api?";
	
	public MatchDetailDataGoing(MatchItem data, Handler mHandler) {
		super();
		this.data = data;
		this.mHandler = mHandler;
		// The comparison ignores case, so "Football" maps to FOOTBALL; any discipline other than
		// football or basketball falls through to TENNIS, and a null discipline throws here.
		String type = data.getDiscipline().toLowerCase(Locale.ENGLISH);
		if(type.equals("football")){
			mMatchType = MatchDataFragment.MatchType.FOOTBALL;
		}else if(type.equals("basketball")){
			mMatchType = MatchDataFragment.MatchType.BASKETBALL;
		}else {
			mMatchType = MatchDataFragment.MatchType.TENNIS;
		}
	}
	
	public void loadData(){
		switch (mMatchType) {
		case FOOTBALL:
			new FootballLoadData().execute();
			break;
		case BASKETBALL:
			new BasketballLoadData().execute();
			break;
		case TENNIS:
			new TennisLoadData().execute();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Parameters for the getMatchHighSpeed action: the sport type and data source come from the
	 * item, and id is its livecast id.
	 */
	private Map<String, String> getMap(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("_sport_t_", data.getDiscipline());
		map.put("_sport_s_", data.getData_from());
		map.put("_sport_a_", "getMatchHighSpeed");
		map.put("id", data.getLivecast_id());
		
		return map;
	}
	
	private void sendHandleMessage(Boolean success){
		if(mHandler != null){
			Message msg = mHandler.obtainMessage();
			// Football sends mFootParser; basketball and tennis both send mBasketParser, matching
			// the field their task fills, so the receiver must cast obj by match type.
			msg.obj = mMatchType == MatchDataFragment.MatchType.FOOTBALL ? mFootParser : mBasketParser;
			msg.arg1 = success ? 1 : 0;
			msg.what = 1;
			mHandler.sendMessage(msg);
		}
	}
	
	private class BasketballLoadData extends AsyncTask<Void, Integer, Boolean>{

		@Override
		protected Boolean doInBackground(Void... params) {

			mBasketParser = new BasketballHighSpeedScoreParser();
			
			ClientManager.getInstace().request(url, getMap(), mBasketParser);
			
			// Success means the parser reports code 0 once the request has filled it.
			return mBasketParser != null && mBasketParser.getCode() == 0 ? true : false;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			sendHandleMessage(result);
		}
	}
	
	private class TennisLoadData extends AsyncTask<Void, Integer, Boolean>{

		@Override
		protected Boolean doInBackground(Void... params) {

			// Tennis uses the basketball parser and field, so its result reaches the handler
			// through mBasketParser.
			mBasketParser = new BasketballHighSpeedScoreParser();
			
			ClientManager.getInstace().request(url, getMap(), mBasketParser);
			
			return mBasketParser != null && mBasketParser.getCode() == 0 ? true : false;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			sendHandleMessage(result);
		}
	}
	
	private class FootballLoadData extends AsyncTask<Void, Integer, Boolean>{

		@Override
		protected Boolean doInBackground(Void... params) {

			mFootParser = new FootballHighSpeedScoreParser();
			
			ClientManager.getInstace().request(url, getMap(), mFootParser);
			
			return mFootParser != null && mFootParser.getCode() == 0 ? true : false;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			sendHandleMessage(result);
		}
		
	}
	
}
