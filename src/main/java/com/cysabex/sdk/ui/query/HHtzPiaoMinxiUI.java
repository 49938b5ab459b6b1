/*
 * Shows one order's details in a web view, whose URL appends the orderno and playno intent extras
 * as query parameters to the base detail path.
 */
package com.cysabex.sdk.ui.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.cysabex.sdk.ui.user.BaseWebviewUI;

//方案详情页面
public class HHtzPiaoMinxiUI extends BaseWebviewUI {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Called before setContentView, as the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Intent intent = getIntent();
		String playNO = intent.getStringExtra("playno");
		String orderno = intent.getStringExtra("orderno");
		setContentView(ResourceUtil.getResourceId("layout", "aicaisdk_basewebview"));
		initWebView("方案详情",Constants.BASE_URL+Constants.ORDER_DETAIL_PATH+"orderNo="+orderno+"&planNo="+playNO);
	}
}
