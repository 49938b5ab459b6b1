/*
 * After a response with code 0, replaces the local team attention table with the list given to the
 * constructor. Nothing from the response besides its code is read here. All rows are deleted and
 * the list is then inserted inside one transaction.
 */
package cn.com.galvevio.sports.attention;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.TeamAttentionTable;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.TeamItem;

import java.util.List;

public class TeamAttentionResetParser extends BaseParser {
    private List<TeamItem> teamAttentionList;

    public TeamAttentionResetParser(List<TeamItem> teamAttentionList) {
        this.teamAttentionList = teamAttentionList;
    }

    /**
     * Uses the same column mapping as TeamAttentionListParser, so rows written by either parser
     * have the same shape.
     */
    private ContentValues getContentValues(TeamItem teamItem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("flag", teamItem.getFlag());
        contentValues.put("team_id", teamItem.getId());
        contentValues.put("team_name", teamItem.getName());
        contentValues.put("team_logo", teamItem.getLogo());
        contentValues.put("atten_time", teamItem.getAtten_time());
        contentValues.put("match_type", teamItem.getDiscipline());
        contentValues.put("league_type", teamItem.getLeague_type());
        contentValues.put("host", teamItem.getHost());
        return contentValues;
    }

    private void saveToDB() {
        SQLiteDatabase sqLiteDatabase = SportsApp.getDatabase().getDatabase();
        sqLiteDatabase.beginTransaction();
        TeamAttentionTable.deleteAll();
        // The list is iterated without a null check, so the constructor must get a non-null list.
        // An empty list leaves the table empty.
        for (TeamItem cloudTeamItem : teamAttentionList) {
            TeamAttentionTable.insert(sqLiteDatabase, getContentValues(cloudTeamItem));
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            saveToDB();
        }
    }
}
