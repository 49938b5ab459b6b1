/*
 * An implementation supplies each SQL statement, the table name, row decoding and the table's time
 * values to DBManager, which skips any step whose statement comes back empty.
 */
package com.base.sqlite;

import android.database.Cursor;

public interface SQLSentenceCallback<T> {

    public String onCreateSQL();

    public String onUpgradeSQL();

    public String isExistSQL(T target);

    public String insertSQL(T target);

    public String updateSQL(T target, T source);

    public String querySQL(String... objs);

    public String deleteSQL(String... objs);

    public T decodeCursor(Cursor cursor);

    public String getTableName();

    public long getTableCreatedTime(DBManager manager);

    public long getTableLastChangedTime(DBManager manager);
}
