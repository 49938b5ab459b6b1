/*
 * Turns the lineup response into LineUpPlayersBean rows. parse lets the base parser run first and,
 * only when its code is 0, reads the "data" array through parseJson, which appends one bean per
 * element to the list that getList returns. A missing array sets code -3 and a bad element sets
 * -1; beans added before the failure stay in the list.
 */
package com.lorlator.teamplayer.team.basketball.cba.lineup;

import android.text.TextUtils;

import com.base.util.ConvertUtils;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.player.bean.LineUpPlayersBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineUpParser extends BaseParser {

    /**
     * Filled only by parseJson and handed out as the same instance, so the presenter's inserted
     * title row lands in this list.
     */
    private List<LineUpPlayersBean> list=new ArrayList<>();

    private void parseJson(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            setCode(-3);
            return;
        }

        for(int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject=jsonArray.getJSONObject(i);
            LineUpPlayersBean bean=new LineUpPlayersBean();
            bean.mAHolderTag = "nba_lineup/";
            String playerName = jsonObject.optString("CNName");
            // "A-B" gives first "A" and last "B"; "A-" splits to just ["A"], so CNAlias becomes
            // the last name; a name with no hyphen gives an empty first name and CNAlias as the
            // last name.
            if(!TextUtils.isEmpty(playerName)&&playerName.contains("-")){
                String[] splitNames = playerName.split("-");
                if(splitNames.length>=2){
                    bean.first_name =splitNames[0];
                    bean.last_name=splitNames[1];
                }else{
                    bean.first_name =splitNames[0];
                    bean.last_name=jsonObject.optString("CNAlias");
                }
            }else{
                bean.first_name ="";
                bean.last_name=jsonObject.optString("CNAlias");
            }

            bean.pid=jsonObject.optString("PlayerSSYID");
            bean.headUrl=jsonObject.optString("PlayerSSYAvatar");
            bean.position=jsonObject.optString("PositionDescription");
            // A missing or empty Number becomes "0".
            bean.jersey_number=setDefaultZero(jsonObject.optString("Number"));
            LineUpPlayersBean.StatsBean statsBean =new LineUpPlayersBean.StatsBean();
            LineUpPlayersBean.StatsBean.StrokeBean assists=new LineUpPlayersBean.StatsBean.StrokeBean();
            assists.item="assists";
            // Each of the three averages goes through ConvertUtils.getOneDecimal and is tagged
            // with its item name: assists, points or rebounds.
            assists.score= ConvertUtils.getOneDecimal(jsonObject.optString("AssistsAverage"));
            statsBean.assists=assists;
            LineUpPlayersBean.StatsBean.StrokeBean points=new LineUpPlayersBean.StatsBean.StrokeBean();
            points.item="points";
            points.score=ConvertUtils.getOneDecimal(jsonObject.optString("PointsAverage"));
            statsBean.points=points;
            LineUpPlayersBean.StatsBean.StrokeBean rebounds=new LineUpPlayersBean.StatsBean.StrokeBean();
            rebounds.item="rebounds";
            rebounds.score=ConvertUtils.getOneDecimal(jsonObject.optString("ReboundsAverage"));
            statsBean.rebounds=rebounds;
            bean.stats=statsBean;
            list.add(bean);
        }

    }

    /**
     * Returns "0" for null or empty input and the input unchanged otherwise, e.g. "" gives "0" and
     * "23" gives "23".
     */
    private String setDefaultZero(String str) {
        String s = "0";
        if(TextUtils.isEmpty(str)){
            s="0";
        }else {
            s = str;
        }
        return s;
    }

    public List<LineUpPlayersBean> getList() {
        return list;
    }

    @Override
    public void parse(String json) {
        super.parse(json);
        if(getCode() == 0){
            try {
                // optJSONArray returns null when "data" is absent or not an array, and parseJson
                // turns that into code -3.
                parseJson(getObj().optJSONArray("data"));
            } catch (JSONException e) {
                setCode(-1);
            }
        }
    }
}
