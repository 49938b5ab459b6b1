/*
 * Handles the author button in an article. If the page says the user already subscribes, it opens
 * the author's personal page; otherwise it sends a subscribe request through SubscribeHelper and,
 * on success, reports back to the page through the listener. Both paths log a tracking event. Its
 * position is articleheader when pos is "header" and articlefooter for any other value, including
 * a missing one.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorItemBean;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorCallback;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeHelper;
import cn.com.galvevio.sports.model.AppStatManager;

import com.selvolia.ARouter;
import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import org.json.JSONException;
import org.json.JSONObject;

@JSAction(action = "author_subs")
public class MethodAuthorSubs extends BaseAction {
    @Override
    public boolean doAction(Context context, JSONObject jsonObject, OnJSActionCallbackListener listener) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return false;
        }
        // A false or missing isSubs takes the subscribe path.
        boolean isSubscription = data.optBoolean("isSubs");
        String sourceId = data.optString("uid");
        String uname = data.optString("uname");
        String pos = data.optString("pos");

        if (isSubscription) {
            // sourceId goes into the route unencoded. The tab and mp parameters are fixed.
            ARouter.jump(context, "sinasports://supergroup/personal?uid=" + sourceId + "&tab=wenzhang&mp=1");
            if ("header".equals(pos)) {
                AppStatManager.getInstance().trackEventWithArgs("kan_click", "author", "name," + uname, "id," + sourceId,"position,articleheader");
            } else {
                AppStatManager.getInstance().trackEventWithArgs("kan_click", "author", "name," + uname, "id," + sourceId,"position,articlefooter");
            }
        } else {
            SubscribeAuthorItemBean bean = new SubscribeAuthorItemBean();
            bean.uid = sourceId;
            // Status is always "0" here, because this path is reached only when isSubs is false or
            // missing.
            bean.status = "0";
            if ("header".equals(pos)) {
                AppStatManager.getInstance().trackEventWithArgs("kan_subscribe", "subscribe", "name," + uname, "id," + sourceId,"position,articleheader");
            } else {
                AppStatManager.getInstance().trackEventWithArgs("kan_subscribe", "subscribe", "name," + uname, "id," + sourceId,"position,articlefooter");
            }

            SubscribeHelper.SubscribeRequest request = new SubscribeHelper.SubscribeRequest();
            request.fuid = bean.uid;
            request.status = bean.status;
            request.showToast = bean.isTip;
            // The result reaches the page only through this callback. doAction returns true
            // whatever the outcome.
            SubscribeHelper.toggleSubscribeWithLogin(context, request, context, new SubscribeAuthorCallback() {
                @Override
                public void onSuccess(String result) {
                    // With a null listener, success is not reported to the page at all.
                    if (listener != null) {
                        Bundle args = new Bundle();
                        args.putString("action", "author_subs");
                        args.putString("callback", jsonObject.optString("callback"));
                        args.putBoolean("isResreshMySub", true);
                        try {
                            // Marks the original request as subscribed and sends it whole as
                            // author_subs_result. This changes the caller's JSONObject in place.
                            jsonObject.put("isSubs",true);
                            args.putString("author_subs_result",jsonObject.toString());
                        } catch (JSONException e) {
                            // If put fails, the Bundle still goes out with the callback and
                            // refresh flag but without author_subs_result.
                            e.printStackTrace();
                        }
                        listener.jsActionCallback(args);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
        return true;
    }
}
