/*
 * On success reads the "data" object into one WorldCupPlayerItem; a missing object sets code -3
 * with a message and leaves playerItem null.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

/**
 * 世界杯球员
 */
public class WorldCupPlayerParser extends BasicParser {
    private WorldCupPlayerItem playerItem;

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    /**
     * 处理数据
     */
    private void parseData(JSONObject jsonObj) {
        if (jsonObj == null) {
            setCode(-3);
            setMsg("暂时没有相关内容");
            return;
        }
        playerItem = new WorldCupPlayerItem(jsonObj);

    }

    public WorldCupPlayerItem getPlayerItem() {
        return playerItem;
    }

    /**
     * Lets a caller replace or clear the parsed player independently of parse.
     */
    public void setPlayerItem(WorldCupPlayerItem playerItem) {
        this.playerItem = playerItem;
    }

}
