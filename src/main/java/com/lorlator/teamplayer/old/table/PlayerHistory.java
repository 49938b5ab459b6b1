/*
 * Formats a player's per-season history rows for display. setJSONObject hands the "data" array to
 * setRows. Each raw row arrives as values in getColumnKey order, and getRow turns totals into
 * per-game averages, shooting percentages and formatted season labels, sized by getHeader. Compact
 * rows also append season, logo and team name after the stat columns. getWeights supplies one
 * value per compact stat column.
 */
package com.lorlator.teamplayer.old.table;

import android.text.TextUtils;

import com.lorlator.Table;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Season-by-season stats for one player. One flag switches between the full multi-column table and
 * the compact layout. The league is matched against "nba", "cba" or "opta". For "opta", optaType
 * picks a field set from 1 to 4. getRow reads each row by the position of its key in
 * getColumnKey, so reordering a field list means changing the indices there too.
 */
public class PlayerHistory extends Table {
    /**
     * Holds the id passed to the constructor, not a display title; only getTitle2 reads it.
     */
    private String title;
    private String league;
    /**
     * Football position code, 1 to 4. Basketball callers pass -1, which matches none of the "opta"
     * branches.
     */
    private final int optaType;
    private boolean fullStats;

    public PlayerHistory(String id, String league, int type, boolean fullStats) {
        this.title = id;
        this.league = league;
        this.optaType = type;
        this.fullStats = fullStats;
    }


    @Override
    public void setJSONObject(JSONObject json) {
        if(json == null) {
            return;
        }
        // A missing or non-array "data" passes null to setRows.
        JSONArray rows = json.optJSONArray("data");
        setRows(rows);
    }

    /**
     * Returns null for an unrecognised league or an optaType outside 1 to 4.
     */
    @Override
    public String[] getColumnKey() {
        if(fullStats) {
            if ("nba".equals(league)) {
                // Row indices used in getRow: 2 is games, 6 and 7 are offensive and defensive
                // rebounds, and 11 to 16 are made/attempted pairs for field goals, threes and free
                // throws.
                return new String[]{"year", "team_name_cn", "games", "started", "minutes", "points", "off", "def", "blo", "ste", "ass", "field_made", "field_att", "three_made", "three_att", "free_made", "free_att", "per_fouls", "turn"};
            } else if ("cba".equals(league)) {
                // getRow reads 2 as games, 9 to 14 as the three made/attempted pairs, 15 and 16 as
                // offensive and defensive rebounds, and 17 and 18 as fouls and turnovers.
                return new String[]{"league_year", "team_name", "count", "min", "pts", "lb", "bs", "st", "ast", "fgm", "fga", "gm", "ga", "ftm", "fta", "o", "d", "pf", "to"};
            } else if ("opta".equals(league)) {
                if(optaType == 1) {
                    return new String[]{"season", "league_name", "team_name_cn", "count", "saves", "total_clearance", "yellow", "red"};
                }else if(optaType == 2) {
                    return new String[]{"season", "league_name", "team_name_cn", "count", "goals", "goal_assist", "fouls", "total_clearance", "total_tackle", "yellow", "red"};
                }else if(optaType == 3) {
                    return new String[]{"season", "league_name", "team_name_cn", "count", "goals", "goal_assist", "pass_percent", "total_tackle", "yellow", "red"};
                }else if(optaType == 4) {
                    return new String[]{"season", "league_name", "team_name_cn", "count", "goals", "goal_assist", "yellow", "red"};
                }
            }
        }else {
            // The stats come first and season, logo and team name last; getRow keeps this order
            // in its output.
            if ("nba".equals(league)) {
                return new String[]{"games", "points", "off", "def", "ass", "year", "team_logo", "team_name_cn"};
            } else if ("cba".equals(league)) {
                return new String[]{"count", "pts", "lb", "ast", "league_year", "team_logo", "team_name"};
            } else if ("opta".equals(league)) {
                if(optaType == 1) {
                    return new String[]{"count", "saves", "total_clearance", "season", "team_logo", "team_name_cn"};
                }else if(optaType == 2) {
                    return new String[]{"count", "goals", "goal_assist", "total_clearance", "season", "team_logo", "team_name_cn"};
                }else if(optaType == 3) {
                    // Types 3 and 4 have no count key; getRow returns their rows unaveraged.
                    return new String[]{"goals", "goal_assist", "pass_percent", "season", "team_logo", "team_name_cn"};
                }else if(optaType == 4) {
                    return new String[]{"goals", "goal_assist", "season", "team_logo", "team_name_cn"};
                }
            }
        }
        return null;
    }

