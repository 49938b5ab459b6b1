/*
 * A header model that is valid only when it has a container id, and that supplies the API path and
 * extra request parameters. The path falls back to /fragment when unset or empty. The extparams go
 * into a fresh Bundle under extparam only when non-empty.
 */
package com.sina.wbsupergroup.card.supertopic;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wbsupergroup.card.supertopic.header.ImmersiveHeadModel;

public class CardListHeadModel extends ImmersiveHeadModel {

    private String DEFAULT_API_PATH = "/fragment";
    private String apiPath;

    private String mExtparams;


    @Override
    protected boolean checkValid() {
        return !TextUtils.isEmpty(getContainerId());
    }

    public void setApiPath(String path){
        apiPath = path;
    }

    @Override
    public String getApiPath() {
        return TextUtils.isEmpty(apiPath) ? DEFAULT_API_PATH:apiPath;
    }

    public void setExtParams(String extParams){
        mExtparams = extParams;
    }

    @Override
    public Bundle getExtendBundle() {
        // A new Bundle on each call; it is empty, not null, when no params were set.
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(mExtparams)) {
            bundle.putString("extparam", mExtparams);
        }
        return bundle;
    }

}
