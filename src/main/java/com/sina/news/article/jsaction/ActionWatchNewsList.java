/*
 * Opens a link from a news list inside the article. The link's fields come from the page's JSON, a
 * click event with title and url is logged, and the url opens either through an intent or as a web
 * page depending on open_type.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.model.ClickTracker;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

public class ActionWatchNewsList extends BaseJSAction {

	public String uid;
	public String open_type;
	public String url;
	public String title;

	@Override
	protected void decodeJson(Context context, JSONObject json) {
		// A null JSON leaves all fields null, so the event records "title,null" and "url,null".
		if (json != null) {
			uid = json.optString("uid");
			open_type = json.optString("open_type");
			url = json.optString("url");
			title = json.optString("title");
		}
	}

	@Override
	protected void executeAction(Context context, Object obj,
			OnJSActionCallbackListener callbackListener) {
		ClickTracker.get().track("kan_click", "article", "title,"+title, "url,"+url, "position,article");
        // Only "kandian" builds an intent, and a null intent from createIntent opens nothing, with
        // no web fallback.
        if ("kandian".equals(open_type)) {
            Intent intent = JumpUtils.createIntent(context, url);
            if (intent != null) context.startActivity(intent);
        } else {
            JumpUtils.openWebUrl(context, url, false);
        }
	}
}
