/*
 * Describes the "matchs" SQLite table for AbsTable, with its name, column names and column
 * definitions, plus static helpers that query, insert into and clear it. Except insert, which
 * takes a database from the caller, the helpers use the database held by SportsApp. Callers of the
 * cursor-returning queries own the cursor and must close it.
 */
package cn.com.galvevio.sports.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.galvevio.sports.app.SportsApp;

public class MatchsTable extends AbsTable {
	public static final String TABLE_NAME = "matchs";
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String LOGO = "logo";
	public static final String PARENTID = "parentid";
	public static final String TYPE = "type";
	public static final String CATEGORY = "category";
	public static final String ADIMAGE = "adimage";
	public static final String ADTITLE = "adtitle";
	/**
	 * The index field of MatchsItem is stored in a column named "position".
	 */
	public static final String INDEX = "position";
	
	@Override
	public String getFieldInfo() {
		// Each definition ends with ", ", the last one included; the order differs from
		// getContentValues, which is harmless since values are put by column name.
		StringBuilder builder = new StringBuilder();
		builder.append(ID).append(" TEXT, ");
		builder.append(NAME).append(" TEXT, ");
		builder.append(LOGO).append(" TEXT, ");
		builder.append(PARENTID).append(" TEXT, ");
		builder.append(INDEX).append(" INTEGER, ");
		builder.append(TYPE).append(" TEXT, ");
		builder.append(CATEGORY).append(" TEXT, ");
		builder.append(ADIMAGE).append(" TEXT, ");
		builder.append(ADTITLE).append(" TEXT, ");
		return builder.toString();
	}
	
	public static boolean isEmpty(){
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		// Returns true when no row has category 'parent', the same value as
		// MatchsItem.CATEGORY_PARENT.
		String sql = "select * from "+ TABLE_NAME +" where "
				+ "category" + " = 'parent' ";
		Cursor cur = db.rawQuery(sql, null);
		if(cur == null || cur.getCount() == 0){
			cur.close();
			return true;
		}
		cur.close();
		return false;
	}
	public static long insert(SQLiteDatabase db, ContentValues values){
		return db.insert(TABLE_NAME, null, values);
	}
	
	/**
	 * Deletes every row and returns how many were removed.
	 */
	public static long detele()
	{
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		return db.delete(TABLE_NAME, null, null);
	}
	/**
	 * 只有顶部类别查询
	 */
	public static Cursor getProjectCursor(){
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		// Top-level rows are those whose parentid is the string '0', returned in ascending
		// position order.
		String sql = "select * from "+ TABLE_NAME +" where "
				+ PARENTID + " = '0' order by "
				+ INDEX + " asc";
		return db.rawQuery(sql, null);
	}
	public static Cursor getCursor(String parentId, String category){
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		// Both values are bound as arguments; group by id keeps one row per id when duplicates
		// exist. String.valueOf turns a null parentId into "null", which matches only rows holding
		// that literal text.
		String sql = "select * from "+ TABLE_NAME +" where "
				+ PARENTID + " = ? and "
				+ CATEGORY + " = ? "
						+ "group by "+ID+" order by "
				+ INDEX + " asc";
		return db.rawQuery(sql, new String[]{String.valueOf(parentId), String.valueOf(category)});
	}
}
