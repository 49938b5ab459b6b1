/*
 * Keeps a user account record in the usersinfo table, where the type column holds a UsersType
 * ordinal. getUsersInfo decrypts the token read from the row with the row's key column before
 * returning it. hadUserLogin and getAccessToken go through getUsersInfo, so they see that
 * decrypted token. Writes go through the two updateUsersInfo overloads and deleteUsersInfo, which
 * report success as a Boolean.
 */
package cn.com.galvevio.sports.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.utils.AESUtils;

public class UsersInfoTable extends AbsTable {
	public static final String TABLE_NAME = "usersinfo";
	
	public static final String UID = "uid";
	public static final String NAME = "name";
	public static final String PASSWORD = "password";
	public static final String TOKEN = "token";
	public static final String EXPIRES_IN = "expires_in";
	public static final String TYPE = "type";
	public static final String KEY = "key";
	public static final String NICK = "nick";
	public static final String HEADURL = "headurl";
	public static final String HEADIMG = "headimg";
	public static final String DESCRIPTION = "description";
	/**
	 * The enum's ordinal, not its name, is stored and matched in the type column; Weibo is ordinal
	 * 0, so reordering constants would change which rows match.
	 */
	public enum UsersType{
		Weibo,
	}
	public static Boolean updateUsersInfo(String uid, ContentValues values){
		Boolean result = false;
		try {
			SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
			String[] whereArgs = new String[]{uid};
			// Changes rows whose uid equals the argument; any exception, like a zero row count,
			// yields false.
			long rowCount = db.update(TABLE_NAME, values, "uid=?", whereArgs);
			if (rowCount > 0) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	public static Boolean hadUserLogin(){
		ContentValues sinaContentValues = UsersInfoTable.getUsersInfo(UsersType.Weibo);
		return hadUserLogin(sinaContentValues);
	}
	
	public static Boolean hadUserLogin(ContentValues contentValues){
		Boolean result=false;
		if(contentValues!=null){
			String uid=contentValues.getAsString(UsersInfoTable.UID);
			String access_token=contentValues.getAsString(UsersInfoTable.TOKEN);
			// Logged in means uid and token are both present and not empty strings; a null
			// ContentValues gives false.
			if(uid!=null&&"".compareTo(uid)!=0&&access_token!=null&&"".compareTo(access_token)!=0){
				result=true;
			}
		}
		return result;
	}
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getFieldInfo() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(UID).append(" TEXT, ");
		buffer.append(NAME).append(" TEXT, ");
		buffer.append(PASSWORD).append(" TEXT, ");
		buffer.append(TOKEN).append(" TEXT, ");
		buffer.append(EXPIRES_IN).append(" TEXT, ");
		buffer.append(TYPE).append(" INTEGER, ");
		buffer.append(KEY).append(" TEXT, ");
		buffer.append(NICK).append(" TEXT, ");
		buffer.append(HEADURL).append(" TEXT, ");
		buffer.append(HEADIMG).append(" TEXT, ");
		return buffer.toString();
	}
	
	public static Boolean deleteUsersInfo(UsersType type){
		Boolean result=false;
		try {
			SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
			// The ordinal is concatenated into the where clause, e.g. "type = 0" for Weibo, so
			// every row of that type is removed.
			long rowCount = db.delete(TABLE_NAME, UsersInfoTable.TYPE + " = " + type.ordinal(), null);
			if (rowCount > 0) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	public static ContentValues getUsersInfo(UsersType type){
		ContentValues contentValues = null;
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		String sql = "select * from " + UsersInfoTable.TABLE_NAME + " where " + UsersInfoTable.TYPE + " = " + type.ordinal() ;
		Cursor cursorUsers = db.rawQuery(sql, null);
		if(cursorUsers!=null){
			// Only the first row of the given type is read; any others are ignored.
			if (cursorUsers.getCount() > 0 && cursorUsers.moveToFirst()) {
				String uid = cursorUsers.getString(cursorUsers.getColumnIndex(UsersInfoTable.UID));
				String token = cursorUsers.getString(cursorUsers.getColumnIndex(UsersInfoTable.TOKEN));
				String userName = cursorUsers.getString(cursorUsers.getColumnIndex(UsersInfoTable.NAME));
				String password = cursorUsers.getString(cursorUsers.getColumnIndex(UsersInfoTable.PASSWORD));
				String key = cursorUsers.getString(cursorUsers.getColumnIndex(UsersInfoTable.KEY));
				// The token column is decrypted with the row's own key column before being
				// returned.
				token=AESUtils.decryptToString(token, key);
				
				String nick = cursorUsers.getString(cursorUsers.getColumnIndex(UsersInfoTable.NICK));
				String headurl = cursorUsers.getString(cursorUsers.getColumnIndex(UsersInfoTable.HEADURL));
				String headimg = cursorUsers.getString(cursorUsers.getColumnIndex(UsersInfoTable.HEADIMG));
				
				cursorUsers.close();
				
				// The returned values hold the decrypted token and carry no expires_in or type.
				contentValues = new ContentValues();
				contentValues.put(UsersInfoTable.NAME, userName);
				contentValues.put(UsersInfoTable.PASSWORD, password);
				contentValues.put(UsersInfoTable.KEY, key);
				contentValues.put(UsersInfoTable.UID, uid);
				contentValues.put(UsersInfoTable.TOKEN, token);
				
				contentValues.put(UsersInfoTable.NICK, nick);
				contentValues.put(UsersInfoTable.HEADURL, headurl);
				contentValues.put(UsersInfoTable.HEADIMG, headimg);
			}else{
				cursorUsers.close();
			}
		}
		return contentValues;
	}
	
	/**
	 * Returns the decrypted token of the Weibo record, or null when no such record exists.
	 */
	public static String getAccessToken(){
		String accesstoken=null;
		ContentValues sinaUsersValues=UsersInfoTable.getUsersInfo(UsersType.Weibo);
		if(sinaUsersValues!=null){
			accesstoken=sinaUsersValues.getAsString(UsersInfoTable.TOKEN);
		}
		return accesstoken;
	}
	
	public static Boolean updateUsersInfo(ContentValues newContentValues){
		Boolean result=false;
		long rowCount=0l;
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		// With no where clause the update writes these values into every existing row.
		rowCount = db.update(UsersInfoTable.TABLE_NAME, newContentValues, null, null);
		
		// Insert runs only when no row was updated, which is when the table is empty; insert
		// returns the new row id or -1, so the final check treats -1 as failure.
		if (rowCount <= 0) {//插入新的
			rowCount = db.insert(TABLE_NAME, null, newContentValues);
		}
		if (rowCount > 0) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}
}
