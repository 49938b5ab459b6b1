package cn.com.galvevio.sports.client;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 首页

热点关注
 *
 */
public class MainHotItem implements Serializable{

	/**
	 * Fixed version id: changing it stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -1616883120743260812L;
	
	/**
	 * These two scores are the only fields; every other key is read into constructor locals.
	 */
	private String score1 = null;
	private String score2 = null;
	public MainHotItem(){}
	/**
	 * 首页

热点关注
	 * @param json
	 */
	public MainHotItem(JSONObject json){
		// A null json leaves score1 and score2 null, the same state the no-argument constructor
		// gives.
		if(json != null){
			final String livecast_id = json.optString("livecast_id");
			final String LeagueType1 = json.optString("LeagueType");
			final String Season = json.optString("Season");
			final String Round = json.optString("Round");
			// optInt yields 0 when status is missing or not numeric, so 0 cannot be told apart
			// from an absent value.
			final int status = json.optInt("status");
			final String Team1Id = json.optString("Team1Id");
			final String Team2Id = json.optString("Team2Id");
			score1 = json.optString("Score1");
			// optString returns "" for a missing key, so an absent or empty score is stored as
			// "0". Any non-null json therefore leaves both scores non-empty.
			if(score1 == null || score1.equals("")){
				score1 = "0";
			}
			score2 = json.optString("Score2");
			if(score2 == null || score2.equals("")){
				score2 = "0";
			}
			final String Discipline = json.optString("Discipline");
			final String data_from = json.optString("data_from");
			final String Title = json.optString("Title");
			final String date = json.optString("date");
			final String time = json.optString("time");
			final String Team1 = json.optString("Team1");
			final String Team2 = json.optString("Team2");
			final String Flag1 = json.optString("Flag1");
			final String Flag2 = json.optString("Flag2");
			final String Flag1_small = json.optString("Flag1_small");
			final String Flag2_small = json.optString("Flag2_small");
			final String Dress1 = json.optString("Dress1");
			final String Dress2 = json.optString("Dress2");
			final String NewsUrl = json.optString("NewsUrl");
			final String VideoUrl = json.optString("VideoUrl");
			final String ImgUrl = json.optString("ImgUrl");
			final String LiveUrl = json.optString("LiveUrl");
			final String VideoLiveUrl = json.optString("VideoLiveUrl");
			final String status_cn = json.optString("status_cn");
			final String if_rotate_video = json.optString("if_rotate_video");
			final String VideoId = json.optString("VideoId");
			final String VideoIdIpad = json.optString("VideoIdIpad");
			final String if_more_info = json.optString("if_more_info");
			final String LeagueType_cn = json.optString("LeagueType_cn");
			final String comment_id = json.optString("comment_id");
			final String odds_id = json.optString("odds_id");
			final String LiveStatusExtra = json.optString("LiveStatusExtra");
			final String VideoBeginTime = json.optString("VideoBeginTime");
			final String Round_cn = json.optString("Round_cn");
			final String LiveStatusExtra_cn = json.optString("LiveStatusExtra_cn");
			final String m3u8 = json.optString("m3u8");
			final String period = json.optString("period");
			final String period_cn = json.optString("period_cn");
			final String android = json.optString("android");
			final int video_live_status = json.optInt("video_live_status");
			final String weitv_url = json.optString("weitv_url");
			final String match_status = json.optString("match_status");
			final String penalty1 = json.optString("penalty1");
			final String penalty2 = json.optString("penalty2");
		}
	}
}
