/*
 * Parses a match-report response into this same instance and returns it. The raw bytes go through
 * ApiResponse, then data.report fills the title, summary, picture and URL. data.matchInfo, when
 * present, fills the two teams' flags, names and scores and the live-cast id. Any failed response,
 * or one missing data or report, yields null instead.
 */
package cn.com.galvevio.sports.bean;

import com.lorlator.trends.bean.NewsDataItemBean;

import cn.com.galvevio.sports.api.ApiResponse;

import com.obneren.ResponseParser;

import org.json.JSONObject;

public class TrendsReportData extends NewsDataItemBean implements ResponseParser<TrendsReportData> {
    private static final long serialVersionUID = -200951512961797385L;
	public String title;
	public String des;
	public String imageUrl;
	public String articleUrl;
	public String flag1;
	public String flag2;
	public String team1;
	public String team2;
	public String score1;
	public String score2;
	public String liveCastId;

	@Override
	public TrendsReportData parse(byte[] data, String charset) {
		ApiResponse result = ApiResponse.parseBytes(data, charset);
		if (result == null || result.result == null || !result.isSuccess()) {
			return null;
		}
		JSONObject dataJson = result.result.optJSONObject("data");
		if (dataJson == null)
			return null;
		JSONObject json = dataJson.optJSONObject("report");
		if (json == null)
			return null;
		// optString gives an empty string for a missing key, so these fields are never null once
		// this point is reached.
		title = json.optString("title");
		des = json.optString("summary");
		imageUrl = json.optString("extraPic");
		articleUrl = json.optString("url");
		// A missing matchInfo is not a failure: the report fields are already set, so the bean is
		// returned with its match fields unchanged.
		json = dataJson.optJSONObject("matchInfo");
		if (json == null) {
			return this;
		}
		flag1 = json.optString("Flag1");
		flag2 = json.optString("Flag2");
		team1 = json.optString("Team1");
		team2 = json.optString("Team2");
		score1 = json.optString("Score1");
		score2 = json.optString("Score2");
		liveCastId = json.optString("livecast_id");
		return this;
	}
}
