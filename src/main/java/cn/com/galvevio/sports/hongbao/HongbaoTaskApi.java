/*
 * Client for the red-packet task and withdrawal endpoints. work, taskHongbao and cashOut each run
 * the same asynchronous chain. They check the campaign switch, require a logged-in account, fetch
 * an aid through SsoAidManager and build a parameter map with channel and device details.
 * HongbaoRequestSigner turns that map into two strings, which are POSTed with the caller's token
 * and the SSO cookies. Each failure along the way ends the chain with onResult(false, reason), and
 * only a successful reply yields true. The three methods differ only in endpoint, in sending
 * action or money, and in how a reply is judged.
 */
package cn.com.galvevio.sports.hongbao;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.SsoAidManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObneRen;
import com.obneren.parser.StringParser;
import com.base.log.Config;
import com.base.util.DeviceID;
import com.lorlator.http.Status;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 红包任务接口
 * 提现 hb/api/hongbao/withdraw
 * 任务 hb/api/hongbao/work、hb/api/hongbao/task_hongbao
 */

public class HongbaoTaskApi {

    private static final String TAG_URL = "";
    private static final String TAG_TOKEN = "token";
    private static final String TAG_SIGN = "";
    private static final String ACTION = "action";
    private static final String TAG_AID = "";
    private static final String TAG_MONEY = "money";
    private static final String TAG_FROM = "from";
    private static final String TAG_DID = "did";
    /**
     * Package-private because HongbaoWeiboBinder attaches the same SSO cookies by these names.
     */
    static final String TAG_SUB = "SUB";
    static final String TAG_SUBP = "SUBP";
    static final String TAG_SSODOMAIN = "sso_domain";

    /**
     * Receives the single outcome of a call: a success flag plus either the reply payload or a
     * failure reason. Every method accepts a null callback, in which case outcomes are dropped.
     */
    public interface ResultCallback {
        void onResult(boolean success, String result);
    }

