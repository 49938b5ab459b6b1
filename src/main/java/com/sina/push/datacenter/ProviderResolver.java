/*
 * Reads and writes single values in the push content provider through the app's ContentResolver,
 * turning every failure into a log line instead of an exception.
 */
package com.sina.push.datacenter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.sina.push.utils.PushLog;

public class ProviderResolver {

	private ContentResolver mResolver;
	
	public ProviderResolver(Context context) {
		mResolver = context.getContentResolver();
	}
	
	/**
	 * Returns column 0 of the first row, or "" when the query throws, returns no cursor or has no
	 * rows; the finally block closes any cursor it got.
	 */
	public String getProviderValue(Uri uri) {
		Cursor cursor = null;
		String value = "";
		try {
			cursor = mResolver.query(uri, null, null, null, null);
			if(cursor != null && cursor.moveToNext()) {
				value = cursor.getString(0);
			}
		} catch(Throwable e) {
			PushLog.warn("getProviderValue: " + uri + ", excep:" + e.getMessage());
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		PushLog.verbose("getProviderValue:[" + uri + "," + value + "]");
		return value;
	}
	
	public void setProviderValue(Uri uri, String value) {
		PushLog.verbose("setProviderValue:[" + uri + "," + value + "]");
		try {
			if(!TextUtils.isEmpty(value) && uri != null) {
				// The column is the path's third segment: "/push/gdid" splits into "", "push",
				// "gdid", so column is "gdid"; a shorter path throws and is only logged.
				String[] sections = uri.getPath().split("/");
				String column = sections[2];
				
				ContentValues values = new ContentValues();
				values.put(column, value);
				
				mResolver.update(uri, values, null, null);
			}
		} catch(Exception e) {
			PushLog.warn("setProviderValue: " + uri + ", excep:" + e.getMessage());
		}
	}
}
