/*
 * Handles the server reply to a Weibo bind upload. A bad reply is reported through the callback.
 * Success shows a short confirmation dialog and, two seconds later, reopens the cash-out dialog
 * through BindDelayTask with the same context, amount and callback.
 */
package cn.com.galvevio.sports.hongbao;

import android.content.Context;
import android.os.Handler;
import android.text.Html;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.dialog.CashTipDialog;

import com.android.volley.Response;
import com.base.log.Config;
import com.lorlator.http.Status;

class BindResponseListener implements Response.Listener<String> {
    final HongbaoWeiboBinder.BindCallback callback;
    final Context context;
    final String money;

    BindResponseListener(HongbaoWeiboBinder.BindCallback callback, Context context, String money) {
        this.callback = callback;
        this.context = context;
        this.money = money;
    }

    @Override
    public void onResponse(String result) {
        Config.e("active_upload_bind success: " + result);
        Status status = Status.parse(result);
        // A null Status, a missing result body or a non-success code all count as failure; a
        // message is forwarded only when a Status was parsed.
        if (status == null || status.result == null || !status.isSuccess()) {
            if (callback != null) {
                callback.onBindResult(false, false, status != null ? status.msg : "");
            }
            return;
        }
        CashTipDialog dialog = new CashTipDialog(context, R.drawable.image_weibo_bind_success,
                Html.fromHtml("<font color=\"#FFFFFF\">绑定成功</font>"));
        dialog.showAndAutoDismiss();
        // A no-argument Handler binds to the looper of the thread delivering this response, so the
        // delayed reopen runs on that same thread after the dialog dismisses itself.
        Handler handler = new Handler();
        handler.postDelayed(new BindDelayTask(this), 2000L);
    }
}
