/*
 * Shows a list of football matches on which the user picks home win, draw or loss, and turns those
 * picks into a two-match combined bet with a live count, cost and bonus range. onCreate queues two
 * requests: one whose header text and title come back on dataHandler with what 7, and the match
 * list, which comes back on matchHandler with what 5. When at least two matches arrive,
 * startTimeoutWatch queues an odds-percentage request answered on dataHandler with what 6, and
 * that answer redraws the list. Picks live in selectedMatches, and toggleChoice must refresh
 * sortedKeys before recalculateTotals, because the calculators walk the keys in that order. The
 * bet area opens a confirmation popup, and commit_click builds the signed pay URL from betContent,
 * totalMoney and multiple.
 */
package com.cysabex.sdk.ui.bet.jczq;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.lottery.common.MathUtil;
import com.lottery.calc.BetBuilder;
import com.lottery.calc.BetCalculator;
import com.lottery.entity.LotResult;
import com.lottery.entity.LotResult.MatchItem;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.parser.lottery.RadioParser;
import com.cysabex.sdk.parser.lottery.RequestParams;
import com.cysabex.sdk.parser.common.ConnectParser;
import com.cysabex.sdk.data.ServiceCode;
import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.data.result.ResponseResult;
import com.cysabex.sdk.data.bet.OddsInfo;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.ByteCodec;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.bet.BaseBetUI;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

// 通用自定义2串1
public class Desk2x1UI extends BaseBetUI {
	public TextView tvTitle;
	public TextView tvHeadInfo;
	public TextView btnPlus;
	public TextView btnMinus;
	public TextView tvBet;
	public TextView tvBonus1, tvBonus2, tvBonus3;
	public EditText editMultiple;
	public ListView listView;
	public View viewBonus1, viewBonus2, viewHint;

	public View viewHasData;
	public View viewNoData;// 有数据 无数据
	public View viewBet;// 投注金额
	public LayoutInflater inflater;

	public String betContent;// 投注号码

	public View detailView, detailBackground;// 投注详情
	private PopupWindow detailPopup;

	/**
	 * Starts at 1, is capped at 999999 by the plus button and the text watcher, and becomes 0 when
	 * the box is emptied.
	 */
	public int multiple = 1;
	/**
	 * Number of bets from the last recalculateTotals; it is 0 while fewer than two matches are
	 * picked.
	 */
	public int matchCount = 0;
	/**
	 * Always multiple * matchCount * Constants.MONEY_UNIT, as of the last recalculateTotals.
	 */
	public int totalMoney = 0;
	/**
	 * Both bonuses are per-unit values that are only reassigned when two or more matches are
	 * picked; otherwise they keep their last values.
	 */
	public float maxBonus = 0.0F;
	public float minBonus = 0.0F;

	public BetCalculator betCalculator;
	public BetBuilder oddsCalculator;

	/**
	 * Only used to presize the collections below.
	 */
	public int initialCapacity = 2;
	public Vector<MatchItem> matchList = new Vector<MatchItem>(initialCapacity);// 比赛列表
	/** 保存已选择的比赛 */
	public Map<String, Vector<Object>> selectedMatches = new HashMap<String, Vector<Object>>(initialCapacity);
	/**
	 * Each value in selectedMatches is a Vector holding the pick map (selection code "3", "1" or
	 * "0" to its odds string) at index 0, the MatchItem at index 1 and Boolean false at index 2.
	 * This list is a sorted copy of that map's keys, rebuilt by refreshSortedKeys.
	 */
	public ArrayList<String> sortedKeys = new ArrayList<String>(initialCapacity);

	public MatchAdapter matchAdapter;// 赛事列表

	/** 从服务器取到的赔率集 */
	public OddsInfo bonusInfo;

	// 数据处理
	public Handler dataHandler;
	/**
	 * Dismisses the loading dialog on every message, then decides between the list view and the
	 * no-data view.
	 */
	public Handler matchHandler;

	/**
	 * Holds the last match-list answer, kept after matchHandler has read it.
	 */
	public LotResult response;
	public ProgressDialog loadingDialog;

