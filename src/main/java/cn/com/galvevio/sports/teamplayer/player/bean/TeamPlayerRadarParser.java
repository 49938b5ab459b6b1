/*
 * Parses a player or team radar-chart response into lists ready for display. parse checks the base
 * response code and, on 0, reads "points" into pointsMap and "items" into tempMap. It then runs
 * three passes in a fixed order: selected scores are rewritten as percentages, titled items are
 * collected, and table rows plus chart scales are built before both maps are cleared. The key sets
 * and their labels come from FieldEscapeMap, and isTeam chooses which label map is used and which
 * scale formula applies. Results are left in public fields that each parse replaces.
 */
package cn.com.galvevio.sports.teamplayer.player.bean;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import com.lorlator.teamplayer.utils.FieldEscapeMap;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *    (球员/球队)雷达图
 */
public class TeamPlayerRadarParser extends  BaseParser {
    /**
     * Rebuilt by dealMapToList on each successful parse. It holds the same RadarItem objects as
     * tempMap, so clearing the map later does not empty this list.
     */
    public List<RadarItem> items = new ArrayList<RadarItem>();
    /**
     * Fixed at construction. It selects TeamFieldMap or PlayerFieldMap and the rank-based or
     * point-based scale.
     */
    boolean isTeam;

    public TeamPlayerRadarParser(boolean isTeam){
        this.isTeam = isTeam;
    }

    /**
     *  表格显示的字符串：名称、分数、排名（排名为空或0时显示“未入榜”）
     */
    public List<String[]> nameList = new ArrayList<>();
    /**
     * 用于雷达图显示的比例
     */
    public List<Float> rankList = new ArrayList<>();
    /**
     *  效率分数
     */
    public String efficiencyScore;
    /**
     *  效率排名
     */
    public String efficiencyRank;
    /**
     * Any code other than 0 leaves every public result from the previous parse untouched.
     */
    @Override
    public void parse(String data) {
        super.parse(data);
        if(getCode() == 0){
            parseData(getObj().optJSONObject("data"));
        }

    }

    /**
     *  解析points  和 items 节点
     * @param object
     */
    private void parseData(JSONObject object) {
        // A missing "data" object also leaves earlier results in place.
        if(object != null){
            // 球员 时 points 节点
            pointsMap = new LinkedHashMap<>();
            JSONArray jsonArray = object.optJSONArray("points");
            if(jsonArray != null){
                for(int i = 0; i< jsonArray.length();i++){
                    RadarPoint radarPoint = new RadarPoint();
                    // parseFrom always returns this, so the null check never filters anything.
                    // Missing fields become "" through optString, and a non-object element leaves
                    // key null.
                    radarPoint = radarPoint.parseFrom(jsonArray.optJSONObject(i));
                    if(radarPoint != null){
                        pointsMap.put(radarPoint.key,radarPoint);
                    }
                }
            }
            // 解析 items 节点
            tempMap =  new HashMap<>();
            jsonArray =  object.optJSONArray("items");
            if(jsonArray != null){
                for (int i = 0; i < jsonArray.length();i++){
                    RadarItem radarItem = new RadarItem();
                    radarItem = radarItem.parseFrom(jsonArray.optJSONObject(i));
                    if(radarItem != null){
                        tempMap.put(radarItem.key,radarItem);
                        // 效率项：解析分数、排名
                        if("efficiency".equals(radarItem.key)){
                            efficiencyScore = radarItem.score;
                            efficiencyRank = radarItem.rank;
                        }
                    }
                }
            }
            // The order matters: scores must be reformatted before items and rows copy them, and
            // dealRadarData must run last because it clears both maps.
            preprossData();
            dealMapToList();
            dealRadarData();
        }
    }

