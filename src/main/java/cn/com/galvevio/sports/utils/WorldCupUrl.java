/*
 * Builds the HTTP requests the sports client sends for its World Cup screens: news, fixtures,
 * teams, players, live match data, fan votes and a signed quiz service. Nearly every public method
 * follows one path: it collects an ordered list of name/value pairs, has HttpClientManager.format
 * join them onto a base URL, logs the result through Config.i and wraps it in an HttpGet. Quiz
 * requests also carry an MD5 "sign" built by getMD5bySign over chosen parameters plus a salt. Some
 * quiz hosts get a "u"-numbered prefix from getNewQuizUrl, which reads the shared WeiboModel
 * token. The team chat count maps a team id to a comment key through two parallel arrays.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.weibo.WeiboModel;
import cn.com.galvevio.sports.weibo.WeiboToken;

import custom.android.net.HttpClientManager;
import custom.android.util.Config;
import custom.android.util.MD5;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds only static builders and constants, so callers never create an instance; every method
 * returns a fresh request and shares no mutable state, apart from reading the WeiboModel
 * singleton.
 */
public class WorldCupUrl extends SinaUrl{
	
	//当前赛程进度及赛程列表(快速刷新用)
	private static final String MATCHLIST_FASTREFRESH_WORDCUP="http://platform.galvevio.com.cn/sports_client/brazil_index_ext?";
	
	// 世界杯新闻
	private static final String NEWS_WORDCUP = "http://platform.galvevio.com.cn/sports_client/brazil_news?";
	
	//当前赛程进度及赛程列表
	private static final String MATCHLIST_WORDCUP="http://platform.galvevio.com.cn/sports_client/brazil_index?";
	
	//赛前预测对阵形式图
	private static final String AGAINST_WORDCUP="http://platform.galvevio.com.cn/sports_client/against_figure?";
	
	//用户社群
	private static final String COMMUNITY_WORDCUP="http://platform.galvevio.com.cn/sports_client/brazil_community?";
	//宝宝
	private static final String WORLDCUP_BABY_URL = "http://platform.galvevio.com.cn/sports_client/news?";
	
	/**
	 * Has no "?" because getOriginalShowList sends it as is, with no parameters.
	 */
	private static final String ORIGINAL_SHOW_LIST_URL = "http://client.mix.galvevio.com.cn/api/brazil/program";
	
	private static final String SINGLE_ORIGINLA_SHOW_LIST_URL = "http://client.mix.galvevio.com.cn/api/brazil/program_list?";
	
	private static final String WORLD_CUP_STAR_LINK = "http://platform.galvevio.com.cn/sports_client/brazil_rank?";
	
	private static final String WORLD_CUP_STAR_LINK_ADD = "http://survey.news.galvevio.com.cn/api/server.php?";
	
	private static final String WORLD_CUP_NEWS_GOAL_VIDEO = "http://platform.galvevio.com.cn/sports_client/brazil_sports_news?";
	
	/**
	 * Same address as WORLD_CUP_STAR_LINK; the two requests differ only in their parameters
	 * (player_id here, len there).
	 */
	private static final String WORLD_CUP_PLAYER_ZAN_NUMB = "http://platform.galvevio.com.cn/sports_client/brazil_rank?";
	
	private static final String WORLD_CUP_PLAYER_HISTORY_INFO = "http://platform.galvevio.com.cn/sports_all/wchPlayerMatches?";
	
	
	/**
	 * Sent as the app_id value on every quiz request.
	 */
	private static final String QUIZ_APP_ID = "YOUR_QUIZ_APP_ID";
	private static final String QUIZ_LIST = ".guess.2014.galvevio.com.cn/interface/guess/get_guess_list";
	private static final String QUIZ_LIST_BY_MATCHID = ".guess.2014.galvevio.com.cn/interface/guess/get_guess_list_for_game";
	private static final String QUIZ_LIST_BY_ID = ".guess.2014.galvevio.com.cn/interface/guess/get_guess_info_by_id?";
	private static final String QUIZ_USER_RECORD = ".guess.2014.galvevio.com.cn/interface/guess/get_guess_record";
	/**
	 * The daily check-in and user-info endpoints are full URLs and are used without getNewQuizUrl,
	 * unlike the dot-prefixed quiz hosts.
	 */
	private static final String QUIZ_DAILY_REGISTER = "http://2014guess.sinaapp.com/interface/checkin/add";
	private static final String QUIZ_DAILY_REGISTER_INFO = "http://2014guess.sinaapp.com/interface/checkin/get_checkin_data";
	private static final String QUIZ_PARTICIPATE = ".guess.2014.galvevio.com.cn/interface/guess/join_guess";
	private static final String QUIZ_MAIN_CONTEST = ".guess.2014.galvevio.com.cn/interface/guess/get_trunk_guess_by_game_id";
	private static final String QUIZ_USER_INFO = "http://2014guess.sinaapp.com/interface/user/get_user_info";
	
