/*
 * Turns a standings response into MatchScoreBean rows for a points table. parse lets the base
 * class read the response first. On code 0 it passes the "data" object to parseJson, which reads
 * an array from it and rebuilds mList. A JSON error or a nonzero code sets the code to -1. Empty
 * numeric fields default to "0" and are joined into combined record and goal strings.
 */
package com.lorlator.matchscore.request;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;
import com.lorlator.matchscore.bean.MatchScoreBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchScoreParser extends BaseParser {
    private List<MatchScoreBean> mList = new ArrayList<>();

    @Override
    public void parse(String result) {
        super.parse(result);
        if (getCode() == 0) {   //解析成功
            try {
                parseJson(getObj().optJSONObject("data"));
            } catch (JSONException e) {
                setCode(-1);
            }
        } else {  //解析失败
            setCode(-1);
        }
    }


    private void parseJson(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        // getJSONArray throws JSONException when the key is missing or holds no array. parse turns
        // that into code -1 while mList keeps its earlier rows, since the clear below is never
        // reached.
        JSONArray object=data.getJSONArray("");
        if (object==null){
            return;
        }


        mList.clear();
        for (int i = 0; i < object.length(); i++) {
            JSONObject jsonObject = object.getJSONObject(i);
            String team_order = jsonObject.optString("team_order");   //排名
            String logo = jsonObject.optString("logo");  //球队logo
            String team_cn = jsonObject.optString("team_cn");  //所在的国家
            String count = jsonObject.optString("count");  //比赛场数
            String win = jsonObject.optString("win");
            String draw = jsonObject.optString("draw");
            String lose = jsonObject.optString("lose");
            String goal = jsonObject.optString("goal");
            String losegoal = jsonObject.optString("losegoal");
            String score = jsonObject.optString("score");
            String sl_id = jsonObject.optString("sl_id");  //球队id


            MatchScoreBean item = new MatchScoreBean();
            item.team_order = setDefaltZero(team_order);
            item.logo = logo;
            item.team_cn = team_cn;
            item.count = setDefaltZero(count);
            // win 10, an empty draw and lose 3 give "10/0/3"; goals are joined the same way as
            // goal/losegoal.
            item.win_draw_lose = setDefaltZero(win) + "/" + setDefaltZero(draw) + "/" + setDefaltZero(lose);
            item.truegoal_losegoal = setDefaltZero(goal) + "/" + setDefaltZero(losegoal);
            item.score = setDefaltZero(score);
            item.sl_id = sl_id;

            item.direType = jsonObject.optString("dire_type");
            item.direNum = jsonObject.optString("dire_num");

            mList.add(item);
        }
    }

    private String setDefaltZero(String s) {
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    public List<MatchScoreBean> getScoreList() {
        return mList;
    }
}
