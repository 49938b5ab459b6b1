/*
 * Builds sports ranking request URLs and HttpGet requests, and assembles lists of BasicTableParser
 * objects that each pair one request with the table or tables that show its result. getParsers is
 * the entry point: it checks its three arguments, sends them to a sport-specific builder, and
 * turns the list it gets back into an array. Each player-ranking builder makes a short preview
 * request for the table, and stores a longer ranking URL in a PlayerOrderItem attached as the
 * table's "more" target. All members are static and keep no state between calls, so any method can
 * be called at any time.
 */
package com.lorlator;

import android.text.TextUtils;

import com.base.bean.NameValuePair;
import com.lorlator.bean.TeamItem;
import com.lorlator.http.HttpUtil;
import com.lorlator.teamplayer.old.table.CbaTeamOrder;
import com.lorlator.teamplayer.old.table.FootballPlayerOrder;
import com.lorlator.teamplayer.old.table.FootballTeamOrder;
import com.lorlator.teamplayer.old.table.NbaPlayerOrder;
import com.lorlator.teamplayer.old.table.NbaTeamOrderEastern;
import com.lorlator.teamplayer.old.table.NbaTeamOrderWestern;
import com.lorlator.teamplayer.old.table.TennisPlayerOrder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 编辑球队，球员的数据
 */
public class RequestProjectDataUrl {
	
	/**
	 * The three player-leader bases are only used by getNBAPlayerUrl, getNBAPlayOffUrl and
	 * getNBAPlayOffUrlSingle. Each adds its own season_type and other pairs before handing the
	 * base to HttpUtil.formatWithDpc.
	 */
	private static final String NBA_URL_PLAYER = "https://saga.sports.galvevio.com.cn/as/api/leaders/players?";
	private static final String NBA_URL_PLAYOFF = "http://saga.sports.galvevio.com.cn/as/api/leaders/players2?";
	private static final String NBA_URL_PLAYOFF_SINGLE = "http://saga.sports.galvevio.com.cn/as/api/game_leaders/players?";
	public static final String  NBA_URL_TEAM_BRNCH = "https://saga.sports.galvevio.com.cn/as/api/standings?dpc=1";
	public static final String  NBA_URL_TEAM_REGION = "https://saga.sports.galvevio.com.cn/as/api/standings/division?dpc=1";
	/**
	 * The football standings base is combined with a single lid pair in getFootballTeamRank.
	 */
	private static final String URL_FOOTBALL_TEAM_RANK = "http://saga.sports.galvevio.com.cn/api/data/dbzuqiu_ts_standings";
	
	public static final String URL_CBA_TEAM_RANK = "http://saga.sports.galvevio.com.cn/api/data/dbcba_kirk_team_standing?dpc=1";
	
	/**
	 * Used by getFootballTeamOrder. Unlike the transfer endpoint, it is sent only the discipline
	 * and league_type pairs.
	 */
	private static final String URL_TEAM_RANK = "http://saga.sports.galvevio.com.cn/api/match/get_team_rank";
	private static final String CBA_URL_PLAYRR = "https://api.sports.galvevio.com.cn/?";
	
	/**
	 * 足球联赛积分榜
	 * @param lid 联赛id
	 */
	public static String getFootballTeamRank(String lid){
		// The league id is passed through unchanged as the only pair. HttpUtil.formatWithDpc joins
		// it to the base and returns the URL.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("lid", lid));
		return HttpUtil.formatWithDpc(URL_FOOTBALL_TEAM_RANK, params);
	}
	
