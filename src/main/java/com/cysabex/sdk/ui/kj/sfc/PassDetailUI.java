/*
 * Shows the pass details for one bet order, using values taken from the bundle stored under
 * PassKeys.EXTRA_BUNDLE in the launching intent. onCreate copies those values into fields and
 * fills the text views. It then turns the '#'-separated hitCodes string into a row of icons in
 * recordLayout. For orders whose type contains 合买, it shows a distribution button that opens
 * PassDistributionUI. Icons are added first and the placeholder record text is removed afterwards,
 * and the hasRecords flag links those two steps.
 */
package com.cysabex.sdk.ui.kj.sfc;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.sdk.data.kj.LotteryInfoBean;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;

public class PassDetailUI extends BaseUI {

    // 基本布局
    private CenterTitleControl titleControl;

    private TextView accountText; // 玩家账号
    /**
     * Shows betCount exactly as received; no formatting is applied.
     */
    private TextView betCountText;
    private TextView passMinusOneText; // (n-1)中1
    private TextView hitNumberText; // 命中场次
    private TextView prizeText; // 所中奖金

    private TextView orderTypeText;

    /**
     * Placeholder inside recordLayout, removed once at least one icon has been added.
     */
    private TextView recordText;

    private TextView allRightText;

    /**
     * Container for the icons built from hitCodes; addIconView appends to it in parse order.
     */
    private LinearLayout recordLayout;

    /**
     * Clickable area that opens the distribution screen; made visible only for 合买 orders.
     */
    private LinearLayout distributionLayout;

    // 接收过来的数据
    private String account = "";
    /**
     * Entries separated by '#', each of the form kind_material_n with n from 1 to 9, e.g.
     * "jin_zhuan_3#ying_yb_1".
     */
    private String hitCodes = "";
    private String betCount = "";
    private String passMinusOneCount = "";
    private String hitNumber = "";
    private String prize = "";
    private String orderType = "";
    private String allRight = "";
    /**
     * Only the exact value "1" replaces the prize with 未开奖; any other value, or none, shows prize.
     */
    private String drawState = ""; // 1 为未开奖
    String gameName;
    String gameCode;
    String issueNo;

    /**
     * Picks which extras the distribution screen receives: "1" sends a bundle that includes
     * matches, and any other value sends only the three game fields.
     */
    String selectType;
    /**
     * Forwarded to the distribution screen only when selectType is "1".
     */
    public ArrayList<LotteryInfoBean.MatchBean> matches = new ArrayList<LotteryInfoBean.MatchBean>();

    /**
     * Set by addIconView and read after the parse loop to decide whether recordText is removed.
     */
    private boolean hasRecords = false; // 是否已添加图标

    /**
     * When true, both the 错一 row and its view are hidden.
     */
    private boolean hideCuoyi = false;

    /**
     * Key under which the bundle is passed to PassDistributionUI in the selectType "1" branch.
     */
    public static String bundleKey = "bundle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId("layout", "aicaisdk_kj_pass_listitem_detail"));

        this.initBase();

        Bundle bundle = getIntent().getBundleExtra(PassKeys.EXTRA_BUNDLE);
        account = bundle.getString(PassKeys.ACCOUNT);
        hitCodes = bundle.getString(PassKeys.HIT_CODES);
        betCount = bundle.getString(PassKeys.BET_COUNT);
        passMinusOneCount = bundle.getString(PassKeys.PASS_MINUS_ONE_COUNT);
        hitNumber = bundle.getString(PassKeys.HIT_NUMBER);
        prize = bundle.getString(PassKeys.PRIZE);
        orderType = bundle.getString(PassKeys.ORDER_TYPE);
        allRight = bundle.getString(PassKeys.ALL_RIGHT);
        selectType = bundle.getString(PassKeys.SELECT_TYPE);
        // Unchecked cast of the serialized list; this replaces the empty list set at declaration,
        // and if the key is absent Bundle returns null.
        matches = (ArrayList) bundle.getSerializable(PassKeys.MATCHES);
        gameName = bundle.getString(PassKeys.GAME_NAME);
        gameCode = bundle.getString(PassKeys.GAME_CODE);
        issueNo = bundle.getString(PassKeys.ISSUE_NO);
        // Defaults to false when the flag is missing, so the 错一 area stays visible.
        hideCuoyi = bundle.getBoolean(PassKeys.HIDE_CUOYI, false);
        drawState = bundle.getString(PassKeys.DRAW_STATE);

