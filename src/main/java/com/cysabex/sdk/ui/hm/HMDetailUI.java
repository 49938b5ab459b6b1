/*
 * Shows the details of one plan fetched from the server, and lets a logged-in user order a count
 * of shares in it. onCreate binds every view and wires the click handlers and the share-count
 * watcher. It then sends a request with code 12, whose parsed HmInfoBean arrives in
 * callbackHandler. That handler stores the bean in detail, fills the labels and picks a way to
 * render the plan content from the lottery code held in playType. applyShareCount cleans up the
 * typed count and sets balanceLimit from the plan's surplus; btnBet_click uses both to decide
 * whether to place an order, and handleBetResponse reacts to the result.
 */
package com.cysabex.sdk.ui.hm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.lottery.constant.LotteryCodes;
import com.netlib.handler.NetHandler;
import com.netlib.response.NetResponse;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.data.bean.HmInfoBean;
import com.cysabex.sdk.data.model.OrderBuilder;
import com.cysabex.sdk.net.parser.HmDetailParser;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.bet.BaseBetUI;
import com.cysabex.sdk.ui.control.OnTouchHideKeyboardListener;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.control.dialog.ConfirmDialog;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.cysabex.sdk.ui.query.BetDetailTool;
import com.cysabex.sdk.ui.query.HHtzPiaoMinxiUI;
import com.cysabex.sdk.ui.query.HmUserUI;
import com.cysabex.sdk.ui.webview.WebviewUI;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//方案详情
public class HMDetailUI extends BaseBetUI{
	
	/**
	 * Labels filled from the server response in callbackHandler; each is looked up in onCreate and
	 * stays null until then.
	 */
	private TextView lotteryText;
	private TextView termText;
	private TextView isBaodiText;
	private TextView baodiText;
	private TextView timeText;
	private TextView progressText;
	private TextView planNoText;
	private TextView initiatorText;
	private TextView dateDueText;
	private TextView automationText;
	private TextView recentPrizeText;
	private TextView recentPopularityText;
	private TextView recentSchemeText;
	private TextView bonusText;
	private TextView isHongText;
	private TextView amountText;
	private TextView baodiAmountText;
	private TextView initiatorBuyText;
	private TextView initiatorFollowText;
	private TextView schemeTypeText;
	private TextView residueText;
	private TextView hmUserText;
	private TextView surplusText;
	private TextView isFuText;
	/**
	 * Count typed by the user; shareWatcher re-checks it on every edit and btnBet_click reads it
	 * again when ordering.
	 */
	private EditText shareCountEdit;
	/**
	 * Shows the session balance; onBetResume writes it again.
	 */
	private TextView balanceText;
	private TextView perMountText;
	private TextView descText;
	private Button userButton;
	private TextView recordText;
	
	/**
	 * Value of the PROFIT intent extra; it is shown in bonusText only when non-empty and not "0元".
	 */
	private String bonusAmount;
	/**
	 * Lottery code of the loaded plan; isPerShareType, startCooldown and addJzItems compare
	 * against it, so they must only run after the response has set it.
	 */
	private String playType;
	/**
	 * Highest count allowed, parsed from the plan's surplus by applyShareCount; -1 means no plan
	 * is loaded yet or it had no surplus.
	 */
	private int balanceLimit;
	/**
	 * Set by addIconView once any icon is added, so showBonusIcons knows to drop the placeholder
	 * record text.
	 */
	private boolean hasDetailRows = false;
	/**
	 * Plan number from the intent; used to build the query, to open the user list and the ticket
	 * page, and to build the order.
	 */
	String planKey;	
	/**
	 * Parsed response; null until the request returns, which is why the click handlers check it
	 * before use.
	 */
	HmInfoBean detail;
	private LinearLayout recordLayout;
	/**
	 * Receives the plan content rows; planDetailLayout2 is only made visible for a per-share plan
	 * in status 0.
	 */
	private LinearLayout planDetailLayout1;
	private LinearLayout planDetailLayout2;
	/**
	 * Row builder created anew for each successful response, because it is bound to the playType
	 * that response carries.
	 */
	public BetDetailTool detailTool;
	
