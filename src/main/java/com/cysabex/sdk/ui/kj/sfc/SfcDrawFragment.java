/*
 * Loads the draw for the hosting SfcKjCenterUI's game and issue through the centre's netConnect
 * and parses it into a LotteryInfoBean with an inline NetParser. On success it fills the summary
 * TextView and the match list. The fragment must live in an SfcKjCenterUI, because refresh casts
 * its activity to that type and reads gameCode, issueNo, nineMatch and matchList from it. Each
 * successful reply rewrites the centre's shared matchList, which SfcPassFragment later copies into
 * the detail Bundle.
 */
package com.cysabex.sdk.ui.kj.sfc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.sdk.data.kj.LotteryInfoBean;
import com.cysabex.sdk.data.kj.LotteryInfoBean.MatchBean;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.info.InfoFragment;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.netlib.response.JsonBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * The draw page (开奖详情) of the 胜负彩 centre: the draw of the centre's issue (open time, sales,
 * prize pool, result), its matches with their results, and its prize levels. The matches are also
 * kept in the centre's matchList for the pass page.
 */
public class SfcDrawFragment extends InfoFragment {
	/**
	 * Set in onCreateView. The reply handler still checks it for null, because refresh is public
	 * and may run before any view exists.
	 */
	private TextView infoText;
	private final MatchAdapter adapter = new MatchAdapter();
	/**
	 * Holds the last draw that came back with the success code. It is null until then, and the
	 * adapter reports zero rows while it is null.
	 */
	private LotteryInfoBean info;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_kj_sfc_draw"), container, false);
		infoText = (TextView) view.findViewById(ResourceUtil.getResId("id", "tvDrawInfo"));
		((ListView) view.findViewById(ResourceUtil.getResId("id", "lvDrawMatches"))).setAdapter(adapter);
		refresh();
		return view;
	}

	/** Loads the draw of the centre's current issue. */
	public void refresh() {
		final SfcKjCenterUI centre = (SfcKjCenterUI) getActivity();
		// Returns quietly when detached or when the centre has no connection yet. Nothing is
		// cleared, so the old draw stays on screen.
		if (centre == null || centre.netConnect == null) {
			return;
		}
		NetParser parser = new NetParser() {
			@Override
			protected NetResponse fill(JSONObject json) {
				LotteryInfoBean bean = new LotteryInfoBean();
				// The JSON key names are fields of the bean instance, such as bean.ISSUENO.
				// optString gives an empty string for a missing key, so no field here is null.
				bean.setGameId(json.optString(bean.GAMEID));
				bean.setIssueNo(json.optString(bean.ISSUENO));
				bean.setOpenTime(json.optString(bean.OPENTIME));
				bean.setBetMoney(json.optString(bean.BETMONEY));
				bean.setR9BetMoney(json.optString(bean.R9BETMONEY));
				bean.setPrizePool(json.optString(bean.PRIZEPOOL));
				bean.setResult(json.optString(bean.RESULT));
				// Each element of the teams array is passed to setTeams one at a time, in array
				// order.
				for (JSONObject item : JsonBean.items(json, bean.TEAMS)) {
					MatchBean match = bean.new MatchBean();
					match.setHometeam(item.optString(bean.HOMETEAM));
					match.setGuestteam(item.optString(bean.GUESTTEAM));
					match.setFinalresult(item.optString(bean.FINALRESULT));
					match.setScore(item.optString(bean.FINALSCORE));
					bean.setTeams(match);
				}
				for (JSONObject item : JsonBean.items(json, bean.ITEM)) {
					LotteryInfoBean.ItemBean level = bean.new ItemBean();
					level.setLevel(item.optString(bean.LEVEL));
					level.setWin(item.optString(bean.WIN));
					level.setMoney(item.optString(bean.MONEY));
					bean.setBonusLevel(level);
				}
				return bean;
			}
		};
		centre.netConnect.execute(new NetRequest(centre, LotteryInfoBean.getLotteryInfo(centre.gameCode, centre.issueNo),
				parser, new NetHandler(centre) {
					@Override
					public void onResponse(int what, NetResponse response) {
						// A reply without the success code is dropped: info, matchList and the
						// views keep their previous content.
						if (!Constants.RESP_SUCCESS.equals(response.getRespCode())) {
							return;
						}
						info = (LotteryInfoBean) response;
						// The list is cleared and refilled rather than replaced, so the centre
						// keeps the same list object that the pass page copies from.
						centre.matchList.clear();
						centre.matchList.addAll(info.getTeams());
						StringBuilder text = new StringBuilder();
						text.append("开奖时间：").append(info.getOpenTime()).append('\n');
						// With nineMatch set, the sales line uses the R9 sales figure; otherwise
						// it uses the main figure.
						text.append("本期销量：").append(centre.nineMatch ? info.getR9BetMoney() : info.getBetMoney())
								.append("元\n");
						text.append("奖池滚存：").append(info.getPrizePool()).append("元\n");
						text.append("开奖结果：").append(info.getResult());
						// Appends one line per prize level in the form level：winners注 amount元,
						// after the result line.
						for (LotteryInfoBean.ItemBean level : info.getBonusLevel()) {
							text.append('\n').append(level.getLevel()).append("：").append(level.getWin()).append("注 ")
									.append(level.getMoney()).append("元");
						}
						if (infoText != null) {
							infoText.setText(text);
						}
						adapter.notifyDataSetChanged();
					}
				}, 1));
	}

	/**
	 * Reads rows from the current info's team list on every call, so it always follows the draw
	 * that loaded last.
	 */
	private final class MatchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns zero rows before the first successful reply, so getItem and getView never
			// see a null info.
			return info == null ? 0 : info.getTeams().size();
		}

		@Override
		public Object getItem(int position) {
			return info.getTeams().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						ResourceUtil.getResId("layout", "aicaisdk_kj_sfc_draw_item"), parent, false);
			}
			// Row numbers count from 1, so position 0 shows "1". Every text view below is
			// overwritten, so a recycled row shows no old match.
			MatchBean match = info.getTeams().get(position);
			((TextView) convertView.findViewById(ResourceUtil.getResId("id", "tvNo"))).setText(String.valueOf(position + 1));
			((TextView) convertView.findViewById(ResourceUtil.getResId("id", "tvTeams")))
					.setText(match.getHometeam() + " VS " + match.getGuestteam());
			((TextView) convertView.findViewById(ResourceUtil.getResId("id", "tvScore"))).setText(match.getScore());
			((TextView) convertView.findViewById(ResourceUtil.getResId("id", "tvResult"))).setText(match.getFinalresult());
			return convertView;
		}
	}
}
