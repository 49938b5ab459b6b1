/*
 * Drives the login screen's phone, WeChat, QQ and Weibo sign-in flows. Each request goes through
 * LoginModel, and each asynchronous reply becomes either a follow-up request or a toast. WeChat
 * trades its code for a token and QQ extracts an openid and token; both then go through
 * chkRegistThree, which either reports user info or opens a web page. Weibo swaps its token for a
 * cookie and reports directly, and phone login picks a request by the scene saved when the SMS was
 * sent. A one-second scheduled task and a main-looper TimerHandler share mCurrentRemainTime to
 * count down the verify-code button. bind must run before WeChat results can arrive over EventBus,
 * and unBind cancels TAG requests, stops the countdown and clears mView.
 */
package cn.com.galvevio.sports.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.login.weibo.WeiboLogin;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.wxshare.WeChatAuthEvent;

import com.base.log.Config;
import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.toast.SportsToast;
import com.tencent.tauth.IUiListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements LoginProtocal.ILoginPresenter {


    /**
     * Delay in seconds between runs of the countdown task scheduled in verifyCountDown; with
     * COUNT_TIME at 60 the verify-code button stays counting for about a minute.
     */
    private static final int COUNT_DOWN_PERIOD = 1;
    /**
     * What-code of the message the scheduled task posts to TimerHandler once per tick;
     * closeAuthTime removes any still queued.
     */
    private static final int MSG_AUTH_REQUEST = 1;

    /**
     * Given to LoginModel and to HttpUtil.cancelRequestByTag in unBind, so every request this
     * presenter starts through the model can be cancelled together.
     */
    private static final String TAG = "LoginPresenter";
    /**
     * Seconds loaded into mCurrentRemainTime each time a verify code is requested.
     */
    private static final int COUNT_TIME = 60;
    /**
     * Cast to Activity or Context for the auth SDKs and web navigation, so the view must be an
     * Activity; set to null in unBind.
     */
    private LoginProtocal.ILoginView mView;
    private LoginModel mModel;
    /**
     * Handle of the repeating countdown task; cancelled and cleared in closeAuthTime.
     */
    private ScheduledFuture mScheduledFuture;
    /**
     * Read by the scheduled task on a pool thread and written on the main thread by TimerHandler
     * and closeAuthTime, so volatile makes each write visible to the other thread.
     */
    private volatile int mCurrentRemainTime = 0;
    /**
     * Created lazily on the first countdown tick and dropped in closeAuthTime, so a new countdown
     * builds a fresh one.
     */
    private TimerHandler timerHandler;
    /**
     * State string returned by WeChatHelper.wxAuth; onWeChatEvent continues to the token exchange
     * only when the callback's state equals it.
     */
    private String wxState;
    /**
     * Loaded in loginByPhone from the scene saved for the number, used to choose the phone
     * request, and later sent with the phone user-info report.
     */
    private String mCurrentScene;//登录接口类型

    /**
     * The model is built with TAG so its requests fall under the cancellation in unBind.
     */
    LoginPresenter(LoginProtocal.ILoginView view) {
        this.mView = view;
        mModel = new LoginModel(TAG);
    }

    /**
     * Asks the server whether the third-party account is registered. Reply code -1 shows a network
     * error and -2 a login failure. A retcode of 20000000 shows the loading tip and reports user
     * info with a name read from data.sub, or an empty name if absent. Any other reply opens
     * data.url in a web page when data.isjump is 1 and the url is non-empty; otherwise it shows a
     * login failure. The code argument is used only by the request.
     */
    private void chkRegistThree(@NonNull final SportsUserInfo.From from, @NonNull final String openId,
                                @NonNull final String token, final String code) {
        mModel.requestchkIsRegistThree(from.value(), openId, token, code, new OnProtocolTaskListener() {

            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                if (isNotExistView()) {
                    tipLoginFail("chkRegistThree isNotExistView");
                    return;
                } else if (baseParser.getCode() == -1) {
                    tipError(AuthStrategy.NETWORK_ERROR);
                    return;
                } else if (baseParser.getCode() == -2) {
                    tipLoginFail("检查第三方是否注册 失败");
                    return;
                }
                JSONObject jsonObject = baseParser.getObj();
                if (jsonObject == null) {
                    tipLoginFail("chkRegistThree jsonObject == null");
                    return;
                }
                // A missing retcode keeps findRetcode false, so such a reply takes the same path
                // as an unmatched retcode such as 20000001.
                boolean findRetcode = false;
                if (jsonObject.has("retcode")) {
                    String ret = jsonObject.optString("retcode");
                    switch (ret) {
                        case "20000000":
                            findRetcode = true;
                            break;
                        default:
                            findRetcode = false;
                            break;
                    }
                }
                if (findRetcode) {
                    String sub_userName = "";
                    if (jsonObject.has("data")) {
                        JSONObject dataJson = jsonObject.optJSONObject("data");

                        if (dataJson.has("sub")) {
                            JSONObject subJson = dataJson.optJSONObject("sub");
                            sub_userName = subJson.optString(".sports.sina.cn");
                        }
                    }
                    // The loading tip is shown before the report request, whose reply ends in
                    // processReportUserInfo.
                    mView.showLoadingTip(true);
                    threeReportUserInfo(sub_userName, from, token, openId);
                } else {
                    // Both retcode and data must be present before a jump is considered; otherwise
                    // the generic failure below is shown.
                    if (jsonObject.has("retcode") && jsonObject.has("data")) {
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        String url = dataJson.optString("url");
                        boolean jb = dataJson.optInt("isjump") == 1;
                        if (jb && !TextUtils.isEmpty(url)) {
                            AppNavigator.openWebJb((Activity) mView, "", url, from.value(),
                                    token, openId);
                            return;
                        }
                    }
                    tipLoginFail("检查第三方是否注册失败");
                }
            }
        });
    }

    /**
     * Must be paired with unBind, which unregisters; without it onWeChatEvent never receives
     * WeChat results.
     */
    @Override
    public void bind() {
        EventBus.getDefault().register(this);
    }


    /**
     * Forwards the activity result to QQHelper with the shared qqLoginListener, whose doComplete
     * continues the QQ flow.
     */
    @Override
    public void getQQToken(int requestCode, int resultCode, Intent data) {
        QQHelper.getInstance().qqLoginCallback(requestCode, resultCode, data, qqLoginListener);
    }

    /**
     * tipError returns true when the view is gone or the number check yields a message, and that
     * stops here. Otherwise the countdown starts before the SMS request is even sent, so it runs
     * whether or not sending later fails.
     */
    @Override
    public void getVerifyCode(String phoneNumber) {
        if (isNotExistView()) {
            tipLoginFail("getVerifyCode -- isNotExistView");
            return;
        }
        if (tipError(AuthStrategy.PHONE_NUM_ERROR, phoneNumber)) {
            return;
        }
        verifyCountDown();
        sendSms(phoneNumber);
    }

    /**
     * Exchanges the WeChat code for a token. A reply with errcode shows a WeChat error; otherwise
     * its openid and access_token, together with the original code, go to chkRegistThree as
     * WECHATV2.
     */
    @Override
    public void getWxToken(String code) {
        mModel.requestWxToken(code, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                if (isNotExistView()) {
                    tipLoginFail("getWxToken isNotExistView");
                    return;
                } else if (baseParser.getCode() == -1) {
                    tipError(AuthStrategy.NETWORK_ERROR);
                    return;
                } else if (baseParser.getCode() == -2) {
                    tipLoginFail("微信解析失败");
                    return;
                }
                JSONObject jsonObject = baseParser.getObj();
                if (jsonObject == null) {
                    tipLoginFail("微信解析失败");
                    return;
                }
                if (jsonObject.has("errcode")) {
                    Config.d("获取微信token错误" + jsonObject.optInt("errcode"));
                    tipError(AuthStrategy.WECHAT_ERROR);
                } else {
                    String openId = jsonObject.optString("openid");
                    String access_token = jsonObject.optString("access_token");
                    chkRegistThree(SportsUserInfo.From.WECHATV2, openId, access_token, code);
                }
            }
        });
    }

    /**
     * Checks the phone number and auth code with tipError, then loads the scene saved for this
     * number. Scene 115 sends the registration-login request and 116 the login request. Both
     * replies go to processPhoneLogin with their own default error text.
     */
    @Override
    public void loginByPhone(final String phoneNumber, final String authCode) {
        if (isNotExistView()) {
            tipLoginFail("loginByPhone isNotExistView");
            return;
        }
        if (tipError(AuthStrategy.PHONE_NUM_ERROR, phoneNumber)) {
            return;
        }
        if (tipError(AuthStrategy.AUTH_CODE_LENGTH_ERROR, authCode)) {
            return;
        }
        // The scene is always the one sendSms stored for this number.
        mCurrentScene = AccountUtils.getLastLoginUserPhoneScene(phoneNumber);
        // An empty scene, for example when no SMS reply was saved for this number, takes the else
        // branch and shows the AUTH_CODE_GET message.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(authCode) && (
                !TextUtils.isEmpty(mCurrentScene))) {
            mView.showLoadingTip(true);
            // Any non-empty scene other than 115 or 116 leaves tmpType at -1, which matches
            // neither case below, so no request is made.
            int tmpType = -1;
            switch (mCurrentScene) {
                case "115":
                    tmpType = 0;
                    break;
                case "116":
                    tmpType = 1;
                    break;
            }
            switch (tmpType) {
                case 0:
                    mModel.requestPhoneRegistLogin(phoneNumber, authCode, mCurrentScene, new OnProtocolTaskStringListener() {
                        @Override
                        public void onProgressUpdate(Map<String, String> baseParser) {
                            processPhoneLogin(baseParser, phoneNumber, "手机注册登录失败");
                        }
                    });
                    break;
                case 1:
                    mModel.requestPhoneLogin(phoneNumber, authCode, mCurrentScene, new OnProtocolTaskStringListener() {
                        @Override
                        public void onProgressUpdate(Map<String, String> baseParser) {
                            processPhoneLogin(baseParser, phoneNumber, "手机登录失败");
                        }
                    });
                    break;
            }
        } else {
            Config.d("手机登录参数缺失");
            tipError(AuthStrategy.AUTH_CODE_GET);
        }
    }

    /**
     * The from string is turned into a From value with SportsUserInfo.getFrom; token and openId
     * are only carried through to the user-info report.
     */
    @Override
    public void loginByThree(String code, String from, String token, String openId) {
        mModel.requestThreeLogin(code, new OnProtocolTaskStringListener() {
            @Override
            public void onProgressUpdate(Map<String, String> baseParser) {
                processThreeLogin(baseParser,
                        SportsUserInfo.getInstance().getFrom(from), token, openId, "第三方用户登录失败");
            }
        });
    }

    /**
     * Delivered on the main thread. Only events of type 1 are handled. A state equal to wxState
     * continues to getWxToken, the state cancel shows the user-cancel message, and any other state
     * shows a WeChat error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatEvent(WeChatAuthEvent event) {
        if (isNotExistView()) {
            tipLoginFail("onWeChatEvent isNotExistView");
            return;
        }
        if (event.getType() == 1) {
            String callbackState = event.getState();
            if (wxState != null && wxState.equals(callbackState)) {
                getWxToken(event.getCode());
            } else if ("cancel".equals(callbackState)) {
                Config.d("用户取消");
                tipError(AuthStrategy.USER_CANCEL);
            } else {
                Config.d("微信回调失败");
                tipError(AuthStrategy.WECHAT_ERROR);
            }
        }
    }

    /**
     * The loading tip is shown only when the QQ app is installed, but auth is started either way;
     * results come back through getQQToken to qqLoginListener.
     */
    @Override
    public void qqAuth() {
        if (isNotExistView()) {
            tipLoginFail("qqAuth isNotExistView");
            return;
        }
        if (QQHelper.getInstance().isQQAppInstalled()) {
            mView.showLoadingTip(false);
        }
        QQHelper.getInstance().qqAuth((Activity) mView, qqLoginListener);
    }

    /**
     * Passes an empty param, so whether a message shows depends only on what AccountUtils.auth
     * returns for the strategy; the boolean result is dropped.
     */
    @Override
    public void tipError(AuthStrategy authStrategy) {
        tipError(authStrategy, "");
    }

    /**
     * The log text only goes to Config.d; the user sees the same LOGIN_FAIL toast whatever the log
     * says.
     */
    @Override
    public void tipLoginFail(String log) {
        Config.d(log);
        SportsToast.showErrorToast(AuthStrategy.LOGIN_FAIL.value());
    }

    /**
     * Pending requests are cancelled and EventBus is unregistered first. closeAuthTime runs only
     * while mView is non-null because it calls mView.setVerifyCode. A second call finds mView null
     * and skips that step.
     */
    @Override
    public void unBind() {
        HttpUtil.cancelRequestByTag(TAG);
        EventBus.getDefault().unregister(this);
        if (mView != null) {
            closeAuthTime();
            mView = null;
        }
    }

    /**
     * Runs the Weibo SDK login, then exchanges the token for a cookie. On retcode 20000000 the sub
     * is parsed by AccountUtils and reported with the Weibo access token and uid. Otherwise
     * data.is_jump of 1 with a url opens a web page, and anything else shows the reply's msg or
     * the generic failure toast.
     */
    @Override
    public void wbAuth() {
        if (isNotExistView()) {
            tipLoginFail("微博 -- isNotExistView");
            return;
        }
        mView.showLoadingTip(false);
        WeiboLogin.login((Context) mView, new LoginListener() {
            @Override
            public void onComplete() {
                if (isNotExistView()) {
                    tipLoginFail("微博 -- isNotExistView");
                    return;
                }
                mView.showLoadingTip(true);
                mModel.requestToken2Cookie(new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser baseParser) {
                        if (isNotExistView()) {
                            tipLoginFail("token换cookie -- isNotExistView");
                            return;
                        } else if (baseParser.getCode() == -1) {
                            tipError(AuthStrategy.NETWORK_ERROR);
                            return;
                        } else if (baseParser.getCode() == -2) {
                            tipLoginFail("微博解析失败");
                            return;
                        }
                        JSONObject jsonObject = baseParser.getObj();
                        if (jsonObject == null) {
                            tipLoginFail("微博解析失败");
                            return;
                        }
                        // A reply without retcode is treated as a failure before the switch, so
                        // the jump branch below is never reached for it.
                        String retcode = "";
                        boolean ret = false;
                        if (jsonObject.has("retcode")) {
                            retcode = jsonObject.optString("retcode");
                        } else {
                            tipLoginFail("微博解析失败 没有retcode");
                            return;
                        }
                        switch (retcode) {
                            case "20000000":
                                ret = true;
                                break;
                        }
                        if (ret) {
                            String sub = AccountUtils.getWeiboSubByParse(jsonObject);
                            String access_token = WeiboHelper.getInstance().getAccessToken();
                            String uid = WeiboHelper.getInstance().getWeiboToken().getUid();
                            threeReportUserInfo(sub, SportsUserInfo.From.WEIBO, access_token, uid);
                        } else {
                            // The server's msg is shown as-is when present, taking priority over
                            // the generic LOGIN_FAIL text.
                            String msg = jsonObject.optString("msg");
                            if (jsonObject.has("data")) {
                                JSONObject dataJson = jsonObject.optJSONObject("data");
                                String url = dataJson.optString("url");
                                boolean jb = dataJson.optInt("is_jump") == 1;
                                if (jb && !TextUtils.isEmpty(url)) {
                                    String accessToken = WeiboHelper.getInstance().getAccessToken();
                                    String uid = WeiboHelper.getInstance().getWeiboToken().getUid();
                                    AppNavigator.openWebJb((Activity) mView, "", url,
                                            SportsUserInfo.From.WEIBO.value(), accessToken, uid);
                                    return;
                                }
                            }
                            Config.d("token换cookie失败");
                            if (TextUtils.isEmpty(msg)) {
                                SportsToast.showErrorToast(AuthStrategy.LOGIN_FAIL.value());
                            } else {
                                SportsToast.showToast(msg);
                            }
                        }
                    }
                });

            }

            @Override
            public void onCancel() {
                tipError(AuthStrategy.USER_CANCEL);
            }
        });
    }

    /**
     * The install check runs before the view check, so the install toast appears even when the
     * view is gone. The state that wxAuth returns is kept for matching in onWeChatEvent.
     */
    @Override
    public void wxAuth() {
        if (!WeChatHelper.IINSTANCE.isWeChatAppInstalled()) {
            SportsToast.showErrorToast("您还没有安装微信，请先安装微信客户端");
            return;
        }
        if (isNotExistView()) {
            tipLoginFail("wxAuth isNotExistView");
            return;
        }
        mView.showLoadingTip(false);
        wxState = WeChatHelper.IINSTANCE.wxAuth();
    }

    /**
     * Called by the countdown task when time reaches zero and by unBind. It needs mView non-null.
     * cancel(false) lets a tick already running finish, and that tick sees zero remaining.
     * Removing queued messages keeps ticks that are already posted from updating the view.
     */
    private void closeAuthTime() {
        mCurrentRemainTime = 0;
        mView.setVerifyCode(true, 0);
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(false);
            mScheduledFuture = null;
        }
        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_AUTH_REQUEST);
            timerHandler = null;
        }
    }

    /**
     * Every callback that checks this stops early when ProcessUtil.assertIsDestroy reports the
     * view as destroyed.
     */
    private boolean isNotExistView() {
        return ProcessUtil.assertIsDestroy(mView);
    }

    /**
     * The phone number is passed as the log argument so processReportUserInfo can remove the
     * stored scene for this number after success.
     */
    private void phoneReportUserInfo(final String sub, final String phone) {
        mModel.requestPhoneReportUserInfo(sub, phone, mCurrentScene, new OnProtocolTaskListener() {

            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                processReportUserInfo(baseParser, sub, SportsUserInfo.From.PHONE, phone, "手机用户上报失败");
            }
        });
    }

    /**
     * A non-empty error_code is a transport failure, and NoConnectionError maps to the network
     * message. A success reply reports user info with its sub. Otherwise errno 102 shows the
     * auth-code error and any other errno, for example 105, logs the default text with 105
     * appended.
     */
    private void processPhoneLogin(Map<String, String> baseParser, String phoneNumber, String defaultError) {
        if (isNotExistView()) {
            tipLoginFail(defaultError);
            return;
        }
        String errorContent = baseParser.get("error_code");
        if (!TextUtils.isEmpty(errorContent)) {
            Config.d("errorContent");
            if ("NoConnectionError".equals(errorContent)) {
                tipError(AuthStrategy.NETWORK_ERROR);
            } else {
                tipLoginFail(defaultError + errorContent);
            }
            return;
        }
        if (LoginRequestConstant.isSuccess(baseParser)) {
            String sub = baseParser.get("sub");
            /**
             * 向我们的服务器上报后台请求成功
             */
            phoneReportUserInfo(sub, phoneNumber);
        } else {
            String errno = baseParser.get("errno");
            if (!TextUtils.isEmpty(errno)) {
                switch (errno) {
                    case "102":
                        tipError(AuthStrategy.AUTH_CODE_ERROR);
                        break;
                    default:
                        tipLoginFail(defaultError + errno);
                        break;
                }
            } else {
                tipLoginFail(defaultError + errno);
            }
        }
    }

    /**
     * Only a UserInfoParser reply is accepted. Success needs code 0 and a non-empty uid; it then
     * shows the success toast, sends the login statistics event, removes the saved phone scene,
     * and hands the data to AccountUtils.reportServerSuccess. The log argument carries the phone
     * number for phone login and null for third-party login, so scene removal happens only for
     * phone.
     */
    private void processReportUserInfo(BaseParser baseParser, String sub, SportsUserInfo.From from,
                                       String log, String defaultLog) {
        if (isNotExistView() || !(baseParser instanceof UserInfoParser)) {
            tipLoginFail(defaultLog);
            return;
        }
        UserInfoParser userInfo = ((UserInfoParser) baseParser);
        if (userInfo.getCode() == 0
                && !TextUtils.isEmpty(userInfo.getUid())) {
            tipSuccess();
            SimaManager.getInstance().sendEventWithAttribute
                    ("SYS_login_succ", "system", "","","","sinasports","type",from.value());
            if (from == SportsUserInfo.From.PHONE && !TextUtils.isEmpty(log)) {
                AccountUtils.removeLastLoginUserPhoneScene(log);
            }
            AccountUtils.reportServerSuccess(sub, from, userInfo);
        } else {
            // Reply code -1 gets the network message; any other failure gets the generic login
            // failure.
            if (baseParser.getCode() == -1) {
                tipError(AuthStrategy.NETWORK_ERROR);
                return;
            }
            tipLoginFail(defaultLog);
        }
    }

    /**
     * Mirrors processPhoneLogin, but continues with threeReportUserInfo using the passed token and
     * openId, and an empty errno logs only the default text.
     */
    private void processThreeLogin(Map<String, String> baseParser, SportsUserInfo.From from, String token, String openId,
                                   String defaultError) {
        if (isNotExistView()) {
            tipLoginFail(defaultError);
            return;
        }
        String errorContent = baseParser.get("error_code");
        if (!TextUtils.isEmpty(errorContent)) {
            Config.d("errorContent");
            if ("NoConnectionError".equals(errorContent)) {
                tipError(AuthStrategy.NETWORK_ERROR);
            } else {
                tipLoginFail(defaultError + errorContent);
            }
            return;
        }
        if (LoginRequestConstant.isSuccess(baseParser)) {
            String sub = baseParser.get("sub");
            /**
             * 向我们的服务器上报后台请求成功
             */

            threeReportUserInfo(sub, from, token, openId);
        } else {
            String errno = baseParser.get("errno");
            if (!TextUtils.isEmpty(errno)) {
                switch (errno) {
                    case "102":
                        tipError(AuthStrategy.AUTH_CODE_ERROR);
                        break;
                    default:
                        tipLoginFail(defaultError + errno);
                        break;
                }
            } else {
                tipLoginFail(defaultError);
            }
        }
    }

    private void resetCurrentScene() {
        mCurrentScene = "";
    }

    /**
     * Shared by qqAuth and getQQToken. After login completes, QQHelper extracts the openid and
     * token and returns them in a Handler message whose obj is read as a map with openId and token
     * keys. These go to chkRegistThree as QQV2 with an empty code. A null message ends in a login
     * failure.
     */
    private final IUiListener qqLoginListener = new QQHelper.BaseUiListener() {

        @Override
        protected void doComplete(final JSONObject values) {
            if (isNotExistView()) {
                tipLoginFail("QQ doComplete -- isNotExistView");
                return;
            }
            mView.showLoadingTip(true);
            QQHelper.getInstance().initOpenidAndToken(values, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg == null) {
                        if (isNotExistView()) {
                            tipLoginFail("QQ initOpenidAndToken -- isNotExistView");
                            return false;
                        }
                        tipLoginFail("QQ initOpenidAndToken -- msg == null");
                        return false;
                    }
                    HashMap<String, String> openidAndToken = (HashMap<String, String>) msg.obj;
                    String openid = openidAndToken.get("openId");
                    String token = openidAndToken.get("token");
                    chkRegistThree(SportsUserInfo.From.QQV2, openid, token, "");
                    return false;
                }
            });
        }

        // Routes errors raised inside QQHelper.BaseUiListener through this presenter's tipError,
        // so they show only while the view exists.
        @Override
        void tipQQError(AuthStrategy authStrategy) {
            tipError(authStrategy);
        }

        @Override
        public void onWarning(int i) {

        }
    };




    /**
     * On reply code 0 with a live view, the scene in the reply is saved under the phone number for
     * loginByPhone to read later. Otherwise retcode is read with optInt, so a missing retcode
     * becomes 0. Example: {"retcode":8517} shows the sending-limit message, and another non-zero
     * retcode passes msg to tipLoginFail. A zero retcode with code -1 shows the network error.
     */
    private void sendSms(final String phoneNumber) {
        mModel.requestSMS(phoneNumber, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                String json = baseParser.getResponseJSON();
                if (baseParser.getCode() == 0 && !isNotExistView()) {
                    if (json != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String scene = jsonObject.optString("scene");
                            /**
                             * 记录每次获取验证码请求返回的scene
                             */
                            AccountUtils.saveLastLoginUserPhoneScene(phoneNumber, scene);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                } else {
                    if (json != null) {
                        JSONObject jsonObject;
                        String retCode = null;
                        String optString = null;
                        try {
                            jsonObject = new JSONObject(json);
                            retCode = String.valueOf(jsonObject.optInt("retcode"));
                            optString = jsonObject.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        // After a successful parse retCode is never null because String.valueOf
                        // always returns a string; only a non-zero value ends here.
                        if (retCode != null && !retCode.equals("0")) {
                            if ("8517".equals(retCode)) {
                                tipError(AuthStrategy.AUTH_CODE_LIMIT_ERROR);
                            } else if (optString != null) {
                                tipLoginFail(optString);
                            }
                            return;
                        }
                        if (baseParser.getCode() == -1) {
                            tipError(AuthStrategy.NETWORK_ERROR);
                            return;
                        }
                        // Reached when retcode is 0 or absent but the reply code is neither 0 nor
                        // -1.
                        tipLoginFail("sendSms " + "其他错误");
                    } else {
                        tipLoginFail("接口数据错误");
                    }
                }
            }
        });
    }

    private void setCurrentScene(String scene) {
        mCurrentScene = scene;
    }

    /**
     * Passes null as the log argument, so processReportUserInfo never removes a phone scene for
     * third-party logins.
     */
    private void threeReportUserInfo(final String sub, final SportsUserInfo.From from, final String token, final String openId) {
        mModel.requestThreeReportUserInfo(sub, from, token, openId, new OnProtocolTaskListener() {

            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                processReportUserInfo(baseParser, sub, from, null, "第三方用户上报失败");
            }
        });
    }

    private void tipSuccess() {
        SportsToast.showSuccessToast(AuthStrategy.LOGIN_SUCCESS.value());
    }

    private boolean tipError(AuthStrategy authStrategy, Object param) {
        return tipError(authStrategy, param, 1);
    }

    /**
     * Returns true, which tells the caller to stop, when the view is gone or AccountUtils.auth
     * returns a non-empty message for the strategy and param; false lets the caller go on. A
     * toastTime of 1 uses a plain toast and any other value an error toast. Example: a bad phone
     * number in getVerifyCode yields a message, a toast, and true.
     */
    private boolean tipError(AuthStrategy authStrategy, Object param, int toastTime) {
        if (isNotExistView()) {
            return true;
        }
        String s = AccountUtils.auth(authStrategy, param);
        if (!TextUtils.isEmpty(s)) {
            if (toastTime == 1) {
                SportsToast.showToast(s);
            } else {
                SportsToast.showErrorToast(s);
            }
            return true;
        }
        return false;
    }

    /**
     * The view is told the countdown has started and the remaining time is set to 60. The task
     * runs at once and then every second on a pool thread, and each run posts a message that
     * TimerHandler handles on the main thread. After 60 messages the count is 0, and the next run
     * calls closeAuthTime.
     */
    private void verifyCountDown() {
        mView.verifyCountDown();

        mCurrentRemainTime = COUNT_TIME;
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (isNotExistView()) {
                    return;
                }
                if (mCurrentRemainTime <= 0) {
                    closeAuthTime();
                } else {
                    // The handler is bound to the main looper, so its decrement and view update
                    // run on the UI thread even though this runnable runs on a pool thread.
                    if (timerHandler == null) {
                        timerHandler = new TimerHandler(Looper.getMainLooper(), LoginPresenter.this);
                    }
                    timerHandler.sendEmptyMessage(MSG_AUTH_REQUEST);
                }
            }
        };
        mScheduledFuture = CommonThreadPoolFactory.getDefaultExecutor().scheduleWithFixedDelay(mRunnable, 0, COUNT_DOWN_PERIOD, TimeUnit.SECONDS);
    }

    /**
     * Static, holding the presenter only through a WeakReference, so queued messages do not keep
     * the presenter alive.
     */
    static class TimerHandler extends Handler {
        WeakReference<LoginPresenter> mWeakReference;

        TimerHandler(Looper looper, LoginPresenter loginPresenter) {
            super(looper);
            this.mWeakReference = new WeakReference<>(loginPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginPresenter loginPresenter = mWeakReference.get();
            if (loginPresenter.isNotExistView()) {
                return;
            }
            // Ticks still queued after closeAuthTime set the time to 0 do nothing, so the count
            // does not drop below zero.
            if (loginPresenter.mCurrentRemainTime <= 0) {
                return;
            }
            loginPresenter.mCurrentRemainTime--;
            // The first argument turns true when the count reaches zero; for example 1 drops to 0
            // and passes (true, 0).
            loginPresenter.mView.setVerifyCode(loginPresenter.mCurrentRemainTime <= 0, loginPresenter.mCurrentRemainTime);
        }
    }
}
