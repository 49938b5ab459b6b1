/*
 * Reports a finished comment deletion back to the web page. onDeleted wraps the deleted mid in a
 * JSON object typed "delete_comment" and hands it to the JavaScript callback named under
 * "callback" in args, through the owning fragment's web view.
 */
package cn.com.galvevio.sports.weibo;

import android.os.Bundle;

import cn.com.galvevio.sports.utils.CommentDeleteUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboDeleteCommentCallback implements CommentDeleteUtils.DeleteCallback {
    final WeiboDetailFragment$3 owner;
    final Bundle args;

    WeiboDeleteCommentCallback(WeiboDetailFragment$3 weiboMenuDialog, Bundle bundle) {
        this.owner = weiboMenuDialog;
        this.args = bundle;
    }

    @Override
    public void onDeleted(String mid) {
        String callback = args.getString("callback");
        JSONObject resp = new JSONObject();
        try {
            resp.put("type", "delete_comment");
            resp.put("mid", mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        owner.fragment.webView.requestJsCallbackFun(callback, resp.toString());
    }
}
