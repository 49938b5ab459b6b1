/*
 * Standard alphabet with '=' padding kept, so '+', '/' and '=' need encodeForUrl before going into
 * a query.
 */
package com.cysabex.sdk.tool;

import android.util.Base64;

/**
 * Encodes the bet contents for the bet requests (Base64, on one line).
 */
public class ByteCodec {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
