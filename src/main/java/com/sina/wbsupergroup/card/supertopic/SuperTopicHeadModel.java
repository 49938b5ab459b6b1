/*
 * Supplies the super-topic specifics for the immersive header model. A network load may start only
 * when the container id is non-empty. Requests use a fixed path. A non-empty extra-parameters
 * string is sent as the extparam query value.
 */
package com.sina.wbsupergroup.card.supertopic;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wbsupergroup.card.supertopic.header.ImmersiveHeadModel;

public class SuperTopicHeadModel extends ImmersiveHeadModel {
    private static final String ST_API_PATH = "/cardlist/main";

    private String mExtparams;

    @Override
    protected boolean checkValid() {
        return !TextUtils.isEmpty(mContainerId);
    }

    @Override
    public Bundle getExtendBundle() {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(mExtparams)) {
            bundle.putString("extparam", mExtparams);
        }
        return bundle;
    }

    public void setExtParams(String extParams) {
        this.mExtparams = extParams;
    }

    @Override
    public String getApiPath() {
        return ST_API_PATH;
    }
}
