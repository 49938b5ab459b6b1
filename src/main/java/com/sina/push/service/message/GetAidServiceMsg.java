/*
 * Passes an aid string in a Bundle under "key.aid", tagged MSG_TYPE_GET_AID. getParams and
 * parserFromBundle write and read the same three keys.
 */
package com.sina.push.service.message;

import android.os.Bundle;

public class GetAidServiceMsg extends ServiceMsg {

    private String aid;

    /**
     * There is no no-argument constructor, so parsing needs an instance built first; its aid is
     * then overwritten from the bundle.
     */
    public GetAidServiceMsg(String aid) {
        this.aid = aid;
        this.setType(MSG_TYPE_GET_AID);
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    @Override
    public Bundle getParams() {
        this.params.putString(KEY_APPID, this.getAppId());
        this.params.putInt(KEY_TYPE, this.getType());
        this.params.putString("key.aid", this.getAid());
        return this.params;
    }

    @Override
    public ServiceMsg parserFromBundle(Bundle bundle) {
        this.setAppId(bundle.getString(KEY_APPID));
        this.setType(bundle.getInt(KEY_TYPE));
        this.setAid(bundle.getString("key.aid"));
        return this;
    }
}