	/**
	 * Every pair except item is fixed, selecting the CBA player-order action with a limit of 30.
	 * The caller therefore only chooses which statistic is ranked.
	 */
	public static String getCABPlayerUrl(String item){
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new NameValuePair("item",item ));
		params.add(new NameValuePair("p", "sports"));
		params.add(new NameValuePair("s", "sport_client"));
		params.add(new NameValuePair("a", "index"));
		params.add(new NameValuePair("_sport_t_", "basketball"));
		params.add(new NameValuePair("_sport_s_", "cba"));
		params.add(new NameValuePair("_sport_a_", "playerorder"));
		params.add(new NameValuePair("limit", "30"));
		return HttpUtil.formatWithDpc(CBA_URL_PLAYRR, params);
	}
	
	/**
	 * nba获取球员数据
	 * @param item
	 * @return
	 */
	public static String getNBAPlayerUrl(String item){
		// Fixes season_type to "reg" and item_type to "average". This asks for regular-season
		// per-game leaders for the given item.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new NameValuePair("item", item));
		params.add(new NameValuePair("season_type", "reg"));
		params.add(new NameValuePair("item_type", "average"));
		return HttpUtil.formatWithDpc(NBA_URL_PLAYER, params);
	}
	/**
	 * nba获取 季后赛 总数 球员数据
	 * @param item
	 * @return
	 */
	public static String getNBAPlayOffUrl(String item,String itemType){
		// Same endpoint family as the regular-season call, but season_type is "pst" and the caller
		// picks item_type. The same item can then be requested with whichever item_type value the
		// caller passes.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new NameValuePair("item", item));
		params.add(new NameValuePair("season_type", "pst"));
		params.add(new NameValuePair("item_type",itemType));
		return HttpUtil.formatWithDpc(NBA_URL_PLAYOFF,params);
	}
	/**
	 * nba获取 季后赛 单场 球员数据
	 * @param item
	 * @return
	 */
	public static String getNBAPlayOffUrlSingle(String item){
		// Uses the game-leaders base with season_type "pst" and a fixed limit of 25. It takes no
		// item_type, unlike the other playoff call.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new NameValuePair("item", item));
		params.add(new NameValuePair("season_type", "pst"));
		params.add(new NameValuePair("limit", "25"));
		return HttpUtil.formatWithDpc(NBA_URL_PLAYOFF_SINGLE,params);
	}
	/**
	 * nba排名 
	 * start=0&end=5
	 * type=place
	 * @param category
	 * @return
	 */
	private static HttpUriRequest getNBAPlayerOrder(String discipline,
			String dataFrom, String category){
		// Builds the preview request for one NBA leader table. start 0 and end 5 ask for the rows
		// from 0 to 5, while getNBAPlayerOrderUrl asks the same endpoint for 0 to 20 for the full
		// list. The category value comes from getNBA's category array as a string, for example "1"
		// for the scoring board.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new NameValuePair("_sport_t_", discipline));
		params.add(new NameValuePair("_sport_s_",dataFrom));
		params.add(new NameValuePair("_sport_a_", "playerorder"));
		params.add(new NameValuePair("start", "0"));
		params.add(new NameValuePair("end", "5"));
		params.add(new NameValuePair("type", "place"));
		params.add(new NameValuePair("category", category));
		String url = HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", params);
		return new HttpGet(url);
	}
	/**
	 * nba单个排名的url
	 * @param discipline
	 * @param dataFrom
	 * @param category
	 * @return
	 */
	private static String getNBAPlayerOrderUrl(String discipline,
			String dataFrom, String category){
		// Keep these pairs in step with getNBAPlayerOrder: the two differ only in end (20 here, 5
		// there). This keeps the "more" page and the preview aligned on the same category and
		// type.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new NameValuePair("_sport_t_", discipline));
		params.add(new NameValuePair("_sport_s_",dataFrom));
		params.add(new NameValuePair("_sport_a_", "playerorder"));
		params.add(new NameValuePair("start", "0"));
		params.add(new NameValuePair("end", "20"));
		params.add(new NameValuePair("type", "place"));
		params.add(new NameValuePair("category", category));
		String url = HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", params);
		return url;
	}
	/**
	 * _sport_t_=basketball&_sport_s_=nba&_sport_a_=teamorder&type=seed
	 * @param discipline
	 * @param dataFrom
	 * @return
	 */
	private static HttpUriRequest getNBATeamOrder(String discipline,
			String dataFrom){
		// Sends type "seed" to the teamorder action. getNBA attaches both the eastern and western
		// tables to this one request.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new NameValuePair("_sport_t_", discipline));
		params.add(new NameValuePair("_sport_s_",dataFrom));
		params.add(new NameValuePair("_sport_a_", "teamorder"));
		params.add(new NameValuePair("type", "seed"));
		String url= HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", params);
		return new HttpGet(url);
	}
	/**
	 * 足球球队排名
	 * @param discipline
	 * @param dataFrom
	 * @param leagueType
	 * @return
	 */
	public static HttpUriRequest getFootballTeamOrder(String discipline,
			String dataFrom,String leagueType){
		// Only the discipline and league_type pairs are sent, so the result depends on those two
		// values alone.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new NameValuePair("_sport_t_", discipline));
		params.add(new NameValuePair("league_type", leagueType));
		String url= HttpUtil.formatWithDpc(URL_TEAM_RANK, params);
		return new HttpGet(url);
	}
	
	/**
	 * Same as the NBA team request but without a type pair. It is used for every basketball league
	 * other than "nba".
	 */
	private static HttpUriRequest getCBATeamOrder(String discipline,
			String dataFrom){
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new NameValuePair("_sport_t_", discipline));
		params.add(new NameValuePair("_sport_s_",dataFrom));
		params.add(new NameValuePair("_sport_a_", "teamorder"));
		String url= HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", params);
		return new HttpGet(url);
	}
	/**
	 * 足球球员排名
     * _sport_t_=football&_sport_s_=eng_1&_sport_a_=playerorder
     * &type=e1&item=13
     * &type=e1&item=2
	 * @param item
	 * @param type
	 * @return
	 */
	private static HttpUriRequest getFootballPlayerOrder(String discipline,
			String dataFrom,String type,int item){
		// The preview request for a football player board. The type pair carries whatever third
		// argument the caller passes, and getFootball passes leagueType there. The limit added is
		// 5 for every item value, including 13.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new NameValuePair("_sport_t_", discipline));
		params.add(new NameValuePair("_sport_s_",dataFrom));
		params.add(new NameValuePair("_sport_a_", "playerorder"));
		params.add(new NameValuePair("type", type));
		params.add(new NameValuePair("item", String.valueOf(item)));
		if(item == 13){
			params.add(new NameValuePair("limit","5"));
		}else{
			params.add(new NameValuePair("limit","5"));
		}
		String url = HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", params);
		return new HttpGet(url);
	}
	/**
	 * A public variant taking item as a string and always asking for 30 rows. It is separate from
	 * the private int overload below, which getFootball uses for the "more" URL with 20 rows.
	 */
	public static String getFootballPlayerOrderUrl(String discipline,
			String dataFrom,String type,String item){
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new NameValuePair("_sport_t_", discipline));
		params.add(new NameValuePair("_sport_s_",dataFrom));
		params.add(new NameValuePair("_sport_a_", "playerorder"));
		params.add(new NameValuePair("type", type));
		params.add(new NameValuePair("item", item));
		params.add(new NameValuePair("limit","30"));
		return HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", params);
	}
	private static String getFootballPlayerOrderUrl(String discipline,
			String dataFrom,String type,int item){
		// Builds the same pairs as getFootballPlayerOrder, but with limit 20 instead of 5. For
		// item 2, for example, the preview asks for 5 assist rows and this URL for 20.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new NameValuePair("_sport_t_", discipline));
		params.add(new NameValuePair("_sport_s_",dataFrom));
		params.add(new NameValuePair("_sport_a_", "playerorder"));
		params.add(new NameValuePair("type", type));
		params.add(new NameValuePair("item", String.valueOf(item)));
		if(item == 13){
			params.add(new NameValuePair("limit","20"));
		}else{
			params.add(new NameValuePair("limit","20"));
		}
		String url = HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", params);
		return url;
	}
	
	/**
	 * 网球单个排名的请求
	 * @param discipline
	 * @param dataFrom
	 * @param category
	 * @param country 
	 * @return
	 */
	private static HttpUriRequest getTennisPlayerOrder(String discipline,
			String dataFrom, String category, String country){
		// The preview request for one tennis ranking covers start 0 to end 10. The country pair is
		// always sent, and getTennis passes an empty string when no country filter applies.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new NameValuePair("_sport_t_", discipline));
		params.add(new NameValuePair("_sport_s_",dataFrom));
		params.add(new NameValuePair("_sport_a_", "playerorder"));
		params.add(new NameValuePair("start", "0"));
		params.add(new NameValuePair("end", "10"));
		params.add(new NameValuePair("category", category));
		params.add(new NameValuePair("country", country));
		String url = HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", params);
		return new HttpGet(url);
	}
	/**
	 * 网球单个排名的url
	 * @param discipline
	 * @param dataFrom
	 * @param category
	 * @param country
	 * @return
	 */
	private static String getTennisPlayerOrderUrl(String discipline,
			String dataFrom, String category, String country){
		// Identical to getTennisPlayerOrder except end is 20, giving the longer list behind the
		// "more" target.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new NameValuePair("_sport_t_", discipline));
		params.add(new NameValuePair("_sport_s_",dataFrom));
		params.add(new NameValuePair("_sport_a_", "playerorder"));
		params.add(new NameValuePair("start", "0"));
		params.add(new NameValuePair("end", "20"));
		params.add(new NameValuePair("category", category));
		params.add(new NameValuePair("country", country));
		String url = HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", params);
		return url;
	}
	/**
	 * Returns an empty array rather than null whenever input is missing or the discipline is
	 * unknown, so callers can iterate the result without a null check. For example, ("nba",
	 * "basketball", x) goes to getNBA, ("cba", "basketball", x) to getCBA, and ("x", "golf", y) to
	 * an empty array.
	 */
	public static BasicTableParser[] getParsers(String leagueType, String discipline, String dataFrom) {
		
		// All three arguments are required, even for tennis, whose builder ignores leagueType.
		if(TextUtils.isEmpty(leagueType) || TextUtils.isEmpty(discipline) || TextUtils.isEmpty(dataFrom)){
			return new BasicTableParser[0];
		}
		List<BasicTableParser> pList = null;
		if("basketball".equals(discipline)){
			// The comparison is case-sensitive and exact. Any basketball league other than "nba",
			// including "NBA", is built as CBA.
			if(leagueType.equals("nba")){
				pList = getNBA(discipline, dataFrom,leagueType);
			}else{
				pList = getCBA(discipline, dataFrom,leagueType);
			}
			
		}else if("football".equals(discipline)){
			pList = getFootball(discipline, dataFrom,leagueType);
		}else if("tennis".equals(discipline)){
			pList = getTennis(discipline, dataFrom);
		}
		// pList stays null only when discipline matched none of the three branches.
		if(pList == null){
			return new BasicTableParser[0];
		}
		
		// Copies the list element by element into an array of the same size, keeping the builder's
		// order. The team table therefore stays first for football, NBA and CBA.
		int pSize = pList.size();
		BasicTableParser[] pArray = new BasicTableParser[pSize];
		for (int i = 0; i < pSize; i++) {
			pArray[i] = pList.get(i);
		}
		return pArray;
	}
	
	/**
	 * 网球球员排名
	 * @param discipline
	 * @param dataFrom
	 * @return
	 */
	private static List<BasicTableParser> getTennis(String discipline, String dataFrom) {
		// One parser per ranking, each holding a single TennisPlayerOrder table. The three arrays
		// are parallel by index, so they must keep the same length and order.
		List<BasicTableParser> tennisParser = new ArrayList<BasicTableParser>();
		
		String[] titleArray = new String[]{"ATP","WTA","金花军团",};
		String[] category = new String[]{"atps","wtas","wtas",};
		// The third entry reuses the "wtas" category and narrows it with a country value. The
		// first two send an empty country.
		String[] country = new String[]{"","","中国",};
		
		// The loop bound comes from category, so titleArray and country must be at least as long
		// as category, or indexing throws.
		int titleSize = category.length;
		for (int i = 0; i < titleSize; i++) {
			BasicTableParser p = new BasicTableParser();
			p.setHttpUriRequest(getTennisPlayerOrder(discipline, dataFrom, category[i], country[i]));
			
			Table table = new TennisPlayerOrder(titleArray[i]);
			PlayerOrderItem pItem = new PlayerOrderItem();
			// Tennis "more" items use type 6. Football uses 3 and NBA uses 5, so the value depends
			// on which builder created the item.
			pItem.setType(6);
			pItem.setTitle(titleArray[i]);
			pItem.setUrl(getTennisPlayerOrderUrl(discipline, dataFrom, category[i], country[i]));
			table.setMoreJumpObj(pItem);
			
			p.addTable(table);
			
			tennisParser.add(p);
		}
		return tennisParser;
	}
	/**
	 * 足球球队排名及各项球员榜单
	 * @param discipline
	 * @param dataFrom
	 * @param leagueType
	 * @return
	 */
	private static List<BasicTableParser> getFootball(String discipline, String dataFrom,String leagueType) {
		// The first parser in the list is the team standings. Ten player-board parsers follow, one
		// for each sportItems entry.
		List<BasicTableParser> listFootball = new ArrayList<BasicTableParser>();
		
		BasicTableParser p = new BasicTableParser();
		p.setHttpUriRequest(getFootballTeamOrder(discipline, dataFrom,leagueType));
		FootballTeamOrder tableFootballTeamOrder = new FootballTeamOrder(null);
		// One TeamItem is shared by the standings table and every player table as the row target.
		// Changes to it are therefore seen by all of them.
		TeamItem teamItem = new TeamItem();
		teamItem.setDataFrom(dataFrom);
		teamItem.setDiscipline(discipline);
		teamItem.setLeague_type(leagueType);
		tableFootballTeamOrder.setRowJumpObj(teamItem);
		p.addTable(tableFootballTeamOrder);
		
		listFootball.add(p);
		
		// sportItems, title and colsName are parallel arrays indexed together in the loop below.
		// Adding a board means adding an entry to all three at the same position.
		int[] sportItems = new int[]{
				13,//射手榜
				2,//助攻榜
				11,//红黄榜
				12,//出场时间
				4,//传威胁球
				7,//抢断
				10,//解围
				8,//犯规
				9,//被侵犯
				6,//扑救
				};
		String[] title = new String[]{
				"射手榜",
				"助攻榜",
				"红黄榜",
				"出场时间",
				"传威胁球",
				"抢断",
				"解围",
				"犯规",
				"被侵犯",
				"扑救",
				};
		String[] colsName = new String[]{
				"进球",
				"助攻",
				"红黄牌",
				"分钟",
				"次数",
				"次数",
				"次数",
				"次数",
				"次数",
				"次数",
				};
		
		// Each iteration builds a preview request (limit 5) and a "more" URL (limit 20) from the
		// same discipline, dataFrom, leagueType and item. Both are then tied to one
		// FootballPlayerOrder table.
		int sportItemsLength = sportItems.length;
		for (int i = 0; i < sportItemsLength; i++) {
			BasicTableParser p1 = new BasicTableParser();
			p1.setHttpUriRequest(getFootballPlayerOrder(discipline, dataFrom,leagueType,sportItems[i]));
			// 红黄榜（11）单独标记
			FootballPlayerOrder tableBasketPlayerOrder = new FootballPlayerOrder(title[i],colsName[i],sportItems[i]==11);
			PlayerOrderItem pItem = new PlayerOrderItem();
			pItem.setType(3);
			pItem.setTitle(title[i]);
			// The numeric item is stored as the category, so the "more" target can identify the
			// board. For example, index 0 stores 13 with column name "进球".
			pItem.setCategory(sportItems[i]);
			pItem.setColsName(colsName[i]);
			pItem.setUrl(getFootballPlayerOrderUrl(discipline, dataFrom,leagueType,sportItems[i]));
			pItem.setDataFrom(dataFrom);
			pItem.setDiscipline(discipline);
			pItem.setLeague_type(leagueType);
			tableBasketPlayerOrder.setMoreJumpObj(pItem);
			tableBasketPlayerOrder.setRowJumpObj(teamItem);
			
			p1.addTable(tableBasketPlayerOrder);
			listFootball.add(p1);
		}
		
		return listFootball;
	}
	
	/**
	 * cba球队排名
	 * @param discipline
	 * @param dataFrom
	 * @param leagueType
	 * @return
	 */
	private static List<BasicTableParser> getCBA(String discipline,String dataFrom,String leagueType){
		// 球队排名
		List<BasicTableParser> listBasketball = new ArrayList<BasicTableParser>();
		// CBA yields just one parser with a single team table. There are no player boards, unlike
		// getNBA and getFootball.
		BasicTableParser p = new BasicTableParser();
		p.setHttpUriRequest(getCBATeamOrder(discipline, dataFrom));
		// The table is built with a null title. The row target is a TeamItem filled from the same
		// three arguments as in the other builders.
		CbaTeamOrder tableCBATeamOrder = new CbaTeamOrder(null);
		TeamItem teamItem = new TeamItem();
		teamItem.setDataFrom(dataFrom);
		teamItem.setDiscipline(discipline);
		teamItem.setLeague_type(leagueType);
		tableCBATeamOrder.setRowJumpObj(teamItem);
		p.addTable(tableCBATeamOrder);
		
		listBasketball.add(p);
		
		return listBasketball;
	}
	
	/**
	 * nba球队和球员排名
	 * @param discipline
	 * @param dataFrom
	 * @param leagueType
	 * @return
	 */
	private static List<BasicTableParser> getNBA(String discipline,String dataFrom,String leagueType){
		// The first parser carries both conference tables on one team-order request. Nine
		// player-board parsers follow it.
		List<BasicTableParser> listBasketball = new ArrayList<BasicTableParser>();
		
		// 球队排名
		BasicTableParser p = new BasicTableParser();
		p.setHttpUriRequest(getNBATeamOrder(discipline, dataFrom));
		NbaTeamOrderEastern tableNbaTeamOrder =  new NbaTeamOrderEastern();
		TeamItem teamItem = new TeamItem();
		teamItem.setDataFrom(dataFrom);
		teamItem.setDiscipline(discipline);
		teamItem.setLeague_type(leagueType);
		tableNbaTeamOrder.setRowJumpObj(teamItem);
		p.addTable(tableNbaTeamOrder);
		// NbaTeamOrderWestern is assigned to an NbaTeamOrderEastern variable, so it is a subtype
		// of the eastern table. It shares the same TeamItem for row targets.
		NbaTeamOrderEastern tableNbaTeamOrderWestem = new NbaTeamOrderWestern();
		tableNbaTeamOrderWestem.setRowJumpObj(teamItem);
		p.addTable(tableNbaTeamOrderWestem);
		
		listBasketball.add(p);
		
		// category, title and colsName are parallel arrays. The int in category is sent as the
		// request's category string, for example 8 becoming "8" for the three-point board.
		int[] category = new int[]{
				1,//得分榜
				2,//篮板榜
				3,//助攻榜
				4,//抢断榜
				5,//盖帽榜
				6,//失误榜
				7,//神投榜
				8,//三分榜
				9,//罚球榜
				};
		String[] title = new String[]{
				"得分榜",
				"篮板榜",
				"助攻榜",
				"抢断榜",
				"盖帽榜",
				"失误榜",
				"神投榜",
				"三分榜",
				"罚球榜",
				};
		String[] colsName = new String[]{
				"场均得分",
				"场均篮板",
				"场均助攻",
				"场均抢断",
				"场均盖帽",
				"场均失误",
				"神投",
				"三分",
				"罚球",
				};
		
		// For each board, the preview request (end 5) and the "more" URL (end 20) are built from
		// the same category, so the table and its full page rank the same statistic.
		int categoryLength = category.length;
		for (int i = 0; i < categoryLength; i++) {
			BasicTableParser p1 = new BasicTableParser();
			p1.setHttpUriRequest(getNBAPlayerOrder(discipline, dataFrom,String.valueOf( category[i])));
			NbaPlayerOrder tableNbaPlayerOrder = new NbaPlayerOrder(title[i],colsName[i]);
			PlayerOrderItem pItem = new PlayerOrderItem();
			pItem.setType(5);
			pItem.setTitle(title[i]);
			pItem.setCategory(category[i]);
			pItem.setColsName(colsName[i]);
			pItem.setUrl(getNBAPlayerOrderUrl(discipline, dataFrom,String.valueOf(category[i])));
			pItem.setDataFrom(dataFrom);
			pItem.setDiscipline(discipline);
			pItem.setLeague_type(leagueType);
			tableNbaPlayerOrder.setMoreJumpObj(pItem);
			// Player rows use the team-level TeamItem as their row target. A row on any player
			// board therefore carries the league's discipline, dataFrom and leagueType rather than
			// per-player data.
			tableNbaPlayerOrder.setRowJumpObj(teamItem);
			
			p1.addTable(tableNbaPlayerOrder);
			listBasketball.add(p1);
			
		}
		
		return listBasketball;
	}
	
}
