/*
 * Shows a dialog-styled screen where the user asks for an SMS verification code and then submits
 * it to complete a token-based login. onCreate reads the token, name, phone and flow id from the
 * launching Intent, binds the views, fills in the text, wires the click handlers and paints the
 * backgrounds, in that order. Handlers and theming use views that initView binds, so initView must
 * run first. The code button posts the token and flow id and runs a 60-second countdown on itself.
 * OK posts the typed code with the same token and flow id, and on success stores the returned info
 * object as the external user and closes. Both requests run through ConcurrentManager and show a
 * toast when they fail.
 */
package com.sina.wbsupergroup.display.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.wbsupergroup.utils.SGApiUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.account.ExternalUserUtils;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.exception.APIException;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.ProgressDialogUtil;

import org.json.JSONObject;

/**
 * Dialog页面，用于显示优酷登录的短信验证流程。
 *
 */
public class AuthenticateSMSActivity extends AbstractActivity {

    /**
     * Intent extra keys read by initData; a launcher must put a non-empty token under
     * KEY_YOUKU_TOKEN or the screen finishes.
     */
    public static final String KEY_YOUKU_TOKEN = "SG_KEY_ACC_YOUKU_TOKEN";
    public static final String KEY_USER_NAME = "SG_KEY_ACC_UNAME";
    public static final String KEY_USER_TEL_NUM = "SG_KEY_ACC_UTEL";
    public static final String KEY_FLOWID = "SG_KEY_ACC_FLOW_ID";

    private TextView txtUName;
    private TextView txtUTel;
    private EditText smsInput;

    private View dialogLayout;
    private View authLayout;

    private View btnClose;
    private View btnCancel;
    private View btnOK;
    private TextView btnIdentify;

    /**
     * Values copied from the Intent; ykToken and flowid go into both request bodies, while uName
     * and uTel are only displayed.
     */
    private String ykToken;
    private String uName;
    private String uTel;
    private String flowid;
    /**
     * Created on the first verify attempt and reused by later ones; the verify task shows it in
     * onPreExecute and dismisses it in onPostExecute.
     */
    private Dialog progressDialog;

    /**
     * 初始化数据，主要为优酷token的值。token的值必须存在，否则关闭当前Activity；
     */
    private void initData() {
        Intent intent = getIntent();
        ykToken = intent.getStringExtra(KEY_YOUKU_TOKEN);
        uName = intent.getStringExtra(KEY_USER_NAME);
        uTel = intent.getStringExtra(KEY_USER_TEL_NUM);
        flowid = intent.getStringExtra(KEY_FLOWID);
        // finish() here does not return from onCreate, which still goes on to inflate and bind the
        // layout before the activity closes.
        if(TextUtils.isEmpty(ykToken)) {
            finish();
        }
    }

