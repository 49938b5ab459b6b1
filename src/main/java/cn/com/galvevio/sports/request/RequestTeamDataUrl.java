/*
 * Builds the HTTP GET requests and table parsers that load a team's detail pages. getParsers
 * checks its inputs, then joins the base-info parsers from getBaseInfo with sport-specific ones
 * for NBA, CBA or football. Each BasicTableParser pairs one request with the Table that takes its
 * response. Some Tables are fed by several parsers, and setParseCount records how many. The URL
 * helpers add action parameters to RequestUrl.getBaseParms(), format a query URL, log it with
 * Config.i and wrap it in an HttpGet.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.db.TeamOfLeagueTable;
import cn.com.galvevio.sports.model.table.BasketballTeamPlayers;
import cn.com.galvevio.sports.model.table.CbaTeamOrder;
import cn.com.galvevio.sports.model.table.FootballTeamOrder;
import cn.com.galvevio.sports.model.table.FootballTeamPlayers;
import cn.com.galvevio.sports.model.table.FootballTeamUniforms;
import cn.com.galvevio.sports.model.table.NbaTeamOrder;
import cn.com.galvevio.sports.model.table.Table;
import cn.com.galvevio.sports.model.table.TeamBaseInfo;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.TeamItem;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class RequestTeamDataUrl extends RequestUrl{


	/**
	 * Returns an empty array, never null, when team_id, discipline or dataFrom is empty.
	 * league_type may be empty and only steers the branches. The base-info parsers always come
	 * first in the result.
	 */
	public static BasicTableParser[] getParsers(String team_id,String discipline,String league_type,String dataFrom){
		if (TextUtils.isEmpty(team_id)||TextUtils.isEmpty(discipline)||TextUtils.isEmpty(dataFrom)) {
			return new BasicTableParser[]{};
		}
		List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
		parsers.addAll(getBaseInfo(team_id,discipline,league_type,dataFrom));
		// A discipline that is neither basketball nor football gets only the base-info parsers.
		if ("basketball".equals(discipline)) {  //篮球
			// Any league_type other than "nba", including null or empty, takes the CBA branch.
			if ("nba".equals(league_type)) {  //NBA
				parsers.addAll(getNBA(discipline, dataFrom, team_id, league_type));  
			}else{         // CBA
				parsers.addAll(getCBA(discipline, dataFrom, team_id, league_type));
			}
		}else if("football".equals(discipline)) {  // 足球
			parsers.addAll(getFootball(discipline, dataFrom, league_type, team_id));
		}
		int len = parsers.size();
		// Logs the parser count. A football team with a non-empty league_type gives 5 base parsers
		// plus 4 from getFootball, which is 9. A basketball team gives 4 plus 2, which is 6.
		Config.e(len);
		return parsers.toArray(new BasicTableParser[len]);
	}

	/**
	 * Adds two parsers: an order request read into NbaTeamOrder, and a players request read into
	 * BasketballTeamPlayers. The players table gets a TeamItem carrying dataFrom, discipline and
	 * league_type as its row-jump object.
	 */
	private static List<BasicTableParser> getNBA(String discipline,String dataFrom,String team_id,String league_type){
		List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
		/**联盟排名**/
		BasicTableParser tableParser1 = new BasicTableParser();
		tableParser1.setHttpUriRequest(getBasketballTeamOrder(discipline, dataFrom, team_id));
		Table table1 = new NbaTeamOrder(team_id);
		tableParser1.addTable(table1);
		parsers.add(tableParser1);

		/**球员**/
		BasicTableParser tableParser2 = new BasicTableParser();
		tableParser2.setHttpUriRequest(getBasketballTeamPlayers(discipline, dataFrom, team_id));
		// The true flag here, against false in getCBA, is the only difference in the players table
		// between the two leagues.
		Table table2 = new BasketballTeamPlayers(true);
		TeamItem teamItem = new TeamItem();
		teamItem.setDataFrom(dataFrom);
		teamItem.setDiscipline(discipline);
		teamItem.setLeague_type(league_type);
		
		table2.setRowJumpObj(teamItem);
		tableParser2.addTable(table2);
		parsers.add(tableParser2);


		return parsers;
	}



	private static List<BasicTableParser> getCBA(String discipline,String dataFrom,String team_id,String league_type){
		List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
		/**联盟排名**/
		BasicTableParser tableParser1 = new BasicTableParser();
		tableParser1.setHttpUriRequest(getBasketballTeamOrder(discipline, dataFrom, team_id));
		// Same layout as getNBA; only the order table type and the players flag differ.
		Table table1 = new CbaTeamOrder(team_id);
		tableParser1.addTable(table1);
		parsers.add(tableParser1);

		/**球员**/
		BasicTableParser tableParser2 = new BasicTableParser();
		tableParser2.setHttpUriRequest(getBasketballTeamPlayers(discipline, dataFrom, team_id));
		Table table2 = new BasketballTeamPlayers(false);
		TeamItem teamItem = new TeamItem();
		teamItem.setDataFrom(dataFrom);
		teamItem.setDiscipline(discipline);
		teamItem.setLeague_type(league_type);
		
		table2.setRowJumpObj(teamItem);
		tableParser2.addTable(table2);
		parsers.add(tableParser2);

		return parsers;
	}

	/**
	 * Players request with action getteamplayers; unlike getFootballTeamPlayers it sends no type
	 * parameter.
	 */
	private static HttpUriRequest getBasketballTeamPlayers(String discipline,String sport_s,String id){
		List<NameValuePair> parameters = RequestUrl.getBaseParms();
		parameters.add(new BasicNameValuePair("_sport_t_", discipline));
		parameters.add(new BasicNameValuePair("_sport_s_", sport_s));
		parameters.add(new BasicNameValuePair("_sport_a_", "getteamplayers"));
		parameters.add(new BasicNameValuePair("id", id));
		String url = RequestUrl.format("http://platform.galvevio.com.cn/sports_all/client_api?", parameters);
		Config.i(url);
		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;

	}
	/**
	 * Builds four parsers but only three tables, because the players table is fed by two requests.
	 */
	private static List<BasicTableParser> getFootball(String discipline,String dataFrom,String league_type,String team_id){
		List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
		/**联盟排名   球队赛程  相同**/
		BasicTableParser tableParser1 = new BasicTableParser();
		tableParser1.setHttpUriRequest(getFootballTeamOrder(discipline, dataFrom, league_type, team_id));
		Table table1 = new FootballTeamOrder(team_id);
		tableParser1.addTable(table1);
		parsers.add(tableParser1);

		/**球员**/
		Table table2 = new FootballTeamPlayers();
		BasicTableParser tableParser2 = new BasicTableParser();
		// getTeamInfo takes dataFrom before discipline, the reverse of the other helpers' argument
		// order.
		tableParser2.setHttpUriRequest(getTeamInfo(dataFrom, discipline, team_id));
		tableParser2.addTable(table2);
		parsers.add(tableParser2);

		BasicTableParser tableParser3 = new BasicTableParser();
		tableParser3.setHttpUriRequest(getFootballTeamPlayers(discipline, dataFrom, league_type, team_id));
		// Set to 2 because table2 is added to both tableParser2 (getteam action) and tableParser3
		// (getteamplayers action).
		table2.setParseCount(2);
		TeamItem teamItem = new TeamItem();
		teamItem.setDataFrom(dataFrom);
		teamItem.setDiscipline(discipline);
		teamItem.setLeague_type(league_type);
		
		table2.setRowJumpObj(teamItem);
		tableParser3.addTable(table2);
		parsers.add(tableParser3);
		/** 球衣 **/
		BasicTableParser tableParser4 = new BasicTableParser();
		// Uses the same getteam action as getTeamInfo, so table2 and table4 both read responses
		// from that action.
		tableParser4.setHttpUriRequest(getFootballTeamJersey(discipline, dataFrom, team_id));
		Table table4 = new FootballTeamUniforms();
		tableParser4.addTable(table4);
		parsers.add(tableParser4);
		return parsers;
	}

	/**
	 * Same as getBasketballTeamPlayers plus a type parameter taken from league_type.
	 */
	private static HttpUriRequest getFootballTeamPlayers(String discipline,String sport_s,String league_type,String id){

		List<NameValuePair> parameters = RequestUrl.getBaseParms();
		parameters.add(new BasicNameValuePair("_sport_t_", discipline));
		parameters.add(new BasicNameValuePair("_sport_s_", sport_s));
		parameters.add(new BasicNameValuePair("_sport_a_", "getteamplayers"));
		parameters.add(new BasicNameValuePair("type", league_type));
		parameters.add(new BasicNameValuePair("id", id));
		String url = RequestUrl.format("http://platform.galvevio.com.cn/sports_all/client_api?", parameters);
		Config.i(url);
		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;
	}
	private static HttpUriRequest getFootballTeamJersey(String discipline,String sport_s,String id){
		List<NameValuePair> parameters = RequestUrl.getBaseParms();
		parameters.add(new BasicNameValuePair("_sport_t_", discipline));
		parameters.add(new BasicNameValuePair("_sport_s_", sport_s));
		parameters.add(new BasicNameValuePair("_sport_a_", "getteam"));
		parameters.add(new BasicNameValuePair("id", id));
		String url = RequestUrl.format("http://platform.galvevio.com.cn/sports_all/client_api?", parameters);
		Config.i(url);
		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;
	}

	/**
	 * 球队基本信息
	 */
	private static List<BasicTableParser> getBaseInfo(String team_id,String discipline,String league_type,String dataFrom){
		// One TeamBaseInfo table is shared by every parser built here.
		List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
		/**基本信息**/
		TeamBaseInfo table = new TeamBaseInfo(discipline,team_id);
		BasicTableParser tableParser1 = new BasicTableParser();
		tableParser1.setHttpUriRequest(getTeamInfo(dataFrom, discipline, team_id));
		tableParser1.addTable(table);
		parsers.add(tableParser1);

		// A football team with an empty league_type skips both order requests and gets only info,
		// recent matches and website.
		if ("football".equals(discipline)&&!TextUtils.isEmpty(league_type)) {
			/**联盟排名  球队赛程 */
			String majorId;
			String champiosId;
			// Wrapping league_type in quotes makes it match whole entries only: "3" becomes "'3'"
			// and matches, while "21" becomes "'21'" and does not match inside "'213'". In the
			// first list league_type is taken as majorId and the other id is looked up from it. In
			// the second list league_type is taken as champiosId and majorId is looked up by team.
			if ("'1','2','3','4','5','213'".contains("'" + league_type + "'")) {
				majorId = league_type;
				champiosId = TeamOfLeagueTable.getChampionsId(majorId);
			}else if("'10','328'".contains("'" + league_type + "'")){
				majorId = TeamOfLeagueTable.getMajorId(team_id);
				champiosId = league_type;
			}else{
				majorId = TeamOfLeagueTable.getMajorId(team_id);
				champiosId = TeamOfLeagueTable.getChampionsId(majorId);
			}
			Config.e("majorId:"+majorId);
			Config.e("champiosId:"+champiosId);
			// Stored on the shared table before the two order requests are built from the same
			// ids.
			table.setMajorId(majorId);
			table.setChampiosId(champiosId);
			BasicTableParser tableParser2 = new BasicTableParser();
			// Passes majorId, not the raw league_type, as the order request's type.
			tableParser2.setHttpUriRequest(getFootballTeamOrder(discipline, dataFrom, majorId, team_id));
			tableParser2.addTable(table);
			parsers.add(tableParser2);
			/**欧冠排名*/
			BasicTableParser tableParser3 = new BasicTableParser();
			// The second order request sends champiosId as its type to a different host.
			tableParser3.setHttpUriRequest(getTeamOrderOfCL(champiosId, team_id));
			tableParser3.addTable(table);
			parsers.add(tableParser3);
		}else if ("basketball".equals(discipline)) {  //篮球
			BasicTableParser tableParser2 = new BasicTableParser();
			// Same request that getNBA and getCBA build for their order tables, so basketball
			// teams fetch this URL twice, once for each table.
			tableParser2.setHttpUriRequest(getBasketballTeamOrder(discipline, dataFrom, team_id));
			tableParser2.addTable(table);
			parsers.add(tableParser2);

		}

		/** 最近比赛 **/
		BasicTableParser tableParser5 = new BasicTableParser();
		tableParser5.setHttpUriRequest(getTeamRecentMatches(team_id));
		tableParser5.addTable(table);
		parsers.add(tableParser5);

		/** 官网地址 **/
		BasicTableParser tableParser6 = new BasicTableParser();
		tableParser6.setHttpUriRequest(getTeamOfficialWebsite(team_id));
		tableParser6.addTable(table);
		parsers.add(tableParser6);

		// Must run after every add above. It gives 5 for football with a league_type, 4 for
		// basketball and 3 otherwise.
		table.setParseCount(parsers.size());
		return parsers;
	}

	/**
	 * 基本信息
	 */
	private static HttpUriRequest getTeamInfo(String dataFrom,String discipline,String team_id){

		List<NameValuePair> parameters = RequestUrl.getBaseParms();
		parameters.add(new BasicNameValuePair("_sport_s_", dataFrom));
		parameters.add(new BasicNameValuePair("_sport_a_", "getteam"));
		parameters.add(new BasicNameValuePair("_sport_t_", discipline));
		parameters.add(new BasicNameValuePair("id",team_id));
		// Formats with a third argument of false, as do getTeamRecentMatches and
		// getTeamOfficialWebsite.
		String url =  RequestUrl.format("http://platform.galvevio.com.cn/sports_all/client_api?", parameters,false);
		Config.i(url);
		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;

	}

	public static HttpUriRequest getTeamOfMajorLeague(){
		// Starts from a new list holding only app_key, without the base parameters, and sends
		// nothing team-specific.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		String url = RequestUrl.format("http://sports.galvevio.com.cn/api/client/control/left_display_v7.json?", parameters);
		Config.i(url);

		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;
	}

	/**
	 * Public order request with use_type=team. When called from getBaseInfo, league_type carries
	 * majorId.
	 */
	public static HttpUriRequest getFootballTeamOrder(String discipline,String sport_s,String league_type,String team_id){

		List<NameValuePair> parameters = RequestUrl.getBaseParms();
		parameters.add(new BasicNameValuePair("_sport_t_", discipline));
		parameters.add(new BasicNameValuePair("_sport_s_", sport_s));
		parameters.add(new BasicNameValuePair("_sport_a_", "teamOrder"));
		parameters.add(new BasicNameValuePair("use_type", "team"));
		parameters.add(new BasicNameValuePair("type", league_type));
		parameters.add(new BasicNameValuePair("id", team_id));
		String url = RequestUrl.format("http://platform.galvevio.com.cn/sports_all/client_api?", parameters);
		Config.i(url);
		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;
	}



	public static HttpUriRequest getTeamOrderOfCL(String league_type,String team_id){
		// Builds its own list without base parameters. Here league_type receives champiosId from
		// getBaseInfo.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		parameters.add(new BasicNameValuePair("type", league_type));
		parameters.add(new BasicNameValuePair("id", team_id));
		String url = RequestUrl.format("http://client.mix.galvevio.com.cn/api/against/team_rank?", parameters);
		Config.i(url);

		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;
	}


	public static HttpUriRequest getBasketballTeamOrder(String discipline,String sport_s,String team_id){

		List<NameValuePair> parameters = RequestUrl.getBaseParms();
		parameters.add(new BasicNameValuePair("_sport_t_", discipline));
		parameters.add(new BasicNameValuePair("_sport_s_", sport_s));
		parameters.add(new BasicNameValuePair("_sport_a_", "teamOrder"));
		// type=team is added only when sport_s is "nba". Callers in this file pass dataFrom as
		// sport_s, not league_type.
		if ("nba".equals(sport_s)) {
			parameters.add(new BasicNameValuePair("type", "team"));
		}
		parameters.add(new BasicNameValuePair("id", team_id));
		String url = RequestUrl.format("http://platform.galvevio.com.cn/sports_all/client_api?", parameters);
		Config.i(url);
		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;
	}


	/**
	 * 球队近期比赛
	 * @param team_id  球队id
	 */
	public static HttpUriRequest getTeamRecentMatches(String team_id){

		List<NameValuePair> parameters = RequestUrl.getBaseParms();
		// Fixes _sport_t_ to livecast and sends no _sport_s_, so only team_id varies.
		parameters.add(new BasicNameValuePair("_sport_t_", "livecast"));
		parameters.add(new BasicNameValuePair("_sport_a_", "getTeamRecentMatches"));
		parameters.add(new BasicNameValuePair("id", team_id));
		String url = RequestUrl.format("http://platform.galvevio.com.cn/sports_all/client_api?", parameters,false);
		Config.i(url);
		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;

	}


	public static HttpUriRequest getTeamOfficialWebsite(String team_id){
		List<NameValuePair> parameters = RequestUrl.getBaseParms();
		// Goes to a different path and names the id parameter team_id instead of id.
		parameters.add(new BasicNameValuePair("team_id", team_id));
		String url = RequestUrl.format("http://platform.galvevio.com.cn/sports_client/team_ad?", parameters,false);
		Config.i(url);

		HttpUriRequest httpGet = new HttpGet(url);
		return httpGet;
	}
}
