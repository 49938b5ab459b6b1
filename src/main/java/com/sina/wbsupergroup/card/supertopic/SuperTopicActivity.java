/*
 * Hosts the super topic page. It picks a dark or light immersive theme before building its layout,
 * then reads the container id and extra parameters from the launch URI's query, or else from
 * intent extras. It then shows a SuperTopicFragment. As the fragment's holder, it builds the head
 * model on request from the stored container id, extra parameters and scheme bridge.
 */
package com.sina.wbsupergroup.card.supertopic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.card.fragment.SuperTopicFragment;
import com.sina.wbsupergroup.card.supertopic.header.ImmersiveHeadContract;
import com.sina.wbsupergroup.card.youku.SchemeBridge;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.FragmentUtils;

public class SuperTopicActivity extends AbstractActivity implements ImmersiveRootFragment.ImmersiveRootFragmentHolder {

    private ImmersiveRootFragment immersiveRootFragment;
    private SchemeBridge bridge;
    private String mContainerid;
    private String extParams;

    @Override
    public String getUICode() {
        return "30000272";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        int currentTheme = DisplayUtils.currentUIMode();
        // 32: dark mode
        int style = (currentTheme == 32) ? R.style.sg_res_NoAnimtionImmersiveTheme_dark
                : R.style.sg_res_NoAnimtionImmersiveTheme_light;
        // The theme must be set before super.onCreate and setContentView, so views inflate with
        // it.
        setTheme(style);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sg_foundation_content_main);
        // The intent is read before the fragment is attached, so getNetModel can use the values.
        initDataFromIntent();
        immersiveRootFragment = new SuperTopicFragment();
        // A fresh launch adds the fragment; on recreation, a new instance replaces the one
        // restored into the container.
        if(savedInstanceState==null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), immersiveRootFragment, R.id.fragment_container);
        } else {
            FragmentUtils.replaceFragment(getSupportFragmentManager(), immersiveRootFragment, R.id.fragment_container,false);
        }
    }


    private void initDataFromIntent() {
        Intent intent = getIntent();
        Uri params = intent.getData();
        // URI query values take priority over extras; the scheme bridge is only built from a URI,
        // and stays null otherwise.
        if (params != null) {
            mContainerid = params.getQueryParameter("containerid");
            setExtParams(params.getQueryParameter("extparam"));
            bridge = SchemeBridge.newInstance(params);
        } else {
            mContainerid = intent.getStringExtra("containerid");
            setExtParams(intent.getStringExtra("extparam"));
        }
    }

    public String getmContainerid() {
        return mContainerid;
    }

    @Override
    public ImmersiveHeadContract.Model getNetModel(String containerid) {
        SuperTopicHeadModel headModel = new SuperTopicHeadModel();
        headModel.bindContext(this);
        // Uses the container id read from the launch intent.
        headModel.setContainerId(mContainerid);
        headModel.setExtParams(extParams);
        headModel.supportBridge(bridge);
        return headModel;
    }

    public void setmContainerid(String mContainerid) {
        this.mContainerid = mContainerid;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
        StringBuilder params = new StringBuilder();
        // Only for a local scheme, source_context_type is appended. Example: extparam "k#v"
        // becomes "k#v|source_context_type#" plus the config value, and an empty extparam gives
        // just the appended part. Otherwise the value is kept as given.
        if (mSchemeActionHelper != null&&mSchemeActionHelper.localScheme) {
            if (!TextUtils.isEmpty(extParams)) {
                params.append(extParams).append("|");
            }
            params.append( "source_context_type#" +  ExternalManagerHub.getInstance().getConfigManager().getAN());
            this.extParams =   params.toString();
        }
    }
}
