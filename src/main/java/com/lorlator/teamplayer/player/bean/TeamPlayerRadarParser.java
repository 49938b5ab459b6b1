/*
 * Builds data for a stats table and a radar chart of a team or a player from a response holding a
 * "points" array and an "items" array. Both arrays are first indexed by item name, and then three
 * steps run in order. Selected scores are turned into percentages. items is filled in the order of
 * the team or player field map, each with a display title. Parallel nameList and rankList are
 * built for the keys of the radar field map. The constructor flag picks team or player mode, which
 * changes both the field map and how radar values are scaled.
 */
package com.lorlator.teamplayer.player.bean;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.utils.FieldEscapeMap;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamPlayerRadarParser extends BaseParser {

    public List<ItemsBean> items=new ArrayList<>();
    public String efficiencyRank;
    public String efficiencyScore;
    public List<String[]> nameList =new ArrayList<>();
    public List<Float> rankList=new ArrayList<>();
    
    /**
     * Maps an item name to its parsed entry, and a later entry with the same name overwrites an
     * earlier one. In the radar step both maps are cleared once the lists are built.
     */
    Map<String,ItemsBean> tempMap=new HashMap<>();
    Map<String,PointsBean> pointsMap=new HashMap<>();
    boolean isTeam=false;//球队专用
    public TeamPlayerRadarParser(boolean isTeam) {
        this.isTeam=isTeam;
    }

    /**
     * 解析 points 与 items 两个数组
     */
    private void parseData(JSONObject data) {
        if (data == null)
            return;

        pointsMap=new LinkedHashMap<>();
        JSONArray pointsArray = data.optJSONArray("points");

        if (pointsArray != null) {
            for (int i = 0; i < pointsArray.length(); i++) {
                // PointsBean and ItemsBean parseData always return their instance, so these null
                // checks never skip an element. A non-object element is stored under a null name.
                PointsBean item=new PointsBean().parseData(pointsArray.optJSONObject(i));
                if (item != null) {
                    pointsMap.put(item.item,item);
                }
            }
        }


        tempMap=new HashMap<>();
        JSONArray itemsArray = data.optJSONArray("items");
        if (itemsArray != null) {
            for (int i = 0; i < itemsArray.length(); i++) {
                ItemsBean item=new ItemsBean().parseData(itemsArray.optJSONObject(i));
                if (item != null) {
                    tempMap.put(item.item,item);
                    // These copy the raw strings before preprossData runs, so efficiencyScore
                    // keeps its original text even if "efficiency" is one of the formatted keys.
                    if ("efficiency".equals(item.item)) {
                        efficiencyScore=item.score;
                        efficiencyRank=item.rank;
                    }
                }
            }
        }
        preprossData();
        dealMapToList();
        dealRadarData();
    }

    /**
     * dealKey 中各项的 score 转为百分比，保留一位小数
     */
    private void preprossData() {
        for (String dealKey : FieldEscapeMap.instance.dealKey) {
            ItemsBean itemsBean = tempMap.get(dealKey);
            if (itemsBean == null)
                continue;
            try {
                // The percent pattern multiplies by 100 and keeps at most one decimal: "0.456"
                // becomes "45.6%" and "0.5" becomes "50%". A score that does not parse is printed
                // and left unchanged.
                DecimalFormat df   = new DecimalFormat("#.#%");
                itemsBean.score=df.format(Float.parseFloat(itemsBean.score));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dealMapToList() {
        items=new ArrayList<>();

        Set<Map.Entry<String, String>> entries;
        // The chosen field map decides which items appear and in what order, and it supplies each
        // title. Items not listed in it are dropped from items.
        if (isTeam) {
            entries=FieldEscapeMap.TeamFieldMap.entrySet();
        }else
         entries=FieldEscapeMap.PlayerFieldMap.entrySet();

        Iterator<Map.Entry<String, String>> iterator = entries.iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String key=next.getKey();
            String value=next.getValue();
            ItemsBean itemsBean = tempMap.get(key);
            if (itemsBean == null) {
                continue;
            }
            itemsBean.title = value;
            items.add(itemsBean);
        }
    }

    private void dealRadarData() {
        nameList=new ArrayList<>();
        rankList=new ArrayList<>();
        // Runs in team mode, and in player mode only when "points" had entries.
        if ((isTeam || (pointsMap != null && !pointsMap.isEmpty())) &&tempMap!=null ) {
            for (Map.Entry<String, String> entry : FieldEscapeMap.RadarFieldMap.entrySet()) {
                String[] names;
                if (tempMap.get(entry.getKey()) == null) {
                    continue;
                }
                // Each radar entry is a triple of display name, score and rank label. The label is
                // "未入榜" when the rank is "0" or empty, and otherwise "联盟NO." followed by the rank.
                if ("0".equals(tempMap.get(entry.getKey()).rank)||TextUtils.isEmpty(tempMap.get(entry.getKey()).rank))
                    names = new String[]{entry.getValue(),tempMap.get(entry.getKey()).score,"未入榜"};
                else
                    names = new String[]{entry.getValue(),tempMap.get(entry.getKey()).score,"联盟NO."+tempMap.get(entry.getKey()).rank};
                nameList.add(names);
                // nameList and rankList each get exactly one element per kept key, so equal
                // indexes describe the same stat.
                float rank = 0;
                try {
                    if (isTeam) {
                        // Team mode scales by rank across 30 places: rank 1 gives 1.0, rank 16
                        // gives 0.5 and rank 30 gives about 0.033. Anything above 1, such as rank
                        // "0", is capped at 1, and an empty rank falls to 0 in the catch.
                        rank= (31- Float.parseFloat(tempMap.get(entry.getKey()).rank) )/30;
                        if (rank > 1) {
                            rank = 1f;
                        }
                    }else {
                        // Player mode divides the score by the matching "points" value and caps
                        // the result at 1, so a score of 20 against a point of 40 gives 0.5. A
                        // missing points entry or an unparseable number falls to 0 in the catch.
                        rank=Float.parseFloat(tempMap.get(entry.getKey()).score)/Float.parseFloat(pointsMap.get(entry.getKey()).point);
                        if (rank>1)
                            rank=1;
                    } 
                }catch (Exception e) {
                    rank=0;
                }
                rankList.add(rank);
            }
            // The beans stay in items after both maps are cleared, so the table list is
            // unaffected.
            tempMap.clear();
            pointsMap.clear();
        }
    }

    @Override
    public void parse(String json) {
        super.parse(json);
        JSONObject jsonObject = getObj();
        if (getCode() == 0) {
            parseData(jsonObject.optJSONObject("data"));
        }
    }



    public static class ItemsBean {
        public String item;
        public String score;
        public String rank;
        public String title;

        private ItemsBean parseData(JSONObject jsonObject) {
            if (jsonObject == null)
                return this;
            item = jsonObject.optString("item");
            score = jsonObject.optString("score");
            rank = jsonObject.optString("rank");
            return this;
        }
    }


    public class PointsBean {
        public String item;
        public String point;

        private PointsBean parseData(JSONObject jsonObject) {
            if (jsonObject == null)
                return this;
            item = jsonObject.optString("item");
            point = jsonObject.optString("point");
            return this;
        }
    }
}
