/*
 * Shows a centered dialog asking the user to bind a phone. The confirm button opens a fixed
 * binding web page through JumpUtil and then closes the dialog. The cancel button only closes it.
 */
package com.lorlator.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.lorlator.R;
import com.lorlator.util.JumpUtil;

public class BoundPhoneDialog extends AlertDialog {

    public BoundPhoneDialog(Context context) {
        super(context, R.style.sssdk_LoginRegisterWeiboDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sssdk_dialog_bound_phone);

        // Gravity is applied only when a window exists, so a null window skips centering instead
        // of throwing.
        Window win = this.getWindow();
        if (win != null) {
            win.setGravity(Gravity.CENTER);
        }

        findViewById(R.id.btn_bound_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String boundPhoneUrl = "https://security.weibo.com/mobile/index?entry=" +
                        "APP_ENTRY_ID&r=sportsphonebinded://";
                JumpUtil.gotoWeb(view.getContext(),boundPhoneUrl,"手机绑定");
                // Dismissing after launching the web page keeps the dialog from remaining on
                // screen when the user comes back.
                BoundPhoneDialog.this.dismiss();
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoundPhoneDialog.this.dismiss();
            }
        });
    }
}
