/*
 * Analysis tables give all their columns as one definition string through getFieldInfo.
 * columnDefinitions forwards that string to DatabaseTable, and isEmpty exposes the inherited
 * emptiness check as a static helper.
 */
package com.sina.analysis.db;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseTable;

/**
 * Base of the analysis tables, which give their columns as getFieldInfo(): a DatabaseTable of
 * the same "_analysis.db" that app.database.DatabaseHelper creates.
 */
public abstract class AbsTable extends DatabaseTable {

    public abstract String getFieldInfo();

    @Override
    public String columnDefinitions() {
        return getFieldInfo();
    }

    /** True when the table has no row. */
    public static boolean isEmpty(SQLiteDatabase db, String tableName) {
        return isTableEmpty(db, tableName);
    }
}
