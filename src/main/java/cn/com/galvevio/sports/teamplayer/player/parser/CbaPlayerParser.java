/*
 * Builds the ordered list of module parsers for a basketball player page from the response's data
 * object. parse lets BaseParser read the response and, only when getCode() is 0, passes the data
 * object to paseJson, which also fills infoBean from Info. Each module found (radar, league
 * ranking, recent games, best games, regular-season and playoff history) is parsed by its own
 * parser, tagged with a sort number and appended to the shared mList. getList(String) runs the
 * same path on a raw data string.
 */
package cn.com.galvevio.sports.teamplayer.player.parser;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.parser.bean.InfoBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CbaPlayerParser extends BaseParser {


    /**
     * Created once in the constructor and never cleared, so each parse or getList(String) call
     * appends to whatever earlier calls added.
     */
    private List<BaseParser> mList;
    private InfoBean infoBean;//个人数据用

    public CbaPlayerParser() {
        mList = new ArrayList<>();
    }

    public InfoBean getInfoBean() {
        return infoBean;
    }

    /**
     * Sort numbers run 0 radar, 1 league, 2 recent games, 3 best games, 4 both history tables, 5 a
     * trailing plain BaseParser. Radar and Last are added only when they are not empty.
     */
    private List<BaseParser> paseJson(JSONObject object) {
        if (object == null)
            return mList;
        JSONObject info = object.optJSONObject("Info");
        if (info != null) {
            infoBean = new Gson().fromJson(info.toString(), InfoBean.class);
        }
        //球员数据模块
        JSONObject radar = object.optJSONObject("Radar");
        if (radar != null && radar.length() > 0) {
            RadarParser radarParser = new RadarParser(false);
            radarParser.parserJson(radar);
            radarParser.setSortNum(0);
            mList.add(radarParser);
        }
        //联盟排名模块
        JSONArray league = object.optJSONArray("League");
        if (league != null && league.length() > 0) {
            LeagueParser leagueParser = new LeagueParser();
            // On a JSONException the league parser is still added, holding whatever rows were
            // built before the failure; the best-games block below handles its exception the same
            // way.
            try {
                leagueParser.parserJson(league);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            leagueParser.setSortNum(1);
            mList.add(leagueParser);
        }
        //最近比赛模块
        JSONObject last = object.optJSONObject("Last");
        if (last != null && last.length() > 0) {
            JSONArray gameStatus = last.optJSONArray("GameStatus");
            // A Last object with no GameStatus entries is skipped entirely, so its streak data is
            // not shown either.
            if (gameStatus != null && gameStatus.length() > 0) {
                LastParser lastParser = new LastParser();
                lastParser.parserJson(last);
                lastParser.setSortNum(2);
                mList.add(lastParser);
            }
        }
        //最佳比赛模块
        JSONObject best = object.optJSONObject("Best");
        if (best != null && best.length() > 0) {
            BestParser bestParser = new BestParser();
            try {
                bestParser.parserJson(best);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bestParser.setSortNum(3);
            mList.add(bestParser);
        }
        //历史比赛
        JSONArray regularHistoryArray = object.optJSONArray("RegHist");
        if (regularHistoryArray != null && regularHistoryArray.length() > 0) {
            RegPostHistParser regPostHistParser = new RegPostHistParser("历史数据—常规赛");
            regPostHistParser.parserJson(regularHistoryArray);
            regPostHistParser.setSortNum(4);
            mList.add(regPostHistParser);
        }
        JSONArray postHistoryArray = object.optJSONArray("PostHist");
        if (postHistoryArray != null && postHistoryArray.length() > 0) {
            RegPostHistParser regPostHistParser = new RegPostHistParser("历史数据—季后赛");
            regPostHistParser.parserJson(postHistoryArray);
            // Both history tables share sort number 4, with the regular-season table added first
            // when both exist.
            regPostHistParser.setSortNum(4);
            mList.add(regPostHistParser);
        }

        // The trailing BaseParser with sort number 5 is appended only when at least one module was
        // added, so a response with no modules yields an empty list.
        if (mList == null || mList.isEmpty()) {
            return mList;
        } else {
            BaseParser baseParser = new BaseParser();
            baseParser.setSortNum(5);
            mList.add(baseParser);
            return mList;
        }
    }

    public List<BaseParser> getList() {
        return mList;
    }

    @Override
    public void parse(String result) {
        super.parse(result);
        if (getCode() == 0) {
            JSONObject data = getObj().optJSONObject("data");
            paseJson(data);
        }
    }

    public List<BaseParser> getList(String data) {
        JSONObject object;
        try {
            object = new JSONObject(data);
            return paseJson(object);
        } catch (JSONException e) {
            // On malformed JSON the list is returned exactly as it was before this call.
            return mList;
        }

    }
}
