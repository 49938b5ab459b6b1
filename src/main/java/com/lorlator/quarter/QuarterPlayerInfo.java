/*
 * Holds one player's statistics for one match: a profile (PlayerInfo), a match summary
 * (QuarterMatchInfo), stat rows in a HashMap of QuarterInfo keyed by string, and lists of shot
 * points (QuarterCoordInfo) keyed by string. Each nested type fills its public fields from a
 * JSONObject through one of several parse methods: a generic one plus NBA- and CBA-named ones,
 * each reading a different key layout. The getters for the object and map fields create empty
 * instances on demand, so they never return null. QuarterInfo stats fall back to the "-"
 * placeholder when a value is missing. All types are Serializable, but code is transient, so a
 * deserialized copy reads 0 instead of -1.
 */
package com.lorlator.quarter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.base.util.ConvertUtils;
import com.base.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuarterPlayerInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Placeholder for a missing stat: convert turns empty values into it, the QuarterInfo
     * constructor presets every stat with the same text, and the NBA and CBA parsers compare
     * against it before numeric formatting.
     */
    private static final String DEFAULT_VALUE = "-";

    /*user handler code*/
    public transient int code = -1;
    /*球员信息*/
    private PlayerInfo mPlayerInfo;
    /*比赛信息*/
    private QuarterMatchInfo mQuarterMatchInfo;
    /*球员技术统计：某节已经全场*/
    private HashMap<String, QuarterInfo> mQuarterMap;
    /*球员投篮照明X的坐标*/
    private HashMap<String, ArrayList<QuarterCoordInfo>> mQuarterCoordMap;

    public int getCode() {
        return code;
    }

    /**
     * Creates an empty PlayerInfo on first access or after a null was stored, so callers can read
     * fields without a null check.
     */
    public PlayerInfo getPlayerInfo() {
        if (mPlayerInfo == null) {
            mPlayerInfo = new PlayerInfo();
        }
        return mPlayerInfo;
    }

    /**
     * A null map, or one that is still empty, is swapped for a new HashMap on each call, so a
     * reference kept from an earlier call while empty and filled afterwards may no longer be the
     * map held here.
     */
    public HashMap<String, ArrayList<QuarterCoordInfo>> getQuarterCoordMap() {
        if (null == mQuarterCoordMap || mQuarterCoordMap.isEmpty()) {
            mQuarterCoordMap = new HashMap<>();
        }
        return mQuarterCoordMap;
    }

    /**
     * Same lazy rule as getQuarterCoordMap: a null or still-empty map is replaced by a new one on
     * each call.
     */
    public HashMap<String, QuarterInfo> getQuarterMap() {
        if (null == mQuarterMap || mQuarterMap.isEmpty()) {
            mQuarterMap = new HashMap<>();
        }
        return mQuarterMap;
    }

    public QuarterMatchInfo getQuarterMatchInfo() {
        if (mQuarterMatchInfo == null) {
            mQuarterMatchInfo = new QuarterMatchInfo();
        }
        return mQuarterMatchInfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The field ends up holding the argument as passed; a null argument leaves the field null
     * until getPlayerInfo creates an empty PlayerInfo.
     */
    public void setPlayerInfo(PlayerInfo playerInfo) {
        if (playerInfo == null)
            this.mPlayerInfo = new PlayerInfo();

        this.mPlayerInfo = playerInfo;
    }

    /**
     * Copies the entries into the map this object owns instead of keeping the argument, so later
     * puts or removes on the caller's map do not show here; the ArrayList values themselves are
     * shared, not copied. A null map makes putAll throw NullPointerException.
     */
    public void setQuarterCoordMap(@NonNull HashMap<String, ArrayList<QuarterCoordInfo>> map) {
        if (null == mQuarterCoordMap) {
            mQuarterCoordMap = new HashMap<>();
        }
        mQuarterCoordMap.clear();
        mQuarterCoordMap.putAll(map);
    }

    /**
     * Replaces all stat rows with the argument's entries: clear() drops keys absent from the
     * argument, and the QuarterInfo values are shared with the caller's map.
     */
    public void setQuarterMap(@NonNull HashMap<String, QuarterInfo> map) {
        if (null == mQuarterMap) {
            mQuarterMap = new HashMap<>();
        }
        mQuarterMap.clear();
        mQuarterMap.putAll(map);
    }

    /**
     * As with setPlayerInfo, a null argument is stored as null and later replaced by
     * getQuarterMatchInfo with an empty QuarterMatchInfo.
     */
    public void setQuarterMatchInfo(QuarterMatchInfo matchInfo) {
        if (matchInfo == null)
            this.mQuarterMatchInfo = new QuarterMatchInfo();

        this.mQuarterMatchInfo = matchInfo;
    }

    /*球员信息*/
    public static class PlayerInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /*球员名字*/
        public String playerName;
        /*球队俱乐部ID*/
        public String beitaiId;

        public String pid;
        public String playerLogo;
        /*球员英文名字*/
        public String playerNameEn;
        /*球队名字*/
        public String teamName;
        /*球队名字*/
        public String teamNameCn;
        public String tid;
        /*球队位置*/
        public String position;
        /*球员号码*/
        public String number;

        /*球员详情*/
        public String link;

        /**
         * Reads the generic snake_case layout; a null object returns early and leaves every field
         * as it was. optString yields an empty string for absent keys, so playerNameEn, built as
         * first_name plus a space plus last_name, becomes a single space when both are missing;
         * first "A" and last "B" give "A B". This is the only parser here that sets pid, tid and
         * beitaiId.
         */
        public void parserPlayerData(JSONObject playerJson) {
            if (null == playerJson)
                return;

            playerName = playerJson.optString("player_name");
            pid = playerJson.optString("pid");
            teamName = playerJson.optString("team_name");
            teamNameCn = playerJson.optString("team_name_cn");
            tid = playerJson.optString("tid");

            position = playerJson.optString("position");
            number = playerJson.optString("jersey_number");
            beitaiId = playerJson.optString("beitai_tid");
            playerLogo = playerJson.optString("player_logo");
            playerNameEn = playerJson.optString("first_name") + " " + playerJson.optString("last_name");

            link = playerJson.optString("_link");
        }


        /**
         * Reads the CBA layout with mostly PascalCase keys, yet teamName and link still come from
         * the snake_case keys team_name and _link. pid, tid and beitaiId are not touched, so they
         * keep earlier values or stay null on a new object; playerNameEn joins FirstName and
         * LastName with a space as in parserPlayerData.
         */
        public void parserCBAPlayerData(JSONObject playerInfo) {
            if (null == playerInfo) {
                return;
            }

            playerName = playerInfo.optString("CNAlias");
            playerLogo = playerInfo.optString("PlayerSSYAvatar");
            playerNameEn = playerInfo.optString("FirstName") + " " + playerInfo.optString("LastName");
            teamNameCn = playerInfo.optString("TeamCNAlias");
            teamName = playerInfo.optString("team_name");
            position = playerInfo.optString("PositionDescription");
            number = playerInfo.optString("Number");
            link = playerInfo.optString("_link");
        }

        /**
         * Reads the NBA layout, where the English name arrives whole in name_en instead of being
         * joined from two parts; pid, tid and beitaiId are left unchanged as in the CBA variant.
         */
        public void parserNBAPlayerData(JSONObject playerInfo) {
            if (null == playerInfo) {
                return;
            }

            playerName = playerInfo.optString("name");
            playerLogo = playerInfo.optString("logo");
            playerNameEn = playerInfo.optString("name_en");
            teamNameCn = playerInfo.optString("team_name_cn");
            teamName = playerInfo.optString("team_name");
            position = playerInfo.optString("position");
            number = playerInfo.optString("jersey_number");
            link = playerInfo.optString("_link");
        }
    }

    /*比赛信息*/
    public static class QuarterMatchInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /*比赛时间*/
        public String date;
        /*球队A的名字*/
        public String team1Name;
        /*球队B的名字*/
        public String team2Name;
        /*球队A的比赛分数*/
        public String mTeam1Score;
        /*球队B的比赛分数*/
        public String mTeam2Score;

        /*所处联赛赛季*/
        public String season;

        /**
         * Generic layout: the raw date text goes through DateUtil.getDateFormat, and team1 and
         * team2 map directly to the team1_* and team2_* keys. season is not set here, so on a new
         * object getSeason returns -1 unless another parser filled it.
         */
        public void parseMatchInfo(JSONObject matchInfo) {
            if (null == matchInfo)
                return;

            date = DateUtil.getDateFormat(matchInfo.optString("date"));
            team1Name = matchInfo.optString("team1_name");
            team2Name = matchInfo.optString("team2_name");
            mTeam1Score = matchInfo.optString("team1_score");
            mTeam2Score = matchInfo.optString("team2_score");


        }

        /**
         * Rewrites a dash-separated date into year, month and day joined with 年, 月 and 日, so
         * "YYYY-MM-DD" becomes "YYYY年MM月DD日", and parts past the third are ignored. With only one
         * dash, indexing the third part throws before the assignment, the empty catch swallows it
         * and date keeps the raw text. Home maps to team1 and away to team2; season is left
         * unchanged.
         */
        public void parseNBAMatchInfo(JSONObject matchInfo) {
            if (null == matchInfo)
                return;
            date = matchInfo.optString("date");
            if (date.contains("-")) {
                try {
                    String[] dateArray = date.split("-");
                    date = dateArray[0] + "年" + dateArray[1] + "月" + dateArray[2] + "日";
                } catch (Exception e) {

                }
            }

            team1Name = matchInfo.optString("home_name");
            team2Name = matchInfo.optString("away_name");
            mTeam1Score = matchInfo.optString("home_score");
            mTeam2Score = matchInfo.optString("away_score");
        }

        /**
         * Same date rewrite as parseNBAMatchInfo but read from the key "dates"; the home side goes
         * to team1 and the visiting side to team2, and this is the only parser that fills season.
         */
        public void parseCBAMatchInfo(JSONObject matchInfo) {
            if (null == matchInfo)
                return;

            date = matchInfo.optString("dates");
            if (date.contains("-")) {
                try {
                    String[] dateArray = date.split("-");
                    date = dateArray[0] + "年" + dateArray[1] + "月" + dateArray[2] + "日";
                } catch (Exception e) {

                }
            }
            team1Name = matchInfo.optString("HomeTeamCNAlias");
            team2Name = matchInfo.optString("VisitingTeamCNAlias");
            mTeam1Score = matchInfo.optString("HomeScore");
            mTeam2Score = matchInfo.optString("VisitingScore");
            season = matchInfo.optString("Season");

        }

        /**
         * Returns -1 when season is null or empty; any other text goes to Integer.parseInt, which
         * throws NumberFormatException for a non-numeric value such as "18-19" instead of
         * returning -1.
         */
        public int getSeason() {
            if (TextUtils.isEmpty(season)) {
                return -1;
            }

            return Integer.parseInt(season);
        }
    }

    /*球员技术统计*/
    public static class QuarterInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String assists;
        public String blocked;
        public String fieldGoals;
        public String fieldGoalsAttempted;
        public String fieldGoalsPercentage;
        public String freeThrows;
        public String freeThrowsAttempted;
        public String freeThrowsPercentage;
        /*节次*/
        public String quarter;
        public String rebounds;
        public String steals;
        public String threePointAttempted;
        public String threePointGoals;
        public String threePointPercentage;
        /*技术数据*/
        public String turnovers;
        /*得分*/
        public String points;
        /*备用数据*/
        public ArrayList<QuarterPair<String, String>> alternative;

        /**
         * Maps null or empty text to DEFAULT_VALUE and keeps anything else unchanged, so a stat of
         * "0" stays "0" while a missing key becomes "-".
         */
        private String convert(String value) {
            return TextUtils.isEmpty(value) ? DEFAULT_VALUE : value;
        }

        //CBA篮球加入的字段
        public String personalFouls;
        public String personalFouled;
        public String twoPointMade;
        public String twoPointAtt;
        public String pointsInPaintMade;
        public String pointsInPaintAtt;
        public String assistsTurnoverRatio;
        public String trueShootingPct;
        public String effectiveFgPct;
        public String efficiency;
        public String minutes;

        //NBA篮球加入的字段
        public String plusMinus;//正负值

        /**
         * Presets every stat field with the placeholder so a row that is never parsed, or parsed
         * without some keys, still displays "-"; only quarter and alternative start as null.
         */
        public QuarterInfo() {
            points = "-";
            rebounds = "-";
            assists = "-";
            steals = "-";
            blocked = "-";
            fieldGoalsAttempted = "-";
            fieldGoals = "-";
            fieldGoalsPercentage = "-";
            threePointAttempted = "-";
            threePointGoals = "-";
            threePointPercentage = "-";
            freeThrowsAttempted = "-";
            freeThrows = "-";
            freeThrowsPercentage = "-";
            turnovers = "-";
            personalFouls = "-";
            personalFouled = "-";
            plusMinus = "-";
            twoPointMade = "-";
            twoPointAtt = "-";
            pointsInPaintMade = "-";
            pointsInPaintAtt = "-";
            assistsTurnoverRatio = "-";
            trueShootingPct = "-";
            effectiveFgPct = "-";
            efficiency = "-";
            minutes = "-";
        }

        /**
         * Generic PascalCase layout. quarter is stored without convert, so a missing key leaves it
         * empty rather than "-". The two-point, paint, assist-turnover ratio, true-shooting,
         * effective-FG, efficiency, minutes and personalFouled fields are not read and keep their
         * current value, the placeholder on a new object.
         */
        public void parseQuarterData(JSONObject jsonObject) {
            if (null == jsonObject)
                return;

            quarter = jsonObject.optString("quarter");
            points = convert(jsonObject.optString("Points"));
            rebounds = convert(jsonObject.optString("Rebounds"));
            assists = convert(jsonObject.optString("Assists"));
            steals = convert(jsonObject.optString("Steals"));
            blocked = convert(jsonObject.optString("Blocked"));

            fieldGoalsAttempted = convert(jsonObject.optString("FieldGoalsAttempted"));
            fieldGoals = convert(jsonObject.optString("FieldGoals"));
            fieldGoalsPercentage = convert(jsonObject.optString("FieldGoalsPercentage"));
            // A parsed value of 1 or less is treated as a fraction and turned into a truncated
            // whole percent: "0.5" becomes "50" and "1" becomes "100". A value above 1, such as
            // "45.6", is kept as text; the placeholder "-" fails to parse, the exception is only
            // printed and the field stays "-".
            try {
                float filedGoalPct = Float.parseFloat(fieldGoalsPercentage);
                if (filedGoalPct <= 1) {
                    fieldGoalsPercentage = String.valueOf((int) (filedGoalPct * 100));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            threePointAttempted = convert(jsonObject.optString("ThreePointAttempted"));
            threePointGoals = convert(jsonObject.optString("ThreePointGoals"));
            threePointPercentage = convert(jsonObject.optString("ThreePointPercentage"));
            // Same fraction-to-percent rule as for field goals, applied to the three-point
            // percentage.
            try {
                float threePointPct = Float.parseFloat(threePointPercentage);
                if (threePointPct <= 1) {
                    threePointPercentage = String.valueOf((int) (threePointPct * 100));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            freeThrowsAttempted = convert(jsonObject.optString("FreeThrowsAttempted"));
            freeThrows = convert(jsonObject.optString("FreeThrows"));
            freeThrowsPercentage = convert(jsonObject.optString("FreeThrowsPercentage"));
            // Same fraction-to-percent rule again, for the free-throw percentage.
            try {
                float freeThrowsPct = Float.parseFloat(freeThrowsPercentage);
                if (freeThrowsPct <= 1) {
                    freeThrowsPercentage = String.valueOf((int) (freeThrowsPct * 100));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            turnovers = convert(jsonObject.optString("Turnovers"));
            personalFouls = convert(jsonObject.optString("PersonalFouls"));
            plusMinus = convert(jsonObject.optString("PlusMinus"));
        }

        /**
         * NBA layout with snake_case keys. When total is true the row gets quarter "0" instead of
         * the sequence value. Unlike parseQuarterData, percentages are stored as received without
         * scaling, and personalFouled is not read.
         */
        public void parseNBAQuarterData(JSONObject jsonObject, boolean total) {
            if (null == jsonObject)
                return;

            if (total) {
                quarter = "0";
            } else {
                quarter = jsonObject.optString("sequence");
            }

            points = convert(jsonObject.optString("points"));
            rebounds = convert(jsonObject.optString("rebounds"));
            assists = convert(jsonObject.optString("assists"));
            steals = convert(jsonObject.optString("steals"));
            blocked = convert(jsonObject.optString("blocks"));

            fieldGoalsAttempted = convert(jsonObject.optString("field_goals_att"));
            fieldGoals = convert(jsonObject.optString("field_goals_made"));
            fieldGoalsPercentage = convert(jsonObject.optString("field_goals_pct"));
            threePointAttempted = convert(jsonObject.optString("three_points_att"));
            threePointGoals = convert(jsonObject.optString("three_points_made"));
            threePointPercentage = convert(jsonObject.optString("three_points_pct"));
            freeThrowsAttempted = convert(jsonObject.optString("free_throws_att"));
            freeThrows = convert(jsonObject.optString("free_throws_made"));
            freeThrowsPercentage = convert(jsonObject.optString("free_throws_pct"));
            turnovers = convert(jsonObject.optString("turnovers"));
            personalFouls = convert(jsonObject.optString("personal_fouls"));
            plusMinus = convert(jsonObject.optString("pls_min"));

            twoPointMade = convert(jsonObject.optString("two_points_made"));
            twoPointAtt = convert(jsonObject.optString("two_points_att"));
            pointsInPaintMade = convert(jsonObject.optString("points_in_paint_made"));
            pointsInPaintAtt = convert(jsonObject.optString("points_in_paint_att"));
            assistsTurnoverRatio = convert(jsonObject.optString("assists_turnover_ratio"));
            trueShootingPct = convert(jsonObject.optString("true_shooting_pct"));
            effectiveFgPct = convert(jsonObject.optString("effective_fg_pct"));
            efficiency = convert(jsonObject.optString("efficiency"));
            minutes = convert(jsonObject.optString("minutes"));

            //文字格式由 “08:24” 改为 “08'24"”
            String[] strs = minutes.split(":");
            // Only a value with exactly one colon is rewritten, so "08:24" becomes 08'24"; the
            // placeholder "-" or a value like "1:02:03" is left unchanged.
            if (strs.length == 2)
                minutes = strs[0] + "'" + strs[1] + "\"";

            // Rounds non-placeholder shooting percentages to a whole number, so "56.7" becomes
            // "57"; any other non-numeric text makes Double.valueOf throw NumberFormatException
            // out of this method.
            if (!DEFAULT_VALUE.equals(trueShootingPct))
                trueShootingPct = String.format("%.0f", Double.valueOf(trueShootingPct));
            if (!DEFAULT_VALUE.equals(effectiveFgPct))
                effectiveFgPct = String.format("%.0f", Double.valueOf(effectiveFgPct));
        }

        /**
         * CBA layout. Apart from quarter, nothing is read unless the Alternative array exists and
         * is non-empty; otherwise every stat keeps its current value and alternative is not
         * assigned. Each element becomes a (Title, val) pair in array order; an element that is
         * not an object makes optJSONObject return null and the optString call throw
         * NullPointerException. Points, rebounds, assists, steals, field goals, the three
         * percentage fields, turnovers, plusMinus, assistsTurnoverRatio and efficiency are not
         * read here.
         */
        public void parseCBAQuarterData(JSONObject jsonObject) {
            if (null == jsonObject)
                return;

            quarter = jsonObject.optString("Quarter");
            JSONArray alternatives = jsonObject.optJSONArray("Alternative");
            if (null != alternatives && alternatives.length() > 0) {
                alternative = new ArrayList<>(alternatives.length());
                QuarterPair<String, String> pair;
                JSONObject alternativies;
                int len = alternatives.length();
                for (int i = 0; i < len; i++) {
                    alternativies = alternatives.optJSONObject(i);
                    pair = new QuarterPair<>(alternativies.optString("Title"), alternativies.optString("val"));
                    alternative.add(pair);
                }

                threePointAttempted = convert(jsonObject.optString("ThreePointAttempted"));
                threePointGoals = convert(jsonObject.optString("ThreePointGoals"));

                freeThrowsAttempted = convert(jsonObject.optString("FreeThrowsAttempted"));
                freeThrows = convert(jsonObject.optString("FreeThrows"));

                personalFouls = convert(jsonObject.optString("PersonalFouls"));
                personalFouled = convert(jsonObject.optString("FoulsReceived"));

                twoPointMade = convert(jsonObject.optString("TwoPointGoals"));
                twoPointAtt = convert(jsonObject.optString("TwoPointAttempted"));

                pointsInPaintMade = convert(jsonObject.optString("FieldGoalsAtRimMade"));
                pointsInPaintAtt = convert(jsonObject.optString("FieldGoalsAtRimAttempted"));

                trueShootingPct = convert(jsonObject.optString("TrueShootingPercentage"));
                effectiveFgPct = convert(jsonObject.optString("EffectiveFieldGoalPercentage"));

                // Same whole-number rounding as in parseNBAQuarterData.
                if (!DEFAULT_VALUE.equals(trueShootingPct))
                    trueShootingPct = String.format("%.0f", Double.valueOf(trueShootingPct));
                if (!DEFAULT_VALUE.equals(effectiveFgPct))
                    effectiveFgPct = String.format("%.0f", Double.valueOf(effectiveFgPct));

                // blocked comes from BlocksReceived, and minutes keeps its MINSEC form without the
                // colon rewrite done for NBA rows.
                blocked = convert(jsonObject.optString("BlocksReceived"));
                minutes = convert(jsonObject.optString("MINSEC"));
            }
        }

        /**
         * Builds a placeholder row for a section with no data, using the same column titles as
         * sample: each pair keeps its title and gets "-" as its value, in sample order, so [(PTS,
         * 12), (REB, 5)] gives [(PTS, -), (REB, -)]. The other stat fields keep the constructor's
         * placeholders, and a null sample throws NullPointerException in the loop.
         */
        public static QuarterInfo fillCBADefaultQuarter(int section, ArrayList<QuarterPair<String, String>> sample) {
            QuarterInfo tempInfo = new QuarterInfo();
            tempInfo.quarter = String.valueOf(section);
            ArrayList<QuarterPair<String, String>> altText = new ArrayList<>();
            QuarterPair<String, String> indexPair;

            for (QuarterPair<String, String> curPair : sample) {
                indexPair = new QuarterPair<>(curPair.first, DEFAULT_VALUE);
                altText.add(indexPair);
            }

            tempInfo.alternative = new ArrayList<>(altText.size());
            tempInfo.alternative.addAll(altText);

            return tempInfo;
        }

        /**
         * NBA placeholder row: only quarter is set from index, every stat stays "-" and
         * alternative stays null.
         */
        public static QuarterInfo fillNBADefaultQuarter(int index) {
            QuarterInfo tempInfo = new QuarterInfo();
            tempInfo.quarter = String.valueOf(index);
            return tempInfo;
        }
    }

    /*球员投篮坐标*/
    public static class QuarterCoordInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public float shotCoordX;
        public float shotCoordY;
        /**
         * Holds 1 or 2 after a successful parse, taken from event type 3 or 4; ShotCoordView draws
         * 1 with oBitmap and 2 with xBitmap and ignores any other value.
         */
        public int event;
        @SuppressWarnings("WeakerAccess")
        public String desc;
        @SuppressWarnings("WeakerAccess")
        public String quarter;

        /**
         * Generic layout. desc, quarter and both coordinates are written before the event type is
         * checked, so a false return still leaves them overwritten while event keeps its previous
         * value. EventTypeID 3 becomes event 1 and 4 becomes event 2; a missing key reads as 0
         * and, like every other type, returns false.
         */
        public boolean parseShotcoord(JSONObject jsonObject) {
            if (null == jsonObject)
                return false;

            this.desc = jsonObject.optString("desc");
            this.quarter = jsonObject.optString("quarter");

            shotCoordX = ConvertUtils.convertToFloat(jsonObject.optString("ShotCoordX"));
            shotCoordY = ConvertUtils.convertToFloat(jsonObject.optString("ShotCoordY"));

            int type = jsonObject.optInt("EventTypeID", 0);
            switch (type) {
                case 3:
                    event = 1;
                    break;
                case 4:
                    event = 2;
                    break;
                default:
                    return false;
            }

            return true;
        }

        /**
         * NBA layout: the event_type text (default "0" when absent) goes through
         * QuarterUtil.convertEventType, and the result uses the same 3 to 1, 4 to 2 mapping, with
         * false for anything else. desc is not set, so toString shows null for a new object.
         */
        public boolean parseNBAShotcoord(JSONObject jsonObject) {
            if (null == jsonObject)
                return false;

            this.quarter = jsonObject.optString("sequence");

            shotCoordX = ConvertUtils.convertToFloat(jsonObject.optString("x"));
            shotCoordY = ConvertUtils.convertToFloat(jsonObject.optString("y"));

            int type = QuarterUtil.convertEventType(jsonObject.optString("event_type", "0"));
            switch (type) {
                case 3:
                    event = 1;
                    break;
                case 4:
                    event = 2;
                    break;
                default:
                    return false;
            }

            return true;
        }

        /**
         * CBA layout, same as parseShotcoord except that quarter comes from QuarterNum and desc is
         * not read.
         */
        public boolean parseCBAShotcoord(JSONObject jsonObject) {
            if (null == jsonObject)
                return false;

            this.quarter = jsonObject.optString("QuarterNum");

            shotCoordX = ConvertUtils.convertToFloat(jsonObject.optString("ShotCoordX"));
            shotCoordY = ConvertUtils.convertToFloat(jsonObject.optString("ShotCoordY"));

            int type = jsonObject.optInt("EventTypeID", 0);
            switch (type) {
                case 3:
                    event = 1;
                    break;
                case 4:
                    event = 2;
                    break;
                default:
                    return false;
            }

            return true;
        }

        /**
         * Lists desc and the two coordinates only; event and quarter are omitted.
         */
        @Override
        public String toString() {
            return "QuarterCoordInfo{" +
                    "desc='" + desc + '\'' +
                    ", shotCoordX=" + shotCoordX +
                    ", shotCoordY=" + shotCoordY +
                    '}';
        }
    }

    /**
     * Immutable two-value holder used for the CBA title/value rows; serializing it succeeds only
     * when both values are themselves serializable.
     */
    public static class QuarterPair<F, S> implements Serializable {
        private static final long serialVersionUID = -4882781385338535105L;

        @SuppressWarnings("WeakerAccess")
        public final F first;
        @SuppressWarnings("WeakerAccess")
        public final S second;

        @SuppressWarnings("WeakerAccess")
        public QuarterPair(F f, S s) {
            first = f;
            second = s;
        }
    }
}
