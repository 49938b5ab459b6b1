/*
 * Builds the requests for a player's data pages and groups them into parsers, each paired with the
 * Table objects that read its response. getParsers picks getNBA, getCBA or getFootball by data
 * source. Each of these returns four BasicTableParser objects in a fixed order: profile, current
 * season, recent games and history, each holding one GET request. The public single-request
 * builders are shared by those helpers and other callers. Their overloads that take a parser and
 * an OnProtocolTaskListener wrap the same address in a SportRequest instead of an HttpGet.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.table.PlayerCurrent;
import cn.com.galvevio.sports.model.table.PlayerHistory;
import cn.com.galvevio.sports.model.table.PlayerInformation;
import cn.com.galvevio.sports.model.table.PlayerRecent;
import cn.com.galvevio.sports.model.table.Table;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicTableParser;

import com.android.volley.Request;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class RequestPlayerDataUrl extends RequestUrl {

	private static final String API_CURRENT = "http://platform.galvevio.com.cn/sports_client/player_data?";
	
	
	/**
	 * Returns an empty array when id, type or datafrom is empty, or when datafrom is not exactly
	 * "nba", "cba" or "opta". For example, datafrom "cba" yields four parsers, and "NBA" yields
	 * none because the match is case-sensitive. position is only read for "opta", where it must
	 * parse as an integer.
	 */
	public static BasicTableParser[] getParsers(String id, String type, String datafrom, String position){
		
		Config.i("id:" + id);
		Config.i("type:"+ type);
		Config.i("datafrom:" + datafrom);
		Config.i("position:" + position);
		BasicTableParser[] parsers;
		//检验id,type,datafrom的合法性
		
		if(TextUtils.isEmpty(id) || TextUtils.isEmpty(type) || TextUtils.isEmpty(datafrom)){
			return  new BasicTableParser[0];
		}
		List<BasicTableParser> pars = null;
		// datafrom is known to be non-empty here because the guard above passed, so calling equals
		// on it cannot fail.
		if("nba".equals(datafrom)){
			pars = getNBA(id, datafrom);
		}else if(datafrom.equals("cba")){
			pars = getCBA(id, datafrom);
		}else if(datafrom.equals("opta")){
			pars = getFootball(id, type, position, datafrom);
		}
		
		// pars stays null only when no league branch matched, which turns an unknown source into
		// an empty array rather than null.
		if(pars == null){
			parsers = new BasicTableParser[0];
		}else{
			// The copy keeps list order, so index 0 is always the profile parser and index 3 the
			// history parser for every matched league.
			int len = pars.size();
			parsers = new BasicTableParser[len];
			for(int i = 0; i < len; i++){
				parsers[i] = pars.get(i);
			}
		}
		return parsers;
	}

	/**
	 * Basketball tables get position -1, since this path ignores position. The current-season
	 * request uses "nba" as its type and an empty season.
	 */
	private static List<BasicTableParser> getNBA(String id, String datafrom){
		List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
		BasicTableParser nba = new BasicTableParser();
		HttpUriRequest request = getPlayerInformation("basketball", "nba", id);
		nba.setHttpUriRequest(request);
		Table information = new PlayerInformation(datafrom);
		nba.addTable(information);
		parsers.add(nba);
		BasicTableParser nbaCurrent = new BasicTableParser();
		request = getPlayerCurrentSeason("basketball", "nba", id, "nba", "");
		nbaCurrent.setHttpUriRequest(request);
		// Both current-season tables are attached to one parser, so they read the same response
		// and differ only in the boolean flag.
		Table currentHis = new PlayerCurrent(datafrom, -1, false);
		Table currentNew = new PlayerCurrent(datafrom, -1, true);
		nbaCurrent.addTable(currentHis);
		nbaCurrent.addTable(currentNew);
		parsers.add(nbaCurrent);
		
		//http://platform.galvevio.com.cn/sports_all/client_api?_sport_t_=basketball&_sport_s_=nba&_sport_a_=playerLogStatics&id=452
		BasicTableParser nbaRecent = new BasicTableParser();
		request = getPlayerRecentPerformance("basketball", "nba", id);
		nbaRecent.setHttpUriRequest(request);
		Table nbaTable = new PlayerRecent(id, datafrom, -1,false);
		nbaRecent.addTable(nbaTable);
		parsers.add(nbaRecent);
		
		
		//http://platform.galvevio.com.cn/sports_all/client_api?_sport_t_=basketball&_sport_s_=nba&_sport_a_=playerStatics&id=452
		BasicTableParser nbaHistory = new BasicTableParser();
		request = getPlayerHistoryData("basketball", "nba", id);
		nbaHistory.setHttpUriRequest(request);
		Table historyTable = new PlayerHistory(id, datafrom, -1, false);
		nbaHistory.addTable(historyTable);
		parsers.add(nbaHistory);
		
		return parsers;
		
	}
	
	/**
	 * Same four-parser layout as getNBA, but the league is "cba" and the current-season type is
	 * "cba_1", whatever type the caller passed to getParsers.
	 */
	private static List<BasicTableParser> getCBA(String id, String datafrom){
		List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
		BasicTableParser cba = new BasicTableParser();
		HttpUriRequest request = getPlayerInformation("basketball", "cba", id);
		cba.setHttpUriRequest(request);
		Table information = new PlayerInformation(datafrom);
		cba.addTable(information);
		parsers.add(cba);
		
		BasicTableParser cbaCurrent = new BasicTableParser();
		request = getPlayerCurrentSeason("basketball", "cba", id, "cba_1", "");
		cbaCurrent.setHttpUriRequest(request);
		Table currentHis = new PlayerCurrent(datafrom, -1, false);
		Table currentNew = new PlayerCurrent(datafrom, -1, true);
		cbaCurrent.addTable(currentHis);
		cbaCurrent.addTable(currentNew);
		parsers.add(cbaCurrent);
		
		//http://platform.galvevio.com.cn/sports_all/client_api?_sport_s_=cba&id=452&_sport_a_=playerLogStatics&_sport_t_=basketball
		BasicTableParser cbaRecent = new BasicTableParser();
		request = getPlayerRecentPerformance("basketball", "cba", id);
		cbaRecent.setHttpUriRequest(request);
		Table cbaTable = new PlayerRecent(id, datafrom, -1,false);
		cbaRecent.addTable(cbaTable);
		parsers.add(cbaRecent);
		
		//http://platform.galvevio.com.cn/sports_all/client_api?_sport_t_=basketball&_sport_s_=cba&_sport_a_=playerStatics&id=452
		BasicTableParser cbaHistory = new BasicTableParser();
		request = getPlayerHistoryData("basketball", "cba", id);
		cbaHistory.setHttpUriRequest(request);
		Table historyTable = new PlayerHistory(id, datafrom, -1, false);
		cbaHistory.addTable(historyTable);
		parsers.add(cbaHistory);
		
		return parsers;
	}

	/**
	 * 球员个人信息
	 * _sport_t_	basketball
	 * _sport_s_	nba
	 * _sport_a_	getPlayer
	 * id	452
	 */
	public static HttpUriRequest getPlayerInformation(String type, String sport_s, String id){
		// The profile action is "getPlayer" on the client_api address. getPlayerInformationURL
		// builds the same parameters but returns the string.
		List<NameValuePair> parameters = getBaseParms();
		parameters.add(new BasicNameValuePair("_sport_t_", type));
		parameters.add(new BasicNameValuePair("_sport_s_", sport_s));
		parameters.add(new BasicNameValuePair("_sport_a_", "getPlayer"));
		parameters.add(new BasicNameValuePair("id", id));
		String uri = format("http://platform.galvevio.com.cn/sports_all/client_api?", parameters);
		Config.i(uri);
		return new HttpGet(uri);
	}
	
	/**
	 * 球员本赛季信息
	 * _sport_t_	basketball
	 * _sport_s_	nba
	 * _sport_a_	playerStatics
	 * type	nba
	 * id	452
	 */
	public static HttpUriRequest getPlayerCurrentSeason(String sport_t, String sport_s, String id, String type,String season){
		// Unlike the other builders, this posts its query to the player_data address, with action
		// "playerStatics" plus the caller's type.
		List<NameValuePair> parameters = getBaseParms();
		parameters.add(new BasicNameValuePair("_sport_t_", sport_t));
		parameters.add(new BasicNameValuePair("_sport_s_", sport_s));
		parameters.add(new BasicNameValuePair("_sport_a_", "playerStatics"));
		parameters.add(new BasicNameValuePair("type", type));
		parameters.add(new BasicNameValuePair("id", id));
		String uri = format("http://platform.galvevio.com.cn/sports_client/player_data?", parameters);
		Config.i(uri);
		return new HttpGet(uri);
	}

	/**
	 * 球员最近几场比赛数据
	 * id	452
	 * _sport_a_	playerLogStatics
	 * _sport_s_	nba
	 * _sport_t_	basketball
	 */
	public static HttpUriRequest getPlayerRecentPerformance(String sport_t, String sport_s, String id){
		// Recent games use action "playerLogStatics"; the second overload below builds the
		// identical address.
		List<NameValuePair> parameters = getBaseParms();
		parameters.add(new BasicNameValuePair("_sport_t_", sport_t));
		parameters.add(new BasicNameValuePair("_sport_s_", sport_s));
		parameters.add(new BasicNameValuePair("_sport_a_", "playerLogStatics"));
		parameters.add(new BasicNameValuePair("id", id));
		String uri = format("http://platform.galvevio.com.cn/sports_all/client_api?", parameters);
		Config.i(uri);
		return new HttpGet(uri);
	}
	
	/**
	 * Same address as the HttpGet version, but returned as a SportRequest that carries the given
	 * parser and callback, so the caller queues it instead of running it through a parser.
	 */
	public static Request<BaseParser> getPlayerRecentPerformance(String sport_t, String sport_s, String id, BasicTableParser parser, OnProtocolTaskListener callBack){
		List<NameValuePair> parameters = getBaseParms();
		parameters.add(new BasicNameValuePair("_sport_t_", sport_t));
		parameters.add(new BasicNameValuePair("_sport_s_", sport_s));
		parameters.add(new BasicNameValuePair("_sport_a_", "playerLogStatics"));
		parameters.add(new BasicNameValuePair("id", id));
		String uri = format("http://platform.galvevio.com.cn/sports_all/client_api?", parameters);
		Config.i(uri);
		SportRequest request = new SportRequest(uri, parser, callBack);
		return request;
	}
	
	/**
	 * 历史数据
	 * id	452
	 * _sport_a_	playerStatics
	 * _sport_s_	nba
	 * _sport_t_	basketball
	 */
	public static HttpUriRequest getPlayerHistoryData(String sport_t, String sport_s, String id){
		List<NameValuePair> parameters = getBaseParms();
		parameters.add(new BasicNameValuePair("_sport_t_", sport_t));
		parameters.add(new BasicNameValuePair("_sport_s_", sport_s));
		// sport_s must be non-null, since equals is called on it. For example, "opta" asks for
		// "playerAllStatics", while "nba" or "cba" ask for "playerStatics".
		if(sport_s.equals("opta")){
			parameters.add(new BasicNameValuePair("_sport_a_", "playerAllStatics"));
		}else{
			parameters.add(new BasicNameValuePair("_sport_a_", "playerStatics"));
		}
		parameters.add(new BasicNameValuePair("id", id));
		String uri = format("http://platform.galvevio.com.cn/sports_all/client_api?", parameters);
		Config.i(uri);
		return new HttpGet(uri);
	}
	
	/**
	 * Mirrors the HttpGet version, including the opta action switch, but wraps the address in a
	 * SportRequest with the given parser and callback.
	 */
	public static Request<BaseParser> getPlayerHistoryData(String sport_t, String sport_s, String id, BasicTableParser parser, OnProtocolTaskListener callBack){
		List<NameValuePair> parameters = getBaseParms();
		parameters.add(new BasicNameValuePair("_sport_t_", sport_t));
		parameters.add(new BasicNameValuePair("_sport_s_", sport_s));
		if(sport_s.equals("opta")){
			parameters.add(new BasicNameValuePair("_sport_a_", "playerAllStatics"));
		}else{
			parameters.add(new BasicNameValuePair("_sport_a_", "playerStatics"));
		}
		parameters.add(new BasicNameValuePair("id", id));
		String uri = format("http://platform.galvevio.com.cn/sports_all/client_api?", parameters);
		Config.i(uri);
		SportRequest request = new SportRequest(uri, parser, callBack);
		return request;
	}
	
	/**
	 * Football also uses the caller's type for the current-season request and passes the parsed
	 * position to every table except the profile. Integer.parseInt throws NumberFormatException if
	 * position is null, empty or not a number.
	 */
	private static List<BasicTableParser> getFootball(String id, String type, String position, String datafrom){
		List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
		BasicTableParser football = new BasicTableParser();
		HttpUriRequest request = getPlayerInformation("football", "opta", id);
		football.setHttpUriRequest(request);
		Table information = new PlayerInformation(datafrom);
		football.addTable(information);
		parsers.add(football);
		
		BasicTableParser footCurrent = new BasicTableParser();
		request = getPlayerCurrentSeason("football", "opta", id, type, "2014");
		footCurrent.setHttpUriRequest(request);
		int pos = Integer.parseInt(position);
		// Position 1 gets only the flag-true current-season table, so that parser holds one table.
		// Any other value, such as 3, gets both.
		if(pos != 1){
			Table currentHis = new PlayerCurrent(datafrom, Integer.parseInt(position), false);
			footCurrent.addTable(currentHis);
		}

		Table currentNew = new PlayerCurrent(datafrom, Integer.parseInt(position), true);
		footCurrent.addTable(currentNew);
		parsers.add(footCurrent);
		
		//http://platform.galvevio.com.cn/sports_all/client_api?_sport_t_=football&_sport_s_=opta&_sport_a_=playerLogStatics&id=1812
		BasicTableParser footRecent = new BasicTableParser();
		request = getPlayerRecentPerformance("football", "opta", id);
		footRecent.setHttpUriRequest(request);
		Table cbaTable = new PlayerRecent(id, datafrom, Integer.parseInt(position), false);
		footRecent.addTable(cbaTable);
		parsers.add(footRecent);
		
		//http://platform.galvevio.com.cn/sports_all/client_api?_sport_t_=football&_sport_s_=opta&_sport_a_=playerAllStatics&id=1812
		BasicTableParser footHistory = new BasicTableParser();
		request = getPlayerHistoryData("football", "opta", id);
		footHistory.setHttpUriRequest(request);		
		Table historyTable = new PlayerHistory(id, datafrom, Integer.parseInt(position), false);
		footHistory.addTable(historyTable);
		parsers.add(footHistory);
		
		return parsers;
	}
	
	/**
	 * Builds the same parameters as getPlayerInformation, but returns the logged address string
	 * instead of a request object.
	 */
	public static String getPlayerInformationURL(String type, String sport_s, String id){
		List<NameValuePair> parameters = getBaseParms();
		parameters.add(new BasicNameValuePair("_sport_t_", type));
		parameters.add(new BasicNameValuePair("_sport_s_", sport_s));
		parameters.add(new BasicNameValuePair("_sport_a_", "getPlayer"));
		parameters.add(new BasicNameValuePair("id", id));
		String uri = format("http://platform.galvevio.com.cn/sports_all/client_api?", parameters);

		Config.i(uri);
		return uri;
	}
}
