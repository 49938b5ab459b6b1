/*
 * Posts a message mid to the comment-privacy endpoint in the background and turns the reply's
 * "response" object into a ComposerCheckModel. The listener receives that model in onPostExecute.
 * A null result means an empty reply, a reply the success check rejects, or a failure. The one
 * exception is a failure whose translated message contains "389010": that case yields a model with
 * only forceFinish set.
 */
package com.sina.wbsupergroup.composer.page.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.utils.SGApiUtils;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.io.Serializable;

import org.json.JSONObject;

public class CheckComposerPermissionTask extends ExtendedAsyncTask<Object, Void, CheckComposerPermissionTask.ComposerCheckModel>{

    /**
     * Filled by fastjson from the "response" object. Any field the reply leaves out keeps the
     * default given here.
     */
    public static class ComposerCheckModel implements Serializable {

        boolean allow_comment = false;
        int relation = 0;
        int comment_privilege = 0;
        boolean pic_cmt_in = false;
        /**
         * Set locally by doInBackground on the "389010" error path, in which case every other
         * field keeps its default.
         */
        boolean forceFinish = false;

        public int getComment_privilege() {
            return comment_privilege;
        }

        public int getRelation() {
            return relation;
        }

        public boolean isAllow_comment() {
            return allow_comment;
        }

        public boolean isForceFinish() {
            return forceFinish;
        }

        public boolean isPic_cmt_in() {
            return pic_cmt_in;
        }

        public void setAllow_comment(boolean allow_comment) {
            this.allow_comment = allow_comment;
        }

        public void setComment_privilege(int comment_privilege) {
            this.comment_privilege = comment_privilege;
        }

        public void setForceFinish(boolean forceFinish) {
            this.forceFinish = forceFinish;
        }

        public void setPic_cmt_in(boolean pic_cmt_in) {
            this.pic_cmt_in = pic_cmt_in;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }
    }

    /**
     * onFinish may receive null, so implementations must handle a missing model.
     */
    public interface OnCheckComposerPermissionListener {
        void onFinish(ComposerCheckModel result);
    }

    private OnCheckComposerPermissionListener mListener;
    private WeiboContext mContext;

    public CheckComposerPermissionTask(WeiboContext context, OnCheckComposerPermissionListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    protected ComposerCheckModel doInBackground(Object... mids) {
        try {
            Bundle bundle = new Bundle();
            // mids[0] must be the mid as a String. A missing or non-String argument throws, and
            // that is handled by the catch below like any other failure.
            bundle.putString("mid", (String) mids[0]);
            NetWorkManager netWorkManager = mContext.getAppCore().getAppManager(NetWorkManager.class);
            String result = netWorkManager.post(new RequestParam.Builder(mContext)
                .enableCommonHttpClient()
                .setUrl("https://api.community.example/operation/statuses/commentprivacy")
                .addBodyParam(bundle)
                .build()).getString();
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(result);

            // A reply that SGApiUtils does not judge successful gives null, the same as an empty
            // reply.
            if(!SGApiUtils.isRequestSuccess(jsonObject)) {
                return null;
            }

            return JSON.parseObject(jsonObject.optString("response"), ComposerCheckModel.class);
        } catch (Throwable e) {
            // The root cause is turned into a message string. Only that string is checked for the
            // "389010" substring; all other failures return null.
            String error = Utils.translationThrowable(mContext.getSysApplication(), Utils.getRootCause(e));
            if (!TextUtils.isEmpty(error) && error.contains("389010")) {
                ComposerCheckModel model = new ComposerCheckModel();
                model.setForceFinish(true);
                return model;
            }
            return null;
        }
    }

    @Override
    protected void onPostExecute(ComposerCheckModel composerCheckModel) {
        super.onPostExecute(composerCheckModel);
        // mListener is called without a null check, so the listener passed to the constructor must
        // not be null.
        mListener.onFinish(composerCheckModel);
    }

}
