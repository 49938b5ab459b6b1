/*
 * Caches special columns in the specialcolumn table, where every field is TEXT. insertColumn keeps
 * at most one row per _id by deleting any row that matches, then inserting the column's content
 * values. The static helpers get the shared database from the app. Readers receive open cursors.
 */
package cn.com.galvevio.sports.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.SpecialColumn;

public class SpecialColumnTable extends DatabaseTable {
    private static final String TABLE_NAME = "specialcolumn";
    private static final String ID = "_id";
    @Override
    public String getFields() {
        StringBuilder sb = new StringBuilder();
        // _id has no key constraint. Uniqueness comes from insertColumn's delete step and not from
        // the schema.
        sb.append(ID).append(" TEXT, ");
        sb.append("feed_id").append(" TEXT, ");
        sb.append("title").append(" TEXT, ");
        sb.append("lastMsg").append(" TEXT, ");
        sb.append("desc").append(" TEXT, ");
        sb.append("fans_num").append(" TEXT, ");
        sb.append("pic").append(" TEXT, ");
        sb.append("adText").append(" TEXT, ");
        sb.append("unReadCount").append(" TEXT, ");
        sb.append("type").append(" TEXT, ");
        sb.append("adParams").append(" TEXT, ");
        sb.append("videoParams").append(" TEXT, ");
        sb.append("ext1").append(" TEXT, ");
        sb.append("ext2").append(" TEXT, ");
        sb.append("ext3").append(" TEXT, ");
        return sb.toString();
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Selects only the _id column, to test whether the id exists. It returns null for an empty id,
     * and otherwise the caller must close the cursor.
     */
    public static Cursor queryById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        String queryTemplate = "select _id from specialcolumn where _id=?";
        Cursor cursor = db.rawQuery(queryTemplate, new String[]{id});
        return cursor;
    }

    /**
     * Every stored column. The caller owns the cursor and must close it.
     */
    public static Cursor getAllData() {
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        return db.query(TABLE_NAME, null, null, null, null, null, null);
    }

    // replaces any existing row with the same id
    public static long insertColumn(SQLiteDatabase db, SpecialColumn specialColumn) {
        // A null column inserts nothing and returns 0.
        if (specialColumn == null) return 0L;
        // The lookup and the delete use the app's shared database rather than the db argument,
        // while the insert below uses db.
        Cursor cursor = queryById(specialColumn.id);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                deleteById(specialColumn.id);
            }
            cursor.close();
        }

        return db.insert(TABLE_NAME, null, specialColumn.toContentValues());
    }

    /** The column's news count as read: its unread count goes to 0. */
    public static int updateUnread(String id) {
        // Returns -1 for an empty id, and otherwise the number of rows changed. The value is
        // stored as the text "0" because the column is TEXT.
        if (TextUtils.isEmpty(id)) return -1;
        ContentValues values = new ContentValues();
        values.put("unReadCount", "0");
        return SportsApp.getDatabase().getDatabase().update(TABLE_NAME, values, ID + " = ?", new String[]{id});
    }

    /**
     * Returns -1 for an empty id, which keeps it apart from 0, meaning no row had that id.
     */
    public static int deleteById(String id) {
        if (TextUtils.isEmpty(id)) return -1;
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        int delete = db.delete(TABLE_NAME, ID + " = ?", new String[]{id});
        return delete;
    }

}