    @Override
    public String[] getHeader() {
        if(fullStats){
            if("nba".equals(league)) {
                // 17 labels. The rebounds column and the two split rebound columns all come from
                // the same two keys.
                return new String[]{"赛季", "球队", "出场", "首发", "时间", "得分", "篮板", "盖帽", "抢断", "助攻", "投篮", "三分", "罚球", "前篮板", "后篮板", "犯规", "失误"};
            }else if("cba".equals(league)) {
                return new String[]{"赛季", "球队", "场次", "时间", "得分", "篮板", "盖帽", "抢断", "助攻", "2分球", "3分球", "罚球", "前篮板", "后篮板", "犯规", "失误"};
            }else if("opta".equals(league)) {
                if (optaType == 1) {
                    return new String[]{"赛季", "出场", "扑救", "解围", "黄牌", "红牌"};
                } else if (optaType == 2) {
                    return new String[]{"赛季", "出场", "进球", "助攻", "犯规", "解围", "抢断", "黄牌", "红牌"};
                } else if (optaType == 3) {
                    return new String[]{"赛季", "出场", "进球", "助攻", "传球成功率", "抢断", "黄牌", "红牌"};
                } else if (optaType == 4) {
                    return new String[]{"赛季", "出场", "进球", "助攻", "黄牌", "红牌"};
                }
            }
        }else {
            if ("nba".equals(league)) {
                return new String[]{"得分", "篮板", "助攻"};
            } else if ("cba".equals(league)) {
                return new String[]{"得分", "篮板", "助攻"};
            } else if ("opta".equals(league)) {
                if (optaType == 1) {
                    return new String[]{"扑救", "解围"};
                } else if (optaType == 2) {
                    return new String[]{"进球", "助攻", "解围"};
                } else if (optaType == 3) {
                    return new String[]{"进球", "助攻", "传球成功率"};
                } else if (optaType == 4) {
                    return new String[]{"进球", "助攻"};
                }
            }
        }
        return null;
    }
    
    /**
     * 5 is the full table and 3 is the compact layout.
     */
    @Override
    public int getType() {
        if(fullStats) {
            return 5;
        }else{
            return 3;
        }
    }

    /**
     * Has one entry per compact header for the same league and type, so both lists must change
     * together. This does not depend on fullStats.
     */
    public Double[] getWeights() {
        if("nba".equals(league)) {
            return new Double[]{40.0, 30.0, 30.0};
        }else if("cba".equals(league)) {
            return new Double[]{40.0, 30.0, 30.0};
        }else if("opta".equals(league)) {
            if(optaType == 1) {
                return new Double[]{5.0, 5.0};
            }else if(optaType == 2) {
                return new Double[]{40.0, 40.0, 5.0};
            }else if(optaType == 3) {
                return new Double[]{40.0, 40.0, 1.2};
            }else if(optaType == 4) {
                return new Double[]{40.0, 40.0};
            }
        }
        return null;
    }

    public String getLeague() {
        return league;
    }

    public String getTitle2() {
        return title;
    }

    public int getOptaType() {
        return optaType;
    }