	/**
	 * Always prints two decimals, so a bonus of 12.5 shows as "12.50".
	 */
	public DecimalFormat decimalFormat = new DecimalFormat("0.00");
	public String unitText = "元";// 标识
	/**
	 * Joined with the teamIconIds value for a team name to form a drawable name in getView.
	 */
	public String iconPrefix = "aicaisdk_wc_t";// 资源icon

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题栏
		// 加载布局
		setContentView(ResourceUtil.getResourceId("layout", "aicaisdk_desk_2x1"));
		initBase();
		inflater = LayoutInflater.from(context);
		viewBet = findViewById(ResourceUtil.getResourceId("id", "viewBet"));
		viewBonus1 = findViewById(ResourceUtil.getResourceId("id", "viewBonus1"));
		viewBonus2 = findViewById(ResourceUtil.getResourceId("id", "viewBonus2"));
		viewHasData = findViewById(ResourceUtil.getResourceId("id", "viewHasData"));
		viewNoData = findViewById(ResourceUtil.getResourceId("id", "viewNoData"));
		viewHint = findViewById(ResourceUtil.getResourceId("id", "viewZhudui"));
		editMultiple = (EditText) findViewById(ResourceUtil.getResourceId("id", "editBei"));
		tvHeadInfo = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvHdInfo"));
		tvTitle = (TextView) findViewById(ResourceUtil.getResourceId("id", "tv2x1Title"));
		tvBonus1 = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvBonus1"));
		tvBonus2 = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvBonus2"));
		tvBonus3 = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvBonus3"));
		btnMinus = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvJian"));
		btnPlus = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvJia"));
		tvBet = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvBet"));
		listView = (ListView) findViewById(ResourceUtil.getResourceId("id", "listView"));

		betCalculator = new BetCalculator();
		oddsCalculator = new BetBuilder();

