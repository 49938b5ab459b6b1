/*
 * Shows a centred dialog that offers to bind a phone number. Its bind button opens an external
 * phone-binding web page through JumpUtil.getSpecialTopicWeb and then closes the dialog. Its
 * cancel button only closes it.
 */
package cn.com.galvevio.sports.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.JumpUtil;

public class BoundPhoneDialog extends AlertDialog {

    public BoundPhoneDialog(Context context) {
        super(context, R.style.LoginRegisterWeiboDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bound_phone);
        Window window = getWindow();
        if(null != window) {
            window.setGravity(Gravity.CENTER);
        }
        // Both lookups come after setContentView because the button ids belong to the
        // dialog_bound_phone layout.
        View boundPhoneTxt = findViewById(R.id.btn_bound_phone);
        boundPhoneTxt.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The page is opened with the button's own context, and the dialog is dismissed
                // right after so it does not remain over the web screen.
                JumpUtil.getSpecialTopicWeb(v.getContext(), "https://security.weibo.com/mobile/index?entry=sina_shiming", "手机绑定");
                dismiss();
            }
        });
        View cancelBtn = findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
