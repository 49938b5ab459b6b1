/*
 * Holds static login and request state shared across screens, and sends the account request whose
 * reply fills UserSession.accountInfo. Both send methods need a screen with an open connection, a
 * handler and a logged-in session. They build the same request with code 2, so the reply goes to
 * whichever handler is passed. Both clear sendPending.
 */
package com.cysabex.sdk.tool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.data.account.AccountInfo;
import com.cysabex.sdk.parser.account.BetParser;
import com.cysabex.sdk.ui.BaseUI;
import com.netlib.request.NetRequest;

public class Common extends BaseUI {
	public static String userName = "";
	public static String password = "";
	public static String sessionToken = "";
	public static String lastBetData = "";
	public static boolean sendPending = false;
	/**
	 * Stores the AccountInfo carried by a code-2 message into UserSession; messages with any other
	 * code are ignored.
	 */
	public static Handler resultHandler = new Handler() {
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				UserSession.accountInfo = ((AccountInfo) msg.obj);
				break;
			}
		}
	};


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// Sends the request only while sendPending is set, then clears it.
	public static void sendBetOnce(BaseUI baseUI, Handler resultHandler,
			int position) {
		if ((baseUI != null) && (baseUI.netConnect != null)
				&& (resultHandler != null) && (sendPending)) {
			if (!AppUtils2.isLoggedIn()) {
				return;
			}
			String data = AccountInfo.buildParams();
			BetParser betParser = new BetParser();
			NetRequest netRequest = new NetRequest(baseUI, data,
					betParser, resultHandler, 2);
			baseUI.netConnect.send(netRequest);
			sendPending = false;
		}
	}

	
	/**
	 * Sends the same request as sendBetOnce but does not check sendPending; it still clears the
	 * flag, so a refresh armed for sendBetOnce is used up if this runs first.
	 */
	public static void sendBet(BaseUI baseUI, Handler resultHandler,
			int position) {
		if ((baseUI != null) && (baseUI.netConnect != null)
				&& (resultHandler != null)) {
			if (!AppUtils2.isLoggedIn()) {
				return;
			}
			String data = AccountInfo.buildParams();
			BetParser betParser = new BetParser();
			NetRequest netRequest = new NetRequest(baseUI, data, betParser,
					resultHandler, 2);
			baseUI.netConnect.send(netRequest);
			sendPending = false;
		}
	}

}
