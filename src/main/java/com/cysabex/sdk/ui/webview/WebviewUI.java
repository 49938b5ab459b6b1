/*
 * Activity that shows a web page in the base class's web view. It reads the URL, title and other
 * settings from its launching Intent, picks a heading, then passes heading and URL to initWebView.
 */
package com.cysabex.sdk.ui.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.cysabex.sdk.ui.user.BaseWebviewUI;

public class WebviewUI extends BaseWebviewUI {
	private String url;
	private String titleId;
	private String uiName;
	private String title;
	
	private String content;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, so
		// this call must stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		int layout_basewebview = ResourceUtil.getResourceId( "layout"
				, "aicaisdk_basewebview");
		
		setContentView(layout_basewebview);
		
		uiName = this.getIntent().getStringExtra("uiName");
		titleId = this.getIntent().getStringExtra("titleID");
		
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		
		url = getIntent().getStringExtra("url");
		
		type = getIntent().getStringExtra("type");
		
		// A null or empty uiName falls back to this fixed name.
		if (!AppUtils2.isNotEmpty(uiName)) {
			uiName = "新浪彩票";
		}
		
		// Falls back to the UI name when no title was passed
		initWebView(!AppUtils2.isNotEmpty(title) ? uiName : title, url);
		// initWebView has already received the raw URL, so normalizing here changes only the
		// stored field.
		url = AppUtils2.normalizeUrl(url);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
}
