/*
 * parse runs the base parse, then parseJson reads the seasons, the categories from "Item" and,
 * depending on the code, the rows from "Stats". Both lists are only appended to. tabId, fixed at
 * construction, names the JSON field that supplies each row's score. getItemList can add an
 * empty-state row, so calling it changes the list.
 */
package com.lorlator.matchdata.request;

import android.text.TextUtils;

import com.lorlator.matchdata.bean.TeamPlayerItemBean;
import com.lorlator.matchdata.bean.TeamPlayerLeftBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the CBA leaders: the category list from "Item" and the ranked rows from "Stats" for
 * tabId.
 */
public class MatchDataCbaTeamPlayerPaser extends BaseMatchDataParser {
    private List<TeamPlayerLeftBean> leftList = new ArrayList<>();
    private List<TeamPlayerItemBean> itemList = new ArrayList<>();
    /**
     * Fixed for the instance, so a different stat needs a new parser.
     */
    private String tabId;

    public MatchDataCbaTeamPlayerPaser(String tabId) {
        this.tabId = tabId;
    }

    @Override
    public void parse(String result) {
        // Unlike the standings parser, the response code is not checked before "data" is read;
        // parseJson decides the outcome from the code.
        super.parse(result);
        try {
            // A missing "data" key throws here and skips parseJson, leaving whatever code the base
            // parse set.
            JSONObject data = getObj().getJSONObject("data");
            parseJson(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void parseJson(JSONObject data) {
        if (data == null) {
            setCode(-3);
        } else {
            parseScreenNameYearJson(data);

            // Categories are read before the code check, so they are kept under failure codes as
            // well.
            parseLeftJson(data);

            // Rows are read only on code 0. Code 11 with categories present adds an error row and
            // resets the code to 0 so the categories still show. Any other code, including -3 from
            // a missing "Item", becomes -1.
            if (getCode() == 0) {
                parseRightJson(data);
            } else if (getCode() == 11 && !leftList.isEmpty()) {
                TeamPlayerItemBean bean = new TeamPlayerItemBean();
                bean.mAHolderTag = "match_data_error";
                // The error row carries only its tag.
                itemList.add(bean);
                setCode(0);
            }else {
                setCode(-1);
            }
        }
    }

    private void parseRightJson(JSONObject data) {
        JSONArray arr = data.optJSONArray("Stats");
        if (arr == null) {
            // This -3 is set after the code check, so it reaches the caller unchanged, and the
            // categories may still be filled.
            setCode(-3);
        } else {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                TeamPlayerItemBean bean = new TeamPlayerItemBean();
                bean.mAHolderTag = "match_data_team_palyer_item";
                // Order is the 1-based position in the array, not a server rank.
                bean.order = String.valueOf(i + 1);
                bean.playerLogo = setDefalt(obj.optString("PlayerSSYAvatar"));
                bean.teamLogo = setDefalt(obj.optString("TeamSSYAvatar"));
                bean.playerName = setDefalt(obj.optString("PlayerSSYPet"));
                bean.teamName = setDefalt(obj.optString("TeamSSYPet"));
                // The score comes from the field named by tabId, or "PointsAverage" when there is
                // none. It is not defaulted, so a missing field stays "" and the holder shows "-".
                bean.score = !TextUtils.isEmpty(tabId) ? obj.optString(tabId) : obj.optString( "PointsAverage");
                // playerId is not defaulted; teamId gets the "cba_" prefix, as in the standings
                // rows.
                bean.playerId = obj.optString("PlayerSSYID");
                bean.teamId = "cba_" + obj.optString("TeamSSYID");
                itemList.add(bean);
            }
        }
    }

    private void parseLeftJson(JSONObject data) {
        JSONArray arr = data.optJSONArray("Item");
        if (arr == null) {
            setCode(-3);
        } else {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                TeamPlayerLeftBean bean = new TeamPlayerLeftBean();
                // id is kept as read and can be "", while the name falls back to "-".
                bean.name = setDefalt(obj.optString("ScreenName"));
                bean.id = obj.optString("Value");
                leftList.add(bean);
            }
        }
    }

    public List<TeamPlayerLeftBean> getLeftList() {
        return leftList;
    }

    /**
     * The empty-state row is added lazily when categories exist but no rows do. It is added only
     * once, because the list is no longer empty afterwards.
     */
    public List<TeamPlayerItemBean> getItemList() {
        // After a code-11 error row the list is no longer empty, so no empty-state row is added;
        // with no categories the list is returned as it is.
        if (itemList.isEmpty() && !leftList.isEmpty()) {
            TeamPlayerItemBean bean = new TeamPlayerItemBean();
            bean.mAHolderTag = "match_data_empty";
            itemList.add(bean);
        }
        return itemList;
    }
}
