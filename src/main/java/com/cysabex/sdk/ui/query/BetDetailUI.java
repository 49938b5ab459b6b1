/*
 * Shows the details of one betting plan, either a proxy purchase or a joint purchase, chosen by
 * the buy type in the "UserBetting" intent extra. onCreate binds the views, reads the plan keys
 * from that extra and calls planInfoSubmit. Its answer (request id 1) reaches bettingHandler,
 * which hands it to bettingDetailResult; that method fills the common fields, picks a content
 * renderer by lottery code and, for joint purchases, sends getHmDetail (id 2), whose answer goes
 * through hmDetailResult to bindHmValues. The cancel button sends cancelHm (id 3), and
 * cancelResult handles the reply. lotteryCode, bdTool, detailBean and hmInfoBean are shared state
 * that is valid only after the matching response is stored, so the render methods must not run
 * before bettingDetailResult.
 */
package com.cysabex.sdk.ui.query;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.lottery.constant.LotteryCodes;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.net.parser.HmDetailParser;
import com.cysabex.sdk.parser.bet.PlanSubmitResult;
import com.cysabex.sdk.parser.common.CancelParser;
import com.cysabex.sdk.data.bean.HmInfoBean;
import com.cysabex.sdk.data.bet.BetDetailBean;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Common;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.dialog.ConfirmDialog;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.hm.HMDetailUI;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 代购及合买方案详情
 */
public class BetDetailUI extends BaseUI {

    /**
     * 方案信息
     */
    public BetDetailBean detailBean;

    /**
     * 合买详情信息
     */
    public HmInfoBean hmInfoBean;

    /**
     * Created in bettingDetailResult once the lottery code is known. The content renderers call it
     * without a null check, so they must run after that point.
     */
    public BetDetailTool bdTool;
    public ArrayList<HashMap<String, Object>> userlistItem = new ArrayList<HashMap<String, Object>>();
    public SimpleAdapter userlistItemAdapter;
    /**
     * Shared parameters (match-parent width, wrap-content height) used for every content row added
     * to contentLayout and numView.
     */
    public LinearLayout.LayoutParams lp;
    public LayoutInflater inflater;
    /**
     * Text fragments for building labels: the yuan sign goes before amounts, the brackets wrap
     * play names and bet counts, and zhu is the unit after a count, giving for example "[5注]".
     */
    public String yuan = "¥";
    public String guo1 = "[";
    public String guo2 = "]";
    public String shuxian = "|";
    public String zhu = "注";
    private TextView totalAmountText;
    private TextView initiatorText;
    private TextView planNameText;
    private TextView issueText;
    private TextView winStatusText;
    private TextView afterTaxPrizeText;
    private TextView timeText, preTaxText;

    /**
     * 投注内容
     */
    private LinearLayout contentLayout;

    /**
     * 出票提示文字
     */
    private TextView ticketInfoText;

    /**
     * 出票明细
     */
    private LinearLayout ticketDetailLayout;

    /**
     * 合买
     */
    private LinearLayout jointBuyLayout;

    /**
     * 合买我的奖金
     */
    private LinearLayout jointPrizeLayout;

    /**
     * 发起人认购
     */
    private TextView initiatorBuyText;

    /**
     * 参与者数
     */
    private TextView participantsText;

    /**
     * 进度
     */
    private TextView progressText;

    /**
     * 参与购买金额
     */
    private TextView joinBuyText;

    /**
     * 每份金额
     */
    private TextView perShareText;

    /**
     * 提成金额
     */
    private TextView commissionText;

    /**
     * 我的奖金
     */
    private TextView myPrizeText;

    /**
     * 混合投注内容
     */
    private LinearLayout htContentLayout;

    private TextView buyStatusText, guaranteeText, commissionRateText;

    private ProgressBar progressBar;

    /**
     * 开奖号码
     */
    private LinearLayout drawCodeLayout;

    private LinearLayout passLayout;

    /**
     * 战绩图标
     */
    private LinearLayout recordLayout;

    /**
     * 是否有图标
     */
    private boolean hasIcons = false;

    /**
     * 战绩文字
     */
    private TextView recordText;

    private LinearLayout hmUserLayout;

    private TextView launchNumberText, drawNumberText, multipleText, announceModeText;

    /**
     * Set from the plan response in bettingDetailResult. Every isXxx predicate calls equals on it,
     * so they throw if used before the plan has loaded.
     */
    private String lotteryCode;

    /**
     * The follow and cancel buttons are made visible only in bindHmValues, depending on
     * joint-purchase progress; their click handlers are attached in bettingDetailResult.
     */
    private Button followButton, cancelOrderButton, hmUserButton;

    /**
     * 单关标识
     */
    boolean isSingleMatchOnly = false;

    /**
     * 出票状态
     */
    private String ticketStatus;

    /**
     * Entry 3 of the intent list. The value "0" makes isProxyBuy true; any other value, including
     * null, gives the joint-purchase layout.
     */
    private String buyType;

    /**
     * Made visible in planInfoSubmit and hidden again in bettingHandler.onFinish.
     */
    private ProgressBar loadingBar;

    /**
     * 方案编号
     */
    String planNo;

    /**
     * Entry 5 of the intent list, passed into the plan URL. It stays null when the list has five
     * or fewer entries.
     */
    private String extraParam;

    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * 合买方案投注订单编号
     */
    private String forderNo;

    /**
     * 合买方案类型
     */
    private String planType;

