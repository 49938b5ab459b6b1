/*
 * Carries an UploadMessage parcelable in a Bundle under "key.message", tagged
 * MSG_TYPE_UPLOAD_DATA. getParams and parserFromBundle write and read the same three keys, app id,
 * type and payload, so one reverses the other.
 */
package com.sina.push.service.message;

import android.os.Bundle;

import com.sina.push.message.UploadMessage;

public class UploadServiceMsg extends ServiceMsg {

    private UploadMessage uploadMessage;

    public UploadServiceMsg() {
        this.setType(MSG_TYPE_UPLOAD_DATA);
    }

    public UploadMessage getUploadMessage() {
        return uploadMessage;
    }

    public void setUploadMessage(UploadMessage uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    @Override
    public Bundle getParams() {
        this.params.putString(KEY_APPID, this.getAppId());
        this.params.putInt(KEY_TYPE, this.getType());
        this.params.putParcelable("key.message", this.getUploadMessage());
        return params;
    }

    @Override
    public ServiceMsg parserFromBundle(Bundle bundle) {
        this.setAppId(bundle.getString(KEY_APPID));
        this.setType(bundle.getInt(KEY_TYPE));
        this.setUploadMessage((UploadMessage) bundle.getParcelable("key.message"));
        return this;
    }
}
