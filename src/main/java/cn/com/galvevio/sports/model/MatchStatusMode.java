/*
 * Polls the server for the status of in-progress basketball and football matches and notifies a
 * listener after each poll. Start collects the livecast ids of items with status 2 into one
 * comma-separated id string per sport and schedules the first poll on mHandler. Each message 0
 * launches LoadData if either id string is non-empty. LoadData's onPostExecute reschedules the
 * next poll after time unless end has been called, then calls statusRefresh.
 */
package cn.com.galvevio.sports.model;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.galvevio.sports.client.ClientManager;
import cn.com.galvevio.sports.client.MainHotItem;
import cn.com.galvevio.sports.client.MatchStatusParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchStatusMode {
	private String footId;
	private String basketId;
	private OnStatusListener mListener;
	private boolean ended;
	
	/**
	 * Delay between polls: 5*60*1000 = 300000 ms, five minutes.
	 */
	private long time = 5*60*1000;
	
	public interface OnStatusListener{
		void statusRefresh();
	}
	
	/**
	 * Built with the no-argument constructor, so it is bound to the Looper of the thread that
	 * creates this object; messages with any what other than 0 are ignored.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(!TextUtils.isEmpty(basketId) || !TextUtils.isEmpty(footId))
					new LoadData().execute();
				break;

			default:
				break;
			}
		}
	};
	
	public void Start(List<MainHotItem> list, OnStatusListener l){
		mListener = l;
		ended = false;
		
		StringBuilder basketSB = new StringBuilder();
		StringBuilder footSB = new StringBuilder();
		
		// Items lacking a discipline or livecast id, or whose status is not 2, are skipped, and
		// disciplines match case-sensitively. For example, basketball ids 11 and 12 build
		// "11,12,".
		for(MainHotItem item : list){
			if(TextUtils.isEmpty(item.getDiscipline()) || TextUtils.isEmpty(item.getLivecast_id())
					|| item.getStatus() != 2)
				continue;
			
			if(item.getDiscipline().equals("basketball")){
				basketSB.append(item.getLivecast_id()).append(",");
			}else if(item.getDiscipline().equals("football")){
				footSB.append(item.getLivecast_id()).append(",");
			}
		}
		
		if(basketSB.length() > 0){
			// Drops the trailing comma, giving "11,12". An id string is set only when at least one
			// item matched, so otherwise the earlier value stays.
			basketSB.deleteCharAt(basketSB.length() - 1);
			basketId = basketSB.toString();
		}
		
		if(footSB.length() > 0){
			footSB.deleteCharAt(footSB.length() - 1);
			footId = footSB.toString();
		}
		
		//10秒之后开始加载
		mHandler.sendEmptyMessageDelayed(0, 10*1000);
	}
	
	/**
	 * Removes the pending poll. A load already running does not reschedule itself in
	 * onPostExecute.
	 */
	public void end(){
		ended = true;
		if(mHandler.hasMessages(0))
			mHandler.removeMessages(0);
	}
	
	private class LoadData extends AsyncTask<Void, Integer, Boolean>{

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean success = false;
			// Each sport is requested separately with its own data source, and MatchStatusParser
			// is given the same id string the request sends.
			if(!TextUtils.isEmpty(basketId)){
				String url = "http://platform.galvevio.com.cn/sports_all/client_api?";
				Map<String, String> map = new HashMap<String, String>();
				map.put("_sport_t_", "basketball");
				map.put("_sport_s_", "nba");
				map.put("_sport_a_", "getMatchesStatus");
				map.put("id", basketId);
				
				MatchStatusParser mParser = new MatchStatusParser(basketId);
				ClientManager.getInstace().request(url, map, mParser);
				
				if(mParser.getCode() != 0)
					success = true;
			}
			
			if(!TextUtils.isEmpty(footId)){
				String url = "http://platform.galvevio.com.cn/sports_all/client_api?";
				Map<String, String> map = new HashMap<String, String>();
				map.put("_sport_t_", "football");
				map.put("_sport_s_", "opta");
				map.put("_sport_a_", "getMatchesStatus");
				map.put("id", footId);
				
				MatchStatusParser mParser = new MatchStatusParser(footId);
				ClientManager.getInstace().request(url, map, mParser);
				
				if(mParser.getCode() != 0)
					success = true;
			}
			// onPostExecute does not read this flag; it reschedules and notifies either way.
			return success;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			if(!ended)
				mHandler.sendEmptyMessageDelayed(0, time);
			
			// The listener is called after every finished load, including one that was already
			// running when end was called.
			if(mListener != null) mListener.statusRefresh();
		}
		
	}
}
