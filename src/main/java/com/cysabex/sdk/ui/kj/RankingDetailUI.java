/*
 * Shows one ranking entry's fields, read as strings from the "RankBean" bundle extra, in a detail
 * screen whose right title button is hidden. Each string goes straight into its text view, except
 * the hit rate, which is parsed as a number and shown with three decimals.
 */
package com.cysabex.sdk.ui.kj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;

public class RankingDetailUI extends BaseUI {


    private TextView noView, accountView, amountView, prizePlanCountView, pretaxPrizeView, winPrizeView, hitRateView;
    private CenterTitleControl titleControl;

    private boolean hasData = false;

    /**
     * The empty defaults are overwritten in onCreate; Bundle.getString returns null for any key
     * the bundle lacks.
     */
    private String rankNo = "", account = "", amount = "", pretaxPrize = "",
            prizePlanCount = "", winPrize = "", hitRate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getResId("layout",
                "aicaisdk_kj_rangking_listitem_detail"));
        initBase();

        Intent intent = getIntent();
        // The caller must supply a "RankBean" bundle with the string keys no, account, amount,
        // pretaxprize, prizeplancnt, winprize and hbl.
        Bundle b = intent.getBundleExtra("RankBean");
        rankNo = b.getString("no");
        account = b.getString("account");
        amount = b.getString("amount");

        pretaxPrize = b.getString("pretaxprize");
        prizePlanCount = b.getString("prizeplancnt");
        winPrize = b.getString("winprize");
        hitRate = b.getString("hbl");

        titleControl = (CenterTitleControl) this.findViewById(ResourceUtil.getResId("id", "title_passDetail"));
        // The title reads "详情", and its right button is hidden because this screen needs no
        // action.
        titleControl.bindTitleView("详情", "", this);
        titleControl.btnRight.setVisibility(View.GONE);

        noView = (TextView) findViewById(ResourceUtil.getResId("id", "tvNo"));
        accountView = (TextView) findViewById(ResourceUtil.getResId("id", "tvAccount"));
        amountView = (TextView) findViewById(ResourceUtil.getResId("id", "tvAmount"));
        prizePlanCountView = (TextView) findViewById(ResourceUtil.getResId("id", "tvPrizeplancnt"));
        pretaxPrizeView = (TextView) findViewById(ResourceUtil.getResId("id", "tvPretaxprize"));
        winPrizeView = (TextView) findViewById(ResourceUtil.getResId("id", "tvWinprize"));
        hitRateView = (TextView) findViewById(ResourceUtil.getResId("id", "tvHbl"));

        noView.setText(rankNo);
        accountView.setText(account);
        amountView.setText(amount);
        prizePlanCountView.setText(prizePlanCount);
        pretaxPrizeView.setText(pretaxPrize);
        winPrizeView.setText(winPrize);
        // hbl must be numeric; Double.parseDouble throws on null or non-numeric text. For example,
        // "0.12345" shows as "0.123" and "0.5" as "0.500".
        double no = Double.parseDouble(hitRate);
        hitRateView.setText(String.format("%1$.3f", no));


    }

}
