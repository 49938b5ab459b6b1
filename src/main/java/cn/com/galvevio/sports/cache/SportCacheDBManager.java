/*
 * Turns CacheObject values into SQLite statements for the helper's table and back again: insertSQL
 * writes url, page, filepath and time, querySQL reads every row, and decodeCursor rebuilds one
 * CacheObject per row. isExistSQL and updateSQL return null instead of a statement. getCreatedTime
 * runs its own query, outside those hooks, to find the earliest stored time. Each statement here
 * takes the table name from mDBHelper.
 */
package cn.com.galvevio.sports.cache;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class SportCacheDBManager extends DBManager<CacheObject,DBHelper>{

    public SportCacheDBManager(DBHelper helper) {
        super(helper);
    }

    @Override
    protected String isExistSQL(CacheObject data) {
        return null;
    }

    @Override
    protected String insertSQL(CacheObject item) {
        StringBuilder sb = new StringBuilder();
        // Text columns are quoted and escaped, while numeric ones are appended bare. For example,
        // url a'b, page 2, filePath /f and time 100 give values ('a''b',2,'/f',100). A null url or
        // filePath is appended by StringBuilder as the text null inside the quotes.
        sb.append("insert into ").append(mDBHelper.getTableName()).append("(")
                .append("url").append(",").append("page")
                .append(",").append("filepath").append(",")
                .append("time")
                .append(")")
                .append(" values ('").append(escapeSql(item.url)).append("',")
                .append(item.page).append(",'")
                .append(escapeSql(item.filePath)).append("',")
                .append(item.time).append(")");
        return sb.toString();
    }

    @Override
    protected String querySQL() {
        StringBuilder sb = new StringBuilder();
        // Every row comes back, oldest time first.
        sb.append("select * from ").append(mDBHelper.getTableName()).append(" order by ").append("time");
        return sb.toString();
    }

    @Override
    protected CacheObject decodeCursor(Cursor cursor) {
        CacheObject item = new CacheObject();
        // These column names must match those written by insertSQL.
        item.url = cursor.getString(cursor.getColumnIndex("url"));
        item.page = cursor.getInt(cursor.getColumnIndex("page"));
        item.filePath = cursor.getString(cursor.getColumnIndex("filepath"));
        item.time = cursor.getLong(cursor.getColumnIndex("time"));
        return item;
    }

    @Override
    protected String updateSQL(CacheObject older, CacheObject newer) {
        return null;
    }
    
    /**
     * Returns the smallest time in the table. It returns 0 when the table is empty, or whatever
     * was read before an exception.
     */
    public long getCreatedTime() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        long result = 0;
        try {
            // Opens its own database handle and closes it in finally, so each call opens and
            // closes the database again.
            db = mDBHelper.getWritableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("select ").append("time").append(" from ").append(mDBHelper.getTableName())
            .append(" order by ").append("time").append(" asc limit 1");
            cursor = db.rawQuery(sb.toString(), null);
            // Because of limit 1, this loop runs at most once.
            while (cursor.moveToNext()) {
                result = cursor.getLong(cursor.getColumnIndex("time"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(cursor!=null){
                cursor.close();
            }
            if(db!=null){
                db.close();
            }
            // returning here also swallows any other failure and yields the value read so far
            return result;
        }
    }

    // doubles single quotes so a value cannot end the SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
