/*
 * Defines the mainhot SQLite table of match rows, with static helpers that read and write it
 * through the app-wide database. Rows are addressed by a category plus a livecast_id. insert adds
 * a row, delete removes a whole category or one match in it, and Update changes one match. isExist
 * and the getCursor overloads query by the same keys. The string constants are the column names
 * used both in the schema text and in every query.
 */
package cn.com.galvevio.sports.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

public class MainHotTable extends AbsTable {

	public static final String TABLE_NAME = "mainhot";
	
	public static final String livecast_id = "livecast_id";
	public static final String category = "category";
	public static final String odds_id = "odds_id";
	/**
	 * The constant's name differs from its column, which is named android.
	 */
	public static final String android_2 = "android";
	public static final String date = "date";
	public static final String time = "time";
	public static final String LeagueType = "LeagueType";
	public static final String Season = "Season";
	public static final String Round = "Round";
	public static final String status = "status";
	public static final String Team1Id = "Team1Id";
	public static final String Team2Id = "Team2Id";
	public static final String Team1 = "Team1";
	public static final String Team2 = "Team2";
	/**
	 * Each of these two lines declares a full-size and a small flag column.
	 */
	public static final String Flag1 = "Flag1", Flag1_small = "Flag1_small";
	public static final String Flag2 = "Flag2", Flag2_small = "Flag2_small";
	public static final String Score1 = "Score1";
	public static final String Score2 = "Score2";
	public static final String NewsUrl = "NewsUrl";
	public static final String VideoUrl = "VideoUrl";
	public static final String LiveUrl = "LiveUrl";
	public static final String VideoLiveUrl = "VideoLiveUrl";
	public static final String status_cn = "status_cn";
	public static final String LeagueType_cn = "LeagueType_cn";
	public static final String LiveStatusExtra = "LiveStatusExtra";
	public static final String VideoBeginTime = "VideoBeginTime";
	public static final String Round_cn = "Round_cn";
	public static final String LiveStatusExtra_cn = "LiveStatusExtra_cn";
	public static final String m3u8 = "m3u8";
	public static final String period = "period";
	public static final String period_cn = "period_cn";
	public static final String Title = "Title";
	public static final String Discipline = "Discipline";
	public static final String full_cur_pre_tag = "full_cur_pre_tag";
	public static final String data_from = "data_from";
	public static final String comment_id = "comment_id";
	public static final String video_live_status = "video_live_status";
	public static final String VideoId = "VideoId";
	public static final String VideoIdIpad = "VideoIdIpad";
	public static final String Dress1 = "Dress1";
	public static final String Dress2 = "Dress2";
	public static final String ImgUrl = "ImgUrl";
	public static final String if_rotate_video = "if_rotate_video";
	public static final String if_more_info = "if_more_info";
	public static final String attention_flag = "attention_flag";
	
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getFieldInfo() {
		StringBuilder buffer = new StringBuilder();
		
		buffer.append(category).append(" TEXT, ");
		buffer.append(attention_flag).append(" INTEGER, ");
		buffer.append(android_2).append(" TEXT, ");
		buffer.append(full_cur_pre_tag).append(" TEXT, ");
		buffer.append(livecast_id).append(" TEXT, ");
		buffer.append(LeagueType).append(" TEXT, ");
		buffer.append(Season).append(" TEXT, ");
		buffer.append(Round).append(" TEXT, ");
		buffer.append(status).append(" INTEGER, ");
		buffer.append(Team1Id).append(" TEXT, ");
		buffer.append(Team2Id).append(" TEXT, ");
		buffer.append(Score1).append(" TEXT, ");
		buffer.append(Score2).append(" TEXT, ");
		buffer.append(Discipline).append(" TEXT, ");
		buffer.append(data_from).append(" TEXT, ");
		buffer.append(Title).append(" TEXT, ");
		buffer.append(date).append(" TEXT, ");
		buffer.append(time).append(" TEXT, ");
		buffer.append(Team1).append(" TEXT, ");
		buffer.append(Team2).append(" TEXT, ");
		buffer.append(Flag1).append(" TEXT, ");
		buffer.append(Flag2).append(" TEXT, ");
		buffer.append(Flag1_small).append(" TEXT, ");
		buffer.append(Flag2_small).append(" TEXT, ");
		buffer.append(Dress1).append(" TEXT, ");
		buffer.append(Dress2).append(" TEXT, ");
		buffer.append(NewsUrl).append(" TEXT, ");
		buffer.append(VideoUrl).append(" TEXT, ");
		buffer.append(ImgUrl).append(" TEXT, ");
		buffer.append(LiveUrl).append(" TEXT, ");
		buffer.append(VideoLiveUrl).append(" TEXT, ");
		buffer.append(status_cn).append(" TEXT, ");
		buffer.append(if_rotate_video).append(" TEXT, ");
		buffer.append(if_more_info).append(" TEXT, ");
		buffer.append(LeagueType_cn).append(" TEXT, ");
		buffer.append(LiveStatusExtra).append(" TEXT, ");
		buffer.append(VideoBeginTime).append(" TEXT, ");
		buffer.append(Round_cn).append(" TEXT, ");
		buffer.append(LiveStatusExtra_cn).append(" TEXT, ");
		buffer.append(m3u8).append(" TEXT, ");
		buffer.append(period).append(" TEXT, ");
		buffer.append(period_cn).append(" TEXT, ");
		buffer.append(comment_id).append(" TEXT, ");
		buffer.append(odds_id).append(" TEXT, ");
		buffer.append(VideoId).append(" TEXT, ");
		buffer.append(VideoIdIpad).append(" TEXT, ");
		buffer.append(video_live_status).append(" INTEGER, ");
		
		
		return buffer.toString();
	}
	