    /**
     * Full mode needs a league and type that getHeader recognises, because it reads the header
     * array length directly. Per-game values are totals divided by games. Rows with zero games are
     * copied unaveraged instead of being divided by zero.
     */
    @Override
    protected String[] getRow(String[] row) {
        String[] formattedRow;
        if(fullStats) {
            // formattedRow has one cell per header: 17 for "nba" and 16 for "cba".
            int length = getHeader().length;
            formattedRow = new String[length];
            if ("nba".equals(league)) {
                // A year of "0" marks the career row. It is labelled as career and its team cell
                // is blanked.
                if(row[0].equals("0")){
                    // row is changed in place, so the caller's array also carries the career label
                    // or the formatted season.
                    row[0] = "NBA生涯";
                    row[1] = "";
                }else{
                    row[0] = formatSeason(row[0]);
                }
                // Season, team, games and started are shown as they are.
                System.arraycopy(row, 0, formattedRow, 0, 4);
                Double games = Double.parseDouble(row[2]);
                if(games == 0){
                    // The 13 raw totals from index 4 fill cells 4 to 16 unaveraged.
                    System.arraycopy(row, 4, formattedRow, 4, 13);
                }else {
                    Double minutes = (Double.parseDouble(row[4])/games);
                    Double points = Double.parseDouble(row[5])/games;
                    // The total rebound column is offensive plus defensive, per game.
                    Double rebound = (Double.parseDouble(row[6]) + Double.parseDouble(row[7]))/games;
                    Double blocks = Double.parseDouble(row[8])/games;
                    Double steals = Double.parseDouble(row[9])/games;
                    Double assists = Double.parseDouble(row[10])/games;
                    // Shooting percentages are made over attempted and are not per game. For
                    // example, 45 of 100 gives 45.0, shown with a trailing "%".
                    Double ftp = percent(row[11], row[12]);
                    Double ttp = percent(row[13], row[14]);
                    Double fttp = percent(row[15], row[16]);
                    Double fts = Double.parseDouble(row[17])/games;
                    Double to = Double.parseDouble(row[18])/games;
                    formattedRow[4] = getDouble(minutes);
                    formattedRow[5] = getDouble(points);
                    formattedRow[6] = getDouble(rebound);
                    formattedRow[7] = getDouble(blocks);
                    formattedRow[8] = getDouble(steals);
                    formattedRow[9] = getDouble(assists);
                    formattedRow[10] = getDouble(ftp) + "%";
                    formattedRow[11] = getDouble(ttp) + "%";
                    formattedRow[12] = getDouble(fttp) + "%";
                    // The split rebound columns reuse indices 6 and 7, each averaged separately.
                    formattedRow[13] = getDouble(Double.parseDouble(row[6])/games);//前篮板
                    formattedRow[14] = getDouble(Double.parseDouble(row[7])/games);//后篮板
                    formattedRow[15] = getDouble(fts);//犯规
                    formattedRow[16] = getDouble(to);//失误
                }
            }else if("cba".equals(league)){
                // Unlike NBA, the CBA season value is not reformatted.
                System.arraycopy(row, 0, formattedRow, 0, 3);
                Double games = Double.parseDouble(row[2]);
                if(games == 0){
                    // The 13 raw values from index 3 fill cells 3 to 15 unaveraged.
                    System.arraycopy(row, 3, formattedRow, 3, 13);
                }else {
                    Double minutes = (Double.parseDouble(row[3])/games);
                    Double points = Double.parseDouble(row[4])/games;
                    Double rebound = Double.parseDouble(row[5])/games;
                    Double blocks = Double.parseDouble(row[6])/games;
                    Double steals = Double.parseDouble(row[7])/games;
                    Double assists = Double.parseDouble(row[8])/games;
                    Double ftp = percent(row[9], row[10]);
                    Double ttp = percent(row[11], row[12]);
                    Double fttp = percent(row[13], row[14]);
                    // Fouls and turnovers are indices 17 and 18, after the o and d rebound totals
                    // at 15 and 16.
                    Double fts = Double.parseDouble(row[17])/games;
                    Double to = Double.parseDouble(row[18])/games;
                    formattedRow[3] = getDouble(minutes);
                    formattedRow[4] = getDouble(points);
                    formattedRow[5] = getDouble(rebound);
                    formattedRow[6] = getDouble(blocks);
                    formattedRow[7] = getDouble(steals);
                    formattedRow[8] = getDouble(assists);
                    formattedRow[9] = getDouble(ftp) + "%";
                    formattedRow[10] = getDouble(ttp) + "%";
                    formattedRow[11] = getDouble(fttp) + "%";
                    formattedRow[12] = getDouble(Double.parseDouble(row[15])/games);//前篮板
                    formattedRow[13] = getDouble(Double.parseDouble(row[16])/games);//后篮板
                    formattedRow[14] = getDouble(fts);//犯规
                    formattedRow[15] = getDouble(to);//失误
                }
            }else if("opta".equals(league)){
                // Season, league name and team name share the first cell, for example "2015-2016赛季
                // \n" followed by league, "-", team. The stats from row[3] onward then fill the
                // remaining header columns in order.
                formattedRow[0] = formatSeason(row[0]) + " \n" + row[1] + "-" + row[2];
                // For type 2, a header length of 9 maps row[3] to row[10] onto cells 1 to 8.
                for(int i=1; i<length; i++) {
                    formattedRow[i] = row[i + 2];
                }
            }
        }else{
            // Compact output is the stat columns plus three trailing cells: season, logo and team
            // name.
            formattedRow = new String[(getHeader()!=null?getHeader().length:0) + 3];
            if("nba".equals(league)) {
                if(TextUtils.isEmpty(row[7])  && !row[5].equals("0")) {//非生涯行且没有球队名时跳过
                    return null;
                }
                // Offensive plus defensive rebounds, kept as a string such as "12.0" and parsed
                // again below.
                String records = (Double.parseDouble(row[2]) + Double.parseDouble(row[3])) + "";//总篮板
                Double games = Double.parseDouble(row[0]);
                if(games == 0){
                    // The fourth copied cell is overwritten by the formatted season on the next
                    // line.
                    System.arraycopy(row, 1, formattedRow, 0, 4);
                    formattedRow[3] = formatSeasonYears(row[5]);
                    formattedRow[4] = row[6];
                    formattedRow[5] = row[7];
                } else {
                    Double points = Double.parseDouble(row[1]) / games;
                    Double rebound = Double.parseDouble(records) / games;
                    Double assists = Double.parseDouble(row[4]) / games;
                    formattedRow[0] = getDouble(points);
                    formattedRow[1] = getDouble(rebound);
                    formattedRow[2] = getDouble(assists);
                    formattedRow[3] = formatSeasonYears(row[5]);
                    formattedRow[4] = row[6];
                    formattedRow[5] = row[7];
                }
            }else if("cba".equals(league)) {
                // The "cba" season value is copied raw, without formatSeasonYears.
                Double games = Double.parseDouble(row[0]);
                if (games == 0) {
                    // Copies pts, lb, ast, season, logo and team name unaveraged.
                    System.arraycopy(row, 1, formattedRow, 0, 6);
                } else {
                    Double points = Double.parseDouble(row[1]) / games;
                    Double rebound = Double.parseDouble(row[2]) / games;
                    Double assists = Double.parseDouble(row[3]) / games;
                    formattedRow[0] = getDouble(points);
                    formattedRow[1] = getDouble(rebound);
                    formattedRow[2] = getDouble(assists);
                    formattedRow[3] = row[4];
                    formattedRow[4] = row[5];
                    formattedRow[5] = row[6];
                }
            }else if("opta".equals(league)) {
                // For type 1 the two averaged values are saves and clearances per game (row[1] and
                // row[2]), whatever the local names say.
                if(optaType == 1) {
                    Double games = Double.parseDouble(row[0]);
                    if(games == 0){
                        // Zero games copies five raw values: saves, clearances, season, logo and
                        // team name.
                        System.arraycopy(row, 1, formattedRow, 0, 5);
                    }else {
                        Double count = Double.parseDouble(row[1])/games;
                        Double goals = Double.parseDouble(row[2]) / games;
                        formattedRow[0] = getDouble(count);
                        formattedRow[1] = getDouble(goals);
                        formattedRow[2] = row[3];
                        formattedRow[3] = row[4];
                        formattedRow[4] = row[5];
                    }
                }else if(optaType == 2) {
                    Double games = Double.parseDouble(row[0]);
                    if(games == 0){
                        // Six raw values fill all six cells.
                        System.arraycopy(row, 1, formattedRow, 0, 6);
                    }else {
                        // Goals and assists stay as totals; only clearances are averaged.
                        System.arraycopy(row, 1, formattedRow, 0, 2);
                        Double rebound = Double.parseDouble(row[3])/games;
                        formattedRow[2] = getDouble(rebound);
                        // Season, logo and team name move to cells 3 to 5.
                        System.arraycopy(row, 4, formattedRow, 3, 3);
                    }
                }else if(optaType == 3 || optaType == 4) {
                    // The raw array is returned as the row. Its length already equals the header
                    // length plus three: 6 for type 3 and 5 for type 4.
                    setEmpty(false);
                    return row;
                }
            }
        }
        // In compact mode an unrecognised league returns three null cells and still marks the
        // table non-empty.
        setEmpty(false);
        return formattedRow;
    }