    private void initEvent() {
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        btnCancel.setOnClickListener(closeListener);
        btnClose.setOnClickListener(closeListener);

        btnIdentify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is built on every tap; the button is disabled in onPreExecute, so it
                // cannot be tapped again until the countdown re-enables it.
                ExtendedAsyncTask<Void, Void, JSONObject> reqSMS = new ExtendedAsyncTask<Void, Void, JSONObject>() {

                    // Seconds left in the countdown, shared by the Runnable and onPostExecute so
                    // that a failed request can end it early.
                    private int time;

                    @Override
                    protected void onPreExecute() {
                        btnIdentify.setEnabled(false);
                        btnIdentify.setTextColor(ColorUtils.parseThemeColor(R
                                .attr.sg_res_main_text_desc_color,
                                AuthenticateSMSActivity.this));
                        // Example: time starts at 60, the first tick shows 60 and drops to 59,
                        // then each tick reschedules itself one second later; the tick that shows
                        // 1 drops time to 0 and takes the else branch, restoring the label, the
                        // accent colour and the enabled state.
                        time = 60;
                        final Runnable updateTimeRun = new Runnable() {
                            @Override
                            public void run() {
                                btnIdentify.setText(String.format(getResources()
                                        .getString(R.string.left_identify),
                                        time));
                                time--;
                                if (time > 0) {
                                    btnIdentify.postDelayed(this, 1000);
                                } else {
                                    btnIdentify.setEnabled(true);
                                    btnIdentify
                                            .setText(getResources().getString(
                                                    R.string.identify_code));
                                    btnIdentify
                                            .setTextColor(getResources()
                                                    .getColor(
                                                            R.color.sg_res_colorAccent));
                                }
                            }
                        };
                        // Queues the first tick; later ticks reschedule themselves on the same
                        // view with postDelayed.
                        btnIdentify.post(updateTimeRun);
                    }

                    @Override
                    protected JSONObject doInBackground(Void[] params) {
                        IResponse response;
                        // The body carries token and flowid, and the URL is the fixed host plus
                        // Constants.Net.REQ_SMS_SEND.
                        RequestParam.Builder builder =
                                new RequestParam.Builder(AuthenticateSMSActivity.this)
                                        .addBodyParam("token", ykToken)
                                        .addBodyParam("flowid", flowid)
                                        .setUrl("https://api.app.example" + Constants.Net.REQ_SMS_SEND);
                        RequestParam requestParam = builder.build();
                        try {
                            // A null response gives null, an APIException is turned into a JSON
                            // fault object by SGApiUtils.mockFaultJSON so its msg can reach the
                            // toast, and any other failure, including unparsable text, also gives
                            // null.
                            response = AppCore.getInstance().getAppManager(NetWorkManager.class).post(requestParam);
                            if (response == null) {
                                return null;
                            }
                            return new JSONObject(response.getString());
                        } catch (APIException e) {
                            return SGApiUtils.mockFaultJSON(e);
                        } catch (Throwable throwable) {
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(JSONObject jsonObject) {
                        // Null and unsuccessful results both land here; the toast reads 获取失败
                        // alone, or with a colon and the server's msg appended, e.g. 获取失败:msg.
                        if (!SGApiUtils.isRequestSuccess(jsonObject)) {
                            String message = "获取失败";
                            if(jsonObject != null) {
                                String msg = jsonObject.optString("msg");
                                if(!TextUtils.isEmpty(msg)) {
                                    message += ":" + msg;
                                }
                            }
                            ToastUtils.showShortToastSafe(message);
                            // Zeroing time makes the next tick write 0, decrement to -1 and take
                            // the else branch, so the button comes back within about a second
                            // instead of after the full countdown.
                            time = 0;
                        }
                    }
                };
                ConcurrentManager.getInsance().execute(reqSMS);
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected with a toast before any task or progress dialog is
                // created.
                String iCode = smsInput.getText().toString();

                if (TextUtils.isEmpty(iCode)) {
                    ToastUtils.showLongToast("请输入验证码");
                    return;
                }
                // The code reaches the task through setmParams below; doInBackground checks it
                // again and returns null if it is missing or empty.
                ExtendedAsyncTask<String, Void, JSONObject> verify = new ExtendedAsyncTask<String, Void, JSONObject>() {

                    @Override
                    protected void onPreExecute() {
                        if (progressDialog == null) {
                            progressDialog = ProgressDialogUtil.createProgressDialog(R.string.sg_display_authening,
                                    AuthenticateSMSActivity.this);
                        }
                        progressDialog.show();
                    }

                    @Override
                    protected JSONObject doInBackground(String[] params) {
                        if (params.length < 1) {
                            return null;
                        }
                        String iCode = params[0];
                        if (TextUtils.isEmpty(iCode)) {
                            return null;
                        }
                        IResponse response;
                        // Same host as the send request, with code added to token and flowid,
                        // posted to REQ_SMS_VERIFY.
                        RequestParam.Builder builder =
                                new RequestParam.Builder(AuthenticateSMSActivity.this)
                                        .addBodyParam("token", ykToken)
                                        .addBodyParam("code", iCode)
                                        .addBodyParam("flowid", flowid)
                                        .setUrl("https://api.app.example" + Constants.Net.REQ_SMS_VERIFY);
                        RequestParam requestParam = builder.build();
                        try {
                            // Errors are mapped as in the send request: a null response or other
                            // failure gives null, and an APIException gives a fault JSON.
                            response = AppCore.getInstance()
                                    .getAppManager(NetWorkManager.class)
                                    .post(requestParam);
                            if (response == null) {
                                return null;
                            }
                            return new JSONObject(response.getString());
                        } catch (APIException e) {
                            return SGApiUtils.mockFaultJSON(e);
                        } catch (Throwable throwable) {
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(JSONObject jsonObject) {
                        // Dismissed before the result check so the dialog closes on both success
                        // and failure.
                        progressDialog.dismiss();
                        if (!SGApiUtils.isRequestSuccess(jsonObject)) {
                            String message = "验证失败";
                            if(jsonObject != null) {
                                String msg = jsonObject.optString("msg");
                                if(!TextUtils.isEmpty(msg)) {
                                    message += ":" + msg;
                                }
                            }
                            ToastUtils.showShortToastSafe(message);
                            return;
                        }
                        // optJSONObject returns null when info is absent, and that null is what
                        // setUser receives; the screen finishes after the user is stored.
                        JSONObject info = jsonObject.optJSONObject("info");
                        ExternalUserUtils.setUser(AuthenticateSMSActivity.this, info);
                        finish();
                    }
                };
                // Hands the typed code to the task, where doInBackground reads it as params[0].
                verify.setmParams(new String[]{iCode});
                ConcurrentManager.getInsance().execute(verify);
            }
        });
    }

    /**
     * Binds every view field; must run after setContentView and before updateData, initEvent and
     * updateTheme, which use these fields.
     */
    private void initView() {
        txtUName = (TextView) findViewById(R.id.user_name);
        txtUTel = (TextView) findViewById(R.id.user_phone);
        smsInput = (EditText) findViewById(R.id.identify_code_input);

        dialogLayout = findViewById(R.id.ly_dialog);
        authLayout = findViewById(R.id.ly_auth);

        btnClose = findViewById(R.id.btn_close);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOK = findViewById(R.id.btn_ok);
        btnIdentify = (TextView) findViewById(R.id.btn_identify);
    }

    /**
     * With no name the label is just the prefix text; otherwise it is prefix, colon and name, e.g.
     * prefix:name. The phone is shown as given.
     */
    private void updateData() {
        if (TextUtils.isEmpty(uName)) {
            txtUName.setText(getResources()
                    .getText(R.string.authen_user_prefix));
        } else {
            txtUName.setText(
                    getResources().getText(R.string.authen_user_prefix) + ":" + uName);
        }
        txtUTel.setText(uTel);
    }

    private void updateTheme() {
        // Dialog corners use a 6dp radius and buttons a 25dp radius; the auth layout and cancel
        // backgrounds pass an extra argument of 1 that the OK button's call omits.
        int dialogRadius = SizeUtils.dp2px(6.0F);
        float btnRadius = SizeUtils.dp2px(25.0F);
        Drawable dialogBG = ThemeTool.commonPureBackGround(
                (ColorUtils.parseThemeColor(R.attr.sg_res_main_bottom_menu_bg, this)),
                dialogRadius);
        dialogLayout.setBackground(dialogBG);

        Drawable okBtnBG = ThemeTool.commonPureBackGround(getResources().getColor(R.color.sg_res_colorAccent),
                btnRadius, 1);
        authLayout.setBackground(okBtnBG);

        Drawable cancelBG = ThemeTool.commonPureBackGround(
                getResources().getColor(R.color.sg_res_colorAccent),
                btnRadius, 1);
        btnCancel.setBackground(cancelBG);

        Drawable submitBtnBG = ThemeTool.commonPureBackGround(getResources().getColor(R.color.sg_res_colorAccent),
                btnRadius);
        btnOK.setBackground(submitBtnBG);
    }

    @Override
    protected boolean needLoginEvent() {
        return false;
    }

    @Override
    public boolean enableSwipe() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        //无退出动画效果
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView to take effect; a
        // currentUIMode() of 32 picks the dark dialog style, any other value the light one.
        setTheme(DisplayUtils.currentUIMode() == 32
                ? R.style.sg_res_Browser_Acitivity_Dialog_Fullscreen_Solid_Nav_dark
                : R.style.sg_res_Browser_Acitivity_Dialog_Fullscreen_Solid_Nav_light);
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.sg_display_activity_auth_sms);
        initView();
        updateData();
        initEvent();
        updateTheme();
    }
}
