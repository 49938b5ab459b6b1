/*
 * Builds Volley requests for the user's team matches and for the team ranking. Each request starts
 * from the base parameters and adds only the filters that are present, then wraps the URL in a
 * SportRequest with the caller's parser and callback.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.BaseParser;

import com.android.volley.Request;

import custom.android.util.Config;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestTeamUrl extends RequestUrl {

	public static final String URL_MY_TEAM = "http://platform.galvevio.com.cn/sports_client/team_match";
	public static final String URL_TEAM_RANK = "http://platform.galvevio.com.cn/sports_client/team_hot?";
	
	/**
	 * team_ids is sent as a single team_id value. When it is null or empty the parameter is left
	 * out entirely.
	 */
	public static Request<BaseParser> getMyTeamMatch(String team_ids, BaseParser paser, OnProtocolTaskListener callBack) {
		List<NameValuePair> params = getBaseParms();
		if (!TextUtils.isEmpty(team_ids)) {
			params.add(new BasicNameValuePair("team_id", team_ids));
		}
		String url = format(URL_MY_TEAM, params);
		Config.i(url);
		SportRequest request = new SportRequest(url, paser, callBack);
		return request;
	}
	
	public static Request<BaseParser> getTeamRank(String type, String num, BaseParser paser, OnProtocolTaskListener callBack) {
		List<NameValuePair> params = getBaseParms();
		// uid is added only while the WeiboModel session is valid for the app context, and type
		// only when non-empty. num is always added.
		if (WeiboModel.getInstance().isSessionValid(SportsApp.getContext()))
			params.add(new BasicNameValuePair("uid", WeiboModel.getInstance().getWeiboToken().getUid()));
		if (!TextUtils.isEmpty(type))
			params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("num", num));
		String url = format(URL_TEAM_RANK, params);
		Config.i(url);
		SportRequest request = new SportRequest(url, paser, callBack);
		return request;
	}
	
}
