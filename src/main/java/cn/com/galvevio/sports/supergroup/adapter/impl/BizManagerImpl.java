/*
 * Supplies the SDK's business hooks: fragment factories, the app's URL scheme, search hints and a
 * theme color.
 */
package cn.com.galvevio.sports.supergroup.adapter.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.search.widget.HotSearchManager;
import cn.com.galvevio.sports.supergroup.biz.MyDefineWebPageFragment;

import com.sina.wbsupergroup.expose.api.ExternalBizManager;
import com.sina.wbsupergroup.expose.biz.group.CommonSubFragment;

public class BizManagerImpl implements ExternalBizManager {

    @Override
    public boolean needInitView() {
        return true;
    }

    @Override
    public Fragment createCustomFragment(Bundle bundle) {
        // A blank Fragment; the bundle is ignored.
        return new Fragment();
    }

    @Override
    public CommonSubFragment createGroupCustomFragment(Bundle bundle) {
        // Group pages use MyDefineWebPageFragment, with the SDK's bundle as its arguments.
        MyDefineWebPageFragment fragment = new MyDefineWebPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Single prefix; the same array is returned on every call.
     */
    private static final String[] schemePrefixes = new String[] {"sinasports"};
    @Override
    public String[] getSchemePrefix() {
        return schemePrefixes;
    }

    @Override
    public String getSearchInfo(SearchQuery searchQuery) {
        try {
            searchQuery.finish(HotSearchManager.getInstance().getSearchInfoJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getThemeColor() {
        return "#3eb0ff";
    }
}
