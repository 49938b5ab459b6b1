/*
 * Turns NBA transaction timeline entries into holder beans for the ARecyclerViewHolderAdapter base
 * class. Each DealInfo names its holder through holderTag, and transform copies it into a
 * TransCardSingleHolderBean. The copy keeps only the first team and the first detail.
 * transformGotList then expands that detail's got entries into TransItemData rows.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;

import cn.com.galvevio.sports.feed.newsbean.NBADealTimelineBean;
import cn.com.galvevio.sports.feed.newsbean.NBADealTimelineBean.DealInfo;
import cn.com.galvevio.sports.holder.transaction.TransCardSingleHolderBean;
import cn.com.galvevio.sports.holder.transaction.TransItemData;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

import java.util.ArrayList;
import java.util.List;

public class NBADealTimelineAdapter extends ARecyclerViewHolderAdapter<DealInfo>{

    public NBADealTimelineAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(DealInfo data) {
        // The tag comes straight from the data, so each entry chooses its own holder type.
        return data.holderTag;
    }

    @Override
    public AHolderBean transform(String tag, DealInfo data) {
        TransCardSingleHolderBean holderData = new TransCardSingleHolderBean();
        // A null entry still yields a bean, with none of the fields below set.
        if (data == null) {
            return holderData;
        }
        holderData.id = data.id;
        holderData.type = data.type;
        holderData.leagueId = data.leagueid;
        holderData.date = data.date;
        holderData.typeDesc = data.typeDesc;
        holderData.isHead = data.isHead;
        holderData.isBottom = data.isBottom;
        // hasNews records whether a news object exists. Without one, the URL is set to the empty
        // string rather than left unset.
        if (data.news != null) {
            holderData.newsUrl = data.news.url;
            holderData.hasNews = true;
        } else {
            holderData.newsUrl = "";
            holderData.hasNews = false;
        }
        // Only the first team is shown; any further teams are ignored.
        if (data.teams != null && data.teams.size() > 0) {
            holderData.teamId = data.teams.get(0).id;
            holderData.teamName = data.teams.get(0).name;
            holderData.teamLogo = data.teams.get(0).logo;
        }
        // Only the gotList of the first detail is used. items is not assigned when details is null
        // or empty.
        if (data.details != null && data.details.size() > 0) {
            ArrayList<TransItemData> gots = new ArrayList<>();
            transformGotList(gots, data.details.get(0).gotList, data.type);
            holderData.items = gots;
        }
        return holderData;
    }

    /**
     * Appends to itemList rather than returning a new list. Each got adds one row with its type,
     * desc and player. For deal types other than "10" and "11", a desc-only row with an empty type
     * follows it. Two gots under type "1" with descriptions give four rows: got, desc, got, desc.
     */
    private void transformGotList(List<TransItemData> itemList, List<NBADealTimelineBean.Got> gotList, String type) {
        if (gotList == null || gotList.size() == 0) {
            return;
        }
        for (NBADealTimelineBean.Got got : gotList) {
            TransItemData dataItem = new TransItemData();
            dataItem.type = got.type;
            dataItem.desc = got.desc;
            if (got.player != null) {
                dataItem.playerId = got.player.id;
                dataItem.playerName = got.player.name;
                dataItem.playerLogo = got.player.logo;
            }

            if (got.from != null) {
                String name = got.from.name;
                String id = got.from.id;
                String logo = got.from.logo;
            }

            itemList.add(dataItem);

            // A null desc also passes this check, since only the exact empty string is excluded.
            if (!"10".equals(type) && !"11".equals(type) && !"".equals(got.desc)) {
                TransItemData dataItem2 = new TransItemData();
                dataItem2.type = "";
                dataItem2.desc = got.desc;
                itemList.add(dataItem2);
            }
        }
    }
}
