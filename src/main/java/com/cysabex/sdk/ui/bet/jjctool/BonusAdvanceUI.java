/*
 * Shows a bonus optimization screen for lottery match selections already made: it turns the shared
 * selections held in BetSubJjcUI into a sorted list of single bets, spreads a planned spend across
 * them as multiples, and sends the result as one bet string. onCreate builds the items through
 * BonusOptimizer. The two mode tabs then write each item's multiple, and startCooldown recomputes
 * the totals in the bottom bar after every change. The list adapter lets the user edit each
 * multiple, and those edits run through the same recount. A bet goes either through the joint-buy
 * screen, whose result returns in onActivityResult, or straight from the confirm popup via
 * commit_click.
 */
package com.cysabex.sdk.ui.bet.jjctool;

import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.ByteCodec;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.bet.BaseBetUI;
import com.cysabex.sdk.ui.bet.BetDiscountHelper;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.bet.PlayInfoUI;
import com.cysabex.sdk.ui.control.bet.BetCfmBottomControl;
import com.cysabex.sdk.ui.control.bet.CenterBottomControl;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.hm.HmStartUI;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.lottery.constant.LotteryCodes;
import com.lottery.common.MathUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

public class BonusAdvanceUI extends BaseBetUI {

	/**
	 * The optimizer owns betItems, the list shared by the adapter, both tabs, startCooldown and
	 * buildBetString; the multiple field of its items is the only source for every total the
	 * screen shows.
	 */
	public BonusOptimizer optimizer;
	public LayoutInflater inflater;
	public LinearLayout.LayoutParams itemLayoutParams;

	EditText moneyInput;
	public ListView listView;
	public BonusAdapter adapter;

	public CenterTitleControl titleControl;
	public CenterBottomControl bottomControl;

	private TextView pjyhTab;
	private TextView bbyhTab;
	private TextView ggText;
	private TextView balanceText;// 余额

	public String prefix = "";// 投注串前缀，与MatchItem的选择值共同组成投注串

	public String lotteryType;// 彩种
	public String playCode;
	public String matchIds;

	/**
	 * Initial planned spend from the caller; onCreate also copies it into minMoney, so the amount
	 * box can never be validated below what the original selection cost.
	 */
	public int totalMoney = 0;// 总金额
	public int minMoney = 0;// 最低金额
	/**
	 * Number of matches per bet, shown as "N串1" and used as the count of matches written for each
	 * bet in buildBetString.
	 */
	public int matchCount = 0;// 串关个数

	public int groupSize = 0;

	public final String currencySign = "¥";
	public final String pipe = "|";
	public final String comma = ",";
	public final String semicolon = ";";
	public final String colon = ":";
	public final String underscore = "_";
	public final String equalsSign = "=";

	public ArrayList<String> params;
	public String cfgCode;

	/**
	 * Sum of the positive multiples, kept by startCooldown; every money figure on this screen is
	 * totalCount * 2, so each multiple costs 2.
	 */
	public int totalCount = 0;
	/**
	 * Both bet buttons refuse to go on while this is 0, and any edit of the amount box sets it
	 * back to 0.
	 */
	public int optimizeMode = 0;// 优化方式【0-未选，1-平均优化，2-保本优化】
	/**
	 * Makes onWindowFocusChanged apply the average tab only the first time the window gains focus.
	 */
	private boolean firstFocus = true;

	private PopupWindow detailPopup;// 投注提示页
	private View detailView;
	public DecimalFormat moneyFormat = new DecimalFormat("0.00");
	private View detailBgView;

