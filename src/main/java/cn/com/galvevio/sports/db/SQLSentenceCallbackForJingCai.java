/*
 * Supplies raw SQL strings for a jingcai cache table that holds answers keyed by weibo id, poll id
 * and question id, through the SQLSentenceCallback interface used by DBManager. Each value is
 * escaped and quoted by quote, and a null becomes the text 'null'. An upgrade drops the table,
 * both time getters report 0, and deleteSQL supplies no statement.
 */
package cn.com.galvevio.sports.db;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.base.sqlite.DBManager;
import com.base.sqlite.SQLSentenceCallback;

/**
 * @description 竞猜缓存表
 */


public class SQLSentenceCallbackForJingCai implements SQLSentenceCallback<JingCaiRecord> {
    public final static String TABLE_NAME = "jingcai";
    public final static String WEIBO_ID = "weibo_id";
    public final static String POLL_ID = "poll_id";
    public final static String QUESTION_ID = "question_id";
    public final static String ANSWER_ID = "answer_id";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String onCreateSQL() {
        return "create table if not exists " + TABLE_NAME + "("
                + WEIBO_ID + " TEXT,"
                + POLL_ID + " TEXT,"
                + QUESTION_ID + " TEXT,"
                + ANSWER_ID + " TEXT)";
    }

    @Override
    public String onUpgradeSQL() {
        return "drop table if exists " + TABLE_NAME;
    }

    @Override
    public long getTableCreatedTime(DBManager db) {
        return 0;
    }

    @Override
    public long getTableLastChangedTime(DBManager db) {
        return 0;
    }

    @Override
    public String querySQL(String[] args) {
        // args[0] is the weibo id, the rest are poll ids
        if (args != null && args.length > 1) {
            StringBuilder sql = new StringBuilder();
            sql.append("select * from ");
            sql.append(TABLE_NAME);
            sql.append(" where ");
            sql.append(WEIBO_ID);
            sql.append("=");
            sql.append(quote(args[0]));
            sql.append(" and (");

            // For args {"w","p1","p2"} this builds: select * from jingcai where weibo_id='w' and
            // (poll_id='p1' or poll_id='p2'). With one arg or none, null is returned and no query
            // is formed.
            for (int i = 1, len = args.length; i < len; i++) {
                sql.append(POLL_ID);
                sql.append("=");
                sql.append(quote(args[i]));

                // This check leaves no " or " after the last poll id, which would break the
                // closing parenthesis.
                if (i < args.length - 1) {
                    sql.append(" or ");
                }
            }

            sql.append(")");
            return sql.toString();
        } else {
            return null;
        }
    }

    @Override
    public JingCaiRecord decodeCursor(Cursor cursor) {
        // Columns are looked up by name, so the result does not depend on the column order in the
        // table.
        JingCaiRecord notify = new JingCaiRecord();
        notify.weiboId = cursor.getString(cursor.getColumnIndex(WEIBO_ID));
        notify.pollId = cursor.getString(cursor.getColumnIndex(POLL_ID));
        notify.questionId = cursor.getString(cursor.getColumnIndex(QUESTION_ID));
        notify.answerId = cursor.getString(cursor.getColumnIndex(ANSWER_ID));
        return notify;
    }

    @Override
    public String insertSQL(JingCaiRecord notify) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ");
        sql.append(TABLE_NAME);
        sql.append("(");
        sql.append(WEIBO_ID);
        sql.append(",");
        sql.append(POLL_ID);
        sql.append(",");
        sql.append(QUESTION_ID);
        sql.append(",");
        sql.append(ANSWER_ID);
        sql.append(") values ");
        // For ids w, p, q and a this yields values ('w', 'p','q','a').
        sql.append("(").append(quote(notify.weiboId)).append(", ")
                .append(quote(notify.pollId)).append(",")
                .append(quote(notify.questionId)).append(",")
                .append(quote(notify.answerId)).append(")");
        return sql.toString();
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles any quote inside it, so it's
     * becomes 'it''s'. String.valueOf turns a null into 'null'.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public String deleteSQL(String... strings) {
        return null;
    }

    @Override
    public String updateSQL(JingCaiRecord old, JingCaiRecord newNotify) {

        StringBuilder sql = new StringBuilder();
        sql.append("update ");
        sql.append(TABLE_NAME);
        sql.append(" set ").append(ANSWER_ID).append("=");
        sql.append(quote(newNotify.answerId));

        sql.append(" where ");
        sql.append(WEIBO_ID).append("=");
        sql.append(quote(old.weiboId));
        sql.append(" and ");

        sql.append(POLL_ID).append("=");
        sql.append(quote(old.pollId));
        sql.append(" and ");

        sql.append(QUESTION_ID).append("=");
        sql.append(quote(old.questionId));
        return sql.toString();
    }

    @Override
    public String isExistSQL(JingCaiRecord record) {
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ");
        sql.append(TABLE_NAME);
        sql.append(" where ").append(WEIBO_ID).append("=");
        sql.append(quote(record.weiboId));
        sql.append(" and ").append(POLL_ID).append("=");
        sql.append(quote(record.pollId));
        sql.append(" and ").append(QUESTION_ID).append("=");
        sql.append(quote(record.questionId));
        return sql.toString();
    }
}
