/*
 * Holds lookup tables that map stat field keys to display labels, plus sets of ids used for
 * styling. The three label maps are static but are filled in the instance constructor, so they are
 * populated when the class creates its static instance. Each later construction puts the same keys
 * again, which a LinkedHashMap treats as value updates that keep the first insertion order. The
 * order of the put calls is therefore the iteration order readers see.
 */
package com.lorlator.teamplayer.utils;

import com.lorlator.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 字段映射
 */

public class FieldEscapeMap {

    /**
     * Maps each team stat key to its label; 20 entries, in the order they are put below.
     */
    static public LinkedHashMap<String, String> TeamFieldMap = new LinkedHashMap<>();
    /**
     * Maps each player stat key to its label; 24 entries. It shares many keys with TeamFieldMap,
     * but the label can differ for the same key, as fast_break_pct shows.
     */
    static public LinkedHashMap<String, String> PlayerFieldMap = new LinkedHashMap<>();
    /**
     * Five basic counting stats, in the order they are put below.
     */
    static public LinkedHashMap<String, String> RadarFieldMap = new LinkedHashMap<>();
    /**
     * This field must stay declared after the three static maps, because static fields initialize
     * in source order and this constructor writes into those maps.
     */
    public static FieldEscapeMap instance = new FieldEscapeMap();
    /**
     * The six percentage keys. Each is also a TeamFieldMap key, and all but points_in_paint_pct
     * are PlayerFieldMap keys.
     */
    public List<String> dealKey = new ArrayList<>();
    /**
     * Maps a drawable resource id to the list of integer ids drawn with it; seven backgrounds are
     * registered. Finding the style for a given id means scanning each list.
     */
    public HashMap<Integer, ArrayList<Integer>> footballStyleDict = new HashMap<>(7);
    /**
     * Nine ids stored as strings, so lookups must pass strings, not numbers.
     */
    public HashSet<String> majorids = new HashSet<>(9);