        titleControl = (CenterTitleControl) findViewById(ResourceUtil.getResourceId("id", "title_passDetail"));
        titleControl.bindKJYMDataView("过关详情", this);

        accountText = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvAccount"));
        betCountText = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvBetCount"));
        allRightText = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvAllRight"));
        passMinusOneText = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvPassnMinusoneCount"));
        hitNumberText = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvHitNumber"));
        prizeText = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvPrize"));
        orderTypeText = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvOrderType"));
        distributionLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId("id", "btnFenBu"));

        accountText.setText(account);
        betCountText.setText(betCount);
        passMinusOneText.setText(passMinusOneCount);
        hitNumberText.setText(hitNumber);
        // For example, drawState "1" with prize "200" shows 未开奖, while drawState "2" shows 200.
        prizeText.setText(AppUtils2.isNotEmpty(drawState) && "1".equals(drawState) ? "未开奖" : prize);
        orderTypeText.setText(orderType);
        allRightText.setText(allRight);

        recordLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId("id", "linearRecord"));
        recordText = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvRecord"));
        // 根据传入的标志隐藏错一区域
        findViewById(ResourceUtil.getResourceId("id", "linearCuoyi")).setVisibility(hideCuoyi ? View.GONE : View.VISIBLE);
        // Hidden or shown together with linearCuoyi, so the row and its view always match.
        findViewById(ResourceUtil.getResourceId("id", "viewCuoyi")).setVisibility(hideCuoyi ? View.GONE : View.VISIBLE);

        // 按#分解hitcode然后添加图标
        String string = hitCodes;
        // 声明图片资源ID
        int[] drawAbled = new int[]{ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zhuan_1"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zhuan_2"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zhuan_3"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zhuan_4"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zhuan_5"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zhuan_6"),
                ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zhuan_7"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zhuan_8"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zhuan_9")};

        // Each drawable array holds nine ids in suffix order, so index n-1 is the drawable ending
        // in _n; the arrays differ only in the prefix pair.
        int[] jinZuan = new int[]{ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zuan_1"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zuan_2"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zuan_3"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zuan_4"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zuan_5"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zuan_6"),
                ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zuan_7"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zuan_8"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_zuan_9")};

        int[] jinYb = new int[]{ResourceUtil.getResourceId("drawable", "aicaisdk_jin_yb_1"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_yb_2"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_yb_3"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_yb_4"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_yb_5"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_yb_6"),
                ResourceUtil.getResourceId("drawable", "aicaisdk_jin_yb_7"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_yb_8"), ResourceUtil.getResourceId("drawable", "aicaisdk_jin_yb_9")};

        int[] yingzhuan = new int[]{ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zhuan_1"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zhuan_2"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zhuan_3"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zhuan_4"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zhuan_5"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zhuan_6"),
                ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zhuan_7"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zhuan_8"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zhuan_9")};

        int[] yingzuan = new int[]{ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zuan_1"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zuan_2"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zuan_3"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zuan_4"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zuan_5"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zuan_6"),
                ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zuan_7"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zuan_8"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_zuan_9")};

        int[] yingyb = new int[]{ResourceUtil.getResourceId("drawable", "aicaisdk_ying_yb_1"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_yb_2"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_yb_3"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_yb_4"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_yb_5"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_yb_6"),
                ResourceUtil.getResourceId("drawable", "aicaisdk_ying_yb_7"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_yb_8"), ResourceUtil.getResourceId("drawable", "aicaisdk_ying_yb_9")};

        // With null or empty hitCodes no icon is added, hasRecords stays false, and the
        // placeholder text remains.
        if (string != null && !string.equalsIgnoreCase("")) {
            // One entry per '#'-separated token; the icons appear in this order.
            String[] sub = string.split("#");

            for (int i = 0; i < sub.length; i++) {
                String typea = sub[i];
                // Each token must split into at least three '_' parts, otherwise reading zr[1] or
                // zr[2] throws.
                String[] zr = typea.split("_");
                // For "ying_zuan_4", typeb is "ying_zuan_" and num is "4". A typeb that matches
                // none of the six prefixes adds nothing, and the comparisons below ignore case.
                String typeb = zr[0] + "_" + zr[1] + "_";
                String num = zr[2];

                // 分情况加载
                if (typeb.equalsIgnoreCase("jin_zhuan_")) {
                    // Converts the 1-based suffix to a 0-based index: "3" gives drawAbled[2]. The
                    // suffix must be an integer from 1 to 9, or parsing or indexing throws. The
                    // same rule holds for the five branches below.
                    int ii = Integer.parseInt(num);
                    addIconView(drawAbled[ii - 1]);

                } else if (typeb.equalsIgnoreCase("jin_zuan_")) {
                    int ii = Integer.parseInt(num);
                    addIconView(jinZuan[ii - 1]);

                } else if (typeb.equalsIgnoreCase("jin_yb_")) {
                    int ii = Integer.parseInt(num);
                    addIconView(jinYb[ii - 1]);

                } else if (typeb.equalsIgnoreCase("ying_zhuan_")) {
                    int ii = Integer.parseInt(num);
                    addIconView(yingzhuan[ii - 1]);

                } else if (typeb.equalsIgnoreCase("ying_zuan_")) {
                    int ii = Integer.parseInt(num);
                    addIconView(yingzuan[ii - 1]);

                } else if (typeb.equalsIgnoreCase("ying_yb_")) {
                    int ii = Integer.parseInt(num);
                    addIconView(yingyb[ii - 1]);

                }
            }

        }

        // 添加了图标时移除记录文本
        if (hasRecords) {
            // Runs after the loop so the placeholder is removed only when at least one icon was
            // actually added.
            recordLayout.removeView(recordText);
        }

        // If the type contains 合买, the button is shown and gets a listener; otherwise its
        // visibility stays as the layout sets it.
        if (orderType.contains("合买")) {
            distributionLayout.setVisibility(View.VISIBLE);
            distributionLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Compared as a string, so a null selectType takes the else branch.
                    if ("1".equals(selectType)) {
                        Bundle b = new Bundle();

                        b.putString(PassKeys.GAME_NAME, gameName);
                        b.putString(PassKeys.GAME_CODE, gameCode);
                        b.putString(PassKeys.ISSUE_NO, issueNo);
                        Log.i("tt", "passDetailUi==seletctType=" + selectType);
                        b.putString(PassKeys.SELECT_TYPE, selectType);
                        // The list is put in as a Serializable, matching how it was read in
                        // onCreate.
                        b.putSerializable(PassKeys.MATCHES, matches);

                        // Opens PassDistributionUI with b stored under bundleKey.
                        AppUtils2.startActivityWithBundle(context, PassDistributionUI.class, PassDetailUI.bundleKey, b);

                    } else {
                        // Passes game name, game code and issue number, each followed by its
                        // PassKeys key, without matches.
                        AppUtils2.startActivityWithExtras(context, gameName, PassKeys.GAME_NAME, gameCode, PassKeys.GAME_CODE, issueNo, PassKeys.ISSUE_NO, PassDistributionUI.class);
                    }

                }
            });
        }
    }

    /**
     * Adds one empty TextView to recordLayout with the given drawable as its background. It sets
     * hasRecords so onCreate knows to remove the placeholder text.
     */
    private void addIconView(int id) {
        hasRecords = true;
        TextView iconView = new TextView(this);
        AppUtils2.setViewBackground(iconView, id, this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Uses wrap-content layout params, so the icons line up one after another in recordLayout.
        recordLayout.addView(iconView, lp);
    }
}