	private LinearLayout discountLayout;// 抵扣券布局
	private TextView discountText;// 抵扣券值
	private BetDiscountHelper discountHelper;
	/**
	 * Filled by uiHandler from the discount helper; the amount counts toward the balance check in
	 * commit_click, and the code is sent with the bet when not empty.
	 */
	private float discountAmount = 0;
	private String discountCode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getId("layout", "aicaisdk_bonusadvance"));
		// The caller's list is read by position: 0 lottery type, 1 play code, 2 match ids, 3
		// initial amount, 4 pass count, 5 group size, 6 config code; a shorter list or non-numeric
		// text at 3 to 5 throws out of onCreate.
		this.params = getIntent().getStringArrayListExtra("paramList");
		this.lotteryType = params.get(0);
		this.playCode = params.get(1);
		this.matchIds = params.get(2);
		this.totalMoney = Integer.parseInt(params.get(3));
		this.minMoney = totalMoney;
		this.matchCount = Integer.parseInt(params.get(4));
		this.groupSize = Integer.parseInt(params.get(5));
		this.cfgCode = params.get(6);

		initBase();

		// 奖金优化
		this.optimizer = new BonusOptimizer(this, matchCount, groupSize);
		// 按已选比赛生成每一注，有sp值为空或0的比赛时提示并停止生成
		buildBetItems: {
			// The labeled block lets one bad SP value abandon all building with a single break, so
			// nothing is combined or sorted; each selection's Vector holds the SP map at index 0
			// and the banker flag at index 2.
			int size = BetSubJjcUI.selectionKeys.size();
			ArrayList<HashMap<String, String>> danSelections = new ArrayList<HashMap<String, String>>();
			ArrayList<String> danKeys = new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				String key = BetSubJjcUI.selectionKeys.get(i);
				Vector<Object> matchData = BetSubJjcUI.selectionsByKey.get(key);
				HashMap<String, String> spMap = (HashMap<String, String>) matchData.get(0);
				Boolean isDan = (Boolean) matchData.get(2);
				// A selection with a null or empty SP map is skipped and joins neither the normal
				// keys nor the banker list.
				if (spMap != null && !spMap.isEmpty()) {
					for (String spKey : spMap.keySet()) {
						String sp = spMap.get(spKey);
						// Every SP must be non-empty and parse to a nonzero number; a non-numeric
						// SP throws NumberFormatException out of onCreate.
						if (!AppUtils2.isNotEmpty(sp) || Float.parseFloat(sp) == 0.0F) {
							AppUtils2.showToast(optimizer.activity, "选择的比赛中有sp值为空或0，无法进行奖金优化，请重新选择");
							break buildBetItems;
						}
					}
					if (!isDan) {
						optimizer.normalKeys.add(key);
					} else {
						danSelections.add(spMap);
						danKeys.add(key);
					}
				}
			}

			// Banker selections become their own item list through buildDanCodes and buildItems,
			// and buildNormalItems is asked for the remaining passCount - danCount matches.
			if (optimizer.danCount > 0) {
				ArrayList<String> danCodes = optimizer.buildDanCodes(danSelections, danKeys);
				optimizer.danItems.addAll(optimizer.buildItems(danCodes));
			}
			optimizer.buildNormalItems(optimizer.passCount - optimizer.danCount);

			// 有胆码时，每个胆码组合与每个普通组合拼成一注
			if (optimizer.danCount > 0) {
				// Cross product: 2 banker items and 3 normal items give 6 bets, each holding the
				// banker's matches followed by the normal item's matches, with its prize
				// recomputed by calculatePrize.
				for (BetItem danItem : optimizer.danItems) {
					for (BetItem normalItem : optimizer.normalItems) {
						BetItem combined = new BetItem(optimizer.activity.lotteryType);
						combined.matches.addAll(danItem.matches);
						combined.matches.addAll(normalItem.matches);
						combined.calculatePrize();
						optimizer.betItems.add(combined);
					}
				}
			} else {
				// Without bankers, betItems becomes the same list object as normalItems.
				optimizer.betItems = optimizer.normalItems;
			}
			// Uses BetItem's own ordering; the average tab takes the last item after this sort as
			// its reference prize.
			Collections.sort(optimizer.betItems);
		}

		this.itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.inflater = LayoutInflater.from(context);

		// 中间标题栏
		titleControl = (CenterTitleControl) findViewById(ResourceUtil.getId("id", "titleCtl"));
		titleControl.bindJjcTitleView("奖金优化", "jjyh");

		// 底部操作栏
		bottomControl = (CenterBottomControl) findViewById(ResourceUtil.getId("id", "bottomCtl"));
		bottomControl.bindHmNewView(lotteryType);
		bottomControl.hideTvZhu();

		moneyInput = (EditText) findViewById(ResourceUtil.getId("id", "editMoney"));
		pjyhTab = (TextView) findViewById(ResourceUtil.getId("id", "tvPjyh"));
		bbyhTab = (TextView) findViewById(ResourceUtil.getId("id", "tvBbyh"));
		ggText = (TextView) findViewById(ResourceUtil.getId("id", "tvGg"));
		balanceText = (TextView) findViewById(ResourceUtil.getId("id", "tvYue"));

		// Set before the TextWatcher below is attached, so this first value does not reset the
		// optimization mode.
		moneyInput.setText(String.valueOf(totalMoney));
		ggText.setText(matchCount + "串1");

		listView = (ListView) findViewById(ResourceUtil.getId("id", "lvList"));
		adapter = new BonusAdapter();
		listView.setAdapter(adapter);

		// 平均优化标签事件
		pjyhTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On a failed amount check the multiples are left untouched. Half of the even
				// amount is the number of multiples to spread, because each multiple costs 2, so
				// 28 gives 14.
				if (startTimeoutWatch()) {
					updateModeTabs(1);// 更新标签背景
					// 给每注进行平均分配倍数，使每注的奖金总体平均，尽量逼近计划总额
					int balanceMoney = Integer.parseInt(moneyInput.getText().toString()) / 2;// (均分总倍数)

					int size = optimizer.betItems.size();
					// Each item's ratio is the reference prize over its own prize, so lower-paying
					// items get more multiples and all items pay about the same. Where the
					// divisions come out whole: prizes 2, 4, 8 with amount 28 give ratios 4, 2, 1,
					// sum 7, unit 14 / 7 = 2, multiples 8, 4, 2 (14 in total), and each item pays
					// 16.
					if (size != 0 && balanceMoney != 0) {
						// 以最后一注的单注奖金为基准，求出每注所需的倍数比例
						float maxPrize = optimizer.betItems.get(size - 1).unitPrize;
						float[] ratios = new float[size];
						ratios[size - 1] = 1.0F;
						float ratioSum = 1.0F;
						for (int i = 0; i < size - 1; i++) {
							ratios[i] = MathUtil.round(maxPrize / optimizer.betItems.get(i).unitPrize);
							ratioSum += ratios[i];
						}

						float unit = MathUtil.round(balanceMoney / ratioSum);
						int assigned = 0;
						for (int i = 0; i < size; i++) {
							int multiple = Math.round(ratios[i] * unit);
							// Every item keeps at least one multiple, which can push the sum above
							// the plan when there are many cheap items.
							if (multiple <= 0) {
								multiple = 1;
							}
							optimizer.betItems.get(i).multiple = multiple;
							assigned += multiple;
						}

						// 倍数总和与计划不符时，从后往前逐注减少或从前往后逐注增加
						if (assigned > balanceMoney) {
							// Excess left by rounding is removed one multiple at a time, only from
							// items above 1, walking back from the last item and wrapping to the
							// end; it runs until the sum equals balanceMoney.
							int index = size - 1;
							while (assigned > balanceMoney) {
								if (optimizer.betItems.get(index).multiple > 1) {
									optimizer.betItems.get(index).multiple--;
									assigned--;
								}
								if (index == 0) {
									index = size - 1;
								} else {
									index--;
								}
							}
						} else if (assigned < balanceMoney) {
							// A shortfall is added one multiple at a time, walking forward from
							// the first item and wrapping to the start, until the sum equals
							// balanceMoney.
							int index = 0;
							while (assigned < balanceMoney) {
								optimizer.betItems.get(index).multiple++;
								assigned++;
								if (index == size - 1) {
									index = 0;
								} else {
									index++;
								}
							}
						}
					}

					// Redraws the rows with the new multiples, then startCooldown refreshes count,
					// money and prize range.
					adapter.notifyDataSetChanged();
					startCooldown();// 重新统计总体数据
				}
			}
		});

		// 保本优化标签事件
		bbyhTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Breakeven only runs when the pass count equals the number of selected matches,
				// that is a single full-length N串1 play.
				int m = BetSubJjcUI.selectionKeys.size();
				if (matchCount != m) {
					AppUtils2.showToast(context, "保本优化只支持最大串1");
				} else {
					if (startTimeoutWatch()) {
						updateModeTabs(2);// 更新标签背景
						// 给每一注进行保本（过门槛）后，剩余倍数加到第一注
						int balanceMoney = Integer.parseInt(moneyInput.getText().toString()) / 2;// (均分总倍数)

						int size = optimizer.betItems.size();
						if (size != 0 && balanceMoney != 0) {
							// planMoney is the planned spend again, and each item is raised until
							// its payout covers it. Example: amount 20 gives 10 multiples and
							// planMoney 20; with prizes 5 and 12, remaining starts at 8, the first
							// item rises to 4 (pays 20, remaining 5), the second to 2 (pays 24,
							// remaining 4), and the 4 left go to the first item, which ends at 8.
							int planMoney = balanceMoney * 2;
							// One multiple is reserved for each item up front; with more items
							// than multiples, remaining starts negative, every item stays at 1 and
							// the sum exceeds the plan.
							int remaining = balanceMoney - size;
							for (int i = 0; i < size; i++) {
								BetItem item = optimizer.betItems.get(i);
								item.multiple = 1;
								while (item.multiple * item.unitPrize < planMoney && remaining > 0) {
									item.multiple++;
									remaining--;
								}
							}
							// All leftover multiples go to the first item in sorted order.
							if (remaining > 0 && size > 0) {
								optimizer.betItems.get(0).multiple = optimizer.betItems.get(0).multiple + remaining;
							}
						}

						adapter.notifyDataSetChanged();
						startCooldown();// 重新统计总体数据
					}
				}
			}
		});

		// 返回按钮事件
		CenterTitleControl.btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				releaseBase();
			}
		});

		// 玩法说明按钮事件
		titleControl.btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils2.startWithExtra(context, "jjyh", "lotteryId", PlayInfoUI.class);
			}
		});

		// 合买按钮事件
		bottomControl.viewHm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Because editing the amount resets the mode, a changed amount must be applied
				// again by tapping a tab before either bet button will proceed.
				if (optimizeMode == 0) {
					AppUtils2.showToast(context, "请您先选择优化方式");
					return;
				}

				if (optimizer.betItems.size() == 0 || totalCount == 0) {
					AppUtils2.showToast(context, "总注数不能为0");
					return;
				}

				// 收集参数
				ArrayList<String> params = new ArrayList<String>();
				// The joint-buy screen reads this list by position: money is totalCount * 2, the
				// count is given twice, and the bet string is byte-encoded by ByteCodec. It is
				// started with request code 3, and its result codes are handled in
				// onActivityResult.
				params.add("2");
				params.add(String.valueOf(totalCount * 2));
				params.add(String.valueOf(totalCount));
				params.add(String.valueOf(totalCount));
				params.add(playCode);
				params.add(ByteCodec.encode(buildBetString().getBytes()));
				params.add(cfgCode);
				params.add(matchIds);

				// 转发到合买UI
				AppUtils2.startForResult(context, HmStartUI.class, "paramList", params, 3);
			}
		});

		// 代购投注按钮事件
		bottomControl.viewBet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (optimizeMode == 0) {
					AppUtils2.showToast(context, "请您先选择优化方式");
					return;
				}

				if (optimizer.betItems.size() == 0 || totalCount == 0) {
					AppUtils2.showToast(context, "总注数不能为0");
					return;
				}

				// Logged-in users see the confirm popup; others are sent to the login flow first.
				if (AppUtils2.isLogin()) {
					// 显示详情明细页
					showDetailPopup();
				} else {
					toThirdLoginUI();
				}
			}
		});

		moneyInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Any edit, including the resets done inside startTimeoutWatch, clears the mode so
			// neither tab shows as applied.
			@Override
			public void afterTextChanged(Editable s) {
				// 每当文本编码变化，表明已经不是原始优化标签下的结果了
				updateModeTabs(0);// 更新标签背景
			}
		});

		// Fills the bottom bar from the multiples the items were built with, before either tab has
		// run.
		startCooldown();

		// 设置每个注码的前缀字符串
		if (LotteryCodes.JCZQ.equals(lotteryType)) {
			// The prefix is written before each bet in buildBetString; only the JCZQ type gets
			// one, always ending in "|", and all other types keep the empty prefix.
			if (LotteryCodes.PLAY_SPF.equals(playCode) || LotteryCodes.PLAY_RQSPF.equals(playCode)
					|| LotteryCodes.PLAY_SPF_MIXED.equals(playCode))
				prefix = "SPF";
			else if (LotteryCodes.PLAY_BF.equals(playCode))
				prefix = "BF";
			else if (LotteryCodes.PLAY_ZJQ.equals(playCode))
				prefix = "ZJQ";
			prefix += "|";
		}

		AppUtils2.setupTitleBar(titleControl);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// The average tab is clicked in code so the screen opens with that mode applied whenever
		// the starting amount validates.
		if (firstFocus && hasFocus) {
			firstFocus = false;
			pjyhTab.performClick();
		}
	}

	/**** 重新统计总注数、金额和奖金范围 ****/
	public final void startCooldown() {
		// 重新运算
		totalCount = 0;
		// Items with a multiple of 0 or less add nothing; the range shows the lowest and highest
		// single-item payout (multiple times unit prize), not a sum. With no items the bottom bar
		// is left as it was.
		int k = optimizer.betItems.size();
		if (k != 0) {
			ArrayList<Float> prizeList = new ArrayList<Float>();
			for (int i = 0; i < k; i++) {
				BetItem item = optimizer.betItems.get(i);
				if (item.multiple > 0) {
					totalCount += item.multiple;
					prizeList.add(item.multiple * item.unitPrize);
				}
			}

			bottomControl.tvZhu.setText(String.valueOf(totalCount));
			bottomControl.tvMoney.setText(String.valueOf(totalCount * 2));


			if (prizeList.size() > 0) {
				Float[] prizes = new Float[prizeList.size()];
				prizeList.toArray(prizes);
				Arrays.sort(prizes);
				bottomControl.tvJiang.setText("¥" + moneyFormat.format(prizes[0]) + "~"
						+ moneyFormat.format(prizes[prizes.length - 1]));
			} else {
				bottomControl.tvJiang.setText("¥0.00~0.00");
			}
		}
	}

	// 检查计划购买金额，不合法时提示并重置输入框，且不做余额判断
	public final boolean startTimeoutWatch() {
		// Checks in order: an empty box resets to minMoney, an odd amount only warns and keeps the
		// text, and an amount below minMoney resets to minMoney. Only an even amount of at least
		// minMoney returns true, and every reset also clears the mode through the amount box
		// watcher.
		boolean isOk = false;
		AppUtils2.hideSoftInput(context, titleControl);

		String balance = moneyInput.getText().toString();
		if (!AppUtils2.isNotEmpty(balance)) {
			moneyInput.setText(String.valueOf(minMoney));
			AppUtils2.showToast(context, "计划购买金额不能为空");
		} else {
			int n = Integer.parseInt(balance);
			if (n % 2 != 0) {
				AppUtils2.showToast(context, "计划购买金额必须为偶数");
			} else if (n < minMoney) {
				moneyInput.setText(String.valueOf(minMoney));
				AppUtils2.showToast(context, "计划购买金额至少需要" + minMoney + "元");
			} else if (n < 0) {
				AppUtils2.showToast(context, "计划购买金额不能为0元");
			} else {
				isOk = true;
			}
		}

		return isOk;
	}

	// 更新标签背景与文本颜色,参数mode:0-无,1-平均优化,2-保本优化
	public final void updateModeTabs(int mode) {
		// The mode is stored before styling; 1 highlights the average tab, 2 the breakeven tab, 0
		// neither, and any other value is stored without restyling.
		optimizeMode = mode;
		if (optimizeMode == 1) {
			AppUtils2.setTabStyle(pjyhTab, ResourceUtil.getId("drawable", "aicaisdk_jczq_spf_down2"), ResourceUtil.getId(
					"color", "aicaisdk_white"), this);

			AppUtils2.setTabStyle(bbyhTab, ResourceUtil.getId("drawable", "aicaisdk_spf_up_noarrow"), ResourceUtil.getId(
					"color", "aicaisdk_n_txtblack"), this);
		} else if (optimizeMode == 2) {
			AppUtils2.setTabStyle(bbyhTab, ResourceUtil.getId("drawable", "aicaisdk_jczq_spf_down2"), ResourceUtil.getId(
					"color", "aicaisdk_white"), this);

			AppUtils2.setTabStyle(pjyhTab, ResourceUtil.getId("drawable", "aicaisdk_spf_up_noarrow"), ResourceUtil.getId(
					"color", "aicaisdk_n_txtblack"), this);
		} else if (optimizeMode == 0) {
			AppUtils2.setTabStyle(bbyhTab, ResourceUtil.getId("drawable", "aicaisdk_spf_up_noarrow"), ResourceUtil.getId(
					"color", "aicaisdk_n_txtblack"), this);

			AppUtils2.setTabStyle(pjyhTab, ResourceUtil.getId("drawable", "aicaisdk_spf_up_noarrow"), ResourceUtil.getId(
					"color", "aicaisdk_n_txtblack"), this);
		}
	}

	/**
	 * Writes one segment per item with a positive multiple: prefix, the first matchCount matches
	 * from formatMatch minus the final character, then "|N*1:M;". With prefix "SPF|", matchCount 2
	 * and multiple 3 a segment is "SPF|" plus both matches less the last character plus "|2*1:3;".
	 * The trailing semicolon is dropped, and with no positive items the result is empty.
	 */
	public final String buildBetString() {
		StringBuffer sb = new StringBuffer("");
		int k = optimizer.betItems.size();
		for (int i = 0; i < k; i++) {
			BetItem item = optimizer.betItems.get(i);
			if (item.multiple > 0) {
				sb.append(prefix);
				for (int j = 0; j < matchCount; j++) {
					// Each item must hold at least matchCount matches, or get(j) throws.
					MatchItem inItem = item.matches.get(j);
					sb.append(optimizer.formatMatch(inItem));
				}

				// 删除最后一个
				sb.deleteCharAt(sb.length() - 1);

				sb.append("|" + matchCount + "*1:" + item.multiple + ";");
			}
		}

		// 删除去掉最后一个分号
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}

		return sb.toString();
	}

	@Override
	public final void onBetResume() {
		// 动态显示余额
		if (balanceText != null) {
			if (AppUtils2.isLogin()) {
				// Shown only when logged in, as the session's account balance formatted by
				// AppUtils2.
				balanceText.setText("¥" + AppUtils2.formatMoney(UserSession.accountInfo.getBalance()));
			} else {
				balanceText.setText("");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 2 reopens the confirm popup; result 3 means the bet went through, so selections
		// are cleared and this screen closes.
		if (resultCode == 2) {
			// 弹出投注明细页
			showDetailPopup();
		} else if (resultCode == 3) {
			// 投注成功
			onBetSuccess();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 投注提示页数据显示初始化
	public final void showDetailPopup() {
		// Cleared first so a tap on the coupon row does nothing until the new helper below exists.
		discountHelper = null;
		if (!optimizer.betItems.isEmpty()) {
			// Dismisses any popup still shown so only one is open; the detail view is inflated
			// once and reused by later popups.
			onBetFinished();
			int mw = LinearLayout.LayoutParams.MATCH_PARENT;
			if (detailView == null) {
				detailView = inflater.inflate(ResourceUtil.getId("layout",
						"aicaisdk_bet_confirm_detail_jjyh"), null);

				detailBgView = inflater.inflate(ResourceUtil.getId("layout",
						"aicaisdk_bet_detail_bg"), null);
				detailBgView.setBackgroundColor(getResources().getColor(
						ResourceUtil.getId("color", "aicaisdk_bantouming3")));

				discountLayout = (LinearLayout) detailView.findViewById(ResourceUtil.getId("id",
						"dikouquanLayout"));
				discountText = (TextView) detailView.findViewById(ResourceUtil.getId("id",
						"dikouquanTV"));
				discountText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (discountHelper != null) {
							if (discountHelper.isLoaded()) {
								discountHelper.showDialog();
							} else {
								// When the helper has not loaded and reports state 1, a fresh
								// helper is made for the current amount, which starts loading
								// again.
								if (discountHelper.getState() == 1) {
									discountHelper = new BetDiscountHelper(BonusAdvanceUI.this,
											uiHandler, lotteryType, totalCount * 2);
								}
							}
						}
					}
				});
			}

			// A new helper is made on each show for the current amount, totalCount * 2; its
			// results arrive on uiHandler.
			discountHelper = new BetDiscountHelper(this, uiHandler, lotteryType, totalCount * 2);

			detailPopup = new PopupWindow(detailView, mw, mw);
			
			// Tapping anywhere on the detail view closes the popup.
			detailView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					detailPopup.dismiss();
				}
			});
			
			detailPopup.setFocusable(true);
			detailPopup.setBackgroundDrawable(new BitmapDrawable());

			// The offset places a 160 dp tall area halfway down the screen.
			int offY = ((Constants.screenHeight - AppUtils2.dipToPx(160)) / 2);
			detailPopup.showAtLocation(this.titleControl, Gravity.TOP + Gravity.LEFT, 0, offY);
			// Clearing the field here lets onBetFinished skip a popup already dismissed by a tap.
			detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					detailPopup = null;
				}
			});

			// 显示当前总的投注情况
			// 购彩金额
			TextView tvMoney = (TextView) detailView.findViewById(ResourceUtil.getId("id",
					"tvDetailMoney"));
			tvMoney.setText(String.valueOf(totalCount * 2));
			// 过关方式
			TextView tvBetCount = (TextView) detailView.findViewById(ResourceUtil.getId("id",
					"tvDetailGg"));
			tvBetCount.setText(matchCount + "串1");

			setXieyiClick(detailView.findViewById(ResourceUtil.getId("id", "ivXieyiCheck")), detailView
					.findViewById(ResourceUtil.getId("id", "tvXieyi")));
		}
	}

	// 【投注页面】详情明细页的关闭按钮事件
	public void closeDetail_click(View v) {
		onBetFinished();
	}

	@Override
	public final void onBetFinished() {
		if (detailPopup != null) {
			detailPopup.dismiss();
			detailPopup = null;
		}
	}

	// 点击确认支付投注
	public void commit_click(View v) {
		// Submits only when the agreement is checked and balance plus discount covers totalCount *
		// 2. An empty balance, an unparsable balance or any exception while building the request
		// falls through to the top-up dialog.
		if (checkAgreement()) {
			String k = UserSession.accountInfo.getBalance();
			if (AppUtils2.isNotEmpty(k)) {
				try {
					// 余额加上抵扣券金额足够支付时才提交
					if (Float.parseFloat(k) + discountAmount >= totalCount * 2) {
						String urlt = Constants.BASE_URL + Constants.betPath;
						StringBuffer sb = new StringBuffer(Constants.commonParamPrefix + Constants.clientInfo
								+ "&upload=1" + Constants.playTypeKey + playCode);
						sb.append(Constants.cfgKey + cfgCode + Constants.matchIdsKey + matchIds);
						// The overall multiple is fixed at 1 because each item's multiple is
						// already written into the bet string.
						sb.append(Constants.amountKey + (totalCount * 2) + Constants.multipleKey + "1");
						sb.append(Constants.betCodeKey + (ByteCodec.encode(buildBetString().getBytes())));
						if (AppUtils2.isNotEmpty(discountCode))
							sb.append(Constants.couponKey + discountCode);// 抵扣券编码
						if (LotteryCodes.JCZQ.equals(lotteryType)) {
							sb.append(Constants.jczqFlagKey + "0");
						}

						String bodyParams = AppUtils2.encodeParams(sb.toString());
						// Returning here skips the top-up dialog below.
						placeBetWithExtra(urlt, bodyParams);
						return;
					}
				} catch (Exception e) {
				}
			}
			showResultDialog(1, "马上充值", "您的余额不足,请及时充值!");
		}
	}

	@Override
	public final void onBetSuccess() {
		// 初始化底部金额等状态
		BetCfmBottomControl.initCtlValue();

		// Clears the shared static selections so the selection screen starts empty, and result 3
		// tells the caller the bet succeeded.
		BetSubJjcUI.selectionKeys.clear();
		BetSubJjcUI.selectionsByKey.clear();

		setResult(3);
		finish();

		releaseBase();
	}

	// 加载每一注的列表
	final class BonusAdapter extends BaseAdapter {
		/**
		 * Position of the row whose multiple box was last touched; getView gives that row's box
		 * focus again after the list rebinds rows.
		 */
		public int selectedPosition = -1;// 最后点击的倍数输入框位置

		@Override
		public int getCount() {
			return optimizer.betItems.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the BetItem.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder finalHolder;
			if (convertView == null) {
				finalHolder = new ViewHolder();
				convertView = inflater.inflate(ResourceUtil.getId("layout", "aicaisdk_bonus_item"),
						null);

				finalHolder.indexText = (TextView) convertView.findViewById(ResourceUtil.getId("id",
						"tvIndex"));
				finalHolder.danText = (TextView) convertView.findViewById(ResourceUtil.getId("id",
						"tvDan"));
				finalHolder.totalText = (TextView) convertView.findViewById(ResourceUtil.getId("id",
						"tvDanTotal"));
				finalHolder.editLayout = (LinearLayout) convertView.findViewById(ResourceUtil.getId(
						"id", "viewEdit"));
				finalHolder.minusBtn = (TextView) convertView.findViewById(ResourceUtil.getId("id",
						"tvJian"));
				finalHolder.plusBtn = (TextView) convertView.findViewById(ResourceUtil.getId("id",
						"tvJia"));
				finalHolder.lineLayout = (LinearLayout) convertView.findViewById(ResourceUtil.getId(
						"id", "viewLine"));

				convertView.setTag(finalHolder);
			} else {
				finalHolder = (ViewHolder) convertView.getTag();
			}

			// A fresh multiple box is inflated on each bind, so watchers and listeners from a
			// row's earlier position are never left on a recycled EditText.
			finalHolder.editLayout.removeAllViews();
			BetItem item = optimizer.betItems.get(position);
			View innerView0 = inflater.inflate(ResourceUtil.getId("layout", "aicaisdk_bonus_itemedit"),
					null);
			finalHolder.editLayout.addView(innerView0, itemLayoutParams);
			finalHolder.multipleEdit = (EditText) finalHolder.editLayout.findViewById(ResourceUtil
					.getId("id", "editBei"));

			finalHolder.indexText.setText(String.valueOf(position + 1));
			finalHolder.danText.setText("¥" + moneyFormat.format(item.unitPrize));
			finalHolder.totalText.setText("¥"
					+ moneyFormat.format(item.unitPrize * item.multiple));
			// Set before the watcher is attached, so binding a row does not trigger a recount.
			finalHolder.multipleEdit.setText(String.valueOf(item.multiple));

			finalHolder.multipleEdit.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View touchedView, MotionEvent event) {
					// 保持每次滚动前的被单击位置
					if (event.getAction() == MotionEvent.ACTION_UP) {
						selectedPosition = position;
					}

					// 返回false，不拦截触摸事件
					return false;
				}
			});
			finalHolder.multipleEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable editable) {
					try {
						String s = editable.toString().trim();
						// An empty box counts as 0 multiples. Values over 999999 are cut back, and
						// that setText re-enters this watcher with 999999, which passes.
						// Non-numeric text leaves the item as it was, because the exception is
						// swallowed.
						if (!AppUtils2.isNotEmpty(s)) {
							s = "0";
						}

						Integer n = Integer.parseInt(s);
						if (n > 999999) {
							n = 999999;
							finalHolder.multipleEdit.setText(String.valueOf(n));
							AppUtils2.showToast(context, "最大倍数为999999倍");
						}

						// 重置并重新计算
						BetItem item = optimizer.betItems.get(position);
						item.multiple = n;
						finalHolder.totalText.setText("¥"
								+ moneyFormat.format(item.multiple * item.unitPrize));
						startCooldown();// 重新计算总体数据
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
			finalHolder.minusBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BetItem item = optimizer.betItems.get(position);
					String s = finalHolder.multipleEdit.getText().toString();
					if (!AppUtils2.isNotEmpty(s)) {
						s = "0";
					}

					Integer n = Integer.parseInt(s);
					// At 0 the minus button does nothing; otherwise the setText fires the watcher
					// above, which also recounts the totals.
					if (n != 0) {
						n -= 1;
						item.multiple = n;
						finalHolder.multipleEdit.setText(String.valueOf(item.multiple));
						finalHolder.totalText.setText("¥"
								+ moneyFormat.format(item.multiple * item.unitPrize));
					}
				}
			});
			finalHolder.plusBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BetItem item = optimizer.betItems.get(position);
					String s = finalHolder.multipleEdit.getText().toString();
					if (!AppUtils2.isNotEmpty(s)) {
						s = "0";
					}

					Integer n = Integer.parseInt(s);
					// Adding stops at 999999 and only warns.
					if (n >= 999999) {
						AppUtils2.showToast(context, "最大倍数为999999倍");
					} else {
						n += 1;
						item.multiple = n;
						finalHolder.multipleEdit.setText(String.valueOf(item.multiple));
						finalHolder.totalText.setText("¥"
								+ moneyFormat.format(item.multiple * item.unitPrize));
					}
				}
			});

			// 下级选项列表
			finalHolder.lineLayout.removeAllViews();
			// Match rows are rebuilt from scratch on each bind, one per match, showing number,
			// teams and the selection with its SP.
			for (MatchItem inItem : item.matches) {
				View innerView = inflater.inflate(
						ResourceUtil.getId("layout", "aicaisdk_bonus_subitem"), null);

				// 编号，主队，客队，选择
				((TextView) innerView.findViewById(ResourceUtil.getId("id", "tvNo"))).setText(inItem.matchNo);
				((TextView) innerView.findViewById(ResourceUtil.getId("id", "tvHome"))).setText(inItem.homeTeam);
				((TextView) innerView.findViewById(ResourceUtil.getId("id", "tvGuest"))).setText(inItem.guestTeam);
				((TextView) innerView.findViewById(ResourceUtil.getId("id", "tvSel"))).setText(inItem.selection + "("
								+ moneyFormat.format(inItem.sp) + ")");

				// 添加进列表
				finalHolder.lineLayout.addView(innerView, itemLayoutParams);
			}

			//判断是否获取焦点
			finalHolder.multipleEdit.clearFocus();
			
			// Focus is cleared on every bind and restored only for selectedPosition, so a recycled
			// box does not keep focus meant for another row.
			if (selectedPosition != -1 && selectedPosition == position) {
				finalHolder.multipleEdit.requestFocus();// 获取焦点
			} 
			
			return convertView;
		}
		
	}

	/**
	 * Holds a row's views, looked up once per inflated row; multipleEdit is replaced on every bind
	 * because the edit box is inflated again.
	 */
	final class ViewHolder {
		public TextView indexText;
		public TextView danText;// 单
		public TextView minusBtn;
		public TextView plusBtn;
		public TextView totalText;
		public EditText multipleEdit;// 倍
		public LinearLayout lineLayout;
		public LinearLayout editLayout;// 编辑容器
	}

	/**
	 * Any message refreshes the coupon text, amount and code from the current helper; a message
	 * arriving while discountHelper is null is ignored.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (discountHelper != null) {
				discountText.setText(discountHelper.getDisplayText());
				discountAmount = discountHelper.getAmount();
				discountCode = discountHelper.getCode();
			}
		};
	};
}
