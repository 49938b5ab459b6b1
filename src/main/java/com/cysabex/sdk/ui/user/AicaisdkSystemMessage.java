/*
 * Sets up a window without a title and the aicaisdk_basewebview layout, then has BaseWebviewUI
 * load BASE_URL plus /member/message.do under the title 系统消息.
 */
package com.cysabex.sdk.ui.user;

import android.os.Bundle;
import android.view.Window;

import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.main.ResourceUtil;

/**
 * The system messages of the user, opened from the user centre: the member message page of the
 * server, shown like the other member pages.
 */
public class AicaisdkSystemMessage extends BaseWebviewUI {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getResourceId("layout", "aicaisdk_basewebview"));
		initWebView("系统消息", Constants.BASE_URL + "/member/message.do");
	}
}
