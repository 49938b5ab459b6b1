/*
 * Carries a SmartHeartBeatMessage parcelable inside a Bundle, tagged
 * MSG_TYPE_SMART_HEARTBEAT_DATA. getParams fills the inherited params bundle with app id, type and
 * payload, and parserFromBundle copies the same keys back into this instance and returns it.
 */
package com.sina.push.service.message;

import android.os.Bundle;

import com.sina.push.message.SmartHeartBeatMessage;

public class SmartHeartBeatServiceMsg extends ServiceMsg {

    private SmartHeartBeatMessage smartHeartBeatMessage;

    public SmartHeartBeatServiceMsg() {
        this.setType(ServiceMsg.MSG_TYPE_SMART_HEARTBEAT_DATA);
    }

    public SmartHeartBeatMessage getSmartHeartBeatMessage() {
        return smartHeartBeatMessage;
    }

    public void setSmartHeartBeatMessage(SmartHeartBeatMessage smartHeartBeatMessage) {
        this.smartHeartBeatMessage = smartHeartBeatMessage;
    }

    @Override
    public Bundle getParams() {
        this.params.putString(KEY_APPID, this.getAppId());
        this.params.putInt(KEY_TYPE, this.getType());
        this.params.putParcelable("key.smart.heartbeat", this.getSmartHeartBeatMessage());
        return params;
    }

    @Override
    public ServiceMsg parserFromBundle(Bundle bundle) {
        this.setAppId(bundle.getString(KEY_APPID));
        this.setType(bundle.getInt(KEY_TYPE));
        // The cast throws ClassCastException if another Parcelable type sits under this key.
        this.setSmartHeartBeatMessage((SmartHeartBeatMessage) bundle.getParcelable("key.smart.heartbeat"));
        return this;
    }
}