		AppUtils2.prepare();
		// 头部信息与标题，以及赔率比例信息
		dataHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 7:
						ResponseResult result = (ResponseResult) msg.obj;
						if (result != null) {
							if (AppUtils2.isNotEmpty(result.getHeadInfo())) {
								tvHeadInfo.setVisibility(View.VISIBLE);
								tvHeadInfo.setText(result.getHeadInfo());
							}

							if (AppUtils2.isNotEmpty(result.getTitle())) {
								tvTitle.setText(result.getTitle());
							}
						}
						break;
					case 6:
						// May be null, in which case getView shows "-" for every percentage.
						bonusInfo = (OddsInfo) msg.obj;
						matchAdapter.notifyDataSetChanged();
						break;
				}
			}
		};

		// 赛事赔率信息列表
		matchHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				// A trace of the cases: an OK code with two or more matches redraws the list, asks
				// for odds and returns, so the data view stays. An OK code with fewer than two
				// matches, or the empty code, breaks to the no-data view. A null response or any
				// other code returns with both views unchanged.
				switch (msg.what) {
					case 5:
						response = (LotResult) msg.obj;
						if (response != null) {
							String code = response.getRespCode();
							if (code.equalsIgnoreCase(Constants.CODE_OK)) {
								matchList.clear();
								matchList.addAll(response.getMatchItems());
								// A two-match combination needs at least two matches; a single
								// match also falls to the no-data view.
								if (matchList.size() >= 2) {
									matchAdapter.notifyDataSetChanged();
									// 当前赛事开始三方赔率刷新
									startTimeoutWatch();
									return;
								}
								break;
							}
							if (code.equalsIgnoreCase(Constants.CODE_EMPTY)) {
								break;
							}
						}
						return;
					default:
						break;
				}
				viewHasData.setVisibility(View.GONE);
				viewNoData.setVisibility(View.VISIBLE);
			}
		};

		// The adapter is attached before any request is queued, so the handlers always have a list
		// to redraw.
		matchAdapter = new MatchAdapter();
		listView.setAdapter(matchAdapter);
		// The first request is parsed by ConnectParser and posted to dataHandler with what 7.
		String url = ServiceCode.getUrl("24");
		NetRequest radioParam = new NetRequest(this, url, new ConnectParser(),
				dataHandler, 7);
		netConnect.addRequest(radioParam);
		setClick();

		// Indeterminate and cancelable by the user; matchHandler dismisses it and clears the field
		// on its first message.
		loadingDialog = ProgressDialog.show(Desk2x1UI.this, "", "正在努力获取数据中...", true, true);
		url = new StringBuilder(Constants.BASE_URL)
				.append("/support/zcmatchlist.do").toString();
		StringBuffer sb = new StringBuffer(url);
		sb.append(Constants.PARAM_TYPE).append("0").append(Constants.PARAM_SESSION)
				.append(LotteryCodes.SEPARATOR).append(Constants.PARAM_PAGE).append("1")
				.append(Constants.PARAM_SORT).append("2")
				.append(Constants.PARAM_FLAG).append("1");
		// Every URL in this screen goes through AppUtils2.signUrl before it is queued; this one is
		// parsed by RequestParams and answered with what 5.
		url = AppUtils2.signUrl(sb.toString());
		NetRequest reqParam = new NetRequest(this, url, new RequestParams(
				LotteryCodes.MATCH_LIST_TYPE), matchHandler, 5);
		netConnect.addRequest(reqParam);

		// Nothing is picked yet, so this shows the hint and the prompt text.
		refreshBonusText();
	}

	/**
	 * 当前赛事开始三方赔率刷新
	 */
	public final void startTimeoutWatch() {
		// Queues one signed request parsed by RadioParser, whose result reaches dataHandler as
		// what 6; nothing here repeats it or times it.
		String url = AppUtils2.signUrl(new StringBuilder(Constants.BASE_URL)
				.append(Constants.RADIO_PATH).append("radio").toString());
		NetRequest reqParam = new NetRequest(this, url, new RadioParser(),
				dataHandler, 6);
		netConnect.addRequest(reqParam);
	}

	/**
	 * 设置单击监听器
	 */
	public void setClick() {

		// 减少倍数
		btnMinus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty box counts as 0. At 1 the button does nothing; 3 becomes 2. setText
				// also fires the text watcher, which sets multiple and refreshes the bonus text
				// once more.
				String txt = editMultiple.getText().toString();
				if (!AppUtils2.isNotEmpty(txt)) {
					txt = "0";
				}
				Integer count = Integer.parseInt(txt);
				if (count != 1) {
					multiple = count - 1;
					editMultiple.setText(String.valueOf(multiple));
					refreshBonusText();
				}
			}
		});

		// 增加倍数
		btnPlus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String txt = editMultiple.getText().toString();
				if (!AppUtils2.isNotEmpty(txt)) {
					txt = "0";
				}
				Integer count = Integer.parseInt(txt);
				// At 999999 only a toast is shown; otherwise, for example, 5 becomes 6.
				if (count >= 999999) {
					AppUtils2.showToast(context, "最大倍数为999999倍");
					return;
				}
				multiple = count + 1;
				editMultiple.setText(String.valueOf(multiple));
				refreshBonusText();
			}
		});

		moveCursorToEnd();
		editMultiple.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				try {
					// An empty box sets multiple to 0, which the bet area later refuses. A value
					// above 999999 is clamped, and the setText re-enters this watcher once with
					// "999999", which is not above the cap, so it stops there. Text that does not
					// parse as an int, such as a 12-digit number, lands in the catch and leaves
					// multiple unchanged.
					String txt = s.toString().trim();
					if (!AppUtils2.isNotEmpty(txt)) {
						txt = "0";
					}
					Integer tMul = Integer.parseInt(txt);
					if (tMul > 999999) {
						multiple = 999999;
						editMultiple.setText(String.valueOf(multiple));
						AppUtils2.showToast(context, "最大倍数为" + multiple + "倍");
					} else {
						multiple = tMul;
					}
					moveCursorToEnd();// 光标定位到最后
					refreshBonusText();
				} catch (Exception e) {

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});

		// All three of these views close the screen: finish first, then releaseBase.
		findViewById(ResourceUtil.getResourceId("id", "tvDel"))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						releaseBase();
					}
				});

		findViewById(ResourceUtil.getResourceId("id", "viewCfm"))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						releaseBase();
					}
				});

		findViewById(ResourceUtil.getResourceId("id", "viewBody"))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						releaseBase();
					}
				});

		// 阻止冒泡
		viewHasData.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Because they are clickable, both content views take taps made inside them, so viewBody's
		// close listener only sees taps outside the content.
		viewNoData.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		viewBet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recomputed first so the checks below see the current picks and multiple;
				// matchCount stays 0 until two matches are picked.
				recalculateTotals();
				if (matchCount <= 0) {
					AppUtils2.showToast(context, "请您先选择两场比赛");
					return;
				}
				if (multiple <= 0) {
					AppUtils2.showToast(context, context.getString(ResourceUtil.getResourceId("string", "aicaisdk_beishunotnull")));
					return;
				}
				// A logged-in user gets the confirmation popup; anyone else is sent to the login
				// screen.
				if (AppUtils2.isLoggedIn()) {
					startCooldown();
				} else {
					toThirdLoginUI();
				}
			}
		});

		editMultiple.clearFocus();
		AppUtils2.prepareView(viewHasData);
	}

	/**
	 * 投注
	 */
	public final void startCooldown() {
		// Any open popup is dismissed first, so at most one is shown. The views are inflated once
		// and reused, but a new PopupWindow is built on each call.
		onBetFinished();
		if (detailView == null) {
			detailView = (View) inflater.inflate(ResourceUtil.getResourceId("layout", "aicaisdk_desk_2x1detail"), null);
			detailBackground = (View) inflater.inflate(ResourceUtil.getResourceId("layout", "aicaisdk_bet_detail_bg"), null);
			detailBackground.setBackgroundColor(getResources().getColor(ResourceUtil.getResourceId("color", "aicaisdk_bantouming3")));
		}
		detailPopup = new PopupWindow(detailView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		detailView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				detailPopup.dismiss();
			}
		});
		detailPopup.setFocusable(true);
		// A background drawable together with focus lets the back key and outside touches dismiss
		// the popup.
		detailPopup.setBackgroundDrawable(new BitmapDrawable());

		// For example, a screen width of 1080 px with 160 dp equal to 480 px gives (1080 - 480) /
		// 2 = 300 px from the top.
		int topMargin = (Constants.screenWidth - AppUtils2.dpToPx(160)) / 2;
		detailPopup.showAtLocation(viewBet, Gravity.LEFT | Gravity.TOP, 0, topMargin);
		detailPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Clearing the field lets the next startCooldown and onBetFinished see that no
				// popup is open.
				detailPopup = null;
			}
		});

		TextView tvDetailMoney = (TextView) detailView.findViewById(ResourceUtil.getResourceId("id", "tvDetailMoney"));
		// Shows the totalMoney from the recalculateTotals that ran in the bet-area click.
		tvDetailMoney.setText(String.valueOf(totalMoney));

		// 协议
		View ivXieyiCheck = detailView.findViewById(ResourceUtil.getResourceId("id", "ivXieyiCheck"));
		View tvXieyi = detailView.findViewById(ResourceUtil.getResourceId("id", "tvXieyi"));
		setXieyiClick(ivXieyiCheck, tvXieyi);
	}

	@Override
	public final void onBetFinished() {
		// Does nothing when no popup is open.
		if (detailPopup != null) {
			detailPopup.dismiss();
			detailPopup = null;
		}
	}

	@Override
	public final void onBetSuccess() {
		finish();
		releaseBase();
	}

	public void closeDetail_click(View view) {
		onBetFinished();
	}

	/**
	 * 确认投注
	 */
	public void commit_click(View view) {
		// Checks the login first, then the agreement, then the balance. An empty balance, one that
		// fails to parse, or one below totalMoney all end at the recharge dialog.
		if (AppUtils2.isLoggedIn()) {
			if (checkAgreement()) {
				String balance = UserSession.accountInfo.getBalance();
				if (AppUtils2.isNotEmpty(balance)) {
					try {
						if (Float.parseFloat(balance) >= totalMoney) {
							StringBuffer sb = new StringBuffer();
							sb.append(Constants.BASE_URL).append(Constants.PAY_PATH);
							sb.append(Constants.PARAM_SESSION).append(LotteryCodes.SEPARATOR);
							sb.append(Constants.PARAM_CHANNEL).append("20000");
							sb.append(Constants.PARAM_PRODUCT).append("402");
							sb.append(Constants.PARAM_AMOUNT).append(totalMoney);
							// The bet content is encoded by ByteCodec and sent as hex; it is the
							// betContent from the last recalculateTotals that had two or more
							// picks.
							sb.append(Constants.PARAM_SIGN).append(AppUtils2.toHexString(ByteCodec.encode(betContent.getBytes())));
							sb.append(Constants.PARAM_MULTIPLE).append(multiple);
							sb.append(Constants.PARAM_MODE).append("0");
							sb.append(Constants.PARAM_TAIL).append("2");

							String url = AppUtils2.signUrl(sb.toString());
							placeBet(url);
							return;
						}
					} catch (Exception e) {
					}
				}
				showResultDialog(1, "马上充值", "您的余额不足,请及时充值!");
			}
		} else {
			toThirdLoginUI();
		}
	}

	/**
	 * 重新计算总金额
	 */
	public final void recalculateTotals() {
		// With fewer than two matches picked, only matchCount is reset; betContent and both
		// bonuses keep their earlier values. Otherwise the codes and odds are all built in
		// sortedKeys order, with 2 as the combination size.
		if (selectedMatches.size() <= 1) {
			matchCount = 0;
		} else {
			String combination = betCalculator.buildCodes(selectedMatches, sortedKeys);
			matchCount = betCalculator.countCombinations(combination, 2);
			betContent = betCalculator.buildCodesWithSeparator(LotteryCodes.SEPARATOR, selectedMatches, sortedKeys);
			// 注数赔率
			Vector<Vector<Float>> jczqBonus = oddsCalculator.buildMinOdds(selectedMatches, sortedKeys);
			// Each bonus is the combined odds value times Constants.MONEY_UNIT, rounded by
			// MathUtil.roundMoney; refreshBonusText later scales it by multiple.
			maxBonus = MathUtil.roundMoney(oddsCalculator.combineMinOdds(jczqBonus, 2).floatValue() * Constants.MONEY_UNIT);

			jczqBonus = oddsCalculator.buildMaxOdds(selectedMatches, sortedKeys);
			minBonus = MathUtil.roundMoney(oddsCalculator.combineMaxOdds(jczqBonus, 2).floatValue() * Constants.MONEY_UNIT);
		}
		// For example, multiple 3 and matchCount 4 give 12 * MONEY_UNIT; multiple 0 or no bets
		// give 0.
		totalMoney = multiple * matchCount * Constants.MONEY_UNIT;
	}

	/**
	 * 将输入框光标定位到尾端
	 */
	public final void moveCursorToEnd() {
		try {
			// Keeps typing at the end of the text after setText rewrites the box; any failure is
			// only printed.
			int cursor = editMultiple.getText().toString().length();
			editMultiple.setSelection(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The keys sort in String order, so the same set of picks always gives the same order to the
	 * calculators and buildMatchCodes.
	 */
	public final void refreshSortedKeys() {
		sortedKeys.clear();
		for (String key : selectedMatches.keySet()) {
			sortedKeys.add(key);
		}
		Collections.sort(sortedKeys);
	}

	/**
	 * 拼接各场已选结果中第一个选项的赔率
	 *
	 * @return 形如"1.50x2.10x"的赔率串
	 */
	private String buildMatchCodes() {
		// For each match, only the first selection present in the order "3", "1", "0" is used. For
		// example, picks {"3":"1.50","1":"3.20"} and {"0":"2.10"} give "1.50x2.10x". Matches with
		// a null or empty pick map are skipped.
		StringBuffer content = new StringBuffer("");
		String[] keys = { "3", "1", "0" };
		for (int i = 0, len = sortedKeys.size(); i < len; i++) {
			String key = sortedKeys.get(i);
			@SuppressWarnings("unchecked")
			HashMap<String, String> odds = (HashMap<String, String>) selectedMatches.get(key).get(0);

			if (odds == null || odds.isEmpty()) {
				continue;
			}

			for (int j = 0; j < 3; j++) {
				if (odds.get(keys[j]) != null) {
					content.append(odds.get(keys[j])).append("x");
					break;
				}
			}
		}
		return content.toString();
	}

	/**
	 * Reads the matchCount and bonuses left by recalculateTotals, so it must run after it; a
	 * change of multiple alone needs no recount. With two picks but a matchCount of 0, neither
	 * inner branch runs and the views stay as they were.
	 */
	public final void refreshBonusText() {
		if (selectedMatches.size() > 1) {
			viewHint.setVisibility(View.GONE);
			viewBonus1.setVisibility(View.VISIBLE);
			if (matchCount == 1) {
				viewBonus2.setVisibility(View.VISIBLE);
				tvBonus1.setText(new StringBuilder(decimalFormat.format(MathUtil.calcBonus(maxBonus, multiple))).append(unitText));
				tvBonus2.setText(buildMatchCodes());
				// For example, multiple 3 shows "6元".
				tvBonus3.setText(new StringBuilder(String.valueOf(multiple * 2)).append(unitText));
				if (multiple < 2) {
					tvBet.setText("投一注2元试试");
				} else {
					// For example, multiple 3 with matchCount 1 gives "投6元赢大奖".
					tvBet.setText("投" + (multiple * 2 * matchCount) + "元赢大奖");
				}
			} else if (matchCount > 1) {
				viewBonus2.setVisibility(View.GONE);
				tvBonus1.setText(new StringBuilder(decimalFormat.format(MathUtil.calcBonus(minBonus, multiple))).append("~")
						.append(decimalFormat.format(MathUtil.calcBonus(maxBonus, multiple))).append(unitText));
				// In this branch only multiple 0 shows the invitation, while the single-bet branch
				// above uses multiple below 2.
				if (multiple == 0) {
					tvBet.setText("投一注2元试试");
				} else {
					tvBet.setText("投" + (multiple * 2 * matchCount) + "元赢大奖");
				}
			}
		} else {
			viewHint.setVisibility(View.VISIBLE);
			viewBonus1.setVisibility(View.GONE);
			viewBonus2.setVisibility(View.GONE);
			tvBet.setText("选出你认为的比赛结果");
		}
	}

	/**
	 * 移除队名中的"(中)"标记
	 *
	 * @param str
	 *            队名
	 * @return 队名
	 */
	public static String removeNeutralTag(String str) {
		// For example, "Team(中)" becomes "Team"; a null or empty name is returned as it is.
		if (AppUtils2.isNotEmpty(str) && str.contains("(中)")) {
			return str.replace("(中)", "");
		}
		return str;
	}

	/**
	 * 赛事视图
	 */
	public final class ViewHolder {
		/**
		 * A new holder is built on every getView call and is never stored on the row.
		 */
		public TextView tvMatchName;
		public TextView tvMatchNo;
		public TextView tvEndTime;
		public TextView tvHome;
		public TextView tvGuest;

		public TextView tvHomeImg;
		public TextView tvGuestImg;

		public TextView tvWin;
		public TextView tvDraw;
		public TextView tvLoss;
		public TextView tvWinOdds;
		public TextView tvDrawOdds;
		public TextView tvLoseOdds;

		public View viewWin;
		public View viewDraw;
		public View viewLose;
	}

	/**
	 * Builds one row per element of matchList and routes taps on the three result cells to
	 * toggleChoice.
	 */
	public final class MatchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return matchList.size();
		}

		@Override
		public Object getItem(int position) {
			return matchList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, with convertView ignored, so each row gets
			// fresh listeners and default colors.
			convertView = inflater.inflate(ResourceUtil.getResourceId("layout", "aicaisdk_desk_2x1item"), null);
			final MatchItem match = matchList.get(position);
			ViewHolder holder = new ViewHolder();
			holder.tvHome = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvHome"));
			holder.tvGuest = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvGuest"));

			holder.tvHomeImg = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvHomeImg"));
			holder.tvGuestImg = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvGuestImg"));

			holder.tvMatchName = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvMatchName"));
			holder.tvMatchNo = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvMatchNo"));
			holder.tvEndTime = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvEndTime"));

			holder.tvWinOdds = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvShengSp"));
			holder.tvDrawOdds = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvPingSp"));
			holder.tvLoseOdds = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvFuSp"));

			holder.tvWin = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvWin"));
			holder.tvDraw = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvDraw"));
			holder.tvLoss = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvloss"));

			holder.viewWin = convertView.findViewById(ResourceUtil.getResourceId("id", "viewSheng"));
			holder.viewDraw = convertView.findViewById(ResourceUtil.getResourceId("id", "viewPing"));
			holder.viewLose = convertView.findViewById(ResourceUtil.getResourceId("id", "viewFu"));

			// 填充数据
			holder.tvMatchName.setText(match.getMatchName());
			holder.tvHome.setText(removeNeutralTag(match.getHomeTeam()));
			holder.tvGuest.setText(removeNeutralTag(match.getGuestTeam()));
			holder.tvMatchNo.setText(match.getMatchNo());
			// Takes characters 5 to 16, so a "yyyy-MM-dd HH:mm:ss" value shows as "MM-dd HH:mm"; a
			// shorter value shows nothing.
			holder.tvEndTime.setText("开赛时间" + formatMatchTime(match.getEndTime(), 5, 16));
			holder.tvWinOdds.setText("主胜" + match.getOddsBySelection("3"));
			holder.tvDrawOdds.setText("平" + match.getOddsBySelection("1"));
			holder.tvLoseOdds.setText("主负" + match.getOddsBySelection("0"));

			// With no odds set all three show "-"; when the set has no entry for this match, the
			// layout's own texts stay.
			if (bonusInfo == null) {
				holder.tvWin.setText("-");
				holder.tvDraw.setText("-");
				holder.tvLoss.setText("-");
			} else {
				OddsInfo.Odds odds = bonusInfo.findOdds(match.getMatchId());
				if (odds != null) {
					holder.tvWin.setText(AppUtils2.isNotEmpty(odds.win) ? (odds.win + "%") : "-");
					holder.tvDraw.setText(AppUtils2.isNotEmpty(odds.draw) ? (odds.draw + "%") : "-");
					holder.tvLoss.setText(AppUtils2.isNotEmpty(odds.lose) ? (odds.lose + "%") : "-");
				}
			}

			// The trimmed home name without "(中)" is the lookup key. A missing key concatenates as
			// "null", and getIdentifier returns 0 for any name with no drawable, which picks the
			// default icon.
			String rid = iconPrefix + AppUtils2.teamIconIds.get(removeNeutralTag(match.getHomeTeam().trim()));
			int resourceId = getResources().getIdentifier(rid, "drawable", getPackageName());
			if (resourceId > 0) {
				holder.tvHomeImg.setBackgroundResource(resourceId);
			} else {
				holder.tvHomeImg.setBackgroundResource(ResourceUtil.getResourceId("drawable", "aicaisdk_default_home_zq_small"));
			}

			rid = iconPrefix + AppUtils2.teamIconIds.get(removeNeutralTag(match.getGuestTeam().trim()));
			resourceId = getResources().getIdentifier(rid, "drawable", getPackageName());
			if (resourceId > 0) {
				holder.tvGuestImg.setBackgroundResource(resourceId);
			} else {
				holder.tvGuestImg.setBackgroundResource(ResourceUtil.getResourceId("drawable", "aicaisdk_default_guest_zq_samll"));
			}

			// Only ACTION_UP toggles a pick. Returning true consumes every event, so the row
			// itself never gets the touch.
			holder.viewWin.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						toggleChoice("3", match);
					}
					return true;
				}
			});

			holder.viewDraw.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						toggleChoice("1", match);
					}
					return true;
				}
			});

			holder.viewLose.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						toggleChoice("0", match);
					}
					return true;
				}
			});

			// Highlighting is applied only when this match has a pick entry; otherwise the row
			// keeps the layout colors.
			String matchKey = matchKey(match);
			Vector<Object> oddsInfo = selectedMatches.get(matchKey);
			if (oddsInfo != null && oddsInfo.get(0) != null) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> odds = (HashMap<String, String>) oddsInfo.get(0);
				setChoiceColors(holder.viewWin, odds.containsKey("3"));
				setChoiceColors(holder.viewDraw, odds.containsKey("1"));
				setChoiceColors(holder.viewLose, odds.containsKey("0"));
			}
			return convertView;
		}

		/**
		 * Joins matchDay and matchNo with "_", for example day 3 and number "007" give "3_007";
		 * this is the key used in selectedMatches.
		 */
		private static String matchKey(MatchItem match) {
			return new StringBuilder(String.valueOf(match.getMatchDay())).append("_")
					.append(match.getMatchNo()).toString();
		}

		/**
		 * 比赛结果点击 选择方式
		 *
		 * @param choice 投注方式
		 * @param match  比赛项目
		 */
		protected final void toggleChoice(String choice, MatchItem match) {
			// A selection with no odds is ignored. The first pick on a match creates its
			// three-slot entry, and later taps add or remove that code. An entry left with an
			// empty map is removed, so this path never stores an empty pick map.
			String oddsVal = match.getOddsBySelection(choice);
			if (!AppUtils2.isNotEmpty(oddsVal)) {
				return;
			}
			String matchKey = matchKey(match);

			Vector<Object> oddsInfo = selectedMatches.get(matchKey);
			if (oddsInfo == null) {
				HashMap<String, String> odds = new HashMap<String, String>();
				odds.put(choice, oddsVal);
				oddsInfo = new Vector<Object>();
				oddsInfo.add(odds);
				oddsInfo.add(match);
				oddsInfo.add(false);
				selectedMatches.put(matchKey, oddsInfo);
			} else {
				@SuppressWarnings("unchecked")
				HashMap<String, String> odds = (HashMap<String, String>) oddsInfo.get(0);
				if (odds.get(choice) != null) {
					odds.remove(choice);
				} else {
					odds.put(choice, oddsVal);
				}
				if (odds.isEmpty()) {
					selectedMatches.remove(matchKey);
				}
			}
			if (matchAdapter != null)
				matchAdapter.notifyDataSetChanged();

			// Order matters: the keys must be re-sorted before recalculateTotals uses them, and
			// refreshBonusText reads the totals that recalculateTotals just wrote.
			refreshSortedKeys();
			recalculateTotals();
			refreshBonusText();
		}

		/**
		 * Expects a ViewGroup whose first two children are ViewGroups holding only TextViews.
		 * Selected cells get white text; unselected ones get red text in the first group and black
		 * text in the second.
		 */
		private void setChoiceColors(View view, boolean selected) {
			if (selected) {
				AppUtils2.setBackgroundColorRes(view, ResourceUtil.getResourceId("color", "aicaisdk_jclq_choosed"),context);
			} else {
				AppUtils2.setBackgroundColorRes(view, ResourceUtil.getResourceId("color", "aicaisdk_bantouming4"),context);
			}
			for (int i = 0; i < 2; i++) {
				TextView tv;
				ViewGroup viewGroup = (ViewGroup) view;
				ViewGroup v = (ViewGroup) viewGroup.getChildAt(i);
				int count = v.getChildCount();
				for (int j = 0; j < count; j++) {
					if (selected) {
						tv = (TextView) v.getChildAt(j);
						AppUtils2.setTextColorRes(tv, ResourceUtil.getResourceId("color", "aicaisdk_white"),context);
					} else {
						tv = (TextView) v.getChildAt(j);
						if (i == 0) {
							AppUtils2.setTextColorRes(tv, ResourceUtil.getResourceId("color", "aicaisdk_n_txtred"),context);
						} else {
							AppUtils2.setTextColorRes(tv, ResourceUtil.getResourceId("color", "aicaisdk_n_txtblack"),context);
						}
					}
				}
			}
		}

		/**
		 * Returns "" for a null value, one shorter than endIndex, or any substring failure.
		 */
		private static String formatMatchTime(String dateStr, int startIndex,
											  int endIndex) {
			String fmtDate = "";
			try {
				if (dateStr != null && dateStr.length() >= endIndex) {
					fmtDate = dateStr.substring(startIndex, endIndex);
				}
			} catch (Exception e) {
			}
			return fmtDate;
		}
	}

}
