/*
 * Sets up a group-purchase plan (titled 发起合买 in the header) for a bet that another screen has
 * already built. It reads plan type, amount, bet count and multiple from the "paramList" intent
 * extra, shows them, and derives minimum subscription and guarantee amounts. Listeners on the
 * input fields clamp values as they change. Submit checks login, validates the amounts and opens a
 * full-screen confirm popup. commit_click then checks the balance and builds a request URL for the
 * plan type. Public fields hold the state that the listeners, the validation and the URL building
 * share, and onBetSuccess clears shared selections and finishes with result 3.
 */
package com.cysabex.sdk.ui.hm;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.bet.BaseBetUI;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.control.bet.BetCfmBottomControl;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;

/**
 * Relies on the inherited context, initBase, placeBet, placeBetWithExtra, checkAgreement,
 * setXieyiClick and showResultDialog; this class adds only the plan form and its confirm popup.
 */
public class HmStartUI extends BaseBetUI {
    public CenterTitleControl titleControl;
    public Button submitBtn;
    public EditText editRg, editBd, editTc, editDesc;
    public TextView tvHmZhu, tvHmBei, tvHmMoney;
    /**
     * Only the button at selectedType gets the radio2 background, and that index is sent as &type=
     * in the request.
     */
    public Button[] typeButtons = new Button[3];
    public LayoutInflater inflater;
    public PopupWindow detailPopup;
    public View detailView, detailBgView;

