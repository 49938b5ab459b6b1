/*
 * Transparent, animation-free activity whose job is to show a non-cancelable prompt asking the
 * user to bind a phone number. onCreate picks the dark or light theme from the current UI mode
 * before super.onCreate, then shows the dialog. The confirm button opens the account security page
 * through SchemeUtils, and both handled buttons finish the activity.
 */
package com.sina.wbsupergroup.foundation.account.bindphone;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcff.base.BaseActivity;
import com.sina.weibo.wcff.utils.SchemeUtils;
import com.sina.weibo.wcff.utils.WeiboDialog;

public class BindPhoneTransparentActivity extends BaseActivity {

    private void showBindPhoneDialog() {
        WeiboDialog.Builder builder = WeiboDialog.Builder.createPromptDialog(this, new WeiboDialog.OnDialogClickListener() {
            @Override
            public void onClick(boolean button1, boolean button2, boolean button3) {
                if (button1) {
                    // The page is opened before finish, so the scheme launch still has a live
                    // activity context.
                    SchemeUtils.openSchemeWithContext(getActivity(),
                            "https://security.weibo.com/mobile/index?r=wbchaohua://browser/close");
                    finish();
                } else if (button3) {
                    finish();
                }
            }
        });
        builder.setButton2Text(getActivity().getResources().getString(R.string.sg_wcff_cancel))
                .setButton1Text(getActivity().getResources().getString(R.string.bind_phone_confirm))
                .setContentText(getActivity().getResources().getString(R.string.bind_phone_info))
                .setTitleText(getActivity().getResources().getString(R.string.bind_phone_title))
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DisplayUtils.refreshDarkMode();
        // The theme is set before super.onCreate so that the window is created with it.
        setTheme(DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES
                ? com.sina.weibo.wcff.R.style.sg_res_NoAnimtionImmersiveTheme_dark
                : com.sina.weibo.wcff.R.style.sg_res_NoAnimtionImmersiveTheme_light);
        super.onCreate(savedInstanceState);
        showBindPhoneDialog();
    }
}
