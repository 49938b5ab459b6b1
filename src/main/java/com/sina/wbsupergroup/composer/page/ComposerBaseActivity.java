/*
 * Hosts the shared shell of the composer screens: a themed root layout with a title bar, back
 * controls and a right action button, into which subclasses inflate their own content. onCreate
 * picks a dark or light theme before the superclass runs, installs the root layout and pads the
 * main area below the status bar. It also wires a soft-keyboard listener whose events reach the
 * onKeyboardShow and onKeyboardHide hooks. Subclasses then call setContentView, which adds their
 * layout to the root frame, and shape the title bar through the protected setters. Back handling
 * runs through the titleBack and backPress hooks, and draft support is started in onCreate and
 * stopped in onDestroy when the dev manager asks for it.
 */
package com.sina.wbsupergroup.composer.page;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.composer.draft.DraftProxy;
import com.sina.wbsupergroup.composer.utils.CTools;
import com.sina.wbsupergroup.composer.utils.ComposerKeyboardManager;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.foundation.finish.SchemeActionHelper;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.ImmersiveManager;
import com.sina.weibo.wcfc.utils.PhoneSystemUtil;

import java.lang.reflect.Method;

public abstract class ComposerBaseActivity extends AbstractActivity {

    /**
     * Selects which back control setbackMode shows: the image button or the text button.
     */
    public enum BACK_MODEL {
        IMAGE,
        TEXT
    }

    protected View mTitleView;
    protected TextView titleText;
    protected TextView subTitleText;
    protected ImageView titleImage;
    private TextView rightBtn;
    private TextView textBack;
    private ImageView backBtn;
    /**
     * Frame that receives subclass content; it is assigned in onCreate and exposed through
     * getBaseView.
     */
    private FrameLayout rootView;

    public View getBaseView() {
        return rootView;
    }

