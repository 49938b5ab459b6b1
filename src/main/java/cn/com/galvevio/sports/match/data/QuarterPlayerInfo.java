/*
 * Holds one player's per-quarter basketball data parsed from several JSON formats. It carries
 * player identity, stat lines keyed by string, shot coordinate lists keyed by string, and the
 * match header. Each nested type has one parse method per source format, and each maps that
 * format's keys onto a shared set of public string fields. Missing stats become '-' so views can
 * print them directly. The outer setters copy incoming maps into maps this object owns, and the
 * getters create empty objects on demand, so they never return null. All of it is Serializable
 * except the transient index.
 */
package cn.com.galvevio.sports.match.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.base.util.DensityUtil;
import com.base.util.NumberParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuarterPlayerInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Transient, so it is not written out. Java skips field initializers of serializable classes
     * when restoring from a stream, so a restored instance reads 0 here, not the -1 a new instance
     * starts with.
     */
    public transient int index = -1;

    private PlayerInfo playerInfo;
    private HashMap<String, QuarterInfo> quarterInfos;
    private HashMap<String, ArrayList<QuarterCoordInfo>> quarterCoords;
    private QuarterMatchInfo matchInfo;

    public void setPlayerInfo(PlayerInfo playerInfo) {
        if (playerInfo == null) {
            this.playerInfo = new PlayerInfo();
        }
        this.playerInfo = playerInfo;
    }

    /**
     * Copies the entries into this object's own map, so later changes to the caller's map are not
     * seen. The coordinate lists themselves are shared, not copied.
     */
    public void setQuarterCoords(@NonNull HashMap<String, ArrayList<QuarterCoordInfo>> quarterCoords) {
        if (this.quarterCoords == null) {
            this.quarterCoords = new HashMap<>();
        }
        this.quarterCoords.clear();
        this.quarterCoords.putAll(quarterCoords);
    }

    /**
     * Same shallow copy as setQuarterCoords: the map belongs to this object, while the QuarterInfo
     * values are shared with the caller.
     */
    public void setQuarterInfos(@NonNull HashMap<String, QuarterInfo> quarterInfos) {
        if (this.quarterInfos == null) {
            this.quarterInfos = new HashMap<>();
        }
        this.quarterInfos.clear();
        this.quarterInfos.putAll(quarterInfos);
    }

    public void setMatchInfo(QuarterMatchInfo matchInfo) {
        if (matchInfo == null) {
            this.matchInfo = new QuarterMatchInfo();
        }
        this.matchInfo = matchInfo;
    }

    /**
     * Lazy creation lets callers read fields without a null check; the blank PlayerInfo is kept
     * and returned on later calls.
     */
    public PlayerInfo getPlayerInfo() {
        if (playerInfo == null) {
            playerInfo = new PlayerInfo();
        }
        return playerInfo;
    }

    /**
     * Never returns null. The returned map is this object's own, so a caller writing into it
     * changes this object.
     */
    public HashMap<String, ArrayList<QuarterCoordInfo>> getQuarterCoords() {
        if (quarterCoords == null || quarterCoords.isEmpty()) {
            quarterCoords = new HashMap<>();
        }
        return quarterCoords;
    }

    public HashMap<String, QuarterInfo> getQuarterInfos() {
        if (quarterInfos == null || quarterInfos.isEmpty()) {
            quarterInfos = new HashMap<>();
        }
        return quarterInfos;
    }

    public QuarterMatchInfo getMatchInfo() {
        if (matchInfo == null) {
            matchInfo = new QuarterMatchInfo();
        }
        return matchInfo;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Display fields for one player. Each parse method overwrites all five from its own key set,
     * and optString yields an empty string for any absent key.
     */
    public static class PlayerInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        public String cnName;
        public String avatarUrl;
        public String position;
        public String teamName;
        public String jerseyNumber;

        /**
         * Reads the flat format whose keys are name, logo, team_name_cn, position and
         * jersey_number.
         */
        public void parseSimplePlayer(JSONObject o) {
            if (o == null) {
                return;
            }
            cnName = o.optString("name");
            String enName = o.optString("name_en");
            avatarUrl = o.optString("logo");
            String teamEnName = o.optString("team_name");
            teamName = o.optString("team_name_cn");
            position = o.optString("position");
            jerseyNumber = o.optString("jersey_number");
        }

        /**
         * Reads the format with capitalized keys such as CNAlias, PlayerSSYAvatar, TeamCNAlias and
         * Number.
         */
        public void parseCnPlayer(JSONObject o) {
            if (o == null) {
                return;
            }
            cnName = o.optString("CNAlias");
            avatarUrl = o.optString("PlayerSSYAvatar");
            String enName = o.optString("FirstName") + " " + o.optString("LastName");
            teamName = o.optString("TeamCNAlias");
            String teamEnName = o.optString("team_name");
            position = o.optString("PositionDescription");
            jerseyNumber = o.optString("Number");
        }

        /**
         * Reads the player record format, which takes the name from player_name and the avatar
         * from player_logo.
         */
        public void parsePlayerRecord(JSONObject o) {
            if (o == null) {
                return;
            }
            cnName = o.optString("player_name");
            String pid = o.optString("pid");
            String teamEnName = o.optString("team_name");
            teamName = o.optString("team_name_cn");
            String tid = o.optString("tid");
            position = o.optString("position");
            jerseyNumber = o.optString("jersey_number");
            String dsId = o.optString("beitai_tid");
            avatarUrl = o.optString("player_logo");
            String enName = o.optString("first_name") + " " + o.optString("last_name");
        }
    }

    /**
     * One stat line held as display strings. Every stat field starts at '-', so a line never
     * parsed, or a key the source lacks, prints as a dash rather than as empty text. quarter holds
     * the period label as a string.
     */
    public static class QuarterInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Builds a placeholder line for one period with every stat left at '-'. For example,
         * create(2) has quarter '2' and points '-'.
         */
        public static QuarterInfo create(int index) {
            QuarterInfo rt = new QuarterInfo();
            rt.quarter = String.valueOf(index);
            return rt;
        }

        /**
         * Keeps each alternative's title but sets its value to '-', so an empty period shows the
         * same rows as a filled one, with dashes. alternatives must not be null, or the for-each
         * loop throws.
         */
        public static QuarterInfo createWithAlternatives(int index, ArrayList<QuarterPair<String, String>> alternatives) {
            QuarterInfo rt = new QuarterInfo();
            rt.quarter = String.valueOf(index);
            ArrayList<QuarterPair<String, String>> alternatives1 = new ArrayList<>();
            for (QuarterPair<String, String> alternative: alternatives) {
                alternatives1.add(new QuarterPair<String, String>(alternative.first, "-"));
            }
            rt.alternatives = new ArrayList<>(alternatives1.size());
            rt.alternatives.addAll(alternatives1);
            return rt;
        }

        public void parseAlternatives(JSONObject o) {
            if (o == null) {
                return;
            }
            // quarter is always set here. The stat fields below are read only when the Alternative
            // array has at least one entry; otherwise they keep their earlier values.
            quarter = o.optString("Quarter");
            JSONArray temp = o.optJSONArray("Alternative");
            if (temp != null && temp.length() > 0) {
                alternatives = new ArrayList<>(temp.length());
                int count = temp.length();
                for (int i=0; i<count; ++i) {
                    JSONObject rt = temp.optJSONObject(i);
                    // Each array entry becomes a title and value pair; missing keys give empty
                    // strings.
                    QuarterPair<String, String> pair = new QuarterPair<>(rt.optString("Title"), rt.optString("val"));
                    alternatives.add(pair);
                }
                threePointsAtt = formatStat(o.optString("ThreePointAttempted"));
                threePointsMade = formatStat(o.optString("ThreePointGoals"));
                freeThrowsAtt = formatStat(o.optString("FreeThrowsAttempted"));
                freeThrowsMade = formatStat(o.optString("FreeThrows"));
                personalFouls = formatStat(o.optString("PersonalFouls"));
                foulsReceived = formatStat(o.optString("FoulsReceived"));
                twoPointsMade = formatStat(o.optString("TwoPointGoals"));
                twoPointsAtt = formatStat(o.optString("TwoPointAttempted"));
                pointsInPaintMade = formatStat(o.optString("FieldGoalsAtRimMade"));
                pointsInPaintAtt = formatStat(o.optString("FieldGoalsAtRimAttempted"));
                trueShootingPct = formatStat(o.optString("TrueShootingPercentage"));
                effectiveFgPct = formatStat(o.optString("EffectiveFieldGoalPercentage"));
                // Rounds a numeric percentage to a whole number, so '54.6' becomes '55'. The '-'
                // placeholder is skipped. Any other non-numeric text makes Double.valueOf throw
                // NumberFormatException.
                if (!"-".equals(trueShootingPct)) {
                    trueShootingPct = String.format("%.0f", Double.valueOf(trueShootingPct));
                }
                if (!"-".equals(effectiveFgPct)) {
                    effectiveFgPct = String.format("%.0f", Double.valueOf(effectiveFgPct));
                }
                // In this format the block count is read from the BlocksReceived key.
                blocks = formatStat(o.optString("BlocksReceived"));
                // MINSEC is kept as received; unlike parseQuarterStats, no colon reformatting is
                // applied.
                minutes = formatStat(o.optString("MINSEC"));
            }
        }

        public void parseSeasonStats(JSONObject o) {
            if (o == null) {
                return;
            }
            quarter = o.optString("quarter");
            points = formatStat(o.optString("Points"));
            rebounds = formatStat(o.optString("Rebounds"));
            assists = formatStat(o.optString("Assists"));
            steals = formatStat(o.optString("Steals"));
            blocks = formatStat(o.optString("Blocked"));
            fieldGoalsAtt = formatStat(o.optString("FieldGoalsAttempted"));
            fieldGoalsMade = formatStat(o.optString("FieldGoals"));
            fieldGoalsPct = formatStat(o.optString("FieldGoalsPercentage"));
            // A ratio of 1 or less is scaled to a whole percentage by truncation: '0.456' becomes
            // '45' and '1' becomes '100'. Values above 1, such as '45.6', are kept unchanged. The
            // '-' placeholder fails to parse, so it stays '-' and the stack trace is printed.
            try {
                float t = Float.parseFloat(fieldGoalsPct);
                if (t <= 1) {
                    fieldGoalsPct = String.valueOf((int)(t * 100));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            threePointsAtt = formatStat(o.optString("ThreePointAttempted"));
            threePointsMade = formatStat(o.optString("ThreePointGoals"));
            threePointsPct = formatStat(o.optString("ThreePointPercentage"));
            // Same ratio-to-percent step for the three-point percentage.
            try {
                float t = Float.parseFloat(threePointsPct);
                if (t <= 1) {
                    threePointsPct = String.valueOf((int)(t * 100));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            freeThrowsAtt = formatStat(o.optString("FreeThrowsAttempted"));
            freeThrowsMade = formatStat(o.optString("FreeThrows"));
            freeThrowsPct = formatStat(o.optString("FreeThrowsPercentage"));
            // Same ratio-to-percent step for the free throw percentage.
            try {
                float t = Float.parseFloat(freeThrowsPct);
                if (t <= 1) {
                    freeThrowsPct = String.valueOf((int)(t * 100));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            turnovers = formatStat(o.optString("Turnovers"));
            personalFouls = formatStat(o.optString("PersonalFouls"));
            plusMinus = formatStat(o.optString("PlusMinus"));
        }

        /**
         * Reads the lower-case per-period format. When singleQuarter is true, quarter is forced to
         * '0' instead of being read from sequence.
         */
        public void parseQuarterStats(JSONObject o, boolean singleQuarter) {
            if (o == null) {
                return;
            }
            if (singleQuarter) {
                quarter = "0";
            } else {
                quarter = o.optString("sequence");
            }
            points = formatStat(o.optString("points"));
            rebounds = formatStat(o.optString("rebounds"));
            assists = formatStat(o.optString("assists"));
            steals = formatStat(o.optString("steals"));
            blocks = formatStat(o.optString("blocks"));
            fieldGoalsAtt = formatStat(o.optString("field_goals_att"));
            fieldGoalsMade = formatStat(o.optString("field_goals_made"));
            fieldGoalsPct = formatStat(o.optString("field_goals_pct"));
            threePointsAtt = formatStat(o.optString("three_points_att"));
            threePointsMade = formatStat(o.optString("three_points_made"));
            threePointsPct = formatStat(o.optString("three_points_pct"));
            freeThrowsAtt = formatStat(o.optString("free_throws_att"));
            freeThrowsMade = formatStat(o.optString("free_throws_made"));
            freeThrowsPct = formatStat(o.optString("free_throws_pct"));
            turnovers = formatStat(o.optString("turnovers"));
            personalFouls = formatStat(o.optString("personal_fouls"));
            plusMinus = formatStat(o.optString("pls_min"));
            twoPointsMade = formatStat(o.optString("two_points_made"));
            twoPointsAtt = formatStat(o.optString("two_points_att"));
            pointsInPaintMade = formatStat(o.optString("points_in_paint_made"));
            pointsInPaintAtt = formatStat(o.optString("points_in_paint_att"));
            assistsTurnoverRatio = formatStat(o.optString("assists_turnover_ratio"));
            trueShootingPct = formatStat(o.optString("true_shooting_pct"));
            effectiveFgPct = formatStat(o.optString("effective_fg_pct"));
            efficiency = formatStat(o.optString("efficiency"));
            minutes = formatStat(o.optString("minutes"));
            // Reformats 'mm:ss' with minute and second marks, so '12:34' becomes 12'34". A value
            // without exactly one colon, including '-', stays unchanged.
            String[] strs = minutes.split(":");
            if (strs.length == 2) {
                minutes = strs[0] + "'" + strs[1] + "\"";
            }
            // Same whole-number rounding as in parseAlternatives; '-' is skipped and other
            // non-numeric text throws.
            if (!"-".equals(trueShootingPct)) {
                trueShootingPct = String.format("%.0f", Double.valueOf(trueShootingPct));
            }
            if (!"-".equals(effectiveFgPct)) {
                effectiveFgPct = String.format("%.0f", Double.valueOf(effectiveFgPct));
            }
        }

        public String quarter;
        public String points = "-";
        public String rebounds = "-";
        public String assists = "-";
        public String steals = "-";
        public String blocks = "-";
        public String fieldGoalsAtt = "-";
        public String fieldGoalsMade = "-";
        public String fieldGoalsPct = "-";
        public String threePointsAtt = "-";
        public String threePointsMade = "-";
        public String threePointsPct = "-";
        public String freeThrowsAtt = "-";
        public String freeThrowsMade = "-";
        public String freeThrowsPct = "-";
        public String turnovers = "-";
        public String personalFouls = "-";
        public String foulsReceived = "-";
        public String plusMinus = "-";
        public String twoPointsMade = "-";
        public String twoPointsAtt = "-";
        public String pointsInPaintMade = "-";
        public String pointsInPaintAtt= "-";
        public String assistsTurnoverRatio = "-";
        public String trueShootingPct = "-";
        public String effectiveFgPct = "-";
        public String efficiency = "-";
        public String minutes = "-";
        public ArrayList<QuarterPair<String, String>> alternatives;

        /**
         * Maps null or empty text to the '-' placeholder that views display for missing stats.
         */
        private String formatStat(String str) {
            return TextUtils.isEmpty(str) ? "-" : str;
        }
    }

    /**
     * One shot on the court. It holds coordinates in the source's own units, a period label, and
     * eventType: 1 for a made shot, 2 for a miss. ShotCoordView uses eventType to choose the
     * marker bitmap.
     */
    public static class QuarterCoordInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        public String description;
        public String quarter;
        public float shotCoordX;
        public float shotCoordY;
        public int eventType;

        /**
         * Reads the QuarterNum format. Only event types 3 (made, eventType 1) and 4 (missed,
         * eventType 2) return true. Any other type returns false with quarter and the coordinates
         * already written and eventType unchanged.
         */
        public boolean parseCoordJson(JSONObject o) {
            if (o == null) {
                return false;
            }
            quarter = o.optString("QuarterNum");
            shotCoordX = NumberParser.parseFloat(o.optString("ShotCoordX"));
            shotCoordY = NumberParser.parseFloat(o.optString("ShotCoordY"));
            int eventTypeId = o.optInt("EventTypeID", 0);
            switch (eventTypeId) {
                case 3:
                    eventType = 1;//成功
                    return true;
                case 4:
                    eventType = 2;//失败
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Same event mapping as parseCoordJson, but also reads desc into description and takes the
         * period from the lower-case quarter key.
         */
        public boolean parseDescJson(JSONObject o) {
            if (o == null) {
                return false;
            }
            description = o.optString("desc");
            quarter = o.optString("quarter");
            shotCoordX = NumberParser.parseFloat(o.optString("ShotCoordX"));
            shotCoordY = NumberParser.parseFloat(o.optString("ShotCoordY"));
            int eventTypeId = o.optInt("EventTypeID", 0);
            switch (eventTypeId) {
                case 3:
                    eventType = 1;//成功
                    return true;
                case 4:
                    eventType = 2;//失败
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Uses the x, y and sequence keys. QuarterUtil.getShotCode turns the event_type string,
         * '0' when absent, into a numeric code, and only codes 3 and 4 are accepted.
         */
        public boolean parseSequenceJson(JSONObject o) {
            if (o == null) {
                return false;
            }
            quarter = o.optString("sequence");
            shotCoordX = NumberParser.parseFloat(o.optString("x"));
            shotCoordY = NumberParser.parseFloat(o.optString("y"));
            int eventTypeId = QuarterUtil.getShotCode(o.optString("event_type", "0"));
            switch (eventTypeId) {
                case 3:
                    eventType = 1;//成功
                    return true;
                case 4:
                    eventType = 2;//失败
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public String toString() {
            return "QuarterCoordInfo{" +
                    "description='" + description + '\'' +
                    ", shotCoordX=" + shotCoordX +
                    ", shotCoordY=" + shotCoordY +
                    '}';
        }
    }

    /**
     * Match header with scores as strings. parseSeasonMatch and parseLiveMatch store date in the
     * 年/月/日 form, which QuarterNBAFragment turns into slashes. season is filled only by
     * parseSeasonMatch.
     */
    public static class QuarterMatchInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        public String homeTeamName;
        public String awayTeamName;
        public String homeScore;
        public String awayScore;
        public String date;
        public String season;

        public void parseSeasonMatch(JSONObject o) {
            if (o == null) {
                return;
            }
            date = o.optString("dates");
            // A dashed date such as 'Y-M-D' becomes 'Y年M月D日'. With fewer than three parts the
            // index exception is swallowed and the raw text stays, because date is reassigned only
            // after the new string is fully built.
            if (date.contains("-")) {
                try {
                    String[] value = date.split("-");
                    date = value[0] + "年" + value[1] + "月" + value[2] + "日";
                } catch (Exception e) {
                    //ignore
                }
            }
            // The season format names the away side 'Visiting', so those keys fill the away
            // fields.
            homeTeamName = o.optString("HomeTeamCNAlias");
            awayTeamName = o.optString("VisitingTeamCNAlias");
            homeScore = o.optString("HomeScore");
            awayScore = o.optString("VisitingScore");
            season = o.optString("Season");
        }

        public void parseLiveMatch(JSONObject o) {
            if (o == null) {
                return;
            }
            date = o.optString("date");
            // Same dashed-date conversion as parseSeasonMatch.
            if (date.contains("-")) {
                try {
                    String[] value = date.split("-");
                    date = value[0] + "年" + value[1] + "月" + value[2] + "日";
                } catch (Exception e) {
                    //ignore
                }
            }
            homeTeamName = o.optString("home_name");
            awayTeamName = o.optString("away_name");
            homeScore = o.optString("home_score");
            awayScore = o.optString("away_score");
        }

        public void parseTeamMatch(JSONObject o) {
            if (o == null) {
                return;
            }
            // Date formatting is delegated to DensityUtil.formatDate. team1 is taken as home and
            // team2 as away.
            date = DensityUtil.formatDate(o.optString("date"));
            homeTeamName = o.optString("team1_name");
            awayTeamName = o.optString("team2_name");
            homeScore = o.optString("team1_score");
            awayScore = o.optString("team2_score");
        }

        /**
         * Returns -1 when no season was parsed; a non-numeric season makes Integer.parseInt throw
         * NumberFormatException.
         */
        public int getSeasonYear() {
            if (TextUtils.isEmpty(season)) {
                return -1;
            }
            return Integer.parseInt(season);
        }
    }

    /**
     * Immutable two-value holder used for the title and value rows in QuarterInfo.alternatives.
     */
    public static class QuarterPair<F, S> implements Serializable {
        private static final long serialVersionUID = -4882781385338535105L;

        public final F first;
        public final S second;
        public QuarterPair(F first, S second) {
            this.first = first;
            this.second = second;
        }
    }
}
