/*
 * On success reads the "data" array, where each element replaces item, so getGoals returns the
 * last element's goals or null when the array is missing or empty; parse(src) copies code and
 * message only.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONArray;

/**
 * 世界杯球员进球信息
 */
public class WorldCupPlayerCurrentInfoParser extends BasicParser {


    private WorldCupPlayerGoalsInfoItem item;


    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {

            setItem(getObj().optJSONArray("data"));
        }
    }

    public void parse(WorldCupPlayerCurrentInfoParser src) {
        setCode(src.getCode());
        setMsg(src.getMsg());
    }

    private void setItem(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) return;
        for (int i = 0; i < jsonArray.length(); i++)
            item = new WorldCupPlayerGoalsInfoItem(jsonArray.optJSONObject(i));
    }


    public WorldCupPlayerGoalsInfoItem getGoals(){
        return item;
    }

}
