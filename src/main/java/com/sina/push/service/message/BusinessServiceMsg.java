/*
 * Carries a BusinessMessage parcelable inside an Android Bundle, tagged with type
 * MSG_TYPE_BUSINESS_DATA. getParams writes the app id, type and payload into the inherited params
 * bundle, and parserFromBundle reads the same three keys back into this instance and returns it.
 */
package com.sina.push.service.message;

import android.os.Bundle;

import com.sina.push.message.BusinessMessage;

public class BusinessServiceMsg extends ServiceMsg {

    private BusinessMessage businessMessage;

    public BusinessServiceMsg() {
        this.setType(MSG_TYPE_BUSINESS_DATA);
    }

    public BusinessMessage getBusinessMessage() {
        return businessMessage;
    }

    public void setBusinessMessage(BusinessMessage businessMessage) {
        this.businessMessage = businessMessage;
    }

    @Override
    public Bundle getParams() {
        this.params.putString(KEY_APPID, this.getAppId());
        this.params.putInt(KEY_TYPE, this.getType());
        // Must use the same key string as parserFromBundle, or the payload comes back null.
        this.params.putParcelable("key.business.message", this.getBusinessMessage());
        return params;
    }

    @Override
    public ServiceMsg parserFromBundle(Bundle bundle) {
        this.setAppId(bundle.getString(KEY_APPID));
        // A bundle without KEY_TYPE gives 0 from getInt, which replaces the type set by the
        // constructor.
        this.setType(bundle.getInt(KEY_TYPE));
        this.setBusinessMessage((BusinessMessage) bundle.getParcelable("key.business.message"));
        return this;
    }
}
