/*
 * Shows one prompt dialog inside a full-screen activity. The title and content come from the
 * intent extras under DIALOG_TITLE and DIALOG_CONTENT. Dismissing the dialog finishes the
 * activity, and finish plays a zoom-out exit animation. The theme is chosen from the current
 * dark-mode state before the window is set up.
 */
package com.sina.weibo.wcff.exception;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcff.R;
import com.sina.weibo.wcff.utils.WeiboDialog;

public class CommonDialogActivity extends AppCompatActivity {
    public static final String DIALOG_TITLE = "sg_wcff_common_dialog_title";
    public static final String DIALOG_CONTENT = "sg_wcff_common_dialog_content";

    private Dialog mDialog;

    @Override
    public void finish() {
        super.finish();
        // An enter animation of 0 means the activity being returned to appears without animation.
        overridePendingTransition(0, R.anim.sg_res_zoom_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DisplayUtils.refreshDarkMode();
        int theme = DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES ?
                R.style.sg_res_Browser_Acitivity_Dialog_Fullscreen_Solid_Nav_dark :
                R.style.sg_res_Browser_Acitivity_Dialog_Fullscreen_Solid_Nav_light;
        // setTheme must come before super.onCreate, or the window is created with the manifest
        // theme instead.
        setTheme(theme);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra(DIALOG_TITLE);
        String content = intent.getStringExtra(DIALOG_CONTENT);
        mDialog = WeiboDialog.Builder.createPromptDialog(this, null)
                .setTitleText(title)
                .setContentText(content)
                .setButton1Text(getString(R.string.sg_wcff_ok))
                .show();
        // Because dismissal finishes the activity, pressing the button or cancelling closes this
        // screen too.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the dialog again when the activity comes back to the foreground. The null check
        // covers the case where onCreate has not yet assigned it.
        if (mDialog != null) {
            mDialog.show();
        }
    }
}
