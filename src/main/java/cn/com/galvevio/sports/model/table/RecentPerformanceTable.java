/*
 * Turns a list of a player's recent matches into rows, choosing field lists and headers by league
 * ("nba", "cba" or "opta") and, for "opta", by optaType, in a detailed or a compact form.
 * parseData hands the "data" array to parseRows, which reads each object by getFieldNames and
 * calls formatRow. formatRow rearranges the raw fields by position into display columns: a score
 * oriented to the player's team, the opponent's name or logo, summed rebounds, made-attempted
 * pairs and dates. Combinations not listed give null field names and headers, so no rows.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONObject;

public class RecentPerformanceTable extends BaseTable{
    private String name;
    /**
     * Only consulted when league is "opta"; values 1 to 4 pick the goalkeeper, defender,
     * midfielder and forward lists, per the inline comments.
     */
    private final int optaType;
    private String league;
    private boolean detailed;
    @Override
    public void parseData(JSONObject data) {
        if (data == null) {
            return;
        }
        // A missing or empty "data" array leaves rows an empty list and the table dirty.
        parseRows(data.optJSONArray("data"));
    }

    public RecentPerformanceTable(String name, String league, int optaType, boolean detailed) {
        this.name = name;
        this.league = league;
        this.optaType = optaType;
        this.detailed = detailed;
    }

    /**
     * formatRow reads these values by position, so reordering or adding a field means changing its
     * indices. Detailed lists begin with the two scores, the player's team id, the home and away
     * ids, the home and away names and the date. Each opta detailed list is exactly seven entries
     * longer than its header list. An unknown league or opta type returns null, and fillRow then
     * adds nothing.
     */
    @Override
    public String[] getFieldNames() {
        if (detailed) {
            if ("nba".equals(league)) {
                return new String[]{"score1","score2","team_id","team1_id","team2_id","team1_name_cn","team2_name_cn","date","type","points","minutes","off","def","blo","ste","ass","field_made","field_att","three_made","three_att","free_made","free_att","per_fouls","turn"};
            }

            if ("cba".equals(league)) {
                return new String[]{"team1_score","team2_score","team_id","team1_id","team2_id","team1_name_cn","team2_name_cn","date","league_name","pts","min","t","bs","st","ast","fgm","fga","gm","ga","ftm","fta","o","d","pf","to"};
            }

            if ("opta".equals(league)) {
                if (optaType == 1) {        //门将
                    return new String[]{"home_score","away_score","team_id","home_id","away_id","home_name_cn","away_name_cn","date","league_name","position_long_cn","mins_played","saves","total_clearance"};
                }
                if (optaType == 2) {        //后卫
                    return new String[]{"home_score","away_score","team_id","home_id","away_id","home_name_cn","away_name_cn","date","league_name","position_long_cn","mins_played","goals","goal_assist","fouls","total_clearance","pass_percent","total_tackle"};
                }
                if (optaType == 3) {        //中场
                    return new String[]{"home_score","away_score","team_id","home_id","away_id","home_name_cn","away_name_cn","date","league_name","position_long_cn","mins_played","goals","goal_assist","total_contest","was_fouled","won_contest","pass_percent","total_tackle"};
                }
                if (optaType == 4) {        //前锋
                    return new String[]{"home_score","away_score","team_id","home_id","away_id","home_name_cn","away_name_cn","date","league_name","position_long_cn","mins_played","goals","goal_assist","total_scoring_att","ontarget_scoring_att","was_fouled"};
                }
            }
        } else {
            if ("nba".equals(league)) {
                return new String[]{"points","off","def","ass","date","team_id","team1_id","team2_id","team1_logo","team2_logo",};
            }

            if ("cba".equals(league)) {
                return new String[]{"pts","t","ast","date","team_id","team1_id","team2_id","team1_logo","team2_logo"};
            }

            if ("opta".equals(league)) {
                if (optaType == 1) {        //门将
                    return new String[]{"saves","total_clearance","total_att_assist","date","team_id","home_id","away_id","home_logo","away_logo"};
                }
                if (optaType == 2) {        //后卫
                    return new String[]{"goals","goal_assist","total_clearance","date","team_id","home_id","away_id","home_logo","away_logo"};
                }
                if (optaType == 3) {        //中场
                    return new String[]{"goals","goal_assist","total_contest","date","team_id","home_id","away_id","home_logo","away_logo"};
                }
                if (optaType == 4) {        //前锋
                    return new String[]{"goals","goal_assist","total_scoring_att","date","team_id","home_id","away_id","home_logo","away_logo"};
                }
            }
        }

        return null;
    }

    /**
     * The header count sets the width of formatRow's output: equal to it in detailed form, plus
     * two (date and opponent logo) in compact form.
     */
    @Override
    public String[] getHeaders() {
        if (detailed) {
            if ("nba".equals(league)) {
                return new String[]{"比赛", "类型", "得分", "时间", "篮板", "盖帽", "抢断" , "助攻", "投篮", "三分", "罚球", "前篮板", "后篮板", "犯规", "失误"};
            }

            if ("cba".equals(league)) {
                return new String[]{"比赛", "类型", "得分", "时间", "篮板", "盖帽", "抢断" , "助攻", "2分球", "3分球", "罚球", "前篮板", "后篮板", "犯规", "失误"};
            }

            if ("opta".equals(league)) {
                if (optaType == 1) {        //门将
                    return new String[]{"比赛", "类型", "出场", "时间", "扑救", "解围"};
                }
                if (optaType == 2) {        //后卫
                    return new String[]{"比赛", "类型", "出场", "时间", "进球", "助攻", "犯规", "解围", "传球成功率", "抢断"};
                }
                if (optaType == 3) {        //中场
                    return new String[]{"比赛", "类型", "出场", "时间", "进球", "助攻", "威胁球", "被犯规", "过人", "传球成功率", "抢断"};
                }
                if (optaType == 4) {        //前锋
                    return new String[]{"比赛", "类型", "出场", "时间", "进球", "助攻", "射门", "射正", "被犯规 "};
                }
            }
        } else {
            if ("nba".equals(league)) {
                return new String[]{"得分", "篮板", "助攻"};
            }

            if ("cba".equals(league)) {
                return new String[]{"得分", "篮板", "助攻"};
            }

            if ("opta".equals(league)) {
                if (optaType == 1) {        //门将
                    return new String[]{"扑救", "解围", "助攻"};
                }
                if (optaType == 2) {        //后卫
                    return new String[]{"进球", "助攻", "解围"};
                }
                if (optaType == 3) {        //中场
                    return new String[]{"进球", "助攻", "威胁球"};
                }
                if (optaType == 4) {        //前锋
                    return new String[]{"进球", "助攻", "射门"};
                }
            }
        }

        return null;
    }

    @Override
    public int getViewType() {
        return (detailed ? 4 : 2);
    }

    public String getLeague() {
        return league;
    }

    public String getName() {
        return name;
    }

    public int getOptaType() {
        return optaType;
    }

    /**
     * Runs only for a league and type that getFieldNames recognizes, since fillRow returns on a
     * null field list, so getHeaders is non-null here. The first detailed cell shows the score,
     * the opponent's name and the date with '-' replaced by '/'.
     */
    @Override
    protected String[] formatRow(String[] row) {
        String[] result;
        if (detailed) {
            int rowSize = getHeaders().length;
            result = new String[rowSize];
            if ("nba".equals(league)) {
                // Picks the opponent: when team_id equals team1_id the team2 name is returned, and
                // vice versa; a team matching neither gives "".
                String value = pickValue(row[2], row[3], row[4], row[5], row[6]);
                // Orients the score to the player's team: home 2, away 1, player on the away side
                // gives "1-2".
                String score = formatScore(row[2], row[3], row[4], row[0], row[1]);
                // Rebounds are off plus def, e.g. "3" and "7" give "10". Both must be integers:
                // optString yields "" for a missing key, and parseInt then throws
                // NumberFormatException out of parseData.
                int rebound = Integer.parseInt(row[11]) + Integer.parseInt(row[12]);
                result[0] = score + " " + value + " \n" + row[7].replaceAll("-", "/");
                result[1] = formatSeason(row[8]);
                // points and minutes go to columns 2 and 3; blo, ste and ass (raw 13 to 15) go to
                // 5 to 7; made-attempted pairs fill 8 to 10.
                System.arraycopy(row, 9, result, 2, 2);
                result[4] = Integer.toString(rebound);
                System.arraycopy(row, 13, result, 5, 3);
                result[8] = row[16] + "-" + row[17];
                result[9] = row[18] + "-" + row[19];
                result[10] = row[20] + "-" + row[21];
                result[11] = row[11];
                result[12] = row[12];
                System.arraycopy(row, 22, result, 13, 2);
            } else if ("cba".equals(league)) {
                String value = pickValue(row[2], row[3], row[4], row[5], row[6]);
                result[0] = formatScore(row[2], row[3], row[4], row[0], row[1]) + " " + value + " \n" + row[7].replaceAll("-", "/");
                // Copies league_name through ast (raw 8 to 14) to columns 1 to 7, matching the
                // headers from 类型 to 助攻; o, d, pf and to fill 11 to 14.
                System.arraycopy(row, 8, result, 1, 7);
                result[8] = row[15] + "-" + row[16];
                result[9] = row[17] + "-" + row[18];
                result[10] = row[19] + "-" + row[20];
                System.arraycopy(row, 21, result, 11, 4);
            } else if ("opta".equals(league)) {
                String value = pickValue(row[2], row[3], row[4], row[5], row[6]);
                result[0] = formatScore(row[2], row[3], row[4], row[0], row[1]) + " " + value + " \n" + row[7].replaceAll("-", "/");
                result[1] = row[8];
                result[2] = formatStarter(row[9]);
                // Copies every stat from mins_played onward, relying on the seven-entry offset:
                // optaType 4 has nine headers, so six values, raw 10 to 15, fill columns 3 to 8.
                System.arraycopy(row, 10, result, 3, result.length -3);
            }
        } else {
            // Three headers give five cells: three stats, the date and the opponent's logo.
            result = new String[(getHeaders() != null ? getHeaders().length : 0) + 2];
            if ("nba".equals(league)) {
                // Summed as in the detailed form, with the same integer requirement.
                int rebound = Integer.parseInt(row[1]) + Integer.parseInt(row[2]);
                result[0] = row[0];
                result[1] = Integer.toString(rebound);
                result[2] = row[3];
                result[3] = com.base.util.DateUtil.toSlashMonthDay(row[4]);
                // Returns the logo of whichever team is not team_id.
                result[4] = pickValue(row[5], row[6], row[7], row[8], row[9]);
            } else if ("cba".equals(league)) {
                System.arraycopy(row, 0, result, 0, 3);
                result[3] = com.base.util.DateUtil.toSlashMonthDay(row[3]);
                result[4] = pickValue(row[4], row[5], row[6], row[7], row[8]);
            } else if ("opta".equals(league)) {
                System.arraycopy(row, 0, result, 0, 3);
                result[3] = com.base.util.DateUtil.toSlashMonthDay(row[3]);
                result[4] = pickValue(row[4], row[5], row[6], row[7], row[8]);
            }
        }

        setDirty(false);
        return result;
    }

    /**
     * Any value other than "替补", including an empty one, becomes "首发".
     */
    private String formatStarter(String s) {
        return s.equals("替补") ? s : "首发";
    }

    private String formatScore(String own, String home, String away, String homeScore, String awayScore) {
        if (own.equals(home)) {
            return homeScore + "-" + awayScore;
        }
        if (own.equals(away)) {
            return awayScore + "-" + homeScore;
        }
        return "";
    }

    private String pickValue(String own, String home, String away, String homeValue, String awayValue) {
        if (own.equals(home)) {
            return awayValue;
        }
        if (own.equals(away)) {
            return homeValue;
        }

        return "";
    }

    /**
     * Maps the three season strings to labels; any other value, including an empty one, becomes
     * "".
     */
    private String formatSeason(String season) {
        if (season.equals("Regular Season")) {
            return "常规赛";
        }
        if (season.equals("Pre Season")) {
            return "季前赛";
        }
        if (season.equals("Post Season")) {
            return "季后赛";
        }
        return "";
    }

    @Override
    public String getTitle() {
        return "近期表现";
    }
}
