/*
 * Parses a ranking reply into RankingEntry rows and builds its paged request URL. The JSON
 * constructor calls the inherited read, then wraps each "entries" element in reply order. The
 * no-argument constructor leaves the list empty.
 */
package com.cysabex.sdk.data.kj;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;
import java.util.Vector;
import org.json.JSONObject;

/** Prize ranking (中奖排行) of the users of a game. */
public class RankingResponse extends NetResponse {
	private final Vector<RankingEntry> entriesItems = new Vector<RankingEntry>();

	public RankingResponse() {
	}

	public RankingResponse(JSONObject json) {
		read(json);
		for (JSONObject item : JsonBean.items(json, "entries")) {
			entriesItems.add(new RankingEntry(item));
		}
	}

	public Vector<RankingEntry> getEntries() {
		return entriesItems;
	}

	/** Ranking of a game over a span, sorted and paged. */
	public static String buildUrl(String lotteryId, int span, int sort, int order, int page, int size, int type) {
		// All seven values are appended in a fixed order, unencoded. Example: "201", 7, 1, 0, 1,
		// 20, 0 gives .../info/ranking.do?lotteryId=201&span=7&sort=1&order=0&pn=1&ps=20&type=0.
		return AppUtils2.processUrl(Constants.BASE_URL + "/info/ranking.do?lotteryId=" + lotteryId + "&span=" + span
				+ "&sort=" + sort + "&order=" + order + "&pn=" + page + "&ps=" + size + "&type=" + type);
	}

	/** A user of the ranking. */
	public static class RankingEntry extends JsonBean {

		public RankingEntry(JSONObject json) {
			super(json);
		}

		public String getAccount() {
			// Each getter returns get for its key; amounts and hitRate come back as strings, not
			// numbers.
			return get("account");
		}

		public String getAmount() {
			return get("amount");
		}

		public String getPretaxPrize() {
			return get("pretaxPrize");
		}

		public String getPrizePlanCount() {
			return get("prizePlanCount");
		}

		public String getWinPrize() {
			return get("winPrize");
		}

		public String getHitRate() {
			return get("hitRate");
		}
	}
}
