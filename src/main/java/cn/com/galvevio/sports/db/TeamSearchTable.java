/*
 * Searches a team catalogue opened through SQLiteAssetHelper as the all_teams database: by
 * substring of the Chinese name, by prefix of team_name, or by prefix of team_letter. Each search
 * is limited to a fixed list of league types. The constructor opens the readable database once and
 * keeps it in db until close is called. The static isHasChat and getCursor query a table named
 * team in the SportsApp database instead.
 */
package cn.com.galvevio.sports.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class TeamSearchTable extends SQLiteAssetHelper{
	private SQLiteDatabase db;
	
	public static final String TEAM_ID = "team_id";

	public static final String TEAM_TYPE = "team_type";

	public static final String TEAM_NAME = "team_name";

	public static final String TEAM_NAME_CN = "team_name_cn";

	public static final String TEAM_LOGO = "team_logo";

	public static final String LEAGUE_TYPE = "league_type";
    
	public TeamSearchTable(Context context) {

		super(context, DATABASE_NAME, null, DBVERSION);
		// The handle is opened here so that the instance queries can use db directly.
		db = super.getReadableDatabase();

	}

	private static final String TABLE_NAME = "team";

	private static final String DATABASE_NAME = "all_teams";

	private static final int DBVERSION = 1;
	
	public Cursor getTeams(String str){
		// Only rows whose league_type is in this fixed literal list are searched.
		String max = "'1','2','3','4','5','213','cba','nba'";
		String sql = "select * from "+TABLE_NAME+
				" where "+LEAGUE_TYPE+" in ("+max+") and "+TEAM_NAME_CN+" like ?"+";";

		// Example: "li" becomes the pattern "%li%", a substring match; a null str is concatenated
		// as the text "null".
		return db.rawQuery(sql, new String[] { "%" + str + "%" });
	}
	public static boolean isHasChat(String team_id) {
		if (TextUtils.isEmpty(team_id))
			return false;

		Cursor cursor = getCursor(team_id);

		int flag = 0;

		if (cursor != null) {

			if (cursor.getCount() == 0) {

				cursor.close();

				return false;
			}

			while (cursor.moveToNext()) {

				flag = cursor.getInt(cursor.getColumnIndex(TeamAttentionsTable.FLAG));
			}

			cursor.close();
		}

		return flag == 1 ? true : false;
	}
	public static Cursor getCursor(String team_id) {
		SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

		String sql = "select * from "+TABLE_NAME + " where " +TeamAttentionsTable. TEAM_ID + " = ?";

		return db.rawQuery(sql, new String[] { team_id });
	}
	public  Cursor getTeamsByLetters(String str) {
		StringBuffer teamletter = new StringBuffer();
		String s = "";
		// Copies str one character at a time, so teamletter ends up equal to str; a null str
		// throws at str.length(). Example: "ab" becomes the prefix pattern "ab%".
		for (int i = 0; i < str.length(); i++){
			s = str.substring(i, i+1);
			teamletter.append(s);
		}
		String max = "'1','2','3','4','5','213','cba','nba'";
		String sql = "select * from " + TABLE_NAME + " where " + LEAGUE_TYPE + " in (" + max+
				") and " + TEAM_NAME
				+ " like ?;";
		return db.rawQuery(sql, new String[] { teamletter + "%" });
	}
	public  Cursor getTeamsByFirstLetters(String str) {
		StringBuffer teamletter = new StringBuffer();
		String s = "";
		for (int i = 0; i < str.length(); i++) {
			s = str.substring(i, i + 1);
			teamletter.append(s);
		}
		String max = "'1','2','3','4','5','213','cba','nba'";
		String sql = "select * from " + TABLE_NAME + " where " + LEAGUE_TYPE + " in (" + max + ") and "
				+ "team_letter" + " like ?;";
		return db.rawQuery(sql, new String[] { teamletter + "%" });
	}
	
	@Override
	public void close() {
		// Closes only the handle opened in the constructor, and only while it is still open.
		if (db != null && db.isOpen())
			db.close();
	}
	
}
