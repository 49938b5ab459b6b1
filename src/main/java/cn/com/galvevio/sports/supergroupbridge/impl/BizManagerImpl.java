/*
 * Supplies the SDK's app-specific business hooks: a fixed theme color and scheme prefix list,
 * fragments for custom pages, and hot-search data from HotSearchManager.
 */
package cn.com.galvevio.sports.supergroupbridge.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.search.widget.HotSearchManager;
import cn.com.galvevio.sports.supergroup.biz.MyDefineWebPageFragment;

import com.sina.wbsupergroup.expose.api.ExternalBizManager;
import com.sina.wbsupergroup.expose.biz.group.CommonSubFragment;

public class BizManagerImpl implements ExternalBizManager {

    private static final String [] SCHEME_PREFIXES = new String[]{"sinasports"};

    @Override
    public String getThemeColor() {
        return "#3eb0ff";
    }

    @Override
    public String[] getSchemePrefix() {
        return SCHEME_PREFIXES;
    }

    @Override
    public boolean needInitView() {
        return true;
    }

    @Override
    public Fragment createCustomFragment(Bundle bundle) {
        // Custom pages get an empty plain Fragment, while group pages get the web-page fragment
        // below.
        return new Fragment();
    }


    @Override
    public CommonSubFragment createGroupCustomFragment(Bundle bundle) {
        // The SDK's bundle becomes the fragment's arguments unchanged.
        MyDefineWebPageFragment fragment = new MyDefineWebPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getSearchInfo(SearchQuery query) {
        try {
            // The result is delivered through query.finish, and the method itself returns null on
            // every path; any exception is printed and swallowed.
            query.finish(HotSearchManager.getInstance().getSearchInfoJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
