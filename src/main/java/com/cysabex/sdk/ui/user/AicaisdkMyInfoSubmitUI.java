/*
 * Collects a real name, ID card number and mobile number, checks them locally, and sends them to
 * the server in one request. The submit button validates the input, shows a progress dialog and
 * queues a request tagged 2. The handler routes that tag's response to handleResponse and closes
 * the dialog in onFinish. On success the values are copied into UserSession.userInfo and the
 * screen closes with result code 2, which AicaisdkMyInfoUI checks before refreshing.
 */
package com.cysabex.sdk.ui.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.parser.common.CancelParser;
import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.TitleControl;
import com.cysabex.sdk.ui.control.OnTouchHideKeyboardListener;
import com.cysabex.sdk.ui.main.ResourceUtil;

/**
 * 完善资料提交处理界面
 */
public class AicaisdkMyInfoSubmitUI extends BaseUI {

	public TextView submitBtn;
	public EditText userNameEdit;
	public EditText certNoEdit;
	public EditText phoneEdit;

	/**
	 * These hold the trimmed input of the last submit, so handleResponse stores exactly what was
	 * sent.
	 */
	public String userName;
	public String certNo;
	public String phone;

	public ProgressDialog progressDialog;

	public NetResponse response;
	Handler handler = new NetHandler(this) {

		@Override
		public void onResponse(int status, NetResponse responseCase) {
			switch (status) {
			// 个人信息修改请求网络连接
			case 2:

				response = responseCase;

				handleResponse();
				break;
			default:
				break;
			}
		}

		/**
		 * 处理后的结束，关闭等待窗口
		 */
		@Override
		public void onFinish() {
			// Nulled after dismissal so a later finish callback does not dismiss the same dialog
			// again.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
		this.setContentView(ResourceUtil.getResId(this, "layout",
				"aicaisdk_info_submit"));

		this.initBase();

		TitleControl titleCtl = (TitleControl) this.findViewById(ResourceUtil
				.getResId(this, "id", "titleCtl"));
		titleCtl.bindBackView("完善资料", this);

		userNameEdit = (EditText) findViewById(ResourceUtil.getResId(context,
				"id", "userNameEdit"));
		certNoEdit = (EditText) findViewById(ResourceUtil.getResId(context,
				"id", "certNoEdit"));
		phoneEdit = (EditText) findViewById(ResourceUtil.getResId(context,
				"id", "phoneEdit"));
		View linearScroll = findViewById(ResourceUtil.getResId(context, "id",
				"linearScroll"));
		linearScroll.setOnTouchListener(new OnTouchHideKeyboardListener(this,
				linearScroll, true));

		submitBtn = (TextView) findViewById(ResourceUtil.getResId(context, "id",
				"submitBtn"));
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The trimmed values are both validated and sent, so leading or trailing spaces
				// never reach the server.
				userName = userNameEdit.getText().toString().trim();
				certNo = certNoEdit.getText().toString().trim();
				phone = phoneEdit.getText().toString().trim();
				boolean isContinue = validateInput(userName, certNo, phone);
				if (isContinue) {
					progressDialog = ProgressDialog.show(context, "", "连接中...",
							true, true);
					// Parameters follow the order name, ID number, phone, each appended raw after
					// its key constant; the full string is then encoded by AppUtils2.encodeUrl.
					String url = AppUtils2.encodeUrl(new StringBuffer()
							.append(Constants.BASE_URL)
							.append(Constants.PERSON_INFO_PATH)
							.append(Constants.PARAM_REAL_NAME).append(userName)
							.append(Constants.PARAM_CERT_NO).append(certNo)
							.append(Constants.PARAM_PHONE).append(phone)
							.toString());
					CancelParser parser = new CancelParser();
					NetRequest request = new NetRequest(context, url, parser,
							handler, 2);
					netConnect.execute(request);
				}
			}
		});

		AppUtils2.initScrollLayout(linearScroll);
	}

	/**
	 * 处理服务器返回信息
	 */
	public final void handleResponse() {

		if (response != null) {
			String respCode = response.getRespCode();
			// Only the success and fail codes have a visible effect; any other code shows no toast
			// and leaves the screen open.
			if (Constants.RESP_SUCCESS_CODE.equals(respCode)) {
				AppUtils2.showToast(context, "完善资料成功!");
				// 保存用户完善资料
				UserSession.userInfo.userName = userName;
				UserSession.userInfo.certNo = certNo;
				UserSession.userInfo.phone = phone;
				// Result code 2 is what AicaisdkMyInfoUI.onActivityResult waits for before
				// re-reading the session.
				setResult(2);
				this.finish();
			} else if (respCode.equalsIgnoreCase(Constants.RESP_FAIL_CODE)) {
				AppUtils2.showToast(context, response.getRespMesg());
			}
		}
	}

	/**
	 * 检测输入信息是否合法
	 */
	public final boolean validateInput(String userName, String certNo, String phone) {
		boolean checkState = false;

		// Checks run in a fixed order and stop at the first failure, which shows one toast and
		// focuses that field. A false result from AppUtils2.isEmpty is treated here as a blank
		// field.
		if (!AppUtils2.isEmpty(userName)) {
			AppUtils2.showToast(context, "提示:输入真实姓名");
			userNameEdit.requestFocus();
		} else if (!AppUtils2.matches("^[\u4e00-\u9fff]+$", userName)) {
			AppUtils2.showToast(context, "提示:真实姓名只能输入汉字");
			userNameEdit.requestFocus();
		} else if (!AppUtils2.isEmpty(certNo)
				|| !AppUtils2.matches(
						"\\d{18}|\\d{17}[xX]{1}|\\d{15}", certNo)) {
			AppUtils2.showToast(context, "提示:输入15或18位身份证号");
			certNoEdit.requestFocus();
		} else if (!AppUtils2.isEmpty(phone)
				|| (!AppUtils2.matches("^1\\d{10}$", phone))) {
			AppUtils2.showToast(context, "输入正确手机号");
			phoneEdit.requestFocus();
		} else {
			checkState = true;
		}

		return checkState;
	}

	/* 捕获back键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean rt; // 表示消息在该处理完成后，是否继续传递消息

		switch (keyCode) {
		// Back is consumed here and the screen closes without setResult, so the caller gets the
		// default cancelled result and does not refresh.
		case KeyEvent.KEYCODE_BACK:

			finish();

			// 释放相关资源
			releaseBase();

			rt = true;

			break;
		default:
			rt = super.onKeyDown(keyCode, event);
		}

		return rt;
	}

}
