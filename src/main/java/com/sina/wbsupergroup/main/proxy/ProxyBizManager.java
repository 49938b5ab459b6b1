/*
 * Forwards each business-extension query, such as custom fragment creation, scheme prefixes, theme
 * color and search info, to a wrapped ExternalBizManager and returns its answer unchanged.
 */
package com.sina.wbsupergroup.main.proxy;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sina.wbsupergroup.expose.api.ExternalBizManager;
import com.sina.wbsupergroup.expose.biz.group.CommonSubFragment;

public class ProxyBizManager implements ExternalBizManager {

    private ExternalBizManager realBizManager;

    /**
     * Rejects a null delegate with NullPointerException; since the private field is never
     * reassigned, every forwarding method below always calls through.
     */
    public ProxyBizManager(ExternalBizManager realBizManager) {
        this.realBizManager = realBizManager;
        if (this.realBizManager == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Fragment creation is left entirely to the delegate, which receives the arguments bundle as
     * given.
     */
    @Override
    public Fragment createCustomFragment(Bundle fragmentArguments) {
        if (realBizManager == null) {
            return null;
        }
        return realBizManager.createCustomFragment(fragmentArguments);
    }

    /**
     * The prefix array comes from the delegate as is, with no copy made here.
     */
    @Override
    public String[] getSchemePrefix() {
        if (realBizManager == null) {
            return null;
        }
        return realBizManager.getSchemePrefix();
    }

    @Override
    public boolean needInitView() {
        if (realBizManager == null) {
            return true;
        }
        return realBizManager.needInitView();
    }

    @Override
    public String getThemeColor() {
        if (realBizManager == null) {
            return null;
        }
        return realBizManager.getThemeColor();
    }

    @Override
    public String getSearchInfo(SearchQuery searchQuery) {
        if (realBizManager == null) {
            return null;
        }
        return realBizManager.getSearchInfo(searchQuery);
    }

    @Override
    public CommonSubFragment createGroupCustomFragment(Bundle fragmentArguments) {
        if (realBizManager == null) {
            return null;
        }
        return realBizManager.createGroupCustomFragment(fragmentArguments);
    }
}
