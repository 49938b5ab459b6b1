/*
 * Base for the analysis tables: each subclass names its table and supplies a column list,
 * getCreateSql turns that into a CREATE TABLE statement, and createAll runs it for the four
 * instances in tables, in launch, terminate, event, crash order.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public abstract class DatabaseTable {

    private static final DatabaseTable[] tables = {new LaunchTable(), new TerminateTable(), new EventTable(), new CrashTable()};

    protected static void createAll(SQLiteDatabase db) {
        for (DatabaseTable tab : tables) {
            db.execSQL(tab.getCreateSql());
        }
    }

    public abstract String columnDefinitions();

    public abstract String getTableName();

    public String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append('(');
        if (TextUtils.isEmpty(this.columnDefinitions())) {
            throw new RuntimeException(this.getTableName() + " table must have one field");
        }
        // Each column definition must end with ", " so the next step can cut the final two
        // characters; for crash the result is CREATE TABLE IF NOT EXISTS crash(date TEXT, time
        // TEXT, report TEXT).
        builder.append(this.columnDefinitions());
        // 去掉最后一列定义末尾的 ", "
        builder.delete(builder.length() - 2, builder.length()).append(')');
        return builder.toString();
    }

    protected static boolean isTableEmpty(SQLiteDatabase database, String tableName) {
        Cursor cursor = database.rawQuery("select count(*) from " + tableName, null);
        // True only when a count row exists and that count is zero.
        boolean result = cursor.moveToFirst() && cursor.getInt(0) == 0;
        cursor.close();
        return result;
    }

}
