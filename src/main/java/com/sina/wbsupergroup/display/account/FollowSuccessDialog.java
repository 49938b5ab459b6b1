/*
 * Shows a dialog-styled screen with the logged-in user's avatar and screen name and a close
 * button. onCreate sets a light or dark theme, inflates the layout and reads the login user. If
 * there is no user it finishes without binding anything; otherwise it fills the views, wires the
 * close button and paints a rounded background.
 */
package com.sina.wbsupergroup.display.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.wbsupergroup.widget.rounded.RoundedImageView;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.utils.StaticInfo;

public class FollowSuccessDialog extends AbstractActivity {

    private View layoutDialog;
    private TextView txtTitle;
    private RoundedImageView profileImageView;
    private View btnClose;

    /**
     * Read in onCreate; initViews dereferences it, so it must be non-null before initViews runs.
     */
    private User currentUser;

    private void initEvent() {
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        layoutDialog = findViewById(R.id.ly_dialog);
        btnClose = findViewById(R.id.btn_close);
        profileImageView = (RoundedImageView) findViewById(R.id.user_avatar);
        String iconUrl = currentUser.getPortrait_url();
        // With no portrait URL no load starts and the view keeps its layout content; with one,
        // avatar_default shows until the image arrives.
        if(!TextUtils.isEmpty(iconUrl)) {
            ImageLoaderHelper.getInstance().getImageLoader().with(this).url(iconUrl)
                    .placeHolder(R.drawable.avatar_default).into(profileImageView);
        }
        String title = currentUser.getScreen_name();
        txtTitle = (TextView) findViewById(R.id.user_screen_name);
        // An empty screen name leaves the layout's own text in place.
        if(!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
        }

    }

    private void updateTheme() {
        // Uses a 12dp corner radius and the theme's bottom-menu background colour, resolved
        // against this activity so it follows the theme set in onCreate.
        Drawable dialogBG = ThemeTool.commonPureBackGround(
                (ColorUtils.parseThemeColor(R.attr.sg_res_main_bottom_menu_bg, this)),
                SizeUtils.dp2px(12.0F));
        layoutDialog.setBackground(dialogBG);
    }

    @Override
    protected boolean needLoginEvent() {
        return false;
    }

    @Override
    public boolean enableSwipe() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        //无退出动画效果
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setTheme comes before super.onCreate so the dialog style applies; a currentUIMode() of
        // 32 selects the dark style.
        setTheme(DisplayUtils.currentUIMode() == 32
                ? R.style.sg_res_Browser_Acitivity_Dialog_Fullscreen_Solid_Nav_dark
                : R.style.sg_res_Browser_Acitivity_Dialog_Fullscreen_Solid_Nav_light);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sg_display_dialog_follow_success);
        currentUser = StaticInfo.getLoginUser();
        // Returning here skips initViews, which would otherwise dereference a null user.
        if(currentUser == null) {
            finish();
            return;
        }
        initViews();
        initEvent();
        updateTheme();
    }
}
