/*
 * Fetches, in its constructor, the vouchers that fit a game and bet amount, then holds the user's
 * choice among them. The parser turns the reply's "coupons" array into Voucher objects. The reply
 * handler stores them, sets state and sends the state as an empty message to the screen's handler.
 * showDialog sends the same message after each pick, so the screen can redraw from getDisplayText,
 * getAmount and getCode every time. Several getters come in pairs that return the same value.
 */
package com.cysabex.sdk.ui.bet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.netlib.response.JsonBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The vouchers (抵扣券) a bet may use: made for a game and the money of the bet, it loads the
 * user's vouchers that fit them on the screen's connection (state 0 loading, 1 failed, 2 loaded). Once loaded, showDialog lets
 * the user pick one or none; each change is told to the screen's handler, which then reads the text,
 * amount and code of the pick.
 */
public class BetDiscountHelper {
	/**
	 * The state values also serve as the message "what" the screen's handler receives.
	 */
	public static final int STATE_LOADING = 0;
	public static final int STATE_FAILED = 1;
	public static final int STATE_LOADED = 2;

	private final BaseUI activity;
	private final Handler handler;
	private final List<Voucher> vouchers = new ArrayList<Voucher>();
	/**
	 * Starts as loading because the constructor sends the request at once.
	 */
	private int state = STATE_LOADING;
	private Voucher chosen;

	/** A voucher: its code, name and amount (yuan). */
	public static class Voucher extends JsonBean {
		public String id = "";
		public String name = "";
		public String amount = "";

		public Voucher(JSONObject json) {
			super(json);
		}
	}

	private static class VoucherList extends NetResponse {
		final List<Voucher> vouchers = new ArrayList<Voucher>();
	}

	public BetDiscountHelper(BaseUI activity, Handler handler, String lotteryId, int money) {
		this.activity = activity;
		this.handler = handler;
		// The URL joins the base path, TRANS_LIST_PARAM, the user id (empty when no user is signed
		// in), lotteryKey with the game id and amountKey with the money as integer text, and then
		// goes through processUrl.
		String url = AppUtils2.processUrl(Constants.BASE_URL + "/member/coupons.do?" + Constants.TRANS_LIST_PARAM
				+ (Constants.currentUser == null ? "" : Constants.currentUser.hz_userId) + Constants.lotteryKey
				+ lotteryId + Constants.amountKey + money);
		NetParser parser = new NetParser() {
			@Override
			protected NetResponse fill(JSONObject json) {
				VoucherList list = new VoucherList();
				// Each object of the reply's "coupons" array becomes one Voucher, in reply order.
				for (JSONObject item : JsonBean.items(json, "coupons")) {
					list.vouchers.add(new Voucher(item));
				}
				return list;
			}
		};
		activity.netConnect.execute(new NetRequest(activity, url, parser, new NetHandler(activity) {
			@Override
			public void onResponse(int what, NetResponse response) {
				// Only the success code counts as loaded; any other code marks the load failed and
				// leaves the list as it was.
				if (Constants.RESP_SUCCESS.equals(response.getRespCode())) {
					vouchers.addAll(((VoucherList) response).vouchers);
					state = STATE_LOADED;
				} else {
					state = STATE_FAILED;
				}
				// The screen is told the outcome: what 2 when loaded, 1 when failed.
				BetDiscountHelper.this.handler.sendEmptyMessage(state);
			}

			@Override
			public void onFailure() {
				// A network failure also ends in state 1, so getDisplayText offers a retry text.
				state = STATE_FAILED;
				BetDiscountHelper.this.handler.sendEmptyMessage(state);
			}
		}, 1));
	}

	public int getState() {
		return state;
	}

	public int getLoadState() {
		return state;
	}

	public boolean isLoaded() {
		return state == STATE_LOADED;
	}

	/**
	 * Returns the same value as isLoaded: true once the list is in, whether or not a voucher is
	 * chosen.
	 */
	public boolean isSelected() {
		return isLoaded();
	}

	/** Lets the user pick a voucher, or none. */
	public void showDialog() {
		// Row 0 is "no voucher" and voucher i sits at row i+1. The current choice is found by
		// identity, so with nothing chosen row 0 is checked.
		String[] names = new String[vouchers.size() + 1];
		names[0] = "不使用抵扣券";
		int checked = 0;
		for (int i = 0; i < vouchers.size(); i++) {
			names[i + 1] = vouchers.get(i).name;
			if (vouchers.get(i) == chosen) {
				checked = i + 1;
			}
		}
		new AlertDialog.Builder(activity).setTitle("抵扣券")
				.setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Row 0 clears the choice. The current state is then sent again, so the
						// screen redraws with the new text and amount.
						chosen = which == 0 ? null : vouchers.get(which - 1);
						dialog.dismiss();
						handler.sendEmptyMessage(state);
					}
				}).show();
	}

	/**
	 * Only reopens the dialog; the vouchers are not fetched again.
	 */
	public void refresh() {
		showDialog();
	}

	public String getDisplayText() {
		// Checked in order: loading, failed, chosen name, none available, else the count. For
		// example, 3 vouchers with none chosen give "3张可用".
		if (state == STATE_LOADING) {
			return "正在获取抵扣券...";
		} else if (state == STATE_FAILED) {
			return "获取失败，点击重试";
		} else if (chosen != null) {
			return chosen.name;
		} else if (vouchers.isEmpty()) {
			return "无可用抵扣券";
		}
		return vouchers.size() + "张可用";
	}

	public String getCouponText() {
		return getDisplayText();
	}

	public float getAmount() {
		if (chosen == null) {
			return 0;
		}
		try {
			// The amount text is read as a float, so "5" gives 5.0; an empty or malformed amount
			// counts as 0 instead of failing.
			return Float.parseFloat(chosen.amount);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public float getCouponAmount() {
		return getAmount();
	}

	public String getCode() {
		// An empty code means no voucher is used.
		return chosen == null ? "" : chosen.id;
	}

	public String getCouponInfo() {
		return getCode();
	}
}
