/*
 * Turns one football season's stat record into five titled groups of name/score cells, stored in
 * dataMap. transformList fills the map, and getTitle then lists the group titles in the order they
 * were first added, which the LinkedHashMap preserves. The first group is keyed by a
 * season-and-team title and the other four by fixed group names. Missing values are shown as a
 * dash through setDefault and setFilterDefault.
 */
package com.lorlator.teamplayer.viewholder.holderbean;

import android.text.TextUtils;

import com.base.aholder.AHolderBean;
import com.lorlator.teamplayer.player.parser.FBPlayerStatusPareser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayerScoreBean extends AHolderBean {
    /**
     * Maps each group title to its cells, and insertion order is the listing order. A second
     * transformList call replaces the four fixed groups in place, while a different season title
     * is added as a new entry after them.
     */
    public Map<String, List<Data>> dataMap = new LinkedHashMap<>();
    /**
     * Reassigned to a new Data before each cell, so no two cells share an object.
     */
    private Data data = new Data();
    public boolean isExpend;

    public List<String> getTitle() {
        List<String> titleList = new ArrayList<>();
        for(String title : dataMap.keySet()) {
            titleList.add(title);
        }
        return titleList;
    }


    public void transformList( FBPlayerStatusPareser.SeasonsBean bean) {
        if(bean == null) return;
        List<Data> list;
        String season="";
        isExpend=bean.isExpend;
        if (!TextUtils.isEmpty(bean.season)){
            // For season "2019" the title is "2019/2020 " followed by teamNameCn. An empty season
            // leaves the title blank, and a non-numeric one makes parseInt throw.
            season=Integer.parseInt(bean.season)+"/"+(Integer.parseInt(bean.season)+1)+" "+bean.teamNameCn;
        }
        //基本数据
        list = new ArrayList<>();
        data = new Data();
        data.name = "出场/首发";
        data.score = setDefault(bean.played)+ "/" + setDefault(bean.gameStarted);
        list.add(data);
        data = new Data();
        data.name = "场均时间";
        // The unit mark is appended before the check, so setFilterDefault sees length 1 only when
        // the value part was empty. An empty value plus the mark gives a dash, and "85" gives
        // "85'".
        data.score = setFilterDefault(bean.minsPlayedGame+"\'");
        list.add(data);
        data = new Data();
        data.name = "进球";
        data.score = setDefault(bean.goals);
        list.add(data);
        data = new Data();
        data.name = "助攻";
        data.score = setDefault(bean.goalAssist);
        list.add(data);
        dataMap.put(season, list);

        //进攻
        list = new ArrayList<>();
        data = new Data();
        data.name = "每球耗时";
        data.score = setFilterDefault(bean.goalMins+"\'");
        list.add(data);
        data = new Data();
        data.name = "射门";
        data.score = setDefault(bean.totalScoringAtt);
        list.add(data);
        data = new Data();
        data.name = "射正率";
        data.score = setFilterDefault(bean.ontargetScoringAttPct+"%");
        list.add(data);
        data = new Data();
        data.name = "越位";
        data.score = setDefault(bean.totalOffside);
        list.add(data);
        dataMap.put("进攻", list);

        //组织
        list = new ArrayList<>();
        data = new Data();
        data.name = "关键传球";
        data.score = setDefault(bean.totalAttAssist);
        list.add(data);
        data = new Data();
        data.name = "传球总数";
        data.score = setDefault(bean.totalPass);
        list.add(data);
        data = new Data();
        data.name = "传球成功率";
        data.score = setFilterDefault(bean.accuratePassPct+"%");
        list.add(data);
        // This blank cell pads the group to four cells like the others.
        data = new Data();
        data.name = "";
        data.score = "";
        list.add(data);
        dataMap.put("组织", list);

        //防御
        list = new ArrayList<>();
        data = new Data();
        data.name = "抢断";
        data.score = setDefault(bean.wonTackle);
        list.add(data);
        data = new Data();
        data.name = "拦截";
        data.score = setDefault(bean.interception);
        list.add(data);
        data = new Data();
        data.name = "解围";
        data.score = setDefault(bean.totalClearance);
        list.add(data);
        // A padding cell, as in the previous group.
        data = new Data();
        data.name = "";
        data.score = "";
        list.add(data);
        dataMap.put("防守", list);

        //纪律
        list = new ArrayList<>();
        data = new Data();
        data.name = "犯规";
        data.score = setDefault(bean.fouls);
        list.add(data);
        data = new Data();
        data.name = "被犯规";
        data.score = setDefault(bean.wasFouled);
        list.add(data);
        data = new Data();
        data.name = "黄牌";
        data.score = setDefault(bean.yellowCard);
        list.add(data);
        data = new Data();
        data.name = "红牌";
        data.score = setDefault(bean.redCard);
        list.add(data);
        dataMap.put("纪律", list);

    }

    /**
     * Null or empty becomes a dash. Anything else is shown unchanged.
     */
    private String setDefault(String str) {
        return TextUtils.isEmpty(str) ? "―" : str;
    }
    /**
     * Expects a value already joined with a one-character unit, so a length of 1 means the value
     * part was empty. str must not be null.
     */
    private String setFilterDefault(String str) {
        return str.length()==1 ? "―" : str;
    }

    public static class Data {
        public String name;
        public String score;
    }
}
