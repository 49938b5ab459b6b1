/*
 * Hosts the group page as a standalone screen with its own title bar. onCreate picks a light or
 * dark theme from the current UI mode, inflates the layout, and wires the title text and back
 * button. It sizes the status-bar spacer and applies theme colours to the title bar. It then puts
 * a GroupingFragment, told not to be immersive, into the shared fragment container.
 */
package com.sina.wbsupergroup.display.group;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.theme.ThemeInfo;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.FragmentUtils;
import com.sina.weibo.wcfc.utils.ImmersiveManager;

public class SquareActivity extends AbstractActivity {

    /**
     * Colours the title bar from the current ThemeInfo. With no theme it returns at once, so the
     * layout's own colours stay. The back icon is tinted with the same colour as the title text so
     * the two always match.
     */
    private void initTheme() {
        ThemeInfo currentTheme = ThemeManager.getCurrentThemeInfo();
        if (currentTheme == null) {
            return;
        }
        View titleBar = findViewById(R.id.square_title_bar);
        View titleTop = findViewById(R.id.title_top);
        Integer navBgColor = currentTheme.navBgColor;
        // A theme may leave a colour unset (null), so the value falls back to the matching theme
        // attribute of this activity's theme.
        if (navBgColor == null) {
            navBgColor = ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, this);
        }
        titleBar.setBackgroundColor(navBgColor);
        titleTop.setBackgroundColor(navBgColor);
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.title_back);
        TextView titleText = (AppCompatTextView) findViewById(R.id.title_text);
        Integer titleTextColor = currentTheme.titleTextColor;
        if (titleTextColor == null) {
            titleTextColor = ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, this);
        }

        // The white back drawable is recoloured with titleTextColor, so a dark title colour gives
        // a dark arrow.
        appCompatImageView.setBackgroundDrawable(ThemeTool.convertDrawable(
                getResources().getDrawable(R.drawable.sg_display_public_white), titleTextColor));
        titleText.setTextColor(titleTextColor);
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView, so every inflated view
        // resolves attributes from the dark or light variant.
        int uiModel = DisplayUtils.currentUIMode();
        setTheme(uiModel == Configuration.UI_MODE_NIGHT_YES ?
                com.sina.wbsupergroup.foundation.R.style.sg_res_NoAnimtionImmersiveTheme_dark            :
                com.sina.wbsupergroup.foundation.R.style.sg_res_NoAnimtionImmersiveTheme_light           );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sg_display_activity_square);
        AppCompatImageView back = (AppCompatImageView) findViewById(R.id.title_back);
        TextView titleText = (AppCompatTextView) findViewById(R.id.title_text);
        // Tapping the title only sends a local broadcast, which reaches receivers registered in
        // this process for that action.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("com.sina.wbsupergroup.action.TAB_SELECT_NOTIFICATION");
                LocalBroadcastManager.getInstance(SquareActivity.this).sendBroadcast(intent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against calling finish again while the activity is already finishing.
                if (!isFinishing()) {
                    SquareActivity.this.finish();
                }
            }
        });

        // title_top works as a status-bar spacer: with a 72 px status bar it becomes 72 px tall. A
        // height of 0 or less leaves the layout's own height.
        int statusBarHeight = ImmersiveManager.getInstance().getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            View titleTop = findViewById(R.id.title_top);
            ViewGroup.LayoutParams params = titleTop.getLayoutParams();
            params.height = statusBarHeight;
            titleTop.setLayoutParams(params);
        }
        // Must run after setContentView, because initTheme looks views up by id and would get null
        // before the layout exists.
        initTheme();
        Fragment absGroupFragment = new GroupingFragment();
        Bundle bundle = new Bundle();
        // This activity reserves status-bar space itself through title_top, and the fragment is
        // told not to be immersive.
        bundle.putBoolean("key_grouping_config_immersive", false);
        absGroupFragment.setArguments(bundle);
        // On first creation the fragment is added. On recreation it is replaced, so the container
        // holds this new instance instead of a second one beside the fragment the manager
        // restored.
        if (savedInstanceState == null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), absGroupFragment,
                    com.sina.wbsupergroup.foundation.R.id.fragment_container);
        } else {
            FragmentUtils.replaceFragment(getSupportFragmentManager(), absGroupFragment,
                    com.sina.wbsupergroup.foundation.R.id.fragment_container, false);
        }
    }

    @Override
    protected boolean needLoginEvent() {
        return false;
    }
}
