/*
 * Builds the GET addresses for match lists: by league type, by team, hot matches, matches filtered
 * by type, the user's followed matches and an NBA playoff bracket. Most list methods start from
 * getMatchParameter, which adds the livecast type and show_extra to the shared base parameters;
 * each then appends its action name and optional paging values before formatting the URL, passing
 * it to Config.i and returning it as a plain string. getMatchMine and getNBAPlayOffMatch start
 * directly from getBaseParms and call the two-argument format. MATCH_FIELD is assembled once in a
 * static block when the class loads.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.model.PushModel;

import com.base.util.DeviceUtil;

import custom.android.util.Config;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestMatchAllUrl extends RequestUrl{

    public static final String MATCH_FEED = "http://saga.sports.galvevio.com.cn/api/match/cre";


	public static final String MATCH_URL = "http://client.mix.galvevio.com.cn/api/match_extra/get?";

	/**
	 * Filled once by the static block below and not changed after.
	 */
	private static String MATCH_FIELD;
	static{
		// Appends field names each followed by a comma except the last, so the result has no
		// trailing separator.
		StringBuffer fieldsStr = new StringBuffer();
		fieldsStr.append("livecast_id,");
		fieldsStr.append("LeagueType,");
		fieldsStr.append("status,");
		fieldsStr.append("Team1Id,");
		fieldsStr.append("Team2Id,");
		fieldsStr.append("Score1,");
		fieldsStr.append("Score2,");
		fieldsStr.append("MatchId,");
		fieldsStr.append("LiveMode,");
		fieldsStr.append("Discipline,");
		fieldsStr.append("data_from,");
		fieldsStr.append("Title,");
		fieldsStr.append("date,");
		fieldsStr.append("time,");
		fieldsStr.append("Team1,");
		fieldsStr.append("Team2,");
		fieldsStr.append("Flag1,");
		fieldsStr.append("Flag2,");
		fieldsStr.append("NewsUrl,");
		fieldsStr.append("VideoUrl,");
		fieldsStr.append("LiveUrl,");
		fieldsStr.append("LiveStatusExtra,");
		fieldsStr.append("VideoLiveUrl,");
		fieldsStr.append("VideoBeginTime,");
		fieldsStr.append("narrator,");
		fieldsStr.append("LeagueType_cn,");
		fieldsStr.append("Discipline_cn,");
		fieldsStr.append("comment_id,");
		fieldsStr.append("odds_id,");
		fieldsStr.append("VideoEndTime,");
		fieldsStr.append("if_rotate_video,");
		fieldsStr.append("LiveStatusExtra_cn,");
		fieldsStr.append("m3u8,");
		fieldsStr.append("android,");
		fieldsStr.append("period_cn,");
		fieldsStr.append("program,");
		fieldsStr.append("penalty1,");
		fieldsStr.append("media_tag,");
		fieldsStr.append("penalty1,");
		fieldsStr.append("Round_cn,");
		fieldsStr.append("extra,");
		fieldsStr.append("rec_ovx,");
		fieldsStr.append("CommentChannel,");
		fieldsStr.append("VideoId");
		MATCH_FIELD = fieldsStr.toString();
	}

	/**
	 * Callers append their own pairs to the list this returns, so each URL carries the base
	 * parameters, _sport_t_=livecast and show_extra=1 ahead of its action-specific values.
	 */
	private static List<NameValuePair> getMatchParameter() {
		List<NameValuePair> pars = getBaseParms();
		pars.add(new BasicNameValuePair("_sport_t_", "livecast"));
		pars.add(new BasicNameValuePair("show_extra", "1"));

		return pars;
	}

	/**
	 * 按联赛类型获取比赛列表地址
	 * @param l_type 联赛类型
	 * @param direct 前后几条
	 * @param begin 起始id号
	 */
	public static String getMatchProject(String l_type, String direct, String begin) {

		List<NameValuePair> pars = getMatchParameter();
		pars.add(new BasicNameValuePair("_sport_a_", "typeMatches"));
		pars.add(new BasicNameValuePair("l_type", l_type));
        // TextUtils.isEmpty is true for null and for "", so an unset direct or begin is left out
        // of the query rather than sent empty.
        if(!TextUtils.isEmpty(direct)) {
            pars.add(new BasicNameValuePair("direct", direct));
        }
        if(!TextUtils.isEmpty(begin)) {
            pars.add(new BasicNameValuePair("begin", begin));
        }
		// Calls the three-argument format with false, as every getMatchParameter-based builder
		// here does.
		String url = format("http://platform.galvevio.com.cn/sports_all/client_api?", pars, false);
		Config.i(url);
		return url;
	}

	/**
	 * 获取球队比赛列表地址
	 */
	public static String getMatchTeam(String team_id, String direct, String begin) {

		// Same paging rules as getMatchProject, but filtered by team_id instead of l_type.
		List<NameValuePair> pars = getMatchParameter();
		pars.add(new BasicNameValuePair("_sport_a_", "typeMatches"));
		pars.add(new BasicNameValuePair("team_id", team_id));
		if(!TextUtils.isEmpty(direct)) {
			pars.add(new BasicNameValuePair("direct", direct));
		}
		if(!TextUtils.isEmpty(begin)) {
			pars.add(new BasicNameValuePair("begin", begin));
		}
		String url = format("http://platform.galvevio.com.cn/sports_all/client_api?", pars, false);
		Config.i(url);
		return url;
	}

    /**
     * 获取热门比赛列表地址
     */
    public static String getMatchHot(String direct, String begin) {

        // Sends the hotMatches action to MATCH_URL rather than the client_api address used by the
        // league and team lists.
        List<NameValuePair> pars = getMatchParameter();
        pars.add(new BasicNameValuePair("_sport_a_", "hotMatches"));
	    if(!TextUtils.isEmpty(direct)) {
		    pars.add(new BasicNameValuePair("direct", direct));
	    }
	    if(!TextUtils.isEmpty(begin)) {
		    pars.add(new BasicNameValuePair("begin", begin));
	    }
	    String url = format(MATCH_URL, pars, false);
        Config.i(url);
        return url;
    }


	/**
	 * 获取按比赛类型筛选的比赛列表地址
	 */
	public static String getMatchHot(String ids) {

		// Overload told apart by taking one argument: it sends filterMatchesByMatchType with ids
		// as the type value and has no paging parameters.
		List<NameValuePair> pars = getMatchParameter();
		pars.add(new BasicNameValuePair("_sport_a_", "filterMatchesByMatchType"));
		pars.add(new BasicNameValuePair("type", ids));
		String url = format(MATCH_URL, pars, false);
		Config.i(url);
		return url;
	}

	/**
	 * 获取我的关注的比赛
	 */
	public static String getMatchMine(String status, String date ,String time) {
		// Does not use getMatchParameter, so no livecast type or show_extra is sent; format=json,
		// type=2 and appid=102 are fixed.
		List<NameValuePair> pars = getBaseParms();
		pars.add(new BasicNameValuePair("format", "json"));
		// The token here is the device IMEI from DeviceUtil, not a login token, and gdid comes
		// from PushModel.
		pars.add(new BasicNameValuePair("token", DeviceUtil.getIMEI(SportsApp.getContext())));
		pars.add(new BasicNameValuePair("gdid", PushModel.getGDID()));
		pars.add(new BasicNameValuePair("type", "2"));
		pars.add(new BasicNameValuePair("appid", "102"));

		if(!TextUtils.isEmpty(status)) {
			pars.add(new BasicNameValuePair("status", status));
		}

		// date and time follow the same rule as status: each is sent only when non-empty.
		if(!TextUtils.isEmpty(date))
			pars.add(new BasicNameValuePair("date", date));

		if(!TextUtils.isEmpty(time))
			pars.add(new BasicNameValuePair("time", time));

        String url = RequestUrl.format("http://platform.galvevio.com.cn/sports_client/attentions?", pars);
		Config.i(url);
		return url;
	}

	/**
	 * 获取NBA季后赛对阵图
	 */
	public static String getNBAPlayOffMatch(String team1Id,String team2Id){
		// Sends both team ids plus a fixed qq-pf-to pair on top of the base parameters.
		List<NameValuePair> pars = getBaseParms();
		pars.add(new BasicNameValuePair("team1_id", team1Id));
		pars.add(new BasicNameValuePair("team2_id", team2Id));
		pars.add(new BasicNameValuePair("qq-pf-to", "pcqq.c2c"));
		String url = format("http://platform.galvevio.com.cn/sports_client/nba_bracket?", pars);
		Config.i(url);
		return url;
	}
}
