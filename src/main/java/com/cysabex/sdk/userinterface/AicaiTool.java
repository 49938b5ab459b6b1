/*
 * Static entry points for a host app: helpers that start SDK screens through Intents or AppUtils2,
 * and a login that checks a partner user against the server. login stores the user in
 * Constants.currentUser, sends an account query as a NetRequest, and a Handler on the caller's
 * thread turns the reply into a LoginResult code. That code is kept in lastLoginResult and passed
 * to the listener. clearLoginState resets the session fields that login fills.
 */
package com.cysabex.sdk.userinterface;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netlib.connect.NetConnect;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.data.CPObject;
import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.data.account.AccountInfo;
import com.cysabex.sdk.data.entity.ResponseHolder;
import com.cysabex.sdk.net.parser.UserInfoParser;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.kj.KJListUI;
import com.cysabex.sdk.ui.main.AicaisdkMainUI;
import com.cysabex.sdk.ui.user.AicaisdkThirdRegUI;
import com.cysabex.sdk.ui.user.AicaisdkUserCenterUI;

import java.io.Serializable;

public class AicaiTool {
	
	/**
	 * Outcome of the latest login call. It is reset to RESULT_UNKNOWN when a call starts and is
	 * set by the handler before the listener reads it.
	 */
	private static int lastLoginResult = LoginResult.RESULT_UNKNOWN;
	
	/**
	 * 开奖
	 * @param context
	 */
	public static void toKJPage(Context context, String lottery){
		Intent jumpIntent = new Intent(context, KJListUI.class);
		jumpIntent.putExtra(KJListUI.EXTRA_LOTTERY, lottery);
		context.startActivity(jumpIntent);
	}

	/**
	 * 跳转 投注
	 * 
	 * @param context
	 */
	public static void toBetPage(Context context, String lotteryCode){
		// The cast requires context to be an Activity; any other Context throws
		// ClassCastException.
		AppUtils2.openBetPage((Activity)context, lotteryCode);
	}
	
	/**
	 * 跳转 投注-串关、转型过关、挑两关,跳转到对应的活动
	 * 
	 * @param context 上下文对象
	 * @param cpObject 活动
	 * @param lotteryCode 跳转的彩种ID
	 */
	public static void toBetPage(Context context,Serializable cpObject, String lotteryCode){
		AppUtils2.openMatchBetPage((Activity)context, lotteryCode,cpObject);
		
	}
	
	/**
	 * 跳转 我的彩种
	 * 
	 * @param context
	 */
	public static void toMyLotteryPageWithUser(Context context,CPObject cpObject){
		Intent intent = new Intent(context, AicaisdkMainUI.class);
		intent.putExtra(Config.CP_PARAM_USER, cpObject);
		intent.putExtra(Config.CP_PARAM_PAGEID, 11);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转 用户页面
	 * 
	 * @param context
	 */
	public static void toUserPage(Context context,int pageid){
		AppUtils2.openUserPage(context,pageid);
	}
	
	/**
	 * 登录
	 * 
	 * @param context
	 */
	public static void login(final Context context,CPObject cpObject
			,final boolean showDialog,final OnLoginResultListener listener){
		lastLoginResult = LoginResult.RESULT_UNKNOWN;
		// A missing user or empty hz_userId ends the login at once: the session is cleared and the
		// listener gets RESULT_UNKNOWN synchronously, with no network call.
		if ((cpObject == null) || !AppUtils2.isNotEmpty(cpObject.hz_userId)) {
			clearLoginState();
			if (listener != null) {
				listener.onLoginResult(lastLoginResult);
			}
		} else {
			Constants.currentUser = cpObject;

			// Drops the previous account, so none is held while the query is in flight.
			UserSession.accountInfo = null;
			
			NetConnect ne = new NetConnect();
			final ProgressDialog pd = showDialog ? ProgressDialog.show(context, "",
					"连接中...", true, true) : null;
			
			// The handler is built on the calling thread's Looper, so login must run on a thread
			// that has one, such as the main thread; replies are then handled there.
			Handler handler = new Handler(Looper.myLooper()) {
						
						private ResponseHolder responseHolder;
						
						@Override
						public final void handleMessage(Message msg) {
							
							// The dialog is dismissed on every message, whatever the outcome.
							if (pd != null) {
								pd.dismiss();
							}
							
							switch (msg.what) {
								
								case 1:
									UserSession.accountInfo = (AccountInfo) msg.obj;
									lastLoginResult = LoginResult.RESULT_OK;
									break; 
							
								// 网络错误
								case 999:
									lastLoginResult = LoginResult.RESULT_NET_ERROR;
									break;
			
								// 用户信息查询返回
								case 1112:
									responseHolder = (ResponseHolder) msg.obj;
									int type = showDialog ? 1 : 0;
									int loginResult = LoginResult.RESULT_UNKNOWN;
									// A null holder leaves the result at RESULT_UNKNOWN, and so
									// does a response code that matches none of the three
									// constants.
									if (responseHolder != null) {
										String respCode = responseHolder.getAccountInfo()
												.getRespCode();
										UserSession.accountInfo = responseHolder.getAccountInfo();
										System.out.println("loginResult type = " + type);
										
										if (Constants.RESP_CODE_SUCCESS.equals(respCode)) {
											// 登录成功
											loginResult = LoginResult.RESULT_OK;
											if (11 == type) {
												AppUtils2.openActivity(context, AicaisdkUserCenterUI.class);
											}
										} else if (Constants.RESP_CODE_FAILED
												.equals(respCode)) {
											loginResult = LoginResult.RESULT_FAILED;
										} else if (Constants.RESP_CODE_UNBIND
												.equals(respCode)) {
											loginResult = LoginResult.RESULT_UNBIND;
											// With showDialog true, type is 1, so the third-party
											// registration screen opens with "1" as its loginType
											// extra; a login without the dialog only reports
											// RESULT_UNBIND.
											if (type != 0) {
												AppUtils2.openActivityWithExtra(context, String
														.valueOf(type),
														"loginType",
														AicaisdkThirdRegUI.class
														);
											}
										}
									}
									lastLoginResult = loginResult;
									break;

								default:
									break;
							}
							// The listener fires for every message, including unmatched codes, and
							// reports whatever lastLoginResult holds at that point.
							if (listener != null) {
								listener.onLoginResult(lastLoginResult);
							}
						}

					};
					// The request carries 1112 as its message code, which routes the parsed reply
					// to the 1112 case above.
					String url = ResponseHolder.buildQueryUrl(cpObject.hz_userId, "0");
					ne.execute(new NetRequest(context, url, new UserInfoParser(),
							handler, 1112));
		}
	}
	
	public static void clearLoginState(){
		Constants.currentUser = null;
		UserSession.accountInfo = null;
	}
	
	public static boolean isLogin(){
		return AppUtils2.isLoggedIn();
	}
	 
	
}
