/*
 * Shows betting distribution details for one draw as a list in one of two modes. onCreate reads
 * the request values and, if a bundle is present, the match list and select type. It sets the
 * header labels and widths and fires a network request answered on netHandler. netHandler turns
 * the response into rows of string maps, either per-match plan content (select type "1") or
 * per-item odds pairs keyed "3", "1" and "0", then notifies DistributionAdapter. The adapter draws
 * each row in the matching mode, so rows and views depend on the same selectType value.
 */
package com.cysabex.sdk.ui.kj.sfc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.common.parser.DistributionParser;
import com.cysabex.sdk.data.kj.DistributionResponse;
import com.cysabex.sdk.data.kj.DistributionResponse.DistributionItem;
import com.cysabex.sdk.data.kj.LotteryInfoBean.MatchBean;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 投注分布详情
 */

public class PassDistributionUI extends BaseUI {

	private CenterTitleControl titleControl;

	private ListView distributionList;
	private DistributionAdapter adapter;
	/**
	 * One map per list row, filled only by netHandler and read by the adapter by position; mode
	 * "1" uses keys "no", "homeTeam", "guestTeam", "score", "caiguo" and "planContent", the other
	 * mode uses "no", "3", "1" and "0".
	 */
	private ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	/**
	 * In mode "1" row i takes its teams, score and result from matches.get(i), so this list must
	 * be at least as long as the plan result.
	 */
	private ArrayList<MatchBean> matches = new ArrayList<MatchBean>();
	/**
	 * Starts empty, so any value other than "1", including a missing bundle, selects the odds
	 * mode.
	 */
	private String selectType = "";

	private TextView headerLeft;
	private TextView headerMiddle;
	private TextView headerRight;
	private String leftHeaderText;
	private String middleHeaderText;
	private String rightHeaderText;

	private ProgressDialog progressDialog;
	/**
	 * True for each new instance, so the progress dialog is shown for the request fired in
	 * onCreate and later dismissed in netHandler.onFinish.
	 */
	private boolean firstLoad = true;

	private String gameCode;
	private String issueNo;
	private String gameDate;

