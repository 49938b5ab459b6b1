/*
 * Opens ellevel.db at schema version 1 with the default cursor factory; creating or upgrading the
 * file adds no tables here.
 */
package com.ellevel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DBManager 的数据库；表由各 DBEntityCallback 在 DBManager.createTable 时创建
 */
class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ellevel.db";
    /**
     * SQLiteOpenHelper calls onUpgrade only when this number is higher than the version stored in
     * the file.
     */
    private static final int DB_VERSION = 1;

    DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
