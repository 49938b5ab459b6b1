/*
 * Builds, for one sport and data source, the list of table parsers that load ranking data, each
 * parser holding one prepared HTTP GET and the tables that request fills. getParsers picks a
 * builder by the type string and copies the builder's list into an array. Each builder usually
 * creates a team-order parser first and then one player-order parser per category, driven by
 * parallel arrays. Every player-order table also gets a PlayerOrderItem whose URL asks for a
 * longer list than the parser's own request. For basketball and football, one TeamItem per call is
 * shared as the row-jump object of every table.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.model.table.CbaTeamOrder;
import cn.com.galvevio.sports.model.table.FootballPlayerOrder;
import cn.com.galvevio.sports.model.table.FootballTeamOrder;
import cn.com.galvevio.sports.model.table.NbaPlayerOrder;
import cn.com.galvevio.sports.model.table.NbaTeamOrderEastern;
import cn.com.galvevio.sports.model.table.NbaTeamOrderWestern;
import com.lorlator.PlayerOrderItem;
import cn.com.galvevio.sports.model.table.Table;
import cn.com.galvevio.sports.model.table.TennisPlayerOrder;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.TeamItem;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class RequestProjectDataUrl extends RequestUrl {

	/**
	 * Returns an empty array, never null, when any argument is empty or the type matches no
	 * branch. Basketball goes to the NBA builder only when data is exactly "nba"; any other value,
	 * such as "cba", takes the CBA builder.
	 */
	public static BasicTableParser[] getParsers(String data, String type, String datafrom) {
		BasicTableParser[] parsers;
		if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(datafrom)) {
			List<BasicTableParser> list = null;
			if ("basketball".equals(type)) {
				if (data.equals("nba")) {
					list = getNBA(type, datafrom, data);
				} else {
					list = getCBA(type, datafrom, data);
				}
			} else if ("football".equals(type)) {
				list = getFootball(type, datafrom, data);
			} else if ("tennis".equals(type)) {
				// The tennis builder receives type and datafrom only, so data is ignored for
				// tennis.
				list = getTennis(type, datafrom);
			}

			// A null list means the type was none of the three handled sports; for example, type
			// "volleyball" with non-empty data and datafrom yields a zero-length array.
			if (list == null) {
				parsers = new BasicTableParser[0];
			} else {
				// The array keeps the builder's order, so index 0 is the team-order parser
				// wherever one is built.
				int len = list.size();
				parsers = new BasicTableParser[len];
				for (int i = 0; i < len; i++) {
					parsers[i] = list.get(i);
				}
			}
		} else {
			parsers = new BasicTableParser[0];
		}
		return parsers;
	}

	// //////////////////// Basketball
	private static List<BasicTableParser> getNBA(String type, String datafrom, String league_type) {
		// For NBA the result has 10 parsers: one team-order parser holding two tables, then 9
		// player-order parsers, one for each category.
		List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();

		BasicTableParser parser = new BasicTableParser();
		parser.setHttpUriRequest(getNBATeamOrder(type, datafrom));

		Table table = new NbaTeamOrderEastern();
		TeamItem data = new TeamItem();
		data.setDataFrom(datafrom);
		data.setDiscipline(type);
		data.setLeague_type(league_type);
		// The same TeamItem instance is reused by the western table and by every player table
		// below, so changing it after this method returns affects all of them.
		table.setRowJumpObj(data);
		parser.addTable(table);

		table = new NbaTeamOrderWestern();
		table.setRowJumpObj(data);
		parser.addTable(table);

		parsers.add(parser);

		// The loop bound comes from category, so titles and colsNames must have at least as many
		// entries, and index i pairs the three arrays; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		int[] category = new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9 };
		String[] titles = new String[] { "得分榜", "篮板榜", "助攻榜", "抢断榜", "盖帽榜", "失误榜", "神投榜", "三分榜", "罚球榜" };
		String[] colsNames = new String[] { "场均得分", "场均篮板", "场均助攻", "场均抢断", "场均盖帽", "场均失误", "神投", "三分", "罚球" };
		for (int i = 0; i < category.length; i++) {
			parser = new BasicTableParser();
			HttpUriRequest request = getNBAPlayerOrder(type, datafrom, String.valueOf(category[i]));
			parser.setHttpUriRequest(request);

			Table t = new NbaPlayerOrder(titles[i], colsNames[i]);
			PlayerOrderItem item = new PlayerOrderItem();
			item.setType(5);
			item.setTitle(titles[i]);
			item.setCategory(category[i]);
			item.setColsName(colsNames[i]);
			// The preview request built just above asks for start 0 to end 5, while this stored
			// URL asks for end 20. For category 1 the two URLs differ only in the end value.
			item.setUrl(getNBAPlayerOrderUrl(type, datafrom, String.valueOf(category[i])));
			item.setDataFrom(datafrom);
			item.setDiscipline(type);
			item.setLeague_type(league_type);
			t.setMoreJumpObj(item);
			t.setRowJumpObj(data);

			parser.addTable(t);
			parsers.add(parser);
		}
		return parsers;
	}

	/**
	 * Builds a single team-order parser with one CBA table and no player lists, so the result
	 * always has one element.
	 */
	private static List<BasicTableParser> getCBA(String type, String datafrom, String leagueType) {
		List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();

		BasicTableParser parser = new BasicTableParser();
		parser.setHttpUriRequest(getCBATeamOrder(type, datafrom));
		Table table = new CbaTeamOrder(null);
		TeamItem data = new TeamItem();
		data.setDataFrom(datafrom);
		data.setDiscipline(type);
		data.setLeague_type(leagueType);
		table.setRowJumpObj(data);
		parser.addTable(table);

		parsers.add(parser);
		return parsers;
	}

	/**
	 * Adds type=seed unconditionally, unlike getNBATeamOrderString, which adds it only when
	 * datafrom is "nba".
	 */
	private static HttpUriRequest getNBATeamOrder(String type, String datafrom) {
		List<NameValuePair> parms = getBaseParms();
		parms.add(new BasicNameValuePair("_sport_t_", type));
		parms.add(new BasicNameValuePair("_sport_s_", datafrom));
		parms.add(new BasicNameValuePair("_sport_a_", "teamorder"));
		parms.add(new BasicNameValuePair("type","seed"));

		String url = format("http://platform.galvevio.com.cn/sports_all/client_api?", parms);
		Config.i(url);
		return new HttpGet(url);
	}

	private static HttpUriRequest getCBATeamOrder(String type, String datafrom) {
		List<NameValuePair> parms = getBaseParms();
		parms.add(new BasicNameValuePair("_sport_t_", type));
		parms.add(new BasicNameValuePair("_sport_s_", datafrom));
		parms.add(new BasicNameValuePair("_sport_a_", "teamorder"));
		String url = format("http://platform.galvevio.com.cn/sports_all/client_api?", parms);
		Config.i(url);
		return new HttpGet(url);
	}

	/**
	 * Returns the URL text instead of a request. With datafrom "cba" the seed parameter is left
	 * out, so the URL matches the one getCBATeamOrder builds.
	 */
	public static String getNBATeamOrderString(String type, String datafrom) {
		List<NameValuePair> parms = getBaseParms();
		parms.add(new BasicNameValuePair("_sport_t_", type));
		parms.add(new BasicNameValuePair("_sport_s_", datafrom));
		parms.add(new BasicNameValuePair("_sport_a_", "teamorder"));
		if ("nba".equals(datafrom)) {
			parms.add(new BasicNameValuePair("type", "seed"));
		}
		String url = format("http://platform.galvevio.com.cn/sports_all/client_api?", parms);
		Config.i(url);
		return url;
	}

	/**
	 * The category is passed as a string, so 7 becomes "7"; start 0 and end 5 bound the preview
	 * list.
	 */
	private static HttpUriRequest getNBAPlayerOrder(String type, String datafrom, String category) {
		List<NameValuePair> parms = getBaseParms();
		parms.add(new BasicNameValuePair("_sport_t_", type));
		parms.add(new BasicNameValuePair("_sport_s_", datafrom));
		parms.add(new BasicNameValuePair("_sport_a_", "playerorder"));
		parms.add(new BasicNameValuePair("start", "0"));
		parms.add(new BasicNameValuePair("end", "5"));
		parms.add(new BasicNameValuePair("type", "place"));
		parms.add(new BasicNameValuePair("category", category));
		String url = format("http://platform.galvevio.com.cn/sports_all/client_api?", parms);
		Config.i(url);
		return new HttpGet(url);
	}

	/**
	 * Mirrors getNBAPlayerOrder with end 20 and skips the Config.i call.
	 */
	private static String getNBAPlayerOrderUrl(String type, String datafrom, String category) {
		List<NameValuePair> parms = getBaseParms();
		parms.add(new BasicNameValuePair("_sport_t_", type));
		parms.add(new BasicNameValuePair("_sport_s_", datafrom));
		parms.add(new BasicNameValuePair("_sport_a_", "playerorder"));
		parms.add(new BasicNameValuePair("start", "0"));
		parms.add(new BasicNameValuePair("end", "20"));
		parms.add(new BasicNameValuePair("type", "place"));
		parms.add(new BasicNameValuePair("category", category));
		String url = format("http://platform.galvevio.com.cn/sports_all/client_api?", parms);
		return url;
	}

	// //////////////////// Football
	private static List<BasicTableParser> getFootball(String type, String datafrom, String league_type) {
		// For football the result has 11 parsers: one team-order parser, then one player-order
		// parser for each of the 10 categories.
		List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();

		BasicTableParser parser = new BasicTableParser();
		parser.setHttpUriRequest(getFootballTeamOrder(type, datafrom, league_type));
		Table table = new FootballTeamOrder(null);
		TeamItem data = new TeamItem();
		data.setDataFrom(datafrom);
		data.setDiscipline(type);
		data.setLeague_type(league_type);
		table.setRowJumpObj(data);

		parser.addTable(table);
		parsers.add(parser);

		// Category values are not in index order; index 0 is 13 and index 2 is 11. The three
		// arrays are paired by index as in getNBA.
		int[] category = new int[] {13, 2, 11, 12, 4, 7, 10, 8, 9, 6 };
		String[] titles = new String[] { "射手榜", "助攻榜", "红黄榜", "出场时间", "传威胁球", "抢断", "解围", "犯规", "被侵犯", "扑救" };
		String[] colsNames = new String[] { "进球", "助攻", "红黄牌", "分钟", "次数", "次数", "次数", "次数", "次数", "次数" };

		for (int i = 0; i < category.length; i++) {
			parser = new BasicTableParser();
			HttpUriRequest request = getFootballPlayerOrder(type, datafrom, league_type, category[i]);
			parser.setHttpUriRequest(request);

			// The third constructor argument is true only for the entry with category 11, which is
			// the third position here.
			Table t = new FootballPlayerOrder(titles[i], colsNames[i], category[i] == 11);
			PlayerOrderItem item = new PlayerOrderItem();
			item.setType(3);
			item.setTitle(titles[i]);
			item.setCategory(category[i]);
			item.setColsName(colsNames[i]);
			item.setUrl(getFootballPlayerOrderUrl(type, datafrom, league_type, category[i]));
			item.setDataFrom(datafrom);
			item.setDiscipline(type);
			item.setLeague_type(league_type);
			t.setMoreJumpObj(item);
			t.setRowJumpObj(data);

			parser.addTable(t);
			parsers.add(parser);
		}
		return parsers;
	}

	/**
	 * Unlike the other helpers, this one builds on the team_rank path, spells the action
	 * "teamOrder", and sends league_type under its own key.
	 */
	public static HttpUriRequest getFootballTeamOrder(String type, String sport_s, String league_type) {
		List<NameValuePair> parms = getBaseParms();
		parms.add(new BasicNameValuePair("_sport_t_", type));
		parms.add(new BasicNameValuePair("_sport_s_", sport_s));
		parms.add(new BasicNameValuePair("_sport_a_", "teamOrder"));
		parms.add(new BasicNameValuePair("league_type", league_type));
		String url = format("http://platform.galvevio.com.cn/sports_client/team_rank?", parms);
		Config.i(url);
		return new HttpGet(url);
	}

	/**
	 * Same parameters as getFootballTeamOrder, but returns the URL string instead of an HttpGet.
	 */
	public static String getFootballTeamOrderString(String type, String sport_s, String league_type) {
		List<NameValuePair> parms = getBaseParms();
		parms.add(new BasicNameValuePair("_sport_t_", type));
		parms.add(new BasicNameValuePair("_sport_s_", sport_s));
		parms.add(new BasicNameValuePair("_sport_a_", "teamOrder"));
		parms.add(new BasicNameValuePair("league_type", league_type));
		String url = format("http://platform.galvevio.com.cn/sports_client/team_rank?", parms);
		Config.i(url);
		return url;
	}

	/**
	 * Here league_type is sent under the key "type", and the category goes under "item". The
	 * preview limit is 5.
	 */
	private static HttpUriRequest getFootballPlayerOrder(String type, String datafrom, String league_type, int item) {
		List<NameValuePair> parms = getBaseParms();
		parms.add(new BasicNameValuePair("_sport_t_", type));
		parms.add(new BasicNameValuePair("_sport_s_", datafrom));
		parms.add(new BasicNameValuePair("_sport_a_", "playerorder"));
		parms.add(new BasicNameValuePair("type", league_type));
		parms.add(new BasicNameValuePair("item", String.valueOf(item)));
		if (item == 13) {
			parms.add(new BasicNameValuePair("limit", "5"));
		} else {
			parms.add(new BasicNameValuePair("limit", "5"));
		}
		String url = format("http://platform.galvevio.com.cn/sports_all/client_api?", parms);
		Config.i(url);
		return new HttpGet(url);
	}

	/**
	 * Builds the "more" URL with limit 20; it is stored in the PlayerOrderItem, not requested
	 * here.
	 */
	private static String getFootballPlayerOrderUrl(String type, String datafrom, String league_type, int item) {
		List<NameValuePair> parms = getBaseParms();
		parms.add(new BasicNameValuePair("_sport_t_", type));
		parms.add(new BasicNameValuePair("_sport_s_", datafrom));
		parms.add(new BasicNameValuePair("_sport_a_", "playerorder"));
		parms.add(new BasicNameValuePair("type", league_type));
		parms.add(new BasicNameValuePair("item", String.valueOf(item)));
		if (item == 13) {
			parms.add(new BasicNameValuePair("limit", "20"));
		} else {
			parms.add(new BasicNameValuePair("limit", "20"));
		}
		String url = format("http://platform.galvevio.com.cn/sports_all/client_api?", parms);
		return url;
	}

	// //////////////////// Tennis
	private static List<BasicTableParser> getTennis(String data, String type) {
		// The first parameter receives getParsers' type and the second its datafrom, so the names
		// are shifted. There is no team-order parser, so the three player lists start at index 0.
		List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();

		String[] titles = new String[] { "ATP", "WTA", "金花军团" };
		// The second and third entries share the category "wtas" and differ only by the country
		// value sent with the request. The first two entries send an empty country.
		String[] categorys = new String[] { "atps", "wtas", "wtas" };
		String[] country = new String[] { "", "", "中国" };

		for (int i = 0; i < categorys.length; i++) {
			BasicTableParser parser = new BasicTableParser();
			parser.setHttpUriRequest(getTennisPlayerOrder(data, type, categorys[i], country[i]));

			Table table = new TennisPlayerOrder(titles[i]);
			PlayerOrderItem item = new PlayerOrderItem();
			// No TeamItem is built for tennis, so these tables get a more-jump object but no
			// row-jump object.
			item.setType(6);
			item.setTitle(titles[i]);
			item.setUrl(getTennisPlayerOrderUrl(data, type, categorys[i], country[i]));
			table.setMoreJumpObj(item);

			parser.addTable(table);
			parsers.add(parser);
		}
		return parsers;
	}

	/**
	 * The parameter called data fills the sport key and the one called type fills the source key.
	 * The preview asks for start 0 to end 10.
	 */
	private static HttpUriRequest getTennisPlayerOrder(String data, String type, String category, String country) {
		List<NameValuePair> parms = getBaseParms();
		parms.add(new BasicNameValuePair("_sport_t_", data));
		parms.add(new BasicNameValuePair("_sport_s_", type));
		parms.add(new BasicNameValuePair("_sport_a_", "playerorder"));
		parms.add(new BasicNameValuePair("start", "0"));
		parms.add(new BasicNameValuePair("end", "10"));
		parms.add(new BasicNameValuePair("category", category));
		parms.add(new BasicNameValuePair("country", country));
		String url = format("http://platform.galvevio.com.cn/sports_all/client_api?", parms);
		Config.i(url);
		return new HttpGet(url);
	}

	/**
	 * Same parameters as getTennisPlayerOrder but with end 20; the result becomes the
	 * PlayerOrderItem URL.
	 */
	private static String getTennisPlayerOrderUrl(String data, String type, String category, String country) {
		List<NameValuePair> parms = getBaseParms();
		parms.add(new BasicNameValuePair("_sport_t_", data));
		parms.add(new BasicNameValuePair("_sport_s_", type));
		parms.add(new BasicNameValuePair("_sport_a_", "playerorder"));
		parms.add(new BasicNameValuePair("start", "0"));
		parms.add(new BasicNameValuePair("end", "20"));
		parms.add(new BasicNameValuePair("category", category));
		parms.add(new BasicNameValuePair("country", country));
		String url = format("http://platform.galvevio.com.cn/sports_all/client_api?", parms);
		return url;
	}

}
