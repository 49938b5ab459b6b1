/*
 * Opens amatch.db at version 1 through SQLiteOpenHelper, and both lifecycle hooks are empty.
 */
package com.lorlator.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The match module's own database. Each table class creates its table itself (CREATE TABLE IF NOT
 * EXISTS) when first used, so nothing is created or migrated here.
 */
public class AMatchDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "amatch.db";
    /**
     * Raising this number runs the empty onUpgrade, which leaves existing tables and data as they
     * are. Any schema change therefore has to be made in the table classes themselves.
     */
    private static final int DB_VERSION = 1;

    public AMatchDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
