/*
 * Holds the parsed reply of the group-buy plan detail request and builds that request's URL. The
 * constructor first hands the whole object to the inherited read. It then turns each element of
 * the "userList" and "userItems" arrays into one nested bean, keeping reply order. The many
 * getters each look up one key through the inherited get, so they read whatever read kept and
 * return it as an unconverted string. planContent is one final instance, built from an empty JSON
 * object.
 */
package com.cysabex.sdk.data.bean;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.JsonBean;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.Vector;

/**
 * The detail of a group-buy plan (合买详情): the game and issue, the starter and his record, the
 * amounts and shares, one HmUserBean per content row of the plan (userList) and the bet code of
 * each member (userItems). planContent holds the content shown as plain text.
 */
public class HmInfoBean extends NetResponse {
	/**
	 * These public strings are set to "" before the constructor body runs, so they hold "" until
	 * something writes them, never null by default.
	 */
	public String lotteryCode = "";
	public String issueNo = "";
	public String planNo = "";
	public String orderNo = "";
	public String time = "";
	public String planStatus = "";
	public String fallbackContent = "";
	public String planOrderNo = "";
	public String paidAmount = "";
	public String totalAmount = "";
	/**
	 * Final, so the reference never changes and callers can keep it; only its content field can be
	 * changed.
	 */
	public final HmUserBean planContent = new HmUserBean(new JSONObject());
	/**
	 * Both Vectors are final and filled only by the constructor loops, one bean per array element,
	 * in reply order.
	 */
	public final Vector<HmUserBean> userList = new Vector<HmUserBean>();
	public final Vector<HmUserItem> userItems = new Vector<HmUserItem>();

	public HmInfoBean(JSONObject json) {
		// read runs before the loops, so inherited state is in place before the nested beans are
		// built; the two loops are independent of each other.
		read(json);
		for (JSONObject item : JsonBean.items(json, "userList")) {
			userList.add(new HmUserBean(item));
		}
		for (JSONObject item : JsonBean.items(json, "userItems")) {
			userItems.add(new HmUserItem(item));
		}
	}

	/** The detail of a plan. */
	public static String buildQuery(String planNo) {
		// planNo is appended as is, with no encoding, and the joined string then goes through
		// processUrl. Example: planNo "123" gives BASE_URL + "/group/detail.do?planNo=123" before
		// processing.
		return AppUtils2.processUrl(Constants.BASE_URL + "/group/detail.do?planNo=" + planNo);
	}

	public static String getHmDetailUrl(String planNo) {
		// Returns exactly what buildQuery returns for the same planNo.
		return buildQuery(planNo);
	}

	public String getLotteryName() {
		// Each getter below returns get(key) for its own key, with no parsing, so amounts and
		// flags come back as strings.
		return get("lotteryName");
	}

	public String getTerm() {
		return get("term");
	}

	public String getInitiator() {
		return get("initiator");
	}

	public String getProgress() {
		return get("progress");
	}

	public String getPerAmount() {
		return get("perAmount");
	}

	public String getUsersCount() {
		return get("usersCount");
	}

	public String getTotalAmount() {
		// Reads the key through get, separately from the public totalAmount field declared above.
		return get("totalAmount");
	}

	public String getSurplus() {
		return get("surplus");
	}

	public String getRecordIcons() {
		return get("recordIcons");
	}

	public String getCommission() {
		return get("commission");
	}

	public String getInitiatorBuy() {
		return get("initiatorBuy");
	}

	public String getDeadline() {
		return get("deadline");
	}

	public String getHongFlag() {
		return get("hongFlag");
	}

	public String getAutomation() {
		return get("automation");
	}

	public String getRecentPrize() {
		return get("recentPrize");
	}

	public String getRecentPopularity() {
		return get("recentPopularity");
	}

	public String getRecentScheme() {
		return get("recentScheme");
	}

	public String getBaodiAmount() {
		return get("baodiAmount");
	}

	public String getMatchSchemeType() {
		return get("matchSchemeType");
	}

	public String getSchemeType() {
		return get("schemeType");
	}

	public String getBaodiRatio() {
		return get("baodiRatio");
	}

	public String getFloatRatio() {
		return get("floatRatio");
	}

	public String getDescription() {
		return get("description");
	}

	public String getWinStatusId() {
		return get("winStatusId");
	}

	public String getAccount() {
		return get("account");
	}

	public String getPlanName() {
		return get("planName");
	}

	public String getBaodi() {
		return get("baodi");
	}

	public String getCommissionRate() {
		return get("commissionRate");
	}

	public String getBuyStatus() {
		return get("buyStatus");
	}

	public String getIconsString() {
		return get("iconsString");
	}

	public String getPrize() {
		return get("prize");
	}

	/** A content row of the plan. */
	public static class HmUserBean extends JsonBean {
		/**
		 * content is a plain field; the constructor does nothing beyond passing the JSON to
		 * JsonBean.
		 */
		public String content = "";

		public HmUserBean(JSONObject json) {
			super(json);
		}
	}

	/** The bet code of a member of the plan. */
	public static class HmUserItem extends JsonBean {
		public String betCode = "";

		public HmUserItem(JSONObject json) {
			super(json);
		}
	}
}
