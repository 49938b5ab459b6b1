/*
 * Starts a material fetch on the shared ThreadPool, skipping it when NetWorkHelper reports no
 * network; the one FetchAdMaterialThread built in the constructor is reused by every call.
 */
package cn.com.galvevio.sax.mob.download;

import android.content.Context;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.common.NetWorkHelper;

public class AdMaterialDownLoadEngine {

    private Context context;
    private FetchAdMaterialThread fetchAdMaterialThread;

    public AdMaterialDownLoadEngine(Context context, String adType, AdDataEngine adDataEngine) {
        this.context = context;
        fetchAdMaterialThread = new FetchAdMaterialThread(context, adType, adDataEngine);
    }

    public void downLoadMaterial() {
        if (!NetWorkHelper.checkNet(context)) {
            return;
        }
        ThreadPool.getInstance().execute(fetchAdMaterialThread);
    }

}
