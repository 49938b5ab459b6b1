/*
 * Turns the player detail response into a PlayerItem. After the base parse, a zero code leads to
 * reading the "data" object and choosing column keys by its data_from value. The league is taken
 * from the constructor, not from the response.
 */
package com.lorlator.teamplayer.old.player;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

public class PlayerParser extends BaseParser {
    private PlayerItem item;
    private String league;

    public PlayerParser(String league) {
        this.league = league;
    }


    /**
     * Maps nba, cba or opta to the ten keys PlayerItem.parseDetail expects, and any other source
     * to null. cba has an empty key at index 8, so it supplies no separate player name.
     */
    public String[] getColumnKey(String dataFrom) {
        if ("nba".equals(dataFrom)) {
            return new String[]{"id", "team_name_cn", "team_logo", "fullname_cn", "pic_url", "position_cn", "number", "position", "first_name", "team_id"};
        } else if ("cba".equals(dataFrom)) {
            return new String[]{"id", "teamname", "team_logo", "name", "logo", "pos", "num", "pos", "", "teamid"};
        } else if ("opta".equals(dataFrom)) {
            return new String[]{"id", "team_name_cn", "team_logo", "player_name_cn", "pic", "position_cn", "jersey_num", "position", "player_name", "sl_team_id"};
        }
        return null;
    }

    public PlayerItem getItem() {
        return this.item;
    }

    @Override
    public void parse(String response) {
        super.parse(response);
        // Whenever the code is 0 an item is created, even if "data" is missing, in which case all
        // its fields stay null. For an unknown source only dataFrom and league get set.
        if (getCode() == 0) {
            JSONObject jsonObject = getObj();
            item = new PlayerItem();
            JSONObject object = jsonObject.optJSONObject("data");
            if (object != null) {
                String dataFrom = object.optString("data_from");
                item.parseDetail(object, getColumnKey(dataFrom));
                item.setDataFrom(dataFrom);
                item.setLeague(league);
            }
        }
    }

    public void setLeague(String league) {
        this.league = league;
    }
}
