/*
 * Flattens one season of football player statistics into titled blocks of label/value pairs for
 * display. transformList reads a parsed season entry and fills dataMap with five blocks in a fixed
 * order: first the season block, keyed by year span and team name, then 进攻, 组织, 防守 and 纪律.
 * getTitle returns those keys in the same order because the map keeps insertion order. The two
 * default helpers turn missing values into a dash.
 */
package cn.com.galvevio.sports.teamplayer.viewholder.holderbean;

import android.text.TextUtils;

import cn.com.galvevio.sports.teamplayer.player.parser.FBPlayerStatusPareser;

import com.base.aholder.AHolderBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayerScoreBean extends AHolderBean {
    /**
     * Insertion order is the display order. Putting an existing key again replaces its list but
     * keeps its first position.
     */
    public Map<String,List<StatItem>> dataMap=new LinkedHashMap<>();
    public boolean isExpend;
    /**
     * Scratch reference for the item being filled. transformList assigns a fresh StatItem before
     * each entry because the lists keep the reference, and reusing one object would make every
     * entry show the last values.
     */
    private StatItem data;

    public PlayerScoreBean(){
        data=new StatItem();
    }
    private String setDefault(String str){
        return TextUtils.isEmpty(str)?"―":str;
    }
    /**
     * Callers always pass a value with a one-character unit appended, so a length of one means the
     * value part was empty. For example, "" plus "'" gives "'", which becomes a dash, while "12"
     * plus "'" stays "12'".
     */
    private String setFilterDefault(String item){
        if(item.length()==1){
            return "―";
        }else {
            return item;
        }
    }
    public List<String> getTitle(){
        List<String> titles=new ArrayList<>();
        // Walks the keys in insertion order, so the first title is the season key.
        for (String k:dataMap.keySet()){
            titles.add(k);
        }
        return titles;
    }
    public static class StatItem{
        public String title;
        public String value;
    }

    public void transformList(FBPlayerStatusPareser.SeasonsBean bean) {
        if(bean==null){
            return;
        }
        isExpend=bean.isExpend;
        String key="";
        // Without a season the key stays empty. The season must parse as an integer or parseInt
        // throws NumberFormatException; for "2019" and team name X the key is "2019/2020 X".
        if(!TextUtils.isEmpty(bean.season)){
            int startNum=Integer.parseInt(bean.season);
            key=startNum+"/"+(startNum+1)+" "+bean.teamNameCn;


        }
        List<StatItem> itemList=new ArrayList<>(); //数据区
        data=new StatItem();
        data.title="出场/首发";
        // Joins two defaulted values, so when both are missing the result is "―/―".
        data.value=setDefault(bean.played)+"/"+setDefault(bean.gameStarted);
        itemList.add(data);
        data=new StatItem();

        data.title="场均时间";
        data.value=setFilterDefault(bean.minsPlayedGame+"'");
        itemList.add(data);
        data=new StatItem();

        data.title="进球";
        data.value=setDefault(bean.goals);
        itemList.add(data);
        data=new StatItem();

        data.title="助攻";
        data.value=setDefault(bean.goalAssist);
        itemList.add(data);
        // Each block holds four items; the blank entries further down bring 组织 and 防守 up to four
        // as well.
        dataMap.put(key,itemList);

        itemList=new ArrayList<>();
        data=new StatItem();

        data.title="每球耗时";
        data.value=setFilterDefault(bean.goalMins+"'");
        itemList.add(data);
        data=new StatItem();

        data.title="射门";
        data.value=setDefault(bean.totalScoringAtt);
        itemList.add(data);
        data=new StatItem();

        data.title="射正率";
        data.value=setFilterDefault(bean.ontargetScoringAttPct+"%");
        itemList.add(data);
        data=new StatItem();

        data.title="越位";
        data.value=setDefault(bean.totalOffside);
        itemList.add(data);
        dataMap.put("进攻",itemList);
        itemList=new ArrayList<>();
        data=new StatItem();

        data.title="关键传球";
        data.value=setDefault(bean.totalAttAssist);
        itemList.add(data);
        data=new StatItem();

        data.title="传球总数";
        data.value=setDefault(bean.totalPass);
        itemList.add(data);
        data=new StatItem();

        data.title="传球成功率";
        data.value=setFilterDefault(bean.accuratePassPct+"%");
        itemList.add(data);
        data=new StatItem();

        data.title="";                 //占位
        data.value="";
        itemList.add(data);
        dataMap.put("组织",itemList);
        itemList=new ArrayList<>();
        data=new StatItem();

        data.title="抢断";
        data.value=setDefault(bean.wonTackle);
        itemList.add(data);
        data=new StatItem();

        data.title="拦截";
        data.value=setDefault(bean.interception);
        itemList.add(data);
        data=new StatItem();

        data.title="解围";
        data.value=setDefault(bean.totalClearance);
        itemList.add(data);
        data=new StatItem();

        data.title="";
        data.value="";
        itemList.add(data);
        dataMap.put("防守",itemList);
        itemList=new ArrayList<>();
        data=new StatItem();

        data.title="犯规";
        data.value=setDefault(bean.fouls);
        itemList.add(data);
        data=new StatItem();

        data.title="被犯规";
        data.value=setDefault(bean.wasFouled);
        itemList.add(data);
        data=new StatItem();

        data.title="黄牌";
        data.value=setDefault(bean.yellowCard);
        itemList.add(data);
        data=new StatItem();

        data.title="红牌";
        data.value=setDefault(bean.redCard);
        itemList.add(data);
        dataMap.put("纪律",itemList);
    }
}
