/*
 * Base screen for the SDK that owns the per-screen network clients, registers itself in
 * UserSession.activities and turns user data handed back by other screens into a login. onCreate
 * prepares global app state before the superclass call, then initBase creates the clients. The
 * Back key releases them, and onResume recreates any that are null. Results with code 1000 go
 * through doUser and setUserData.
 */
package com.cysabex.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.cysabex.sdk.app.AppGlobals;
import com.cysabex.sdk.data.CPObject;
import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Common;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.user.AicaisdkUserCenterUI;
import com.cysabex.sdk.ui.user.LoginManager;
import com.netlib.connect.NetConnect;
import com.netlib.http.NetHttpClient;

public abstract class BaseUI extends Activity {
	public ProgressBar progressDialog;
	public Activity context;
	public NetConnect netConnect;
	public NetHttpClient netHttpClient;
	protected LoginManager loginManager;
	protected boolean loginOnResume = true;
	public int loginType = 0;

	public void initBase() {
		this.context = this;
		this.loginManager = new LoginManager(this);
		this.netConnect = new NetConnect();
		this.netHttpClient = new NetHttpClient();
		UserSession.activities.add(this);
	}

	/**
	 * Nulls both clients so initNet can rebuild them on the next onResume; a second call finds
	 * them null and only repeats the list removal.
	 */
	public void releaseBase() {
		if (this.netConnect != null) {
			this.netConnect.close();
			this.netConnect = null;
		}
		if (this.netHttpClient != null) {
			this.netHttpClient.close();
			this.netHttpClient = null;
		}
		UserSession.activities.remove(this);
	}

	public void initNet() {
		if (this.netConnect == null) {
			AppUtils2.log("................initNet()...................");
			this.netConnect = new NetConnect();
		}
		if (this.netHttpClient == null)
			this.netHttpClient = new NetHttpClient();
	}

	protected void onCreate(Bundle savedInstanceState) {
		setTheme(16973829);
		if (AppGlobals.appContext == null) {
			AppGlobals.appContext = getApplicationContext();
		}
		AppUtils2.initApp(this);
		AppGlobals.loginManager = new LoginManager(this);
		super.onCreate(savedInstanceState);
		initBase();
		// On a restore, the session is read back first; initNet then finds the clients from
		// initBase already set and creates nothing.
		if (savedInstanceState != null) {
			AppUtils2.restoreSession(this);
			initNet();
		}
		if (this.loginManager == null)
			this.loginManager = new LoginManager(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back finishes the screen and releases its clients and its registration right here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ret = true;
			releaseBase();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		initNet();
		// Skipped when a subclass clears loginOnResume, as BaseBetUI does while Common.sendPending
		// is set.
		if ((AppUtils2.isLoggedIn()) && (this.loginOnResume)) {
			Common.sendBet(this, Common.resultHandler, 2);
		}
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void toThirdLoginUI() {
		this.loginType = 1;
		AppUtils2.startThirdLogin(this);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1000)
			doUser(data);
	}

	/**
	 * Example: with current user id A, an incoming id B calls setUserData, and an incoming id A
	 * with pageId 11 opens the user center; with no current user, setUserData always runs. An
	 * empty incoming id with a current user set does nothing.
	 */
	public void doUser(Intent data) {
		CPObject cPObject = null;
		try {
			cPObject = (CPObject) data.getSerializableExtra("cPObject");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cPObject != null) {
			int pageId = data.getIntExtra("pageId", 0);
			if ((Constants.currentUser != null) 
					&& (AppUtils2.isNotEmpty(cPObject.hz_userId))) {
				if (!cPObject.hz_userId.equals(Constants.currentUser.hz_userId)) {
					setUserData(cPObject, pageId);
				} else if (pageId == 11) {
					AppUtils2.startActivity(this.context,
							AicaisdkUserCenterUI.class);
				}
			}
			if (Constants.currentUser == null)
				setUserData(cPObject, pageId);
		}
	}

	/**
	 * Clears cached account info so it is reloaded for the new user; loginType becomes 11 only for
	 * pageId 11, otherwise its last value (0, or 1 after toThirdLoginUI) is sent.
	 */
	public void setUserData(CPObject cPObject, int pageId) {
		Constants.currentUser = cPObject;
		UserSession.accountInfo = null;
		if (AppUtils2.isNotEmpty(Constants.currentUser.hz_userId)) {
			if (pageId == 11)
				this.loginType = 11;
			this.loginManager.login(Constants.currentUser.hz_userId,
					this.loginType);
		}
	}

	public void clearUserData() {
		Constants.currentUser = null;
		UserSession.accountInfo = null;
	}
}