    public FieldEscapeMap() {
        PlayerFieldMap.put("minutes", "出场时间");
        PlayerFieldMap.put("games_played", "出场次数");
        PlayerFieldMap.put("games_started", "首发次数");
        PlayerFieldMap.put("personal_fouls", "犯规");
        PlayerFieldMap.put("assists_turnover_ratio", "助失比");

        PlayerFieldMap.put("turnovers", "失误");
        PlayerFieldMap.put("offensive_rebounds", "进攻篮板");
        PlayerFieldMap.put("defensive_rebounds", "防守篮板");
        PlayerFieldMap.put("field_goals_att", "投篮数");
        PlayerFieldMap.put("field_goals_made", "投篮命中数");

        PlayerFieldMap.put("field_goals_miss", "打铁");
        PlayerFieldMap.put("field_goals_pct", "投篮命中率");
        PlayerFieldMap.put("three_points_att", "三分出手数");
        PlayerFieldMap.put("three_points_made", "三分命中数");
        PlayerFieldMap.put("three_points_pct", "三分命中率");

        PlayerFieldMap.put("free_throws_att", "罚球数");
        PlayerFieldMap.put("free_throws_made", "罚球命中数");
        PlayerFieldMap.put("free_throws_pct", "罚球命中率");
        PlayerFieldMap.put("fast_break_pts", "快攻得分");
        PlayerFieldMap.put("fast_break_pct", "快攻得分率");

        PlayerFieldMap.put("second_chance_pts", "二次进攻得分");
        PlayerFieldMap.put("second_chance_pct", "二次进攻%");
        PlayerFieldMap.put("double_doubles", "两双");
        PlayerFieldMap.put("triple_doubles", "三双");

        TeamFieldMap.put("points_against", "失分");
        TeamFieldMap.put("bench_points", "替补得分");
        TeamFieldMap.put("turnovers", "失误");
        TeamFieldMap.put("assists_turnover_ratio", "助失比");

        TeamFieldMap.put("offensive_rebounds", "进攻篮板");
        TeamFieldMap.put("defensive_rebounds", "防守篮板");
        TeamFieldMap.put("free_throws_att", "罚球数");
        TeamFieldMap.put("free_throws_pct", "罚球命中率");

        TeamFieldMap.put("field_goals_pct", "投篮命中率");
        TeamFieldMap.put("three_points_att", "三分出手数");
        TeamFieldMap.put("three_points_made", "三分命中数");
        TeamFieldMap.put("three_points_pct", "三分命中率");
        TeamFieldMap.put("fast_break_pts", "快攻得分");

        TeamFieldMap.put("fast_break_pct", "快攻命中率");
        TeamFieldMap.put("second_chance_pts", "二次进攻得分");
        TeamFieldMap.put("second_chance_pct", "二次进攻%");
        TeamFieldMap.put("points_in_paint", "内线得分");

        TeamFieldMap.put("points_in_paint_pct", "内线命中率");
        TeamFieldMap.put("personal_fouls", "犯规");
        TeamFieldMap.put("coach_tech_fouls", "教练技犯");

        RadarFieldMap.put("points", "得分");
        RadarFieldMap.put("steals", "抢断");
        RadarFieldMap.put("blocks", "盖帽");
        RadarFieldMap.put("assists", "助攻");
        RadarFieldMap.put("rebounds", "篮板");

        dealKey.add("second_chance_pct");
        dealKey.add("fast_break_pct");
        dealKey.add("three_points_pct");
        dealKey.add("field_goals_pct");
        dealKey.add("free_throws_pct");
        dealKey.add("points_in_paint_pct");

        majorids.add("1");
        majorids.add("2");
        majorids.add("3");
        majorids.add("4");
        majorids.add("5");
        majorids.add("213");
        majorids.add("328");
        majorids.add("10");
        majorids.add("11");
        // Each color block follows one pattern: an Integer array is copied into a sized ArrayList
        // and stored under its drawable id. The array is boxed Integer because Collections.addAll
        // needs elements of the list's type.
        Integer[] purpleIds = {98, 94, 2302, 130, 162, 104, 110, 26, 316, 843, 41300};
        ArrayList<Integer> purpleIdList = new ArrayList<>(purpleIds.length);
        Collections.addAll(purpleIdList, purpleIds);
        // put replaces any earlier list under the same key, so all seven blocks survive only if
        // each drawable id differs.
        footballStyleDict.put(R.drawable.sssdk_bg_purple_football, purpleIdList);

        Integer[] grayIds = {66, 63, 112, 1305, 436, 478, 900, 148};
        ArrayList<Integer> grayIdList = new ArrayList<>(grayIds.length);
        Collections.addAll(grayIdList, grayIds);
        footballStyleDict.put(R.drawable.sssdk_bg_gray_football, grayIdList);

        Integer[] yellowIds = {276, 290, 169, 219, 108, 28, 3258, 7925, 153, 170};
        ArrayList<Integer> yellowIdList = new ArrayList<>(yellowIds.length);
        Collections.addAll(yellowIdList, yellowIds);
        footballStyleDict.put(R.drawable.sssdk_bg_yellow_football, yellowIdList);

        Integer[] redIds = {53, 61, 52, 166, 111, 32, 53075, 317, 3165, 456, 718, 1366, 5065, 15652, 151};
        ArrayList<Integer> redIdList = new ArrayList<>(redIds.length);
        Collections.addAll(redIdList, redIds);
        footballStyleDict.put(R.drawable.sssdk_bg_red_football, redIdList);

        Integer[] blueIds = {60, 2285, 92, 73, 157, 103, 34, 844, 144, 179, 146};
        ArrayList<Integer> blueIdList = new ArrayList<>(blueIds.length);
        Collections.addAll(blueIdList, blueIds);
        footballStyleDict.put(R.drawable.sssdk_bg_blue_football, blueIdList);

        Integer[] lakeIds = {216, 229, 106, 31155, 3846, 11065, 51975, 46554};
        ArrayList<Integer> lakeIdList = new ArrayList<>(lakeIds.length);
        Collections.addAll(lakeIdList, lakeIds);
        footballStyleDict.put(R.drawable.sssdk_bg_lake_football, lakeIdList);

        Integer[] greenIds = {136, 78, 84};
        ArrayList<Integer> greenIdList = new ArrayList<>(greenIds.length);
        Collections.addAll(greenIdList, greenIds);
        footballStyleDict.put(R.drawable.sssdk_bg_green_football, greenIdList);
    }
}