	public static long insert(ContentValues values) {
		// db.insert returns the new row id, or -1 if the insert fails.
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		return db.insert(TABLE_NAME, null, values);
	}
	
	public static long delete(String cate) {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		// String.valueOf turns a null category into the text "null", so a null argument matches
		// only rows stored with that literal value, not SQL NULL rows.
		return db.delete(TABLE_NAME, category + " = ?", new String[]{String.valueOf(cate)});
	}
	
	public static long delete(String cate, String livecast_id_val) {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		// Removes only the rows of one match within the category and returns the count deleted.
		return db.delete(TABLE_NAME, category + " = ? and " + livecast_id + " = ?",
				new String[]{String.valueOf(cate), String.valueOf(livecast_id_val)});
	}
	
	public static boolean isExist(String cate, String livecast_id_val) {
		Cursor cur = getCursor(cate, livecast_id_val);
		
		String tempId = null;
				
		try {
		
			// The loop leaves tempId holding the livecast_id of the last matching row, so the
			// result reflects that row.
			while (cur.moveToNext()) {
			
				tempId = cur.getString(cur.getColumnIndex(livecast_id));
			}
			
			cur.close();
		
			// True when a match row exists with a non-empty livecast_id; no rows leaves tempId
			// null and gives false.
			return !TextUtils.isEmpty(tempId);
		
		} catch(Exception e) {
			
			cur.close();
		
			// If reading fails, the answer falls back to whatever id was read before the failure.
			return !TextUtils.isEmpty(tempId);
		}
		finally {
			cur.close();
		}
	}
	
	public static int Update(String cate, String livecast_id_val, ContentValues values) {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

		// Returns the number of rows changed; 0 means no row had this category and id.
		return db.update(TABLE_NAME, values, MainHotTable.category + " = ? and " + livecast_id + " = ?",
				new String[]{String.valueOf(cate), String.valueOf(livecast_id_val)});
		
	}
	
	public static Cursor getCursor(String cate) {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		
		// Grouping by livecast_id returns one row per match even when several rows share an id,
		// with SQLite taking that row's columns from one member of the group. Ordering compares
		// date as TEXT, so it is ascending by string value.
		String sql = "select * from " + TABLE_NAME + " where " + category + " = ?" + " group by " + livecast_id + " order by " + date + " asc";
		
		return db.rawQuery(sql, new String[]{String.valueOf(cate)});
	}
	
	public static Cursor getCursor(String cate, String livecast_id_val) {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
		
		// No grouping here: every row with this category and id is returned.
		String sql = "select * from " + TABLE_NAME + " where " + category + " = ? and " + livecast_id + " = ?";
		
		return db.rawQuery(sql, new String[]{String.valueOf(cate), String.valueOf(livecast_id_val)});
	}

}
