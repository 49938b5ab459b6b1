/*
 * Turns the JSON array under "data" into MatchScoreCBABean rows. parse lets the base class read
 * the response first. On code 0 it calls parseJson, which clears mList and refills it. A JSON
 * error or a nonzero code sets the code to -1. Empty fields default to "0", and the win, loss and
 * streak values are joined into display strings. getScoreCBAList returns the same list instance
 * that the next parse refills.
 */
package com.lorlator.matchscore.request;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;
import com.lorlator.matchscore.bean.MatchScoreCBABean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchScoreCBAParser extends BaseParser {
    private List<MatchScoreCBABean> mList = new ArrayList<>();

    @Override
    public void parse(String result) {
        super.parse(result);
        if (getCode() == 0) {   //解析成功
            try {
                // optJSONArray gives null when "data" is missing or is not an array; parseJson
                // then returns before clearing, so mList keeps its earlier rows.
                parseJson(getObj().optJSONArray("data"));
            } catch (JSONException e) {
                setCode(-1);
            }
        } else {  //解析失败
            setCode(-1);
        }
    }


    private void parseJson(JSONArray array) throws JSONException {
        if (array == null) {
            return;
        }
        mList.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            String order = object.optString("order");   //排名
            String logo = object.optString("logo");  //球队logo
            String country = object.optString("name");  //所在的国家
            String win = object.optString("win");
            String lose = object.optString("lose");
            String consec_win = object.optString("consec_win");  //连胜和连败
            String consec_lose = object.optString("consec_lose");
            String shenglv = object.optString("shenglv");  //胜率


            String sl_id = object.optString("sl_id");  //球队id


            MatchScoreCBABean item = new MatchScoreCBABean();
            item.order = setDefaltZero(order);
            item.logo = logo;
            item.name = country;
            item.win_lose = setDefaltZero(win) + "-" + setDefaltZero(lose);
            consec_win = setDefaltZero(consec_win);
            consec_lose = setDefaltZero(consec_lose);
            // A win streak of "0" means a losing streak: consec_win "0" and consec_lose "3" give
            // "3连负", while consec_win "5" gives "5连胜". If both are empty, both become "0" and the
            // text is "0连负".
            item.status = consec_win.equals("0") ? consec_lose + "连负" : consec_win + "连胜";
            item.shenglv = setDefaltZero(shenglv).equals("0") ? "0%" : setDefaltZero(shenglv);

            item.sl_id = sl_id;

            item.direType = object.optString("DirectionType");
            item.direNum = object.optString("DirectionNumber");

            mList.add(item);
        }
    }

    private String setDefaltZero(String s) {
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    public List<MatchScoreCBABean> getScoreCBAList() {
        return mList;
    }
}
