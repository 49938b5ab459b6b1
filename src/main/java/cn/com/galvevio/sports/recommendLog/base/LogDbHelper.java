/*
 * Opens the recommendLog.db SQLite database at version 1 with the app context. onCreate and
 * onUpgrade do nothing, so tables exist only after a caller passes a LogDbTable to createTable.
 */
package cn.com.galvevio.sports.recommendLog.base;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.galvevio.sports.app.SportsApp;

public class LogDbHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;
    public static final String[] TABLE_NAMES = new String[]{
            "recommendNewsLog",
    };

    public LogDbHelper() {
        super(SportsApp.getContext(), "recommendLog.db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) { }

    /**
     * Runs the table's create statement on a writable database, then closes it; synchronized so
     * calls from different threads do not overlap.
     */
    public synchronized void createTable(LogDbTable table) {
        getWritableDatabase().execSQL(table.createTableSql());

        getWritableDatabase().close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

}
