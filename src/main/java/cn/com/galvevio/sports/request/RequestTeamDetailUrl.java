/*
 * Builds requests for a team's detail screens: the exp calls, the single-team rank, the home-team
 * sign-in and the team's Weibo list. The three exp calls go to API_EXP with an anu path and the
 * uid from the current WeiboModel token. They also send APP_ID and a sign: a lower-case MD5 of
 * field names and values joined in a fixed order, ending with APP_TAG. getSingleRank is offered
 * both as an HttpUriRequest and as a Volley Request through SportRequest.
 */
package cn.com.galvevio.sports.request;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.BaseParser;

import com.android.volley.Request;

import custom.android.util.Config;
import custom.android.util.MD5;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class RequestTeamDetailUrl extends RequestUrl {

	private static final String API_EXP = "http://platform.galvevio.com.cn/sports_client/exp?";
	/**
	 * Used only inside sign strings; it is never sent as a parameter.
	 */
	private static final String APP_TAG = "YOUR_SIGN_SALT";
	private static final String APP_ID = "YOUR_APP_ID";

	public static HttpUriRequest getHostExp(String team_id){
		List<NameValuePair> parameters = RequestUrl.getBaseParms();
		parameters.add(new BasicNameValuePair("anu", "interface/exp/get_user_exp"));
		// Reads the uid straight from getWeiboToken() with no session check, unlike
		// RequestTeamUrl.getTeamRank, which checks isSessionValid first.
		String user_id = WeiboModel.getInstance().getWeiboToken().getUid();
		parameters.add(new BasicNameValuePair("user_id",user_id));
		parameters.add(new BasicNameValuePair("team_id", team_id));
		parameters.add(new BasicNameValuePair("app_id",APP_ID));
		// For uid "42" and team "7" the hashed text is "user_id42team_id7" followed by APP_TAG.
		// Lower-casing with Locale.ENGLISH keeps the hex letters the same on every device locale.
		String sign = MD5.EncoderByMD5("user_id"+user_id+"team_id"+team_id+APP_TAG);
		parameters.add(new BasicNameValuePair("sign",sign.toLowerCase(Locale.ENGLISH)));

		String url =  RequestUrl.format(API_EXP, parameters);
		Config.i(url);
		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;
	}

	public static HttpUriRequest getHostRecord(String team_id,int page_no){
		List<NameValuePair> parameters = RequestUrl.getBaseParms();
		parameters.add(new BasicNameValuePair("anu", "interface/exp/get_exp_record"));
		String user_id = WeiboModel.getInstance().getWeiboToken().getUid();
		parameters.add(new BasicNameValuePair("user_id",user_id));
		parameters.add(new BasicNameValuePair("team_id", team_id));
		parameters.add(new BasicNameValuePair("page_no", String.valueOf(page_no)));
		// The page size is fixed at 20. Neither page_no nor Pre_page is part of the sign string.
		parameters.add(new BasicNameValuePair("Pre_page", "20"));
		parameters.add(new BasicNameValuePair("app_id",APP_ID));
		String sign = MD5.EncoderByMD5("user_id"+user_id+"team_id"+team_id+APP_TAG);
		parameters.add(new BasicNameValuePair("sign",sign.toLowerCase(Locale.ENGLISH)));

		String url =  RequestUrl.format(API_EXP, parameters);
		Config.i(url);
		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;
	}


	public static HttpUriRequest getHostExpManage(String team_id){
		List<NameValuePair> parameters = RequestUrl.getBaseParms();
		parameters.add(new BasicNameValuePair("anu", "interface/exp/exp_manage"));
		String user_id = WeiboModel.getInstance().getWeiboToken().getUid();
		parameters.add(new BasicNameValuePair("user_id",user_id));
		parameters.add(new BasicNameValuePair("team_id", team_id));
		// rule_code is fixed and is hashed between the team_id value and APP_TAG, so any change
		// must appear in both places.
		String rule_code = "test_test";
		parameters.add(new BasicNameValuePair("rule_code", rule_code));
		parameters.add(new BasicNameValuePair("app_id",APP_ID));
		String sign = MD5.EncoderByMD5("user_id"+user_id+"team_id"+team_id+"rule_code"+rule_code+APP_TAG);
		parameters.add(new BasicNameValuePair("sign",sign.toLowerCase(Locale.ENGLISH)));

		String url =  RequestUrl.format(API_EXP, parameters);
		Config.i(url);
		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;
	}
	/**
	 * The sign-in endpoint uses https; every other URL here uses http.
	 */
	private static final String SIGNINHOMETEAM = "https://platform.galvevio.com.cn/sports_uc/signinHomeTeam";
	private static final String SINGLEHOMETEAM = "http://platform.galvevio.com.cn/sports_uc/singleHometeamRank";

	/**
	 * 热度排行总人数接口  
	 * @param team_id
	 */
	public static HttpUriRequest getSingleRank(String team_id){
		List<NameValuePair> parameters = RequestUrl.getBaseParms();
		parameters.add(new BasicNameValuePair("teamid", team_id));
		String url =  RequestUrl.format(SINGLEHOMETEAM, parameters);
		Config.i(url);
		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;
	}
	public static Request<BaseParser> getSingleRank(String team_id,BaseParser parser,OnProtocolTaskListener callBack){
		List<NameValuePair> parameters = RequestUrl.getBaseParms();
		parameters.add(new BasicNameValuePair("teamid", team_id));
		String url =  RequestUrl.format(SINGLEHOMETEAM, parameters);
		Config.i(url);
		// Same URL as the overload above, wrapped in a SportRequest that hands the response to the
		// given parser and callback.
		SportRequest request = new SportRequest(url,parser,callBack);
		return request;
	}


	/**
	 * 签到/粉球接口   type:篮球or足球
	 * @param team_id
	 * @param type
	 */
	public static HttpUriRequest getSingleHomeTeam(String team_id,String type){
		List<NameValuePair> parameters = RequestUrl.getBaseParms();
		String user_id = WeiboModel.getInstance().getWeiboToken().getUid();
		parameters.add(new BasicNameValuePair("uid", user_id));
		// Sends both the uid and the access token taken from the current WeiboModel token.
		String token = WeiboModel.getInstance().getWeiboToken().getAccessToken();
		parameters.add(new BasicNameValuePair("token", token));
		parameters.add(new BasicNameValuePair("teamid", team_id));
		// "football" maps to "1"; any other value, including null, maps to "2".
		String t = "football".equals(type)?"1":"2";
		parameters.add(new BasicNameValuePair("type", t));
		String url =  RequestUrl.format(SIGNINHOMETEAM, parameters);
		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;
	}
	private final static String TEAM_WEIBO_API = "http://platform.galvevio.com.cn/sports_client/team_weibo?";
	/**
	 * 微博接口
	 * @param team_id
	 * @param _page
	 */
	public static HttpUriRequest getWeiboList(String team_id, int _page) {
		List<NameValuePair> params = getBaseParms();
		params.add(new BasicNameValuePair("team_id", team_id));
		// The int page number is sent as its decimal text.
		params.add(new BasicNameValuePair("_page", _page + ""));
		String url = format(TEAM_WEIBO_API, params);
		Config.i(url);
		HttpGet httpGet = new HttpGet(url);
		return httpGet;
	}

}
