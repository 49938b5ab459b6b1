/*
 * Parses the draw result reply into KjMatch rows plus an issues string, and builds the paged
 * request URL for the four kinds of match game. The JSON constructor calls the inherited read,
 * then wraps each "matches" element in reply order. The no-argument constructor leaves the list
 * empty. buildRequest and buildParams give the same result as buildUrl, and getMatchList the same
 * as getMatches. KjMatch getters read their keys through get; getHostTeam and getGuestTeam forward
 * to the matching Name getters.
 */
package com.cysabex.sdk.data.kj;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;
import java.util.Vector;
import org.json.JSONObject;

/** Draw results (开奖) of the 竞彩 / 北单 matches of an issue or a time span, and the issues to choose from ("a-b-c"). */
public class KjResponse extends NetResponse {
	/**
	 * Returned directly, without copying, by both getMatches and getMatchList.
	 */
	private final Vector<KjMatch> matchesItems = new Vector<KjMatch>();

	public KjResponse() {
	}

	public KjResponse(JSONObject json) {
		read(json);
		for (JSONObject item : JsonBean.items(json, "matches")) {
			matchesItems.add(new KjMatch(item));
		}
	}

	public Vector<KjMatch> getMatches() {
		return matchesItems;
	}

	public String getIssues() {
		// Returns the issues value as one unsplit string.
		return get("issues");
	}

	public Vector<KjMatch> getMatchList() {
		return getMatches();
	}

	/**
	 * Draw results of one page: type 0 北京单场, 1 竞彩足球, 2 竞彩篮球, 3 胜负过关; values are page,
	 * page size, game and then the issue (0, 3) or the first and last day (1, 2).
	 */
	public static String buildUrl(int type, String[] values) {
		// Only types 1 and 2 take a start and an end date. Every other type, including 0, 3 and
		// any unlisted value, takes a single issue.
		String[] names = type == 1 || type == 2 ? new String[] { "pn", "ps", "lotteryId", "startDate", "endDate" }
				: new String[] { "pn", "ps", "lotteryId", "issue" };
		// The type is always sent, even when values is empty.
		StringBuilder url = new StringBuilder(Constants.BASE_URL).append("/info/kjResult.do?type=").append(type);
		// Names and values pair up by position, and the loop stops at the shorter array. Extra
		// values are dropped, missing ones leave their parameters out, and a null value becomes an
		// empty parameter; nothing is encoded. Example: type 0, {"1","20","201","12"} gives
		// .../info/kjResult.do?type=0&pn=1&ps=20&lotteryId=201&issue=12. With only {"1","20"} the
		// URL ends at ps=20.
		for (int i = 0; i < values.length && i < names.length; i++) {
			url.append('&').append(names[i]).append('=').append(values[i] == null ? "" : values[i]);
		}
		return AppUtils2.processUrl(url.toString());
	}

	public static String buildRequest(int type, String[] values) {
		// Gives the same URL as buildUrl for the same arguments.
		return buildUrl(type, values);
	}

	public static String buildParams(int type, String[] values) {
		// Gives the same URL as buildUrl for the same arguments.
		return buildUrl(type, values);
	}

	/** One match with its score and the result and odds (sp) of each play. */
	public static class KjMatch extends JsonBean {

		public KjMatch(JSONObject json) {
			super(json);
		}

		public String getMatchTime() {
			// Each getter returns get for its key. The Result and Sp pairs of each play come back
			// as unconverted strings.
			return get("matchTime");
		}

		public String getLeagueName() {
			return get("leagueName");
		}

		public String getHostTeamName() {
			return get("hostTeamName");
		}

		public String getGuestTeamName() {
			return get("guestTeamName");
		}

		public String getScore() {
			return get("score");
		}

		public String getLetPoint() {
			return get("letPoint");
		}

		public String getHalfScore() {
			return get("halfScore");
		}

		public String getMatchNo() {
			return get("matchNo");
		}

		public String getMatchBetId() {
			return get("matchBetId");
		}

		public String getWinLoseResult() {
			return get("winLoseResult");
		}

		public String getSxdsResult() {
			return get("sxdsResult");
		}

		public String getTotalScoreResult() {
			return get("totalScoreResult");
		}

		public String getFullScoreResult() {
			return get("fullScoreResult");
		}

		public String getHalfFullResult() {
			return get("halfFullResult");
		}

		public String getWinLoseSp() {
			return get("winLoseSp");
		}

		public String getSxdsSp() {
			return get("sxdsSp");
		}

		public String getTotalScoreSp() {
			return get("totalScoreSp");
		}

		public String getFullScoreSp() {
			return get("fullScoreSp");
		}

		public String getHalfFullSp() {
			return get("halfFullSp");
		}

		public String getSp() {
			return get("sp");
		}

		public String getMinOdds() {
			return get("minOdds");
		}

		public String getPointSpread() {
			return get("pointSpread");
		}

		public String getCriticalScore() {
			return get("criticalScore");
		}

		public String getResultSf() {
			return get("resultSf");
		}

		public String getResultRfsf() {
			return get("resultRfsf");
		}

		public String getResultDxf() {
			return get("resultDxf");
		}

		public String getSpSf() {
			return get("spSf");
		}

		public String getSpRfsf() {
			return get("spRfsf");
		}

		public String getSpDxf() {
			return get("spDxf");
		}

		public String getRfspfResult() {
			return get("rfspfResult");
		}

		public String getSpfResult() {
			return get("spfResult");
		}

		public String getZjqResult() {
			return get("zjqResult");
		}

		public String getBqcResult() {
			return get("bqcResult");
		}

		public String getRfspfSp() {
			return get("rfspfSp");
		}

		public String getSpfSp() {
			return get("spfSp");
		}

		public String getZjqSp() {
			return get("zjqSp");
		}

		public String getBqcSp() {
			return get("bqcSp");
		}

		public String getMatchName() {
			return get("matchName");
		}

		public String getResult() {
			return get("result");
		}

		public String getHostTeam() {
			// Forwards to getHostTeamName, so both names read the hostTeamName key.
			return getHostTeamName();
		}

		public String getGuestTeam() {
			// Forwards to getGuestTeamName, so both names read the guestTeamName key.
			return getGuestTeamName();
		}
	}
}
