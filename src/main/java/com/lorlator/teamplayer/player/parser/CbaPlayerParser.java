/*
 * Splits a player data response into section parsers held in one list. Each section is tagged with
 * a sort number that picks its view: radar 0, league 1, last games 2, best 3, and regular-season
 * and playoff history both 4. When any section was added, a bare BaseParser with 5 closes the
 * list. The Info object becomes an InfoBean, which also receives the share_info block. parse reads
 * data from the envelope, while getList(String) takes a bare data object.
 */
package com.lorlator.teamplayer.player.parser;

import com.google.gson.Gson;
import com.lorlator.bean.ShareInfo;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.player.parser.bean.InfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CbaPlayerParser extends BaseParser {
    /**
     * Shared by parse and getList(String) and never cleared, so each call appends another set of
     * sections.
     */
    private List<BaseParser> mList = new ArrayList<>();
    public CbaPlayerParser(){
    }
    @Override
    public void parse(String str) {
        super.parse(str);
        if (getCode() == 0) {
            // A non-zero envelope code leaves the list and infoBean untouched.
            paseJson(getObj().optJSONObject("data"));
        }
    }
    public List<BaseParser> getList(String str){
        try {
            // Expects the data object itself, without the envelope; invalid JSON returns the
            // current list unchanged.
            return paseJson(new JSONObject(str));
        } catch (JSONException e) {
            return mList;
        }
    }
    /**
     * Keeps the value from an earlier call when Info is missing this time.
     */
    private InfoBean infoBean;
    private List<BaseParser> paseJson(JSONObject dataObject){
        if (null==dataObject)
            return mList;
        JSONObject infoObject=dataObject.optJSONObject("Info");
        if (infoObject!=null){
            //人员信息
            InfoBean infoBean =new Gson().fromJson(infoObject.toString(), InfoBean.class);
            this.infoBean=infoBean;



        }

        //雷达图
        JSONObject radarObject=dataObject.optJSONObject("Radar");
        if (radarObject!=null && radarObject.length()>0) {
            RadarParser parser = new RadarParser(false);
            parser.parserJson(radarObject);
            parser.setSortNum(0);
            mList.add(parser);
        }

        JSONArray leagueArray=dataObject.optJSONArray("League");
        if (leagueArray!=null && leagueArray.length()>0) {
            LeagueParser parser = new LeagueParser();
            try {
                // A JSONException here is printed, and the partly filled parser is still added.
                parser.parserJson(leagueArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            parser.setSortNum(1);
            mList.add(parser);
        }

        JSONObject lastJsonObject=dataObject.optJSONObject("Last");
        // The last-games section appears only when GameStatus is a non-empty array; an empty Last
        // or a missing GameStatus skips it.
        if (lastJsonObject!=null && lastJsonObject.length()>0) {
            JSONArray jsonArray = lastJsonObject.optJSONArray("GameStatus");
            if (null != jsonArray && jsonArray.length() > 0) {
                LastParser parser = new LastParser();
                parser.parserJson(lastJsonObject);
                parser.setSortNum(2);
                mList.add(parser);
            }
        }


        //最佳个人数据
        JSONObject bestObject=dataObject.optJSONObject("Best");
        if (bestObject!=null && bestObject.length()>0) {
            BestParser parser = new BestParser();
            try {
                parser.parserJson(bestObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            parser.setSortNum(3);
            mList.add(parser);
        }

        JSONArray regHistArray=dataObject.optJSONArray("RegHist");
        if (regHistArray!=null && regHistArray.length()>0) {
            RegPostHistParser parser=new RegPostHistParser("历史数据—常规赛");
            parser.parserJson(regHistArray);
            parser.setSortNum(4);
            mList.add(parser);
        }
        JSONArray postHistArray=dataObject.optJSONArray("PostHist");
        if (postHistArray!=null && postHistArray.length()>0) {
            RegPostHistParser parser=new RegPostHistParser("历史数据—季后赛");
            parser.parserJson(postHistArray);
            parser.setSortNum(4);
            mList.add(parser);
        }
        // For example, a response with only radar and best gives sort numbers 0, 3, 5.
        if (mList != null && !mList.isEmpty()) {
            BaseParser parser = new BaseParser();
            parser.setSortNum(5);
            mList.add(parser);
        }
        //分享
        JSONObject shareJson=dataObject.optJSONObject("share_info");
        // Share info is attached only when an InfoBean exists, including one kept from an earlier
        // call.
        if (shareJson != null && infoBean != null){
            infoBean.shareInfo = new ShareInfo();
            infoBean.shareInfo.parserShareInfo(shareJson);
        }
        return mList;
    }

    public List<BaseParser> getList(){
        return mList;
    }

    public InfoBean getInfoBean() {
        return infoBean;
    }
}