	/**
	 * Public and dot-prefixed like the private quiz hosts, so they are complete links only after
	 * getNewQuizUrl adds a scheme and a host label.
	 */
	public static final String QUIZ_PERSION = ".guess.2014.galvevio.com.cn/r.html?goto=m/profile&from=sinasports";
	public static final String QUIZ_TITLE = ".guess.2014.galvevio.com.cn/r.html?goto=m/guess/more";
	
	
	private static final String MATCH_VOTE_TEAM_URL = "http://platform.galvevio.com.cn/sports_client/vote?";
	
	private static final String MATCH_GET_TEAM_VOTES_URL = "http://platform.galvevio.com.cn/sports_client/get_vote?";
	
	private static final String WORLD_CUP_TEAM_GAMP_LIST = "http://platform.galvevio.com.cn/sports_client/brazil_teamlist?";
	/**
	 * Salt appended last to every quiz signature string before hashing.
	 */
	private static final String QUIZ_MD5_RESOURCE = "YOUR_SIGN_SALT";
	
	/**
	 * Parameter names for the quiz service; several are also concatenated into the signature
	 * strings, so renaming one changes both the query and the hash.
	 */
	private static final String QUIZ_USER_ID = "user_id";
	private static final String QUIZ_GUESS_ID = "guess_id";
	private static final String QUIZ_GAME_ID = "game_id";
	private static final String QUIZ_SIGN = "sign";
 	private static final String QUIZ_APPID = "app_id";
 	private static final String QUIZ_TYPE = "type";
 	private static final String QUIZ_NUM = "num";
 	private static final String QUIZ_TEAM_ID = "team_id";
 	private static final String QUIZ_BET_CREDENT = "bet_credit";
 	private static final String QUIZ_ANSWER_ID = "answer_id";
 	private static final String QUIZ_SHARE_WEIBO = "is_share_weibo";
 	
 	private static final String SECRET = "YOUR_SECRET";
	/**
	 * Parallel to teamIds: the entry at index i is the comment key for teamIds[i], so both arrays
	 * must keep the same length (32) and order.
	 */
	private static String[] teamCommentIds = { "1545-47-10", "1545-47-31",
			"1545-47-9", "1545-47-30",
			"1545-47-29", "1545-47-28",
			"1545-47-12", "1545-47-11",
			"1545-47-26", "1545-47-32",
			"1545-47-20", "1545-47-22",
			"1545-47-21", "1545-47-23",
			"1545-47-25", "1545-47-2",
			"1545-47-1",  "1545-47-24",
			"1545-47-13", "1545-47-15",
			"1545-47-16", "1545-47-17",
			"1545-47-18", "1545-47-19",
			"1545-47-27", "1545-47-8",
			"1545-47-14", "1545-47-7",
			"1545-47-6",  "1545-47-4",
			"1545-47-3",  "1545-47-5" };
	
	/**
	 * Lookup keys for getTeamCommentId; a team id missing here is passed through unchanged.
	 */
	private static String[] teamIds = { "960", "2387", "933", "2507", "965", "2266", "251", "256", 
		"1585", "1465", "958", "954", "953", "955", 
		"1545", "950", "952", "227", "1165", "2747", "941", "930", "935", "945", "1145", "927", "924", "939", "934", "926", "944", "922" };
	
	/**
	 * Only the app key goes on the query; the news list URL is otherwise fixed.
	 */
	public static HttpUriRequest getWorldCupNews() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		String url = HttpClientManager.format(NEWS_WORDCUP, params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * Calls the shared client_api endpoint, which chooses its handler from _sport_t_ and
	 * _sport_a_.
	 */
	public static HttpUriRequest getMatchInfo(String livecast_id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));

		params.add(new BasicNameValuePair("_sport_t_", "livecast"));
		params.add(new BasicNameValuePair("_sport_a_", "singleMatchInfos"));
		params.add(new BasicNameValuePair("id", livecast_id));
		
