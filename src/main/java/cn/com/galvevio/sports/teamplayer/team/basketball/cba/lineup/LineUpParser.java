/*
 * Turns a lineup response into a list of player rows, one LineUpPlayersBean per element of its
 * "data" array. parse first lets BaseParser handle the raw input and only reads "data" when that
 * step left code 0, passing it to parseJson, which fills the list that getList returns. A missing
 * or non-array "data" sets code -3, and a JSONException sets code -1.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.cba.lineup;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.bean.LineUpPlayersBean;

import com.base.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineUpParser extends BaseParser {
    private List<LineUpPlayersBean> list = new ArrayList<LineUpPlayersBean>();

    private void parseJson(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            // optJSONArray gives null both when "data" is absent and when it is not an array, so
            // both cases end here.
            setCode(-3);
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject throws for an element that is not an object; parse turns that into
            // code -1, and beans added before it stay in the list.
            JSONObject object = jsonArray.getJSONObject(i);
            LineUpPlayersBean bean = new LineUpPlayersBean();
            bean.mAHolderTag = "nba_lineup/";
            // CNName is expected as "first-last"; fall back to CNAlias for the last name
            String name = object.optString("CNName");
            if(!TextUtils.isEmpty(name) && name.contains("-")){
                // For "A-B-C" only "A" and "B" are used; "A-" splits to just ["A"] because split
                // drops trailing empty parts, so the else branch takes the last name from CNAlias.
                String[] p = name.split("-");
                if(p.length >= 2){
                    bean.first_name = p[0];
                    bean.last_name = p[1];
                }else {
                    bean.first_name = p[0];
                    bean.last_name = object.optString("CNAlias");
                }
            }else {
                bean.first_name = "";
                bean.last_name = object.optString("CNAlias");
            }
            bean.pid = object.optString("PlayerSSYID");
            bean.headUrl = object.optString("PlayerSSYAvatar");
            bean.position = object.optString("PositionDescription");
            // A missing "Number" comes back from optString as "", which becomes "0" here.
            bean.jersey_number = setDefaultZero(object.optString("Number"));
            LineUpPlayersBean.PlayerStats stats = new LineUpPlayersBean.PlayerStats();
            LineUpPlayersBean.PlayerStats.StatValue scoreValue = new LineUpPlayersBean.PlayerStats.StatValue();
            // Each average is read as a string, "" when absent, and passed through
            // formatOneDecimal before being stored.
            scoreValue.score = NumberUtils.formatOneDecimal(object.optString("AssistsAverage"));
            stats.assists = scoreValue;
            LineUpPlayersBean.PlayerStats.StatValue scoreValue1 = new LineUpPlayersBean.PlayerStats.StatValue();
            scoreValue1.score = NumberUtils.formatOneDecimal(object.optString("PointsAverage"));
            stats.points = scoreValue1;
            LineUpPlayersBean.PlayerStats.StatValue scoreValue2 = new LineUpPlayersBean.PlayerStats.StatValue();
            scoreValue2.score = NumberUtils.formatOneDecimal(object.optString("ReboundsAverage"));
            stats.rebounds = scoreValue2;
            bean.stats = stats;
            list.add(bean);
        }
    }

    private String setDefaultZero(String jersey_number) {
        if(TextUtils.isEmpty(jersey_number)){
            return "0";
        }
        return jersey_number;
    }

    @Override
    public void parse(String input) {
        super.parse(input);
        // A nonzero code from the base parser is kept as is, and the list stays unchanged.
        if (getCode() == 0) {
            try {
                JSONArray jsonArray = getObj().optJSONArray("data");
                parseJson(jsonArray);
            } catch (JSONException e) {
                setCode(-1);
            }
        }
    }
    public List<LineUpPlayersBean> getList(){
        return list;
    }
}
