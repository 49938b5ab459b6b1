/*
 * Looks up team data in the "teamofleague" table, where rows with category 'team' tie a team id to
 * a league id. The name, logo and league getters choose a quoted IN list of league ids by sport:
 * "football" gives '1' to '5' and '213', and any other value gives 'nba' and 'cba'. They then call
 * queryTeamOfLeague, which turns the matching row into a LeagueTeam. The COLUMN_ constants name
 * the columns used in both the schema from getColumns and that query.
 */
package cn.com.galvevio.sports.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.LeagueTeam;

public class TeamOfLeagueTable extends SQLTable {

    /**
     * 删除所有数据
     */
    public static long deleteAll(SQLiteDatabase database) {
        // Returns the number of rows deleted.
        return database.delete("teamofleague", null, null);
    }

    /**
     * Maps a type to a league code: "213" gives "328", "1" to "5" give "10", and anything else,
     * including null, gives null.
     */
    public static String getLeagueCode(String type) {
        String league;
        if ("213".equals(type)) {
            league = "328";
        } else if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type) || "5".equals(type)) {
            league = "10";
        } else {
            league = null;
        }
        return league;
    }

    /**
     * Any leagueType other than "football", null included, searches the 'nba' and 'cba' league
     * ids. Returns null when no team row matches.
     */
    public static String getTeamLogoByLeague(String teamId, String leagueType) {
        String league_id;
        if ("football".equals(leagueType)) {
            league_id = "'1','2','3','4','5','213'";
        } else {
            league_id = "'nba','cba'";
        }
        LeagueTeam team = queryTeamOfLeague(teamId, league_id);
        if (team == null) {
            return null;
        } else {
            return team.getLogo();
        }
    }

    /**
     * The league the team plays in (its league id: "1".."5"/"213" for football, "nba"/"cba"
     * otherwise), searched like getTeamLogoByLeague; null when the team is not found.
     */
    public static String getLeagueType(String teamId, String leagueType) {
        String league_id;
        if ("football".equals(leagueType)) {
            league_id = "'1','2','3','4','5','213'";
        } else {
            league_id = "'nba','cba'";
        }
        LeagueTeam team = queryTeamOfLeague(teamId, league_id);
        if (team == null) {
            return null;
        } else {
            return team.getLeagueId();
        }
    }

    public static String getTeamNameByLeague(String teamId, String leagueType) {
        String league_id;
        if ("football".equals(leagueType)) {
            league_id = "'1','2','3','4','5','213'";
        } else {
            league_id = "'nba','cba'";
        }
        LeagueTeam team = queryTeamOfLeague(teamId, league_id);
        if (team == null) {
            return null;
        } else {
            return team.getName();
        }
    }

    /**
     * Searches only the football league ids '1' to '5' and '213'.
     */
    public static String getTeamNameById(String teamId) {
        String league_id;
        league_id = "'1','2','3','4','5','213'";
        LeagueTeam team = queryTeamOfLeague(teamId, league_id);
        if (team == null) {
            return null;
        } else {
            return team.getName();
        }
    }

    /**
     * 联赛和球队的数据关联到一块
     */
    private static LeagueTeam queryTeamOfLeague(String teamId, String league_id) {
        // league_id is placed into the SQL as text, so it must be a ready-made quoted,
        // comma-separated list like the ones built by the callers. Only teamId is bound as a
        // parameter.
        SQLiteDatabase db = SportsApp.getDatabase().getDatabase();
        String sql = "select * from " + "teamofleague"
                + " where " + COLUMN_ID + " = ?"
                + " and " + COLUMN_LEAGUE_ID + " in(" + league_id + ")"
                + " and " + COLUMN_CATEGORY + " ='team'";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(teamId)});
        LeagueTeam team = null;
        // When several rows match, for example the same team under '1' and '213', the last row
        // read wins. With no match the method returns null.
        while (c.moveToNext()) {
            team = new LeagueTeam(c);
        }
        c.close();
        return team;
    }

    public static boolean tableExists() {
        // Reports whether the table holds any rows, as the negation of isTableEmpty, rather than
        // whether the table is defined.
        return !isTableEmpty("teamofleague");
    }

    /**
     * 新增数据
     */
    public static long insert(SQLiteDatabase db, ContentValues values) {
        // Returns the new row id, or -1 if the insert fails.
        return db.insert("teamofleague", null, values);
    }

    @Override
    public String getTableName() {
        return "teamofleague";
    }


    @Override
    public String getColumns() {
        return COLUMN_ID + " TEXT, " + COLUMN_NAME + " TEXT, " + COLUMN_LOGO + " TEXT, " + COLUMN_TYPE + " TEXT, "
                + COLUMN_LEAGUE_ID + " TEXT, " + COLUMN_PROVINCE + " TEXT, " + COLUMN_CATEGORY + " TEXT, ";

    }

    /**
     * Column names shared by getColumns and queryTeamOfLeague. leagueid holds the ids matched by
     * the IN lists, and category separates team rows from other rows.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_LOGO = "logo";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_LEAGUE_ID = "leagueid";
    public static final String COLUMN_PROVINCE = "proid";
    public static final String COLUMN_CATEGORY = "category";


}