		// Sends the app's version name and OS so the server can tell which client build is asking;
		// getVideoAndAudio sends the same pair.
		params.add(new BasicNameValuePair("__version__", SportsApp.getVersionName()));
		params.add(new BasicNameValuePair("__os__", "android"));
		
		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		
		Config.i(url);
		return new HttpGet(url);
	}

	
	/**
	 * A match's live sources (video, audio stream, replay) on the livecast API that getMatchInfo
	 * asks; no file names its action, which is named here for the request.
	 */
	public static HttpUriRequest getVideoAndAudio(String livecast_id) {
		// Same parameter layout as getMatchInfo except for the action, and the URL is not logged
		// through Config.i.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", "livecast"));
		params.add(new BasicNameValuePair("_sport_a_", "videoAndAudio"));
		params.add(new BasicNameValuePair("id", livecast_id));
		params.add(new BasicNameValuePair("__version__", SportsApp.getVersionName()));
		params.add(new BasicNameValuePair("__os__", "android"));
		return new HttpGet(HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params));
	}

	/**
	 * The banner endpoint takes only the app key.
	 */
	public static HttpUriRequest getHomeBanner() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_client/brazil_banner?", params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * 获取球队信息
	 * @param id 球队id
	 * @return
	 */
	public static HttpUriRequest getTeamInfo(String id) {
		// Uses a different host from the client_api builders and adds p, s and a routing fields
		// before the livecast action.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("p", "sports"));
		params.add(new BasicNameValuePair("s", "sport_client"));
		params.add(new BasicNameValuePair("a", "index"));
		
		params.add(new BasicNameValuePair("_sport_t_", "livecast"));
		params.add(new BasicNameValuePair("_sport_a_", "getTeam"));
		// A fixed "all" here, where getMatchInfo sends the real version name.
		params.add(new BasicNameValuePair("__version__", "all"));

		params.add(new BasicNameValuePair("id", id));

		String url = HttpClientManager.format("http://api.sports.galvevio.com.cn/?", params);
		Config.i(url);
		return new HttpGet(url);
	}
	
  	/**
  	 * Asks the comment service for a team's comment count, keyed by the comment id from
  	 * getTeamCommentId instead of the plain team id.
  	 */
  	public static HttpUriRequest getTeamChatCount(String id){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("format", "json"));
		
		// Example: id "960" maps to "1545-47-10", giving newslist "ty:1545-47-10:0"; an unmapped
		// id such as "999" goes in unchanged as "ty:999:0".
		String newslist = "ty:"+getTeamCommentId(id)+":0";
		
		params.add(new BasicNameValuePair("newslist", newslist));
		params.add(new BasicNameValuePair("oe", "utf-8"));
		
		// The only builder here that uses the three-argument format overload with false.
		String url = HttpClientManager.format("http://comment5.news.galvevio.com.cn/cmnt/count?", params,false);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * Fetches a team's matches from client_api; total, full, pre_cur and use_type are fixed
	 * values, so the only caller input is the team id.
	 */
	public static HttpUriRequest getTeamMatch(String team_id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", "livecast"));
		params.add(new BasicNameValuePair("_sport_a_", "teamPreFullMatches"));
		params.add(new BasicNameValuePair("id", team_id));
		params.add(new BasicNameValuePair("total", "3"));
		params.add(new BasicNameValuePair("full", "2"));
		params.add(new BasicNameValuePair("pre_cur", "1"));
		params.add(new BasicNameValuePair("use_type", "auto_padding"));

		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * 获取小组比赛
	 * @param groupName
	 * @return
	 */
	public static HttpUriRequest getGroupMatch(String groupName) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", "livecast"));
		params.add(new BasicNameValuePair("_sport_a_", "groupMatchesByType"));
		// The same fixed type value is sent by the player info, statistics and ranking builders
		// below.
		params.add(new BasicNameValuePair("type", "108"));
		params.add(new BasicNameValuePair("group", groupName));
		params.add(new BasicNameValuePair("orderby", "asc"));

		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		Config.i(url);
		return new HttpGet(url);
	}
	/**
	 * 获取球队新闻
	 * @param team_id
	 * @return
	 */
	public static HttpUriRequest getTeamNews(String team_id) {
		// Delegates to the inherited getNews with only the team id set and every other argument
		// null or false.
		return getNews(team_id, null, null, null, null, null, null, false);
	}
	
	/**
	 * Builds the logo address by plain concatenation with no encoding, so "960" ends in
	 * "/960.png"; the id must already be safe in a URL path.
	 */
	public static String getTeamLogoUrl(String team_id){
		return "http://www.sinaimg.cn/ty/2011hqj/20131230/img/"+team_id+".png";
	}

	/**
	 * Same pattern as getTeamLogoUrl: the id becomes the file name with a ".jpg" suffix.
	 */
	public static String playerIconUrl(String id) {
		String url = "http://www.sinaimg.cn/ty/opta/players/" + id + ".jpg";
		return url;
	}
	
	/**
	 * The only builder that adds no parameters and does not log its URL.
	 */
	public static HttpUriRequest getOriginalShowList() {
		return new HttpGet(ORIGINAL_SHOW_LIST_URL);
	}
	
	/**
	 * Sends no app key; p_id and t_id pick a single show list.
	 */
	public static HttpUriRequest getSingleOriginalShowList(String p_id,String t_id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("p_id", p_id));
		params.add(new BasicNameValuePair("t_id", t_id));
		String url = HttpClientManager.format(SINGLE_ORIGINLA_SHOW_LIST_URL, params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * Sends a fixed league_type and level filter; only the app key varies by build.
	 */
	public static HttpUriRequest getWorldCupBablyList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("league_type", "gossip"));
		params.add(new BasicNameValuePair("level", "1,2,3"));
		String url = HttpClientManager.format(WORLDCUP_BABY_URL, params);
		Config.i(url);
		return new HttpGet(url);
	}
	/**
	 * Requests a fixed page of 25 entries from the rank endpoint.
	 */
	public static HttpUriRequest getWorldCupStarLinkList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("len", "25"));
		String url = HttpClientManager.format(WORLD_CUP_STAR_LINK, params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * Sends a vote for one answer (aid) on a fixed question and survey pair; no app key is sent.
	 */
	public static HttpUriRequest addWorldCupStarLink(String aid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("qid", "93328"));
		params.add(new BasicNameValuePair("survey_id", "91834"));
		params.add(new BasicNameValuePair("aid", aid));
		String url = HttpClientManager.format(WORLD_CUP_STAR_LINK_ADD, params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * pub_time works as the paging cursor with a fixed page size of 20 and video_type "1".
	 */
	public static HttpUriRequest getWorldCupNewsGoalVideo(String pub_time) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("video_type", "1"));
		params.add(new BasicNameValuePair("pub_time", pub_time));
		params.add(new BasicNameValuePair("len", "20"));
		String url = HttpClientManager.format(WORLD_CUP_NEWS_GOAL_VIDEO, params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * Uses the same endpoint as getWorldCupNewsGoalVideo but filters by player; video_type is left
	 * out entirely when type is null, and neither len nor pub_time is sent.
	 */
	public static HttpUriRequest getWorldCupPlayerNewsGoalVideo(String type,String playerId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		if (type != null) 	params.add(new BasicNameValuePair("video_type", type));
		params.add(new BasicNameValuePair("player_id", playerId));
		
		String url = HttpClientManager.format(WORLD_CUP_NEWS_GOAL_VIDEO, params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * Player profile from client_api on the opta source; getWorldCupPlayerCurrentInfo differs only
	 * in its action, playerStatics.
	 */
	public static HttpUriRequest getWorldCupPlayerInfo(String playerId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", "football"));
		params.add(new BasicNameValuePair("_sport_s_", "opta"));
		params.add(new BasicNameValuePair("_sport_a_", "getPlayer"));
		params.add(new BasicNameValuePair("id", playerId));
		params.add(new BasicNameValuePair("type", "108"));
		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * Goes to a separate player-match endpoint, asking for every season with details hidden.
	 */
	public static HttpUriRequest getWorldCupPlayerHistoryInfo(String playerId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("id", playerId));
		params.add(new BasicNameValuePair("hidden_detail", "1"));
		params.add(new BasicNameValuePair("season", "all"));
		String url = HttpClientManager.format(WORLD_CUP_PLAYER_HISTORY_INFO, params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	
	
	public static HttpUriRequest getWorldCupPlayerCurrentInfo(String playerId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", "football"));
		params.add(new BasicNameValuePair("_sport_s_", "opta"));
		params.add(new BasicNameValuePair("_sport_a_", "playerStatics"));
		params.add(new BasicNameValuePair("type", "108"));
		params.add(new BasicNameValuePair("id", playerId));

		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * Shares its URL with the star-link list; sending player_id instead of len selects one
	 * player's like count.
	 */
	public static HttpUriRequest getWorldCupPlayerZanNumb(String playerId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("player_id", playerId));
		String url = HttpClientManager.format(WORLD_CUP_PLAYER_ZAN_NUMB, params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * Signature example: user_id "42" hashes the string "user_id42" followed by the salt; the sign
	 * is computed over user_id alone, not app_id.
	 */
	public static HttpUriRequest getQuizUserInfo(String user_id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUIZ_APPID, QUIZ_APP_ID));
		params.add(new BasicNameValuePair(QUIZ_USER_ID, user_id));
		// The sign string must join the same names and values in the same order as shown, or the
		// hash changes.
		String sign = getMD5bySign(QUIZ_USER_ID + user_id +QUIZ_MD5_RESOURCE);
		params.add(new BasicNameValuePair(QUIZ_SIGN, sign));
		String url = HttpClientManager.format(QUIZ_USER_INFO, params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * num is optional and, when sent, is left out of the signature, which covers only game_id.
	 */
	public static HttpUriRequest getQuizListByMatchId(String game_id,String num) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUIZ_APPID, QUIZ_APP_ID));
		params.add(new BasicNameValuePair(QUIZ_GAME_ID, game_id));
		if (num != null) params.add(new BasicNameValuePair(QUIZ_NUM, num));
		String sign = getMD5bySign("game_id"+game_id+QUIZ_MD5_RESOURCE);
		params.add(new BasicNameValuePair(QUIZ_SIGN, sign));
		String url = HttpClientManager.format(getNewQuizUrl(QUIZ_LIST_BY_MATCHID), params);
		Config.i(url);
		return new HttpGet(url);
	}
	/**
	 * Builds the POST that places a quiz bet; unlike the GET builders it is not logged.
	 */
	public static HttpUriRequest getQuizParticipate(String guess_id,String answer_id,String bet_credit,boolean is_share_weibo) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUIZ_APPID, QUIZ_APP_ID));
		params.add(new BasicNameValuePair(QUIZ_GUESS_ID, guess_id));
		params.add(new BasicNameValuePair(QUIZ_ANSWER_ID, answer_id));
		params.add(new BasicNameValuePair(QUIZ_BET_CREDENT, bet_credit));
		// The flag is sent as "1" or "0", and the same digit is repeated inside the signature
		// string below.
		if (is_share_weibo) {
			params.add(new BasicNameValuePair(QUIZ_SHARE_WEIBO, "1"));
		}else{
			params.add(new BasicNameValuePair(QUIZ_SHARE_WEIBO, "0"));
		}
		params.add(new BasicNameValuePair("appkey", "YOUR_SOURCE_KEY"));
		params.add(new BasicNameValuePair("secretkey", SECRET));
		
		// The token and uid are added only when a token exists; otherwise they are simply missing
		// from the request.
		WeiboToken mAccessToken = WeiboModel.getInstance().getWeiboToken();
		if (mAccessToken != null) {
			params.add(new BasicNameValuePair("token", mAccessToken.getAccess_token()));
			params.add(new BasicNameValuePair(QUIZ_USER_ID, mAccessToken.getUid()));
		}
		// The two branches differ only in the "1" or "0" for is_share_weibo. Each signs every
		// posted field in the order added: guess, answer, bet, share flag, appkey, secretkey,
		// token and user id, then the salt. A missing token puts empty strings in place of token
		// and uid.
		String sign;
		if(is_share_weibo){
			sign = getMD5bySign(QUIZ_GUESS_ID+guess_id+QUIZ_ANSWER_ID+answer_id+QUIZ_BET_CREDENT+bet_credit
					+QUIZ_SHARE_WEIBO+"1"+"appkey"+"YOUR_SOURCE_KEY"+"secretkey"+SECRET+"token"+(mAccessToken == null?"":mAccessToken.getAccess_token())
					+QUIZ_USER_ID+(mAccessToken == null?"":mAccessToken.getUid())+QUIZ_MD5_RESOURCE);
		}else{
			 sign = getMD5bySign(QUIZ_GUESS_ID+guess_id+QUIZ_ANSWER_ID+answer_id+QUIZ_BET_CREDENT+bet_credit
				+QUIZ_SHARE_WEIBO+"0"+"appkey"+"YOUR_SOURCE_KEY"+"secretkey"+SECRET+"token"+(mAccessToken == null?"":mAccessToken.getAccess_token())
					+QUIZ_USER_ID+(mAccessToken == null?"":mAccessToken.getUid())+QUIZ_MD5_RESOURCE);
			
		}
		params.add(new BasicNameValuePair(QUIZ_SIGN, sign));
		// The host label comes from getNewQuizUrl, so bets from the same signed-in uid always go
		// to the same "u" host.
		String url = getNewQuizUrl(QUIZ_PARTICIPATE);
		return HttpClientManager.getHttpPost(url, params);
	}
	
	/**
	 * The signature covers user_id followed by guess_id, the same order in which they are added as
	 * parameters.
	 */
	public static HttpUriRequest getQuizUserRecord(String user_id,String guess_id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUIZ_APPID, QUIZ_APP_ID));
		params.add(new BasicNameValuePair(QUIZ_USER_ID, user_id));
		params.add(new BasicNameValuePair(QUIZ_GUESS_ID, guess_id));
		String sign = getMD5bySign(QUIZ_USER_ID + user_id+QUIZ_GUESS_ID+guess_id +QUIZ_MD5_RESOURCE);
		params.add(new BasicNameValuePair(QUIZ_SIGN, sign));
		String url = HttpClientManager.format(getNewQuizUrl(QUIZ_USER_RECORD), params);
		Config.i(url);
		return new HttpGet(url);
	}

	/**
	 * Check-in and check-in-info requests have the same parameters and signature and differ only
	 * in endpoint; both use fixed full URLs.
	 */
	public static HttpUriRequest getQuizDailyRegister(String user_id){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUIZ_APPID, QUIZ_APP_ID));
		params.add(new BasicNameValuePair(QUIZ_USER_ID, user_id));
		String sign = getMD5bySign(QUIZ_USER_ID + user_id +QUIZ_MD5_RESOURCE);
		params.add(new BasicNameValuePair(QUIZ_SIGN, sign));
		String url = HttpClientManager.format(QUIZ_DAILY_REGISTER, params);
		Config.i(url);
		return new HttpGet(url);
	}

	public static HttpUriRequest getQuizDailyRegisterInfo(String user_id){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUIZ_APPID, QUIZ_APP_ID));
		params.add(new BasicNameValuePair(QUIZ_USER_ID, user_id));
		String sign = getMD5bySign(QUIZ_USER_ID + user_id +QUIZ_MD5_RESOURCE);
		params.add(new BasicNameValuePair(QUIZ_SIGN, sign));
		String url = HttpClientManager.format(QUIZ_DAILY_REGISTER_INFO, params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * All four filters are always sent, even when null, but only type is signed.
	 */
	public static HttpUriRequest getQuizList(String type,String game_id,String team_id,String num) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUIZ_APPID, QUIZ_APP_ID));
		params.add(new BasicNameValuePair(QUIZ_TYPE, type));
		params.add(new BasicNameValuePair(QUIZ_GAME_ID, game_id));
		params.add(new BasicNameValuePair(QUIZ_TEAM_ID, team_id));
		params.add(new BasicNameValuePair(QUIZ_NUM, num));
		String sign = getMD5bySign(QUIZ_TYPE+type+QUIZ_MD5_RESOURCE);
		params.add(new BasicNameValuePair(QUIZ_SIGN, sign));
		String url = HttpClientManager.format(getNewQuizUrl(QUIZ_LIST), params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * user_id is added only when WeiboModel reports a valid session for this context; the sign
	 * covers game_id alone either way.
	 */
	public static HttpUriRequest getQuizMainContest(Context context,String game_id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUIZ_GAME_ID, game_id));
		if (WeiboModel.getInstance().isSessionValid(context)){
			String ssouid = WeiboModel.getInstance().getWeiboToken().getUid();
			params.add(new BasicNameValuePair(QUIZ_USER_ID, ssouid));
		}
		String sign = getMD5bySign(QUIZ_GAME_ID+game_id+QUIZ_MD5_RESOURCE);
		params.add(new BasicNameValuePair(QUIZ_SIGN, sign));
		// This request carries both the quiz app_id and the platform app_key.
		params.add(new BasicNameValuePair(QUIZ_APPID, QUIZ_APP_ID));
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		String url = HttpClientManager.format(getNewQuizUrl(QUIZ_MAIN_CONTEST), params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	
	/**
	 * userId is optional and is not signed; the fixed source value is sent on every call.
	 */
	public static HttpUriRequest getQuizListById(String guessId,String userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUIZ_APPID, QUIZ_APP_ID));
		params.add(new BasicNameValuePair(QUIZ_GUESS_ID, guessId));
		if (userId != null) {
			params.add(new BasicNameValuePair(QUIZ_USER_ID, userId));
		}
		params.add(new BasicNameValuePair("source", "alltosun"));
		String sign = getMD5bySign(QUIZ_GUESS_ID+guessId+QUIZ_MD5_RESOURCE);
		params.add(new BasicNameValuePair(QUIZ_SIGN, sign));
		String url = HttpClientManager.format(getNewQuizUrl(QUIZ_LIST_BY_ID), params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	public static String getNewQuizUrl(String url){
		String app_id;
		if(WeiboModel.getInstance().getWeiboToken()!=null && !TextUtils.isEmpty(WeiboModel.getInstance().getWeiboToken().getUid())){
			app_id = "u"+(Long.parseLong(WeiboModel.getInstance().getWeiboToken().getUid())%24+1);
		}else{
			Random r = new Random();
			app_id = "u"+(r.nextInt(23)+1);
		}
		return "http://"+app_id+url;
	}
	
	/**
	 * Hashes the whole concatenated string with the MD5 helper and lowercases it with a fixed
	 * locale, so the sign looks the same on every device locale.
	 */
	public static String getMD5bySign(String sign){
		return MD5.EncoderByMD5(sign).toLowerCase(Locale.ENGLISH);
	}
	
	/**
	 * team_id is optional; with null the request carries only the app key.
	 */
	public static HttpUriRequest getWCTeamGampList(String teamId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		if (teamId != null)params.add(new BasicNameValuePair("team_id", teamId));
		String url = HttpClientManager.format(WORLD_CUP_TEAM_GAMP_LIST, params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * vote is sent as given, with no check on its value.
	 */
	public static HttpUriRequest getMatchVoteTeam(String match_id,String vote) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("match_id", match_id));
		params.add(new BasicNameValuePair("vote", vote));
		String url = HttpClientManager.format(MATCH_VOTE_TEAM_URL, params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * 获取比赛双方球队的投票数
	 * @param match_id
	 * @return
	 */
	public static HttpUriRequest getMatchTeamVotes(String match_id) {
		// Reads the vote totals for a match; pairs with getMatchVoteTeam, which posts a vote to a
		// separate endpoint.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("match_id", match_id));
		String url = HttpClientManager.format(MATCH_GET_TEAM_VOTES_URL, params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * 文字直播
	 * @param livecast_id
	 * @return
	 */
	public static HttpUriRequest getFootballTimeLine(String livecast_id) {
		// Fetches the match event stream for the live text feed from client_api's matchEvent
		// action.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", "livecast"));
		params.add(new BasicNameValuePair("_sport_a_", "matchEvent"));
		params.add(new BasicNameValuePair("id", livecast_id));
		
		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * Same request as the one-argument overload plus an event_codes filter with the fixed list
	 * "1,2,6,5".
	 */
	public static HttpUriRequest getFootballTimeLine(String livecast_id,String event_codes) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", "livecast"));
		params.add(new BasicNameValuePair("_sport_a_", "matchEvent"));
		params.add(new BasicNameValuePair("id", livecast_id));
		params.add(new BasicNameValuePair("event_codes", "1,2,6,5"));
		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * The caller supplies the sport (_sport_t_) and data source (_sport_s_); the line-up and
	 * basketball builders below use the same layout with a different action.
	 */
	public static HttpUriRequest getFootballStatics(String discipline,String data_from,String livecast_id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", discipline));
		params.add(new BasicNameValuePair("_sport_s_", data_from));
		params.add(new BasicNameValuePair("_sport_a_", "matchteamstatics"));
		params.add(new BasicNameValuePair("id", livecast_id));
		
		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * Two odds builders share one layout and differ only in their action, getMacau here and
	 * getEuroAvgo below.
	 */
	public static HttpUriRequest getFootballOdds_AO(String  Odds_id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", "livecast"));
		params.add(new BasicNameValuePair("_sport_a_", "getMacau"));
		params.add(new BasicNameValuePair("id", Odds_id));
		
		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	
	
	public static HttpUriRequest getFootballOdds_OU(String  Odds_id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		
		params.add(new BasicNameValuePair("_sport_t_", "livecast"));
		params.add(new BasicNameValuePair("_sport_a_", "getEuroAvgo"));
		params.add(new BasicNameValuePair("id", Odds_id));
		
		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * 阵容
	 * @param discipline
	 * @param data_from
	 * @param livecast_id
	 * @return
	 */
	public static HttpUriRequest getFootballLineUp(String discipline,String data_from,String livecast_id) {
		// Same parameters as getFootballStatics; only the matchlineup action differs.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", discipline));
		params.add(new BasicNameValuePair("_sport_s_", data_from));
		params.add(new BasicNameValuePair("_sport_a_", "matchlineup"));
		params.add(new BasicNameValuePair("id", livecast_id));
		
		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		
		Config.i(url);
		return new HttpGet(url);
	}
	
	
	/**
	 * 篮球数据统计
	 * @return
	 */
	public static HttpUriRequest getBasketballStatics(String discipline,String data_from,String livecast_id) {
		// Caller-supplied sport and source with the getmatch action; the player statistics builder
		// below swaps in matchplayerstatics.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		 
	 
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", discipline));
		params.add(new BasicNameValuePair("_sport_s_", data_from));
		params.add(new BasicNameValuePair("_sport_a_", "getmatch"));
		params.add(new BasicNameValuePair("id", livecast_id));
		
		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		
		Config.i(url);
		return new HttpGet(url);
	}
	
	
	/**
	 * 篮球球员数据统计
	 * @return
	 */
	public static HttpUriRequest getBasketballPlayerStatics(String discipline,String data_from,String livecast_id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		 
	 
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", discipline));
		params.add(new BasicNameValuePair("_sport_s_", data_from));
		params.add(new BasicNameValuePair("_sport_a_", "matchplayerstatics"));
		params.add(new BasicNameValuePair("id", livecast_id));
		
		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		
		Config.i(url);
		return new HttpGet(url);
	}
	
	
	/**
	 * 用户社群
	 * @return
	 */
	public static HttpUriRequest getWordCupCommunity() {
		// Takes only the app key.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
 
	 
		String url = HttpClientManager.format(COMMUNITY_WORDCUP, params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	
	
	
	
	
	
	/**
	 * 球队积分排名
	 * @return
	 */
	public static HttpUriRequest getFootballTeamOrder() {
		// These locals fix the competition type, data source and sport; use_type "group" asks for
		// standings split by group.
		String id = "108";
		String datafrom = "opta";
		String type = "football";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", type));
	    params.add(new BasicNameValuePair("_sport_s_", datafrom));
	    params.add(new BasicNameValuePair("_sport_a_", "teamOrder"));
	    params.add(new BasicNameValuePair("use_type", "group"));
	    params.add(new BasicNameValuePair("type", id));
		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	
	/**
	 * 射手榜
	 * @return
	 */
	public static HttpUriRequest getFootballPlayerOrder(int item, int limit) {
		// item and limit are turned into decimal strings with String.valueOf, so any int, even
		// zero or a negative, is passed on unchecked.
		String id = "108";
		String datafrom = "opta";
		String type = "football";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", type));
	    params.add(new BasicNameValuePair("_sport_s_", datafrom));
	    params.add(new BasicNameValuePair("_sport_a_", "playerorder"));
	    params.add(new BasicNameValuePair("type", id));
	    params.add(new BasicNameValuePair("item", String.valueOf(item)));
	    params.add(new BasicNameValuePair("limit", String.valueOf(limit)));
		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	
	
	/**
	 * 获取球队的所有球员
	 * @return
	 */
	public static HttpUriRequest getFootballTeamPlayers(String team_id) {
		// Uses the same fixed type, source and sport as the ranking builders, with the team id as
		// id.
		String id = "108";
		String datafrom = "opta";
		String type = "football";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_t_", type));
	    params.add(new BasicNameValuePair("_sport_s_", datafrom));
	    params.add(new BasicNameValuePair("_sport_a_", "getteamplayers"));
	    params.add(new BasicNameValuePair("type", id));
	    params.add(new BasicNameValuePair("id", team_id));
		String url = HttpClientManager.format("http://platform.galvevio.com.cn/sports_all/client_api?", params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	
	
	
	
	/**
	 * 对阵形势图
	 */
	public static HttpUriRequest getAgainstOrder() {
		// Fetches the bracket data with only the app key.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		String url = HttpClientManager.format(AGAINST_WORDCUP, params);
		Config.i(url);
		return new HttpGet(url);
	}
	//最新赛程
	public static HttpUriRequest getWorldCupMatchList(String toward,String matchId) {
		// toward and matchId are each optional; with both null the request carries only the app
		// key and returns the default schedule view.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		if (toward != null) params.add(new BasicNameValuePair("toward", toward));
		if (matchId != null) params.add(new BasicNameValuePair("match_id", matchId));
		String url = HttpClientManager.format(MATCHLIST_WORDCUP, params);
		Config.i(url);
		return new HttpGet(url);
	}
	/*
	 * 快速刷新赛程
	 */
	public static HttpUriRequest getWorldCupMatchData(String matchId){
		// Posts to the fast-refresh variant of the schedule endpoint with a fixed sport and
		// source, keyed by match id.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("_sport_s_", "opta"));
		params.add(new BasicNameValuePair("_sport_t_", "football"));
		params.add(new BasicNameValuePair("id", matchId));
		String url = HttpClientManager.format(MATCHLIST_FASTREFRESH_WORDCUP, params);
		Config.i(url);
		return new HttpGet(url);
	}
	
	/**
	 * Exchanges the Weibo access token for login cookies; call only when WeiboModel holds a token,
	 * since the token is dereferenced without a check.
	 */
	public static HttpUriRequest getQuziCookie() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
 
		params.add(new BasicNameValuePair("access_token", WeiboModel.getInstance().getWeiboToken().getAccess_token()));
		params.add(new BasicNameValuePair("type", "1"));
		params.add(new BasicNameValuePair("domain", ".weibo.com"));

		// The only HTTPS request here, and the URL is not logged.
		String url = HttpClientManager.format("https://login.galvevio.com.cn/sso/token2cookie", params);

		return new HttpGet(url);
	}
	
	/**
	 * Scans teamIds in a linear search and returns the teamCommentIds entry at the same index,
	 * e.g. "1545" at index 14 gives "1545-47-25". An id not in the table is returned unchanged. A
	 * null teamid throws at equals, so callers must pass a non-null id.
	 */
	public static String getTeamCommentId(String teamid){
		int len = teamIds.length;
		for(int i=0;i<len;i++){
			if(teamid.equals(teamIds[i])){
				teamid = teamCommentIds[i];
				// Stops at the first match, so if teamIds held a duplicate only its earlier index
				// would be used.
				break;
			}
		}
		return teamid;
	}
	
}