    /**
     * Runs the chain for a task action against the work endpoint. On success the callback receives
     * status.result as text. This is the only method here that also accepts code 110 as success.
     */
    public static void work(Context context, String token, String action, ResultCallback callback) {
        HongbaoSwitchApi.requestSwitch(new HongbaoSwitchApi.SwitchCallback() {
            @Override
            public void onStatus(String status) {
                // Any status other than "1", including "-1" from a network error, stops the chain
                // before login is attempted.
                if (!"1".equals(status)) {
                    // 服务器关闭
                    if (callback != null) {
                        callback.onResult(false, "active is closed");
                    }
                    return;
                }
                // onComplete continues to the aid fetch; onCancel ends the chain with an
                // unlogged-in reason, and no request is sent.
                AccountUtils.login(context, new LoginListener() {
                    @Override
                    public void onComplete() {
                        // The msg argument is never consulted, so the request is built with
                        // whatever aid is returned.
                        SsoAidManager.fetchAid(context, new SsoAidManager.SsoAidCallback() {
                            @Override
                            public void onAidResult(String aid, String msg) {
                                // The channel code and the device id are read fresh on every call
                                // rather than cached.
                                String from = AppUtils.getFromCode(context);

                                // Only this map passes through the signer; the token is added
                                // later as a separate plain form field and stays outside the
                                // signed data.
                                Map<String, String> params = new HashMap<>();
                                params.put(ACTION, action);
                                params.put(TAG_AID, aid);
                                params.put(TAG_FROM, from);
                                params.put(TAG_DID, DeviceID.get(context));
                                // Both send[0] and send[1] are read below, so the signer must
                                // return an array of at least two elements.
                                String[] send = HongbaoRequestSigner.encryptParams(context, params);
                                // The signer's two outputs are URL-encoded here before being added
                                // as POST form parameters, next to the unsigned token. The SUB and
                                // SUBP cookies are read from SportsCookiesUtil at request time.
                                ObneRen.with().parser(new StringParser()).method(Request.Method.POST)
                                .url(DevelopOptionsFragment.httpsDomainPrefix + "credits.portal.example/hb/api/hongbao/work")
                                .header("Referer", "http://portal.example")
                                .cookie(HongbaoTaskApi.TAG_SUB, SportsCookiesUtil.getSubToken(""))
                                .cookie(HongbaoTaskApi.TAG_SUBP, SportsCookiesUtil.getSubPToken(""))
                                .cookie(HongbaoTaskApi.TAG_SSODOMAIN, "")
                                .param(HongbaoTaskApi.TAG_TOKEN, token)
                                .param(HongbaoTaskApi.TAG_URL, URLEncoder.encode(send[0]))
                                .param(HongbaoTaskApi.TAG_SIGN, URLEncoder.encode(send[1]))
                                .error(new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Transport or HTTP failure: the Volley error message is
                                        // forwarded as the reason, and as a Throwable message it
                                        // may be null.
                                        Config.e("active_work error: " + error.getMessage());
                                        if (callback != null) {
                                            callback.onResult(false, error.getMessage());
                                        }
                                    }
                                }).success(new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String result) {
                                        Config.e("active_work success " + result);
                                        // A reply that cannot be parsed, or that has no result
                                        // body, fails. The reason is the server message when one
                                        // is present, otherwise a fixed Chinese text meaning
                                        // execution feedback error.
                                        Status status = Status.parse(result);
                                        if (status == null || status.result == null) {
                                            if (callback != null) {
                                                callback.onResult(false, status != null && !TextUtils.isEmpty(status.msg) ? status.msg : "执行数据反馈错误");
                                            }
                                            return;
                                        }
                                        if (callback != null) {
                                            // 返回码 110 同样按成功处理
                                            if (status.isSuccess() || 110 == status.code) {
                                                // The callback gets the result JSON turned back into
                                                // a string, not the raw reply; cashOut behaves
                                                // differently on this point.
                                                callback.onResult(true, status.result.toString());
                                            } else {
                                                // Parsed but rejected: the server's own message
                                                // becomes the reason.
                                                callback.onResult(false, status.msg);
                                            }
                                        }
                                    }
                                }).execute();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onResult(false, "custom is unLogin");
                        }
                    }
                });
            }
        });
    }

    /**
     * Same chain and the same signed fields as work, but sent to the task_hongbao endpoint. Only
     * isSuccess counts here, so a code 110 reply is reported as a failure.
     */
    public static void taskHongbao(Context context, String token, String action, ResultCallback callback) {
        HongbaoSwitchApi.requestSwitch(new HongbaoSwitchApi.SwitchCallback() {
            @Override
            public void onStatus(String status) {
                // As in work, a closed or unreachable switch ends the chain before login.
                if (!"1".equals(status)) {
                    // 服务器关闭
                    if (callback != null) {
                        callback.onResult(false, "active is closed");
                    }
                    return;
                }
                AccountUtils.login(context, new LoginListener() {
                    @Override
                    public void onComplete() {
                        SsoAidManager.fetchAid(context, new SsoAidManager.SsoAidCallback() {
                            @Override
                            public void onAidResult(String aid, String msg) {
                                String from = AppUtils.getFromCode(context);

                                Map<String, String> params = new HashMap<>();
                                params.put(ACTION, action);
                                params.put(TAG_AID, aid);
                                params.put(TAG_FROM, from);
                                params.put(TAG_DID, DeviceID.get(context));
                                // Identical map contents to work, so the endpoint alone separates
                                // the two requests on the server side.
                                String[] send = HongbaoRequestSigner.encryptParams(context, params);
                                ObneRen.with().parser(new StringParser()).method(Request.Method.POST)
                                .url(DevelopOptionsFragment.httpsDomainPrefix + "credits.portal.example/hb/api/hongbao/task_hongbao")
                                .header("Referer", "http://portal.example")
                                .cookie(HongbaoTaskApi.TAG_SUB, SportsCookiesUtil.getSubToken(""))
                                .cookie(HongbaoTaskApi.TAG_SUBP, SportsCookiesUtil.getSubPToken(""))
                                .cookie(HongbaoTaskApi.TAG_SSODOMAIN, "")
                                .param(HongbaoTaskApi.TAG_TOKEN, token)
                                .param(HongbaoTaskApi.TAG_URL, URLEncoder.encode(send[0]))
                                .param(HongbaoTaskApi.TAG_SIGN, URLEncoder.encode(send[1]))
                                .error(new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Logs under the same tag as work, so log lines alone do
                                        // not show which endpoint failed.
                                        Config.e("active_work error: " + error.getMessage());
                                        if (callback != null) {
                                            callback.onResult(false, error.getMessage());
                                        }
                                    }
                                }).success(new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String result) {
                                        Config.e("active_work success " + result);
                                        // Same malformed-reply handling as work, with the same
                                        // fallback reason.
                                        Status status = Status.parse(result);
                                        if (status == null || status.result == null) {
                                            if (callback != null) {
                                                callback.onResult(false, status != null && !TextUtils.isEmpty(status.msg) ? status.msg : "执行数据反馈错误");
                                            }
                                            return;
                                        }
                                        if (callback != null) {
                                            // No 110 exception here, unlike work.
                                            if (status.isSuccess()) {
                                                callback.onResult(true, status.result.toString());
                                            } else {
                                                callback.onResult(false, status.msg);
                                            }
                                        }
                                    }
                                }).execute();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onResult(false, "custom is unLogin");
                        }
                    }
                });
            }
        });
    }

    /**
     * Withdraws outCash through the same chain. The amount goes into the signed map under money,
     * and no action key is sent. On success the callback receives the whole raw reply string
     * rather than the result object, so callers get the full envelope.
     */
    public static void cashOut(Context context, String token, String outCash, ResultCallback callback) {
        HongbaoSwitchApi.requestSwitch(new HongbaoSwitchApi.SwitchCallback() {
            @Override
            public void onStatus(String status) {
                // The withdrawal is never attempted while the campaign is closed.
                if (!"1".equals(status)) {
                    // 服务器关闭
                    if (callback != null) {
                        callback.onResult(false, "active is closed");
                    }
                    return;
                }
                AccountUtils.login(context, new LoginListener() {
                    @Override
                    public void onComplete() {
                        SsoAidManager.fetchAid(context, new SsoAidManager.SsoAidCallback() {
                            @Override
                            public void onAidResult(String aid, String msg) {
                                String from = AppUtils.getFromCode(context);

                                // Example: cashing out "1.00" signs money=1.00 together with aid,
                                // from and did, and sends the token unsigned alongside.
                                Map<String, String> params = new HashMap<>();
                                params.put(TAG_MONEY, outCash);
                                params.put(TAG_AID, aid);
                                params.put(TAG_FROM, from);
                                params.put(TAG_DID, DeviceID.get(context));
                                // The amount is sent only inside the signed strings, never as a
                                // plain form field.
                                String[] send = HongbaoRequestSigner.encryptParams(context, params);

                                ObneRen.with().parser(new StringParser()).method(Request.Method.POST)
                                .url(DevelopOptionsFragment.httpsDomainPrefix + "credits.portal.example/hb/api/hongbao/withdraw")
                                .header("Referer", "http://portal.example")
                                .cookie(HongbaoTaskApi.TAG_SUB, SportsCookiesUtil.getSubToken(""))
                                .cookie(HongbaoTaskApi.TAG_SUBP, SportsCookiesUtil.getSubPToken(""))
                                .cookie(HongbaoTaskApi.TAG_SSODOMAIN, "")
                                .param(HongbaoTaskApi.TAG_TOKEN, token)
                                .param(HongbaoTaskApi.TAG_URL, URLEncoder.encode(send[0]))
                                .param(HongbaoTaskApi.TAG_SIGN, URLEncoder.encode(send[1]))
                                .error(new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Withdrawal failures have their own log tag, separate
                                        // from the task calls.
                                        Config.e("active_cash_out error: " + error.getMessage());
                                        if (callback != null) {
                                            callback.onResult(false, error.getMessage());
                                        }
                                    }
                                }).success(new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String result) {
                                        Config.e("active_cash_out success " + result);
                                        // A parse failure or missing result body fails the
                                        // withdrawal even when the HTTP call itself succeeded.
                                        Status status = Status.parse(result);
                                        if (status == null || status.result == null) {
                                            if (callback != null) {
                                                callback.onResult(false, status != null && !TextUtils.isEmpty(status.msg) ? status.msg : "执行数据反馈错误");
                                            }
                                            return;
                                        }
                                        if (callback != null) {
                                            // 提现成功
                                            if (status.isSuccess()) {
                                                // result is the original reply text, so the caller
                                                // can read fields outside status.result.
                                                callback.onResult(true, result);
                                            } else {
                                                // 提现失败
                                                callback.onResult(false, status.msg);
                                            }
                                        }
                                    }
                                }).execute();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled login means nothing is sent, so no withdrawal is attempted.
                        if (callback != null) {
                            callback.onResult(false, "custom is unLogin");
                        }
                    }
                });
            }
        });
    }

}
