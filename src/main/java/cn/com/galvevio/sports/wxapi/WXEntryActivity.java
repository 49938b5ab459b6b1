/*
 * Receives WeChat SDK callbacks and reports the results of WeChat login. Both onCreate and
 * onNewIntent pass the incoming intent to the app-wide API object, with this activity as the
 * handler, and the SDK then calls onResp. onResp turns each login result, success or failure, into
 * a WeChatAuthEvent posted on the default EventBus. It calls finish after every response.
 */
package cn.com.galvevio.sports.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.wxshare.WeChatAuthEvent;

import com.base.log.Config;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SportsApp.getWxApi().handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Passing the new intent to setIntent keeps getIntent in step with the intent this
		// instance is now handling.
		setIntent(intent);
		SportsApp.getWxApi().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Only errCode 0 counts as success. Type 1 is the login response, which is why the cast to
		// SendAuth.Resp holds.
		if (0 == baseResp.errCode) {
			switch (baseResp.getType()) {
				case 1:
					Config.d("微信登录操作.....");
					SendAuth.Resp resp = (SendAuth.Resp) baseResp;
					WeChatAuthEvent authEvent = new WeChatAuthEvent(1, resp.state, resp.code);
					EventBus.getDefault().post(authEvent);
					break;
				case 2:
					Config.d("微信分享操作.....");
					break;
			}
		} else {
			if (baseResp.getType() == 1) {
				handleErrorResp(baseResp);
			}
		}
		// Reached on every branch, so failed shares close the activity too, with no event.
		finish();
	}

	private void handleErrorResp(BaseResp baseResp) {
		WeChatAuthEvent authEvent;
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Config.d(R.string.errcode_cancel);
				// Only the state "cancel" separates a cancel from a denial or other failure. Every
				// error event carries a null code.
				authEvent = new WeChatAuthEvent(1, "cancel", null);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Config.d(R.string.errcode_deny);
				authEvent = new WeChatAuthEvent(1, null, null);
				break;
			default:
				if (TextUtils.isEmpty(baseResp.errStr)) {
					Config.d(R.string.errcode_unknown);
				} else {
					Config.d(baseResp.errStr);
				}
				authEvent = new WeChatAuthEvent(1, null, null);
				break;
		}
		EventBus.getDefault().post(authEvent);
	}

}
