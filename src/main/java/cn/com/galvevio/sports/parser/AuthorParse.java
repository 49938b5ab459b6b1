/*
 * After the base parse, a reply with code 0 has its subscribed-author list written to the local
 * watch-focus table. The list is read from the public watchFocusArticles field and is not filled
 * by any code shown here.
 */
package cn.com.galvevio.sports.parser;

import android.database.sqlite.SQLiteDatabase;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.WatchFocusTable;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorItemBean;

import java.util.List;

public class AuthorParse extends BaseParser {
    public List<SubscribeAuthorItemBean> watchFocusArticles;

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            saveToDB();
        }
    }

    /**
     * All inserts run in one transaction, so either every row is committed or, if
     * setTransactionSuccessful is never reached, none are. A null or empty list skips the database
     * entirely.
     */
    private void saveToDB() {
        if (watchFocusArticles != null && watchFocusArticles.size() > 0) {
            SQLiteDatabase db = SportsApp.getDatabaseHelper().getDatabase();
            db.beginTransaction();
            for (SubscribeAuthorItemBean subscribeAuthor : watchFocusArticles) {
                WatchFocusTable.insert(db, subscribeAuthor);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }
}
