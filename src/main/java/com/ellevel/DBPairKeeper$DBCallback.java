/*
 * Describes a two-column TEXT table of string key/value pairs for DBManager, building every
 * statement by concatenating values inside single-quoted literals after doubling their quotes.
 * Existence and update statements match on the key alone, so a replacing save overwrites the value
 * of an existing key instead of adding a row.
 */
package com.ellevel;

import android.database.Cursor;
import android.util.Pair;

class DBPairKeeper$DBCallback implements DBEntityCallback<Pair<String, String>> {

    public static final String TABLE_NAME = "SharedPreference";
    public static final String KEY = "key";
    public static final String VALUE = "value";

    private DBPairKeeper$DBCallback() {
    }

    // Doubles single quotes so a value can be embedded in a SQL string literal.
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public String onCreateSQL() {
        return "create table if not exists " + TABLE_NAME + "(" + KEY + " TEXT," + VALUE
                + " TEXT)";
    }

    public String onUpgradeSQL() {
        return "drop table if exists " + TABLE_NAME;
    }

    @Override
    public String querySQL(String... values) {
        // Needs a key plus at least one value: ("k","a","b") gives select * from SharedPreference
        // where key='k' and (value='a' or value='b').
        if (values == null || values.length <= 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("select * from ");
        sb.append(TABLE_NAME);
        sb.append(" where ");
        sb.append(KEY);
        sb.append("='");
        sb.append(escape(values[0]));
        sb.append("' and (");
        for (int i = 1, size = values.length; i < size; i++) {
            sb.append(VALUE);
            sb.append("='");
            sb.append(escape(values[i]));
            sb.append("'");
            if (i < (values.length - 1)) {
                sb.append(" or ");
            }
        }
        sb.append(")");
        return sb.toString();
    }

    @Override
    public Pair<String, String> decodeCursor(Cursor cursor) {
        // Columns are looked up by the literal names key and value, matching the table built by
        // onCreateSQL.
        String key = cursor.getString(cursor.getColumnIndex(KEY));
        String value = cursor.getString(cursor.getColumnIndex(VALUE));
        return new Pair<>(key, value);
    }

    @Override
    public String isExistSQL(Pair<String, String> pair) {
        return "select * from " + TABLE_NAME + " where " + KEY + "='" + escape(pair.first) + "'";
    }

    @Override
    public String insertSQL(Pair<String, String> pair) {
        // A null key or value is appended as the text null inside quotes, so it is stored as the
        // string "null", not as SQL NULL.
        return "insert into " + TABLE_NAME + "(" + KEY + "," + VALUE + ") values " + "('"
                + escape(pair.first) + "', '" + escape(pair.second) + "')";
    }

    @Override
    public String updateSQL(Pair<String, String> oldBean, Pair<String, String> newBean) {
        // Keeps the stored row's key and writes only the new value.
        return "update " + TABLE_NAME + " set " + VALUE + "='" + escape(newBean.second) + "' where "
                + KEY + "='" + escape(oldBean.first) + "'";
    }

    public String deleteSQL(String... value) {
        return null;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Both time queries return 0 without consulting the manager.
     */
    public long getTableCreatedTime(DBManager dbManager) {
        return 0;
    }

    public long getTableLastChangedTime(DBManager dbManager) {
        return 0;
    }
}
