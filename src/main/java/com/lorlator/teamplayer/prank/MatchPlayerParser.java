/*
 * Turns a response into a list of MatchPlayerBean. parse lets BaseParser handle the text first.
 * When getCode() is 0, it reads the "data" array from getObj() and refills mList; a non-zero code
 * or a JSON error sets the code to -1. getPlayerList hands out the same list instance that each
 * parse refills.
 */
package com.lorlator.teamplayer.prank;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchPlayerParser extends BaseParser {
    /**
     * A single list is reused and cleared at the start of each parse that finds a data array.
     */
    private final List<MatchPlayerBean> mList = new ArrayList<>();


    @Override
    public void parse(String response_text) {
        super.parse(response_text);
        if (getCode() == 0) {
            try {
                JSONObject obj = getObj();
                JSONArray data = obj.optJSONArray("data");
                parseJson(data);
            } catch (JSONException e) {
                setCode(-1);
            }
        } else {
            setCode(-1);
        }
    }

    private void parseJson(JSONArray array)
            throws JSONException {
        // A missing data array returns before clear, so the previous list stays as it was.
        if (array == null) {
            return;
        }
        mList.clear();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws for an element that is not an object; parse then sets code -1,
            // but beans added before that element stay in the list.
            JSONObject object = array.getJSONObject(i);
            String num = object.optString("num");
            String pic = object.optString("pic");
            String player_name = object.optString("player_name");
            String team_name = object.optString("team_name");
            String player_id = object.optString("player_id");
            String item1 = object.optString("item1");
            String item3 = object.optString("item3");

            MatchPlayerBean bean = new MatchPlayerBean();
            // num, item1 and item3 default to "0" when empty, which the adapter relies on when it
            // tests item3 against "0".
            bean.num = setDefaltZero(num);
            bean.pic = pic;
            bean.player_name = player_name;
            bean.team_name = team_name;
            bean.player_id = player_id;
            bean.item1 = setDefaltZero(item1);
            bean.item3 = setDefaltZero(item3);
            mList.add(bean);
        }
    }

    /**
     * Returns "0" for null or "", otherwise the string unchanged.
     */
    private String setDefaltZero(String str){
        if(TextUtils.isEmpty(str)){
            return "0";
        }
        return str;
    }


    /**
     * Returns the live list, so a later parse changes what earlier callers hold.
     */
    public List<MatchPlayerBean> getPlayerList() {
        return mList;
    }
}
