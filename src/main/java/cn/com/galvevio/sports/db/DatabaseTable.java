/*
 * Base for local tables whose CREATE statement is built from a table name and a field list that
 * each subclass supplies. createAll runs buildCreateSql for each table in a fixed list against the
 * given database and logs each name.
 */
package cn.com.galvevio.sports.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.base.log.Config;

public abstract class DatabaseTable {

    /**
     * Tables are created in this array order, and a table subclass missing from this list is never
     * created by createAll.
     */
    private static final DatabaseTable[] TABLES = new DatabaseTable[]{
            new SpecialColumnTable(), new MySubscribeTable(),
            new TeamAttentionsTable(), new MatchAttentionsTable(), new MatchsTable(), new MatchStatusTable(),
            new MainHotTable(), new PushTable(), new UsersInfoTable(), new WatchFocusTable(), new InteractVoteTable()
    };

    protected static void createAll(SQLiteDatabase db) {
        for (DatabaseTable table : TABLES) {
            Config.d(table.getTableName());
            db.execSQL(table.buildCreateSql());
        }
    }

    public String buildCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(getTableName());
        sb.append('(');
        // The field list is checked before anything is removed, so an empty list fails with a
        // message instead of cutting into the table name.
        if (TextUtils.isEmpty(getFields())) {
            throw new RuntimeException(getTableName() + " table must have one field");
        }
        sb.append(getFields());
        // strip the trailing ", " left by getFields()
        sb.delete(sb.length() - 2, sb.length());
        sb.append(')');
        return sb.toString();
    }


    /**
     * Must end with ", ". For example, "a TEXT, " on table t gives "CREATE TABLE IF NOT EXISTS t(a
     * TEXT)".
     */
    public abstract String getFields();

    public abstract String getTableName();

}
