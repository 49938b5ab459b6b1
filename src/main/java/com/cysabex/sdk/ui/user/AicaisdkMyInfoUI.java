/*
 * Shows the user's name, phone and masked ID number from UserSession.userInfo, and switches
 * between two layouts depending on whether those fields are set. The submit button opens
 * AicaisdkMyInfoSubmitUI. When that screen returns result code 2 after saving new values into the
 * session, this screen re-reads the session and refreshes both the layout choice and the displayed
 * text.
 */
package com.cysabex.sdk.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.TitleControl;
import com.cysabex.sdk.ui.control.OnTouchHideKeyboardListener;
import com.cysabex.sdk.ui.main.ResourceUtil;

/**
 * 我的资料
 */
public class AicaisdkMyInfoUI extends BaseUI {

	private RelativeLayout baseInfoLayout, authenLayout;
	private TextView tvPhone, tvUserName, tvCertNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题

		setContentView(ResourceUtil.getResId(this, "layout",
				"aicaisdk_info_modify"));
		this.initBase();

		TitleControl titleCtl = (TitleControl) this.findViewById(ResourceUtil
				.getResId(this, "id", "titleCtl"));
		titleCtl.bindBackView("我的资料", this);
		
		tvPhone = (TextView) findViewById(ResourceUtil.getResId(context, "id",
				"tvPhone"));
		tvUserName = (TextView) findViewById(ResourceUtil.getResId(context,
				"id", "tvUserName"));
		tvCertNo = (TextView) findViewById(ResourceUtil.getResId(context, "id",
				"tvCertNo"));

		baseInfoLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				context, "id", "baseinfolayout"));
		authenLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(
				context, "id", "authenLayout"));

		View linearScroll = findViewById(ResourceUtil.getResId(context, "id",
				"linearScroll"));
		linearScroll.setOnTouchListener(new OnTouchHideKeyboardListener(this,
				linearScroll, true));

		AppUtils2.initScrollLayout(findViewById(ResourceUtil.getResId(context,
				"id", "linearScroll")));

		findViewById(ResourceUtil.getResId(context, "id", "submmitBtn"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Read straight from the session fields at click time, so values saved by
						// an earlier submit are the ones checked.
						String userName = UserSession.userInfo.userName;
						String certNo = UserSession.userInfo.certNo;
						String phone = UserSession.userInfo.phone;
						// The form opens only when AppUtils2.isEmpty returns false for all three
						// fields; otherwise a toast asks the user to refresh their info first.
						if (!AppUtils2.isEmpty(userName)
								&& !AppUtils2.isEmpty(certNo)
								&& !AppUtils2.isEmpty(phone)) {
							AppUtils2.openPage(context, "1", "type",
									AicaisdkMyInfoSubmitUI.class, 2);
						} else {
							AppUtils2.showToast(context, "请您去个人中心刷新用户信息或稍后在试");
						}
					}
				});

		fillInfo();

		updateLayoutVisibility();
	}

	/**
	 * 填充信息，身份证号只显示除后四位以外的部分
	 */
	private void fillInfo() {
		tvPhone.setText(UserSession.userInfo.getPhone());
		tvUserName
				.setText(UserSession.userInfo.getUserName());
		String certNo = UserSession.userInfo.getCertNo();
		// Everything but the last four characters is kept and four asterisks replace the rest, so
		// "ABCDEFGH" becomes "ABCD****". Values of four characters or fewer are shown unmasked.
		int length = certNo.length();
		if (length > 4) {
			String temp = certNo.substring(0, length - 4);
			certNo = temp + "****";
		}
		tvCertNo.setText(certNo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 2 is the code AicaisdkMyInfoSubmitUI sets after a successful save; cancelled or other
		// results leave the screen unchanged.
		if (resultCode == 2) {

			updateLayoutVisibility();

			fillInfo();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 根据用户资料切换显示的布局
	 */
	private void updateLayoutVisibility() {

		String userName = UserSession.userInfo.getUserName();
		String certNo = UserSession.userInfo.getCertNo();
		String phone = UserSession.userInfo.getPhone();

		// baseInfoLayout is shown only when isEmpty returns true for all three fields; any other
		// combination shows authenLayout instead.
		if (AppUtils2.isEmpty(userName) && AppUtils2.isEmpty(certNo)
				&& AppUtils2.isEmpty(phone)) {
			this.baseInfoLayout.setVisibility(View.VISIBLE);
			this.authenLayout.setVisibility(View.GONE);
		} else {
			this.authenLayout.setVisibility(View.VISIBLE);
			this.baseInfoLayout.setVisibility(View.GONE);
		}
	}

}
