/*
 * Full-screen activity that hosts the in-app web browser. onCreate picks a dark or light theme
 * from the current UI mode and checks that the system WebView can be reached. It then inflates the
 * content layout and places one WeiboBrowserFragment into fragment_container. The fragment does
 * the page work; the activity only forwards back presses and activity results to it.
 */
package com.sina.wbsupergroup.browser;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;


import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.ImmersiveManager;
import com.sina.weibo.wcfc.utils.ToastUtils;

public class WeiboBrowser extends AbstractActivity {

    /**
     * Set only in initData. It stays null when onCreate stops early because the WebView is
     * unavailable, which is why onActivityResult checks it.
     */
    protected WeiboBrowserFragment mBrowserFragment;

    protected FrameLayout mFlRoot;

    private void initVariables() {
        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }
    }
    @Override
    public void finish() {
        super.finish();
        // Called right after finish so that the closing transition uses the no-animation resource
        // for both the entering and the leaving window.
        overridePendingTransition(R.anim.sg_res_no_anim, R.anim.sg_res_no_anim);
    }

    @Override
    public String getFid() {
        return null;
    }

    protected void initData() {
        // No arguments bundle is passed, because the fragment reads the URL and title from this
        // activity's intent itself.
        mBrowserFragment =  (WeiboBrowserFragment) Fragment.instantiate(this,
                WeiboBrowserFragment.class.getName(), null);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mBrowserFragment).commit();
    }

    @Override
    public String getUICode() {
        return null;
    }

    protected void initTheme(boolean isDark) {
        setTheme(isDark ? R.style.sg_res_NoAnimtionImmersiveTheme_dark :
                R.style.sg_res_NoAnimtionImmersiveTheme_light);
    }

    @Override
    protected boolean needImmersive() {
        return true;
    }

    protected void initViews() {
        mFlRoot = (FrameLayout) findViewById(R.id.fragment_container);
        ViewGroup.LayoutParams params = mFlRoot.getLayoutParams();
        // The activity is immersive, so the container would sit under the status bar; its top
        // margin is pushed down by the status bar height. Layout params of any other type are left
        // untouched.
        if(params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).topMargin =
                    ImmersiveManager.getInstance().getStatusBarHeight(this);
            mFlRoot.setLayoutParams(params);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        if (mBrowserFragment != null) {
            mBrowserFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed(){
        // The fragment returns true when it stepped back in the web history. Only when there is no
        // history does the activity close as usual.
        if (!mBrowserFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        int uiMode = DisplayUtils.currentUIMode();
        // The theme must be set before super.onCreate so the window is built with it.
        // UI_MODE_NIGHT_YES selects the dark variant.
        initTheme(uiMode == Configuration.UI_MODE_NIGHT_YES);
        super.onCreate(savedInstanceState);
        try{
            //为了检测下系统是否支持webview，如果不支持则finish掉
            CookieManager cookieManager = CookieManager.getInstance();
        }catch(Exception e){
            ToastUtils.showShortToastSafe("请安装系统浏览器");
            finish();
            return;
        }
        // Layout and fragment setup run only after the WebView check passes. initViews must follow
        // setContentView because it looks up fragment_container.
        setContentView(R.layout.sg_foundation_content_main);
        initVariables();
        initViews();
        initData();
    }
}
