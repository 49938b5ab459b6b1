/*
 * Background task that toggles whether a status is hidden, choosing the direction from the menu
 * button's current label. A label equal to the localized show string selects the cancel-hide
 * endpoint; any other label selects hide. If the request returns without throwing, the task flips
 * the button label and the status's profile-private flag in place. It then hands the same Status
 * back as the result.
 */
package com.sina.wbsupergroup.feed.newfeed.task;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.feed.newfeed.common.NetConstants;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.business.base.BaseBusinessTask;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.sdk.models.JsonButton;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

public class ProfileHideShowTask<Params, Progress, CallBackData> extends
        BaseBusinessTask<Params, Progress, CallBackData> {

    private JsonButton jsonButton;
    private com.sina.wbsupergroup.sdk.models.Status blog;

    public ProfileHideShowTask(@NonNull WeiboContext weiboContext,
            JsonButton jsonButton, com.sina.wbsupergroup.sdk.models.Status blog,
            CallBack callBack) {
        super(weiboContext, callBack);
        this.jsonButton = jsonButton;
        this.blog = blog;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            // Returns null without sending any request if either the button or the status is
            // missing.
            if (jsonButton == null) {
                return null;
            }
            if (blog == null) {
                return null;
            }
            String url = null;
            String name = jsonButton.getName();
            // 是 显示 操作，走取消隐藏的接口
            String showStr = getResources().getString(R.string.menu_show);
            if (showStr.equals(name)) {
                url = NetConstants.CANCEL_HIDE_STATUS;
            } else {
                url = NetConstants.HIDE_STATUS;
            }
            RequestParam.Builder builder = new RequestParam.Builder(getWeiboContext())
                    .enableCommonHttpClient()
                    .setHostCode(1007)
                    .setUrl("https://api.chaohua.weibo.cn" + url);
            builder.addBodyParam("id", blog.id);

            NetWorkManager netWorkManager = AppCore.getInstance()
                    .getAppManager(NetWorkManager.class);
            // The response is not inspected; only an exception stops the local update below. In
            // that case the label and flag stay unchanged and the catch stores the error in
            // mThrowable.
            netWorkManager.post(builder.build());

            // 更新blog数据
            if (showStr.equals(name)) {
                // 显示
                jsonButton.setName(getResources().getString(R.string.menu_hide));
                blog.setProfilePrivate(false);
            } else {
                // 隐藏
                jsonButton.setName(getResources().getString(R.string.menu_show));
                blog.setProfilePrivate(true);
            }
        } catch (Throwable e) {
            mThrowable = e;
        }
        // The same blog object is returned on both success and failure; the two cases differ only
        // in mThrowable.
        return blog;
    }
}