    private void preprossData(){
        // Only keys in dealKey that appear in the response are touched. The "#.#%" pattern
        // multiplies by 100, so "0.453" becomes "45.3%" and "0.5" becomes "50%". A score that
        // fails to parse is left as it was.
        for (String key : FieldEscapeMap.instance.dealKey){
            RadarItem item = tempMap.get(key);
            if(item != null){
                try{
                    DecimalFormat df = new DecimalFormat("#.#%");
                    item.score = df.format(Float.parseFloat(item.score));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 处理 表格需显示的 字符串 和 雷达图显示所需列表
     */
    private void dealRadarData(){
        nameList = new ArrayList<>();
        rankList = new ArrayList<>();
        // Players need at least one point entry to produce rows; teams do not, because their scale
        // comes from rank.
        if((isTeam || (pointsMap != null && !pointsMap.isEmpty())) && tempMap != null){
            String[] tempStr;
            Iterator<Map.Entry<String,String>> it = FieldEscapeMap.RadarFieldMap.entrySet().iterator();
            while (it.hasNext()){
                Map.Entry<String, String> entry = it.next();
                if(tempMap.get(entry.getKey()) == null){
                    continue;
                }
                // Each row is [label, score, rank text], and it is added for every key that has an
                // item.
                if("0".equals(tempMap.get(entry.getKey()).rank) || TextUtils.isEmpty(tempMap.get(entry.getKey()).rank) ){
                    tempStr = new String[]{entry.getValue(),tempMap.get(entry.getKey()).score,"未入榜"};
                }else{
                    tempStr = new String[]{entry.getValue(),tempMap.get(entry.getKey()).score,"联盟NO." + tempMap.get(entry.getKey()).rank};
                }
                nameList.add(tempStr);
                // Team: rank 1 gives (31-1)/30 = 1.0 and rank 16 gives 0.5, while rank 0 gives
                // 31/30, which is capped to 1. Player: score 20 against point 40 gives 0.5. Any
                // parse failure or missing point is caught and leaves 0. A scale is always added,
                // so rankList stays index-aligned with nameList.
                float scale = 0F;
                try {
                    if(isTeam){
                        scale = (31.0F - Float.parseFloat(tempMap.get(entry.getKey()).rank)) / 30.0F;
                    }else {
                        scale = Float.parseFloat(tempMap.get(entry.getKey()).score) / Float.parseFloat(pointsMap.get(entry.getKey()).point);
                    }
                    if(scale > 1){
                        scale = 1;
                    }
                }catch (Exception e){

                }

                rankList.add(scale);

            }

            // Both maps are emptied after use, pointsMap even in team mode, so the raw data does
            // not outlive this pass.
            tempMap.clear();
            pointsMap.clear();
        }


    }

    /**
     * 处理 map to list
     */
    private void dealMapToList(){
        Iterator<Map.Entry<String,String>> it;
        // Only keys present in the response are kept. Setting the title mutates the shared
        // RadarItem, so the same object in tempMap sees it too.
        items = new ArrayList<>();
        if(isTeam){
            it = FieldEscapeMap.TeamFieldMap.entrySet().iterator();
        }else {
            it = FieldEscapeMap.PlayerFieldMap.entrySet().iterator();
        }

        while (it.hasNext()){
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            RadarItem radarItem = tempMap.get(key);
            if(radarItem != null){
                radarItem.title = value;
                items.add(radarItem);
            }
        }


    }
    /**
     *        items 节点   本队/个人
     */
    Map<String,RadarItem> tempMap =  new HashMap<>();
    /**
     * A mutable record: preprossData may rewrite score and dealMapToList fills title after
     * parsing.
     */
    public static class RadarItem {
        public String key;
        public String score;
        public String rank;
        public String title;

        /**
         * Returns this even for a null object, leaving every field null.
         */
        private  RadarItem parseFrom(JSONObject object){
            if(object != null){
                key = object.optString("item");
                score = object.optString("score");
                rank = object.optString("rank");

            }
            return this;
        }

    }



    /**
     *  points    (球员) 雷达图
     */
    public class RadarPoint {
        /**
         * key matches an item key, and point is the divisor for that item's player scale.
         */
        public String key;
        public String point;

        private RadarPoint parseFrom(JSONObject object){
            if(object != null){
                key = object.optString("item");
                point = object.optString("point");
            }
            return this;
        }
    }

    /**
     * Replaced by a LinkedHashMap on each parse, so this initial map only matters before the first
     * successful parse.
     */
    Map<String,RadarPoint> pointsMap = new HashMap<>();

}
