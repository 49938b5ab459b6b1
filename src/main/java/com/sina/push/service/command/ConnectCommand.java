/*
 * Connect command with type code 1001 that round-trips its app id, type and gdid through a Bundle,
 * using the keys "appid", "type" and "key.gdid".
 */
package com.sina.push.service.command;

import android.os.Bundle;

public class ConnectCommand extends BaseCommand {

    private String gdid;


    public ConnectCommand() {
        this.setType(1001);
    }



    /**
     * The type is overwritten from the bundle, so a bundle without "type" leaves it at 0 rather
     * than 1001.
     */
    public BaseCommand fromBundle(Bundle bundle) {
        this.setAppId(bundle.getString("appid"));
        this.setType(bundle.getInt("type"));
        this.setGdid(bundle.getString("key.gdid"));
        return this;
    }

    public void setGdid(String gdid) {
        this.gdid = gdid;
    }


    public String getGdid() {
        return gdid;
    }


    /**
     * Fills the inherited bundle field and returns that same object, so repeated calls return one
     * shared Bundle.
     */
    public Bundle toBundle() {
        bundle.putString("appid", this.getAppId());
        bundle.putInt("type", this.getType());
        bundle.putString("key.gdid",this.getGdid());
        return bundle;
    }


}
