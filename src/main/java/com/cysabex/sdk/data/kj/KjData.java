/*
 * Parses draw lists into KjEntry rows and builds two URLs: the latest draws of several games, or a
 * paged list for one game. The JSON constructor calls the inherited read, then wraps each
 * "entries" element in reply order. The no-argument constructor leaves the list empty.
 */
package com.cysabex.sdk.data.kj;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;
import java.util.Vector;
import org.json.JSONObject;

/** The latest draws of the games (开奖列表), or the issues of one game. */
public class KjData extends NetResponse {
	private final Vector<KjEntry> entriesItems = new Vector<KjEntry>();

	public KjData() {
	}

	public KjData(JSONObject json) {
		read(json);
		for (JSONObject item : JsonBean.items(json, "entries")) {
			entriesItems.add(new KjEntry(item));
		}
	}

	public Vector<KjEntry> getEntries() {
		return entriesItems;
	}

	/** Latest draws of the given games ("201,202"). */
	public static String buildRequestUrl(String lotteryIds) {
		// lotteryIds is sent as one value, neither split nor encoded. Example: "201,202" gives
		// .../info/kjList.do?lotteryIds=201,202.
		return AppUtils2.processUrl(Constants.BASE_URL + "/info/kjList.do?lotteryIds=" + lotteryIds);
	}

	/** Draws of one game, page and page size. */
	public static String buildUrl(String lotteryId, int page, int size) {
		// Paging uses the literal names pn and ps here. Example: "201", 2, 20 gives
		// .../info/kjIssues.do?lotteryId=201&pn=2&ps=20.
		return AppUtils2.processUrl(Constants.BASE_URL + "/info/kjIssues.do?lotteryId=" + lotteryId + "&pn=" + page + "&ps=" + size);
	}

	/** A draw: game, issue and result. */
	public static class KjEntry extends JsonBean {

		public KjEntry(JSONObject json) {
			super(json);
		}

		/**
		 * Each getter returns get for its key, unconverted.
		 */
		public String getResult() {
			return get("result");
		}

		public String getTerm() {
			return get("term");
		}

		public String getLotteryCode() {
			return get("lotteryCode");
		}

		public String getIssueNo() {
			return get("issueNo");
		}
	}
}