	/**
	 * One red span shared by every highlighted odds cell.
	 */
	ForegroundColorSpan redSpan;
	SpannableString highlightText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId("layout", "aicaisdk_kj_pass_distribution"));
		initBase();

		Intent fromIntent = this.getIntent();
		// With a bundle under PassDetailUI.bundleKey, the match list and select type come with it;
		// without one only the three request strings are read from plain extras, and matches and
		// selectType keep their empty defaults.
		Bundle b = fromIntent.getBundleExtra(PassDetailUI.bundleKey);
		if (b != null) {
			matches = (ArrayList<MatchBean>) b
					.getSerializable(SfcPassFragment.KEY_MATCHES);
			gameCode = b.getString(SfcPassFragment.KEY_GAME_CODE);
			issueNo = b.getString(SfcPassFragment.KEY_ISSUE_NO);
			gameDate = b.getString(SfcPassFragment.KEY_GAME_DATE);
			selectType = b.getString(SfcPassFragment.KEY_SELECT_TYPE);
			Log.i("tt", "passDisUi==seletctType=" + selectType
					+ matches.size());
		} else {
			gameCode = fromIntent.getStringExtra(SfcPassFragment.KEY_GAME_CODE);
			issueNo = fromIntent.getStringExtra(SfcPassFragment.KEY_ISSUE_NO);
			gameDate = fromIntent.getStringExtra(SfcPassFragment.KEY_GAME_DATE);
		}

		headerLeft = (TextView) findViewById(ResourceUtil.getResId("id", "title1"));
		headerMiddle = (TextView) findViewById(ResourceUtil.getResId("id", "title2"));
		headerRight = (TextView) findViewById(ResourceUtil.getResId("id", "title3"));
		redSpan = new ForegroundColorSpan(getResources().getColor(
				ResourceUtil.getResId("color", "aicaisdk_bf_red")));

		titleControl = (CenterTitleControl) findViewById(ResourceUtil
				.getResId("id", "title_distribution"));
		titleControl.bindKJYMDataView("投注分布详情", this);

		
		distributionList = (ListView) findViewById(ResourceUtil.getResId("id",
				"lvDistribution"));
		adapter = new DistributionAdapter();
		distributionList.setAdapter(adapter);

		// These header weights mirror the ones getView sets per row (0.8, 1.1, 1.0 in mode "1",
		// equal otherwise) so that header and row columns line up; in the odds mode the labels
		// equal each column's map key.
		if ("1".equals(selectType)) {
			leftHeaderText = "对阵";
			middleHeaderText = "彩果";
			rightHeaderText = "方案内容";
			LinearLayout.LayoutParams params = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.8f);
			headerLeft.setLayoutParams(params);
			LinearLayout.LayoutParams params1 = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.1f);
			headerMiddle.setLayoutParams(params1);
			LinearLayout.LayoutParams params2 = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			headerRight.setLayoutParams(params2);
		} else {
			leftHeaderText = "3";
			middleHeaderText = "1";
			rightHeaderText = "0";
			LinearLayout.LayoutParams params = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			headerLeft.setLayoutParams(params);
			LinearLayout.LayoutParams params1 = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			headerMiddle.setLayoutParams(params1);
			LinearLayout.LayoutParams params2 = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			headerRight.setLayoutParams(params2);
		}

		headerLeft.setText(leftHeaderText);
		headerMiddle.setText(middleHeaderText);
		headerRight.setText(rightHeaderText);

		// The request is tagged 7 and answered on netHandler; rows are filled only once that
		// response succeeds.
		String requestUrl = DistributionResponse.buildUrl(gameCode, issueNo, gameDate);
		DistributionParser parser = new DistributionParser();
		NetRequest netRequest = new NetRequest(
				context, requestUrl, parser,
				netHandler, 7);
		netConnect.execute(netRequest);
		if (firstLoad) {
			progressDialog = ProgressDialog.show(context, "", getString(ResourceUtil.getResId("string", "aicaisdk_connection")), true, true);
			firstLoad = false;
		}
	}

	/**
	 * A response code other than Constants.RESP_SUCCESS leaves rows and the list untouched.
	 */
	private Handler netHandler = new NetHandler(this) {

		@Override
		public void onResponse(int what, NetResponse response) {
			DistributionResponse disResponse = (DistributionResponse) response;
			if (disResponse.getRespCode().equals(Constants.RESP_SUCCESS)) {

				if ("1".equals(selectType)) {
					String matchresult = disResponse.getMatchResult();
					if (AppUtils2.isNotEmpty(matchresult)) {
						// The match result has the form "plan#home", and each part is split on "|"
						// into one entry per match.
						String[] splits = matchresult.split("#");
						String[] planResult = splits[0].split("\\|");
			
						// entries still containing "_" are taken from the second part when it has a value
						if (splits.length == 2) {
							// For example, "3|_|1#0|1|_" gives plan [3, _, 1] and home [0, 1, _];
							// only index 1 has both a "_" plan entry and a home entry without "_",
							// so the result is [3, 1, 1].
							String[] homeResult = splits[1].split("\\|");
							for (int j = 0; j < homeResult.length; j++) {
								if (!homeResult[j].contains("_")) {
									if (planResult[j].contains("_")) {
										planResult[j] = homeResult[j];
									}
								}
							}
						}

						if (planResult.length <= 0) {
							Toast.makeText(PassDistributionUI.this, "没有数据",
									Toast.LENGTH_SHORT).show();
						}

						for (int i = 0; i < planResult.length; i++) {
							Log.i("tt", planResult[i]);
							HashMap<String, String> map = new HashMap<String, String>();

							// Row numbers are 1-based; i + 1 is added before the string
							// concatenation, so index 0 gives "1".
							map.put("no", i + 1 + "");
							MatchBean bean = matches.get(i);
							String finalresult = bean.getFinalresult();
							Log.i("tt", bean.getHometeam());

							map.put("homeTeam", bean.getHometeam());
							map.put("guestTeam", bean.getGuestteam());
							map.put("score", bean.getScore());
							map.put("caiguo", finalresult);
							map.put("planContent", planResult[i]);
							rows.add(map);
						}
					} else {
						Toast.makeText(PassDistributionUI.this, "没有数据", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Vector<DistributionItem> list = disResponse.getItems();
					if (list.size() <= 0) {
						Toast.makeText(PassDistributionUI.this, "没有数据", Toast.LENGTH_SHORT)
								.show();
					}
					int i = 1;
					for (DistributionItem item : list) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("no", i + "");
						// Each cell is "first/second" after formatOdds; for example, win values
						// "2.10(35%)" and "*" give "2.10/--".
						map.put("3", formatOdds(item.getWinFirst()) + "/"
								+ formatOdds(item.getWinSecond()));
						map.put("1", formatOdds(item.getDrawFirst()) + "/"
								+ formatOdds(item.getDrawSecond()));
						map.put("0", formatOdds(item.getLoseFirst()) + "/"
								+ formatOdds(item.getLoseSecond()));
						rows.add(map);
						i++;
					}
				}

				// Runs for either mode once its rows have been appended.
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onFinish() {
			progressDialog.dismiss();
			progressDialog = null;
		}
	};

	/**
	 * Values that AppUtils2.isNotEmpty rejects, "*" and the literal "null" become "--"; otherwise
	 * everything from the first "(" on is cut, so "1.85(20%)" becomes "1.85".
	 */
	private static String formatOdds(String num) {
		if (!AppUtils2.isNotEmpty(num) || "*".equals(num) || "null".equals(num)) {
			num = "--";
		} else if (num.contains("(")) {
			num = num.substring(0, num.indexOf("("));
		}
		return num;
	}

	/**
	 * Recycled row views keep whatever they showed last, so each getView call resets column
	 * visibility and weights for the current mode before setting text.
	 */
	final class DistributionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(
						ResourceUtil.getResId("layout", "aicaisdk_kj_pass_distribution_item"), null);

				holder = new ViewHolder();
				holder.tvNo = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "tvNo"));
				holder.tvCol3 = (TextView) convertView
						.findViewById(ResourceUtil.getResId("id", "tv3"));
				holder.tvCol1 = (TextView) convertView
						.findViewById(ResourceUtil.getResId("id", "tv1"));
				holder.tvCol0 = (TextView) convertView
						.findViewById(ResourceUtil.getResId("id", "tv0"));
				holder.duizhenLayout = (LinearLayout) convertView
						.findViewById(ResourceUtil.getResId("id", "duizhen"));
				holder.homeTeamView = (TextView) convertView
						.findViewById(ResourceUtil.getResId("id", "homeTeam"));
				holder.guestTeamView = (TextView) convertView
						.findViewById(ResourceUtil.getResId("id", "guestTeam"));
				holder.scoreView = (TextView) convertView
						.findViewById(ResourceUtil.getResId("id", "score"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Even positions get a light grey background and odd positions white, which gives
			// striped rows.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor("#F5F8F9"));
			} else {
				convertView.setBackgroundColor(Color.WHITE);
			}

			HashMap<String, String> map = rows.get(position);
			holder.tvNo.setText(map.get("no"));

			Log.i("tt","selectType"+selectType);
			if ("1".equals(selectType)) {
				Log.i("tt","listDate====");
				holder.duizhenLayout.setVisibility(View.VISIBLE);
				holder.tvCol3.setVisibility(View.GONE);
				Log.i("tt","listDate=" + rows.size());
				String homeTeam = rows.get(position).get("homeTeam");
				String guestTeam = rows.get(position).get("guestTeam");
				String score = rows.get(position).get("score");
				String caiguo = rows.get(position).get("caiguo");
				String planContent = rows.get(position).get("planContent");
				LinearLayout.LayoutParams params = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
						0.8f);
				holder.duizhenLayout.setLayoutParams(params);
				LinearLayout.LayoutParams params1 = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
						1.1f);
				holder.tvCol1.setLayoutParams(params1);
				LinearLayout.LayoutParams params2 = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
						1.0f);
				holder.tvCol0.setLayoutParams(params2);
			
				holder.homeTeamView.setText(homeTeam);
				holder.guestTeamView.setText(guestTeam);
				if (AppUtils2.isNotEmpty(score)) {
					holder.scoreView.setText(score);
					holder.scoreView.setTextColor(getResources().getColor(ResourceUtil.getResId("color", "aicaisdk_redTxt")));
				} else {
					holder.scoreView.setText("VS");
				}
				holder.tvCol1.setText(caiguo);
				// Each occurrence of the result in the plan is wrapped in a red font tag and
				// commas become spaces, so plan "3,1" with result "3" renders as a red 3 followed
				// by 1; with no result, or no match, only the commas are replaced.
				StringBuilder sb = new StringBuilder(planContent);
				String matchResult = planContent.replace(",", " ");
				if (AppUtils2.isNotEmpty(caiguo) && sb.toString().contains(caiguo)) {
					matchResult = sb.toString().replace(caiguo,
							"<font color='#ff4445'>" + caiguo + "</font>").replace(",", " ");
				}
				holder.tvCol0.setText(Html.fromHtml(matchResult));
			}else{
				holder.tvCol3.setVisibility(View.VISIBLE);
				holder.duizhenLayout.setVisibility(View.GONE);
				
				LinearLayout.LayoutParams params = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
						1.0f);
				holder.tvCol3.setLayoutParams(params);
				LinearLayout.LayoutParams params1 = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
						1.0f);
				holder.tvCol1.setLayoutParams(params1);
				LinearLayout.LayoutParams params2 = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
						1.0f);
				holder.tvCol0.setLayoutParams(params2);
				String tv3 = rows.get(position).get("3");
				String tv0 = rows.get(position).get("0");
				String tv1 = rows.get(position).get("1");
				
				// Cells that start with "--" are shown plain, even "--/30"; otherwise the part
				// before "/" is red, e.g. "45/30" colours indices 0 to 2, which is "45".
				// netHandler builds every cell with a "/".
				if (!tv3.startsWith("--")) {
					highlightText = new SpannableString(tv3);
					highlightText.setSpan(redSpan, 0, tv3.indexOf("/"),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.tvCol3.setText(highlightText);
				} else {
					holder.tvCol3.setText(tv3);
				}

				if (!tv1.startsWith("--")) {
					highlightText = new SpannableString(tv1);
					highlightText.setSpan(redSpan, 0, tv1.indexOf("/"),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.tvCol1.setText(highlightText);
				} else {
					holder.tvCol1.setText(tv1);
				}

				if (!tv0.startsWith("--")) {
					highlightText = new SpannableString(tv0);
					highlightText.setSpan(redSpan, 0, tv0.indexOf("/"),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.tvCol0.setText(highlightText);
				} else {
					holder.tvCol0.setText(tv0);
				}

			}

			return convertView;
		}
	}

	/**
	 * Holds the item views found once per inflated row so that getView can rebind without repeated
	 * lookups; duizhenLayout contains the team and score views used only in mode "1".
	 */
	static final class ViewHolder {
		TextView tvNo;
		TextView tvCol3;
		TextView tvCol1;
		TextView tvCol0;
		LinearLayout duizhenLayout;
		TextView homeTeamView;
		TextView scoreView;
		TextView guestTeamView;

	}
}
