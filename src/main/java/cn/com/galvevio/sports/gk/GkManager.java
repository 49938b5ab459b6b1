/*
 * Keeps one shared instance, built by a holder class, whose init starts the gk SDK with a
 * SinaGkConfig and then turns on HTTPS for it.
 */
package cn.com.galvevio.sports.gk;

import android.content.Context;

import com.sinanews.gklibrary.SinaGkSdk;

public class GkManager {

    public static GkManager getInstance() {
        return GkManager.InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        SinaGkSdk.getInstance().init(context,new SinaGkConfig());
        SinaGkSdk.getInstance().setHttps(true);
    }

    private GkManager() {
    }

    public static class InstanceHolder {
        public static GkManager INSTANCE = new GkManager();
    }

}
