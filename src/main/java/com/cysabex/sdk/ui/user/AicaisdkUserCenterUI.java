/*
 * Shows the logged-in user's account name, balances and VIP badge, and links to account pages,
 * messages, profile editing and a service phone dialer. onCreate looks up the views, builds
 * vipIcons and fills them from UserSession.accountInfo through refreshUserInfo. Each onResume
 * refetches the account info, and requestUserInfo does the same behind a progress dialog. handler
 * stores the reply in UserSession.accountInfo and repaints. With no user logged in, both
 * refreshUserInfo and onResume send the user to login instead.
 */
package com.cysabex.sdk.ui.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netlib.request.NetRequest;
import com.cysabex.sdk.parser.account.BetParser;
import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.data.account.AccountInfo;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.TitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;

public class AicaisdkUserCenterUI extends BaseUI {

	public ProgressDialog pd;
	private TextView vipLevelView;
	private TextView accountText;
	private TextView keyongText;
	private TextView dongjieText;
	private View serviceView;
	private View giftView;
	private Button chargeButton;
	private Button withdrawButton;
	private Button freezeButton;
	private View proxyBuyView;
	private View groupBuyView;
	private LinearLayout infoModifyLayout;
	/**
	 * Badge drawables for VIP levels 1 to 7 at indices 0 to 6; refreshUserInfo relies on exactly
	 * seven entries.
	 */
	public int[] vipIcons;
	/**
	 * Appended after a space to both balance texts.
	 */
	public String currencyUnit = "元";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getResId(this, "layout", "aicaisdk_user_center"));

		this.initBase();

		TitleControl titleControl = (TitleControl)findViewById(ResourceUtil.getResId(this, "id", "titleCtl"));
		// Title with a back arrow; the right button is made visible and opens
		// AicaisdkSystemMessage.
		titleControl.bindBackView("我的彩票", this);
		titleControl.btnRight.setVisibility(View.VISIBLE);
		titleControl.btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentMsg = new Intent(AicaisdkUserCenterUI.this, AicaisdkSystemMessage.class);
				startActivity(intentMsg);
			}
		});

		vipLevelView = (TextView)findViewById(ResourceUtil.getResId(context, "id", "uservipbtn"));
		accountText = (TextView)findViewById(ResourceUtil.getResId(context, "id", "usermore_account"));
		keyongText = (TextView)findViewById(ResourceUtil.getResId(context, "id", "usermore_keyong"));
		dongjieText = (TextView)findViewById(ResourceUtil.getResId(context, "id", "usermore_dongjie"));
		chargeButton = (Button)findViewById(ResourceUtil.getResId(context, "id", "user_charge"));
		withdrawButton = (Button)findViewById(ResourceUtil.getResId(context, "id", "user_tx"));
		freezeButton = (Button)findViewById(ResourceUtil.getResId(context, "id", "user_dongjie"));
		proxyBuyView = (LinearLayout)findViewById(ResourceUtil.getResId(context, "id", "user_daigou"));
		groupBuyView = (LinearLayout)findViewById(ResourceUtil.getResId(context, "id", "user_hemai"));
		giftView = (LinearLayout)findViewById(ResourceUtil.getResId(context, "id", "user_gift"));
		infoModifyLayout = (LinearLayout)findViewById(ResourceUtil.getResId(context, "id", "linearInfoModify"));
		serviceView = findViewById(ResourceUtil.getResId(context, "id", "kfMobile"));

		// Built before refreshUserInfo runs below, because that method indexes into it.
		vipIcons = new int[]{ResourceUtil.getResId(context, "drawable", "aicaisdk_n_desk_vip0"),
				ResourceUtil.getResId(context, "drawable", "aicaisdk_n_desk_vip1"),
				ResourceUtil.getResId(context, "drawable", "aicaisdk_n_desk_vip2"),
				ResourceUtil.getResId(context, "drawable", "aicaisdk_n_desk_vip3"),
				ResourceUtil.getResId(context, "drawable", "aicaisdk_n_desk_vip4"),
				ResourceUtil.getResId(context, "drawable", "aicaisdk_n_desk_vip5"),
				ResourceUtil.getResId(context, "drawable", "aicaisdk_n_desk_vip6")};

		// Paints the cached session data at once; onResume then fetches fresh data.
		refreshUserInfo();

		// The account buttons all call AppUtils2.openUserPage with a page index: 0 charge, 1
		// withdraw, 2 for both the freeze button and the proxy-buy entry, 3 group buy and 4 gift
		// money.
		chargeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppUtils2.openUserPage(AicaisdkUserCenterUI.this.context, 0);
			}
		});
		withdrawButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppUtils2.openUserPage(AicaisdkUserCenterUI.this.context, 1);
			}
		});
		freezeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppUtils2.openUserPage(AicaisdkUserCenterUI.this.context, 2);
			}
		});
		proxyBuyView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppUtils2.openUserPage(AicaisdkUserCenterUI.this.context, 2);
			}
		});
		groupBuyView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppUtils2.openUserPage(AicaisdkUserCenterUI.this.context, 3);
			}
		});
		infoModifyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils2.openActivity(AicaisdkUserCenterUI.this.context, AicaisdkMyInfoUI.class);
			}
		});
		giftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//彩金
				AppUtils2.openUserPage(AicaisdkUserCenterUI.this.context, 4);
			}
		});
		serviceView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with Constants.serviceMobile filled in; the
				// user still places the call.
				Intent intentDial = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + Constants.serviceMobile));
				startActivity(intentDial);
			}
		});

		// loginOnResume is inherited from BaseUI and is cleared once setup is done.
		loginOnResume = false;
	}

	public final void refreshUserInfo() {
		// Without a login no view is touched, and the user is sent to login instead.
		if (!AppUtils2.isLoggedIn()) {
			AppUtils2.toLogin(AicaisdkUserCenterUI.this);
		} else {
			String unitStr = " "+currencyUnit;
			// UserSession.accountInfo is read directly, so this branch needs it to be non-null.
			accountText.setText(UserSession.accountInfo.getAccountName());
			keyongText.setText(UserSession.accountInfo.getAvailableBalance()+unitStr);
			dongjieText.setText(UserSession.accountInfo.getFrozenBalance()+unitStr);

			if (AppUtils2.isLoggedIn()) {
				//Vip
				try {
					// The level is clamped to 1..7 and mapped to index level-1. So "3" shows
					// vipIcons[2], "9" shows vipIcons[6], and "0" or "-2" shows vipIcons[0].
					int vipValue = Integer.parseInt(UserSession.accountInfo.getVipLevel());
					if (vipValue > 7) {
						vipValue = 7;
					}
					if (vipValue <= 0) {
						vipValue = 1;
					}
					vipLevelView.setBackgroundResource(vipIcons[vipValue-1]);
					// The return skips the fallback below. A non-numeric level throws, is
					// swallowed, and falls through to the level-1 badge.
					return;
				} catch (Exception e) {
				}
			}
			vipLevelView.setBackgroundResource(vipIcons[0]);
		}
	}

	//获取用户信息
	public final void requestUserInfo() {
		// Does nothing while a dialog is still showing, so repeated calls don't stack requests or
		// dialogs.
		if (pd == null || !pd.isShowing()) {
			pd = ProgressDialog.show(context, "", "连接中...", true, true);
			String loginUrl = AccountInfo.getUserInfoUrl();
			// Tag 1 is the same value the handler below switches on.
			NetRequest netRequest = new NetRequest(context, loginUrl, new BetParser(), handler, 1);
			netConnect.execute(netRequest);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Every resume refetches without a progress dialog; a lost login shows a toast and opens
		// login.
		if (AppUtils2.isLoggedIn()) {
			String loginUrl = AccountInfo.getUserInfoUrl();
			NetRequest netRequest = new NetRequest(context, loginUrl, new BetParser(), handler, 1);
			netConnect.execute(netRequest);
		} else {
			AppUtils2.showToast(AicaisdkUserCenterUI.this, "请重新登录");
			AppUtils2.toLogin(AicaisdkUserCenterUI.this);
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//拉取用户信息
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				// The reply replaces the session account before the repaint, so refreshUserInfo
				// shows the new values.
				UserSession.accountInfo = (AccountInfo)msg.obj;
				refreshUserInfo();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and releases BaseUI resources. Returning true consumes the key,
		// so the default back handling doesn't also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			releaseBase();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
