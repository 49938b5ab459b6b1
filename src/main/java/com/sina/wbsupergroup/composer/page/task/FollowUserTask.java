/*
 * Sends a follow request for targetUid in the background and reports through FollowCallback
 * whether it succeeded, along with an error message. Call setTargetUid and setFollowCallback
 * before executing the task. A reply whose "result" is false records the server's msg, while an
 * exception records the translated root cause. If the weakly held context has been collected, the
 * task returns false without sending anything.
 */
package com.sina.wbsupergroup.composer.page.task;

import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class FollowUserTask extends ExtendedAsyncTask<Void, Void, Boolean> {
    /**
     * Held weakly so the task does not keep the context reachable while the request is in flight.
     */
    private WeakReference<WeiboContext> mContext;
    private String targetUid;
    private FollowCallback callback;
    /**
     * Stays null on success and when the context is gone, so the callback's message may be null.
     */
    private String errorContent = null;

    public FollowUserTask(WeiboContext context) {
        super();
        mContext = new WeakReference<WeiboContext>(context);
    }

    public void setFollowCallback(FollowCallback callback) {
        this.callback = callback;
    }

    public void setTargetUid(String uid) {
        this.targetUid = uid;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        WeiboContext context = mContext == null ? null : mContext.get();
        if (context == null) {
            // The context has been collected, so no request is sent and the callback receives
            // false with a null message.
            return false;
        }

        RequestParam.Builder builder = new RequestParam.Builder(context)
            .enableCommonHttpClient()
            .setHostCode(1007)
            .setUrl("https://api.community.example/operation/follow");
        builder.addBodyParam("obj_id", targetUid);
        builder.addBodyParam("type", "followed");

        try {
            String response = AppCore.getInstance().getAppManager(NetWorkManager.class)
                .post(builder.build()).getString();
            JSONObject jsonObject = new JSONObject(response);
            // A reply with result false returns false. In that case the server's msg is
            // passed on as the message.
            if(!jsonObject.optBoolean("result")) {
                errorContent = jsonObject.optString("msg");
                return false;
            }
            return true;
        } catch (Throwable e) {
            // Any failure, including a reply that is not valid JSON, ends here: the root cause's
            // translated text becomes the message and the method falls through to return false.
            errorContent = com.sina.wbsupergroup.sdk.utils.Utils.translationThrowable(Utils.getContext(),
                com.sina.wbsupergroup.sdk.utils.Utils.getRootCause(e));
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The callback is optional. Without one, the result is computed and then dropped.
        if (callback != null) {
            callback.result(result, errorContent);
        }
    }

    public interface FollowCallback {
        void result(boolean isFollow, String message);

        void cancel();
    }
}