    /**
     * Set once from paramList in onCreate; totalMoney is the cap for both the subscription and
     * guarantee fields.
     */
    public int totalMoney, zhuCount, multiple; // 方案金额、注数、倍数
    public int minRgAmount, minBdAmount; // 认购/保底最低要求
    /**
     * Any larger prizeDeduct entry is rewritten to this value by the editTc watcher.
     */
    public int maxPrizeDeduct = 9; // 提成上限
    /**
     * planType 0, 1 or 2 picks the request path in commit_click; type 2 also hides the bet-count
     * and multiple rows.
     */
    public int planType = 0, rgAmount, bdAmount, selectedType = 0, prizeDeduct;
    /**
     * Keeps the minimum-amount check on blur from firing before the subscription field has ever
     * been focused.
     */
    public boolean rgFocused = false; // 认购金额输入框是否获得过焦点
    /**
     * Index use in this class: 0 planType, 1 totalMoney, 2 zhuCount, 3 multiple, 4 the code sent
     * after lotteryKey, 5 content, 6 issue number, 7 pass type.
     */
    public ArrayList<String> paramList;
    /**
     * Replaced by paramList index 7 only for planType 0; other plan types send "0" after
     * passTypeKey.
     */
    public String passType = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getResId("layout", "aicaisdk_hm_start"));
        initBase();
        inflater = LayoutInflater.from(context);
        titleControl = (CenterTitleControl) findViewById(ResourceUtil.getResId("id", "uiTitle"));
        titleControl.bindBackView("发起合买", context);

        submitBtn = (Button) findViewById(ResourceUtil.getResId("id", "btnSubmit"));
        editRg = (EditText) findViewById(ResourceUtil.getResId("id", "editRg"));
        editBd = (EditText) findViewById(ResourceUtil.getResId("id", "editBd"));
        editTc = (EditText) findViewById(ResourceUtil.getResId("id", "editTc"));
        editDesc = (EditText) findViewById(ResourceUtil.getResId("id", "editDesc"));
        tvHmZhu = (TextView) findViewById(ResourceUtil.getResId("id", "tvHmZhu"));
        tvHmBei = (TextView) findViewById(ResourceUtil.getResId("id", "tvHmBei"));
        tvHmMoney = (TextView) findViewById(ResourceUtil.getResId("id", "tvHmMoney"));
        typeButtons[0] = (Button) findViewById(ResourceUtil.getResId("id", "btnHmType0"));
        typeButtons[1] = (Button) findViewById(ResourceUtil.getResId("id", "btnHmType1"));
        typeButtons[2] = (Button) findViewById(ResourceUtil.getResId("id", "btnHmType2"));

        // Only a list of exactly eight entries is parsed; otherwise amounts and minimums stay 0. A
        // non-numeric entry throws NumberFormatException, which is not caught here.
        paramList = getIntent().getStringArrayListExtra("paramList");
        if (paramList != null && paramList.size() == 8) {
            planType = Integer.parseInt(paramList.get(0));
            totalMoney = Integer.parseInt(paramList.get(1));
            zhuCount = Integer.parseInt(paramList.get(2));
            multiple = Integer.parseInt(paramList.get(3));
            if (planType == 0) {
                passType = paramList.get(7);
            }
            if (planType == 2) {
                findViewById(ResourceUtil.getResId("id", "viewHmZhu")).setVisibility(View.GONE);
            }

            tvHmMoney.setText(String.valueOf(totalMoney));
            tvHmZhu.setText(String.valueOf(zhuCount));
            tvHmBei.setText(String.valueOf(multiple));

            // 最低认购为方案金额的10%，最低保底为5%
            minRgAmount = (int) Math.ceil(totalMoney * 0.1);
            // Math.ceil rounds partial yuan up: with totalMoney 25, minRgAmount = ceil(2.5) = 3
            // and minBdAmount = ceil(1.25) = 2.
            minBdAmount = (int) Math.ceil(totalMoney * 0.05);
            editRg.setHint("最低认购" + minRgAmount + "元");
            editBd.setHint("最低" + minBdAmount + "元");
            startCooldown();
        }
        // Runs whether or not paramList was usable, so the form listeners are always attached.
        startCooldown();
        AppUtils2.setFontBold(tvHmZhu);
    }

    /**
     * Attaches every listener on the form: type selection, submit, and the watchers that clamp
     * commission, subscription and guarantee input.
     */
    private void startCooldown() {
        // 方案类型选择
        for (int i = 0; i < 3; i++) {
            // The anonymous listener can only capture a final copy of the loop index.
            final int index = i;
            ((LinearLayout) typeButtons[i].getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected changes nothing; otherwise the new
                    // button is highlighted and the other two are reset.
                    if (selectedType != index) {
                        selectedType = index;
                        typeButtons[index].setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_n_cfm_radio2"));
                        for (int j = 0; j < 3; j++) {
                            if (j != index) {
                                typeButtons[j].setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_n_cfm_radio1"));
                            }
                        }
                    }
                }
            });
        }

        // 确认发起合买
        submitBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Without a login it goes to toThirdLoginUI; onActivityResult with result code 2
                // reruns the validation, so the flow can resume afterwards.
                if (AppUtils2.isLoggedIn()) {
                    startTimeoutWatch();
                } else {
                    toThirdLoginUI();
                }
            }
        });

        // 提成百分比限制
        editTc.setSelection(0, 1);
        editTc.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int afterCount) {
            }
            // Blank text counts as 0. Calling setText inside afterTextChanged fires this watcher
            // again, but that second pass reads 9 and stops. Non-numeric text throws, and the
            // exception is swallowed, so prizeDeduct keeps its previous value.
            public void afterTextChanged(Editable s) {
                try {
                    String tmp = editTc.getText().toString().trim();
                    if (!AppUtils2.isNotBlank(tmp)) tmp = "0";
                    prizeDeduct = Integer.parseInt(tmp);
                    if (prizeDeduct > maxPrizeDeduct) {
                        prizeDeduct = maxPrizeDeduct;
                        editTc.setText(maxPrizeDeduct + "");
                    }
                    // Selects the first character, so the next key replaces the single digit the
                    // cap allows instead of appending to it.
                    editTc.setSelection(0, 1);
                } catch (Exception e) {
                }
            }
        });

        // 认购金额不能大于方案金额
        editRg.setSelection(0);
        editRg.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int afterCount) {
            }
            // With totalMoney 100, typing 150 gives rgAmount 100. Subscribing the whole plan
            // leaves no room for a guarantee, so bdAmount is zeroed and editBd cleared; that clear
            // makes the editBd watcher parse "" as 0.
            public void afterTextChanged(Editable s) {
                try {
                    String tmp = editRg.getText().toString().trim();
                    if (!AppUtils2.isNotBlank(tmp)) tmp = "0";
                    rgAmount = Integer.parseInt(tmp);
                    if (rgAmount > totalMoney) {
                        rgAmount = totalMoney;
                        editRg.setText(String.valueOf(rgAmount));
                        bdAmount = 0;
                        editBd.setText("");
                        AppUtils2.showToast(context, "认购金额不能大于方案金额");
                    }
                } catch (Exception e) {
                }
            }
        });
        // The minimum is enforced only on blur, so intermediate keystrokes such as "1" on the way
        // to "15" are not overwritten. With minRgAmount 3, leaving the field at 2 or blank sets it
        // to 3 and shows a toast.
        editRg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rgFocused = true;
                } else if (!hasFocus && rgFocused) {
                    try {
                        String tmp = editRg.getText().toString().trim();
                        if (!AppUtils2.isNotBlank(tmp)) tmp = "0";
                        int val = Integer.parseInt(tmp);
                        if (val < minRgAmount) {
                            rgAmount = minRgAmount;
                            editRg.setText(String.valueOf(rgAmount));
                            AppUtils2.showToast(context, "认购金额不能低于" + minRgAmount + "元");
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

        // 保底金额不能超过方案金额减去最低认购金额
        editBd.setSelection(0);
        editBd.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int afterCount) {
            }
            public void afterTextChanged(Editable s) {
                try {
                    String tmp = editBd.getText().toString().trim();
                    if (!AppUtils2.isNotBlank(tmp)) tmp = "0";
                    bdAmount = Integer.parseInt(tmp);
                    // The cap uses minRgAmount, not the current rgAmount: with totalMoney 100 and
                    // minimum 10, the guarantee can reach 90. The combined total is only checked
                    // in startTimeoutWatch.
                    if (bdAmount > totalMoney - minRgAmount) {
                        bdAmount = totalMoney - minRgAmount;
                        editBd.setText(String.valueOf(bdAmount));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Does nothing when paramList is null. The checks run in order and only the first failure
     * shows a toast. With totalMoney 100, the pair rg 10, bd 3 fails the 5-yuan guarantee minimum,
     * and the pair rg 60, bd 50 fails the sum check at 110.
     */
    public final void startTimeoutWatch() {
        if (paramList != null) {
            boolean checkResult = true;
            if (rgAmount < minRgAmount) {
                checkResult = false;
                AppUtils2.showToast(context, "最低认购金额不能少于" + minRgAmount + "元");
            } else if (bdAmount > 0 && bdAmount < minBdAmount) {
                checkResult = false;
                AppUtils2.showToast(context, "最低保金额不能少于" + minBdAmount + "元");
            } else if (rgAmount + bdAmount > totalMoney) {
                checkResult = false;
                AppUtils2.showToast(context, "认购+保底金额不能大于方案金额");
            }
            if (checkResult) {
                // Dismisses any popup still showing, so repeated submits never stack popups.
                onBetFinished();
                // The popup views are inflated once and reused on later submits.
                if (detailView == null) {
                    detailView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_bet_confirm_detail_hm"), null);
                    detailBgView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_bet_detail_bg"), null);
                    detailBgView.setBackgroundColor(this.getResources().getColor(ResourceUtil.getResId("color", "aicaisdk_bantouming3")));
                }

                // A new full-screen PopupWindow wraps the reused view each time.
                detailPopup = new PopupWindow(detailView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // A tap anywhere on the content view closes the popup.
                detailView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        detailPopup.dismiss();
                    }
                });
                detailPopup.setFocusable(true);
                // Being focusable with a non-null background lets the popup take the back key and
                // outside touches, which dismiss it.
                detailPopup.setBackgroundDrawable(new BitmapDrawable());
                // The y offset is half of screenHeight minus AppUtils2.dp(300). For example,
                // screenHeight 1920 with dp(300) returning 900 gives 510 pixels below the top.
                int ddy = (Constants.screenHeight - AppUtils2.dp(300)) / 2;
                detailPopup.showAtLocation(titleControl, Gravity.TOP | Gravity.LEFT, 0, ddy);
                // Nulls the field on any dismissal, so onBetFinished and the next submit see no
                // open popup.
                detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public void onDismiss() {
                        detailPopup = null;
                    }
                });
                ((TextView) detailView.findViewById(ResourceUtil.getResId("id", "tvDetailMoney"))).setText(String.valueOf(totalMoney));
                ((TextView) detailView.findViewById(ResourceUtil.getResId("id", "tvDetailBei"))).setText(String.valueOf(multiple));
                ((TextView) detailView.findViewById(ResourceUtil.getResId("id", "tvDetailRg"))).setText(String.valueOf(rgAmount));
                ((TextView) detailView.findViewById(ResourceUtil.getResId("id", "tvDetailBd"))).setText(String.valueOf(bdAmount));
                ((TextView) detailView.findViewById(ResourceUtil.getResId("id", "tvDetailTc"))).setText(String.valueOf(prizeDeduct));
                // INVISIBLE keeps the row's space in the popup, unlike the GONE used on the form.
                if (planType == 2) {
                    detailView.findViewById(ResourceUtil.getResId("id", "viewDetailBei")).setVisibility(View.INVISIBLE);
                }
                // Wires the check image and its label through the inherited setXieyiClick;
                // commit_click goes on only when checkAgreement returns true.
                setXieyiClick(detailView.findViewById(ResourceUtil.getResId("id", "ivXieyiCheck")), detailView.findViewById(ResourceUtil.getResId("id", "tvXieyi")));
            }
        }
    }

    /**
     * 交易详情确认合买订单
     */
    public void commit_click(View v) {
        // The balance is parsed as a float and compared with rgAmount + bdAmount; a balance of
        // "50.5" passes for 30 + 20. A blank balance, a parse failure, a short balance or any
        // exception while building the URL all fall through to the top-up dialog.
        if (checkAgreement()) {
            String balance = UserSession.accountInfo.getBalance();
            if (AppUtils2.isNotBlank(balance)) {
                try {
                    float val = Float.parseFloat(balance);
                    if (val >= rgAmount + bdAmount) {
                        if (planType == 2) {
                            // Type 2 goes through the upload path with upload=1 and group=1. The
                            // query also carries multiple=1, while the real multiple follows the
                            // issue number.
                            StringBuffer httpUrl = new StringBuffer(Constants.paramPrefix + Constants.commonParams
                                    + "&upload=1&group=1&passType=" + paramList.get(7) + "&issueNo=" + paramList.get(6) + "&multiple=1");
                            // The issue value is issue number, "-", multiple; issue A01 with
                            // multiple 5 gives A01-5.
                            httpUrl.append(Constants.lotteryKey + paramList.get(4) + Constants.moneyKey +
                                    totalMoney + Constants.contentKey + paramList.get(5) + Constants.issueKey + paramList.get(6) + "-" +
                                    multiple + Constants.flagKey + "1" + Constants.passTypeKey + passType + Constants.tailKey + "-9");
                            // Shared tail: soldPart is the subscription, reservePart the
                            // guarantee, and introduce the trimmed description text, appended as
                            // typed before AppUtils2.buildUrl receives the whole string.
                            httpUrl.append("&type=" + selectedType + "&soldPart="
                                    + rgAmount + "&reservePart=" + bdAmount + "&prizeDeduct=" + prizeDeduct + "&title=hm&introduce=" + editDesc.getText().toString().trim());
                            placeBetWithExtra(Constants.BASE_URL + Constants.uploadPath, AppUtils2.buildUrl(httpUrl.toString()));
                        } else {
                            StringBuffer sb = new StringBuffer(Constants.BASE_URL);
                            if (this.planType == 0) {
                                sb.append("/group/szcGroupPlan.do?");
                            } else if (this.planType == 1) {
                                sb.append("/group/jcGroupPlan.do?passType=" + paramList.get(7) + "&issueNo=" + paramList.get(6) + "&multiple=" + multiple);
                                // For the PASS_A or PASS_B code, subTypeKey gets 0 or 1. PASS_B is
                                // rewritten to PASS_A in paramList itself, so the code sent is
                                // always PASS_A.
                                if (LotteryCodes.PASS_A.equals(paramList.get(4))
                                        || LotteryCodes.PASS_B.equals(paramList.get(4))) {
                                    String passStr = "0";
                                    if (LotteryCodes.PASS_B.equals(paramList.get(4))) {
                                        passStr = "1";
                                        paramList.set(4, LotteryCodes.PASS_A);
                                    }
                                    sb.append(Constants.subTypeKey + passStr);
                                }
                            }
                            sb.append(Constants.lotteryKey + paramList.get(4) + Constants.moneyKey + totalMoney + Constants.contentKey +
                                    paramList.get(5) + Constants.issueKey + paramList.get(6) + "-" + multiple + Constants.flagKey + "1" + Constants.passTypeKey + passType + Constants.tailKey + "-9");
                            placeBet(AppUtils2.buildUrl(sb.append(
                                    "&type=" + selectedType + "&soldPart=" + rgAmount + "&reservePart=" + bdAmount + "&prizeDeduct=" + prizeDeduct + "&title=hm&introduce=" + editDesc.getText().toString().trim()).toString()));
                        }
                        // Returning here is the only way to skip the top-up dialog below.
                        return;
                    }
                } catch (Exception e) {
                }
            }
            showResultDialog(1, "马上充值", "您的余额不足,请及时充值!");
        }
    }

    /**
     * Dismisses the confirm popup without submitting.
     */
    public void closeDetail_click(View v) {
        onBetFinished();
    }

    @Override
    public final void onBetSuccess() {
        // Clears the bottom control and BetSubJjcUI's static selections, so the next bet screen
        // starts empty. The caller then receives result code 3.
        BetCfmBottomControl.initCtlValue();
        BetSubJjcUI.selectionKeys.clear();
        BetSubJjcUI.selectionsByKey.clear();
        setResult(3);
        finish();
        releaseBase();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 from any started activity reruns validation and reopens the confirm popup
        // with the current amounts.
        if (resultCode == 2) {
            startTimeoutWatch();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBetFinished() {
        // Harmless to call when no popup is open; the field is nulled here as well as in the
        // dismiss listener.
        if (detailPopup != null) {
            detailPopup.dismiss();
            detailPopup = null;
        }
    }
}
