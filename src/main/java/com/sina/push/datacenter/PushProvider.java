/*
 * Exposes the three columns of the push preference table through a content provider, one URI path
 * per column. query and update map the URI to its column and act on every row of the table, which
 * PushDatabase.onCreate seeds with a single row. insert, delete and getType do nothing.
 */
package com.sina.push.datacenter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.sina.push.utils.PushLog;

public class PushProvider extends ContentProvider {

	private PushDatabase dbHelper = null;
	private UriMatcher uriMatcher;
		
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		// URI codes 1, 2 and 3 map the gdid, gx_gdid and appid paths under this app's authority
		// from PushUris; any other URI makes query and update throw IllegalArgumentException.
		dbHelper = new PushDatabase(getContext());
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(PushUris.getAuthority(getContext()), "push/gdid", 1);
		uriMatcher.addURI(PushUris.getAuthority(getContext()), "push/gx_gdid", 2);
		uriMatcher.addURI(PushUris.getAuthority(getContext()), "push/appid", 3);
		PushLog.verbose("matcher init");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String column = null;
		switch(uriMatcher.match(uri)) {
			case 1:
				column = "gdid";
				break;
			case 2:
				column = "gx_gdid";
				break;
			case 3:
				column = "appid";
				break;
			default:
				throw new IllegalArgumentException("Not support Uri:" + uri);
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Projection, selectionArgs and sortOrder are ignored: only the matched column is
		// returned, and a selection containing ? placeholders gets no arguments.
		Cursor cursor = db.query("sinapush_preference", new String[]{column}, selection, null, null, null, null);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String column = null;
		switch(uriMatcher.match(uri)) {
			case 1:
				column = "gdid";
				break;
			case 2:
				column = "gx_gdid";
				break;
			case 3:
				column = "appid";
				break;
			default:
				throw new IllegalArgumentException("Not support Uri:" + uri);
		}

		if(values == null || !values.containsKey(column)) {
			return 0;
		}
		// Only the matched column is copied from values, so other keys are dropped; the null where
		// clause updates every row, and the returned count is the number of rows changed.
		ContentValues columnValues = new ContentValues();
		columnValues.put(column, values.getAsString(column));

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db.update("sinapush_preference", columnValues, null, null);
	}
}
