/*
 * Confirmation screen for a match-based bet. It reads the lottery id, play type and term from the
 * launching intent and lists the chosen matches from the static collections
 * BetSubJjcUI.selectionKeys and BetSubJjcUI.selectionsByKey, which nearly every method here reads.
 * It works out which pass types the match and dan counts allow, selects one by default, and counts
 * bets and money. From the bottom bar the user can then open a detail popup and submit, start a
 * group purchase, or open bonus optimization. initView fills selectionMap and selectionOptionsMap
 * through confirmHelper before initGuoguan reads them. calculateBet leaves betContent ready for
 * doBet and the group-purchase button.
 */
package com.cysabex.sdk.ui.bet;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.lottery.calc.BetBuilder;
import com.lottery.calc.BetCalculator;
import com.lottery.calc.BetDataHelper;
import com.lottery.entity.LotResult;
import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.ByteCodec;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.bet.bjdc.BetThread;
import com.cysabex.sdk.ui.bet.bjdc.BjdcBqc;
import com.cysabex.sdk.ui.bet.jczq.Jczq2x1UI;
import com.cysabex.sdk.ui.bet.jczq.JczqBqc;
import com.cysabex.sdk.ui.bet.jjctool.BonusAdvanceUI;
import com.cysabex.sdk.ui.control.adapter.BetListAdapter;
import com.cysabex.sdk.ui.control.dialog.ConfirmDialog;
import com.cysabex.sdk.ui.control.dialog.GuoguanDialog;
import com.cysabex.sdk.ui.control.bet.BetCfmBottomControl;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.control.bet.ZcBfControl;
import com.cysabex.sdk.ui.hm.HmStartUI;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Overrides the onBetResume, onBetFinished and onBetSuccess hooks of BaseBetUI; context, initBase,
 * releaseBase, placeBet and the agreement helpers used below are not declared in this class.
 */
public class BetConfirmJjcUI extends BaseBetUI {

	public CenterTitleControl titleControl;
	public BetCfmBottomControl bottomControl;
	public TextView betTypeText;
	public TextView betCountText;

	public BetThread betThread;
	/**
	 * Rebuilt by calculateBet, and also by getMixMaxPass for the two mixed play types, then
	 * byte-encoded and sent by doBet and the group-purchase button; it stays empty until one of
	 * those runs.
	 */
	public String betContent = "";
	/**
	 * Comes from the intent, but onCreate overwrites it with a fixed value for JCZQ and JCLQ.
	 */
	public String term;
	public String lotteryId;
	public String playType;
	public BetBuilder betBuilder;
	public BetDataHelper dataHelper;
	public BetConfirmHelper confirmHelper;
	public BetCalculator calculator;

	public LinearLayout discountLayout;
	public TextView discountText;
	public BetDiscountHelper discountHelper;

	/**
	 * 投注详情界面
	 */
	public View detailView;
	public PopupWindow detailPopup;

	/**
	 * Display pieces joined when building the detail text; commaSeparator must stay one character,
	 * because getSelectedPassText removes only one trailing character.
	 */
	public String winText = "胜";
	public String drawText = "平";
	public String loseText = "负";
	public String separator = " ";
	public String commaSeparator = ",";
	public String vsText = " vs ";
	/**
	 * Created lazily on the first call to upDownText.
	 */
	public String[] upDownLabels = null;
	/**
	 * Pads to at least three digits, so formatNumber("7") gives "007".
	 */
	public DecimalFormat numberFormat = new DecimalFormat("000");
	/**
	 * Filled by confirmHelper.init and keyed by pass-type text. calculateBet splits each value on
	 * commas and parses every part as an int; initGuoguan parses a whole value as one int for
	 * entries ending in the clearance string.
	 */
	public HashMap<String, String> selectionMap = new HashMap<String, String>();
	/**
	 * Filled by confirmHelper.init; maps a match count written as a string (for example "3") to
	 * the pass-type texts offered for that many matches.
	 */
	public HashMap<String, String[]> selectionOptionsMap = new HashMap<String, String[]>();
	/**
	 * labels[i] is the display text for codes[i]; scoreText resolves a code to its index through
	 * indexByCode and then reads labels, so the two arrays must stay in the same order and length.
	 */
	public static String[] labels = { "让分主负", "让分主胜", "大分", "小分", "主负", "主胜", "客胜1-5", "客胜6-10", "客胜11-15", "客胜16-20", "客胜21-25", "客胜26+",
			"主胜1-5", "主胜6-10", "主胜11-15", "主胜16-20", "主胜21-25", "主胜26+", };
	public static String[] codes = { "32", "31", "41", "42", "22", "21", "11", "12", "13", "14", "15", "16", "01", "02", "03", "04", "05", "06", };

	public static String[] codeAlts = { "2", "1", "1", "2", "2", "1", "11", "12", "13", "14", "15", "16", "01", "02", "03", "04", "05", "06", };
	/**
	 * Static, and rebuilt only in initView for JCLQ_HH; scoreText reads it only for that play
	 * type. Example: code "41" maps to index 2, which is "大分".
	 */
	public static HashMap<String, Integer> indexByCode;

	// 多选控件
	public boolean[] selectedFlags;
	/**
	 * Parallel to selectedFlags: flag i is true when option i is chosen. Both are null until
	 * initGuoguan finds at least one allowed pass type, and GuoguanDialog receives both arrays to
	 * edit the flags.
	 */
	public String[] selectedOptions;

	public ListView betListView;
	public LayoutInflater inflater;
	public BetListAdapter listAdapter;

	/** 是否为单关投注 */
	public boolean isSingleGame = false;

	/** 抵扣圈helper中用到 @see BetDiscountHelper */
	public float discountAmount = 0;

	/** 抵扣圈helper中用到 @see BetDiscountHelper */
	public String discountInfo = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature 1 is Window.FEATURE_NO_TITLE; Android requires it before setContentView.
		requestWindowFeature(1);

		setContentView(ResourceUtil.getResId("layout", "aicaisdk_bet_confirm_jjc"));

		// lotteryId must be present in the intent, because equals is called on it right below.
		lotteryId = getIntent().getStringExtra("lotteryId");
		playType = getIntent().getStringExtra("playType");
		term = getIntent().getStringExtra("term");

		isSingleGame = getIntent().getBooleanExtra("isDanGuan", false);// 单关投注

		// This fixed term replaces the one from the intent and is what doBet and the
		// group-purchase button send.
		if (lotteryId.equals(LotteryCodes.JCZQ)) {
			term = "20000";
		} else if (lotteryId.equals(LotteryCodes.JCLQ)) {
			term = "10000";
		}

		// Must run after playType, lotteryId and isSingleGame are set, since initView and
		// initGuoguan branch on all three.
		initView(lotteryId);

