package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;

import org.json.JSONObject;

/**
 * 打开报错反馈页面
 */
public class ActionWatchRepoerErr extends BaseJSAction {

	/**
	 * Fixed feedback page address; no JSON field changes it.
	 */
	private String repoerErr="http://comment.news.example/comment/skin/feedback.html?channel=ly&newsid=888";
	/**
	 * Opens the page as soon as parsing runs, ignoring the JSON content.
	 */
	@Override
	protected void decodeJson(Context context,JSONObject json) {
		// 解析时直接打开报错页面，executeAction 不再处理
		JumpUtils.openWebView(context, repoerErr, "我要报错",false);
	}

	/**
	 * Left empty, so running this action after parsing has no further effect.
	 */
	@Override
	protected void executeAction(Context context, Object obj,
			OnJSActionCallbackListener callbackListener) {

	}
}
