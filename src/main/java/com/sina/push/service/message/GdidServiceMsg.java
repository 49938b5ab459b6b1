/*
 * Passes a gdid string between components in a Bundle, with type 1001, the value of
 * MSG_TYPE_GET_GDID. getParams writes app id, type and gdid; parserFromBundle reads them back and
 * returns this.
 */
package com.sina.push.service.message;

import android.os.Bundle;

public class GdidServiceMsg extends ServiceMsg
{
    
    /**
     * Public, so code holding the bundle can read the gdid directly.
     */
    public static final String KEY_GDID = "key.gdid";

    private String gdid;

    public GdidServiceMsg()
    {
        this.setType(1001);
    }

    public String getGdid()
    {
        return gdid;
    }

    public void setGdid(String gdid)
    {
        this.gdid = gdid;
    }

    @Override
    public Bundle getParams()
    {
        this.params.putString(ServiceMsg.KEY_APPID, this.getAppId());
        this.params.putInt(ServiceMsg.KEY_TYPE, this.getType());
        this.params.putString(KEY_GDID, this.getGdid());
        return this.params;
    }

    @Override
    public ServiceMsg parserFromBundle(Bundle bundle)
    {
        this.setAppId(bundle.getString(ServiceMsg.KEY_APPID));
        this.setType(bundle.getInt(ServiceMsg.KEY_TYPE));
        this.setGdid(bundle.getString(KEY_GDID));
        return this;
    }

}
