/*
 * Drives the withdrawal entry flow around Weibo binding. handleWithdraw either reports an earlier
 * withdrawal today, opens the cash-out dialog, or asks unbound QQ, WeChat or source-less accounts
 * to bind Weibo first. Accepting that prompt runs the Weibo bind, then uploads it to the server,
 * and BindResponseListener reopens the cash-out dialog after a confirmation. Each refusal, cancel
 * or failure on this bind path reports onBindResult(false, false, ...).
 */
package cn.com.galvevio.sports.hongbao;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.SportsUserInfo.From;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.weibo.WeiBoBindListener;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.login.weibo.WeiboLogin;
import cn.com.galvevio.sports.stat.SimaManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObneRen;
import com.obneren.parser.StringParser;
import com.base.log.Config;
import com.base.window.MyDialog;

public class HongbaoWeiboBinder {

    /**
     * Posts the bind with the SSO cookies and the current Weibo access token as a header. Success
     * goes to BindResponseListener, which keeps the context and money so it can reopen the dialog
     * later.
     */
    static void uploadBind(Context context, String money, BindCallback callback) {
        ObneRen.with().url("https://debut.portal.example/uc/api/edit/bind")
                .parser(new StringParser())
                .method(Request.Method.POST)
                .header("Referer", "http://portal.example")
                .cookie(HongbaoTaskApi.TAG_SUB, SportsCookiesUtil.getSubToken(""))
                .cookie(HongbaoTaskApi.TAG_SUBP, SportsCookiesUtil.getSubPToken(""))
                .cookie(HongbaoTaskApi.TAG_SSODOMAIN, "")
                .header("", WeiboHelper.getInstance().getAccessToken())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Config.e("active_upload_bind error: " + error.getMessage());
                        if (callback != null) {
                            callback.onBindResult(false, false, "");
                        }
                    }
                })
                .success(new BindResponseListener(callback, context, money))
                .execute();
    }

    /**
     * A completed Weibo bind goes straight to uploadBind; a cancel reports failure and nothing is
     * uploaded.
     */
    private static void bindWeibo(Context context, String money, BindCallback callback) {
        WeiboLogin.bind(context, new WeiBoBindListener() {
            @Override
            public void onComplete() {
                uploadBind(context, money, callback);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onBindResult(false, false, "");
                }
            }
        });
    }

    // 当天已提现则直接回调；否则按登录方式决定是否先提示绑定微博
    public static void handleWithdraw(Context context, boolean isBindWeibo, boolean needToday, String money, BindCallback callback){
            // This path is the only place that reports success=true, with showBind=false, so the
            // caller gets no dialog, only a message that a withdrawal was already made today.
            if (needToday) {
                if (callback != null) {
                    callback.onBindResult(true, false, "今天已经提现过了");
                }
                return;
            }
            // Accounts already bound to Weibo skip the prompt and see the cash-out dialog
            // directly.
            if (isBindWeibo) {
                showBindDialog(context, money, callback);
            }else {
                From from = AccountUtils.getFrom();
                // Only these five login sources are prompted. Example: a QQV2 login shows the
                // prompt with topic QQ, while any source outside the list goes straight to
                // showBindDialog.
                if (From.QQ == from || From.QQV2 == from || From.WECHAT  == from || From.WECHATV2 == from || From.NONE == from) {
                    String topic;
                    if (From.QQ == from || From.QQV2 == from) {
                        topic = "QQ";
                    } else if (From.WECHAT == from || From.WECHATV2 == from){
                        topic = "";
                    } else if (From.NONE == from) {
                        topic = "";
                    } else {
                        topic = "";
                    }
                    showBindPrompt(context, topic, money, callback);
                }else {
                    showBindDialog(context, money, callback);
                }
            }
    }

    /**
     * Also reached through BindDelayTask once a bind succeeds, so the dialog reopens with the
     * original money and callback.
     */
    static void showBindDialog(Context context, String money, BindCallback callback){
        new CashOutDialog(context, money, callback).show();
    }

    /**
     * The prompt closes itself before either button acts. The left button reports failure, and the
     * right one starts the Weibo bind with the button's context and records a click event. A
     * system event is recorded each time the prompt is shown.
     */
    private static void showBindPrompt(Context context, String topic, final String money, final BindCallback callback) {
        MyDialog dialog = new MyDialog(context);
        dialog.setContent("您好，检测到您目前为"+topic+"登录，需绑定微博账号参与活动后续提现到微博红包")
                .setLeftMenu("", new MyDialog.OnClickListener() {
                    @Override
                    public void onClick(MyDialog myDialog, TextView textView) {
                        myDialog.dismiss();
                        if (callback != null) {
                            callback.onBindResult(false, false, "");
                        }
                    }
                })
                .setRightMenu("", new MyDialog.OnClickListener() {
                    @Override
                    public void onClick(MyDialog myDialog, TextView textView) {
                        myDialog.dismiss();
                        bindWeibo(textView.getContext(), money, callback);
                        SimaManager.getInstance().sendEvent("CL_khj_bindweibo","custom", "CLICK", "","","portalapp");
                    }
                })
                .setContentTextColor(Color.parseColor(""))
                .setLeftMenuTextColor(Color.parseColor(""))
                .setRigthMenuTextColor(Color.parseColor(""))
                .setOnTouchOutsideCanceled(true)
                .show();
        SimaManager.getInstance().sendEvent("SYS_khj_bindweibo","system", "","","","portalapp");
    }

    /**
     * success and showBind are separate flags; in this file only the already-withdrawn-today path
     * sends success=true.
     */
    public interface BindCallback {
        void onBindResult(boolean success, boolean showBind, String msg);
    }
}
