/*
 * Browser activity variant that hosts TransparentWeiboBrowserFragment and uses a fullscreen dialog
 * theme chosen by night mode; its view setup is left empty.
 */
package com.sina.wbsupergroup.browser;

import androidx.fragment.app.Fragment;

import com.sina.wbsupergroup.foundation.R;

/**
 * 透明的weibobrowser
 */

public class TransparentWeiboBrowser extends WeiboBrowser {

    @Override
    protected void initData() {
        // Puts the transparent fragment, created with no arguments, into fragment_container and
        // keeps it in mBrowserFragment.
        mBrowserFragment = (WeiboBrowserFragment) Fragment.instantiate(this,
                TransparentWeiboBrowserFragment.class.getName(),
                null);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                mBrowserFragment).commit();
    }

    @Override
    protected void initTheme(boolean nightModel) {
        int resId = nightModel ? R.style.sg_res_Browser_Acitivity_Dialog_Fullscreen_Solid_Nav_dark :
                R.style.sg_res_Browser_Acitivity_Dialog_Fullscreen_Solid_Nav_light;
        setTheme(resId);
    }

    @Override
    protected void initViews() {
    }
}
