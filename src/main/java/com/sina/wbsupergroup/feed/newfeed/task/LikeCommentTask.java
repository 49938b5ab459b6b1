/*
 * Background task that likes or unlikes one comment by posting its id as object_id to one of two
 * endpoints, chosen by isLike. The parsed JSON response becomes the task result. A missing id, no
 * logged-in user, or any thrown error gives null instead, and thrown errors are kept in
 * mThrowable.
 */
package com.sina.wbsupergroup.feed.newfeed.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wbsupergroup.foundation.business.base.BaseBusinessTask;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.StaticInfo;

import org.json.JSONObject;

/**
 * 点赞或取消点赞一条评论
 */
public class LikeCommentTask extends BaseBusinessTask {

    private String id;
    private boolean isLike;

    public LikeCommentTask(WeiboContext weiboContext, String id, boolean isLike,
            CallBack callBack) {
        super(weiboContext, callBack);
        this.id = id;
        this.isLike = isLike;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        try {
            // Returns null without any network call when there is no id or no logged-in user;
            // nothing is recorded in mThrowable in that case.
            if (TextUtils.isEmpty(id) || !StaticInfo.isLoginUser()) {
                return null;
            }
            String url;
            // true picks the like path and false the remove-like path; the chosen path is appended
            // to the API host below.
            if (isLike) {
                url = "/operation/statuses/likecomment";
            } else {
                url = "/operation/statuses/destroylikecomment";
            }
            NetWorkManager netWorkManager = AppCore.getInstance()
                    .getAppManager(NetWorkManager.class);
            Bundle bundle = new Bundle();
            bundle.putString("object_id", id);
            Context context = (Context) mRefrence.get();
            IResponse response = netWorkManager.post(
                    new RequestParam.Builder(getWeiboContext())
                            .enableCommonHttpClient()
                            .setUrl("https://api.chaohua.weibo.cn" + url)
                            .addBodyParam(bundle).build()
            );
            // A failed post or a body that is not JSON throws here and lands in the catch, so the
            // result is either a parsed JSONObject or null.
            JSONObject jsonObject = new JSONObject(response.getString());
            return jsonObject;
        } catch (Throwable e) {
            mThrowable = e;
            LogUtils.e(e);
        }
        return null;
    }
}
