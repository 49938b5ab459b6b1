/*
 * Builds the SQL strings for the news log table: its creation, an insert of one model, and a
 * select and a delete by session id. Values are written as quoted literals with single quotes
 * doubled, not as bound parameters. RecommendNewsDbManager executes these strings.
 */
package cn.com.galvevio.sports.recommendLog.news;

import android.util.Log;

import cn.com.galvevio.sports.recommendLog.base.LogDbTable;
import cn.com.galvevio.sports.recommendLog.base.RecommendLogDbHelper;

public class RecommendNewsTable extends LogDbTable<RecommendNewsModel> {

    @Override
    public String createTableSql() {
        StringBuilder sb = new StringBuilder();

        // Inserts name only sessionId and json, so _ID receives no value from them.
        sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName()).append(" ( ")
                .append("_ID").append(" INT ").append(" PRIMARY KEY ").append(",")
                .append("sessionId").append(" VARCHAR").append("(100) ")
                .append(",")
                .append("json").append(" TEXT")
                .append(" ) ");

        Log.i("recommendLog", sb.toString());
        return sb.toString();
    }

    public String tableName() {
        // The surrounding spaces let callers concatenate the name with no separators of their own.
        return " " + RecommendLogDbHelper.TABLE_NAMES[0] + " ";
    }

    // Doubles single quotes so a value stays inside its SQL string literal
    private static String escape(String value) {
        // O'Neil becomes O''Neil. A null passes through, and StringBuilder then appends the text
        // null, giving 'null' in the SQL.
        return value == null ? null : value.replace("'", "''");
    }

    private String buildColumns() {
        StringBuilder sb = new StringBuilder();
        sb.append("(")
                .append("sessionId").append(",")
                .append("json").append(")");
        Log.i("recommendLog", sb.toString());
        return sb.toString();
    }

    private String buildValues(RecommendNewsModel model) {
        StringBuilder sb = new StringBuilder();
        // Produces ('sessionId','json'), matching the column order from buildColumns.
        sb.append("(").append("'").append(escape(model.getSessionId())).append("','").append(escape(model.getJson())).append("'")
                .append(")");
        Log.i("recommendLog", sb.toString());
        return sb.toString();
    }


    public String selectBySession(String sessionId) {
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT * FROM ").append(tableName())
                .append(" WHERE sessionId = '").append(escape(sessionId)).append("'");
        return sb.toString();
    }

    public String deleteBySession(String sessionId) {
        StringBuilder sb = new StringBuilder();

        sb.append(" DELETE ").append(" FROM ").append(tableName())
                .append(" WHERE ").append("sessionId")
                .append(" = '").append(escape(sessionId)).append("'")
        ;
        Log.i("recommendLog", sb.toString());
        return sb.toString();
    }


    public String insertSql(RecommendNewsModel recommendNewsModel) {
        StringBuilder sb = new StringBuilder();

        sb.append("INSERT INTO ").append(tableName())
                .append(buildColumns())
                .append(" VALUES ").append(buildValues(recommendNewsModel))
        ;
        Log.i("recommendLog", sb.toString());
        return sb.toString();
    }
}