    /**
     * "2015" becomes "2015-2016赛季". "0" or anything shorter than four characters gives an empty
     * string. A non-numeric value of four or more characters throws.
     */
    private String formatSeason(String season) {
        if(season.equals("0") || season.length() < 4){
            return "";
        }
        // Parsing happens only after the length check, so "0" and short values never reach
        // parseInt.
        Integer sy = Integer.parseInt(season);
        Integer ey = sy + 1;
        return sy.toString() + "-" + ey.toString() + "赛季";
    }

    /**
     * "2015" becomes "15-16". "0" or a short value gives the career label.
     */
    private String formatSeasonYears(String year) {
        if(year.equals("0") || year.length() < 4){
            return "生涯";
        }
        // Uses the last two digits, so "2015" gives 15 and 16, and "1999" gives "99-100".
        Integer y = Integer.parseInt(year.substring(2));
        Integer y1 = y + 1;
        return y.toString() + "-" + y1.toString();
    }

    /**
     * A zero attempt count returns 0 instead of NaN. Only the exact string "0" is treated as zero.
     */
    private Double percent(String a, String b) {
        if(b.equals("0"))
        {
            return 0D;
        }
        // A non-numeric made or attempted value throws NumberFormatException.
        Double s = Double.parseDouble(a)/Double.parseDouble(b) * 100;
        return s;
    }

    @Override
    public String getTitle() {
        return "历史数据";
    }
}
