/*
 * Immersive tab whose content fragment comes from the external business manager, built from the
 * url given in the arguments.
 */
package com.sina.wbsupergroup.display.group;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.expose.api.ExternalBizManager;
import com.sina.wbsupergroup.expose.biz.group.CommonSubFragment;

/**
 * 自定义分组的界面
 */
public class CustomGroupFragment extends AbsGroupFragment {
    private String url = null;

    @Override
    protected CommonSubFragment createGroupSubFragment() {
        ExternalBizManager bizManager = ExternalManagerHub.getInstance().getBizManager();
        // The bundle carries only the url, which is null when the arguments had none.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // With no business manager registered this returns null.
        if (bizManager != null) {
            return bizManager.createGroupCustomFragment(bundle);
        }
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        if (bundle != null) {
            url = bundle.getString("url");
        }
    }

    @Override
    protected void initCommonSubFragment(CommonSubFragment subFragment) {
    }
}
