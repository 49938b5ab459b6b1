/*
 * A lazily created singleton that reads several app-wide strings and flags from one private
 * SharedPreferences file once, when it is built, and keeps them in fields. Writes go through the
 * save helpers. The version methods compare the stored version code with the installed one.
 */
package com.lorlator;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.util.CommonUtil;

public class Variable {
	/** SharedPreferences持久化存储文件名 */
	private static final String PRESISTENT_FILENAME = "DefaultSharedPrefName";
	private SharedPreferences mPersistent;
	private static Variable mVariable;
	private static String deviceId;

	private String token;
	private String shortcut;
	public String firstClickAttention;
	private String hostFootSignTime;
	private String hostBasketSignTime;

	private String versionCode;// 记录当前程序的版本号码

	/** 是否是程序自动暂停的 */
	private boolean isAutoPaused = false;

	/** 是否有新版本 */
	private boolean isHasNewVersion = false;

	/** 版本名称 */
	private String versionName = "";

	private int newsFeedMatchCurPos = 0;// 记录新闻流比赛的初始位置
	private boolean isAutoNewsFeedMatchPaused = false;// 新闻流是否正在自动轮询


	public static Variable getInstance() {
		if (mVariable == null) {
			// Built from the application context on first use. If that context is null,
			// mPersistent stays null, every save is skipped and the fields keep their defaults.
			mVariable = new Variable(LorlaTor.getContext());
		}
		return mVariable;
	}

	private Variable(Context context) {
		initPersistent(context);
	}

	private void initPersistent(Context context) {

		if (context == null) {
			return;
		}

		mPersistent = context.getSharedPreferences(PRESISTENT_FILENAME,
				Context.MODE_PRIVATE);
		// Values are read only here, so later writes to these keys by other code are not picked
		// up.
		versionCode = mPersistent.getString("0x000004", "");
		token = mPersistent.getString("0x000001111", "");
		shortcut = mPersistent.getString("0x000005", "");
		hostFootSignTime = mPersistent.getString(
				"0x000008", "");
		hostBasketSignTime = mPersistent.getString(
				"0x000009", "");
		firstClickAttention = mPersistent.getString(
				"0x000014", "0");
		isHasNewVersion = mPersistent
				.getBoolean("is_has_new_version", false);
	}

	private void save(String key, boolean value) {
		if (mPersistent == null) {
			return;
		}
		SharedPreferences.Editor edit = mPersistent.edit();
		edit.putBoolean(key, value);
		// commit writes to disk synchronously and blocks the calling thread until it finishes.
		edit.commit();
	}

	private void save(String key, String value) {
		if (mPersistent == null) {
			return;
		}
		SharedPreferences.Editor edit = mPersistent.edit();
		edit.putString(key, value);
		edit.commit();
	}


	public boolean checkIsNewVersion() {
		int current_versioncode = CommonUtil.getVersionCode(LorlaTor.getContext());
		if (versionCode == null) {
			return false;
		} else {
			// Nothing stored loads as "", so a first run counts as a new version. Example: stored
			// "41" and installed 42 gives true.
			return !versionCode.equals(String.valueOf(current_versioncode));
		}

	}

	public String getVersionName() {

		if (TextUtils.isEmpty(versionName)) {
			// The name is cached after the first non-empty lookup.
			versionName = CommonUtil.getVersionName(LorlaTor.getContext());
		}
		return versionName;
	}

	public void saveVersionCode() {
		// Updates both memory and the file, so checkIsNewVersion returns false until the installed
		// version changes.
		versionCode = String.valueOf(CommonUtil.getVersionCode(LorlaTor.getContext()));
		save("0x000004", versionCode);

	}

	public void setIsNewVersion(boolean isNewVersion) {
		save("is_new_version", isNewVersion);
	}

}
