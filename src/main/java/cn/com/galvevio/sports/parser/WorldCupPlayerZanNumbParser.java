/*
 * On success reads the "data" array, where each element replaces item, so getZan returns the last
 * element's entry. It is null when the array is missing or empty, and parse(src) copies code and
 * message only.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONArray;

public class WorldCupPlayerZanNumbParser extends BasicParser {

    private WorldCupPlayerZanItem item;

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {

            setItem(getObj().optJSONArray("data"));
        }
    }

    public void parse(WorldCupPlayerZanNumbParser src) {
        setCode(src.getCode());
        setMsg(src.getMsg());
    }

    private void setItem(JSONArray jsonArray) {
        if (jsonArray == null) return;
        for (int i = 0; i < jsonArray.length(); i++)
            item = new WorldCupPlayerZanItem(jsonArray.optJSONObject(i));
    }


    public WorldCupPlayerZanItem getZan() {
        return item;
    }


}
