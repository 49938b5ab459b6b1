/*
 * Builds one GET request that lists the teams of a category, selected by discipline, sport_s and
 * type, through the getteams action.
 */
package cn.com.galvevio.sports.request;

import custom.android.util.Config;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class RequestTeamManagerUrl extends RequestUrl{

	/**
	 * All three arguments are sent unchecked, as _sport_t_, _sport_s_ and type, on top of the base
	 * parameters.
	 */
	public static HttpUriRequest getTeamOfCategory(String discipline,String sport_s,String type){

		List<NameValuePair> parameters = RequestUrl.getBaseParms();
		parameters.add(new BasicNameValuePair("_sport_t_", discipline));
		parameters.add(new BasicNameValuePair("_sport_s_", sport_s));
		parameters.add(new BasicNameValuePair("_sport_a_", "getteams"));
		parameters.add(new BasicNameValuePair("type", type));
		String url =  RequestUrl.format("http://platform.galvevio.com.cn/sports_all/client_api?", parameters);
		Config.i(url);
		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;
	}


}
