/*
 * Shows the ticket-issue detail page for one order in a web view. The page URL is built from the
 * "orderno" and "playno" extras that the caller puts in the launching intent.
 */
package com.cysabex.sdk.ui.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.cysabex.sdk.ui.user.BaseWebviewUI;

/**
 * 出票明细(查看)
 */
public class PiaoMinxiUI extends BaseWebviewUI {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be removed before setContentView below, because Android rejects
		// window feature requests made after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
		//获得数据
		Intent intent = this.getIntent();
		String planNo =intent.getStringExtra("playno");
		String oderNo = intent.getStringExtra("orderno");
		//设置本身试图
		this.setContentView(ResourceUtil.getResId("layout",
				"aicaisdk_basewebview"));
		this.initWebView("出票明细", Constants.BASE_URL+Constants.TICKET_DETAIL_PATH+"orderNo="
				+oderNo+"&planNo="+planNo);
	}

}
