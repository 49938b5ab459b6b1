/*
 * Forwards a post as the job's main operation and reports the outcome with a toast, opening the
 * /bindphone route when the send fails with error code 20169.
 */
package com.sina.wbsupergroup.composer.send.job;

import android.text.TextUtils;

import com.sina.wbsupergroup.composer.send.exception.SendException;
import com.sina.wbsupergroup.composer.send.operation.ForwardWeiboOperation;
import com.sina.wbsupergroup.composer.send.response.PublishResult;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.WeiboContext;

public class ForwardWeiboJob extends BaseJob {


    public ForwardWeiboJob(WeiboContext context, String identityId) {
        super(context, identityId);
    }

    @Override
    protected void createSelfOperation() {
        ForwardWeiboOperation operation = new ForwardWeiboOperation();
        operation.setDraft(draft, appContext, statisticBundle);
        addOperation(operation);
    }

    @Override
    protected void onFailed(SendException e) {
        super.onFailed(e);
        // The server's error message is preferred; if it is null or empty, a generic "forward
        // failed" text is used.
        ToastUtils.showShortToast(e!=null&&!TextUtils.isEmpty(e.getErrorMessage())? e.getErrorMessage():"转发失败" );
        if(e != null && e.getErrorCode() == 20169) {
            Router.getInstance().build("/bindphone").animation(R.anim.sg_res_fade_in, R.anim.sg_res_fade_out).navigation(appContext);
        }
    }

    @Override
    protected void onSuccess(PublishResult result) {
        super.onSuccess(result);
        // The draft was deleted and the success broadcast sent by BaseJob.onSuccess before this
        // toast appears.
        ToastUtils.showShortToast("转发成功");
    }

}
