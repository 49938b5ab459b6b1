/*
 * Builds a MyDialog whose two buttons both dismiss it before they act, so the dialog is never left
 * up while the bind request runs.
 */
package cn.com.galvevio.sports.hongbao;

import android.content.Context;
import android.widget.TextView;

import com.base.window.MyDialog;

/**
 * Asks to confirm withdrawing the red-envelope money to the Weibo wallet of the bound account.
 * Confirming sends the bind/withdraw request; cancelling reports a failed bind to the callback.
 */
public class CashOutDialog extends MyDialog {

    public CashOutDialog(Context context, final String money, final HongbaoWeiboBinder.BindCallback callback) {
        super(context);
        // The amount is shown exactly as the caller passed it, with no formatting.
        setContent("确认提现" + money + "元到微博红包？");
        setLeftMenu("取消", new MyDialog.OnClickListener() {
            @Override
            public void onClick(MyDialog dialog, TextView view) {
                dialog.dismiss();
                if (callback != null) {
                    // Cancelling reports a failure with both flags false and an empty message.
                    callback.onBindResult(false, false, "");
                }
            }
        });
        setRightMenu("提现", new MyDialog.OnClickListener() {
            @Override
            public void onClick(MyDialog dialog, TextView view) {
                dialog.dismiss();
                // The request uses the button view's context, and the money string goes unchanged
                // to the binder's uploadBind.
                HongbaoWeiboBinder.uploadBind(view.getContext(), money, callback);
            }
        });
        setOnTouchOutsideCanceled(true);
    }
}
