package com.sina.push.service.message;

import android.os.Bundle;

import com.sina.push.message.ReverseHeartBeatMessage;

/**
 * Bundle wrapper for a ReverseHeartBeatMessage, typed MSG_TYPE_REVERSE_HEARTBEAT_DATA (1010).
 */
public class ReverseHeartBeatServiceMsg extends ServiceMsg {

    private ReverseHeartBeatMessage reverseHeartBeatMessage;

    public ReverseHeartBeatServiceMsg() {
        this.setType(ServiceMsg.MSG_TYPE_REVERSE_HEARTBEAT_DATA);
    }

    public ReverseHeartBeatMessage getReverseHeartBeatMessage() {
        return reverseHeartBeatMessage;
    }

    public void setReverseHeartBeatMessage(ReverseHeartBeatMessage reverseHeartBeatMessage) {
        this.reverseHeartBeatMessage = reverseHeartBeatMessage;
    }

    @Override
    public Bundle getParams() {
        this.params.putString(KEY_APPID, this.getAppId());
        this.params.putInt(KEY_TYPE, this.getType());
        // "key.reverse.heartbeat" appears only as a literal. parserFromBundle must use the
        // identical string, or the message reads back null.
        this.params.putParcelable("key.reverse.heartbeat", this.getReverseHeartBeatMessage());
        return params;
    }

    @Override
    public ServiceMsg parserFromBundle(Bundle bundle) {
        this.setAppId(bundle.getString(KEY_APPID));
        this.setType(bundle.getInt(KEY_TYPE));
        this.setReverseHeartBeatMessage((ReverseHeartBeatMessage) bundle.getParcelable("key.reverse.heartbeat"));
        return this;
    }
}
