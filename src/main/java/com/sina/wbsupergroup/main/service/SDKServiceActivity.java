package com.sina.wbsupergroup.main.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.expose.api.ExternalConfigManager;
import com.sina.wbsupergroup.main.R;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.wbsupergroup.utils.SGApiUtils;
import com.sina.weibo.router.ContextDelegate;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.InternalWeiboContext;
import com.sina.weibo.wcff.account.CloseProgressEvent;
import com.sina.weibo.wcff.account.ExternalUserUtils;
import com.sina.weibo.wcff.base.SuperGroupContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.base.ErrorMessage;
import com.sina.weibo.wcff.network.exception.APIException;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.ProgressDialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that exchanges the token from its intent for a user session. Once the server result is
 * handled, it either stores the user, routes to the SMS verification page, or shows an error
 * toast.
 */
public class SDKServiceActivity extends Activity {
    private static final String TAG = "SDK_ACCOUNT_API";

    public static final String EXTRA_KEY_TOKEN = "sg_extra_key_token";
    private String ykToken;

    /**
     * Response code that means the token was accepted but SMS verification is still required.
     */
    private static final int RESULT_SMS_AUTH = 110103;
    private static final int REQUEST_CODE_INIT = 200133;

    private void YKLog(String tag, String msg) {
        ExternalConfigManager extermanager = ExternalManagerHub.getInstance().getConfigManager();
        if (extermanager != null) {
            extermanager.log(tag, 3, msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the app initialization started in onCreate goes on to
        // authenticate. Any other result or request code is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_INIT) {
            authToken();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YKLog(TAG, "authenCustomToken");
        ykToken = getIntent().getStringExtra(EXTRA_KEY_TOKEN);
        // Without a token there is nothing to exchange, so the activity closes at once.
        if (TextUtils.isEmpty(ykToken)) {
            finish();
            return;
        }

        initViews();

        // The network manager used by authToken belongs to AppCore. When AppCore is not yet
        // initialized, authentication waits for the REQUEST_CODE_INIT result in onActivityResult.
        if (!AppCore.getInstance().isInit()) {
            AppCore.initAppByService(this, REQUEST_CODE_INIT);
        } else {
            authToken();
        }
    }

    private void initViews() {
        // The loading layout is shown only when the biz manager asks for views. Otherwise the
        // activity has no content of its own.
        if (!ExternalManagerHub.getInstance().getBizManager().needInitView()) {
            return;
        }
        setContentView(ProgressDialogUtil.createLoadingLayout(R.string.sg_foundation_loading, this));
    }

    private void authToken() {
        // Routes opened during authentication use this activity as their source context.
        ContextDelegate delegate = new ContextDelegate() {
            @Override
            public void onPreNavigation(Bundle bundle) {

            }

            @Override
            public Context getSourceContext() {
                return SDKServiceActivity.this;
            }
        };

        ExtendedAsyncTask<Void, Void, String> authTask = new ExtendedAsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                // Uses the same gate as initViews, so the progress page appears only when views
                // are enabled.
                if (!ExternalManagerHub.getInstance().getBizManager().needInitView()) {
                    return;
                }
                Router.getInstance().build("/progress").navigation(delegate);
                LogUtils.e(TAG, "request sg server beigin onPreExecute");
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestParam.Builder builder = new RequestParam.Builder(new InternalWeiboContext(SuperGroupContext.getInstance()))
                        .addBodyParam("token", ykToken)
                        .setUrl("https://api.chaohua.weibo.cn/auth/tokenlogin");
                try {
                    IResponse response =  AppCore.getInstance().getAppManager(NetWorkManager.class).post(builder.build());
                    LogUtils.e(TAG, "sg server reuquest finish");
                    if (response != null) {
                        return response.getString();
                    }
                } catch (APIException e) {
                    ErrorMessage errorMessage = e.getErrorMessage();
                    if (errorMessage != null) {
                        LogUtils.e(TAG, "sg server reuquest finish");
                        return errorMessage.raw;
                    }
                } catch (Throwable throwable) {

                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                LogUtils.e(TAG, "request sg server beigin onPostExecute");
                // The progress page is closed before any outcome is handled, including an empty
                // result.
                BusSaferUtil.safePost(new CloseProgressEvent());
                LogUtils.e(TAG, "sg server response:" + (TextUtils.isEmpty(result) ? "empty" : "received"));
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showLongToastSafe("请稍后重试");
                    SDKServiceActivity.this.finish();
                    return;
                } else {
                    LogUtils.e(TAG, "prepare auth dialog");
                    JSONObject jsonObject = null;
                    try {
                        jsonObject =  new JSONObject(result);

                        // Three outcomes: success logs the user in, RESULT_SMS_AUTH goes to SMS
                        // verification, anything else is shown as an error toast.
                        if (SGApiUtils.isRequestSuccess(jsonObject)) { //请求成功，不需要验证码
                            authUser(jsonObject);
                        } else if (SGApiUtils.isRequestWith(jsonObject, RESULT_SMS_AUTH)) { //请求成功，需要验证码
                            authSMS(jsonObject);
                        } else { //请求失败，可进行toast操作
                            // The code is appended to the message. For example, msg "failed" with
                            // code "12" gives "failed(12)", and an empty msg with code "12" gives
                            // "(12)". The fallback text is used only when both are empty.
                            String errorMsg = jsonObject.optString("msg");
                            String errorCode = jsonObject.optString("code");
                            if (!TextUtils.isEmpty(errorCode)) {
                                errorMsg +="(" + errorCode + ")";
                            }
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = "请求失败，请重试";
                            }
                            ToastUtils.showLongToastSafe(errorMsg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached after every non-empty result, including one that fails to parse as JSON.
                SDKServiceActivity.this.finish();
            }

            private void authUser(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                // A missing info object gives null, which is passed to setUser unchanged.
                JSONObject infoJO = jsonObject.optJSONObject("info");
                ExternalUserUtils.setUser(SDKServiceActivity.this, infoJO);
            }

            private void authSMS(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                JSONObject infoJO = jsonObject.optJSONObject("info");
                // Without info there is nothing to fill the verification page, so no navigation
                // happens.
                if (infoJO == null) {
                    return;
                }
                String screenName = infoJO.optString("screen_name");
                String mobile = infoJO.optString("mobile");
                String flowId = infoJO.optString("flowid");
                // optString gives "" for missing keys, so the verification page may receive empty
                // values. The token is passed along with them.
                Bundle bundle = new Bundle();
                bundle.putString("SG_KEY_ACC_YOUKU_TOKEN", ykToken);
                bundle.putString("SG_KEY_ACC_UNAME", screenName);
                bundle.putString("SG_KEY_ACC_UTEL", mobile);
                bundle.putString("SG_KEY_ACC_FLOW_ID", flowId);
                Router.getInstance().build("/account/auth")
                        .animation(R.anim.sg_res_no_anim, R.anim.sg_res_no_anim)
                        .with(bundle).navigation(delegate);
            }
        };
        ConcurrentManager.getInsance().execute(authTask);
    }
}
