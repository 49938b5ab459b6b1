/*
 * Parses a match list through MatchParser. When the response code is 0, it writes each parsed
 * match into the match attention table, keyed by its livecast id.
 */
package cn.com.galvevio.sports.attention;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.MatchAttentionTable;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchParser;

import java.util.List;

public class MatchAttentionListParser extends MatchParser {
    private boolean isSync;
    public MatchAttentionListParser(boolean sync) {
        this.isSync = sync;
    }

    private void saveToDB() {
        SQLiteDatabase sqLiteDatabase = SportsApp.getDatabase().getDatabase();
        // All row updates share one transaction and are committed together once
        // setTransactionSuccessful is reached before endTransaction.
        sqLiteDatabase.beginTransaction();
        List<MatchItem> list = getList();
        for (MatchItem matchItem : list) {
            ContentValues cv = matchItem.getContentValues();
            String livecast_id = matchItem.getLivecast_id();
            MatchAttentionTable.updateAttention(sqLiteDatabase, livecast_id, cv);
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    @Override
    public void parse(String json){
        super.parse(json);
        if (getCode()==0){
            saveToDB();
        }
    }
}
