/*
 * Builds a GET request for a player's paged list. It adds player_id, datafrom and the page number
 * (as a decimal string) to the base parameters, formats them onto one address and logs that
 * address before returning.
 */
package cn.com.galvevio.sports.request;

import custom.android.util.Config;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class RequestPlayerDetailUrl extends RequestUrl {

	public static HttpUriRequest getWeiboList(String player_id, String datafrom, int _page){
		List<NameValuePair> params = getBaseParms();
		params.add(new BasicNameValuePair("player_id", player_id));
		params.add(new BasicNameValuePair("datafrom", datafrom));
		params.add(new BasicNameValuePair("_page", _page + ""));
		String url = format("http://platform.galvevio.com.cn/sports_client/team_weibo?", params);
		Config.i(url);
		return new HttpGet(url);
	}
}
