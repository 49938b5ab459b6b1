/*
 * Parses NBA standings into conference and division groups and flattens them into one list with a
 * header row before each group. parseJson converts each group's teams and stores them in a fixed
 * slot of the static arrayKey/arrayValue arrays, chosen by the group's conference or division
 * name. getNBAMap copies the slots into a static LinkedHashMap. getNBAList and getGroupPosition
 * walk that map to build the display list and the header indices. The storage is static, so all
 * instances share it, and slots stay filled across parses until overwritten.
 */
package com.lorlator.matchscore.request;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;
import com.lorlator.matchscore.bean.MatchScoreNBABean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * lorlator_Android
 */
public class MatchScoreNBABaseParser extends BaseParser {

    public static final String WEST_1 = "西部排名";
    public static final String EAST_2 = "东部排名";
    public static final String SOUTHWEST_3 = "西南分区";
    public static final String PACIFIC_4 = "太平洋分区";
    public static final String NORTHWEST_5 = "西北分区";
    public static final String SOUTHEAST_6 = "东南分区";
    public static final String ATLANTIC_7 = "大西洋分区";
    public static final String CENTRAL_8 = "中部分区";

    /**
     * Iteration follows the order in which each key was first put; getNBAMap puts keys in slot
     * order 0 to 7.
     */
    private static Map<String, List<MatchScoreNBABean>> hashMap = new LinkedHashMap<>();
    public static String[] arrayKey = new String[8];
    /**
     * Slot i pairs a header title in arrayKey with its teams in arrayValue: 0 western, 1 eastern,
     * and 2 to 7 the six divisions.
     */
    public static List<MatchScoreNBABean>[] arrayValue = new ArrayList[8];

    /**
     * 解析数据，分组排序
     */
    public void parseJson(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) return;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            saveData(obj);
        }
    }


    private void saveData(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // getJSONArray throws if "teams" is absent. parse turns that into code -1, groups after
        // this one are not read, and groups already stored stay in their slots.
        JSONArray teams = jsonObject.getJSONArray("teams");
        List<MatchScoreNBABean> beanList = parseJSONArray(teams);
        String temp = "";
        // conference wins over division. An object with neither leaves temp empty, no case
        // matches, and its parsed teams are discarded.
        if (jsonObject.has("conference")) {
            temp = jsonObject.optString("conference");
        } else if (jsonObject.has("division")) {
            temp = jsonObject.optString("division");
        }
        switch (temp) {
            case "western":
                arrayKey[0] = WEST_1;
                arrayValue[0] = beanList;
                break;
            case "eastern":
                arrayKey[1] = EAST_2;
                arrayValue[1] = beanList;
                break;
            case "southwest":
                arrayKey[2] = SOUTHWEST_3;
                arrayValue[2] = beanList;
                break;
            case "pacific":
                arrayKey[3] = PACIFIC_4;
                arrayValue[3] = beanList;
                break;
            case "northwest":
                arrayKey[4] = NORTHWEST_5;
                arrayValue[4] = beanList;
                break;
            case "southeast":
                arrayKey[5] = SOUTHEAST_6;
                arrayValue[5] = beanList;
                break;
            case "atlantic":
                arrayKey[6] = ATLANTIC_7;
                arrayValue[6] = beanList;
                break;
            case "central":
                arrayKey[7] = CENTRAL_8;
                arrayValue[7] = beanList;
                break;
        }

    }

    /**
     * 解析数据
     *
     * @param jsonArray JSONArray
     */
    public List<MatchScoreNBABean> parseJSONArray(JSONArray jsonArray) throws JSONException {
        List<MatchScoreNBABean> list = new ArrayList<>();
        if (null == jsonArray) return list;
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject object = jsonArray.getJSONObject(i);
            String rank = object.optString("rank"); //排名
            String city_cn = object.optString("name");//中文城市名
            String wins = object.optString("wins");//胜场
            String losses = object.optString("losses");//负场
            String streak_length = object.optString("streak_length");//连胜连负次数
            String streak_kind = object.optString("streak_kind");//连胜连负状态
            String teamID = object.optString("tid");//球队Id
            String gamesBehind = object.optString("games_behind");//胜局差

            final MatchScoreNBABean scoreItem = new MatchScoreNBABean();

            scoreItem.tid = setDefaltZero(teamID);
            scoreItem.logo = "https://www.sinaimg.cn/lf/sports/2017nba/" + teamID + ".png";
            scoreItem.name_cn = city_cn;
            scoreItem.rank = setDefaltZero(rank);
            scoreItem.wins_losses = setDefaltZero(wins) + "-" + setDefaltZero(losses);
            scoreItem.number = setDefaltZero(gamesBehind);
            // A non-empty streak_length with kind "win" gives e.g. "4连胜", and any other kind gives
            // "4连败". An empty length gives a dash padded with spaces.
            if (!TextUtils.isEmpty(streak_length)) {
                if (streak_kind.equals("win")) {
                    scoreItem.status = streak_length + "连胜";
                } else {
                    scoreItem.status = streak_length + "连败";
                }
            } else {
                scoreItem.status = "-    ";
            }

            scoreItem.direType = object.optString("dire_type");
            scoreItem.direNum = object.optString("dire_num");

            scoreItem.area = object.optString("area");  //交战区分区

            list.add(scoreItem);
        }

        return list;
    }


    public String setDefaltZero(String s) {
        return TextUtils.isEmpty(s) ? "0" : s;
    }


    /**
     * 获取正常数据 list 集合
     */
    public List<MatchScoreNBABean> getNBAList() {
        List<MatchScoreNBABean> scoreNBABeanList = new ArrayList<>();
        for (String key : getNBAMap().keySet()) {
            List<MatchScoreNBABean> beans = getNBAMap().get(key);
            // Unfilled slots put a null key with a null list, and this skips them.
            if (beans == null) continue;
            MatchScoreNBABean nbaBean = new MatchScoreNBABean();
            nbaBean.isDifferent = true;
            nbaBean.title = key;
            scoreNBABeanList.add(nbaBean);
            // Each group adds one header bean with isDifferent true and the group name as title,
            // then its teams. Two groups of 15 give 32 items.
            scoreNBABeanList.addAll(beans);
        }

        return scoreNBABeanList;
    }

    /**
     * 获取各分组标题在列表中的位置
     */
    public int[] getGroupPosition() {
        // The map can hold entries with null lists, so the array is trimmed to the i headers
        // actually recorded.
        int[] ints = new int[getNBAMap().size()];
        int i = 0;
        int position = 0;
        for (String key : getNBAMap().keySet()) {
            List<MatchScoreNBABean> beans = getNBAMap().get(key);
            if (beans == null) continue;
            ints[i++] = position;
            // A group takes its teams plus one header row, so groups of 15 and 15 give header
            // positions 0 and 16, matching getNBAList.
            position += beans.size() + 1;
        }

        return Arrays.copyOf(ints, i);
    }


    /**
     * 获取数据 map 集合
     *
     * @return map
     */
    public Map<String, List<MatchScoreNBABean>> getNBAMap() {
        for (int i = 0; i < arrayKey.length; i++) {
            // The map is refreshed from the slot arrays on every call, so it reflects the latest
            // parse.
            hashMap.put(arrayKey[i], arrayValue[i]);
        }
        return hashMap;
    }


    @Override
    public void parse(String result) {
        super.parse(result);
        if (getCode() == 0) {   //解析成功
            try {
                parseJson(getObj().optJSONArray("data"));
            } catch (JSONException e) {
                setCode(-1);
            }
        } else {  //解析失败
            setCode(-1);
        }
    }

}
