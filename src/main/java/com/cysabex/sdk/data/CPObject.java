/*
 * Serializable so it can travel as an extra; the constructor copies the user id and name into the
 * public fields.
 */
package com.cysabex.sdk.data;

import java.io.Serializable;

/**
 * The host app's user, handed to the SDK (extra "cPObject"): its user id and name.
 */
public class CPObject implements Serializable {
	public String hz_userId;
	public String hz_userName;

	public CPObject(String userId, String userName) {
		this.hz_userId = userId;
		this.hz_userName = userName;
	}
}
