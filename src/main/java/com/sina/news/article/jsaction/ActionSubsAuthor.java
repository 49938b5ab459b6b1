/*
 * Handles a JS request about an article author. decodeJson reads the uid, name, position and
 * subscribed flag, and keeps the JSON; executeAction later acts on those fields, so decodeJson
 * must run first. When the author is already subscribed, it opens the author's personal page.
 * Otherwise it asks SubscribeHelper to subscribe, behind a login step. Both branches log a
 * statistics event whose position is the article header or footer. After a successful subscribe,
 * the stored JSON, now with isSubs true, goes back to the page through the listener.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorItemBean;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorCallback;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeHelper;
import cn.com.galvevio.sports.model.StatisticsLogger;

import com.selvolia.ARouter;
import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionSubsAuthor extends BaseJSAction {
    /**
     * Bundle key under which the updated author JSON is passed back to the page.
     */
    public static final String AUTHOR_SUBS_RESULT = "author_subs_result";
    /**
     * Bundle key for a flag that onSuccess always sets to true.
     */
    public static final String ISRESRESHMYSUB = "isResreshMySub";
    private String uid;
    private boolean isSubs;
    private String uname;
    private String pos;
    private SubscribeAuthorItemBean mSubscribeAuthorItemBean;
    /**
     * Kept from decodeJson so onSuccess can set isSubs on the page's own JSON and send it back.
     */
    private JSONObject mJSONObject;

    /**
     * Overrides the two-argument form without calling super, so isFromBrower keeps its default
     * here. A new bean is made on each call, even for null JSON. Its status is set to "0" only
     * when isSubs is false; otherwise it keeps the bean's default.
     */
    @Override
    protected void decodeJson(Context context, JSONObject jo) {
        mSubscribeAuthorItemBean = new SubscribeAuthorItemBean();
        mJSONObject = jo;
        if (jo != null) {
            uid = jo.optString("uid");
            isSubs = jo.optBoolean("isSubs");
            uname = jo.optString("uname");
            pos = jo.optString("pos");
            mSubscribeAuthorItemBean.uid = uid;
            if (!isSubs) {
                mSubscribeAuthorItemBean.status = "0";
            }
        }
    }

    @Override
    protected void executeAction(Context context, Object info, OnJSActionCallbackListener
            listener) {
        if (isSubs) {
            //跳转到个人主页
            ARouter.jump(context,"sinasports://supergroup/personal?uid=" + uid + "&tab=wenzhang&mp=1");
            // Any pos other than "header", including a missing one read as an empty string, is
            // logged as the article footer.
            if ("header".equals(pos)) {
                StatisticsLogger.getInstance().sendEventWithAttrs("kan_click", "author", "name," + uname, "id," + uid, "position,articleheader");

            } else {
                StatisticsLogger.getInstance().sendEventWithAttrs("kan_click", "author", "name," + uname, "id," + uid, "position,articlefooter");
            }
        } else {
            //订阅
            if ("header".equals(pos)) {
                StatisticsLogger.getInstance().sendEventWithAttrs("kan_subscribe", "subscribe", "name," + uname, "id," + uid, "position,articleheader");
            } else {
                StatisticsLogger.getInstance().sendEventWithAttrs("kan_subscribe", "subscribe", "name," + uname, "id," + uid, "position,articlefooter");
            }
            // The request is filled from the bean built in decodeJson; showToast takes the bean's
            // isTip value, which this class never sets.
            SubscribeHelper.SubscribeRequest request = new SubscribeHelper.SubscribeRequest();
            request.fuid = mSubscribeAuthorItemBean.uid;
            request.status = mSubscribeAuthorItemBean.status;
            request.showToast = mSubscribeAuthorItemBean.isTip;
            SubscribeHelper.toggleSubscribeWithLogin(context, request, context, new SubscribeAuthorCallback() {
                @Override
                public void onSuccess(String jsonStr) {
                    // onFailure does nothing, so the page gets a callback only after success and
                    // only when a listener was given.
                    if (listener != null) {
                        Bundle bd = new Bundle();
                        bd.putInt("action", 42);
                        bd.putString("callback", callbackMethodName);
                        bd.putBoolean(ISRESRESHMYSUB, true);
                        try {
                            mJSONObject.put("isSubs", true);
                            bd.putString(AUTHOR_SUBS_RESULT, mJSONObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.jsActionCallback(bd);
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }
}
