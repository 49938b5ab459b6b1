/*
 * Maps BeanJingCai records to rows of the jingcai table, keyed by the trio weibo_id, poll_id and
 * question_id, with answer_id as the stored value. isExistSQL and updateSQL both select rows by
 * that trio, and insertSQL writes all four columns. querySQL fetches the rows for one weibo id
 * across a list of poll ids, and decodeCursor reads back the columns insertSQL writes. Each text
 * value passes through escapeSql before it is wrapped in single quotes. One shared instance is
 * handed out through getInstance.
 */
package cn.com.galvevio.sports.db;

import android.content.Context;
import android.database.Cursor;

import com.base.sqlite.DBManager;

public class DBManagerJingCai extends DBManager<BeanJingCai, DBHelperJingCai> {

    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    private static DBManagerJingCai INSTANCE = null;

    private DBManagerJingCai(DBHelperJingCai helper) {
        super(helper);
    }

    public static DBManagerJingCai getInstance(Context context) {
        // The Context from the first call builds the helper. Later calls return the same instance
        // and do not use their context.
        if (INSTANCE == null) {
            INSTANCE = new DBManagerJingCai(new DBHelperJingCai(context));
        }
        return INSTANCE;
    }

    @Override
    protected String isExistSQL(BeanJingCai data) {
        StringBuilder sb = new StringBuilder();
        // Example: ids w1, p1 and q1 yield select * from jingcai where weibo_id='w1' and
        // poll_id='p1' and question_id='q1'.
        sb.append("select * from ").append("jingcai").append(" where ")
                .append("weibo_id").append("='").append(escapeSql(data.weibo_id)).append("' and ")
                .append("poll_id").append("='").append(escapeSql(data.poll_id)).append("' and ")
                .append("question_id").append("=").append("'").append(escapeSql(data.question_id)).append("'");
        return sb.toString();
    }

    @Override
    protected String insertSQL(BeanJingCai item) {
        StringBuilder sb = new StringBuilder();
        sb.append("insert into ").append("jingcai").append("(")
                .append("weibo_id").append(",").append("poll_id")
                .append(",").append("question_id").append(",")
                .append("answer_id")
                .append(")")
                .append(" values ('").append(escapeSql(item.weibo_id)).append("', '")
                .append(escapeSql(item.poll_id)).append("','")
                .append(escapeSql(item.question_id)).append("','").append(escapeSql(item.answer_id)).append("')");
        return sb.toString();
    }

    @Override
    protected String querySQL(String[] params) {
        String result = null;
        // params[0] is the weibo id, the rest are poll ids
        if (params != null && params.length > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("select * from ").append("jingcai").append(" where ")
                    .append("weibo_id").append("='").append(escapeSql(params[0])).append("' and ")
                    .append("(");
            for(int i = 1; i < params.length; i++) {
                sb.append("poll_id").append("='").append(escapeSql(params[i])).append("'");
                // Adds " or " only between terms, never after the last poll id.
                if(i < params.length - 1){
                    sb.append(" or ");
                }
            }
            // The parentheses keep the or-list inside the weibo_id test. Without them, and binds
            // first, so a row of another weibo with poll id p2 would also match.
            sb.append(")");
            return sb.toString();
        }

        return result;
    }

    @Override
    protected BeanJingCai decodeCursor(Cursor cursor) {
        BeanJingCai item = new BeanJingCai();
        item.weibo_id = cursor.getString(cursor.getColumnIndex("weibo_id"));
        item.poll_id = cursor.getString(cursor.getColumnIndex("poll_id"));
        item.question_id = cursor.getString(cursor.getColumnIndex("question_id"));
        item.answer_id = cursor.getString(cursor.getColumnIndex("answer_id"));
        return item;
    }

    @Override
    protected String updateSQL(BeanJingCai older, BeanJingCai newer) {
        StringBuilder sb = new StringBuilder();
        // Only answer_id is taken from newer. The row is picked by older's three key values, so
        // newer's keys play no part.
        sb.append("update ").append("jingcai").append(" set ").append("answer_id");
        sb.append("='").append(escapeSql(newer.answer_id)).append("'").append(" where ").append("weibo_id");
        sb.append("='").append(escapeSql(older.weibo_id)).append("' and ").append("poll_id").append("='").append(escapeSql(older.poll_id));
        sb.append("' and ").append("question_id").append("='").append(escapeSql(older.question_id)).append("'");
        return sb.toString();
    }

    // doubles single quotes so a value cannot end the SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
