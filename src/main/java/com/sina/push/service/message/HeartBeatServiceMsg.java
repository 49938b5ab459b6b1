/*
 * Carries a HeartBeatMessage parcelable inside a Bundle, tagged MSG_TYPE_HEARTBEAT_DATA. getParams
 * fills the inherited params bundle with app id, type and payload, and parserFromBundle copies
 * those keys back into this instance and returns it.
 */
package com.sina.push.service.message;

import android.os.Bundle;

import com.sina.push.message.HeartBeatMessage;

public class HeartBeatServiceMsg extends ServiceMsg {

    private HeartBeatMessage heartBeatMessage;

    public HeartBeatServiceMsg() {
        this.setType(ServiceMsg.MSG_TYPE_HEARTBEAT_DATA);
    }

    public HeartBeatMessage getHeartBeatMessage() {
        return heartBeatMessage;
    }

    public void setHeartBeatMessage(HeartBeatMessage heartBeatMessage) {
        this.heartBeatMessage = heartBeatMessage;
    }

    @Override
    public Bundle getParams() {
        this.params.putString(KEY_APPID, this.getAppId());
        this.params.putInt(KEY_TYPE, this.getType());
        this.params.putParcelable("key.heartbeat.message", this.getHeartBeatMessage());
        return params;
    }

    @Override
    public ServiceMsg parserFromBundle(Bundle bundle) {
        this.setAppId(bundle.getString(KEY_APPID));
        this.setType(bundle.getInt(KEY_TYPE));
        // A missing key gives a null message, not an error.
        this.setHeartBeatMessage((HeartBeatMessage) bundle.getParcelable("key.heartbeat.message"));
        return this;
    }
}
