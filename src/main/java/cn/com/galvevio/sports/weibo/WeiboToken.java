/*
 * Serializable OAuth token filled from the SSO result bundle. _weibo_transaction serves as a
 * millisecond creation stamp, set to the current time when the bundle has none. Validity is that
 * stamp plus expires_in seconds, followed by the SDK token's own check.
 */
package cn.com.galvevio.sports.weibo;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.Serializable;

public class WeiboToken implements Serializable {

	private static final long serialVersionUID = 1L;
	private String _weibo_transaction;
	private String access_token;
	private String expires_in;
	private String refresh_token;
	private String uid = "";
	private String userName;


	/**
	 * A null bundle blanks every field except _weibo_transaction, which keeps its previous value;
	 * with expires_in empty the token is then invalid.
	 */
	public WeiboToken setValues(Bundle values) {
		if ( values == null ) {
			userName = "";
			uid = "";
			refresh_token ="";
		    expires_in = "";
			access_token = "";
		} else {
			_weibo_transaction = values.getString("_weibo_transaction");
			if (TextUtils.isEmpty(_weibo_transaction)) {
				_weibo_transaction = String.valueOf(System.currentTimeMillis());
			}
			access_token = values.getString("access_token");
			expires_in = values.getString("expires_in");
			refresh_token = values.getString("refresh_token");
			uid = values.getString("uid");
			userName =values.getString("userName");
		}
		return this;
	}

	/**
	 * The && chain is the ternary's condition, so the SDK check runs only when all of it holds.
	 * Example: stamp 1,000,000 and expires_in "3600" stay valid until 4,600,000 ms. A non-numeric
	 * stamp or expiry makes Long.valueOf throw NumberFormatException.
	 */
	public boolean isSessionValid() {
		return 
				!TextUtils.isEmpty(_weibo_transaction) &&
				!TextUtils.isEmpty(expires_in) && 
				System.currentTimeMillis() <= 
				(Long.valueOf(_weibo_transaction) + Long.valueOf(expires_in) * 1000) &&
				!TextUtils.isEmpty(uid) ? new Oauth2AccessToken(access_token, expires_in).isSessionValid() : false;
	}

	/**
	 * @return the _weibo_transaction
	 */
	public String get_weibo_transaction() {
		return _weibo_transaction;
	}

	/**
	 * @return the access_token
	 */
	public String getAccess_token() {
		return access_token;
	}

	/**
	 * @return the expires_in
	 */
	public String getExpires_in() {
		return expires_in;
	}

	/**
	 * @return the refresh_token
	 */
	public String getRefresh_token() {
		return refresh_token;
	}

	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

}
