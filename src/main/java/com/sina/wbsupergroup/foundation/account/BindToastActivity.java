/*
 * Tells the user that their bound account authorization has expired or been unbound, and drives
 * what happens next. onCreate logs the expired token and uid under event 9907, then builds a
 * prompt whose buttons depend on enableRebindVisitor: either re-authorize or continue as a
 * visitor, or a single confirm that leads to re-binding. The visitor path shows a progress dialog
 * and starts an async re-authentication. Its completion, or a 4.5 second fallback, posts a
 * CloseProgressEvent on the event bus, and handleClose receives it to dismiss both dialogs and
 * finish. The activity registers on the bus in onCreate and unregisters in onDestroy.
 */
package com.sina.wbsupergroup.foundation.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.manager.ExternalManagerHub;
import app.manager.MainHandler;
import com.squareup.otto.Subscribe;

import com.sina.wbsupergroup.expose.api.AsyncAuthenCallBack;
import com.sina.wbsupergroup.expose.api.ExternalAccountManager;
import com.sina.wbsupergroup.expose.model.ExternalUser;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.R;
import com.sina.weibo.wcff.account.CloseProgressEvent;
import com.sina.weibo.wcff.utils.ProgressDialogUtil;
import com.sina.weibo.wcff.utils.StaticInfo;
import com.sina.weibo.wcff.utils.WeiboDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class BindToastActivity extends AppCompatActivity {

    private Dialog dialog;
    /**
     * Stays true until a dialog button is handled; the dismiss listeners read it so they run a
     * default action only when the prompt was dismissed without a choice.
     */
    private boolean noChoice = true;
    /**
     * Created lazily on the first visitor request and reused if asVisitor runs again.
     */
    private Dialog progressDialog = null;

    private void asVisitor() {
        if (progressDialog == null) {
            progressDialog = ProgressDialogUtil.createProgressDialog(R.string.loadinfo, this);

        }
        progressDialog.show();
        // Fallback close: even if the authentication callback never fires, a CloseProgressEvent is
        // posted after 4500 ms. If the callback also fires, handleClose runs twice, and the second
        // run returns early because the activity is already finishing.
        MainHandler.getInstance().postDelayed(new AutoCloseEvent(), 4500L);
        ExternalManagerHub.getInstance().getAccountManager().authenOutdateWithCompletion(null, new AuthenCallBack());
    }


    /**
     * Static, so it keeps no reference to the activity and reaches handleClose only through the
     * event bus.
     */
    private static class AuthenCallBack implements AsyncAuthenCallBack {
        @Override
        public void completion(boolean b) {
            LogUtils.e("dev_log", "AsyncAuthenCallBack completion");
            MainHandler.getInstance().post(new AutoCloseEvent());
        }
    }

    private static class AutoCloseEvent implements Runnable {
        @Override
        public void run() {
            BusSaferUtil.safePost(new CloseProgressEvent());
        }
    }

    private void rebind() {
        StaticInfo.gotoReBindActivity(this);
        // When called from a button, noChoice is already false, so this dismiss does not make the
        // dismiss listener run rebind again.
        dialog.dismiss();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources suppress the closing transition.
        this.overridePendingTransition(0, 0);
    }

    @Subscribe
    public void handleClose(CloseProgressEvent event) {
        // Waits 500 ms before tearing down; the isFinishing check makes repeated close events
        // harmless.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                finish();
            }
        }, 500);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplayUtils.refreshDarkMode();
        setTheme(DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES
                ? R.style.sg_res_Browser_Acitivity_Dialog_Fullscreen_Solid_Nav_dark
                : R.style.sg_res_Browser_Acitivity_Dialog_Fullscreen_Solid_Nav_light);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_toast);
        // Registration happens before the account-manager check; when that check finishes the
        // activity, onDestroy still unregisters.
        BusSaferUtil.safeRegister(this);

        JSONObject jsonObject = new JSONObject();
        ExternalAccountManager um = ExternalManagerHub.getInstance().getAccountManager();
        if (um == null) {
            finish();
            return;
        }
        try {
            ExternalUser user = um.getUser();
            if (user != null) {
                jsonObject.put("expire_token", user.token);
                jsonObject.put("expire_uid", user.uid);
            }
        } catch (JSONException e) {
            //ignore
        }
        LogHelper.log(this, "9907", jsonObject);
        // Selects the dialog variant: true offers re-authorize plus visitor browsing, false offers
        // only a confirm button.
        boolean reBind = um.enableRebindVisitor();
        WeiboDialog.Builder builder = WeiboDialog.Builder.createPromptDialog(this, new WeiboDialog.OnDialogClickListener() {
            @Override
            public void onClick(boolean button1, boolean button2, boolean button3) {
                if (button1) {
                    // Cleared before acting so that the dismissal caused by rebind does not also
                    // trigger the dismiss listener's default action.
                    noChoice = false;

                    rebind();
                } else if (button3) {
                    noChoice = false;
                    asVisitor();
                    LogUtils.e("dev_log", "随便看看");
                }
            }
        });
        builder.setContentText("你授权绑定的微博已过期或解绑，需要重新授权");

        if (reBind) {
            builder.setButton1Text("重新授权")
                    .setButton2Text("随便看看");

            dialog = builder.build();


            // A dismissal with no button press (noChoice still true) defaults to visitor mode.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (noChoice) {
                        asVisitor();
                    }
                }
            });
        } else {
            builder.setButton1Text("确认");
            dialog = builder.build();

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // In the confirm-only variant, a dismissal with no button press still leads to
                    // re-binding.
                    if (noChoice) {
                        rebind();
                    }
                }
            });
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusSaferUtil.safeUnRegister(this);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
