/*
 * Posts a follow request for one object id on a background thread and reads the boolean result
 * field from the JSON reply. On completion it calls the callback's success, or fail with an error
 * message. A false result carries the server's msg, and any thrown error is turned into a readable
 * message from its root cause.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class FollowTask extends ExtendedAsyncTask<Void, Void, Boolean> {
    public interface FollowCallback {
        void success();

        void fail(String result);
    }

    /**
     * Held weakly. If the context has been collected, the task returns false without a request,
     * and fail receives null.
     */
    private WeakReference<WeiboContext> mContextRef;
    private String mObjId;
    private String errorContent = null;
    private FollowCallback mFollowCallBack;

    public FollowTask(WeiboContext context, String objectId, FollowCallback cb) {
        this.mContextRef = new WeakReference<>(context);
        this.mObjId = objectId;
        this.mFollowCallBack = cb;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        WeiboContext context = mContextRef.get();
        if (context == null) {
            return false;
        }
        RequestParam.Builder paramBuilder = new RequestParam.Builder(context)
                .enableCommonHttpClient()
                .setHostCode(1007)
                .setUrl("https://api.chaohua.weibo.cn/operation/follow");
        // The body carries the object id and a fixed type of post.
        paramBuilder.addBodyParam("obj_id", mObjId);
        paramBuilder.addBodyParam("type", "post");
        try {
            NetWorkManager netWorkManager = AppCore.getInstance().getAppManager(NetWorkManager.class);
            String result = netWorkManager.post(paramBuilder.build()).getString();
            JSONObject jsonObject = new JSONObject(result);
            boolean bSuccessed = jsonObject.optBoolean("result");
            // True here means the server accepted the follow; a false result keeps the server's
            // msg in errorContent for the fail callback.
            if (!bSuccessed) {
                errorContent = jsonObject.optString("msg");
            }
            return bSuccessed;
        } catch (Throwable e) {
            errorContent = com.sina.wbsupergroup.sdk.utils.Utils.translationThrowable(Utils.getContext(),
                    com.sina.wbsupergroup.sdk.utils.Utils.getRootCause(e));
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // The callback is optional. Without one the result is dropped.
        if (mFollowCallBack != null) {
            if (aBoolean) {
                mFollowCallBack.success();
            } else {
                mFollowCallBack.fail(errorContent);
            }
        }
    }
}
