/*
 * Opens the recommendation log SQLite file through the app context. onCreate and onUpgrade do
 * nothing, so each table is created on demand through executeTable.
 */
package cn.com.galvevio.sports.recommendLog.base;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.galvevio.sports.app.SportsApp;

public class RecommendLogDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "recommendLog";
    private static final String DB_SUFFIX = ".db";

    private static final String DB_FILE = DB_NAME + DB_SUFFIX;
    private static final int VERSION = 1;

    /**
     * Only index 0 is read, by RecommendNewsTable.tableName.
     */
    public static final String[] TABLE_NAMES = new String[]{
            "recommendNewsLog",
    };

    public RecommendLogDbHelper() {
        super(SportsApp.getAppContext(), DB_FILE, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Synchronized on the helper, so two table creations cannot run at once. Runs the table's DDL
     * and then closes the database it opened.
     */
    public synchronized void  executeTable(LogDbTable table) {
        getWritableDatabase().execSQL(table.createTableSql());
        getWritableDatabase().close();
    }
}
