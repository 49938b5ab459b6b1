/*
 * Base for push-service command objects: each holds an integer type code, set by the subclass
 * constructor, an app id and a Bundle.
 */
package com.sina.push.service.command;

import android.os.Bundle;

public abstract class BaseCommand {

    protected Bundle bundle = new Bundle();

    private int type;
    private String appId;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
