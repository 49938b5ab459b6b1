/*
 * Opens the _analysis.db SQLite file at version 1 and, when the file is first created, builds
 * every registered table through DatabaseTable.createAll.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库helper
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "_analysis.db";
    private static int version = 1;

    public DatabaseHelper(Context context) {
        // The null factory argument keeps the default cursor factory.
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DatabaseTable.createAll(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
