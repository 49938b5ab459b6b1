/*
 * Background task that shields a status by posting its id, its topic id and a caller-supplied type
 * to the shield endpoint. It returns the same status object as the result whether or not the
 * request succeeded, and stores any error in mThrowable. ShieldBlogCallback is a matching
 * callback: it reports the outcome with a toast and, on success, posts a RemoveItemEvent for the
 * status through BusSaferUtil.
 */
package com.sina.wbsupergroup.feed.newfeed.task;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.card.supertopic.models.RemoveItemEvent;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.business.base.BaseBusinessTask;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

public class ShieldBlogTask<Params, Progress, CallBackData> extends
        BaseBusinessTask<Params, Progress, CallBackData> {

    private com.sina.wbsupergroup.sdk.models.Status mBlog;

    private String type;

    public ShieldBlogTask(@NonNull WeiboContext weiboContext,
            @NonNull CallBack<CallBackData> callBack, com.sina.wbsupergroup.sdk.models.Status blog,
            String type) {
        super(weiboContext, callBack);
        mBlog = blog;
        this.type = type;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            RequestParam.Builder builder = new RequestParam.Builder(getWeiboContext())
                    .enableCommonHttpClient()
                    .setHostCode(1007)
                    .setUrl("https://api.chaohua.weibo.cn/operation/statuses/shield");
            // A null blog makes this line throw; the catch records the error in mThrowable and
            // null is returned.
            builder.addBodyParam("id", mBlog.id);
            builder.addBodyParam("topic_id", mBlog.topic_id);
            builder.addBodyParam("type", type);
            NetWorkManager netWorkManager = AppCore.getInstance()
                    .getAppManager(NetWorkManager.class);
            // The response body is ignored; success means only that post did not throw.
            netWorkManager.post(builder.build());
        } catch (Throwable e) {
            mThrowable = e;
        }
        return mBlog;
    }

    @Override
    protected void onPostExecute(CallBackData result) {
        super.onPostExecute(result);
    }

    /**
     * onStart and onCancelled do nothing; only the success and error methods react.
     */
    public static class ShieldBlogCallback implements CallBack<com.sina.wbsupergroup.sdk.models.Status> {

        @Override
        public void onStart() {
        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onError(Throwable e) {
            // Converts the root cause into a readable message. When that message starts with the
            // localized bad-network prompt, the user sees the bad-network toast; otherwise,
            // including an empty message, the user sees the generic shield-failed toast.
            String info = com.sina.wbsupergroup.sdk.utils.Utils.translationThrowable(
                    Utils.getContext(), com.sina.wbsupergroup.sdk.utils.Utils.getRootCause(e));
            if (TextUtils.isEmpty(info)
                    || !info.startsWith(Utils.getContext().getResources().getString(
                    R.string.empty_prompt_bad_network))) {
                ToastUtils.showShortToast(R.string.mblog_shield_failed);
            } else {
                ToastUtils.showShortToast(R.string.empty_prompt_bad_network);
            }
        }

        @Override
        public void onSuccess(com.sina.wbsupergroup.sdk.models.Status status) {
            ToastUtils.showShortToast(R.string.mblog_shielded);
            // After the success toast, posts a RemoveItemEvent carrying the shielded status
            // through BusSaferUtil.safePost.
            BusSaferUtil.safePost(new RemoveItemEvent(status));
        }
    }
}
