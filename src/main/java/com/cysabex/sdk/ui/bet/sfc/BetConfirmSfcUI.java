/*
 * Shows the confirmation screen for a 14-match pick or its lotIdR9 variant, reading the picked
 * matches from BetSubJjcUI's static selectionKeys and selectionsByKey. initView finds the views,
 * creates the calculator and then calls calculateBet, which works out the bet count and money and
 * fills betContent. The group-buy parameters and doBet both encode that content later. The bet
 * button checks the selection and multiplier, then opens a detail popup listing each picked match
 * when the user is logged in. doBet joins the request fields, encrypts them and passes the result
 * to placeBet.
 */
package com.cysabex.sdk.ui.bet.sfc;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.lottery.calc.BetCalculator;
import com.lottery.entity.LotResult;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.ByteCodec;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.bet.BetConfirmJjcUI;
import com.cysabex.sdk.ui.bet.BetDiscountHelper;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.control.adapter.BetListAdapter2;
import com.cysabex.sdk.ui.control.bet.BetCfmBottomControl;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.hm.HmStartUI;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class BetConfirmSfcUI extends BetConfirmJjcUI {
    /**
     * Read in onCreate to fill the isBetSuccess extra of the result intent.
     */
    boolean betSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set as soon as the screen is created, with code 1 and the isBetSuccess
        // flag as it stands at that moment.
        Intent intent = new Intent();
        intent.putExtra("isBetSuccess", betSuccess);
        setResult(1, intent);
    }

    @Override
    public final void initView(String lot) {
        initBase();
        titleControl = ((CenterTitleControl)findViewById(ResourceUtil
            .getResId("id", "titleCtl")));
        titleControl.bindJjcCfmView(
            new StringBuilder(String.valueOf(LotteryCodes.lotteryNames
                .get(lot)))
                .append("-投注列表").toString(), this);
        bottomControl = ((BetCfmBottomControl)findViewById(ResourceUtil
            .getResId("id", "cfmCtl")));
        bottomControl.bindGpcView(lot, null);
        betTypeText = ((TextView)findViewById(ResourceUtil
            .getResId("id", "betTypeTxt")));
        betCountText = ((TextView)findViewById(ResourceUtil
            .getResId("id", "betCountTxt")));
        betTypeText.setText(LotteryCodes.lotteryNames.get(lot));
        // Runs after betCountText is looked up, since cancelWorker writes into it.
        cancelWorker();

        inflater = LayoutInflater.from(context);
        betListView = ((ListView)findViewById(ResourceUtil.getResId("id",
            "betlist")));
        listAdapter = new BetListAdapter2(this);
        betListView.setAdapter(listAdapter);
        // The calculator must exist before calculateBet runs on the next line.
        calculator = new BetCalculator();
        // calculateBet returns {bet count, money}, and the bottom control receives that pair.
        bottomControl.setBetMoney(calculateBet());

        bindListeners();
    }

    /**
     * Writes the number of entries in BetSubJjcUI.selectionKeys into the count text; for example,
     * 14 picked matches show "14".
     */
    public final void cancelWorker() {
        betCountText.setText(new StringBuilder().append(BetSubJjcUI.selectionKeys.size())
            .toString());
    }

    @Override
    public final void bindListeners() {
        // The parent wires its own listeners first; the two setOnClickListener calls below then
        // replace whatever it set on btnBet and btnHm.
        super.bindListeners();
        bottomControl.btnBet
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // validateSelection shows its own toast and returns false when too few matches
                    // are picked, so nothing else runs.
                    if (validateSelection()) {
                        try {
                            String beiStr = bottomControl.beiEdit
                                .getText().toString().trim();
                            // An empty multiplier field and a value of zero or less show the same
                            // toast and end the click.
                            if (!AppUtils2.isNotEmpty(beiStr)) {
                                AppUtils2.showToast(
                                    context,
                                    getString(ResourceUtil
                                        .getResId("string",
                                            "aicaisdk_beishunotnull")));
                                return;
                            }
                            if (Integer.parseInt(beiStr) <= 0) {
                                AppUtils2.showToast(
                                    context,
                                    getString(ResourceUtil
                                        .getResId("string",
                                            "aicaisdk_beishunotnull")));
                                return;
                            }
                        } catch (Exception e) {
                        }
                        // Logged-in users see the detail popup; others are sent to the third-party
                        // login screen.
                        if (AppUtils2.isLoggedIn()) {
                            showBetDetail();
                        } else {
                        	toThirdLoginUI();
                        }
                    }
                }
            });
        bottomControl.btnHm
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (validateSelection()) {
                        try {
                            String beiStr = bottomControl.beiEdit
                                .getText().toString().trim();
                            if (!AppUtils2.isNotEmpty(beiStr)) {
                                AppUtils2.showToast(
                                    context,
                                    getString(ResourceUtil
                                        .getResId("string",
                                            "aicaisdk_beishunotnull")));
                                return;
                            }
                            if (Integer.parseInt(beiStr) <= 0) {
                                AppUtils2.showToast(
                                    context,
                                    getString(ResourceUtil
                                        .getResId("string",
                                            "aicaisdk_beishunotnull")));
                                return;
                            }
                        } catch (Exception e) {
                        }

                        // Parameter order for HmStartUI: "0", total money, bet count, multiplier,
                        // lottery id, encoded content, term, "0". For example, betMoney 4 with
                        // multiplier 3 gives "12" as the second entry.
                        ArrayList<String> paramList = new ArrayList();
                        paramList.add("0");
                        paramList.add(String.valueOf(bottomControl.betMoney
                            * BetCfmBottomControl.bei));
                        paramList.add(String
                            .valueOf(bottomControl.betZhushu));
                        paramList.add(String
                            .valueOf(BetCfmBottomControl.bei));
                        paramList.add(lotteryId);
                        paramList
                            .add(AppUtils2.encodeParam(ByteCodec.encode(betContent.getBytes())));
                        paramList.add(term);
                        paramList.add("0");
                        // HmStartUI gets the list under the key "paramList" and reports back with
                        // request code 3.
                        AppUtils2.startForResult(
                            context,
                            HmStartUI.class,
                            "paramList",
                            paramList, 3);
                    }
                }
            });
    }

    @Override
    public final void showBetDetail() {
        // A fresh discount helper is built on every call, using the money shown at that moment.
        discountHelper = new BetDiscountHelper(this,
            discountHandler, lotteryId,
            bottomControl.betMoneyShow);
        onBetFinished();
        // The detail view is inflated once and then reused, so the discount row and its click
        // listener are set up only on the first call.
        if (detailView == null) {
            detailView = inflater.inflate(ResourceUtil.getResId(
                "layout", "aicaisdk_bet_confirm_detail_jjc"),
                null);
            discountLayout = ((LinearLayout)detailView
                .findViewById(ResourceUtil.getResId("id",
                    "dikouquanLayout")));
            discountLayout.setVisibility(View.VISIBLE);
            discountText = ((TextView)detailView
                .findViewById(ResourceUtil.getResId("id",
                    "dikouquanTV")));
            discountText
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // A loaded helper shows its dialog. When the load state is 1, a new helper
                        // replaces the old one. Any other state does nothing.
                        if (discountHelper != null)
                            if (discountHelper.isLoaded())
                                discountHelper.showDialog();
                            else if (discountHelper.getLoadState() == 1)
                                discountHelper = new BetDiscountHelper(
                                    BetConfirmSfcUI.this,
                                    discountHandler,
                                    lotteryId,
                                    bottomControl.betMoneyShow);
                    }
                });
        }
        // -1 is MATCH_PARENT, so the popup covers the full width and height.
        detailPopup = new PopupWindow(detailView, -1, -1);
        // Tapping anywhere on the detail view closes the popup.
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                detailPopup.dismiss();
            }
        });
        detailPopup.setFocusable(true);
        // On older Android versions, a PopupWindow without a background does not close on the back
        // key or an outside touch, so an empty BitmapDrawable is given as the background.
        detailPopup.setBackgroundDrawable(new BitmapDrawable());
        // Vertical offset that centers a 320dp-high area on the screen
        int popupHeight = 320 * Constants.densityDpi / 160;
        // Example: densityDpi 480 gives popupHeight 960, and with screenHeight 1920 the offset is
        // (1920 - 960) / 2 = 480. The division truncates toward zero.
        int offsetY = Constants.screenHeight - popupHeight;
        offsetY /= 2;
        // Gravity 51 is TOP | LEFT (48 | 3), so the offsets are measured from the window's
        // top-left corner.
        detailPopup.showAtLocation(titleControl, 51, 0,
            offsetY);
        detailPopup
            .setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public final void onDismiss() {
                    // The field is cleared on dismissal; the next showBetDetail call creates a new
                    // popup.
                    detailPopup = null;
                }
            });
        TextView detailText = (TextView)detailView
            .findViewById(ResourceUtil.getResId("id", "detailTxt"));
        detailText.setMovementMethod(ScrollingMovementMethod
            .getInstance());
        StringBuffer detailStr = new StringBuffer();
        // Counts the matches that have a non-empty option map, whether or not they are marked dan.
        int dan_count = 0;
        int count = BetSubJjcUI.selectionKeys.size();
        for (int i = 0; i < count; i++) {
            String key = BetSubJjcUI.selectionKeys.get(i);
            // Each entry is a Vector holding the option map at index 0, the MatchItem at index 1
            // and the dan flag at index 2.
            Vector<Object> v = (Vector)BetSubJjcUI.selectionsByKey.get(key);
            HashMap<String, String> betItem = (HashMap)v.get(0);
            Boolean isDan = (Boolean)v.get(2);
            if (betItem != null && !betItem.isEmpty()) {
                ++dan_count;
                LotResult.MatchItem match = (LotResult.MatchItem)v
                    .get(1);
                // String.valueOf("") is empty, so each line starts as "host vs guest: [".
                String selectStr = new StringBuilder(String
                    .valueOf("")).append(match.getHostName())
                    .append(vsText)
                    .append(match.getGuestName()).append(": ").append("[")
                    .toString();
                Set<String> set = betItem.keySet();
                Iterator<String> it = set.iterator();
                // Each option adds the option code, separator, its result word and commaSeparator;
                // for example, options "3" and "1" give "3", separator, "胜", comma, then "1",
                // separator, "平", comma.
                while (it.hasNext()) {
                    String selectStr2 = it.next();
                    selectStr = new StringBuilder(String
                        .valueOf(selectStr))
                        .append(selectStr2)
                        .append(separator)
                        .append(getSpfSymbol(selectStr2))
                        .append(commaSeparator).toString();
                }
                // Drops the last character of the built text before the closing bracket is added.
                selectStr = selectStr.substring(0, selectStr
                    .length() - 1);
                selectStr = new StringBuilder(String
                    .valueOf(selectStr)).append("]").toString();
                // Matches marked dan get separator plus "胆" after the bracket.
                if (isDan)
                    selectStr = new StringBuilder(String
                        .valueOf(selectStr)).append(separator)
                        .append("胆").toString();
                detailStr.append(new StringBuilder(String
                    .valueOf(selectStr)).append("\n")
                    .toString());
            }
        }
        // Pads with blank lines up to at least five lines; for example, 3 listed matches add 2
        // newlines.
        if (dan_count < 5) {
            int n = 5 - dan_count;
            for (int j = 0; j < n; j++)
                detailStr.append("\n");
        }
        // Removes the final newline. The padding above guarantees at least five newlines, so the
        // buffer is never empty at this point, even with no matches listed.
        detailStr
            .deleteCharAt(detailStr.length() - 1);
        detailText.setText(detailStr.toString());

        ((TextView)detailView
            .findViewById(ResourceUtil.getResId("id", "detailBeiTxt")))
            .setText(new StringBuilder().append(
                BetCfmBottomControl.bei).toString());

        // The pass-type row is hidden because this bet has no pass options.
        detailView.findViewById(
            ResourceUtil.getResId("id", "detailGgView"))
            .setVisibility(View.GONE);
        ((TextView)detailView
            .findViewById(ResourceUtil.getResId("id",
                "detailMoneyTxt"))).setText(new StringBuilder()
            .append(bottomControl.betMoneyShow).toString());
        ((TextView)detailView
            .findViewById(ResourceUtil.getResId("id",
                "detailZhuTxt"))).setText(new StringBuilder()
            .append(bottomControl.betZhushu).toString());
        View readCheck = detailView
            .findViewById(ResourceUtil.getResId("id", "ivXieyiCheck"));
        View readText = detailView
            .findViewById(ResourceUtil.getResId("id", "tvXieyi"));
        // Wires the agreement check mark and its text through the parent's setXieyiClick.
        setXieyiClick(readCheck, readText);
    }

    @Override
    public void closeDetail_click(View v) {
        // Closing the detail only calls onBetFinished; the popup itself is dismissed by its own
        // click listener.
        onBetFinished();
    }

    @Override
    public final void doBet() {
        StringBuffer transData = new StringBuffer();
        // The request starts with the action, the lottery id and the shown money, all joined as
        // parameter fragments from Constants.
        String transType = new StringBuilder(
            String.valueOf(Constants.requestPrefix))
            .append(Constants.betAction).append(Constants.lotIdParam)
            .append(lotteryId).append(Constants.moneyParam)
            .append(bottomControl.betMoneyShow).toString();
        transData.append(transType);
        // The content is encoded exactly as in the group-buy parameters: default-charset bytes,
        // ByteCodec, then encodeParam.
        String content = AppUtils2.encodeParam(ByteCodec.encode(betContent
            .getBytes()));
        transType = new StringBuilder(
            String.valueOf(Constants.contentParam)).append(content)
            .toString();
        transData.append(transType);
        // Term and multiplier are joined with "-"; for example, term 12345 with multiplier 2 gives
        // "12345-2", followed by the append field "0".
        transType = new StringBuilder(
            String.valueOf(Constants.termParam))
            .append(term).append("-")
            .append(BetCfmBottomControl.bei)
            .append(Constants.appendParam).append("0").toString();
        transData.append(transType);
        // Bet type "1" and buy type "-9" are fixed for this screen.
        String betWay = new StringBuilder(String
            .valueOf(Constants.betTypeParam)).append("1")
            .append(Constants.buyTypeParam).append("-9").toString();
        transData.append(betWay);
        // The discount field is added only when a discount has been chosen, meaning discountInfo
        // is not empty.
        if (AppUtils2.isNotEmpty(discountInfo)) {
            String discount = new StringBuilder(
                String.valueOf(Constants.discountParam)).append(
                discountInfo).toString();
            transData.append(discount);
        }
        transType = transData.toString();
        int sign = Constants.requestSign;
        // The whole parameter string is encrypted in one piece before it is handed to placeBet.
        content = AppUtils2.encryptRequest(transType);
        placeBet(content);
    }

    @Override
    public final int[] calculateBet() {
        // counts[0] is the number of picked matches; the lotIdR9 branch also reads counts[1] to
        // choose the dan play type.
        int zhushu = 0;
        int betMoney = 0;
        int[] counts = countSelections();
        // betContent is reset first, so when no match is picked it stays empty and the result is
        // {0, 0}.
        betContent = "";
        if (counts[0] > 0) {
            String betResultStr = calculator.buildSelectionCodes(
                BetSubJjcUI.selectionsByKey, BetSubJjcUI.selectionKeys);
            if (!lotteryId.equals(LotteryCodes.lotIdR9)) {
                playType = LotteryCodes.playTypeSfc;
                // A full 14-match pick is required; fewer matches give zero bets, although
                // betContent is still built below.
                if (counts[0] < 14)
                    zhushu = 0;
                else
                    zhushu = calculator.countBets(betResultStr, 14);
            } else {
                // Any dan count above zero switches to the R9 dan play type.
                if (counts[1] > 0)
                    playType = LotteryCodes.playTypeR9Dan;
                else
                    playType = LotteryCodes.playTypeR9;
                // Nine is the minimum here; fewer matches give zero bets.
                if (counts[0] < 9)
                    zhushu = 0;
                else
                    zhushu = calculator.countBets(betResultStr, 9);
            }
            // Money is the bet count times pricePerBet; for example, 4 bets at a price of 2 give
            // 8.
            betMoney = zhushu * Constants.pricePerBet;
            // Content is the play type, "%", then the calculator's R9 or 14-match encoding of the
            // selections.
            if (lotteryId.equals(LotteryCodes.lotIdR9))
                betContent = new StringBuilder(String
                    .valueOf(playType))
                    .append("%")
                    .append(
                        calculator
                            .buildR9Content(
                                counts[1] > 0,
                                BetSubJjcUI.selectionsByKey)).toString();
            else
                betContent = new StringBuilder(String
                    .valueOf(playType))
                    .append("%")
                    .append(
                        calculator.buildSfcContent(
                            BetSubJjcUI.selectionsByKey,
                            BetSubJjcUI.selectionKeys)).toString();
        }
        return (new int[] { zhushu, betMoney });
    }

    @Override
    public final boolean validateSelection() {
        // lotIdR9 needs at least 9 picked matches and every other id needs at least 14, with a
        // toast when the count is short.
        boolean result = false;
        int[] counts = countSelections();
        if (LotteryCodes.lotIdR9.equals(lotteryId)) {
            if (counts[0] < 9) {
                AppUtils2.showToast(context, "至少选择9场比赛");
                result = false;
            } else {
                result = true;
            }
        } else if (counts[0] < 14) {
            AppUtils2.showToast(context, "需要选择14场比赛");
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The back key is consumed and routed to confirmExit instead of closing
        // at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /** The result an option of a match stands for: "3" win, "1" draw, "0" loss. */
    private String getSpfSymbol(String option) {
        if ("3".equals(option)) {
            return "胜";
        } else if ("1".equals(option)) {
            return "平";
        } else if ("0".equals(option)) {
            return "负";
        }
        // Any option other than "3", "1" or "0" is shown unchanged.
        return option;
    }
}
