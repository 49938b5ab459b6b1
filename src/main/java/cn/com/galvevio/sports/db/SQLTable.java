/*
 * Base for table definitions, where each subclass supplies a table name and a column list. The
 * static TABLES array decides which tables createTables builds, in array order. It also offers a
 * row-count check that any table name can use.
 */
package cn.com.galvevio.sports.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import base.common.log.Logger;

import cn.com.galvevio.sports.app.SportsApp;

public abstract class SQLTable {

    /**
     * 数据库表的集合
     */
    private static final SQLTable[] TABLES = {
            new TeamOfLeagueTable(),
            new TeamAttentionTable(),
            new MatchAttentionTable(),
            new VoteTable(),
    };

    protected static void createTables(SQLiteDatabase database) {
        for (SQLTable table : TABLES) {
            Logger.log(table.getTableName());
            database.execSQL(table.getCreateSql());
        }
    }

    /**
     * From MatchAttentionTable's columns this builds "CREATE TABLE IF NOT EXISTS
     * match_attentions(livecast_id TEXT, status INTEGER, period TEXT)". An empty column list
     * throws instead.
     */
    public String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append('(');
        if (TextUtils.isEmpty(getColumns())) {
            throw new RuntimeException(getTableName() + " table must have one field");
        }
        sb.append(getColumns());
        // 去掉最后一列的 ", "
        sb.delete(sb.length() - 2, sb.length());
        sb.append(')');
        return sb.toString();
    }

    public abstract String getTableName();

    public abstract String getColumns();

    /**
     * Returns false only when the query succeeds and finds at least one row. Any exception, such
     * as a missing table, leaves the result true.
     */
    protected static boolean isTableEmpty(String tableName) {
        boolean isEmpty = true;

        String sql = "select * from " + tableName;
        try {
            SQLiteDatabase db = SportsApp.getDatabase().getDatabase();

            Cursor cursor = db.rawQuery(sql, null);

            if (cursor != null) {
                try {
                    int total = cursor.getCount();
                    if (total != 0) {
                        isEmpty = false;
                    }
                } finally {
                    cursor.close();
                }
            }

        } catch (Exception e) {

        }

        return isEmpty;
    }
}
