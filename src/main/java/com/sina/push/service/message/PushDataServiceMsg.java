/*
 * Carries a PushDataPacket in a Bundle under "payload", with type 1002, the value of
 * MSG_TYPE_ON_PUSH_DATA. getParams writes app id, type and packet; parserFromBundle delegates to
 * fillFromBundle, which reads them back.
 */
package com.sina.push.service.message;

import android.os.Bundle;

import com.sina.push.response.PushDataPacket;

public class PushDataServiceMsg extends ServiceMsg
{


    private PushDataPacket pushDataPacket;

    public PushDataServiceMsg()
    {
        this.setType(1002);
    }

    /**
     * Same work as parserFromBundle, but it returns the concrete type so callers need no cast to
     * reach getPushDataPacket.
     */
    public PushDataServiceMsg fillFromBundle(Bundle bundle)
    {
        this.setAppId(bundle.getString(KEY_APPID));
        this.setType(bundle.getInt(KEY_TYPE));
        this.setPushDataPacket((PushDataPacket) bundle.getParcelable("payload"));
        return this;
    }

    @Override
    public Bundle getParams()
    {
        this.params.putString(ServiceMsg.KEY_APPID, this.getAppId());
        this.params.putInt(ServiceMsg.KEY_TYPE, this.getType());
        this.params.putParcelable("payload", this.getPushDataPacket());
        return this.params;
    }

    @Override
    public ServiceMsg parserFromBundle(Bundle bundle)
    {
        return fillFromBundle(bundle);
    }


    public PushDataPacket getPushDataPacket()
    {
        return pushDataPacket;
    }

    public void setPushDataPacket(PushDataPacket pushDataPacket)
    {
        this.pushDataPacket = pushDataPacket;
    }
}
