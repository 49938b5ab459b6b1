/*
 * Refreshes one match's live data. loadData stores the MatchItem and sends a getMatchHighSpeed
 * request; when the parser reports code 0, fields from its "data" object are merged into that same
 * MatchItem, and the listener then receives it through onPostExecute. Only non-empty values
 * overwrite, and status only moves upward. Requests carry the class name as tag, so clearListener
 * cancels pending requests of every instance, not only this one.
 */
package cn.com.galvevio.sports.model;

import android.text.TextUtils;

import cn.com.galvevio.sports.inter.OnMatchRefreshListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.request.SportRequest;

import com.android.volley.Request;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MatchHighSpeed {
	
	private static final String TAG = MatchHighSpeed.class.getName();
	
	private OnMatchRefreshListener mListener;
	
	private MatchItem mInfo;

	public MatchHighSpeed(OnMatchRefreshListener l) {
		mListener=l;
	}

	public void loadData(MatchItem data) {
		if (data != null) {
			// When the new item equals the stored one, the stored object is kept, so merged values
			// land in the instance that was first loaded.
			if (!data.equals(mInfo)) {
				mInfo=data;
			}
			// A request is sent on every call, even when the item did not change.
			refreshRequest();
		}
	}
	
	private void refreshRequest(){
		
			// mInfo is set by loadData before this runs, so it is never null here.
			Request<BaseParser> request = getNewHighSpeedRequest(mInfo.getDiscipline(), mInfo.getData_from(),mInfo.getLivecast_id(), new BasicTableParser(),
					new OnProtocolTaskListener() {
						@Override
						public void onProgressUpdate(BaseParser parserArg) {
							final BasicTableParser parser = (BasicTableParser) parserArg;
							parseNewMatchItem(parser);
							// The listener is called after every response, including failed ones
							// where nothing was merged.
							sendHandleMessage();
						}
					});
			request.setTag(TAG);
			HttpUtil.addRequest(request);
		
	}
	
	private void parseNewMatchItem(BasicTableParser parser) {
		if (parser.getCode() == 0 && mInfo != null) {
			JSONObject jsonObj = parser.getObj();
			if (jsonObj != null) {
				int status;
				String team1Id;
				String team2Id;
				String team1;
				String team2;
				String score1;
				String score2;
				String date;
				String time;
				String period_cn;
				jsonObj = jsonObj.optJSONObject("data");
				if (jsonObj != null) {
					status = jsonObj.optInt("status");
					// Status never moves backward: stored 2 and server 1 keeps 2; optInt gives 0
					// for a missing key, which therefore never changes it.
					if (status > mInfo.getStatus().Value())
						mInfo.setStatus(status);
					team1Id = jsonObj.optString("Team1Id");
					// optString returns "" for a missing key, so an absent field keeps its old
					// value.
					if (!TextUtils.isEmpty(team1Id))
						mInfo.newTeam1Id = team1Id;
					team2Id = jsonObj.optString("Team2Id");
					if (!TextUtils.isEmpty(team2Id))
						mInfo.newTeam2Id = team2Id;
					team1 = jsonObj.optString("Team1");
					if (!TextUtils.isEmpty(team1))
						mInfo.setTeam1(team1);
					team2 = jsonObj.optString("Team2");
					if (!TextUtils.isEmpty(team2))
						mInfo.setTeam2(team2);
					score1 = jsonObj.optString("Score1");
					if (!TextUtils.isEmpty(score1))
						mInfo.setScore1(score1);
					score2 = jsonObj.optString("Score2");
					if (!TextUtils.isEmpty(score2))
						mInfo.setScore2(score2);
					date = jsonObj.optString("date");
					if (!TextUtils.isEmpty(date))
						mInfo.setDate(date);
					time = jsonObj.optString("time");
					if (!TextUtils.isEmpty(time))
						mInfo.setTime(time);
					period_cn = jsonObj.optString("period_cn");
					if (!TextUtils.isEmpty(period_cn))
						mInfo.setPeriod_cn(period_cn);

				}
			}

		}
	}
	
	private void sendHandleMessage() {
			// After clearListener a response that still arrives updates mInfo but reaches no one.
			if (mListener != null)
			mListener.onPostExecute(mInfo);
	}
	
	public void clearListener(OnMatchRefreshListener listener) {
		// Only the listener that was registered can detach itself; any other argument is ignored.
		if (listener == mListener) {
			mListener = null;
			// The tag is the class name, so this cancels requests from every MatchHighSpeed, not
			// just this one.
			HttpUtil.cancelRequestByTag(TAG);
		}
	}
	private Request<BaseParser> getNewHighSpeedRequest(String discipline,
			String data_from,String livecast_id, final BasicTableParser parser, final OnProtocolTaskListener callBack) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		parameters.add(new BasicNameValuePair("p", "sports"));
		parameters.add(new BasicNameValuePair("s", "sport_client"));
		parameters.add(new BasicNameValuePair("a", "index"));
		parameters.add(new BasicNameValuePair("_sport_t_", discipline));

		// Matches whose data source is "nba" are requested from the "radar" source instead.
		if ("nba".equals(data_from)) {
			data_from = "radar";
		}
		parameters.add(new BasicNameValuePair("_sport_s_", data_from));
		parameters.add(new BasicNameValuePair("_sport_a_", "getMatchHighSpeed"));
		parameters.add(new BasicNameValuePair("id", livecast_id));
		String url = RequestUrl.format("http://api.sports.example/?", parameters);
		Config.i(url);

		// The parser and callback are handed to the request, which calls onProgressUpdate with the
		// filled parser.
		SportRequest request = new SportRequest(url, parser, callBack);

		return request;
	}
}
