/*
 * login queries the user by the host user id on ui's netConnect. The Handler receives the parsed
 * ResponseHolder under the QUERY code and branches on its response code.
 */
package com.cysabex.sdk.ui.user;

import android.os.Handler;
import android.os.Message;

import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.data.entity.ResponseHolder;
import com.cysabex.sdk.net.parser.UserInfoParser;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.netlib.request.NetRequest;

/**
 * Signs the host user into the lottery account of a screen: the user query sets the session's
 * account; page 11 then opens the user centre, and a user without a lottery account is sent to
 * the registration screen.
 */
public class LoginManager {
	private static final int QUERY = 1112;
	private final BaseUI ui;

	public LoginManager(BaseUI ui) {
		this.ui = ui;
	}

	public void login(String hzUserId, final int loginType) {
		// The Handler is bound to the looper of the thread that calls login, so login must run on
		// a thread that has a Looper, such as the main thread.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != QUERY || msg.obj == null) {
					return;
				}
				ResponseHolder holder = (ResponseHolder) msg.obj;
				// The session takes the account info whatever the code is; any code other than the
				// two below leaves only the session updated.
				UserSession.accountInfo = holder.getAccountInfo();
				String code = holder.getAccountInfo().getRespCode();
				if (Constants.RESP_CODE_SUCCESS.equals(code)) {
					if (loginType == 11) {
						AppUtils2.openActivity(ui, AicaisdkUserCenterUI.class);
					}
				} else if (Constants.RESP_CODE_UNBIND.equals(code)) {
					// The login type travels as a string extra named loginType, for example "11".
					AppUtils2.openActivityWithExtra(ui, String.valueOf(loginType), "loginType", AicaisdkThirdRegUI.class);
				}
			}
		};
		ui.initNet();
		ui.netConnect.execute(new NetRequest(ui, ResponseHolder.buildQueryUrl(hzUserId, "0"), new UserInfoParser(),
				handler, QUERY));
	}
}
