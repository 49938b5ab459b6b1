/*
 * Lets a user whose session already holds a third-party user id choose a display name and log in
 * with it. onCreate prefills the name from Constants.currentUser, reads the loginType extra and
 * wires the submit button. A click validates the name with checkUserName, shows a progress dialog
 * and sends a type-2 request. handler stores the parsed AccountInfo in the response field and
 * calls handleLoginResult, and its onFinish dismisses the dialog shared through pd.
 */
package com.cysabex.sdk.ui.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.parser.account.BetParser;
import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.data.account.AccountInfo;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.OnTouchHideKeyboardListener;
import com.cysabex.sdk.ui.main.ResourceUtil;

public class AicaisdkThirdRegUI extends BaseUI {

	public String userName = "";
	public EditText userNameEdit;
	public TextView submitButton;
	/**
	 * Parsed from the loginType intent extra; the value 11 makes a successful login open the user
	 * center before this screen closes.
	 */
	public int loginType = 0;

	/**
	 * Last parsed login reply, set by handler just before handleLoginResult reads it.
	 */
	public AccountInfo response = null;
	public ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getResId(this, "layout", "aicaisdk_info_reg"));

		this.initBase();

		if (Constants.currentUser != null && AppUtils2.isNotEmpty(Constants.currentUser.hz_userName)) {
			this.userName = Constants.currentUser.hz_userName;
		}
		String loginTypeTxt = this.getIntent().getStringExtra("loginType");
		// A non-empty extra is parsed as an integer; when the extra is absent or empty, loginType
		// stays 0.
		if (AppUtils2.isNotEmpty(loginTypeTxt)) {
			this.loginType = Integer.parseInt(loginTypeTxt);
		}

		String welcomeInfo = "";
		// The greeting gets the name and a comma as a prefix only when a name is known, so an
		// empty name leaves just the fixed text.
		if (AppUtils2.isNotEmpty(userName)) {
			welcomeInfo += userName +"，";
		}
		((TextView)findViewById(ResourceUtil.getResId(context, "id", "titleInfoTxt"))).setText(welcomeInfo+"欢迎您登录乐透平台");

		userNameEdit = (EditText)findViewById(ResourceUtil.getResId(context, "id", "userNameEdit"));
		userNameEdit.setText(this.userName);

		View mainView = findViewById(ResourceUtil.getResId(context, "id", "linearScroll"));
		mainView.setOnTouchListener(new OnTouchHideKeyboardListener(AicaisdkThirdRegUI.this, mainView, true));

		submitButton = (TextView)findViewById(ResourceUtil.getResId(context, "id", "submitBtn"));
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The request needs the session's hz_userId, so without it no check or request
				// runs and only a toast is shown.
				if (Constants.currentUser != null && AppUtils2.isNotEmpty(Constants.currentUser.hz_userId)) {
					userName = userNameEdit.getText().toString().trim();
					if (checkUserName(userName)) {
						// Kept in pd so handler.onFinish can dismiss it when the request ends.
						pd = ProgressDialog.show(context, "", "连接中...", true, true);

						// Local copy of the just-trimmed name field, used only to build the
						// request URL.
						String userName = AicaisdkThirdRegUI.this.userName;
						String userId = Constants.currentUser.hz_userId;
						String thirdType = "0";
						// Name and user id are concatenated into the query as raw text, and
						// thirdType is fixed at 0.
						String httpUrl = Constants.BASE_URL + Constants.userPath + Constants.thirdLoginPath+userName+Constants.userIdParam+userId+"&thirdType="+thirdType;
						httpUrl = AppUtils2.formatUrl(httpUrl);
						// Tag 2 routes the parsed reply to the case 2 branch of
						// handler.onResponse.
						NetRequest netRequest = new NetRequest(context, httpUrl, new BetParser(), handler, 2);
						netConnect.execute(netRequest);
					}
				} else {
					AppUtils2.showToast(context, "用户信息不全，无法登录");
				}
			}
		});

		AppUtils2.setupScrollView(mainView);
	}

	//校验用户名是否合法
	public final boolean checkUserName(String userName) {
		// Returns true only if three checks pass in order, showing a toast and returning false at
		// the first failure: a weighted length of 4 to 14, no character from specChars, and a full
		// match of regex, which allows 2 to 14 digits, ASCII letters or characters from a Chinese
		// ideograph range.
		String regex = "^[0-9a-zA-Z一-龥]{2,14}$";
		if (AppUtils2.isNotEmpty(userName)) {
			int nameLength = 0;
			// Weighted length: characters 0 to 255 count 1 and all others count 2. So "ab12" gives
			// 4 and passes, "ab" gives 2 and fails, and two Chinese characters give 4.
			for (int i=0;i<userName.trim().length();i++) {
				char ch = userName.charAt(i);
				if (ch >= 0 && ch <= 255) {
					nameLength+=1;
				} else {
					nameLength+=2;
				}
			}
			if (nameLength >= 4 && nameLength <= 14) {
				String specChars = "#~!@%^&*();'\"?><[]{}\\|,:/=-+—“”‘.`$ 　";
				for (int i=0;i<userName.length();i++) {
					char ch = userName.charAt(i);
					if (specChars.indexOf(ch) != -1) {
						AppUtils2.showToast(context, "提示:用户名只能输入字母、汉字和数字");
						return false;
					}
				}
				if (AppUtils2.matches(regex, userName.trim())) {
					return true;
				} else {
					AppUtils2.showToast(context, "提示:用户名只能输入字母、汉字和数字");
					return false;
				}
			} else {
				AppUtils2.showToast(context, "提示:输入4-14位用户名");
				return false;
			}
		} else {
			AppUtils2.showToast(context, "提示:输入4-14位用户名");
			return false;
		}
	}

	//获取数据
	Handler handler = new NetHandler(AicaisdkThirdRegUI.this) {

		@Override
		public final void onResponse(int type, NetResponse response) {
			// Only tag 2 is handled; replies with other tags are ignored.
			switch (type) {
			case 2:
				AicaisdkThirdRegUI.this.response = (AccountInfo)response;
				handleLoginResult();
				break;
			}
		}

		@Override
		public final void onFinish() {
			// pd is cleared after dismissing so a later click never sees a stale dialog.
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}
		}
	};

	public final void handleLoginResult() {
		// A null reply does nothing, and codes other than successCode and failCode are ignored
		// without any message.
		if (response != null) {
			String code = response.getRespCode();
			// On success the reply becomes UserSession.accountInfo, which AicaisdkUserCenterUI
			// reads, and the screen closes. On failure the server message is toasted and the
			// screen stays open.
			if (Constants.successCode.equals(code)) {
				/**
				 * 登录成功
				 */
				UserSession.accountInfo = response;
				AppUtils2.showToast(context, "登录成功!");
				if (11 == loginType) {
					AppUtils2.openActivity(context, AicaisdkUserCenterUI.class);
				}
				this.finish();
			} else if (Constants.failCode.equals(code)) {
				/**
				 * 登录失败
				 */
				AppUtils2.showToast(context, response.getRespMesg());
			}
		}
	}
}