	public LayoutInflater inflater;
	/**
	 * Full-width, wrap-height params reused for every row added to the plan layouts.
	 */
	public LayoutParams rowLayoutParams;
	View touchArea;
	/**
	 * Calls applyShareCount after each edit so a zero or over-limit count shows a toast at once;
	 * the returned string is dropped here and the text in the field is left as typed.
	 */
	private TextWatcher shareWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Reads the field itself, trimmed, rather than the Editable passed in, so surrounding
			// spaces never reach the parsing.
			String str = shareCountEdit.getText().toString().trim();
			applyShareCount(str);
		}
	};
	
	/**
	 * Handles the reply to the request sent with code 12 in onCreate and fills the whole screen
	 * from it.
	 */
	private Handler callbackHandler = new NetHandler(this) {
		@Override
		public void onResponse(int reqCode, NetResponse resPacket) {
			switch (reqCode) {
			case 12:
				// Kept in the field so the click handlers, addJzItems, addNumberItem and
				// applyShareCount all work on this same bean.
				detail = (HmInfoBean)resPacket;		
				if(detail != null) {
					String respCode = detail.getRespCode();
					// Only RESP_SUCCESS fills the screen; RESP_ERROR shows the server's message,
					// and any other code leaves the labels as they were.
					if(respCode.equals(Constants.RESP_SUCCESS)) {
						playType = detail.lotteryCode;
						lotteryText.setText(detail.getLotteryName());
						boolean flag1,flag2;
						
						// flag1 and flag2 are true for the listed football and basketball codes;
						// those plans hide the term label instead of showing an issue number.
						flag1 = playType.equals(LotteryCodes.FOOTBALL_WIN)||playType.equals(LotteryCodes.FOOTBALL_HANDICAP)||
								playType.equals(LotteryCodes.FOOTBALL_SCORE)||playType.equals(LotteryCodes.FOOTBALL_HALF_FULL)||
								playType.equals(LotteryCodes.FOOTBALL_GOALS)||playType.equals(LotteryCodes.FOOTBALL_MIXED)||
								playType.equals(LotteryCodes.FOOTBALL_COMBO)||playType.equals(LotteryCodes.FOOTBALL_MIXED_FREE)||
								playType.equals(LotteryCodes.FOOTBALL_CHAMPION);
						flag2 = playType.equals(LotteryCodes.BASKETBALL_SINGLE)||playType.equals(LotteryCodes.BASKETBALL_HANDICAP)||
								playType.equals(LotteryCodes.BASKETBALL_TOTAL)||playType.equals(LotteryCodes.BASKETBALL_MARGIN)||playType.equals(LotteryCodes.BASKETBALL_WIN);
								
						if(flag1||flag2) {
							termText.setVisibility(View.GONE);
						}else {
							termText.setText("第"+AppUtils2.toDisplayNumber(detail.getTerm())+"期");
						}					
						String initiator = detail.getInitiator();
						// An 11-digit value starting with 1 is masked: for 12345678901,
						// substring(0,2) gives "12" and substring(7) gives "8901", so the label
						// shows 12****8901.
						if(AppUtils2.matches("^1\\d{10}$", initiator.trim())) {
							initiator = initiator.substring(0, 2)+"****"+initiator.substring(7);
						}						
						initiatorText.setText(initiator);					
						String progress = detail.getProgress().trim();			
						progressText.setText(progress);						
						perMountText.setText(detail.getPerAmount());
						hmUserText.setText(detail.getUsersCount());
						// Total, residue and guarantee amounts get the 元 suffix; per-share amount,
						// user count and surplus are shown bare.
						amountText.setText(detail.getTotalAmount()+"元");
						surplusText.setText(detail.getSurplus());
						planNoText.setText(detail.planNo);
						timeText.setText(detail.time);	
						// Icons go into recordLayout before the rest is filled; showBonusIcons may
						// remove the placeholder record text.
						showBonusIcons(detail.getRecordIcons());
						// An empty commission, and below an empty initiator purchase, is replaced
						// by a fixed string resource.
						String initiatorFollow = detail.getCommission().trim();//提成
						if(initiatorFollow==null||initiatorFollow.equals("")) {
							initiatorFollow = getString(ResourceUtil.getResId("string","aicaisdk_tiCheng"));
						}
						initiatorFollowText.setText(initiatorFollow);
						
						String initiatorBuy = detail.getInitiatorBuy();//认购
						if(initiatorBuy==null||initiatorBuy.equals("")) {
							initiatorBuy = getString(ResourceUtil.getResId("string","aicaisdk_renGou"));
						}
						initiatorBuyText.setText(initiatorBuy);						
						// Created here because its row format depends on playType, which is only
						// known once the response is in.
						detailTool = new BetDetailTool(HMDetailUI.this, inflater, playType);
						// Drops the first five characters of the deadline, so the server value
						// must be at least five characters long.
						dateDueText.setText(detail.getDeadline().substring(5));
						
						// The red marker shows for any non-empty flag other than "0"; the bonus
						// label shows the amount from the intent, not from the response.
						boolean showHong = AppUtils2.isNotEmpty(detail.getHongFlag()) && !"0".equals(detail.getHongFlag());
						boolean showJin = AppUtils2.isNotEmpty(bonusAmount) && !"0元".equals(bonusAmount);
						isHongText.setVisibility(showHong ? View.VISIBLE : View.GONE);
						bonusText.setVisibility(showJin ? View.VISIBLE : View.GONE);
						bonusText.setText(showJin ? bonusAmount : "");
						automationText.setText(detail.getAutomation());
						// An empty recent prize is shown as 0元.
						recentPrizeText.setText(AppUtils2.isNotEmpty(detail.getRecentPrize())?detail.getRecentPrize():"0元");
						recentPopularityText.setText(detail.getRecentPopularity());
						recentSchemeText.setText(detail.getRecentScheme());	
						residueText.setText(detail.getSurplus()+"元");
						baodiAmountText.setText(detail.getBaodiAmount()+"元");						
						// Codes matched by startCooldown or isPerShareType show the match scheme
						// type; every other code shows the plain scheme type.
						schemeTypeText.setText((startCooldown()||isPerShareType())?detail.getMatchSchemeType():detail.getSchemeType());
						String baodisetting = detail.getBaodiRatio().trim();
						// The guarantee labels appear only when a ratio is set and is not 0%;
						// "20%" is shown as "保20%", while "全保" is shown as is.
						if(AppUtils2.isNotEmpty(baodisetting)&&!"0%".equals(baodisetting)) {
							isBaodiText.setVisibility(View.VISIBLE);
							baodiText.setVisibility(View.VISIBLE);
							baodiText.setText(!"全保".equals(baodisetting) ? "保"+baodisetting : baodisetting);
						}
						String bonusRatioCut = detail.getFloatRatio().trim();//浮动比例
						// The float marker appears for any non-empty float ratio other than "0".
						if(AppUtils2.isNotEmpty(bonusRatioCut)&&!"0".equals(bonusRatioCut)) {
							isFuText.setVisibility(View.VISIBLE);
							isFuText.setText("浮");
						}
						descText.setText(detail.getDescription());	
						// Content rendering: codes matched by startCooldown get one row per entry,
						// SFC codes get a table, per-share codes depend on planStatus, and any
						// other code adds no content rows here.
						if(startCooldown()) {
							addJzItems();
						} else if(AppUtils2.isSfcType(playType)) {
							// SFC reads only the first entry; when its content is status text
							// rather than selections, that text is copied into planContent and
							// shown through addNumberItem instead of the table.
							if(!detail.userList.isEmpty()) {
								HmInfoBean.HmUserBean hmDetail1 = detail.userList.get(0);
								if(!isSecretStatus(hmDetail1.content)) {
									// The header row is added first so the rows built by addSfcCon
									// sit under it in planDetailLayout1.
									View detailView = inflater.inflate(ResourceUtil.getResId("layout","aicaisdk_betcon_sfcitem"),null);
									TextView txtNo = (TextView)detailView.findViewById(ResourceUtil.getResId("id","txtNo"));
									txtNo.setText("场次");
									TextView txtTeam = (TextView)detailView.findViewById(ResourceUtil.getResId("id","txtTeam"));
									txtTeam.setText("主队");
									TextView txtBet = (TextView)detailView.findViewById(ResourceUtil.getResId("id","txtBet"));
									txtBet.setText("投注");
									TextView txtResult = (TextView)detailView.findViewById(ResourceUtil.getResId("id","txtResult"));
									txtResult.setText("彩果");
									planDetailLayout1.addView(detailView, rowLayoutParams);	
									Vector<Vector<String>> sfcList = detailTool.getSfcRowVector(hmDetail1.content, detail.issueNo, "");
									detailTool.addSfcCon(planDetailLayout1, sfcList);
								} else {
									detail.planContent.content = hmDetail1.content;
									addNumberItem();
								}
							} else {
								addNumberItem();
							}
						} else if(isPerShareType()) {
							// Statuses 1, 2 and 3 show fallbackContent as plain text; status 0
							// reveals the second layout; any other status shows no content.
							if("1".equals(detail.planStatus) 
								|| "2".equals(detail.planStatus) 
								|| "3".equals(detail.planStatus)) {
								detail.planContent.content = detail.fallbackContent;
								addNumberItem();
							} else if("0".equals(detail.planStatus)) {
								planDetailLayout2.setVisibility(View.VISIBLE);
								planDetailLayout2.findViewById(ResourceUtil.getResId("id", "btnPlanDetail")).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Opens the ticket page with planKey under "playno" and
										// the bean's orderNo under "orderno".
										AppUtils2.openPage(context, planKey, "playno", detail.orderNo, "orderno", HHtzPiaoMinxiUI.class);
									}
								});
							}
						}						
					}else if(respCode.equals(Constants.RESP_ERROR)) {
						AppUtils2.showMessage(HMDetailUI.this,detail.getRespMesg());
					}
				}else {
					// A null bean means the request produced no parsed data, so only a connection
					// failure message is shown.
					AppUtils2.showMessage(HMDetailUI.this,getString(ResourceUtil.getResId("string","aicaisdk_net_connection_data_failure")));
				}				
				break;
			}
		}
		
		// Closes the progress dialog opened in onCreate just before the request was sent.
		@Override
		public void onFinish(){
			connectingDialog.dismiss();
		}
	};
	/**
	 * True for the three mixed codes; their content is chosen by planStatus and they show the
	 * match scheme type.
	 */
	private boolean isPerShareType() {
		return playType.equals(LotteryCodes.FOOTBALL_MIXED)||playType.equals(LotteryCodes.FOOTBALL_MIXED_FREE)||playType.equals(LotteryCodes.BASKETBALL_MIXED);
	}
	/**
	 * Returns true when the content is empty or contains any of 公开, 查看, 截止 or 保密; callers then
	 * treat it as a status message to show as text instead of parsing it into rows.
	 */
	private static boolean isSecretStatus(String status) {
		boolean detailDisplay = false;
		if(!AppUtils2.isNotEmpty(status) || AppUtils2.isNotEmpty(status) && (
			status.contains("公开") || status.contains("查看")
			|| status.contains("截止") || status.contains("保密"))) {
    		detailDisplay = true;
		}
		return detailDisplay;
	}

	
	/**
	 * Cleans up the typed count and refreshes balanceLimit, returning the string callers should
	 * use. Leading zeros are cut: for "007" the matcher finds "00" ending at 2, giving "7"; "000"
	 * leaves nothing, giving "0". Empty input becomes "0". A toast warns when the count exceeds
	 * the surplus or is 0.
	 */
	public String applyShareCount(String str) {
		// Reset on every call, so a missing plan or surplus leaves -1.
		balanceLimit = -1;
		if(detail != null) {
			if(detail.getSurplus() != null) {
				// The trimmed surplus must be a plain integer string, as parseInt requires.
				balanceLimit = Integer.parseInt(detail.getSurplus().trim());
			}			
		}		
		if(AppUtils2.isNotEmpty(str)) {
			if(str.substring(0, 1).equals("0")){
				if(str.length() > 1) {
					Pattern p = Pattern.compile("[0]+");
					Matcher m = p.matcher(str);
					m.find();	        	
					String num = str.substring(m.end(0));
					if(!AppUtils2.isNotEmpty(num)) {
						num = "0";
					}
					str = num;
				}
			}
			// The limit check is skipped while balanceLimit is -1; the count itself must be all
			// digits for parseInt.
			if(balanceLimit != -1 && Integer.parseInt(str) > balanceLimit) {
				Toast.makeText(context,getString(ResourceUtil.getResId("string","aicaisdk_renGou_shenyu")), Toast.LENGTH_SHORT).show();
			}
		} else {
			str = "0";
		}		
		if(str.equals("0")) {
			Toast.makeText(context,getString(ResourceUtil.getResId("string","aicaisdk_enter_renGou")), Toast.LENGTH_SHORT).show();
		}		
		return str;
	}
	
	/**
	 * Builds the screen, then starts the detail request last, since its callback writes into every
	 * view bound here.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);           
        setContentView(ResourceUtil.getResId("layout","aicaisdk_hm_detail" ));             
        initBase();
		planKey = getIntent().getStringExtra(HMListUI.extraPlanNo);
		bonusAmount = getIntent().getStringExtra("PROFIT");
		// The inflater and row params are used by the response handler and the row builders, so
		// they are set before the request goes out.
		inflater = LayoutInflater.from(context);
		rowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		touchArea = findViewById(ResourceUtil.getResId("id", "linearHMDetail"));
		// Touches on the root area hide the soft keyboard.
		touchArea.setOnTouchListener(new OnTouchHideKeyboardListener(HMDetailUI.this,
				touchArea, true));  
		progressText = (TextView)findViewById(ResourceUtil.getResId("id","tvProgress"));
		isBaodiText = (TextView)findViewById(ResourceUtil.getResId("id","tvIsBaodi"));
		baodiText = (TextView)findViewById(ResourceUtil.getResId("id","tvBaodi"));
		planNoText = (TextView)findViewById(ResourceUtil.getResId("id","tvPlanNo"));
		timeText = (TextView)findViewById(ResourceUtil.getResId("id","tvTime"));
		lotteryText = (TextView)findViewById(ResourceUtil.getResId("id","tvHMDetail_CZ"));	
		termText = (TextView)findViewById(ResourceUtil.getResId("id","tvHMDetail_Term"));
		dateDueText = (TextView)findViewById(ResourceUtil.getResId("id","tvDateDue"));
		initiatorText = (TextView)findViewById(ResourceUtil.getResId("id","tvInitiator"));
		recordLayout = (LinearLayout)findViewById(ResourceUtil.getResId("id","linearRecord"));
		automationText = (TextView)findViewById(ResourceUtil.getResId("id","tvAutomation"));
		recentPrizeText = (TextView)findViewById(ResourceUtil.getResId("id","tvRecentPrize"));
		recentPopularityText = (TextView)findViewById(ResourceUtil.getResId("id","tvRecentPopularity"));
		recentSchemeText = (TextView)findViewById(ResourceUtil.getResId("id","tvRecentScheme"));
		bonusText = (TextView)findViewById(ResourceUtil.getResId("id","tvBonus"));
		isHongText = (TextView)findViewById(ResourceUtil.getResId("id","tvIsHong"));
		amountText = (TextView)findViewById(ResourceUtil.getResId("id","tvAmount"));
		baodiAmountText = (TextView)findViewById(ResourceUtil.getResId("id","tvbaodijine"));
		schemeTypeText = (TextView)findViewById(ResourceUtil.getResId("id","tvSchemeType"));
		residueText = (TextView)findViewById(ResourceUtil.getResId("id","tvResidue"));
		initiatorBuyText = (TextView)findViewById(ResourceUtil.getResId("id","tvFaQiRenGou"));
		isFuText = (TextView)findViewById(ResourceUtil.getResId("id","tvIsFu"));
		initiatorFollowText = (TextView)findViewById(ResourceUtil.getResId("id","tvFaQiTiChen"));
		hmUserText = (TextView)findViewById(ResourceUtil.getResId("id","tvHMUser"));
		surplusText = (TextView)findViewById(ResourceUtil.getResId("id","tvSurplus"));
		shareCountEdit = (EditText)findViewById(ResourceUtil.getResId("id","etGouMaiFenShu"));
		// The watcher is attached before any plan is loaded, so edits made early run
		// applyShareCount with balanceLimit at -1.
		shareCountEdit.addTextChangedListener(shareWatcher);		
		balanceText = (TextView)findViewById(ResourceUtil.getResId("id","tvMyBalance"));
		recordText = (TextView)findViewById(ResourceUtil.getResId("id","tvRecord"));
		descText = (TextView)findViewById(ResourceUtil.getResId("id","tvDesc"));
		// Balance is "0" unless the user is logged in.
		String balance = startTimeoutWatch();
		balanceText.setText(balance);
		planDetailLayout1 = (LinearLayout)findViewById(ResourceUtil.getResId("id","viewPlanDetail1"));
		planDetailLayout2 = (LinearLayout)findViewById(ResourceUtil.getResId("id","viewPlanDetail2"));
		perMountText = (TextView)findViewById(ResourceUtil.getResId("id","tvPerMount"));
		userButton = (Button)findViewById(ResourceUtil.getResId("id","btnHmUser")); 
		CenterTitleControl titleControl = (CenterTitleControl)findViewById(ResourceUtil.getResId("id","titleHMDetail"));
		titleControl.bindBackView(getString(ResourceUtil.getResId("string","aicaisdk_planDetail")),HMDetailUI.this);
		//同意user协议
		final View ivAgree = findViewById(ResourceUtil.getResId("id", "ivXieyiCheck")); 
		final View carriageFee = findViewById(ResourceUtil.getResId("id", "tvXieyi"));              
        setXieyiClick(ivAgree, carriageFee);
        // Opens the plan's user list with its win status id, plan number and user count; ignored
        // until detail has loaded.
        userButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(detail == null) {
					return;
				}
				AppUtils2.openPage(HMDetailUI.this, detail.getWinStatusId(), "winStatusId", planKey, "planNo", detail.getUsersCount(), "usersCount", HmUserUI.class);
			}        	
		});
        // The initiator row, the automation button and the record row all open the same web page
        // for the initiator's account, each after checking detail.
        findViewById(ResourceUtil.getResId("id","linearInitiator")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(detail == null) {
					return;
				}
				String metaUrl = detail.getAccount();
				String url = Constants.BASE_URL+"/b/famousView.do?account="+metaUrl+"&vt=5";
				AppUtils2.openPage(context, url, "url", WebviewUI.class);
			}
		});
        findViewById(ResourceUtil.getResId("id","btnAutomation")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(detail == null) {
					return;
				}
				String metaUrl = detail.getAccount();
				String url = Constants.BASE_URL+"/b/famousView.do?account="+metaUrl+"&vt=5";
				AppUtils2.openPage(context, url, "url", WebviewUI.class);
			}
		});
        findViewById(ResourceUtil.getResId("id","linearRecord")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(detail == null) {
					return;
				}
				String metaUrl = detail.getAccount();
				String url = Constants.BASE_URL+"/b/famousView.do?account="+metaUrl+"&vt=5";
				AppUtils2.openPage(context, url, "url", WebviewUI.class);
			}
		});
        AppUtils2.setTextStyle(lotteryText);
        // Cancelable progress dialog shown during the request; the handler's onFinish dismisses
        // it.
        connectingDialog = ProgressDialog.show(HMDetailUI.this, "", getString(ResourceUtil.getResId("string","aicaisdk_connection")), true, true);
        String url = HmInfoBean.buildQuery(planKey);
		// Request code 12 is the case callbackHandler switches on.
		NetRequest packet = new NetRequest(HMDetailUI.this, url, new HmDetailParser(), callbackHandler, 12);
		netConnect.send(packet);
	}
	
	/**
	 * True for the football, basketball and single-match codes listed; they get one row per match
	 * from addJzItems and show the match scheme type.
	 */
	private boolean startCooldown() {
		return playType.equals(LotteryCodes.FOOTBALL_WIN)||
				playType.equals(LotteryCodes.FOOTBALL_GOALS)||
				playType.equals(LotteryCodes.FOOTBALL_COMBO)||
				playType.equals(LotteryCodes.FOOTBALL_HANDICAP)||
				playType.equals(LotteryCodes.FOOTBALL_SCORE)||
				playType.equals(LotteryCodes.FOOTBALL_HALF_FULL)||
				playType.equals(LotteryCodes.BASKETBALL_SINGLE)||
				playType.equals(LotteryCodes.BASKETBALL_HANDICAP)||
				playType.equals(LotteryCodes.BASKETBALL_TOTAL)||
				playType.equals(LotteryCodes.BASKETBALL_MARGIN)||
				playType.equals(LotteryCodes.BASKETBALL_WIN)||
                playType.equals(LotteryCodes.SINGLE_WIN)||
                playType.equals(LotteryCodes.SINGLE_HANDICAP)||
                playType.equals(LotteryCodes.SINGLE_UP_DOWN)||
                playType.equals(LotteryCodes.SINGLE_GOALS)||
                playType.equals(LotteryCodes.SINGLE_SCORE)||
				playType.equals(LotteryCodes.SINGLE_HALF_FULL);
	}		

	/**
	 * Adds one row per userList entry to planDetailLayout1 from the vector getJjcRowVector
	 * returns: index 0 marks a banker, 1 and 2 form the match number, 3 and 5 are the two teams, 4
	 * is the score and 6 the handicap.
	 */
	private void addJzItems() {
		if(!detail.userList.isEmpty()) {
			int count = detail.userList.size();
			boolean canRq = false;
			// Only these four codes fill the handicap column.
			if(playType.equals(LotteryCodes.FOOTBALL_HANDICAP)||playType.equals(LotteryCodes.SINGLE_HANDICAP)||playType.equals(LotteryCodes.BASKETBALL_HANDICAP)||playType.equals(LotteryCodes.BASKETBALL_TOTAL)) {
				canRq = true;
			}
			int isHn = 0;// 行显示格式, 3 时队名后标注客/主
			// Score codes use format 1, half/full codes 2 and the four basketball codes 3; every
			// other code keeps 0. The value is passed to addJjcCon and decides the 客/主 suffixes on
			// the team names.
			if(playType.equals(LotteryCodes.FOOTBALL_SCORE)||playType.equals(LotteryCodes.SINGLE_SCORE)) {
				isHn = 1;
			} else if(playType.equals(LotteryCodes.FOOTBALL_HALF_FULL)||playType.equals(LotteryCodes.SINGLE_HALF_FULL)) {
				isHn = 2;
			} else if(playType.equals(LotteryCodes.BASKETBALL_HANDICAP)||playType.equals(LotteryCodes.BASKETBALL_TOTAL)||
					playType.equals(LotteryCodes.BASKETBALL_MARGIN)||playType.equals(LotteryCodes.BASKETBALL_WIN)) {
				isHn = 3;
			}
			for(int c = 0; c < count; c++) {
				View detailView = inflater.inflate(ResourceUtil.getResId("layout","aicaisdk_betcon_jzitem"),null);
				HmInfoBean.HmUserBean hmDetail1 = detail.userList.get(c);
				if(!isSecretStatus(hmDetail1.content)) {
					Vector<String> vInfo = detailTool.getJjcRowVector(hmDetail1.content);				
					TextView txtMatchNo = (TextView)detailView.findViewById(ResourceUtil.getResId("id","txtMatchNo"));
					// Indexes 1 and 2 are joined with no separator.
					txtMatchNo.setText(vInfo.get(1)+""+vInfo.get(2));
					TextView txtTeam1 = (TextView)detailView.findViewById(ResourceUtil.getResId("id","txtTeam1"));
					txtTeam1.setText(vInfo.get(3)+(isHn == 3?"(客)":""));
					TextView txtTeam2 = (TextView)detailView.findViewById(ResourceUtil.getResId("id","txtTeam2"));
					txtTeam2.setText(vInfo.get(5)+(isHn == 3?"(主)":""));
					if(AppUtils2.isNotEmpty(vInfo.get(0))) {//胆
						detailView.findViewById(ResourceUtil.getResId("id","txtDan")).setVisibility(View.VISIBLE);
					}
					TextView txtBf = (TextView)detailView.findViewById(ResourceUtil.getResId("id","txtBf"));
					txtBf.setText(vInfo.get(4));
					if(canRq) {
						TextView txtRq = (TextView)detailView.findViewById(ResourceUtil.getResId("id","txtRq"));
						txtRq.setText(vInfo.get(6));
					}
					LinearLayout betLayout = (LinearLayout)detailView.findViewById(ResourceUtil.getResId("id","betView"));
					// When addJjcCon returns true, the score text is coloured red.
					boolean isSelect = detailTool.addJjcCon(betLayout, vInfo, isHn, false, false);
					if(isSelect) {
						AppUtils2.setTextColor((TextView)detailView.findViewById(ResourceUtil.getResId("id","txtBf")), ResourceUtil.getResId("color","aicaisdk_redTxt"),context);
					}
					planDetailLayout1.addView(detailView, rowLayoutParams);
				} else {
					detail.planContent.content = hmDetail1.content;
					addNumberItem();
					return;
				}				
			}
		} else {
			// With no entries, addNumberItem shows planContent or the fixed web message.
			addNumberItem();
		}
	}
	
	/**
	 * Adds one plain-text block to planDetailLayout1 with the trimmed planContent, or a fixed
	 * message pointing to the web when it is empty. Callers copy the text they want shown into
	 * planContent.content before calling.
	 */
	private void addNumberItem() {
		View detailView = inflater.inflate(ResourceUtil.getResId("layout","aicaisdk_betcon_item"),null);
		LinearLayout innerLayout = (LinearLayout)detailView.findViewById(ResourceUtil.getResId("id","numView"));
		View numView3 = inflater.inflate(ResourceUtil.getResId("layout","aicaisdk_betcon_item6"),null);
		if(AppUtils2.isNotEmpty(detail.planContent.content)) {
			TextView numText3 = (TextView)numView3.findViewById(ResourceUtil.getResId("id","txt1"));
			numText3.setText(detail.planContent.content.trim());
		} else {
			TextView numText3 = (TextView)numView3.findViewById(ResourceUtil.getResId("id","txt1"));
			numText3.setText("请到web上查看方案内容");
		}
		innerLayout.addView(numView3,rowLayoutParams);
		planDetailLayout1.addView(detailView, rowLayoutParams);
	}
	
	/**
	 * Draws the initiator's record icons into recordLayout. The string splits on # into items such
	 * as jin_zhuan_3, each split on _ into a prefix and a level; jin_zhuan_3 picks jinZhuan[2].
	 * Each item needs three parts and a level from 1 to 9 to index the nine-entry arrays; unknown
	 * prefixes add nothing and matching ignores case.
	 */
	private void showBonusIcons(String icons) {
		int [] jinZhuan = new int[]{
				ResourceUtil.getResId("drawable","aicaisdk_jin_zhuan_1"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zhuan_2"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zhuan_3"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zhuan_4"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zhuan_5"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zhuan_6"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zhuan_7"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zhuan_8"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zhuan_9")
		};
		int [] jinZuan = new int[]{
				ResourceUtil.getResId("drawable","aicaisdk_jin_zuan_1"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zuan_2"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zuan_3"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zuan_4"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zuan_5"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zuan_6"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zuan_7"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zuan_8"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_zuan_9")
		};
		int [] jinYb = new int[]{
				ResourceUtil.getResId("drawable","aicaisdk_jin_yb_1"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_yb_2"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_yb_3"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_yb_4"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_yb_5"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_yb_6"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_yb_7"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_yb_8"),
				ResourceUtil.getResId("drawable","aicaisdk_jin_yb_9")
		}; 
		int [] yingZhuan = new int[]{
				ResourceUtil.getResId("drawable","aicaisdk_ying_zhuan_1"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zhuan_2"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zhuan_3"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zhuan_4"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zhuan_5"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zhuan_6"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zhuan_7"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zhuan_8"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zhuan_9")
		};
		int [] yingZuan = new int[]{
				ResourceUtil.getResId("drawable","aicaisdk_ying_zuan_1"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zuan_2"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zuan_3"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zuan_4"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zuan_5"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zuan_6"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zuan_7"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zuan_8"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_zuan_9")
		};
		int [] yingYb = new int[]{
				ResourceUtil.getResId("drawable","aicaisdk_ying_yb_1"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_yb_2"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_yb_3"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_yb_4"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_yb_5"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_yb_6"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_yb_7"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_yb_8"),
				ResourceUtil.getResId("drawable","aicaisdk_ying_yb_9")
		};
		if(icons!=null&&!icons.equalsIgnoreCase("")) {			
			String [] arr = icons.split("#");
			for(int i = 0; i < arr.length; i++) {
				String [] item = arr[i].split("_");
				String name = item[0]+"_"+item[1]+"_";
				String code = item[2];
				if(name.equalsIgnoreCase("jin_zhuan_")) {
					int resid = jinZhuan[Integer.parseInt(code)-1];
					addIconView(resid);
				} else if(name.equalsIgnoreCase("jin_zuan_")) {
					int resid = jinZuan[Integer.parseInt(code)-1];
					addIconView(resid);
				} else if(name.equalsIgnoreCase("jin_yb_")) {
					int resid = jinYb[Integer.parseInt(code)-1];
					addIconView(resid);
				} else if(name.equalsIgnoreCase("ying_zhuan_")) {
					int resid = yingZhuan[Integer.parseInt(code)-1];
					addIconView(resid);
				} else if(name.equalsIgnoreCase("ying_zuan_")) {
					int resid = yingZuan[Integer.parseInt(code)-1];
					addIconView(resid);
				} else if(name.equalsIgnoreCase("ying_yb_")) {
					int resid = yingYb[Integer.parseInt(code)-1];
					addIconView(resid);
				}
			}
		}
		// Once any icon has been added, the placeholder record text is removed.
		if(hasDetailRows) {
			recordLayout.removeView(recordText);
		}
	}
	/**
	 * Adds one wrap-size TextView with the icon as its background, and records that at least one
	 * icon exists.
	 */
	private void addIconView(int resid) {
		hasDetailRows = true;
		TextView textView = new TextView(this);
		AppUtils2.setBackgroundRes(textView, resid,this);
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		recordLayout.addView(textView,params);
	}
	/**
	 * Orders only when the agreement check passes and the user is logged in; otherwise it opens
	 * login. The count goes through applyShareCount, which also refreshes balanceLimit. With a
	 * surplus of 10, "05" becomes "5" and is ordered, while "12" shows a toast and is not ordered.
	 */
	public void btnBet_click(View source) {
		if(checkAgreement()) {				
			String str = shareCountEdit.getText().toString().trim();
			if(AppUtils2.isLoggedIn()) {
				str = applyShareCount(str);
				// With balanceLimit at -1 no positive count passes, so nothing is ordered before
				// the plan's surplus is known.
				if(!str.equals("0")&&Integer.parseInt(str) <= balanceLimit) {
					placeBet(OrderBuilder.build(planKey, str));
				}
			} else {
				toThirdLoginUI();
			}
		}
	}
	
	/**
	 * Reacts to betResult after an order by its response code: success, error or login timeout.
	 */
	@Override
	public final void handleBetResponse() {  
		String respCode = betResult.getRespCode();
		// On success, the returned account, token and serial are stored in the session when it is
		// loaded. Confirming the dialog closes this screen.
		if(respCode.equalsIgnoreCase(Constants.RESP_SUCCESS)) {
			if (UserSession.accountInfo != null) {
				UserSession.accountInfo.setAccount(betResult.getAccount());
				UserSession.accountInfo.setPlanToken(betResult.getPlanToken());
				UserSession.accountInfo.setSerial(betResult.getSerial());
			}
			
            final ConfirmDialog dialog = new ConfirmDialog(context,
                    ResourceUtil.getResId("style", "aicaisdk_custom_dialog"));
            dialog.setContent("提示信息","跟单成功！", "确定");
            dialog.show();
          
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    HMDetailUI.this.finish();
                }
            });
			
			AppUtils2.dismissBetFlow(context);	
		}else if(respCode.equalsIgnoreCase(Constants.RESP_ERROR)) { 		                        
			// An error message containing 余额 changes the button label to 马上充值 and passes result
			// code 1; other errors pass 0 with a cancel label.
			int resultCode = 0;
			String confirmContent = "取消";
			String msg = betResult.getRespMesg();
			if(msg.contains("余额")) {
				confirmContent = "马上充值";
				resultCode = 1;
			}
			showResultDialog(resultCode, confirmContent, msg);
		}else if(respCode.equals(Constants.RESP_LOGIN_TIMEOUT)) {
			AppUtils2.showMessage(context, "登录超时, 请重新登录!");	
			toThirdLoginUI();
		}         
	}
	
	/**
	 * Returns the session balance when logged in, otherwise "0".
	 */
	private static String startTimeoutWatch() {
		String balance = "0";
		if(AppUtils2.isLoggedIn()) {
			balance = UserSession.accountInfo.getBalance();
		}
		return balance;
	}
	
	/**
	 * Refreshes the balance label when the bet flow resumes; the null check covers a call before
	 * onCreate has bound balanceText.
	 */
	@Override
	public final void onBetResume(){
		if(balanceText != null) {
			balanceText.setText(startTimeoutWatch());
		}		
	}
	
	@Override
	protected void onActivityResult(int reqCode,int resCode, Intent data) {
		super.onActivityResult(reqCode, resCode, data);
		
	}

	@Override
	protected void onResume() {	
		super.onResume();
	}

}
