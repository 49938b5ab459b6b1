/*
 * Defines the per-entity SQL and row-decoding hooks that DBManager calls for each table operation.
 */
package com.ellevel;

import android.database.Cursor;

public interface DBEntityCallback<T> {
    String onCreateSQL();

    String querySQL(String... values);

    T decodeCursor(Cursor cursor);

    String isExistSQL(T data);

    String insertSQL(T data);

    String updateSQL(T oldData, T newData);

    String getTableName();
}
