/*
 * Holds lookup tables for statistics display: key-to-label maps for player, team and leader stats,
 * the keys treated as percentages, a set of string ids, and lists of integer ids grouped by
 * drawable resource. The three label maps are static but are filled by the constructor. They are
 * populated when the class initializes its static instance, and each later construction writes the
 * same entries again. The percent list, the id set and the grouped lists belong to each instance.
 */
package cn.com.galvevio.sports.teamplayer.logo;

import cn.com.galvevio.sports.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class StatLabels {
    /**
     * LinkedHashMap keeps insertion order, so iterating these maps yields keys in the order the
     * constructor puts them; putting an existing key again keeps its position.
     */
    public static LinkedHashMap<String, String> teamStatLabels = new LinkedHashMap<>();
    public static LinkedHashMap<String, String> playerStatLabels = new LinkedHashMap<>();
    public static LinkedHashMap<String, String> leaderLabels = new LinkedHashMap<>();
    /**
     * This must stay declared after the three maps, because static initializers run in textual
     * order and the constructor would otherwise put into null maps.
     */
    public static StatLabels instance = new StatLabels();
    public List<String> percentKeys = new ArrayList<>();
    /**
     * Maps a drawable resource id to its ordered list of integer ids; the constructor adds seven
     * entries.
     */
    public HashMap<Integer, ArrayList<Integer>> columnIdsByView = new HashMap<>(7);
    /**
     * Holds ids as strings, so a lookup must use the string form, for example "213" and not the
     * integer 213.
     */
    public HashSet<String> excludedIds = new HashSet<>(9);

    public StatLabels() {
        playerStatLabels.put("minutes", "出场时间");
        playerStatLabels.put("games_played", "出场次数");
        playerStatLabels.put("games_started", "首发次数");
        playerStatLabels.put("personal_fouls", "犯规");
        playerStatLabels.put("assists_turnover_ratio", "助失比");
        playerStatLabels.put("turnovers", "失误");
        playerStatLabels.put("offensive_rebounds", "进攻篮板");
        playerStatLabels.put("defensive_rebounds", "防守篮板");
        playerStatLabels.put("field_goals_att", "投篮数");
        playerStatLabels.put("field_goals_made", "投篮命中数");
        playerStatLabels.put("field_goals_miss", "打铁");
        playerStatLabels.put("field_goals_pct", "投篮命中率");
        playerStatLabels.put("three_points_att", "三分出手数");
        playerStatLabels.put("three_points_made", "三分命中数");
        playerStatLabels.put("three_points_pct", "三分命中率");
        playerStatLabels.put("free_throws_att", "罚球数");
        playerStatLabels.put("free_throws_made", "罚球命中数");
        playerStatLabels.put("free_throws_pct", "罚球命中率");
        playerStatLabels.put("fast_break_pts", "快攻得分");
        playerStatLabels.put("fast_break_pct", "快攻得分率");
        playerStatLabels.put("second_chance_pts", "二次进攻得分");
        playerStatLabels.put("second_chance_pct", "二次进攻%");
        playerStatLabels.put("double_doubles", "两双");
        playerStatLabels.put("triple_doubles", "三双");

        teamStatLabels.put("points_against", "失分");
        teamStatLabels.put("bench_points", "替补得分");
        teamStatLabels.put("turnovers", "失误");
        teamStatLabels.put("assists_turnover_ratio", "助失比");
        teamStatLabels.put("offensive_rebounds", "进攻篮板");
        teamStatLabels.put("defensive_rebounds", "防守篮板");
        teamStatLabels.put("free_throws_att", "罚球数");
        teamStatLabels.put("free_throws_pct", "罚球命中率");
        teamStatLabels.put("field_goals_pct", "投篮命中率");
        teamStatLabels.put("three_points_att", "三分出手数");
        teamStatLabels.put("three_points_made", "三分命中数");
        teamStatLabels.put("three_points_pct", "三分命中率");
        teamStatLabels.put("fast_break_pts", "快攻得分");
        // The same key can carry different text in each map: fast_break_pct here differs from its
        // player label, and points_in_paint_pct, bench_points, points_against and coach_tech_fouls
        // exist only for teams.
        teamStatLabels.put("fast_break_pct", "快攻命中率");
        teamStatLabels.put("second_chance_pts", "二次进攻得分");
        teamStatLabels.put("second_chance_pct", "二次进攻%");
        teamStatLabels.put("points_in_paint", "内线得分");
        teamStatLabels.put("points_in_paint_pct", "内线命中率");
        teamStatLabels.put("personal_fouls", "犯规");
        teamStatLabels.put("coach_tech_fouls", "教练技犯");

        leaderLabels.put("points", "得分");
        leaderLabels.put("steals", "抢断");
        leaderLabels.put("blocks", "盖帽");
        leaderLabels.put("assists", "助攻");
        leaderLabels.put("rebounds", "篮板");

        // Each of these six keys appears in teamStatLabels; points_in_paint_pct has no player
        // label.
        percentKeys.add("second_chance_pct");
        percentKeys.add("fast_break_pct");
        percentKeys.add("three_points_pct");
        percentKeys.add("field_goals_pct");
        percentKeys.add("free_throws_pct");
        percentKeys.add("points_in_paint_pct");

        excludedIds.add("1");
        excludedIds.add("2");
        excludedIds.add("3");
        excludedIds.add("4");
        excludedIds.add("5");
        excludedIds.add("213");
        excludedIds.add("328");
        excludedIds.add("10");
        excludedIds.add("11");

        // Each array is copied in order into a list sized exactly to it; this one yields eleven
        // ids under the purple drawable.
        Integer[] ids1 = {98, 94, 2302, 130, 162, 104, 110, 26, 316, 843, 41300};
        ArrayList<Integer> list = new ArrayList<>(ids1.length);
        Collections.addAll(list, ids1);
        columnIdsByView.put(R.drawable.bg_purple_football, list);

        Integer[] ids2 = {66, 63, 112, 1305, 436, 478, 900, 148};
        ArrayList<Integer> list2 = new ArrayList<>(ids2.length);
        Collections.addAll(list2, ids2);
        columnIdsByView.put(R.drawable.bg_gray_football, list2);

        Integer[] ids3 = {276, 290, 169, 219, 108, 28, 3258, 7925, 153, 170};
        ArrayList<Integer> list3 = new ArrayList<>(ids3.length);
        Collections.addAll(list3, ids3);
        columnIdsByView.put(R.drawable.bg_yellow_football, list3);

        // The largest group, with fifteen ids; the green group below has three.
        Integer[] ids4 = {53, 61, 52, 166, 111, 32, 53075, 317, 3165, 456, 718, 1366, 5065, 15652, 151};
        ArrayList<Integer> list4 = new ArrayList<>(ids4.length);
        Collections.addAll(list4, ids4);
        columnIdsByView.put(R.drawable.bg_red_football, list4);

        Integer[] ids5 = {60, 2285, 92, 73, 157, 103, 34, 844, 144, 179, 146};
        ArrayList<Integer> list5 = new ArrayList<>(ids5.length);
        Collections.addAll(list5, ids5);
        columnIdsByView.put(R.drawable.bg_blue_football, list5);

        Integer[] ids6 = {216, 229, 106, 31155, 3846, 11065, 51975, 46554};
        ArrayList<Integer> list6 = new ArrayList<>(ids6.length);
        Collections.addAll(list6, ids6);
        columnIdsByView.put(R.drawable.bg_lake_football, list6);

        Integer[] ids7 = {136, 78, 84};
        ArrayList<Integer> list7 = new ArrayList<>(ids7.length);
        Collections.addAll(list7, ids7);
        columnIdsByView.put(R.drawable.bg_green_football, list7);
    }
}