		// The default result for the caller is code 1 with isBetSuccess false, unless something
		// later replaces it.
		Intent it = new Intent();
		it.putExtra("isBetSuccess", false);
		setResult(1, it);// 设置返回值
		/**
		 * 若是单关投注，隐藏多个底部按钮
		 */
		if (isSingleGame) {
			// A single-game bet has no bonus optimization and no pass-type arrow; bindListeners
			// also skips the pass-type dialog in this case.
			bottomControl.tvJjyh.setVisibility(View.INVISIBLE);

			View ggLayout = bottomControl.viewGg;
			View ggImage = ggLayout.findViewById(ResourceUtil.getResId("id", "ivGg"));

			ggImage.setVisibility(View.GONE);

			// Except for JCZQ_BF, the max-prize text is hidden and the first child of its parent
			// LinearLayout gets a fixed notice instead; this cast requires that parent to be a
			// LinearLayout.
			if (!LotteryCodes.JCZQ_BF.equals(playType)) {
				bottomControl.maxJiangTxt.setVisibility(View.GONE);

				TextView titleView = (TextView) ((LinearLayout) bottomControl.maxJiangTxt.getParent()).getChildAt(0);
				titleView.setText("单关投注奖金以官方最终公布为准");
				if (bottomControl.tvDgjj != null) {
					bottomControl.tvDgjj.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void initView(String lid) {
		// 初始化
		initBase();

		// indexByCode is static and is rebuilt from codes on each initView with JCLQ_HH, so index
		// i always matches labels[i].
		if (LotteryCodes.JCLQ_HH.equals(playType)) {
			indexByCode = new HashMap<String, Integer>(codes.length);
			for (int i = 0; i < codes.length; i++) {
				indexByCode.put(codes[i], i);
			}
		}

		// 获取页面控件
		titleControl = (CenterTitleControl) this.findViewById(ResourceUtil.getResId("id", "titleCtl"));
		titleControl.bindJjcCfmView(LotteryCodes.LOTTERY_NAMES.get(lid) + "-投注列表", this);
		bottomControl = (BetCfmBottomControl) this.findViewById(ResourceUtil.getResId("id", "cfmCtl"));
		bottomControl.bindJjcView(lid, null);

		this.betTypeText = (TextView) this.findViewById(ResourceUtil.getResId("id", "betTypeTxt"));
		this.betCountText = (TextView) this.findViewById(ResourceUtil.getResId("id", "betCountTxt"));
		// Default label when no branch matches. The first matching branch wins, and isMixedPlay
		// covers both mixed play types.
		String text = "让球胜平负";
		if (LotteryCodes.JCZQ_BF.equals(playType) || LotteryCodes.BJDC_BF.equals(playType)) {
			text = "全场比分";
		} else if (LotteryCodes.JCZQ_ZJQ.equals(playType) || LotteryCodes.BJDC_ZJQ.equals(playType)) {
			text = "总进球数";
		} else if (LotteryCodes.BJDC_SXDS.equals(playType)) {
			text = "上下单双";
		} else if (LotteryCodes.JCLQ_SF.equals(playType)) {
			text = "胜负";
		} else if (LotteryCodes.JCLQ_SFC.equals(playType)) {
			text = "胜分差";
		} else if (isMixedPlay(playType)) {
			text = "混合过关";
		} else if (LotteryCodes.BJDC_SFGG.equals(playType)) {
			text = "胜负过关";
		} else if (LotteryCodes.JCZQ_SPF_MIX.equals(playType)) {
			text = "胜平负/让球";
		} else if (LotteryCodes.JCZQ_2X1.equals(playType)) {
			text = "二选一";
		} else if (LotteryCodes.JCLQ_RFSF.equals(playType)) {
			text = "让分胜负";
		} else if (LotteryCodes.JCLQ_DXF.equals(playType)) {
			text = "大小分";
		} else if (LotteryCodes.JCZQ_SPF.equals(playType)) {
			text = "胜平负";
		}
		betTypeText.setText(text);

		inflater = LayoutInflater.from(context);
		betListView = (ListView) this.findViewById(ResourceUtil.getResId("id", "betlist"));
		listAdapter = new BetListAdapter(inflater, this);
		betListView.setAdapter(listAdapter);
		// 投注内容计算类
		calculator = new BetCalculator();

		betBuilder = new BetBuilder();
		dataHelper = new BetDataHelper(lid);
		confirmHelper = new BetConfirmHelper(this);
		// Must be set before initGuoguan, which reads helper.singleGame to limit JCZQ to one-match
		// passes.
		confirmHelper.singleGame = isSingleGame;// 单关
		confirmHelper.init(playType, selectionMap, selectionOptionsMap);// 初始化
		initGuoguan();// 过关处理
		bindListeners();// 绑定监听事件
	}

	/**
	 * 混投玩法按投注内容中的玩法代码确定最大过关数
	 */
	public final Integer getMixMaxPass() {
		// For the two mixed play types this overwrites betContent with content built from the
		// current selections and then looks for tag strings in it. The first matching check
		// decides: the first two tags give 4, then "{4072}" gives 6, then "{4063}" gives 4, and
		// otherwise 8. The other play types listed return fixed limits without touching
		// betContent.
		if (LotteryCodes.JCLQ_HH.equals(playType)) {
			betContent = calculator.buildSpfContent(BetSubJjcUI.selectionsByKey, BetSubJjcUI.selectionKeys);
		} else if (LotteryCodes.JCZQ_HH.equals(playType)) {
			betContent = calculator.buildWinLoseContent(BetSubJjcUI.selectionsByKey, BetSubJjcUI.selectionKeys);
		} else {
			if (isSpfPlay(playType)) {
				return 8;
			}
			if (LotteryCodes.BJDC_SFGG.equals(playType)) {
				return 15;
			}
			if (LotteryCodes.JCZQ_BQC.equals(playType)) {
				return 4;
			}
			if (LotteryCodes.BJDC_BQC.equals(playType)) {
				return 6;
			}
		}
		if (betContent.indexOf("{4073}") > 0 || betContent.indexOf("{4074}") > 0) {
			return 4;
		}
		if (betContent.indexOf("{4072}") > 0) {
			return 6;
		}
		if (betContent.indexOf("{4063}") > 0) {
			return 4;
		}
		return 8;
	}

	/**
	 * 计算可选的过关方式，并默认选中一种
	 */
	public final void initGuoguan() {
		// maxPass caps the match count used to look up allowed pass types. Example: JCZQ_BF with 5
		// matches and no dan gives maxPass 4, so sel = 4 and the options stored under "4" are
		// offered.
		int maxPass = 4;
		BetConfirmHelper helper = confirmHelper;
		HashMap<String, String> passCounts = selectionMap;
		HashMap<String, String[]> passOptions = selectionOptionsMap;
		// owner is the activity that created the helper, normally this one, so the checks below
		// use its lotteryId and playType.
		BetConfirmJjcUI owner = helper.activity;
		int[] nums = countSelections();
		Vector<String> guoguanList = new Vector<String>();
		String clearance = owner.getString(ResourceUtil.getResId("string", "aicaisdk_bd_clearance_right"));
		if (LotteryCodes.JCZQ.equals(owner.lotteryId) && helper.singleGame) {
			maxPass = 1;
		} else if (LotteryCodes.JCZQ_RQSPF.equals(owner.playType) || LotteryCodes.JCZQ_SPF.equals(owner.playType)) {
			maxPass = 8;
		} else if (LotteryCodes.JCZQ_BF.equals(owner.playType)) {
			maxPass = 4;
		} else if (LotteryCodes.BJDC_RQSPF.equals(owner.playType)) {
			maxPass = 15;
		} else if (LotteryCodes.BJDC_BF.equals(owner.playType)) {
			maxPass = 3;
		} else if (LotteryCodes.JCLQ_DXF.equals(owner.playType) || LotteryCodes.JCLQ_SF.equals(owner.playType)
				|| LotteryCodes.JCLQ_RFSF.equals(owner.playType)) {
			maxPass = 8;
		} else if (LotteryCodes.JCZQ_ZJQ.equals(owner.playType) || LotteryCodes.BJDC_ZJQ.equals(owner.playType)
				|| LotteryCodes.BJDC_SXDS.equals(owner.playType)) {
			maxPass = 6;
		} else if (LotteryCodes.JCZQ_HH.equals(owner.playType) || LotteryCodes.JCLQ_HH.equals(owner.playType)
				|| LotteryCodes.JCZQ_SPF_MIX.equals(owner.playType) || LotteryCodes.JCZQ_2X1.equals(owner.playType)) {// 混投
			maxPass = owner.getMixMaxPass();
		} else if (LotteryCodes.JCLQ_SFC.equals(owner.playType)) {
			maxPass = 4;
		} else if (LotteryCodes.BJDC_SFGG.equals(owner.playType)) {
			maxPass = 15;
		} else if (LotteryCodes.JCZQ_BQC.equals(owner.playType)) {
			maxPass = 4;
		} else if (LotteryCodes.BJDC_BQC.equals(owner.playType)) {
			maxPass = 6;
		} else {
			// Play types not listed get 0, which leaves no options and no default choice.
			maxPass = 0;
		}

		int sel;
		// sel = min(selected match count, maxPass).
		if (nums[0] < maxPass) {
			sel = nums[0];
		} else {
			sel = maxPass;
		}

		// Options are offered only when at least one match is picked, the dan count is below
		// maxPass, and not every picked match is a dan.
		if (sel != 0 && nums[1] < maxPass && nums[0] != nums[1]) {
			// 有胆时只保留大于胆数的过关方式
			String[] rules = passOptions.get(String.valueOf(sel));
			if (rules != null) {
				int len = rules.length;
				for (int i = 0; i < len; i++) {
					// With dans, only entries ending in the clearance string whose selectionMap
					// value is above the dan count are kept. With 2 dans, an entry mapped to "2"
					// is dropped and one mapped to "3" is kept.
					if (nums[1] > 0) {
						if (rules[i].endsWith(clearance) && Integer.parseInt(passCounts.get(rules[i])) > nums[1]) {
							guoguanList.add(rules[i]);
						}
					} else {
						guoguanList.add(rules[i]);
					}
				}
			}
		}
		int size = guoguanList.size();

		// Stops any running calculation and clears the old pass text, option arrays and money
		// before rebuilding, so earlier choices never carry over.
		stopCalculation();
		bottomControl.clearGuoguanTxt();
		if (selectedOptions != null) {
			selectedOptions = null;
			selectedFlags = null;
		}

		bottomControl.setBetMoney(new int[2]);
		// Shows selectionKeys.size(), which also counts matches that have no picks, unlike
		// countSelections.
		betCountText.setText("" + BetSubJjcUI.selectionKeys.size());
		if (size > 0) {
			selectedOptions = new String[size];
			selectedFlags = new boolean[size];
			// 计算可以过关方式
			guoguanList.toArray(selectedOptions);
			// 默认选中最大过关方式
			nums = countSelections();
			// Scans from the last option to the first, selects the one equal to "<picked
			// matches>串1" and clears every other flag. Example: 3 matches selects "3串1". If the
			// count is above maxPass, that text is not offered and nothing is selected here.
			String n1 = nums[0] + "串1";// 标题
			boolean sub = false;
			for (int i = size - 1; i >= 0; i--) {
				if (!sub) {
					if (selectedOptions[i].equals(n1)) {
						selectedFlags[i] = true;
						bottomControl.setGuoguanTxt(selectedOptions[i]);
						sub = true;
						continue;
					}
				}
				selectedFlags[i] = false;
			}

			// These cases set flag 0 and its text without clearing a flag the scan may already
			// have set.
			if (nums[0] == 1 && LotteryCodes.BJDC.equals(lotteryId)) {
				selectedFlags[0] = true;
				bottomControl.setGuoguanTxt(selectedOptions[0]);
				sub = true;
			}

			if (isSingleGame) {
				selectedFlags[0] = true;
				bottomControl.setGuoguanTxt(selectedOptions[0]);
				sub = true;
			}

			// Mixed plays that found no exact "n串1" fall back to the last option offered.
			if (!sub && isMixedPlay(playType)) {
				selectedFlags[size - 1] = true;
				bottomControl.setGuoguanTxt(selectedOptions[size - 1]);
				sub = true;
			}

			// calculateBet runs only when something is selected; it also starts a BetThread.
			if (sub) {// 有选中再计算投注项
				bottomControl.setBetMoney(calculateBet());
			}
		}
	}

	public void bindListeners() {
		// 右边按钮
		titleControl.btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View us) {
				// 移除没有选择的赛事
				removeEmptySelections();
				finishAndRelease();
			}
		});

		// 返回按钮
		CenterTitleControl.btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmExit();
			}
		});

		// 过关处理按钮事件
		if (bottomControl.guoguanTxt != null && !isSingleGame) {// 单关不能过关方式
			bottomControl.viewGg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View us) {
					// Rebuilds the options if they were cleared, so the dialog never gets null
					// arrays when any option exists.
					if (selectedOptions == null) {
						initGuoguan();
					}
					// The dialog is screen-wide, 200dp tall and anchored at the bottom. If
					// dpToPx(200) gives 600 with screenHeight 1920 and a 75 px status bar, y =
					// 1920 - 600 - 75 - 2 = 1243.
					GuoguanDialog dialog = new GuoguanDialog(context, ResourceUtil.getResId("style", "aicaisdk_custom_dialog"));
					dialog.init(BetConfirmJjcUI.this, selectedOptions, selectedFlags);
					Window win = dialog.getWindow();
					WindowManager.LayoutParams params = win.getAttributes();
					params.width = Constants.screenWidth;
					params.height = AppUtils2.dpToPx(200);
					params.x = 0;
					params.y = Constants.screenHeight - params.height - Constants.statusBarHeight - 2;
					params.gravity = Gravity.LEFT | Gravity.TOP;
					win.setAttributes(params);
					dialog.show();
				}
			});
		}

		if (bottomControl.btnBet != null) {
			bottomControl.btnBet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View us) {
					// Flow: enough matches picked, then a non-empty pass key, then a positive
					// multiple. An empty or non-positive multiple shows a toast and stops. A parse
					// failure is caught, and the flow continues.
					if (validateSelection()) {
						String key = getSelectedKey();
						if (selectedOptions != null && AppUtils2.isNotEmpty(key)) {
							try {
								String beishu = bottomControl.beiEdit.getText().toString().trim();
								if (!AppUtils2.isNotEmpty(beishu)) {
									AppUtils2.showToast(context, getString(ResourceUtil.getResId("string", "aicaisdk_beishunotnull")));
									return;
								}
								int b = Integer.parseInt(beishu);
								if (b <= 0) {
									AppUtils2.showToast(context, getString(ResourceUtil.getResId("string", "aicaisdk_beishunotnull")));
									return;
								}
							} catch (Exception ex) {
							}

							// Users who are not logged in go to the login screen; onActivityResult
							// with result code 2 later opens the detail popup.
							if (AppUtils2.isLoggedIn()) {
								showBetDetail();
							} else {
								toThirdLoginUI();
							}
						} else {
							AppUtils2.showToast(context, "请先选择过关方式");
						}
					}
				}
			});
		}

		// 合买
		if (bottomControl.btnHm != null) {
			bottomControl.btnHm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (validateSelection()) {
						String key = getSelectedKey();
						if (selectedOptions != null && AppUtils2.isNotEmpty(key)) {
							try {
								String beishu = bottomControl.beiEdit.getText().toString().trim();
								if (!AppUtils2.isNotEmpty(beishu)) {
									AppUtils2.showToast(context, getString(ResourceUtil.getResId("string", "aicaisdk_beishunotnull")));
									return;
								}
								int b = Integer.parseInt(beishu);
								if (b <= 0) {
									AppUtils2.showToast(context, getString(ResourceUtil.getResId("string", "aicaisdk_beishunotnull")));
									return;
								}
							} catch (Exception ex) {
							}

							// Fixed order: "1", total amount = betMoney × multiple (4 × 3 gives
							// "12"), bet count, multiple, play type, encoded content, term, pass
							// key.
							ArrayList<String> paramList = new ArrayList<String>();
							paramList.add("1");
							paramList.add("" + (bottomControl.betMoney * BetCfmBottomControl.bei));// totalamt
							paramList.add(bottomControl.betZhushu + "");// betZhushu
							paramList.add(BetCfmBottomControl.bei + "");// betBei
							paramList.add(playType);
							// Same encoding rule as doBet: mixed and SPF-type plays send the
							// encoded content as is, and all others are also URL-encoded.
							if (isMixedPlay(playType) || isSpfPlay(playType)) {
								paramList.add(ByteCodec.encode(betContent.getBytes()));
							} else {
								paramList.add(AppUtils2.encodeForUrl(ByteCodec.encode(betContent.getBytes())));
							}
							paramList.add(term);

							// Single-game JCZQ_BF sends the fixed key 466 instead of the chosen
							// pass key, the same as doBet.
							if (isSingleGame && LotteryCodes.JCZQ_BF.equals(playType)) {
								paramList.add("" + 466);
							} else {
								paramList.add(getSelectedKey());// key
							}

							AppUtils2.startActivityWithParams(BetConfirmJjcUI.this.context, HmStartUI.class, "paramList", paramList, 3);
						} else {
							AppUtils2.showToast(context, "请先选择过关方式");
						}
					}
				}
			});
		}

		// Bonus optimization is shown only for these play types; single-game mode has already
		// hidden the button in onCreate.
		if (LotteryCodes.JCZQ_SPF_MIX.equals(playType) || LotteryCodes.JCZQ_RQSPF.equals(playType) || LotteryCodes.JCZQ_SPF.equals(playType)//
				|| LotteryCodes.JCZQ_BF.equals(playType) || LotteryCodes.JCZQ_ZJQ.equals(playType)//
				|| LotteryCodes.BJDC_RQSPF.equals(playType) || LotteryCodes.BJDC_BF.equals(playType)//
				|| LotteryCodes.BJDC_ZJQ.equals(playType)) {
			bottomControl.tvJjyh.setVisibility(View.VISIBLE);
			// 奖金优化按钮事件
			bottomControl.tvJjyh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View us) {
					if (validateSelection()) {
						String key = getSelectedKey();
						if (selectedOptions != null && AppUtils2.isNotEmpty(key)) {
							Integer hideN = confirmHelper.zhushuByKey.get(key);
							// Rejected when the key contains a comma or has no bet count in
							// confirmHelper.zhushuByKey; that count is passed on as hideN.
							if (key.contains(commaSeparator) || hideN == null) {
								AppUtils2.showToast(context, "奖金优化只支持单个n串1，且最大支持8串1");
								return;
							}
							// Plans of more than 1000 bets cannot be optimized.
							if (bottomControl.betZhushu > 1000) {
								AppUtils2.showToast(context, "请选择1000注以下方案进行优化");
								return;
							}

							try {
								String beishu = bottomControl.beiEdit.getText().toString().trim();
								if (!AppUtils2.isNotEmpty(beishu)) {
									AppUtils2.showToast(context, getString(ResourceUtil.getResId("string", "aicaisdk_beishunotnull")));
									return;
								}
								int b = Integer.parseInt(beishu);
								if (b <= 0) {
									AppUtils2.showToast(context, getString(ResourceUtil.getResId("string", "aicaisdk_beishunotnull")));
									return;
								}
							} catch (Exception ex) {
							}
							ArrayList<String> paramList = new ArrayList<String>();
							paramList.add(lotteryId);// lotteryId
							paramList.add(playType);// playType
							paramList.add(key);// key
							paramList.add(bottomControl.betMoneyShow + "");
							paramList.add(hideN + "");
							// Dan count, the second element of countSelections.
							paramList.add(countSelections()[1] + "");
							paramList.add(term);// term
							AppUtils2.startActivityWithParams(BetConfirmJjcUI.this.context, BonusAdvanceUI.class, "paramList", paramList, 3);
						} else {
							AppUtils2.showToast(context, "请先选择过关方式");
						}
					}
				}
			});
		}
	}

	/**
	 * The two mixed play types, football and basketball.
	 */
	public static boolean isMixedPlay(String playType) {
		return LotteryCodes.JCZQ_HH.equals(playType) || LotteryCodes.JCLQ_HH.equals(playType);
	}

	/**
	 * Play types whose content comes from buildWinLoseContent and that skip URL encoding in doBet.
	 */
	public static boolean isSpfPlay(String playType) {
		return LotteryCodes.JCZQ_SPF_MIX.equals(playType) || LotteryCodes.JCZQ_2X1.equals(playType);
	}

	@Override
	public final void onBetResume() {
		if (bottomControl != null) {
			bottomControl.showYue();
		}
	}

	/**
	 * Result code 2 opens the detail popup and 3 finishes the screen as after a successful bet;
	 * requestCode is not checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 2) {
			showBetDetail();
		} else if (resultCode == 3) {
			onBetSuccess();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 显示投注详情
	 */
	public void showBetDetail() {
		// Clearing the helper first makes the discount click listener and discountHandler ignore
		// the old helper until the new one is set below.
		discountHelper = null;
		onBetFinished();
		// The view is inflated once and reused across openings, so its discount click listener is
		// attached only once.
		if (detailView == null) {
			detailView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_bet_confirm_detail_jjc"), null);

			// 抵扣劵布局
			discountLayout = (LinearLayout) detailView.findViewById(ResourceUtil.getResId("id", "dikouquanLayout"));
			discountText = (TextView) detailView.findViewById(ResourceUtil.getResId("id", "dikouquanTV"));
			discountText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (discountHelper != null) {
						// A helper already showing a selection is refreshed; one whose getState()
						// is 1 is replaced with a new helper for the current money.
						if (discountHelper.isSelected()) {
							discountHelper.refresh();
						} else {
							if (discountHelper.getState() == 1) {
								discountHelper = new BetDiscountHelper(BetConfirmJjcUI.this, discountHandler, lotteryId, bottomControl.betMoneyShow);
							}
						}
					}
				}
			});
		}

		// A new helper on each opening, so the coupon matches the current bet money.
		discountHelper = new BetDiscountHelper(this, discountHandler, lotteryId, bottomControl.betMoneyShow);

		// -1 by -1 is MATCH_PARENT in both directions.
		detailPopup = new PopupWindow(detailView, -1, -1);
		detailView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detailPopup.dismiss();
			}
		});
		detailPopup.setFocusable(true);
		// A background drawable lets a focusable PopupWindow close on the back key or an outside
		// touch.
		detailPopup.setBackgroundDrawable(new BitmapDrawable());
		// Vertical offset that centres a 320dp block: 320dp is densityDpi × 320 / 160 px. With
		// screenHeight 1920 and densityDpi 480, that is 960 px and ph = 480.
		int ph = (Constants.screenHeight - Constants.densityDpi * 320 / 160) / 2;
		detailPopup.showAtLocation(titleControl, Gravity.LEFT | Gravity.TOP, 0, ph);

		detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				detailPopup = null;
			}
		});

		TextView matchTxt = (TextView) detailView.findViewById(ResourceUtil.getResId("id", "detailTxt"));
		matchTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
		StringBuffer sb = new StringBuffer();

		// One line per match with picks: team names (guest first for JCLQ, home first otherwise,
		// with getHandicap() added for three play types), options in brackets, then a "胆" suffix
		// for dans.
		int size = BetSubJjcUI.selectionKeys.size();
		int n = 0;
		for (int i = 0; i < size; i++) {
			String key = BetSubJjcUI.selectionKeys.get(i);
			Vector<Object> vector = BetSubJjcUI.selectionsByKey.get(key);
			// Each match vector holds the pick map at 0, the MatchItem at 1 and the dan flag at 2;
			// countSelections and getDanTuoMatches read the same layout.
			HashMap<String, String> selected = (HashMap<String, String>) vector.get(0);
			Boolean danMatch = (Boolean) vector.get(2);// 是否胆赛事
			if (selected != null && !selected.isEmpty()) {
				n++;
				// 显示Match数据
				LotResult.MatchItem dto = (LotResult.MatchItem) vector.get(1);

				// 赛事场次
				String str = "";
				if (LotteryCodes.JCLQ.equals(lotteryId)) {
					str += "" + dto.getGuestTeam();
					str += vsText + dto.getHomeTeam() + ": ";
				} else {
					str += "" + dto.getHomeTeam();
					if (LotteryCodes.JCZQ_RQSPF.equals(playType) || LotteryCodes.BJDC_SFGG.equals(playType) || LotteryCodes.BJDC_RQSPF.equals(playType)) {
						str += separator + dto.getHandicap();
					}
					// 赛事队名
					str += vsText + dto.getGuestTeam() + ": ";
				}

				// 赛事选项
				str += "[";
				// The first branch that matches wins. JCZQ_HH takes the score branch, JCLQ_HH the
				// SFC branch, and the remaining JCLQ plays reach the lqText branch.
				if (LotteryCodes.JCZQ_RQSPF.equals(playType) || LotteryCodes.BJDC_SFGG.equals(playType) || LotteryCodes.BJDC_RQSPF.equals(playType)
						|| LotteryCodes.JCZQ_SPF.equals(playType)) {
					for (String o : selected.keySet()) {
						str += spfText(o) + commaSeparator;
					}
					// Removes the trailing comma; the pick map is non-empty here, so at least one
					// comma was added.
					str = str.substring(0, str.length() - 1);
				} else if (LotteryCodes.JCZQ_BF.equals(playType) || LotteryCodes.JCZQ_HH.equals(playType) || LotteryCodes.BJDC_BF.equals(playType)) {
					str += scoreText(selected, true);
				} else if (LotteryCodes.JCZQ_ZJQ.equals(playType) || LotteryCodes.BJDC_ZJQ.equals(playType)) {
					str += totalGoalsText(selected);
				} else if (LotteryCodes.BJDC_SXDS.equals(playType)) {
					str += upDownText(selected);
				} else if (LotteryCodes.JCLQ_SFC.equals(playType) || LotteryCodes.JCLQ_HH.equals(playType)) {
					str += scoreText(selected, true);
				} else if (LotteryCodes.JCLQ.equals(lotteryId)) {
					for (String o : selected.keySet()) {
						str += lqText(o) + commaSeparator;
					}
					str = str.substring(0, str.length() - 1);
				} else if (LotteryCodes.JCZQ_2X1.equals(playType)) {
					String options;
					if (selected == null) {
						options = "";
					} else {
						StringBuffer optionSb = new StringBuffer("");
						String firstKey = Jczq2x1UI.getOptionKey(dto, 0);
						String secondKey = Jczq2x1UI.getOptionKey(dto, 1);
						if (selected.get(firstKey) != null) {
							optionSb.append(Jczq2x1UI.getOptionText(dto, 0) + commaSeparator);
						}
						if (selected.get(secondKey) != null) {
							optionSb.append(Jczq2x1UI.getOptionText(dto, 1) + commaSeparator);
						}
						// Removes the trailing comma only when at least one option text was
						// appended.
						if (optionSb.length() > 1) {
							optionSb.deleteCharAt(optionSb.length() - 1);
						}
						options = optionSb.toString();
					}
					str += options;
				} else if (LotteryCodes.JCZQ_SPF_MIX.equals(playType)) {
					str += spfRqText(selected, dto);
				} else if (LotteryCodes.JCZQ_BQC.equals(playType) || LotteryCodes.BJDC_BQC.equals(playType)) {
					str += halfFullText(selected);
				}

				str += "]";
				if (danMatch) {
					str += separator + "胆";
				}
				sb.append(str + "\n");
			}
		}
		// 补齐5条
		if (n < 5) {
			for (int i = 0; i < 5 - n; i++) {
				sb.append("\n");
			}
		}
		sb.deleteCharAt(sb.length() - 1);
		matchTxt.setText(sb.toString());

		TextView beiTxt = (TextView) detailView.findViewById(ResourceUtil.getResId("id", "detailBeiTxt"));
		beiTxt.setText(BetCfmBottomControl.bei + "");

		TextView ggTxt = (TextView) detailView.findViewById(ResourceUtil.getResId("id", "detailGgTxt"));
		// Joins the chosen pass types with commas; selectedOptions must be non-null when the popup
		// opens.
		ggTxt.setText(getSelectedPassText());

		TextView moneyTxt = (TextView) detailView.findViewById(ResourceUtil.getResId("id", "detailMoneyTxt"));
		moneyTxt.setText("" + "¥" + bottomControl.betMoneyShow);

		TextView zhuTxt = (TextView) detailView.findViewById(ResourceUtil.getResId("id", "detailZhuTxt"));
		zhuTxt.setText(bottomControl.betZhushu + "");

		// 协议
		setXieyiClick(detailView.findViewById(ResourceUtil.getResId("id", "ivXieyiCheck")), detailView.findViewById(ResourceUtil.getResId("id", "tvXieyi")));

	}

	/**
	 * Copies the code list and the label list, then inserts "-" at the middle of each label, so a
	 * two-character label becomes "X-Y". Codes and labels are paired by index and output follows
	 * code order, not pick order. The result is empty when nothing matches.
	 */
	private String halfFullText(HashMap<String, String> selected) {
		if (selected != null) {

			String[] allCode;
			if (LotteryCodes.JCZQ_BQC.equals(playType)) {
				allCode = AppUtils2.copyArray(JczqBqc.halfFullCodes);
			} else {
				allCode = AppUtils2.copyArray(BjdcBqc.cellKeys);
			}
			String[] allLabels = AppUtils2.copyArray(JczqBqc.halfFullLabels);
			for (int i = 0; i < allLabels.length; i++) {
				StringBuffer sb = new StringBuffer(allLabels[i]);
				int j = sb.length() / 2;
				sb.insert(j, "-");
				allLabels[i] = sb.toString();
			}
			String content = "";
			for (int i = 0; i < allCode.length; i++) {
				if (selected.containsKey(allCode[i])) {
					content += allLabels[i] + commaSeparator;
				}
			}
			if (content.length() > 1) {
				content = content.substring(0, content.length() - 1);
			}
			return content;
		}
		return "";
	}

	public void closeDetail_click(View us) {
		// Closes the detail popup.
		onBetFinished();
	}

	public void commit_click(View us) {
		if (!checkAgreement()) {
			return;
		}

		// 检查余额
		String balance = UserSession.accountInfo.getBalance();
		if (AppUtils2.isNotEmpty(balance)) {
			try {
				float balF = Float.parseFloat(balance);
				if (balF + discountAmount >= bottomControl.betMoneyShow) {
					doBet();
					return;
				}
			} catch (Exception ex) {
			}
		}
		showResultDialog(1, "马上充值", "您的余额不足,请及时充值!");
	}

	public void doBet() {
		// 获取投注参数
		if (isSingleGame && LotteryCodes.JCZQ_BF.equals(playType)) {
			placeBet(buildBetParams(term, playType, "466", String.valueOf(bottomControl.betMoneyShow),
					AppUtils2.encodeForUrl(ByteCodec.encode(betContent.getBytes())), BetCfmBottomControl.bei, lotteryId));
		} else if (!isMixedPlay(playType) && !isSpfPlay(playType)) {
			placeBet(buildBetParams(term, playType, getSelectedKey(), String.valueOf(bottomControl.betMoneyShow),
					AppUtils2.encodeForUrl(ByteCodec.encode(betContent.getBytes())), BetCfmBottomControl.bei, lotteryId));
		} else {
			placeBet(buildBetParams(term, playType, getSelectedKey(), String.valueOf(bottomControl.betMoneyShow),
					ByteCodec.encode(betContent.getBytes()), BetCfmBottomControl.bei, lotteryId));
		}
	}

	private String buildBetParams(String betTerm, String betPlayType, String passKey, String money, String content, int multiple, String lotId) {
		// Builds prefix plus command, then key/value pairs in a fixed order: play type, term, pass
		// key, amount, content, multiple. After those come the extra flag for JCZQ/JCLQ, the
		// coupon when present, and the select tag (0 for SPF_MIX, 1 for 2X1). 2X1 is sent as
		// SPF_MIX with tag 1. The branches test the playType field, not betPlayType. The whole
		// string is passed through AppUtils2.sign.
		StringBuffer sqsb = new StringBuffer();
		String sign = Constants.requestPrefix + Constants.betCommand;
		sqsb.append(sign);
		String playTypes;
		if (LotteryCodes.JCZQ_2X1.equals(playType)) {
			playTypes = Constants.keyPlayType + LotteryCodes.JCZQ_SPF_MIX;
		} else {
			playTypes = Constants.keyPlayType + betPlayType;
		}
		sqsb.append(playTypes);
		String termParam = Constants.keyTerm + betTerm;
		sqsb.append(termParam);
		String passParam = Constants.keyPassType + passKey;
		sqsb.append(passParam);
		String amountParam = Constants.keyAmount + money;
		sqsb.append(amountParam);
		String contentParam = Constants.keyContent + content;
		sqsb.append(contentParam);
		String multipleParam = Constants.keyMultiple + multiple;
		sqsb.append(multipleParam);
		if (LotteryCodes.JCZQ.equals(lotId) || LotteryCodes.JCLQ.equals(lotId)) {
			String extraParam = Constants.keyExtraFlag + "0";
			sqsb.append(extraParam);
		}

		// 抵扣劵数据
		if (AppUtils2.isNotEmpty(discountInfo)) {
			String discount = Constants.keyCoupon + discountInfo;
			sqsb.append(discount);
		}

		if (LotteryCodes.JCZQ_SPF_MIX.equals(playType)) {
			String codetag = Constants.keySelectTag + "0";
			sqsb.append(codetag);
		} else if (LotteryCodes.JCZQ_2X1.equals(playType)) {
			String codetag = Constants.keySelectTag + "1";
			sqsb.append(codetag);
		}

		String data = sqsb.toString();
		int actionCode = Constants.betActionCode;
		return AppUtils2.sign(data);

	}

	@Override
	public final void onBetFinished() {
		// Also nulls the reference, so showBetDetail and the dismiss listener never reuse a closed
		// popup.
		if (detailPopup != null) {
			detailPopup.dismiss();
			detailPopup = null;
		}
	}

	/**
	 * Returns {bet count, money}, with money = count × Constants.betMultiplier. For each checked
	 * option, every comma-separated number m in its selectionMap value adds
	 * BetCalculator.countForCode(keyLen, m). Example: only "3串1" mapped to "3" adds
	 * countForCode(keyLen, 3). With no options it returns {0, 0} and leaves betContent unchanged;
	 * with no picked match it returns {0, 0} and clears betContent.
	 */
	public int[] calculateBet() {
		// 投注注数处理
		int[] betValue = new int[2];
		if (selectedOptions == null || selectedOptions.length == 0) {
			return betValue;
		}
		int[] zs = countSelections();
		int sc = zs[0];
		betContent = "";
		if (sc > 0) {
			// 组装投注项字符串
			int cnt = selectedOptions.length;
			String keyLen = BetCalculator.buildKey(BetSubJjcUI.selectionsByKey, BetSubJjcUI.selectionKeys);
			// 计算注数
			for (int i = 0; i < cnt; i++) {
				if (selectedFlags[i]) {
					String key = selectedOptions[i];
					String value = selectionMap.get(key);
					String[] items = value.split(",");
					for (String s : items) {
						int m = Integer.parseInt(s);
						betValue[0] += BetCalculator.countForCode(keyLen, m);
					}
				}
			}
			betValue[1] = betValue[0] * Constants.betMultiplier;

			// Picks the content builder by play type; the first match wins. BJDC lotteries use
			// buildTotalGoalsContent, and the remaining JCLQ plays use buildHalfFullContent.
			if (LotteryCodes.JCLQ_SFC.equals(playType) || LotteryCodes.JCZQ_RQSPF.equals(playType) || LotteryCodes.JCZQ_BQC.equals(playType)
					|| LotteryCodes.JCZQ_ZJQ.equals(playType) || LotteryCodes.JCZQ_SPF.equals(playType)) {
				betContent = calculator.buildMixedContent(playType, BetSubJjcUI.selectionsByKey, BetSubJjcUI.selectionKeys);
			} else if (LotteryCodes.JCZQ_BF.equals(playType)) {
				betContent = calculator.buildBfContent(BetSubJjcUI.selectionsByKey, BetSubJjcUI.selectionKeys);
			} else if (LotteryCodes.JCZQ_HH.equals(playType) || isSpfPlay(playType)) {
				betContent = calculator.buildWinLoseContent(BetSubJjcUI.selectionsByKey, BetSubJjcUI.selectionKeys);
			} else if (LotteryCodes.JCLQ_HH.equals(playType)) {
				betContent = calculator.buildSpfContent(BetSubJjcUI.selectionsByKey, BetSubJjcUI.selectionKeys);
			} else if (LotteryCodes.BJDC.equals(lotteryId) || LotteryCodes.BJDC_SFGG.equals(lotteryId)) {
				betContent = calculator.buildTotalGoalsContent(playType, BetSubJjcUI.selectionsByKey, BetSubJjcUI.selectionKeys);
			} else if (LotteryCodes.JCLQ.equals(lotteryId)) {
				betContent = calculator.buildHalfFullContent(playType, BetSubJjcUI.selectionsByKey, BetSubJjcUI.selectionKeys);
			}

			System.out.println("注数 = " + betValue[0] + "  betContent = " + betContent);
			// A new calculation thread is started with this activity each time bets are counted.
			betThread = new BetThread(this);
			betThread.start();
		}
		return betValue;
	}

	/**
	 * 得到胆和拖的集合，[0]为拖，[1]为胆
	 */
	public static String[] getDanTuoMatches() {
		// Each group joins MatchItem.getHandicap() values with "|", for example two non-dan
		// matches give "a|b". An element stays null when its group has no picked match.
		String[] str = new String[2];
		StringBuffer singleSb = new StringBuffer("");// 胆
		StringBuffer singleSbM = new StringBuffer("");// 拖
		int size = BetSubJjcUI.selectionKeys.size();
		for (int i = 0; i < size; i++) {
			String key = BetSubJjcUI.selectionKeys.get(i);
			Vector<Object> vector = BetSubJjcUI.selectionsByKey.get(key);
			HashMap<String, String> selected = (HashMap<String, String>) vector.get(0);
			if (selected != null && !selected.isEmpty()) {
				Boolean danMatch = (Boolean) vector.get(2);// 是否胆赛事
				LotResult.MatchItem dto = (LotResult.MatchItem) vector.get(1);
				if (danMatch)
					singleSb.append(dto.getHandicap() + "|");
				else
					singleSbM.append(dto.getHandicap() + "|");
			}
		}
		if (singleSbM.length() > 1) {
			singleSbM.deleteCharAt(singleSbM.length() - 1);
			str[0] = singleSbM.toString();
		}
		if (singleSb.length() > 1) {
			singleSb.deleteCharAt(singleSb.length() - 1);
			str[1] = singleSb.toString();
		}
		return str;
	}

	private void stopCalculation() {
		if (betThread != null) {
			// Clears the thread's running flag and drops the reference, so a later calculateBet
			// starts a fresh thread.
			betThread.running = false;
			betThread = null;
		}
	}

	/**
	 * Maps each chosen option through confirmHelper.keyToText and joins the results with "-", for
	 * example two chosen options give "k1-k2". Returns "" when none is chosen and null when no
	 * options exist; callers check both with isNotEmpty.
	 */
	public final String getSelectedKey() {
		if (selectedOptions != null) {
			StringBuffer str = new StringBuffer("");
			int cnt = selectedOptions.length;
			for (int i = 0; i < cnt; i++) {
				if (selectedFlags[i]) {
					String key = selectedOptions[i];
					key = confirmHelper.keyToText.get(key);
					str.append(key + "-");
				}
			}
			if (str.toString().endsWith("-")) {
				str.deleteCharAt(str.length() - 1);
			}

			return str.toString();

		}
		return null;
	}

	/**
	 * Joins the chosen option texts with commaSeparator; returns null when none is chosen.
	 * selectedOptions must not be null.
	 */
	private String getSelectedPassText() {
		StringBuffer str = new StringBuffer("");
		int cnt = selectedOptions.length;
		for (int i = 0; i < cnt; i++) {
			if (selectedFlags[i]) {
				String key = selectedOptions[i];
				str.append(key + commaSeparator);
			}
		}
		if (str.toString().endsWith(commaSeparator)) {
			str.deleteCharAt(str.length() - 1);
		}

		if (str.length() <= 0) {
			return null;
		}
		return str.toString();
	}

	/**
	 * Parses as long and pads, so "5" gives "005"; non-numeric input throws NumberFormatException.
	 */
	public final String formatNumber(String temp) {
		return numberFormat.format(Long.parseLong(temp));
	}

	/**
	 * Maps "3", "1" and "0" to win, draw and lose text; any other code gives "".
	 */
	public final String spfText(String code) {
		String str = "";
		if ("3".equals(code)) {
			str = winText;
		} else if ("1".equals(code)) {
			str = drawText;
		} else if ("0".equals(code)) {
			str = loseText;
		}
		return str;
	}

	/**
	 * "1" gives the first label and any other code the second, for the three basketball two-way
	 * plays; other play types give "".
	 */
	public final String lqText(String code) {
		String str = "";
		if (LotteryCodes.JCLQ_SF.equals(playType)) {
			str = "1".equals(code) ? "主胜" : "主负";
		} else if (LotteryCodes.JCLQ_RFSF.equals(playType)) {
			str = "1".equals(code) ? "让分主胜" : "让分主负";
		} else if (LotteryCodes.JCLQ_DXF.equals(playType)) {
			str = "1".equals(code) ? "大分" : "小分";

		}
		return str;
	}

	/**
	 * The score plays store 1-based indices (hence j - 1). JCZQ_HH and JCLQ_SFC look codes up in
	 * ZcBfControl maps, and JCLQ_HH uses indexByCode with labels, so every code must be a key
	 * there. Text follows the list order returned by BetCalculator.
	 */
	private String scoreText(HashMap<String, String> selected, boolean hasMax) {
		if (selected != null) {
			ArrayList<String> list;
			if (playType.equals(LotteryCodes.BJDC_BF)) {
				list = BetCalculator.toBdList(selected);
			} else if (playType.equals(LotteryCodes.JCZQ_HH)) {
				list = BetCalculator.toJczqHtList(selected);
			} else {
				list = BetCalculator.toIndexList(selected, false);
			}
			int size = list.size();
			String content = "";
			for (int i = 0; i < size; i++) {
				if (playType.equals(LotteryCodes.JCZQ_BF)) {
					int j = Integer.parseInt(list.get(i));
					content += ZcBfControl.AllJczqBf[j - 1] + commaSeparator;
				} else if (playType.equals(LotteryCodes.JCZQ_HH)) {
					int j = ZcBfControl.jczqHTvalues.get(list.get(i));
					content += ZcBfControl.AllJczqhtvaluse[j] + commaSeparator;
				} else if (playType.equals(LotteryCodes.BJDC_BF)) {
					int j = Integer.parseInt(list.get(i));
					content += ZcBfControl.AllBdBf[j - 1] + commaSeparator;
				} else if (playType.equals(LotteryCodes.JCLQ_SFC)) {
					int j = ZcBfControl.Lcsfcvalues.get(list.get(i));
					content += ZcBfControl.AllLCsfc[j] + commaSeparator;
				} else if (playType.equals(LotteryCodes.JCLQ_HH)) {
					int j = indexByCode.get(list.get(i));
					content += labels[j] + commaSeparator;
				}
			}

			if (content.length() > 1) {
				content = content.substring(0, content.length() - 1);
			}
			return content;
		}
		return "";
	}

	/**
	 * Eight slots: BJDC_ZJQ keys run "1" to "8", the others "0" to "7". The displayed value is the
	 * slot index, with slot 7 shown as "7+", so BJDC key "8" gives "7+".
	 */
	private String totalGoalsText(HashMap<String, String> selected) {
		if (selected != null) {
			String content = "";
			for (int i = 0; i < 8; i++) {
				String key;
				if (LotteryCodes.BJDC_ZJQ.equals(playType)) {
					key = String.valueOf(i + 1);
				} else {
					key = String.valueOf(i);
				}
				if (selected.get(key) != null) {
					content += (i == 7 ? "7+" : i) + commaSeparator;
				}
			}

			if (content.length() > 1) {
				content = content.substring(0, content.length() - 1);
			}

			return content;

		}
		return "";
	}

	/**
	 * Keys "1" to "4" map in order to the four labels; other keys are ignored.
	 */
	private String upDownText(HashMap<String, String> selected) {
		if (selected != null) {
			if (upDownLabels == null) {
				upDownLabels = new String[] { "上单", "上双", "下单", "下双" };
			}
			String content = "";
			for (int i = 0; i < 4; i++) {
				String key = String.valueOf(i + 1);

				if (selected.get(key) != null) {
					content += upDownLabels[i] + commaSeparator;
				}
			}
			if (content.length() > 1) {
				content = content.substring(0, content.length() - 1);
			}

			return content;

		}
		return "";
	}

	/**
	 * Reads six keys in Jczq2x1UI.spfKeys order. The first three are plain and the last three get
	 * the handicap prefix; i % 3 gives win, draw, lose. Example: i = 4 with handicap "-1" gives
	 * "-1平".
	 */
	private String spfRqText(HashMap<String, String> selected, LotResult.MatchItem dto) {
		if (selected != null) {
			StringBuffer contentSb = new StringBuffer("");

			for (int i = 0; i < 6; i++) {
				if (selected.get(Jczq2x1UI.spfKeys[i]) != null) {
					String str = "";
					if (i > 2) {
						str = dto.getHandicap();
					}
					String tab = i % 3 == 0 ? winText : (i % 3 == 1 ? drawText : loseText);
					contentSb.append(str + tab + commaSeparator);
				}
			}

			if (contentSb.length() > 1) {
				contentSb.deleteCharAt(contentSb.length() - 1);
			}

			return contentSb.toString();

		}
		return "";
	}

	public final void confirmExit() {

		// Asks for confirmation only while some match is still listed; confirming clears the
		// selections, the same as an empty list.
		if (!BetSubJjcUI.selectionKeys.isEmpty()) {

			final ConfirmDialog dialog = new ConfirmDialog(this, ResourceUtil.getResId("style", "aicaisdk_custom_dialog"));
			dialog.setContent("提示", getString(ResourceUtil.getResId("string", "aicaisdk_exitXH_alert")));
			dialog.setNegative(getString(ResourceUtil.getResId("string", "aicaisdk_cancel")), new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.setPositive(getString(ResourceUtil.getResId("string", "aicaisdk_confirm")), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					onBetSuccess();
				}
			});
			dialog.show();
		} else {
			onBetSuccess();
		}

	}

	@Override
	public final void onBetSuccess() {
		// Clears the static selection collections so the next betting screen starts empty, then
		// resets the list and bottom bar before finishing.
		BetSubJjcUI.selectionKeys.clear();
		BetSubJjcUI.selectionsByKey.clear();
		listAdapter.notifyDataSetChanged();
		bottomControl.initCtl();
		finishAndRelease();
	}

	/**
	 * After this, confirmHelper, the list and both maps are gone, so no method that reads them may
	 * run afterwards.
	 */
	public final void finishAndRelease() {
		stopCalculation();
		this.context.finish();
		releaseBase();

		confirmHelper = null;
		betListView = null;
		listAdapter = null;
		selectionMap.clear();
		selectionMap = null;
		selectionOptionsMap.clear();
		selectionOptionsMap = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnVal = true;
		// The back key goes through confirmExit and is always consumed by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
		} else {
			returnVal = super.onKeyDown(keyCode, event);
		}
		return returnVal;
	}

	/**
	 * 统计已选赛事数和胆赛事数
	 * 
	 * @return [有选项的赛事数，胆赛事数]
	 */
	public static int[] countSelections() {
		int[] values = new int[2];

		int size = BetSubJjcUI.selectionKeys.size();
		for (int i = 0; i < size; i++) {
			String key = BetSubJjcUI.selectionKeys.get(i);
			Vector<Object> vector = BetSubJjcUI.selectionsByKey.get(key);
			HashMap<String, String> selected = (HashMap<String, String>) vector.get(0);

			if (selected != null && !selected.isEmpty()) {
				values[0] += 1;
				boolean danMatch = (Boolean) vector.get(2);// 是否胆赛事

				if (danMatch) {
					values[1] += 1;
				}
			}
		}
		return values;
	}

	public static void removeEmptySelections() {
		int size = BetSubJjcUI.selectionKeys.size();

		// Walking backwards keeps the indices of unvisited entries valid after remove(i). Keys
		// with no vector in the map are kept.
		for (int i = size - 1; i >= 0; i--) {// 从后往前删除，不然会错乱!!!
			String key = BetSubJjcUI.selectionKeys.get(i);
			Vector<Object> vector = BetSubJjcUI.selectionsByKey.get(key);
			if (vector != null) {
				HashMap<String, String> selected = (HashMap<String, String>) vector.get(0);

				if (selected == null || selected.isEmpty()) {
					BetSubJjcUI.selectionKeys.remove(i);
					BetSubJjcUI.selectionsByKey.remove(key);
				}
			}
		}
	}

	/**
	 * 检查已选赛事场数是否足够，不足时提示用户
	 */
	public boolean validateSelection() {
		// JCZQ and JCLQ need one picked match in single-game mode and two otherwise; BJDC needs
		// one; any other lottery always passes.
		int[] nums = countSelections();
		if (lotteryId.equals(LotteryCodes.JCZQ) || lotteryId.equals(LotteryCodes.JCLQ)) {
			if (isSingleGame) {
				if (nums[0] <= 0) {
					AppUtils2.showToast(context, getString(ResourceUtil.getResId("string", "aicaisdk_bd_one_select")));
					return false;
				}
			} else {
				if (nums[0] < 2) {
					AppUtils2.showToast(context, getString(ResourceUtil.getResId("string", "aicaisdk_bd_two_select")));
					return false;
				}

			}
		} else if (lotteryId.equals(LotteryCodes.BJDC)) {
			if (nums[0] <= 0) {
				AppUtils2.showToast(context, getString(ResourceUtil.getResId("string", "aicaisdk_bd_one_select")));
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies the coupon text, amount and info from the current helper when a message arrives; the
	 * message is ignored while discountHelper is null, for example between the reset and
	 * recreation in showBetDetail.
	 */
	public Handler discountHandler = new Handler() {

		@Override
		public final void handleMessage(final Message msg) {
			if (discountHelper != null) {
				discountText.setText(discountHelper.getCouponText());
				discountAmount = discountHelper.getCouponAmount();
				discountInfo = discountHelper.getCouponInfo();
			}
		}
	};

	/**
	 * Only message 10 is handled; other what values are ignored.
	 */
	public Handler jiangHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 10 carries a Vector<Float> for the max-prize text.
			case 10:
				bottomControl.setMaxJiangTxt((Vector<Float>) msg.obj);
				break;
			default:
				break;
			}
		}
	};

}