    public int getNavigationBarHeight() {
        int navHeight = 0;
        // On MIUI the height comes from DisplayUtils; elsewhere it is derived by reflection from
        // the real screen height.
        if (PhoneSystemUtil.isMiui()) {
            navHeight = DisplayUtils.getNavBarHeight(getSysApplication());
        } else {
            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                Class c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
                // Real height minus usable display height minus status bar height: 2340 - 2190 -
                // 80 gives 70 pixels. Negative results clamp to 0, and any reflection failure
                // leaves the height at 0.
                navHeight = dm.heightPixels - windowManager.getDefaultDisplay().getHeight() - ImmersiveManager.getInstance().getStatusBarHeight(this);
                if (navHeight < 0) {
                    navHeight = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return navHeight;
    }

    public int getStatusBarHeight() {
        // Starts from a 24dp fallback and uses the system status_bar_height dimension only when it
        // exists and is positive.
        int statusBarHeight = CTools.dip2px(this, 24);
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int dimensionPixelSize = this.getResources().getDimensionPixelSize(resourceId);
            if (dimensionPixelSize > 0) {
                statusBarHeight = dimensionPixelSize;
            }
        }
        return statusBarHeight;
    }

    /**
     * The return type is inferred at the call site, so a mismatched view type fails there with
     * ClassCastException.
     */
    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    @Override
    public void onBackPressed() {
        // A true result from backPress consumes the press and skips the default behavior.
        if (backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the window and the inflated views use it.
        int mode = DisplayUtils.currentUIMode();
        boolean nightMode = (mode == Configuration.UI_MODE_NIGHT_YES) ? true : false;
        if (nightMode) {
            setTheme(R.style.sg_res_NoAnimtionImmersiveTheme_dark);
        } else {
            setTheme(R.style.sg_res_NoAnimtionImmersiveTheme_light);
        }
        super.onCreate(savedInstanceState);

        // Calls the superclass directly because this class's own setContentView adds to rootView,
        // which is not assigned yet.
        super.setContentView(R.layout.sg_foundation_activity_composer_root);
        rootView = (FrameLayout) findViewById(R.id.composer_root_layout);
        View childView = findViewById(R.id.main_layout);
        int statusBarHeight = ImmersiveManager.getInstance().getStatusBarHeight(this);
        // Adds the status bar height to the existing top padding so that content starts below the
        // status bar in the immersive theme.
        childView.setPadding(childView.getPaddingLeft(), childView.getPaddingTop() + statusBarHeight,
                childView.getPaddingRight(), childView.getPaddingBottom());

        ComposerKeyboardManager.assistActivity(this, new ComposerSoftKeyboardListener());

        mTitleView = findViewById(R.id.composer_title);
        titleText = (TextView) findViewById(R.id.composer_title_text);
        subTitleText = (TextView) findViewById(R.id.composer_subtitle_text);
        titleImage = (ImageView) findViewById(R.id.composer_title_image);
        rightBtn = (TextView) findViewById(R.id.composer_right_btn);
        // The right button starts disabled and grey until a subclass enables it.
        setRightEnable(false);

        textBack = (TextView) findViewById(R.id.composer_text_back);

        backBtn = (ImageView) findViewById(R.id.composer_back_btn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both back controls defer to titleBack; only a false result finishes the
                // activity.
                boolean result = titleBack();
                if (!result) {
                    finish();
                }

            }
        });

        textBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean result = titleBack();
                if (!result) {
                    finish();
                }
            }
        });
        // Draft support is initialized here and torn down in onDestroy under the same condition,
        // so the two calls stay paired.
        if (ExternalManagerHub.getInstance().getDevManager().needDraft()) {
            DraftProxy.getInstance(this).init();
        }
        SchemeActionHelper mSchemeActionHelper = this.mSchemeActionHelper;
        if (mSchemeActionHelper != null) {
            // Marks the scheme helper as local when the base activity provides one.
            mSchemeActionHelper.localScheme = true;
        }


    }

    @Override
    protected void onDestroy() {
        if (ExternalManagerHub.getInstance().getDevManager().needDraft()) {
            DraftProxy.getInstance(this).destory();
        }
        super.onDestroy();
    }

    protected void setComposerTitleImage(int id) {
        titleImage.setImageResource(id);
    }

    protected void setComposerToolbar(String composerTitle, String composerSubTitle) {
        titleText.setText(composerTitle);
        if (TextUtils.isEmpty(composerSubTitle)) {
            subTitleText.setVisibility(View.GONE);
        } else {
            subTitleText.setVisibility(View.VISIBLE);
            subTitleText.setText(composerSubTitle);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflates without a parent and adds the view to rootView so that it fills the frame. It
        // must be called after this class's onCreate has run, because before that rootView is
        // null.
        View root = this.getLayoutInflater().inflate(layoutResID, null);
        rootView.addView(root,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void setRightBtn(String title) {
        rightBtn.setText(title);
    }

    protected void setRightBtnClickListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    public void setRightEnable(boolean enable) {
        rightBtn.setEnabled(enable);
        // The enabled state uses the theme's main color, and the disabled state uses a fixed light
        // grey.
        rightBtn.setTextColor(
                enable ? ThemeManager.getMainColor() : 0xffbdbdbd);
    }

    private class ComposerSoftKeyboardListener implements
            ComposerKeyboardManager.OnSoftKeyboardListener {

        @Override
        public void onShow(int keyboardHeight) {
            // Forwards keyboard events to overridable hooks, so subclasses need not deal with the
            // keyboard manager.
            onKeyboardShow(keyboardHeight);
        }

        @Override
        public void onHide() {
            onKeyboardHide();
        }
    }

    protected void onKeyboardShow(int keyboardHeight) {

    }

    protected void onKeyboardHide() {

    }

    public void setTitleStyle(int marginLeft, int marginRight, int marginTop,
                              int marginBottom, boolean rightAlign) {

        // The cast needs the title view to sit in a RelativeLayout; null params are replaced with
        // wrap-content ones.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitleView
                .getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Only right-aligned titles are placed between the text back button and the right button
        // and receive margins; otherwise the title is only centered.
        if (rightAlign) {
            params.addRule(RelativeLayout.LEFT_OF, R.id.composer_right_btn);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.composer_text_back);
            params.setMargins(marginLeft, marginRight, marginTop, marginBottom);
        }
        mTitleView.setLayoutParams(params);
    }

    protected void setbackMode(BACK_MODEL model) {

        // Exactly one of the two back controls is visible after this call.
        if (model == BACK_MODEL.IMAGE) {
            backBtn.setVisibility(View.VISIBLE);
            textBack.setVisibility(View.GONE);

        } else {
            backBtn.setVisibility(View.GONE);
            textBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 头部按钮是否使用默认回调
     * @return false 使用默认回调
     */
    protected boolean titleBack() {
        return false;
    }

    /**
     * 页面回退是否使用默认回调
     * @return false 使用默认回调返回
     */
    protected boolean backPress() {
        return false;
    }

}
