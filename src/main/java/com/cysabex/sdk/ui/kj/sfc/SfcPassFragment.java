/*
 * Fetches the issue's plans from passList.do through the hosting SfcKjCenterUI's netConnect. It
 * parses the records array into a separate PassList and swaps the result into the records vector
 * only on a success reply. The adapter and the click handler both index that same vector, so a
 * tapped position always maps to the row on screen. openDetail packs the plan's fields, a copy of
 * the centre's matchList and the issue details into a Bundle, then starts PassDetailUI with it.
 */
package com.cysabex.sdk.ui.kj.sfc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.sdk.data.kj.LotteryInfoBean.MatchBean;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.info.InfoFragment;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.lottery.constant.LotteryCodes;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.netlib.response.JsonBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The pass page (过关统计) of the 胜负彩 centre: the plans of the centre's issue and how they hit;
 * a tap opens the plan's pass detail (PassDetailUI), which hands the issue on to the distribution
 * page under the KEY_ names.
 */
public class SfcPassFragment extends InfoFragment {
	/**
	 * Aliases of PassKeys entries, so they change whenever PassKeys changes.
	 */
	public static final String KEY_GAME_CODE = PassKeys.GAME_CODE;
	public static final String KEY_ISSUE_NO = PassKeys.ISSUE_NO;
	public static final String KEY_GAME_DATE = PassKeys.GAME_DATE;
	public static final String KEY_MATCHES = PassKeys.MATCHES;
	public static final String KEY_SELECT_TYPE = PassKeys.SELECT_TYPE;

	/**
	 * Holds the rows of the list. Only the success handler writes it, and always as a full clear
	 * and refill.
	 */
	private final Vector<PassRecord> records = new Vector<PassRecord>();
	private final RecordAdapter adapter = new RecordAdapter();

	/** A plan of the issue and how it hit. */
	public static class PassRecord extends JsonBean {
		public String account = "";
		public String hitCodes = "";
		public String betCount = "";
		public String passMinusOneCount = "";
		public String hitNumber = "";
		public String prize = "";
		public String orderType = "";
		public String allRight = "";
		public String selectType = "";
		public String drawState = "";

		public PassRecord(JSONObject json) {
			super(json);
		}
	}

	private static class PassList extends NetResponse {
		/**
		 * Carries the parsed records from the parser to the reply handler, so the rows on screen
		 * stay untouched during parsing.
		 */
		final Vector<PassRecord> records = new Vector<PassRecord>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_kj_sfc_pass"), container, false);
		ListView list = (ListView) view.findViewById(ResourceUtil.getResId("id", "lvPass"));
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position indexes the same records vector the adapter draws from.
				openDetail(records.get(position));
			}
		});
		refresh();
		return view;
	}

	/** Loads the plans of the centre's current issue. */
	public void refresh() {
		SfcKjCenterUI centre = (SfcKjCenterUI) getActivity();
		// Returns quietly when detached or when the centre has no connection yet; the old rows
		// stay.
		if (centre == null || centre.netConnect == null) {
			return;
		}
		// The game code and issue number follow the Constants.CID and Constants.ISSUE_NO
		// fragments, and the whole string then goes through AppUtils2.processUrl.
		String url = AppUtils2.processUrl(Constants.BASE_URL + "/info/passList.do?" + Constants.CID + centre.gameCode
				+ Constants.ISSUE_NO + centre.issueNo);
		NetParser parser = new NetParser() {
			@Override
			protected NetResponse fill(JSONObject json) {
				PassList list = new PassList();
				// Each element of the records array becomes one PassRecord, in array order.
				for (JSONObject item : JsonBean.items(json, "records")) {
					list.records.add(new PassRecord(item));
				}
				return list;
			}
		};
		centre.netConnect.execute(new NetRequest(centre, url, parser, new NetHandler(centre) {
			@Override
			public void onResponse(int what, NetResponse response) {
				// A reply without the success code is ignored, and the current rows remain.
				if (Constants.RESP_SUCCESS.equals(response.getRespCode())) {
					records.clear();
					records.addAll(((PassList) response).records);
					adapter.notifyDataSetChanged();
				}
			}
		}, 2));
	}

	private void openDetail(PassRecord record) {
		// Requires the fragment to still be attached to an SfcKjCenterUI, because centre is read
		// right away.
		SfcKjCenterUI centre = (SfcKjCenterUI) getActivity();
		Bundle b = new Bundle();
		b.putString(PassKeys.ACCOUNT, record.account);
		b.putString(PassKeys.HIT_CODES, record.hitCodes);
		b.putString(PassKeys.BET_COUNT, record.betCount);
		b.putString(PassKeys.PASS_MINUS_ONE_COUNT, record.passMinusOneCount);
		b.putString(PassKeys.HIT_NUMBER, record.hitNumber);
		b.putString(PassKeys.PRIZE, record.prize);
		b.putString(PassKeys.ORDER_TYPE, record.orderType);
		b.putString(PassKeys.ALL_RIGHT, record.allRight);
		b.putString(PassKeys.SELECT_TYPE, record.selectType);
		// Copies the centre's list so that a later draw-page refresh, which clears and refills
		// matchList, cannot change what the detail page gets. The copy is empty if the draw page
		// has not loaded yet.
		b.putSerializable(PassKeys.MATCHES, new ArrayList<MatchBean>(centre.matchList));
		b.putString(PassKeys.GAME_NAME, LotteryCodes.LOTTERY_NAMES.get(centre.gameCode));
		b.putString(PassKeys.GAME_CODE, centre.gameCode);
		b.putString(PassKeys.ISSUE_NO, centre.issueNo);
		// This flag comes from the centre's nineMatch value, not from a field of the plan.
		b.putBoolean(PassKeys.HIDE_CUOYI, centre.nineMatch);
		b.putString(PassKeys.DRAW_STATE, record.drawState);
		Intent intent = new Intent(centre, PassDetailUI.class);
		// The whole Bundle travels as one extra under EXTRA_BUNDLE, so the receiving page must
		// read that extra first.
		intent.putExtra(PassKeys.EXTRA_BUNDLE, b);
		startActivity(intent);
	}

	private final class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						ResourceUtil.getResId("layout", "aicaisdk_kj_sfc_pass_item"), parent, false);
			}
			// A row shows only the account, hit number and prize; the other fields reach the
			// screen only through openDetail's Bundle.
			PassRecord record = records.get(position);
			((TextView) convertView.findViewById(ResourceUtil.getResId("id", "tvAccount"))).setText(record.account);
			((TextView) convertView.findViewById(ResourceUtil.getResId("id", "tvHitNumber"))).setText(record.hitNumber);
			((TextView) convertView.findViewById(ResourceUtil.getResId("id", "tvPrize"))).setText(record.prize);
			return convertView;
		}
	}
}