    /**
     * Receives this screen's three requests and routes them by the id given as the last NetRequest
     * argument: 1 for the plan, 2 for the joint-purchase detail, 3 for cancelling. Cases 1 and 2
     * store the response in the matching field before calling the result method, because those
     * methods read the field and take no parameter.
     */
    public NetHandler bettingHandler = new NetHandler(this) {
        @Override
        public void onResult(int what, NetResponse response) {
            switch (what) {
                case 1:
                    detailBean = (BetDetailBean) response;
                    bettingDetailResult();
                    break;
                case 2:
                    hmInfoBean = (HmInfoBean) response;
                    hmDetailResult();
                    break;
                case 3:
                    cancelResult(response);
                    break;
            }
        }

        @Override
        public void onFinish() {
            // Hides the loading indicator that planInfoSubmit showed once the handler reports a
            // request finished.
            loadingBar.setVisibility(View.GONE);
        }
    };
    /**
     * Kept as a field so the confirm button's listener inside the bet-content popup can dismiss
     * the dialog that was built around it.
     */
    private ConfirmDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getResId("layout", "aicaisdk_newuserbettingdetail"));
        initBase();
        // The inflater and lp must exist before any render method runs, because they build every
        // content row.
        inflater = LayoutInflater.from(context);
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every view is looked up by resource name through ResourceUtil. If an id is not in this
        // layout, findViewById returns null and the field stays null.
        planNameText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_cz"));
        issueText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_czqh"));
        winStatusText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_sfzj"));
        afterTaxPrizeText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_shjj"));
        commissionText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_hm_detail_tichengjine"));
        timeText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_time"));
        guaranteeText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_hm_detail_baodi"));
        commissionRateText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_hm_detail_ticheng"));
        initiatorBuyText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_hm_detail_fqrrengou"));
        participantsText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_hm_detail_hyyonghu"));
        progressText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_hm_detail_jindu"));
        joinBuyText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_hm_detail_cyrengou"));
        perShareText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_hm_detail_meifenje"));
        myPrizeText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_hm_detail_myjiangjin"));
        preTaxText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_beforeTax"));
        buyStatusText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_gmzt"));
        announceModeText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_ggfs"));
        progressBar = (ProgressBar) findViewById(ResourceUtil.getResId("id", "progressBarTen"));
        launchNumberText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_fahm"));
        drawNumberText = (TextView) findViewById(ResourceUtil.getResId("id", "new_userbet_dg_detail_kjhm"));
        multipleText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_beishu"));
        initiatorText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_fqr"));
        totalAmountText = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_faze"));
        ticketInfoText = (TextView) findViewById(ResourceUtil.getResId("id", "chupiaoInfo"));
        jointBuyLayout = (LinearLayout) findViewById(ResourceUtil.getResId("id", "hemailayout"));
        jointPrizeLayout = (LinearLayout) findViewById(ResourceUtil.getResId("id", "hemaimyjianglayout"));
        ticketDetailLayout = (LinearLayout) findViewById(ResourceUtil.getResId("id", "chupiaomingxilayout"));
        contentLayout = (LinearLayout) findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_conlayout"));
        htContentLayout = (LinearLayout) findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_ht_conlayout"));
        drawCodeLayout = (LinearLayout) findViewById(ResourceUtil.getResId("id", "kjcodelayout"));
        hmUserLayout = (LinearLayout) findViewById(ResourceUtil.getResId("id", "viewHmUser"));
        loadingBar = (ProgressBar) findViewById(ResourceUtil.getResId("id", "progressBarLayout"));
        followButton = (Button) findViewById(ResourceUtil.getResId("id", "btnJxgd"));
        cancelOrderButton = (Button) findViewById(ResourceUtil.getResId("id", "btnCd"));
        hmUserButton = (Button) findViewById(ResourceUtil.getResId("id", "btnHmUser"));
        passLayout = (LinearLayout) findViewById(ResourceUtil.getResId("id", "gcLayout"));
        recordLayout = (LinearLayout) findViewById(ResourceUtil.getResId("id", "linearRecord"));
        recordText = (TextView) findViewById(ResourceUtil.getResId("id", "tvRecord"));

        // The list is read by position: 0 ticket status, 1 plan number, 2 order number, 3 buy
        // type, 5 extra URL parameter, 6 joint order number, 7 plan type. When the list is present
        // it needs at least four entries; the later ones are read only when the size allows.
        ArrayList<String> strparams = getIntent().getStringArrayListExtra(
                "UserBetting");
        if (strparams != null) {
            ticketStatus = strparams.get(0);
            planNo = strparams.get(1);
            orderNo = strparams.get(2);
            buyType = strparams.get(3);
            if (strparams.size() > 5) {
                extraParam = strparams.get(5);
            }
            if (strparams.size() > 6) {
                forderNo = strparams.get(6);
            }
            if (strparams.size() > 7) {
                // A null entry becomes an empty plan type, so the later "4".equals checks simply
                // fail.
                planType = strparams.get(7) != null ? strparams.get(7).trim() : "";
            }
        }
        CenterTitleControl ctl = (CenterTitleControl) findViewById(ResourceUtil
                .getResId("id", "titleCtl"));
        // The title reads "代购详情" (proxy purchase details) when isProxyBuy, otherwise "合买详情" (joint
        // purchase details).
        ctl.bindDataView(isProxyBuy() ? "代购详情" : "合买详情", context);

        if ("出票未成功".equals(ticketStatus)) {
        }
        // The joint-purchase sections are hidden for proxy buys. For joint buys they are visible
        // before any data arrives and are filled later by bindHmValues.
        jointBuyLayout.setVisibility(isProxyBuy() ? View.GONE : View.VISIBLE);
        jointPrizeLayout
                .setVisibility(isProxyBuy() ? View.GONE : View.VISIBLE);
        hmUserLayout.setVisibility(isProxyBuy() ? View.GONE : View.VISIBLE);
        // Starts the asynchronous plan request; everything else on this screen is driven from its
        // response.
        planInfoSubmit();
    }

    /**
     * 在此处设置合买特有的方案信息
     */
    public void bindHmValues() {
        // Falls back to the plan name from the plan response when the joint-purchase detail has
        // none. detailBean is already set here, because getHmDetail is sent only from
        // bettingDetailResult.
        if (AppUtils2.isNotEmpty(hmInfoBean.getPlanName())) {
            planNameText.setText(hmInfoBean.getPlanName());
        } else {
            planNameText.setText(detailBean.getPlanName());
        }
        findViewById(ResourceUtil.getResId("id", "jinduContainer"))
                .setVisibility(View.VISIBLE);
        // Progress is expected as a number followed by "%", and getProgress must return non-null
        // here.
        String progress = hmInfoBean.getProgress().trim();
        String status = "";
        // The plan status, trimmed, decides further down whether the follow and cancel buttons
        // appear.
        if (AppUtils2.isNotEmpty(detailBean.getStatus())) {
            status = detailBean.getStatus().trim();
        }
        guaranteeText.setText(hmInfoBean.getBaodi());
        // Shows the trimmed commission rate, or "无提成" (no commission) when it is empty.
        commissionRateText.setText(AppUtils2.isNotEmpty(hmInfoBean
                .getCommissionRate()) ? hmInfoBean.getCommissionRate().trim()
                : "无提成");
        // Splitting "35%" on "%" gives ["35"], so both the label and the bar get 35. The text
        // before the sign must parse as an int, or parseInt throws.
        String progArray[] = progress.split("%");
        progressText.setText(progArray[0]);
        progressBar.setProgress(Integer.parseInt(progArray[0]));
        String buyStatus = hmInfoBean.getBuyStatus();
        String icons = hmInfoBean.getIconsString();

        // Each of the six tables holds nine drawables. An icon code of the form prefix_kind_count
        // selects a table by prefix and kind and an entry by count, from 1 to 9.
        int[] aiMoneyRes = {
                ResourceUtil.getResId("drawable", "aicaisdk_jin_zhuan_1"), ResourceUtil.getResId("drawable", "aicaisdk_jin_zhuan_2"),
                ResourceUtil.getResId("drawable", "aicaisdk_jin_zhuan_3"), ResourceUtil.getResId("drawable", "aicaisdk_jin_zhuan_4"),
                ResourceUtil.getResId("drawable", "aicaisdk_jin_zhuan_5"), ResourceUtil.getResId("drawable", "aicaisdk_jin_zhuan_6"),
                ResourceUtil.getResId("drawable", "aicaisdk_jin_zhuan_7"), ResourceUtil.getResId("drawable", "aicaisdk_jin_zhuan_8"),
                ResourceUtil.getResId("drawable", "aicaisdk_jin_zhuan_9")
        };

        int[] zuanRes = {
                ResourceUtil.getResId("drawable", "aicaisdk_jin_zuan_1"), ResourceUtil.getResId("drawable", "aicaisdk_jin_zuan_2"),
                ResourceUtil.getResId("drawable", "aicaisdk_jin_zuan_3"), ResourceUtil.getResId("drawable", "aicaisdk_jin_zuan_4"),
                ResourceUtil.getResId("drawable", "aicaisdk_jin_zuan_5"), ResourceUtil.getResId("drawable", "aicaisdk_jin_zuan_6"),
                ResourceUtil.getResId("drawable", "aicaisdk_jin_zuan_7"), ResourceUtil.getResId("drawable", "aicaisdk_jin_zuan_8"),
                ResourceUtil.getResId("drawable", "aicaisdk_jin_zuan_9")
        };

        int[] ybRes = {
                ResourceUtil.getResId("drawable", "aicaisdk_jin_yb_1"), ResourceUtil.getResId("drawable", "aicaisdk_jin_yb_2"),
                ResourceUtil.getResId("drawable", "aicaisdk_jin_yb_3"), ResourceUtil.getResId("drawable", "aicaisdk_jin_yb_4"),
                ResourceUtil.getResId("drawable", "aicaisdk_jin_yb_5"), ResourceUtil.getResId("drawable", "aicaisdk_jin_yb_6"),
                ResourceUtil.getResId("drawable", "aicaisdk_jin_yb_7"), ResourceUtil.getResId("drawable", "aicaisdk_jin_yb_8"),
                ResourceUtil.getResId("drawable", "aicaisdk_jin_yb_9")
        };

        int[] aiYMoneyRes = {
                ResourceUtil.getResId("drawable", "aicaisdk_ying_zhuan_1"), ResourceUtil.getResId("drawable", "aicaisdk_ying_zhuan_2"),
                ResourceUtil.getResId("drawable", "aicaisdk_ying_zhuan_3"), ResourceUtil.getResId("drawable", "aicaisdk_ying_zhuan_4"),
                ResourceUtil.getResId("drawable", "aicaisdk_ying_zhuan_5"), ResourceUtil.getResId("drawable", "aicaisdk_ying_zhuan_6"),
                ResourceUtil.getResId("drawable", "aicaisdk_ying_zhuan_7"), ResourceUtil.getResId("drawable", "aicaisdk_ying_zhuan_8"),
                ResourceUtil.getResId("drawable", "aicaisdk_ying_zhuan_9")
        };

        int[] zuanYRes = {
                ResourceUtil.getResId("drawable", "aicaisdk_ying_zuan_1"), ResourceUtil.getResId("drawable", "aicaisdk_ying_zuan_2"),
                ResourceUtil.getResId("drawable", "aicaisdk_ying_zuan_3"), ResourceUtil.getResId("drawable", "aicaisdk_ying_zuan_4"),
                ResourceUtil.getResId("drawable", "aicaisdk_ying_zuan_5"), ResourceUtil.getResId("drawable", "aicaisdk_ying_zuan_6"),
                ResourceUtil.getResId("drawable", "aicaisdk_ying_zuan_7"), ResourceUtil.getResId("drawable", "aicaisdk_ying_zuan_8"),
                ResourceUtil.getResId("drawable", "aicaisdk_ying_zuan_9")
        };

        int[] ybYRes = {
                ResourceUtil.getResId("drawable", "aicaisdk_ying_yb_1"), ResourceUtil.getResId("drawable", "aicaisdk_ying_yb_2"),
                ResourceUtil.getResId("drawable", "aicaisdk_ying_yb_3"), ResourceUtil.getResId("drawable", "aicaisdk_ying_yb_4"),
                ResourceUtil.getResId("drawable", "aicaisdk_ying_yb_5"), ResourceUtil.getResId("drawable", "aicaisdk_ying_yb_6"),
                ResourceUtil.getResId("drawable", "aicaisdk_ying_yb_7"), ResourceUtil.getResId("drawable", "aicaisdk_ying_yb_8"),
                ResourceUtil.getResId("drawable", "aicaisdk_ying_yb_9")
        };


        String[] iconsList;
        // Icons arrive as '#'-separated codes. For "jin_zhuan_3#ying_yb_1", the first code splits
        // on '_' into jin, zhuan and 3, so t is "jin_zhuan_" and aiMoneyRes[2] is added; the
        // second code adds ybYRes[0]. Each code needs at least three parts and a count from 1 to
        // 9. Codes with an unknown prefix are skipped.
        if (icons != null && !icons.equalsIgnoreCase("")) {
            iconsList = icons.split("#");
            for (int j = 0; j < iconsList.length; j++) {
                String co = iconsList[j];
                String[] coArr = co.split("_");
                String t = coArr[0] + "_" + coArr[1] + "_";
                String count = coArr[2];
                if (t.equalsIgnoreCase("jin_zhuan_")) {
                    addIconView(aiMoneyRes[Integer.parseInt(count)-1]);
                } else if (t.equalsIgnoreCase("jin_zuan_")) {
                    addIconView(zuanRes[Integer.parseInt(count)-1]);
                } else if (t.equalsIgnoreCase("jin_yb_")) {
                    addIconView(ybRes[Integer.parseInt(count)-1]);
                } else if (t.equalsIgnoreCase("ying_zhuan_")) {
                    addIconView(aiYMoneyRes[Integer.parseInt(count)-1]);
                } else if (t.equalsIgnoreCase("ying_zuan_")) {
                    addIconView(zuanYRes[Integer.parseInt(count)-1]);
                } else if (t.equalsIgnoreCase("ying_yb_")) {
                    addIconView(ybYRes[Integer.parseInt(count)-1]);
                }
            }
        }

        // If any icon was added, the fallback text view is removed from the record row; otherwise
        // the text is shown in its place.
        if (hasIcons) {
            recordLayout.removeView(recordText);
        } else {
            recordText.setVisibility(View.VISIBLE);
        }

        // A buy status containing "()" is blanked, and a null or empty one shows "无认购" (no
        // subscription).
        String initiatorBuyStr = buyStatus;
        if (AppUtils2.isNotEmpty(initiatorBuyStr)) {
            if (initiatorBuyStr.contains("()")) {
                initiatorBuyStr = "";
            }
        } else {
            initiatorBuyStr = "无认购";
        }
        initiatorBuyText.setText(initiatorBuyStr);

        // Starts at 100, so if progress cannot be read, neither the cancel button nor the follow
        // button is offered.
        float totalProgress = 100;
        if (AppUtils2.isNotEmpty(progress)) {
            try {
                // The total is the listed progress plus the share already paid. "35%" gives 35,
                // and paidAmount 20 of totalAmount 100 adds 20, for 55. If a parse throws, the
                // value reached so far is kept: 100 if the first parse failed, the listed progress
                // alone if the second did.
                totalProgress = Float.parseFloat(progress.trim().substring(0, progress.length() - 1));
                float firstPercent = AppUtils2.isNotEmpty(hmInfoBean.paidAmount) ? Float.parseFloat(hmInfoBean.paidAmount) / Float
                        .parseFloat(hmInfoBean.totalAmount) * 100 : 0;
                totalProgress = totalProgress + firstPercent;
            } catch (Exception e) {
            }
        }
        // Buttons are offered only while the status is neither "已出票" (tickets issued) nor "出票未成功"
        // (ticket issue failed). Cancel needs a total under 50 when planType is "4" and under 70
        // otherwise; follow needs a total under 100. With a total of 55, a planType "4" plan shows
        // only follow, and any other plan shows both.
        if (!"已出票".equals(status) && !"出票未成功".equals(status)) {
            if ("4".equals(planType)) {
                if (totalProgress < 50) {
                    cancelOrderButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (totalProgress < 70) {
                    cancelOrderButton.setVisibility(View.VISIBLE);
                }
            }
            if (totalProgress < 100) {
                followButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends one wrap-content view, with the given drawable as its background, to the record row.
     * It also sets hasIcons so bindHmValues knows to drop the placeholder text.
     */
    private void addIconView(int res) {
        hasIcons = true;
        TextView txt0 = new TextView(this);
        AppUtils2.setBackgroundRes(txt0, res, this);
        LinearLayout.LayoutParams init = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recordLayout.addView(txt0, init);
    }

    /**
     * 判断是否要隐藏投注内容
     */
    public void isShowDetail(String juece) {
        // The layout is chosen from the code passed in; bettingDetailResult passes lotteryCode.
        // Plans where AppUtils2.isFixedPlan or isGroupPlan holds, and SFC codes, hide the ticket
        // detail and the mixed content, and show the draw codes unless the code is SFC.
        if (AppUtils2.isFixedPlan(juece) || AppUtils2.isGroupPlan(juece) || isSfc()) {
            ticketDetailLayout.setVisibility(View.GONE);
            if (!isSfc()) {
                drawCodeLayout.setVisibility(View.VISIBLE);
            }
            htContentLayout.setVisibility(View.GONE);

        } else if (isHhtz() || "10".equals(detailBean.planType)) {
            // Mixed-bet codes and plans whose planType is "10" use the mixed content area and the
            // ticket detail instead of the normal content and draw codes. BJDC codes then hide the
            // ticket detail again.
            contentLayout.setVisibility(View.GONE);
            ticketDetailLayout.setVisibility(View.VISIBLE);
            htContentLayout.setVisibility(View.VISIBLE);
            drawCodeLayout.setVisibility(View.GONE);
            // Every code except HHTZ_THIRD gets the notice that odds are fixed when the ticket is
            // issued and that results exclude extra time and penalty shootouts.
            if (!juece.equals(LotteryCodes.HHTZ_THIRD)) {
                ticketInfoText.setText("赛事赔率以出票时为准\n(竞猜比赛结果不含加时赛及点球大战)");
            }
            if (isBjdc()) {
                ticketDetailLayout.setVisibility(View.GONE);
            }
        } else {
            // All remaining codes use the normal content area. Codes outside isJjc and the three
            // named exceptions show draw codes; the rest hide the draw codes and set the ticket
            // detail by type.
            contentLayout.setVisibility(View.VISIBLE);
            htContentLayout.setVisibility(View.GONE);
            if (!isJjc() && !juece.equals(LotteryCodes.BJDC_EXTRA) && !juece.equals(LotteryCodes.TICKET_DETAIL_FIRST) && !juece.equals(LotteryCodes.TICKET_DETAIL_SECOND)) {
                drawCodeLayout.setVisibility(View.VISIBLE);
                ticketDetailLayout.setVisibility(View.GONE);
            } else {
                drawCodeLayout.setVisibility(View.GONE);
                if (isBjdc()) {
                    ticketDetailLayout.setVisibility(View.GONE);
                } else {
                    // isSingleMatchOnly must already be set, which bettingDetailResult does before
                    // calling here. In this case child 1 of the ticket detail is hidden and the
                    // notice says odds follow the final result SP. Otherwise the ticket detail is
                    // shown, with a notice for codes outside isLc that is longer for isJjc codes.
                    if (juece.equals(LotteryCodes.BJDC_EXTRA) || isSingleMatchOnly) {
                        ticketDetailLayout.getChildAt(1).setVisibility(View.GONE);
                        ticketInfoText.setText("赔率以最终开奖彩果sp为准\n(竞猜比赛结果不含加时赛及点球大战)");
                    } else {
                        ticketDetailLayout.setVisibility(View.VISIBLE);
                        if (!isLc()) {
                            if (isJjc()) {
                                Log.i("tt", "哈哈4" + juece);
                                ticketInfoText.setText("赛事赔率以出票时为准\n(竞猜比赛结果不含加时赛及点球大战)");
                            } else {
                                ticketInfoText.setText("赛事赔率以出票时为准");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders number-type plans: one row per bet item with the play name, the bet count and the
     * numbers, wrapped onto a second row when they do not fit the screen width. Items with a zero
     * or empty count, and an empty item list, fall back to showNoCon.
     */
    public void showSzcContent() {
        // initOpenVector receives the plan's numbers string before any row is built.
        String numbers = detailBean.getNumbers();
        bdTool.initOpenVector(numbers);
        // Balls are 17dp wide, or 13dp for the four small-ball codes, so more of those fit on a
        // line.
        int width = AppUtils2.dp(17);
        if (LotteryCodes.SMALL_BALL_FIRST.equals(lotteryCode)
                || LotteryCodes.SMALL_BALL_SECOND.equals(lotteryCode)
                || LotteryCodes.SMALL_BALL_THIRD.equals(lotteryCode)
                || LotteryCodes.SMALL_BALL_FOURTH.equals(lotteryCode)) {
            width = AppUtils2.dp(13);
        }
        int oneLineNum = Constants.screenWidth / width;// 一行能容纳几个球，用来计算断长
        // maxCon is the per-line capacity minus four and is passed as the fourth addSzcCon
        // argument for the overflow row. On a 1080px screen with 17dp at density 3 (51px),
        // oneLineNum is 21 and maxCon is 17.
        int maxCon = oneLineNum - 4;
        if (!detailBean.items.isEmpty()) {
            int size2 = detailBean.items.size();
            for (int i = 0; i < size2; i++) {
                View itemView;
                if (LotteryCodes.SSQ_STYLE_FIRST.equals(lotteryCode)
                        || LotteryCodes.SSQ_STYLE_SECOND.equals(lotteryCode)
                        || LotteryCodes.SSQ_STYLE_THIRD.equals(lotteryCode)) {
                    itemView = inflater.inflate(ResourceUtil.getResId("layout",
                                    "aicaisdk_betcon_ssqitem"),
                            null);
                } else {
                    itemView = inflater.inflate(ResourceUtil.getResId("layout",
                            "aicaisdk_betcon_item"), null);
                }
                BetDetailBean.BetItem item = detailBean.items.get(i);
                if (!"0".equals(item.count) && AppUtils2.isNotEmpty(item.count)) {
                    ((TextView) itemView.findViewById(ResourceUtil.getResId(
                            "id", "txt1"))).setText(guo1 + item.playName
                            + item.suffix + guo2);
                    ((TextView) itemView.findViewById(ResourceUtil.getResId(
                            "id", "txt2"))).setText(guo1 + item.count + zhu
                            + guo2);
                    // Subtracts the label length and the count width plus four. With oneLineNum
                    // 21, playName "直选", an empty suffix and count "12", the result is 21 - 3 - (2
                    // + 4) = 12.
                    int conMax = oneLineNum - (item.playName + item.suffix + zhu).length()
                            - (getCountLen(item.count) + 4);// 内容行最多容纳几个内容
                    Vector<String> vec = bdTool.getRowVector(item.numbers);
                    LinearLayout numView = (LinearLayout) itemView.findViewById(ResourceUtil.getResId("id", "numView"));
                    // The SSQ-style codes use their own item layout and addSsqCon, with no
                    // overflow row; the other codes can spill into a second row.
                    if (LotteryCodes.SSQ_STYLE_FIRST.equals(lotteryCode)
                            || LotteryCodes.SSQ_STYLE_SECOND.equals(lotteryCode)
                            || LotteryCodes.SSQ_STYLE_THIRD.equals(lotteryCode)) {
                        bdTool.addSsqCon(numView, vec);
                        contentLayout.addView(itemView, lp);
                    } else {
                        bdTool.addSzcCon(numView, vec, 0, conMax, item.playName);
                        contentLayout.addView(itemView, lp);
                        // When the row vector has more entries than conMax, a second betcon_item
                        // row is inflated and addSzcCon is called again with conMax and maxCon as
                        // its bounds.
                        if ((conMax - vec.size()) < 0) {
                            itemView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_betcon_item"), null);
                            numView = (LinearLayout) itemView.findViewById(ResourceUtil.getResId("id", "numView"));
                            bdTool.addSzcCon(numView, vec, conMax, maxCon, item.playName);
                            contentLayout.addView(itemView, lp);
                        }
                    }
                    bdTool.duan = 0;// 断长重置
                } else {
                    // The item's raw numbers are copied into currentItem because showNoCon reads
                    // only that field and prints it as plain text; currentItem must be non-null.
                    detailBean.currentItem.numbers = item.numbers;
                    showNoCon();
                }
            }
        } else {
            showNoCon();
        }
    }

    /**
     * Renders match-based plans. Each bet item becomes one row with match number, teams, result,
     * an optional handicap and the selected options, plus a tappable line that opens a popup
     * listing the bet options with hits in red. Any exception stops rendering and is printed,
     * leaving the rows already added.
     */
    public void showJjcContent() {
        if (!detailBean.items.isEmpty()) {

            try {
                // playMode stays 0 for codes not listed below. It is 1 for the TOTAL_GOALS codes,
                // 2 for the SCORE codes, 3 for LC_SECOND to LC_FIFTH and 4 for HHTZ_SECOND, and it
                // steers addJjcCon, the team labels and the popup's hit test.
                int playMode = 0;
                BetDetailBean.BetItem betItem1 = null;
                HmInfoBean.HmUserItem hmuserItem1 = null;

                int size2 = detailBean.items.size();
                // isDan marks codes whose rows also show entry 6 of the row vector in the txtRq
                // view.
                boolean isDan = false;
                if (lotteryCode.equals(LotteryCodes.JZ_HANDICAP)
                        || lotteryCode.equals(LotteryCodes.BJDC_HANDICAP)
                        || lotteryCode.equals(LotteryCodes.LC_SECOND)
                        || lotteryCode.equals(LotteryCodes.LC_THIRD)
                        || lotteryCode.equals(LotteryCodes.BJDC_EXTRA)) {
                    isDan = true;
                }
                if (lotteryCode.equals(LotteryCodes.JZ_TOTAL_GOALS)
                        || lotteryCode.equals(LotteryCodes.BJDC_TOTAL_GOALS)) {
                    playMode = 1;
                } else if (lotteryCode.equals(LotteryCodes.JZ_SCORE)
                        || lotteryCode.equals(LotteryCodes.BJDC_SCORE)){
                    playMode = 2;
                } else if (lotteryCode.equals(LotteryCodes.LC_SECOND)
                        || lotteryCode.equals(LotteryCodes.LC_THIRD)
                        || lotteryCode.equals(LotteryCodes.LC_FOURTH)
                        || lotteryCode.equals(LotteryCodes.LC_FIFTH)){
                    playMode = 3;
                } else if (lotteryCode.equals(LotteryCodes.HHTZ_SECOND)) {
                    playMode = 4;
                }

                for (int i = 0; i < size2; i++) {
                    View itemView = inflater.inflate(ResourceUtil.getResId("layout",
                            "aicaisdk_betcon_jzitem"), null);
                    // Both lookups sit in try blocks. Because betItem1 and hmuserItem1 are
                    // declared outside the loop, a failed lookup leaves the previous iteration's
                    // item in place. hmInfoBean may still be null here, because the joint-purchase
                    // request is sent only just before this method runs.
                    if (detailBean != null) {
                        try {
                            betItem1 = detailBean.items.get(i);
                        } catch (Exception e) {
                        }
                    }
                    if (hmInfoBean != null) {
                        try {
                            hmuserItem1 = hmInfoBean.userItems.get(i);
                        } catch (Exception e) {
                        }
                    }

                    // Only null numbers, or numbers containing "|", are parsed as a match row; any
                    // other value goes to the plain-text fallback below.
                    if (betItem1.numbers == null || betItem1.numbers.contains("|")) {
                        if (!isProxyBuy() && hmuserItem1 != null) {
                            // For a joint purchase, the participant's bet code replaces the plan
                            // numbers when it splits on BetDetailTool.shuxian into at least nine
                            // fields and fields 7 and 8 are non-empty.
                            String lines[] = hmuserItem1.betCode.split(BetDetailTool.shuxian);
                            if (lines != null && lines.length >= 9) {
                                if (AppUtils2.isNotEmpty(lines[7]) && AppUtils2.isNotEmpty(lines[8])) {
                                    betItem1.numbers = hmuserItem1.betCode;
                                }
                            }
                        }
                        // Row vector positions used here: a non-empty entry 0 shows the txtDan
                        // marker, entries 1 and 2 form the match number, 3 and 5 are the two
                        // teams, 4 is the result text, 6 is the txtRq text, and 7 to 9 feed the
                        // popup. For playMode 3 the first team is labelled (客) and the second (主).
                        final Vector<String> b = bdTool.getJjcRowVector(betItem1.numbers);
                        ((TextView) itemView.findViewById(ResourceUtil
                                .getResId("id", "txtMatchNo")))
                                .setText(b.get(1) + b.get(2));
                        ((TextView) itemView.findViewById(ResourceUtil.getResId(
                                "id", "txtTeam1"))).setText(b.get(3) + (playMode == 3 ? "(客)" : ""));
                        ((TextView) itemView.findViewById(ResourceUtil.getResId(
                                "id", "txtTeam2"))).setText(b.get(5) + (playMode == 3 ? "(主)" : ""));
                        if (AppUtils2.isNotEmpty(b.get(0))) {
                            itemView.findViewById(ResourceUtil.getResId("id", "txtDan")).setVisibility(View.VISIBLE);
                        }
                        boolean isDgText = true;
                        String bfStr = b.get(4);
                        // For BJDC_EXTRA the result text gets entry 8 after a space and then entry
                        // 7 in brackets, so "2:1" with entry 8 "3" and entry 7 "1.5" shows "2:1
                        // 3(1.5)". isDgText becomes false for addJjcCon.
                        if (lotteryCode.equals(LotteryCodes.BJDC_EXTRA)) {
                            isDgText = false;
                            if (b.size() > 8) {
                                bfStr += " " + b.get(8);
                            }
                            if (b.size() > 7) {
                                String strh2 = "";
                                if (AppUtils2.isNotEmpty(b.get(7))) {
                                    strh2 = "(" + b.get(7) + ")";
                                }
                                bfStr += strh2;
                            }
                        }
                        ((TextView) itemView.findViewById(ResourceUtil.getResId(
                                "id", "txtBf"))).setText(bfStr);
                        if (isDan) {
                            ((TextView) itemView.findViewById(ResourceUtil
                                    .getResId("id", "txtRq"))).setText(b.get(6));
                        }
                        LinearLayout betView = (LinearLayout) itemView
                                .findViewById(ResourceUtil.getResId("id", "betView"));
                        // addJjcCon fills the option cells; a true result switches the result text
                        // to the red colour resource.
                        if (bdTool.addJjcCon(betView, b, playMode, isSingleMatchOnly, isDgText)) {
                            int color = ResourceUtil.getResId("color", "aicaisdk_redTxt");
                            AppUtils2.setTextColorRes(
                                    (TextView) itemView.findViewById(ResourceUtil.getResId("id", "txtBf"))
                                    , color, context);
                        }
                        int line = ResourceUtil.getResId("id", "cgLine");
                        itemView.findViewById(line).setVisibility(View.VISIBLE);
                        final int playModeFinal = playMode;
                        itemView.findViewById(ResourceUtil.getResId("id", "txtLine")).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // In the popup, entry 7 holds the comma-joined odds, entry 8 the
                                // hit options and entry 9 the bet options, each empty when the
                                // vector is shorter. The F copies are taken before playMode can
                                // rewrite danStr.
                                String danStr = "";
                                String sizeTmp = b.size() > 7 ? b.get(7).trim() : "";
                                danStr = b.size() > 8 ? b.get(8).trim() : "";
                                String betStr = b.size() > 9 ? b.get(9).trim() : "";
                                final String danStrF = danStr;
                                final String sizeTmpF = sizeTmp;
                                // For playMode 1 the hit becomes the goal total of the score, so
                                // "2:1" gives "3". For playMode 2 the score itself is the hit.
                                // Both parts of the score must parse as ints.
                                if (playModeFinal == 1 && AppUtils2.isNotEmpty(b.get(4))) {
                                    String[] scoreArr = b.get(4).trim().split(":");
                                    int score1 = Integer.parseInt(scoreArr[0]);
                                    int score2 = Integer.parseInt(scoreArr[1]);
                                    int total = score1 + score2;
                                    danStr = "" + total;

                                } else if (playModeFinal == 2 && AppUtils2.isNotEmpty(b.get(4))) {
                                    danStr = b.get(4).trim();
                                }
                                // The hit list is entry 8 split on BetDetailTool.douhao, plus
                                // danStr when it is non-empty. Outside modes 1 and 2, danStr
                                // equals entry 8, so the whole string is added as one more entry.
                                String[] danStrArr = danStrF.split(BetDetailTool.douhao);
                                if (AppUtils2.isNotEmpty(danStr)) {
                                    String[] danStrArr1 = new String[danStrArr.length + 1];
                                    for (int i = 0; i < danStrArr.length; i++) {
                                        danStrArr1[i] = danStrArr[i];
                                    }
                                    danStrArr1[danStrArr1.length - 1] = danStr;
                                    danStrArr = danStrArr1;
                                }
                                String[] dgdouArr = betStr.split(BetDetailTool.douhao);
                                // When there are no odds, dsdouArr is an array of the same length
                                // with null entries.
                                String[] dsdouArr = new String[dgdouArr.length];
                                if (AppUtils2.isNotEmpty(sizeTmpF)) {
                                    dsdouArr = sizeTmpF.split(BetDetailTool.douhao);
                                }
                                SpannableStringBuilder ssb = SpannableStringBuilder.valueOf("投注内容:  ");
                                // Each bet option is appended. If it equals any hit once '+' signs
                                // are removed from both, the option text gets a red span. The
                                // bracketed odds follow unless the code is BJDC_EXTRA or a
                                // single-match plan. With bets "3,1", odds "1.50,3.20" and hit
                                // "3", the message is "投注内容:  3(1.50),1(3.20)" with the first 3 in
                                // red.
                                for (int i = 0; i < dgdouArr.length; i++) {
                                    String dg = new String(dgdouArr[i]);
                                    if (dg.length() > 0 && "+".equals(dg.charAt(0) + "")) {
                                        dg = dg.replace("+", "");
                                    }
                                    // f records where the option starts, so the span covers
                                    // exactly dgdouArr[i], which is appended with its '+' signs
                                    // kept.
                                    Integer f = ssb.length();
                                    ssb.append(dgdouArr[i]);
                                    for (int j = 0; j < danStrArr.length; j++) {
                                        String ds = new String(danStrArr[j]);
                                        if (ds.length() > 0 && "+".equals(ds.charAt(0) + "")) {
                                            ds = ds.replace("+", "");
                                        }
                                        if (!ds.equals(dg)) {
                                            continue;
                                        }
                                        ssb.setSpan(new ForegroundColorSpan(Color.RED), f,
                                                (dgdouArr[i].length() + f), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        break;
                                    }
                                    if (!lotteryCode.equals(LotteryCodes.BJDC_EXTRA) && !isSingleMatchOnly) {
                                        if (AppUtils2.isNotEmpty(dgdouArr[i])) {
                                            if (i < dsdouArr.length && AppUtils2.isNotEmpty(dsdouArr[i])) {
                                                String tmp = "(" + dsdouArr[i] + ")";
                                                ssb.append(tmp);
                                            }
                                        }
                                    }
                                    ssb.append(",");
                                }
                                // Removes the trailing comma left by the loop.
                                ssb.delete(ssb.length() - 1, ssb.length());
                                dialog = new ConfirmDialog(context, ResourceUtil.getResId("style", "aicaisdk_custom_dialog"));
                                dialog.setMessage(ssb);
                                dialog.setFirstButton(getString(ResourceUtil.getResId("string", "aicaisdk_confirm")), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        });
                        // The row is added only after its popup listener is attached.
                        contentLayout.addView(itemView, lp);
                    } else {
                        detailBean.currentItem.numbers = betItem1.numbers;
                        showNoCon();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showNoCon();
        }
    }

    /**
     * Renders SFC plans as a table. A header row is labelled match, home team, bet and result,
     * followed by the rows the tool builds from the first bet item's numbers, the plan's
     * sfcMatches and the plan's numbers string. Only item 0 is read.
     */
    public void showSfcContent() {
        if (!detailBean.items.isEmpty()) {
            try {
                View itemView = inflater.inflate(ResourceUtil.getResId(
                        "layout", "aicaisdk_betcon_sfcitem"), null);
                ((TextView) itemView.findViewById(ResourceUtil.getResId("id",
                        "txtNo"))).setText("场次");
                ((TextView) itemView.findViewById(ResourceUtil.getResId("id",
                        "txtTeam"))).setText("主队");
                ((TextView) itemView.findViewById(ResourceUtil.getResId("id",
                        "txtBet"))).setText("投注");
                ((TextView) itemView.findViewById(ResourceUtil.getResId("id",
                        "txtResult"))).setText("彩果");
                contentLayout.addView(itemView, lp);
                BetDetailBean.BetItem betItem1 = detailBean.items.get(0);
                Vector<Vector<String>> jjcV = bdTool.getSfcRowVector(
                        betItem1.numbers, detailBean.sfcMatches, detailBean.getNumbers());
                bdTool.addSfcCon(contentLayout, jjcV);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            showNoCon();
        }
    }

    /**
     * Adds a single row showing the trimmed currentItem.numbers or, when that is empty, a prompt
     * to view the plan content on the web. Callers set currentItem.numbers first when they have
     * raw numbers to show.
     */
    public void showNoCon() {
        View itemView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_betcon_item"), null);
        LinearLayout numView = (LinearLayout) itemView.findViewById(ResourceUtil.getResId("id", "numView"));
        View conItem = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_betcon_item6"), null);
        if (AppUtils2.isNotEmpty(detailBean.currentItem.numbers)) {
            ((TextView) conItem.findViewById(ResourceUtil.getResId("id",
                    "txt1"))).setText(detailBean.currentItem.numbers.trim());
        } else {
            ((TextView) conItem.findViewById(ResourceUtil.getResId("id",
                    "txt1"))).setText("请到web上查看方案内容");
        }
        numView.addView(conItem, lp);
        contentLayout.addView(itemView, lp);
    }

    /**
     * Width reserved for a bet count in the line-capacity sum: 1 for a one-character count and 2
     * for anything longer, so "7" gives 1 while "12" and "120" both give 2. s must be non-null.
     */
    public int getCountLen(String s) {
        if (s.length() > 1) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Like the other code predicates below, this compares lotteryCode against named constants and
     * needs lotteryCode to be set first.
     */
    public boolean isSfc() {
        return lotteryCode.equals(LotteryCodes.SFC_FIRST)
                || lotteryCode.equals(LotteryCodes.SFC_SECOND);
    }

    /**
     * Covers the six JZ codes, the five LC codes and the seven BJDC codes, so anything that passes
     * isBjdc or isLc also passes isJjc.
     */
    public boolean isJjc() {
        return lotteryCode.equals(LotteryCodes.JZ_FIRST)
                || lotteryCode.equals(LotteryCodes.JZ_SECOND)
                || lotteryCode.equals(LotteryCodes.JZ_THIRD)
                || lotteryCode.equals(LotteryCodes.JZ_HANDICAP)
                || lotteryCode.equals(LotteryCodes.JZ_TOTAL_GOALS)
                || lotteryCode.equals(LotteryCodes.JZ_SCORE)
                || lotteryCode.equals(LotteryCodes.LC_FIRST)
                || lotteryCode.equals(LotteryCodes.LC_SECOND)
                || lotteryCode.equals(LotteryCodes.LC_THIRD)
                || lotteryCode.equals(LotteryCodes.LC_FOURTH)
                || lotteryCode.equals(LotteryCodes.LC_FIFTH)
                || lotteryCode.equals(LotteryCodes.BJDC_FIRST)
                || lotteryCode.equals(LotteryCodes.BJDC_HANDICAP)
                || lotteryCode.equals(LotteryCodes.BJDC_SECOND)
                || lotteryCode.equals(LotteryCodes.BJDC_THIRD)
                || lotteryCode.equals(LotteryCodes.BJDC_TOTAL_GOALS)
                || lotteryCode.equals(LotteryCodes.BJDC_SCORE)
                || lotteryCode.equals(LotteryCodes.BJDC_EXTRA);
    }

    public boolean isBjdc() {
        return lotteryCode.equals(LotteryCodes.BJDC_FIRST)
                || lotteryCode.equals(LotteryCodes.BJDC_HANDICAP)
                || lotteryCode.equals(LotteryCodes.BJDC_SECOND)
                || lotteryCode.equals(LotteryCodes.BJDC_THIRD)
                || lotteryCode.equals(LotteryCodes.BJDC_TOTAL_GOALS)
                || lotteryCode.equals(LotteryCodes.BJDC_SCORE)
                || lotteryCode.equals(LotteryCodes.BJDC_EXTRA);
    }

    public boolean isLc() {
        return lotteryCode.equals(LotteryCodes.LC_FIRST)
                || lotteryCode.equals(LotteryCodes.LC_SECOND)
                || lotteryCode.equals(LotteryCodes.LC_THIRD)
                || lotteryCode.equals(LotteryCodes.LC_FOURTH)
                || lotteryCode.equals(LotteryCodes.LC_FIFTH);
    }

    /**
     * HHTZ codes are not in isJjc, so callers test them separately.
     */
    public boolean isHhtz() {
        return lotteryCode.equals(LotteryCodes.HHTZ_FIRST)
                || lotteryCode.equals(LotteryCodes.HHTZ_SECOND)
                || lotteryCode.equals(LotteryCodes.HHTZ_THIRD);
    }

    /**
     * Any buyType other than "0", including null, is treated as a joint purchase.
     */
    private boolean isProxyBuy() {
        return "0".equals(buyType);
    }

    /**
     * 方案详情
     */
    public void planInfoSubmit() {
        // Proxy buys have no progress bar, so its container is hidden before the request goes out.
        if (isProxyBuy()) {
            findViewById(ResourceUtil.getResId("id", "jindutiaoContainer")).setVisibility(View.GONE);
        }
        loadingBar.setVisibility(View.VISIBLE);
        // The URL is built from the plan number, order number and extra parameter read in
        // onCreate. PlanSubmitResult parses the reply, which must be a BetDetailBean because the
        // handler casts it.
        String url = BetDetailBean.buildPlanUrl(planNo, orderNo, extraParam);
        PlanSubmitResult parser = new PlanSubmitResult();
        NetRequest request = new NetRequest(this, url, parser, bettingHandler, 1);
        netConnect.addRequest(request);
    }

    public void getHmDetail() {
        // Request id 2; bettingHandler casts its result to HmInfoBean.
        String url = HmInfoBean.getHmDetailUrl(planNo);
        HmDetailParser parser = new HmDetailParser();
        NetRequest request = new NetRequest(this, url, parser, bettingHandler, 2);
        netConnect.addRequest(request);
    }

    public void cancelHm() {
        // The type parameter is "1" when planType is "4" and "0" otherwise. Java string
        // concatenation writes "null" for any key that was not supplied, such as forderNo when the
        // intent list had six or fewer entries.
        String url = Constants.BASE_URL + "/group/cancleGroupPlan.do?type="
                + ("4".equals(planType) ? "1" : "0")
                + "&planNo=" + planNo
                + "&orderNo=" + orderNo
                + "&forderNo=" + forderNo;
        url = AppUtils2.processUrl(url);
        CancelParser parser = new CancelParser();
        // Request id 3 routes the reply to cancelResult.
        NetRequest request = new NetRequest(this, url, parser, bettingHandler, 3);
        netConnect.addRequest(request);
    }

    /**
     * 撤单返回
     */
    public void cancelResult(NetResponse response) {
        // A null response is ignored. On success the screen shows a toast, sets
        // Common.sendPending, calls Common.sendBetOnce with id 2 and closes. An invalid session
        // goes to login, and any other code shows the server message.
        if (response != null) {
            String respCode = response.getRespCode();
            if (Constants.CODE_SUCCESS.equals(respCode)) {
                AppUtils2.showToast(context, "撤单成功！");
                Common.sendPending = true;
                Common.sendBetOnce(this, Common.resultHandler, 2);
                finish();
            } else if (respCode.equals(Constants.CODE_SESSION_INVALID)) {
                AppUtils2.goLogin(this);
            } else {
                AppUtils2.showToast(context, response.getRespMesg());
            }
        }
    }

    /**
     * Handles the plan response, and on success the order of steps matters. The joint-purchase
     * request is sent, then lotteryCode and isSingleMatchOnly are set, then bdTool is built, and
     * only then do isShowDetail and the renderers run, since they all read those fields. A
     * session-invalid code opens login and any other failure shows the server message.
     */
    public void bettingDetailResult() {
        if (detailBean != null) {
            String respCode = detailBean.getRespCode();
            if (Constants.CODE_SUCCESS.equals(respCode)) {
                if (!isProxyBuy()) {
                    ((LinearLayout) findViewById(ResourceUtil.getResId("id", "hmZJContainer"))).setVisibility(View.VISIBLE);
                    // Sent only after detailBean is stored, so bindHmValues can read the plan's
                    // name and status when the joint-purchase reply arrives.
                    getHmDetail();
                }
                lotteryCode = detailBean.getLotteryCode();
                // Single-match mode applies only when the announce mode is "单关" and the code is
                // one of four JZ codes. It changes the ticket notice, addJjcCon and the popup
                // odds.
                if ("单关".equals(detailBean.getAnnounceMode())
                        && (LotteryCodes.JZ_SECOND.equals(lotteryCode)
                        || LotteryCodes.JZ_TOTAL_GOALS.equals(lotteryCode)
                        || LotteryCodes.JZ_THIRD.equals(lotteryCode)
                        || LotteryCodes.JZ_HANDICAP.equals(lotteryCode))) {
                    isSingleMatchOnly = true;
                }
                bdTool = new BetDetailTool(this, inflater, lotteryCode);
                isShowDetail(lotteryCode);
                String initiator = detailBean.getInitiator();
                if (isProxyBuy()) {
                    planNameText.setText(detailBean.getPlanName());
                }
                drawNumberText.setText(AppUtils2.formatText(detailBean.getNumbers()));

                // The announce-mode row and its divider show only for isJjc, HHTZ or BJDC_EXTRA
                // codes, only when planType is not "10", and only when the mode is non-empty.
                if ((isJjc() || isHhtz() || lotteryCode.equals(LotteryCodes.BJDC_EXTRA)) && !"10".equals(detailBean.planType)) {
                    if (AppUtils2.isNotEmpty(detailBean.getAnnounceMode())) {
                        ((LinearLayout) announceModeText.getParent()).setVisibility(View.VISIBLE);
                        findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_ggfsLine")).setVisibility(View.VISIBLE);
                        announceModeText.setText(detailBean.getAnnounceMode());
                    } else {
                        ((LinearLayout) announceModeText.getParent()).setVisibility(View.GONE);
                        findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_ggfsLine")).setVisibility(View.GONE);
                    }
                } else {
                    ((LinearLayout) announceModeText.getParent()).setVisibility(View.GONE);
                    findViewById(ResourceUtil.getResId("id", "userbet_dg_detail_ggfsLine")).setVisibility(View.GONE);
                }
                launchNumberText.setText(detailBean.getPlanNo());
                multipleText.setText(detailBean.getMultiple() + "倍");
                // The issue number is hidden for LC, HHTZ and the six JZ codes. Other codes show
                // "第N期", or an empty string when there is no issue.
                if (isLc() || isHhtz() || lotteryCode.equals(LotteryCodes.JZ_FIRST)
                        || lotteryCode.equals(LotteryCodes.JZ_SECOND)
                        || lotteryCode.equals(LotteryCodes.JZ_THIRD)
                        || lotteryCode.equals(LotteryCodes.JZ_HANDICAP)
                        || lotteryCode.equals(LotteryCodes.JZ_TOTAL_GOALS)
                        || lotteryCode.equals(LotteryCodes.JZ_SCORE)) {
                    issueText.setVisibility(View.GONE);
                } else {
                    issueText.setText(AppUtils2.isNotEmpty(detailBean.getIssue()) ? "第" + detailBean.getIssue()
                            + "期" : "");
                }
                winStatusText.setText(detailBean.getWinStatus());
                afterTaxPrizeText.setText(yuan + detailBean.getAfterTaxPrize());
                // Commission belongs only to joint purchases, so its row and divider are hidden
                // for proxy buys.
                if (isProxyBuy()) {
                    findViewById(ResourceUtil.getResId("id", "userbet_hm_detail_tichengjineline")).setVisibility(View.GONE);
                    ((LinearLayout) commissionText.getParent()).setVisibility(View.GONE);
                } else {
                    findViewById(ResourceUtil.getResId("id", "userbet_hm_detail_tichengjineline")).setVisibility(View.VISIBLE);
                    ((LinearLayout) commissionText.getParent()).setVisibility(View.VISIBLE);
                    commissionText.setText(yuan + detailBean.getCommission());
                }
                preTaxText.setText(yuan + detailBean.getPreTax());
                // A null initiator shows "无发起人" (no initiator), and a null total shows ¥0.
                initiatorText.setText(initiator != null ? initiator.trim() : "无发起人");
                totalAmountText.setText(detailBean.getTotalAmount() != null ? yuan
                        + detailBean.getTotalAmount().trim() : (yuan + "0"));
                timeText.setText(detailBean.getTime());
                buyStatusText.setText(detailBean.getStatus());
                joinBuyText.setText(detailBean.getJoinBuyAmount() + "元");
                participantsText.setText(detailBean.getParticipants() + "位");
                perShareText.setText(yuan + detailBean.getPerShare());
                myPrizeText.setText(yuan + detailBean.myPrize);
                // For proxy buys, a note with the coupon amount is shown unless that amount is
                // empty or "0".
                if (isProxyBuy() && AppUtils2.isNotEmpty(detailBean.couponAmount) && !detailBean.couponAmount.trim().equals("0")) {
                    TextView dkjTxt = (TextView) findViewById(ResourceUtil.getResId("id", "userbet_detail_dkj"));
                    dkjTxt.setText("(使用抵扣券支付" + detailBean.couponAmount + "元)");
                    dkjTxt.setVisibility(View.VISIBLE);
                }
                // The second child of the ticket detail layout is hidden unless the plan status is
                // exactly "已出票".
                if (!"已出票".equals(detailBean.getStatus())) {
                    ticketDetailLayout.getChildAt(1).setVisibility(View.GONE);
                }

                // Cancelling asks for confirmation first. Only the confirm button calls cancelHm,
                // and both buttons dismiss the dialog.
                cancelOrderButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final ConfirmDialog alertDialog = new ConfirmDialog(context, ResourceUtil.getResId("style", "aicaisdk_custom_dialog"));
                        alertDialog.setContent("撤单", "您确认撤单吗？", false);
                        alertDialog.setFirstButton(getString(ResourceUtil.getResId("string", "aicaisdk_cancel")), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setSecondButton(getString(ResourceUtil.getResId("string", "aicaisdk_confirm")), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelHm();
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                });

                followButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the joint-purchase detail screen with the plan number under the
                        // key "plan_no".
                        AppUtils2.startActivity(context, planNo, "plan_no", HMDetailUI.class);
                    }
                });

                hmUserButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Does nothing until the joint-purchase detail has arrived, because its
                        // prize and win status are passed on.
                        if (hmInfoBean == null) {
                            return;
                        }
                        AppUtils2.startActivityWithFourParams(context, planNo, "planNo", detailBean.getWinStatus(),
                                "prize", hmInfoBean.getPrize(), "winStatusId", hmInfoBean.getWinStatusId(),
                                "usersCount", HmUserUI.class);
                    }
                });

                // Content dispatch: isJjc and BJDC_EXTRA get match rows and SFC gets the table.
                // HHTZ gets nothing here because isShowDetail already switched to the mixed
                // content area. Every other code gets number rows.
                if (isJjc() || lotteryCode.equals(LotteryCodes.BJDC_EXTRA)) {
                    showJjcContent();
                } else if (isSfc()) {
                    showSfcContent();
                } else if (!isHhtz()) {
                    showSzcContent();
                }
            } else if (respCode.equals(Constants.CODE_SESSION_INVALID)) {
                AppUtils2.goLogin(this);
            } else {
                AppUtils2.showToast(context, detailBean.getRespMesg());
            }
        }
    }

    /**
     * Binds the joint-purchase values only for a non-null response whose code matches success,
     * ignoring case. On failure nothing is shown and the follow and cancel buttons stay hidden.
     */
    public void hmDetailResult() {
        if (hmInfoBean != null
                && hmInfoBean.getRespCode().equalsIgnoreCase(Constants.CODE_SUCCESS)) {
            bindHmValues();
        }
    }

    /**
     * Opens the ticket list with the plan number and order number, under the keys "playno" and
     * "orderno". Does nothing before the plan has loaded.
     */
    public void kaipiaodetail_click(View v) {
        if (detailBean != null) {
            AppUtils2.startActivityWithParams(context,  detailBean.getPlanNo(),
                    "playno", detailBean.getOrderNo(), "orderno", PiaoMinxiUI.class);
        }
    }

    /**
     * Mixed-bet variant. Joint purchases use the plan order number from the joint-purchase detail
     * once it has arrived; proxy buys use the plan's own order number.
     */
    public void kaipiaodetailht_click(View v) {
        if (detailBean != null) {
            String orderno = detailBean.getOrderNo();
            if (!isProxyBuy() && hmInfoBean != null) {
                orderno = hmInfoBean.planOrderNo;
            }
            AppUtils2.startActivityWithParams(context, detailBean.getPlanNo(),
                    "playno", orderno, "orderno", HHtzPiaoMinxiUI.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
