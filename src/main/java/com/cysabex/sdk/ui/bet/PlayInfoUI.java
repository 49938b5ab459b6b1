/*
 * Shows a lottery's rules or number-limit help page inside a WebView. onCreate reads the
 * "lotteryId" and "gpcId" extras and builds a title from them. It then fills helpPages with one of
 * two tables, chosen by whether gpcId is non-empty, and loads the bundled asset page that the
 * table gives for the key. In the ordinary case the key is lotteryId, because gpcId is reassigned
 * to it before the lookup.
 */
package com.cysabex.sdk.ui.bet;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.lottery.constant.LotteryCodes;

import java.util.HashMap;

/**
 * 玩法介绍
 */
public class PlayInfoUI extends BaseUI {

    /**
     * Maps a lottery code to the name of an HTML file under the app's assets. It is rebuilt in
     * onCreate with only one of the two tables, so the same code can point to a limit page or a
     * rules page.
     */
    private HashMap<String, String> helpPages = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView; Android rejects window feature requests once the
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getResourceId("layout", "aicaisdk_playinfo"));

        // 彩种标题
        String lotteryId = getIntent().getStringExtra("lotteryId");
        // If lotteryId is not in LOTTERY_NAMES, the lookup gives null and the title starts with
        // "null".
        String lotteryName = LotteryCodes.LOTTERY_NAMES.get(lotteryId) + "-玩法";

        String gpcId = getIntent().getStringExtra("gpcId");
        CenterTitleControl textView = (CenterTitleControl) findViewById(ResourceUtil.getResourceId("id", "playinfo_title"));
        // These three ids are not lottery codes, so they get fixed titles instead of the looked-up
        // name.
        if ("jjyh".equals(lotteryId)) {
            lotteryName = "奖金优化-玩法";
        } else if ("hmgd".equals(lotteryId)) {
            lotteryName = "合买跟单-玩法";
        } else if ("dgxieyi".equals(lotteryId)) {
            lotteryName = "用户合买代购协议";
        }

        // 传入了高频彩编号时显示动态限号管理
        if (AppUtils2.isNotEmpty(gpcId)) {
            // A non-empty gpcId replaces any title chosen above, including the fixed ones. For
            // example, lotteryId "jjyh" with a gpcId set ends up with the gpcId lottery's
            // limit-management title.
            lotteryName = LotteryCodes.LOTTERY_NAMES.get(gpcId) + "-动态限号管理";
            // 动态限号，用限号的说明
            helpPages.put(LotteryCodes.LOTTERY_Y11X5, "aicaisdk_xh_y11x5.html");
            helpPages.put(LotteryCodes.LOTTERY_11DJ, "aicaisdk_xh_11dj.html");
            helpPages.put(LotteryCodes.LOTTERY_N11X5, "aicaisdk_xh_n11x5.html");
            // AH11X5 has no limit page of its own here and shares the N11X5 page.
            helpPages.put(LotteryCodes.LOTTERY_AH11X5, "aicaisdk_xh_n11x5.html");
            helpPages.put(LotteryCodes.LOTTERY_K3, "aicaisdk_xh_k3.html");
            helpPages.put(LotteryCodes.LOTTERY_JSK3, "aicaisdk_xh_jsk3.html");
            helpPages.put(LotteryCodes.LOTTERY_AHK3, "aicaisdk_xh_ahk3.html");
            helpPages.put(LotteryCodes.LOTTERY_GXK3, "aicaisdk_xh_gxk3.html");
            helpPages.put(LotteryCodes.LOTTERY_SSC, "aicaisdk_xh_ssc.html");
            helpPages.put(LotteryCodes.LOTTERY_CQSSC, "aicaisdk_xh_cqssc.html");
            helpPages.put(LotteryCodes.LOTTERY_GD11X5, "aicaisdk_xh_gd11x5.html");
            helpPages.put(LotteryCodes.LOTTERY_QYC, "aicaisdk_xh_qyc.html");
        } else {
            // 普通玩法，用玩法的说明
            helpPages.put(LotteryCodes.LOTTERY_SSQ, "aicaisdk_help_ssq.html");
            helpPages.put(LotteryCodes.LOTTERY_DLT, "aicaisdk_help_dlt.html");
            helpPages.put(LotteryCodes.LOTTERY_FC3D, "aicaisdk_help_fc3d.html");
            helpPages.put(LotteryCodes.LOTTERY_PL3, "aicaisdk_help_pl3.html");
            helpPages.put(LotteryCodes.LOTTERY_PL5, "aicaisdk_help_pl5.html");
            helpPages.put(LotteryCodes.LOTTERY_QLC, "aicaisdk_help_qlc.html");
            helpPages.put(LotteryCodes.LOTTERY_QXC, "aicaisdk_help_qxc.html");
            helpPages.put(LotteryCodes.LOTTERY_Y11X5, "aicaisdk_help_y11x5.html");
            helpPages.put(LotteryCodes.LOTTERY_11DJ, "aicaisdk_help_11dj.html");
            helpPages.put(LotteryCodes.LOTTERY_N11X5, "aicaisdk_help_n11x5.html");
            helpPages.put(LotteryCodes.LOTTERY_AH11X5, "aicaisdk_help_ah11x5.html");
            helpPages.put(LotteryCodes.LOTTERY_K3, "aicaisdk_help_k3.html");
            helpPages.put(LotteryCodes.LOTTERY_JSK3, "aicaisdk_help_jsk3.html");
            helpPages.put(LotteryCodes.LOTTERY_AHK3, "aicaisdk_help_ahk3.html");
            helpPages.put(LotteryCodes.LOTTERY_GXK3, "aicaisdk_help_gxk3.html");
            helpPages.put(LotteryCodes.LOTTERY_SSC, "aicaisdk_help_ssc.html");
            helpPages.put(LotteryCodes.LOTTERY_CQSSC, "aicaisdk_help_cqssc.html");
            helpPages.put(LotteryCodes.LOTTERY_GD11X5, "aicaisdk_help_gd11x5.html");
            helpPages.put(LotteryCodes.LOTTERY_QYC, "aicaisdk_help_qyc.html");

            helpPages.put(LotteryCodes.LOTTERY_JCZQ, "aicaisdk_help_jczq.html");
            helpPages.put(LotteryCodes.LOTTERY_JCLQ, "aicaisdk_help_jclq.html");
            helpPages.put(LotteryCodes.LOTTERY_BJDC, "aicaisdk_help_bjdc.html");
            helpPages.put(LotteryCodes.LOTTERY_RX9C, "aicaisdk_help_rx9c.html");
            helpPages.put(LotteryCodes.LOTTERY_SFC14, "aicaisdk_help_14csfc.html");
            helpPages.put(LotteryCodes.LOTTERY_DCSF, "aicaisdk_help_dcsf.html");

            helpPages.put(LotteryCodes.LOTTERY_GJTZ, "aicaisdk_help_gjtz.html");
            // Both GJTZ codes show the same page.
            helpPages.put(LotteryCodes.LOTTERY_GJTZ2, "aicaisdk_help_gjtz.html");

            // These pseudo-ids have entries only in this table, so they get a page only when no
            // gpcId is passed.
            helpPages.put("jjyh", "aicaisdk_help_jjyh.html");
            helpPages.put("hmgd", "aicaisdk_help_hmgd.html");
            helpPages.put("dgxieyi", "aicaisdk_help_dgxieyi.html");

            // 普通玩法按彩种编号取说明页
            gpcId = lotteryId;
        }
        // The title is bound only after the last branch has settled lotteryName.
        textView.bindDataView(lotteryName, this);

        WebView webView = (WebView) findViewById(ResourceUtil.getResourceId("id", "webView"));
        webView.getSettings().setJavaScriptEnabled(true);
        // The key is gpcId, which holds lotteryId in the ordinary branch. A code missing from the
        // chosen table makes get return null, so the path becomes the text "null".
        webView.loadUrl("file:///android_asset/" + helpPages.get(gpcId));
        // 设置不用系统浏览器打开,直接显示在当前Webview
        webView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL in this same view keeps links inside the page
            // instead of handing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

}
