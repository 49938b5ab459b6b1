/*
 * Keeps one process-wide cache of upload discovery info for images and video. getDiscoveryInfoList
 * serves the cached list until isExpired reports it stale or nothing is cached. It then rebuilds
 * the list by posting to the image and video endpoints one after the other. A rebuilt list
 * replaces the cache only if it passes isDiscoveryInfoListValid.
 */
package com.sina.wbsupergroup.composer.send.upload;

import android.text.TextUtils;

import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.InternalWeiboContext;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

public class UploadDiscoveryManager {
    /**
     * Created lazily by getInstance; getInstance is synchronized, so two threads calling it at
     * once get the same object.
     */
    private static UploadDiscoveryManager mInstance;
    /**
     * Only getDiscoveryInfoList assigns this, and only with a list that has video info, so a
     * non-null value always holds video info.
     */
    private UploadDiscoveryInfoList mDiscoveryInfoList;

    private UploadDiscoveryManager() {

    }

    public static synchronized UploadDiscoveryManager getInstance() {
        if (mInstance == null) {
            mInstance = new UploadDiscoveryManager();
        }

        return mInstance;
    }

    /**
     * A missing cache counts as expired, so the first call to getDiscoveryInfoList always goes to
     * the network.
     */
    public boolean isDiscoveryInfoListExpired() {
        if (mDiscoveryInfoList != null) {
            return mDiscoveryInfoList.isExpired();
        }
        return true;
    }

    /**
     * If the refetched list is invalid, this throws a bare Exception with no message and leaves
     * the previous cached list in place.
     */
    public UploadDiscoveryInfoList getDiscoveryInfoList(AppContext context, User accessToken)
            throws Exception {
        if (isDiscoveryInfoListExpired()) {
            UploadDiscoveryInfoList discoveryInfoListDirectly = getDiscoveryInfoListDirectly(context, accessToken);

            if (isDiscoveryInfoListValid(discoveryInfoListDirectly)) {
                mDiscoveryInfoList = discoveryInfoListDirectly;
            } else {
                throw new Exception();
            }
        }

        return mDiscoveryInfoList;
    }

    /**
     * Only video info is required; a list whose image info is null still passes.
     */
    public static boolean isDiscoveryInfoListValid(
            UploadDiscoveryInfoList discoveryInfoList) {
        return discoveryInfoList != null && discoveryInfoList
                .getVideoInfo() != null;
    }

    /**
     * Both requests run on every call, even if the image request fails; each slot then holds null
     * rather than stopping the build.
     */
    public UploadDiscoveryInfoList getDiscoveryInfoListDirectly(
            AppContext context, User accessToken) {
        UploadDiscoveryInfoList uploadDiscoveryInfoList = new UploadDiscoveryInfoList();
        uploadDiscoveryInfoList
                .setImageInfo(getPicDiscoveryInfoListDirectly(context));
        uploadDiscoveryInfoList
                .setVideoInfo(getVideoDiscoveryInfoListDirectly(context));

        return uploadDiscoveryInfoList;
    }

    /**
     * Returns null when the response body is empty, or when building, sending or parsing throws;
     * the failure is only logged at verbose level.
     */
    public UploadDiscoveryInfo getPicDiscoveryInfoListDirectly(AppContext context) {
        try {
            RequestParam.Builder builder = new RequestParam.Builder(new InternalWeiboContext(context))
                    .enableCommonHttpClient()
                    .setUrl("https://api.upload-service.example/operation/statuses/postimage")
                    .disableCheckUserValid();
            String stringResult = context.getAppCore().getAppManager(NetWorkManager.class).post(builder.build())
                    .getString();
            UploadDiscoveryInfo uploadDiscoveryInfo = null;
            if (!TextUtils.isEmpty(stringResult)) {
                uploadDiscoveryInfo = new UploadDiscoveryInfo(stringResult);
            }

            return uploadDiscoveryInfo;
        } catch (Throwable e) {
            LogUtils.v("zxs", "缓存策略加载error " + e.toString());
        }

        return null;
    }

    public UploadDiscoveryInfo getVideoDiscoveryInfoListDirectly(AppContext context) {
        try {
            RequestParam.Builder builder = new RequestParam.Builder(new InternalWeiboContext(context))
                    .enableCommonHttpClient()
                    .setUrl("https://api.upload-service.example/operation/statuses/postvideo")
                    .disableCheckUserValid();
            String stringResult = context.getAppCore().getAppManager(NetWorkManager.class).post(builder.build())
                    .getString();
            UploadDiscoveryInfo uploadDiscoveryInfo = null;
            if (!TextUtils.isEmpty(stringResult)) {
                uploadDiscoveryInfo = new UploadDiscoveryInfo(stringResult);
            }

            return uploadDiscoveryInfo;
        } catch (Throwable e) {
            LogUtils.v("zxs", "缓存策略加载error " + e.toString());

        }
        return null;
    }
}
