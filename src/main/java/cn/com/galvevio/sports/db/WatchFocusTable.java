/*
 * Keeps followed authors in the watch_focus table. Insert keeps one row per author uid by deleting
 * any existing row with that uid before adding the new one. Row values come from
 * SubscribeAuthorItemBean.getContentValues. The reads return raw cursors over all rows, over one
 * uid, or over only the uid column, and WatchFocusLoader uses getAllData.
 */
package cn.com.galvevio.sports.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorItemBean;

/**
 * Add/Delete to specify table.
 */

public class WatchFocusTable extends AbsTable {
    public static final String TABLE_NAME = "watch_focus";

    public static final String ID = "_id";

    public static final String PIC = "pic";

    public static final String NAME = "name";

    public static final String UID = "uid";
    
    public static final String INTRO = "intro";
    
    public static final String STATUS = "status";
    
    public static final String MTYPE = "mtype";
    
    public static final String MTYPE_CN = "mtype_cn";
    
    public static final String MTYPE_SUB = "mtype_sub";
    
    public static final String MTYPE_SUB_CN = "mtype_sub_cn";
    
    public static final String LEVEL = "level";
    
    public static final String SOURCE = "source";
    
    public static final String RECOMMENDED_CH = "recommended_ch";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getFieldInfo() {
        StringBuilder info = new StringBuilder();

        // _id is the only key; uid has no unique constraint, so one row per uid depends on insert.
        info.append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");

        info.append(PIC).append(" TEXT, ");

        info.append(NAME).append(" TEXT, ");

        info.append(UID).append(" TEXT, ");
        
        info.append(INTRO).append(" TEXT, ");
        
        info.append(STATUS).append(" TEXT, ");
        
        info.append(MTYPE).append(" TEXT, ");
        
        info.append(MTYPE_CN).append(" TEXT, ");    
        
        info.append(MTYPE_SUB).append(" TEXT, ");
        
        info.append(MTYPE_SUB_CN).append(" TEXT, ");
        
        info.append(LEVEL).append(" TEXT, ");
        
        info.append(SOURCE).append(" TEXT, ");
        
        info.append(RECOMMENDED_CH).append(" TEXT, ");

        return info.toString();
    }


    public static boolean isEmpty() {
        return isEmpty(TABLE_NAME);
    }

    public static long insert(SQLiteDatabase db, SubscribeAuthorItemBean watchFocus) {
        // A null bean returns 0 and writes nothing. An empty uid makes getDataByFeedId return
        // null, so nothing is deleted and the row is still inserted.
        if (watchFocus == null)
            return 0;

        Cursor cursor = getDataByFeedId(watchFocus.uid);
        
        if (cursor != null) {

            if (cursor.moveToFirst()) {

            	// The delete runs on the SportsApp database, while the insert below uses the
            	// handle passed in.
            	delete(watchFocus.uid);
            }
            
            cursor.close();
        }

        return db.insert(TABLE_NAME, null, watchFocus.getContentValues());
    }
    
	public static int delete(String author_id) {
	    // An empty id returns -1, which callers can tell apart from 0 rows deleted.
	    if (TextUtils.isEmpty(author_id))
	        return -1;

	    SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

	    return db.delete(TABLE_NAME, UID + " = ?", new String[] { author_id });
	}

    public static Cursor getAllData() {
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

        String sql = "select * from " + TABLE_NAME;

        return db.rawQuery(sql, null);
    }

    public static Cursor getDataByFeedId(String author_id) {
        if (TextUtils.isEmpty(author_id))
            return null;

        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

        // Selects only the uid column; insert only checks whether a row exists.
        String sql = "select " + UID + " from " + TABLE_NAME + " where " + UID + " = ?";

        return db.rawQuery(sql, new String[] { author_id });
    }
    
    public static Cursor getIdsFromDB() {

        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

        String sql = "select uid from " + TABLE_NAME;

        return db.rawQuery(sql, null);
    }
}
