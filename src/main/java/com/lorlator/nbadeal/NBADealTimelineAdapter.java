/*
 * Turns each deal timeline entry into a card bean for display, with the view holder chosen by the
 * entry's own holderTag. transform copies the header fields, the news link and the first team,
 * then hands the first detail's got list to transformGotList, which flattens it into card rows.
 * Only the first entry of teams and of details is ever read.
 */
package com.lorlator.nbadeal;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.bean.NBADealTimelineBean;
import com.lorlator.bean.TransCardSingleHolderBean;
import com.lorlator.bean.TransCardTeamGotBean;

import java.util.ArrayList;
import java.util.List;

public class NBADealTimelineAdapter extends ARecyclerViewHolderAdapter<NBADealTimelineBean.DealInfo> {

    public NBADealTimelineAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(NBADealTimelineBean.DealInfo data) {
        return data.holderTag;
    }

    /**
     * 获得聚合后的内容list
     * @param type 类型为"10"或"11"时不追加描述项
     */
    private void transformGotList(List<TransCardTeamGotBean> items, List<NBADealTimelineBean.Got> item, String type){
        // A null or empty got list adds nothing, so the caller keeps its empty list.
        if (item != null && item.size() != 0 ){
            for (NBADealTimelineBean.Got obj : item){
                TransCardTeamGotBean teamGotBean = new TransCardTeamGotBean();
                teamGotBean.itemType = obj.type;
                teamGotBean.itemDesc = obj.desc;

                // Player and stat fields are copied only when present, leaving the bean's defaults
                // otherwise; a player without stats still gets name, logo, position and age.
                if (obj.player != null){
                    teamGotBean.playerId = obj.player.id;
                    teamGotBean.playerName = obj.player.name;
                    teamGotBean.playerLogo = obj.player.logo;
                    teamGotBean.position = obj.player.position;
                    teamGotBean.age = obj.player.age;
                    if (obj.player.stat != null){
                        teamGotBean.season = obj.player.stat.season;
                        teamGotBean.seasonDesc = obj.player.stat.seasonDesc;
                        teamGotBean.points = obj.player.stat.points;
                        teamGotBean.rebounds = obj.player.stat.rebounds;
                        teamGotBean.assists = obj.player.stat.assists;
                    }
                }
                if (obj.from != null){
                    teamGotBean.fromId = obj.from.id;
                    teamGotBean.fromName = obj.from.name;
                    teamGotBean.fromLogo = obj.from.logo;
                }
                items.add(teamGotBean);
                // For types other than 10 and 11, a non-empty description also becomes its own row
                // with an empty itemType after the main row; for example, two got entries with
                // descriptions give four rows for type 1 but two for type 10.
                if (!"10".equals(type) && !"11".equals(type)){
                    if (!"".equals(obj.desc)){
                        TransCardTeamGotBean gotBean = new TransCardTeamGotBean();
                        gotBean.itemType = "";
                        gotBean.itemDesc = obj.desc;
                        items.add(gotBean);
                    }
                }
            }
        }
    }

    @Override
    public AHolderBean transform(String tag, NBADealTimelineBean.DealInfo item) {
        // A null entry still yields a new bean, so transform never returns null.
        TransCardSingleHolderBean bean = new TransCardSingleHolderBean();
        if (item == null){
            return bean;
        }
        bean.id = item.id;
        bean.type = item.type;
        bean.leagueId = item.leagueid;
        bean.date = item.date;
        bean.typeDesc = item.typeDesc;
        bean.isHead = item.isHead;
        bean.isBottom = item.isBottom;
        // hasNews and newsUrl are set together, with an empty url when there is no news.
        if (item.news != null){
            bean.newsUrl = item.news.url;
            bean.hasNews = true;
        }else {
            bean.newsUrl = "";
            bean.hasNews = false;
        }
        if (item.teams != null && item.teams.size() > 0){
            bean.teamId = item.teams.get(0).id;
            bean.teamName = item.teams.get(0).name;
            bean.teamLogo = item.teams.get(0).logo;
        }
        // Without details, items is left unset on the new bean.
        if (item.details != null && item.details.size() > 0){
            ArrayList<TransCardTeamGotBean> items = new ArrayList<>();
            transformGotList(items, item.details.get(0).gotList, item.type);
            bean.items = items;
        }
        return bean;
    }

}
